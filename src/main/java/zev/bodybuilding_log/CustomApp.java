package zev.bodybuilding_log;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.acra.ACRA;
import org.acra.config.CoreConfigurationBuilder;

import zev.bodybuilding_log.acra.DatabaseUriProvider;
import zev.bodybuilding_log.domain.port.BodyPartLoader;
import zev.bodybuilding_log.domain.port.ExerciseLoader;
import zev.bodybuilding_log.persist.DbBodyPartLoader;
import zev.bodybuilding_log.persist.DbExerciseLoader;

/**
 * The application: builds the dependency graph once, sets up silent crash reports with a copy of
 * the database attached, and keeps the pro flag and the interstitial ad that the home screen
 * preloads for the finish screen.
 */
public class CustomApp extends Application {
    /** The alert channel that tells the user the rest is over. */
    public static final String NOTIF_CHANNEL_ID = "rest_over";
    /** The silent channel of the running rest timer. */
    public static final String FOREGROUND_NOTIF_CHANNEL_ID = "rest_timer";

    private static final String PRO_PREFS = "pro_version";
    private static final String PRO_KEY = "has_pro_version";

    private static CustomApp instance;

    private ApplicationComponent appGraph;
    private InterstitialAd interstitial;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // No sender and no dialog are configured, so reports stay silent.
        ACRA.init(this, new CoreConfigurationBuilder(this).setAttachmentUriProvider(DatabaseUriProvider.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appGraph = DaggerApplicationComponent.builder().classModule(new ClassModule(this)).build();
    }

    public ApplicationComponent getAppGraph() {
        return appGraph;
    }

    public InterstitialAd getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    /** Only a completed purchase in the shop sets the flag; it is kept across restarts. */
    public static boolean hasProVersion() {
        return instance.getSharedPreferences(PRO_PREFS, MODE_PRIVATE).getBoolean(PRO_KEY, false);
    }

    public static void setHasProVersion(boolean hasProVersion) {
        instance.getSharedPreferences(PRO_PREFS, MODE_PRIVATE).edit().putBoolean(PRO_KEY, hasProVersion).apply();
    }

    public BodyPartLoader getBodyPartLoader() {
        return new DbBodyPartLoader(this);
    }

    public ExerciseLoader getExerciseLoader() {
        return new DbExerciseLoader(this);
    }
}
