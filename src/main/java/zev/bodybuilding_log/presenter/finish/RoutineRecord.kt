/*
 * One record message, holding its display text and a drawable resource icon.
 */
package zev.bodybuilding_log.presenter.finish

import androidx.annotation.DrawableRes

data class RoutineRecord(val text: String, @DrawableRes val icon: Int)
