/*
 * Shows the pro upgrade screen: a carousel of benefits and a purchase button driven by
 * BillingService. The service is built with three callbacks, one each for a completed, pending or
 * failed purchase. loadShop gets three more, for an already owned item, loaded product details or
 * a load error. The completed-purchase and already-owned callbacks both hide the button and show
 * the purchased text, but only the first also sets the pro flag on CustomApp. The button gets its
 * click handler and becomes visible only once product details arrive.
 */
package zev.bodybuilding_log.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jama.carouselview.CarouselView
import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.R
import zev.bodybuilding_log.billing.BillingService

class ShopActivity : Activity() {
    companion object {
        const val INTENT_EXTRA_MODE_DIALOG = "mode_dialog"
    }

    private val benefits = arrayListOf(
        ShopBenefit(R.drawable.shop_benefit_dumbbell, R.string.shop_benefit_no_ads),
        ShopBenefit(R.drawable.shop_benefit_row, R.string.shop_benefit_supersets)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog-mode extra, false by default, picks the window style; setTheme and
        // requestWindowFeature both have to run before setContentView to take effect.
        val isDialogMode = intent.getBooleanExtra(INTENT_EXTRA_MODE_DIALOG, false)
        if (!isDialogMode) {
            setTheme(R.style.Theme_AppCompat_NoActionBar)
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        setContentView(R.layout.activity_shop)

        val billingService = BillingService(
            this,
            {
                CustomApp.setHasProVersion(true)
                val button = findViewById<AppCompatButton>(R.id.shop_button)
                val text = findViewById<AppCompatTextView>(R.id.shop_purchased)
                button.visibility = View.GONE
                text.visibility = View.VISIBLE
            },
            {
                Toast.makeText(
                    this,
                    getString(R.string.iap_processing_pending), Toast.LENGTH_LONG
                ).show()

            },
            {
                Toast.makeText(
                    this,
                    getString(R.string.iap_processing_error), Toast.LENGTH_LONG
                ).show()
            }
        )

        billingService.loadShop(
            {
                val button = findViewById<AppCompatButton>(R.id.shop_button)
                val text = findViewById<AppCompatTextView>(R.id.shop_purchased)
                button.visibility = View.GONE
                text.visibility = View.VISIBLE
            },
            { skuDetails ->
                val button = findViewById<AppCompatButton>(R.id.shop_button)
                val text = findViewById<AppCompatTextView>(R.id.shop_purchased)
                val shopButtonText = getString(R.string.shop_button)
                button.text = String.format(
                    shopButtonText, skuDetails.price.toString()
                )
                button.setOnClickListener {
                    // The purchase flow uses the same details object whose price was formatted
                    // into the button label.
                    billingService.launchPurchaseFlow(skuDetails, this)
                }
                button.visibility = View.VISIBLE
                text.visibility = View.GONE
            },
            {
                Toast.makeText(
                    this,
                    getString(R.string.iap_retrieve_error), Toast.LENGTH_LONG
                ).show()
            }
        )

        val carouselView = findViewById<CarouselView>(R.id.benefits_pager)
        carouselView.let {
            // The page count comes from benefits, two here, and the listener binds each page's
            // image and text by its position; show is called once both are set.
            it.size = benefits.size
            it.setCarouselViewListener { view, position ->
                val imageView = view.findViewById<AppCompatImageView>(R.id.benefit_image)
                imageView.setImageResource(benefits[position].imageResource)
                val textView = view.findViewById<AppCompatTextView>(R.id.benefit_text)
                textView.setText(benefits[position].textResource)
            }
            it.hideIndicator(false)
            it.show()
        }
    }
}
