/*
 * Holds the drawable and string resource ids for one shop benefit page.
 */
package zev.bodybuilding_log.activity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ShopBenefit(@DrawableRes val imageResource: Int, @StringRes val textResource: Int)
