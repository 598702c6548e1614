/*
 * Stores whether the intro has been seen as one boolean in a private SharedPreferences file.
 * seenIntro reads it on every access and is false until saveSeenIntro has stored true. No call
 * clears it again.
 */
package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.domain.port.IntroFlagRepository

private const val PREFS_NAME = "zev.bodybuilding_log.intro"
private const val SEEN_INTRO_KEY = "seenIntro"

class SharedPreferencesIntroFlagRepository @Inject constructor(
    private val context: Context
) : IntroFlagRepository {
    override val seenIntro: Boolean
        get() = context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        ).getBoolean(SEEN_INTRO_KEY, false)

    override fun saveSeenIntro() {
        val editor = context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        ).edit()
        editor.putBoolean(SEEN_INTRO_KEY, true)
        // apply updates the in-memory preferences at once, so a later read of seenIntro returns
        // true, and it writes to disk in the background.
        editor.apply()
    }
}
