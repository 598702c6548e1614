// Stand-in for RateMeMaybe (com.kopfgeldjaeger.ratememaybe), which is not served: a dialog asking
// the user to rate the app. run() counts a launch in the prompt's own preferences and shows the
// dialog once enough launches and days have passed: the initial minimums before the first prompt,
// the next minimums after "later". "Rate" opens the store page and, like "never", stops the prompts.
package com.kopfgeldjaeger.ratememaybe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

public class RateMeMaybe {
    private static final String PREFERENCES = "rate_me_maybe";
    private static final String LAUNCHES = "launches";
    private static final String SINCE = "since";
    private static final String PROMPTED = "prompted";
    private static final String STOPPED = "stopped";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Activity activity;
    private int minLaunchesUntilInitialPrompt;
    private int minDaysUntilInitialPrompt;
    private int minLaunchesUntilNextPrompt;
    private int minDaysUntilNextPrompt;
    private boolean runWithoutPlayStore;
    private String title;
    private String message;
    private String positiveBtn;
    private String negativeBtn;
    private String neutralBtn;

    public RateMeMaybe(Activity activity) {
        this.activity = activity;
    }

    /** Forgets the launches counted, the prompts shown and a "rate" or "never" answer. */
    public static void resetData(Context context) {
        preferences(context).edit().clear().commit();
    }

    public void setPromptMinimums(int minLaunchesUntilInitialPrompt, int minDaysUntilInitialPrompt,
                                  int minLaunchesUntilNextPrompt, int minDaysUntilNextPrompt) {
        this.minLaunchesUntilInitialPrompt = minLaunchesUntilInitialPrompt;
        this.minDaysUntilInitialPrompt = minDaysUntilInitialPrompt;
        this.minLaunchesUntilNextPrompt = minLaunchesUntilNextPrompt;
        this.minDaysUntilNextPrompt = minDaysUntilNextPrompt;
    }

    /** Without this the prompt is only shown where the Play Store app is installed. */
    public void setRunWithoutPlayStore(boolean runWithoutPlayStore) {
        this.runWithoutPlayStore = runWithoutPlayStore;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setDialogMessage(String message) {
        this.message = message;
    }

    public void setPositiveBtn(String positiveBtn) {
        this.positiveBtn = positiveBtn;
    }

    public void setNegativeBtn(String negativeBtn) {
        this.negativeBtn = negativeBtn;
    }

    public void setNeutralBtn(String neutralBtn) {
        this.neutralBtn = neutralBtn;
    }

    public void run() {
        SharedPreferences prefs = preferences(activity);
        if (prefs.getBoolean(STOPPED, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        long since = prefs.getLong(SINCE, now);
        prefs.edit().putInt(LAUNCHES, launches).putLong(SINCE, since).commit();
        if (!runWithoutPlayStore && !hasPlayStore()) {
            return;
        }
        boolean prompted = prefs.getBoolean(PROMPTED, false);
        int minLaunches = prompted ? minLaunchesUntilNextPrompt : minLaunchesUntilInitialPrompt;
        int minDays = prompted ? minDaysUntilNextPrompt : minDaysUntilInitialPrompt;
        if (launches < minLaunches || now - since < minDays * DAY_MILLIS) {
            return;
        }
        // The next prompt counts launches and days from this one.
        prefs.edit().putBoolean(PROMPTED, true).putInt(LAUNCHES, 0).putLong(SINCE, now).commit();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, (dialog, which) -> {
                    stopPrompts();
                    openStorePage();
                })
                .setNegativeButton(negativeBtn, (dialog, which) -> stopPrompts())
                .setNeutralButton(neutralBtn, null)
                .show();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void stopPrompts() {
        preferences(activity).edit().putBoolean(STOPPED, true).commit();
    }

    private boolean hasPlayStore() {
        try {
            activity.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openStorePage() {
        String app = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
        }
    }
}
