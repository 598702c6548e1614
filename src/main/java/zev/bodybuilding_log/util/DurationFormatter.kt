package zev.bodybuilding_log.util

import android.content.Context
import javax.inject.Inject
import zev.bodybuilding_log.R

class DurationFormatter @Inject constructor() {

    /**
     * For example "12 months", in the language of the context.
     */
    fun formatMonths(months: Int, context: Context): String =
        context.resources.getQuantityString(R.plurals.months, months, months)
}
