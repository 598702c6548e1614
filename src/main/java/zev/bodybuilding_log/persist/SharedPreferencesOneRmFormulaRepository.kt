package zev.bodybuilding_log.persist

import android.content.Context
import android.preference.PreferenceManager

import javax.inject.Inject

import zev.bodybuilding_log.domain.port.OneRmFormulaLoader

private const val KEY = "pref_onerm_formula"

// The preference screen's default, and the formula the stored onerm column was first filled with.
private const val DEFAULT_FORMULA = "w*(1+0.025*r)"

class SharedPreferencesOneRmFormulaRepository @Inject constructor(
    private val context: Context
) : OneRmFormulaLoader {
    override fun get(): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, DEFAULT_FORMULA)!!
}
