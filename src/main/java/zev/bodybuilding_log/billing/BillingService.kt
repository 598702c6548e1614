// ShopActivity takes SkuDetails, which Play Billing 7 still serves but deprecates.
@file:Suppress("DEPRECATION")

package zev.bodybuilding_log.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Sells the one non-consumable product, "pro", through Play Billing. Every callback runs on the
 * main thread. Pro is reported only for a purchase the store returns as purchased; where no store
 * is reachable, loadShop ends in its failure callback.
 *
 * The constructor's callbacks answer launchPurchaseFlow: purchased (after the purchase is
 * acknowledged), pending, and error. A cancelled purchase calls none of them.
 */
class BillingService(
    activity: Activity,
    private val onPurchased: () -> Unit,
    private val onPending: () -> Unit,
    private val onError: () -> Unit
) {
    companion object {
        private const val PRODUCT_ID = "pro"
    }

    private val mainThread = Handler(Looper.getMainLooper())
    private val client = BillingClient.newBuilder(activity)
        .setListener(::onPurchasesUpdated)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Connects to the store, then calls onAlreadyPurchased if pro is owned, else onDetailsLoaded
     * with pro's details, or onFailed when the store cannot be reached or answers with an error.
     */
    fun loadShop(
        onAlreadyPurchased: () -> Unit,
        onDetailsLoaded: (SkuDetails) -> Unit,
        onFailed: () -> Unit
    ) {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingResponseCode.OK) {
                    queryOwned(onAlreadyPurchased, onDetailsLoaded, onFailed)
                } else {
                    post(onFailed)
                }
            }

            override fun onBillingServiceDisconnected() {
                post(onFailed)
            }
        })
    }

    /** The store reports the outcome, a failed launch included, to onPurchasesUpdated. */
    fun launchPurchaseFlow(details: SkuDetails, activity: Activity) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
        client.launchBillingFlow(activity, params)
    }

    private fun queryOwned(
        onAlreadyPurchased: () -> Unit,
        onDetailsLoaded: (SkuDetails) -> Unit,
        onFailed: () -> Unit
    ) {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            val owned = purchases.firstOrNull {
                PRODUCT_ID in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED
            }
            when {
                result.responseCode != BillingResponseCode.OK -> post(onFailed)
                // A purchase not yet acknowledged (the app stopped before) is acknowledged now.
                owned != null -> acknowledge(owned, onAlreadyPurchased)
                else -> queryDetails(onDetailsLoaded, onFailed)
            }
        }
    }

    private fun queryDetails(onDetailsLoaded: (SkuDetails) -> Unit, onFailed: () -> Unit) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(PRODUCT_ID))
            .setType(BillingClient.SkuType.INAPP)
            .build()
        client.querySkuDetailsAsync(params) { result, detailsList ->
            val details = detailsList?.firstOrNull { it.sku == PRODUCT_ID }
            if (result.responseCode == BillingResponseCode.OK && details != null) {
                post { onDetailsLoaded(details) }
            } else {
                post(onFailed)
            }
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            BillingResponseCode.OK -> purchases.orEmpty()
                .filter { PRODUCT_ID in it.products }
                .forEach {
                    when (it.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> acknowledge(it, onPurchased)
                        Purchase.PurchaseState.PENDING -> post(onPending)
                    }
                }
            BillingResponseCode.USER_CANCELED -> {}
            else -> post(onError)
        }
    }

    /** A purchase the store does not see acknowledged within three days is refunded. */
    private fun acknowledge(purchase: Purchase, then: () -> Unit) {
        if (purchase.isAcknowledged) {
            post(then)
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params) { result ->
            post(if (result.responseCode == BillingResponseCode.OK) then else onError)
        }
    }

    private fun post(callback: () -> Unit) {
        mainThread.post(callback)
    }
}
