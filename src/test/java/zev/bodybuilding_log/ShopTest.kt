/*
 * Opens the shop from the home screen and checks what happens when no store answers: the first
 * benefit page is shown, an error toast appears, the buy button stays hidden and the pro flag
 * stays off.
 */
package zev.bodybuilding_log

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zev.bodybuilding_log.activity.MainActivity
import zev.bodybuilding_log.activity.ShopActivity

@RunWith(RobolectricTestRunner::class)
class ShopTest {
    @Test
    fun theShopShowsItsBenefitsAndWithNoStoreStaysUnpaid() {
        // A stored exercise keeps the home screen from finishing at start.
        addExercise("Squat", 6)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.iap_button).performClick()
        val shop: ShopActivity = next(home)
        // Idling the looper lets the failed store query report before the checks.
        shadowOf(getMainLooper()).idle()

        val page = shop.findViewById<View>(R.id.benefits_pager).findViewById<TextView>(R.id.benefit_text)
        assertEquals(app.getString(R.string.shop_benefit_no_ads), page.text)
        assertEquals(app.getString(R.string.iap_retrieve_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, shop.findViewById<View>(R.id.shop_button).visibility)
        assertFalse(CustomApp.hasProVersion())
    }
}
