/*
 * Preference screen that shows either the general settings or the log settings, chosen by an int
 * extra and defaulting to general. The general screen differs by API level. On 26 and above the
 * sound entry is removed, and the notification entry opens the system settings for the app's
 * notification channel. Below 26 the notification entry is removed, and the sound entry's summary
 * shows the chosen ringtone's title. That summary is kept current by the onPreferenceChange
 * listener, which onResume registers. The companion holds the screen types and the shared
 * preference keys.
 */
package zev.bodybuilding_log.activity

import android.content.Intent
import android.content.SharedPreferences
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.Preference
import android.preference.Preference.OnPreferenceChangeListener
import android.preference.Preference.OnPreferenceClickListener
import android.preference.PreferenceActivity
import android.preference.PreferenceManager
import android.preference.RingtonePreference
import android.provider.Settings

import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.R

class PreferencesActivity : PreferenceActivity(), OnPreferenceChangeListener {
    /**
     * The sound-preference code in onResume and onPreferenceChange checks this, because that entry
     * only exists on the general screen.
     */
    private var type: Int = PreferencesActivity.PREF_TYPE_GENERAL

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 when the key is absent, which equals PREF_TYPE_GENERAL. An
        // unknown type falls into the empty else branch and loads no preferences at all.
        if (getIntent().getExtras() != null) {
            type = intent.extras!!
                .getInt("zev.bodybuilding_log.activity.pref_type")
        }

        when (type) {
            PreferencesActivity.PREF_TYPE_GENERAL -> {
                addPreferencesFromResource(R.xml.preferences)

                // From API 26 a channel's sound is set in system settings, so the in-app sound
                // entry is dropped and replaced by a link to that channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getPreferenceScreen().removePreference(findPreference(PreferencesActivity.KEY_PREF_SOUND))

                    findPreference(PreferencesActivity.KEY_PREF_NOTIFICATION).onPreferenceClickListener =
                        OnPreferenceClickListener { _: Preference? ->
                            val appPackage: String = getPackageName()
                            val channelId: String = CustomApp.NOTIF_CHANNEL_ID

                            // Opens the system page for CustomApp.NOTIF_CHANNEL_ID in this
                            // package; returning true marks the click as handled.
                            val intent: Intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                                putExtra(Settings.EXTRA_APP_PACKAGE, appPackage)
                                putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                            }

                            startActivity(intent)

                            true
                        }
                } else {
                    getPreferenceScreen().removePreference(findPreference(PreferencesActivity.KEY_PREF_NOTIFICATION))

                    val soundPref: Preference = findPreference(PreferencesActivity.KEY_PREF_SOUND)
                    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                    // pref_sound holds a ringtone URI string. When it is empty, or getRingtone
                    // returns null for it, the summary is left as defined in the XML.
                    val soundLocation: String = prefs.getString("pref_sound", "")!!
                    if (soundLocation != "") {
                        val sound: Ringtone? = RingtoneManager.getRingtone(this, Uri.parse(soundLocation))
                        if (sound != null) {
                            soundPref.summary = sound.getTitle(this)
                        }
                    }
                }
            }
            PreferencesActivity.PREF_TYPE_LOG -> addPreferencesFromResource(R.xml.log_preferences)
            else -> {}
        }
    }

    protected override fun onResume() {
        super.onResume()

        // Listen for ringtone changes to update the summary
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && type == PreferencesActivity.PREF_TYPE_GENERAL) {
            val soundPref: Preference = findPreference(PreferencesActivity.KEY_PREF_SOUND)
            (soundPref as RingtonePreference).onPreferenceChangeListener = this
        }
    }

    /**
     * newValue is the chosen ringtone URI as a string. When no ringtone resolves from it, the
     * summary reads "Silent". Returning true lets the preference store the new value.
     */
    override fun onPreferenceChange(pref: Preference, newValue: Any): Boolean {
        // Handle the change
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && type == PreferencesActivity.PREF_TYPE_GENERAL) {
            val ringtone: Ringtone? = RingtoneManager.getRingtone(this, Uri.parse(newValue as String))

            if (ringtone != null) {
                pref.summary = ringtone.getTitle(this)
            } else {
                pref.setSummary("Silent")
            }
        }

        return true
    }

    companion object {
        const val PREF_TYPE_GENERAL: Int = 0
        const val PREF_TYPE_LOG: Int = 1

        /**
         * These keys must match the keys in the preference XML and the literal strings read
         * elsewhere; for example, KEY_PREF_LAST_WORKOUTS equals the "pref_last_workouts" string
         * that MainActivity reads directly.
         */
        const val KEY_PREF_REST_LONG: String = "pref_rest_long"
        const val KEY_PREF_REST_LONG2: String = "pref_rest_long2"
        const val KEY_PREF_REST_MEDIUM: String = "pref_rest_medium"
        const val KEY_PREF_REST_MEDIUM2: String = "pref_rest_medium2"
        const val KEY_PREF_REST_SHORT: String = "pref_rest_short"
        const val KEY_PREF_REST_SHORT2: String = "pref_rest_short2"
        const val KEY_PREF_SOUND: String = "pref_sound"
        const val KEY_PREF_LOCK_OFF: String = "pref_lock_off"
        const val KEY_PREF_LAST_WORKOUTS: String = "pref_last_workouts"
        const val KEY_PREF_SCREEN_ON: String = "pref_screen_on"
        const val KEY_PREF_NOTIFICATION: String = "pref_notification"
        const val KEY_PREF_AUTO_CONTINUE: String = "pref_auto_continue"
        const val KEY_PREF_LOG_SHOW_BEST: String = "pref_show_best_only"
        const val KEY_PREF_LOG_SHOW_ROUTINE: String = "pref_show_same_routine_only"
        const val KEY_PREF_ONERM_FORMULA: String = "pref_onerm_formula"
        const val KEY_WARMUP_SETS_NO_DIFFICULTY: String = "pref_warmup_sets_no_difficulty"
    }
}
