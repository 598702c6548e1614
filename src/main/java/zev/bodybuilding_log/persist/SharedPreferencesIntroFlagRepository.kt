package zev.bodybuilding_log.persist

import android.content.Context

import javax.inject.Inject

import zev.bodybuilding_log.domain.port.IntroFlagRepository

private const val PREF_KEY = "zev.bodybuilding_log.intro"
private const val KEY = "seenIntro"

class SharedPreferencesIntroFlagRepository @Inject constructor(
    private val context: Context
) : IntroFlagRepository {
    /**
     * Reads false until saveSeenIntro has been called once.
     */
    override val seenIntro: Boolean
        get() = context.getSharedPreferences(
            PREF_KEY,
            Context.MODE_PRIVATE
        ).getBoolean(KEY, false)

    override fun saveSeenIntro() {
        val editor = context.getSharedPreferences(
            PREF_KEY,
            Context.MODE_PRIVATE
        ).edit()
        editor.putBoolean(KEY, true)
        // apply writes to disk in the background. Later reads of seenIntro in this process already
        // return true.
        editor.apply()
    }
}
