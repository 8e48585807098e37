/*
 * Connects one BillingClient at construction. Once connected, it queries the monthly and yearly
 * subscriptions and the lifetime one-time product, caching their details by id and saving each
 * price to SharePrefs. It also replays existing purchases of both types. The purchase methods
 * launch the store flow only when the client is ready and that product's details have arrived. New
 * and existing purchases both go through handlePurchase, which sets purchased once a bought item
 * is acknowledged.
 */
package com.milalor.listenaitechknock.utils.configurations

import android.app.Activity
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.sessions.SharePrefs

/**
 * Sells the ad-free plans through the store's billing library: stores the plans' prices, launches
 * a purchase, and marks the user as purchased once a bought plan is acknowledged.
 */
class BillingManager(private val activity: Activity) : PurchasesUpdatedListener {
    private val sharePrefs = SharePrefs(activity)
    /**
     * Filled by queryProducts; launchPurchase finds nothing here until that asynchronous query has
     * answered.
     */
    private val productDetails = HashMap<String, ProductDetails>()
    private val billingClient = BillingClient.newBuilder(activity).setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()

    init {
        connect()
    }

    private fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // On a failed setup nothing is queried, so prices and details stay unset until a
                // later connect succeeds.
                if (result.responseCode != BillingResponseCode.OK) return
                queryProducts(ProductType.SUBS, R.string.remove_ads_product_id_monthly, R.string.remove_ads_product_id_yearly)
                queryProducts(ProductType.INAPP, R.string.remove_ads_product_id_lifetime)
                for (type in listOf(ProductType.SUBS, ProductType.INAPP)) {
                    // Existing purchases are checked on every connection, so an earlier purchase,
                    // or one left unacknowledged, is picked up here.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { _, purchases ->
                        purchases.forEach { handlePurchase(it) }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryProducts(type: String, vararg ids: Int) {
        val products = ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(activity.getString(it)).setProductType(type).build()
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, list ->
            for (details in list) {
                productDetails[details.productId] = details
                // One-time products carry a single price, while subscriptions use the first phase
                // of their first offer. With neither, the product keeps its details but no price
                // is stored.
                val price = details.oneTimePurchaseOfferDetails?.formattedPrice
                    ?: details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                    ?: continue
                when (details.productId) {
                    activity.getString(R.string.remove_ads_product_id_monthly) -> sharePrefs.monthly = price
                    activity.getString(R.string.remove_ads_product_id_yearly) -> sharePrefs.yearly = price
                    else -> sharePrefs.lifetime = price
                }
            }
        }
    }

    fun initPurchaseMonthly(activity: Activity) = launchPurchase(activity, R.string.remove_ads_product_id_monthly)

    fun initPurchaseYearly(activity: Activity) = launchPurchase(activity, R.string.remove_ads_product_id_yearly)

    fun initPurchase(activity: Activity) = launchPurchase(activity, R.string.remove_ads_product_id_lifetime)

    private fun launchPurchase(activity: Activity, productId: Int) {
        val details = productDetails[activity.getString(productId)]
        if (!billingClient.isReady || details == null) {
            tell(R.string.try_again_later)
            // Missing details alone don't reconnect: a ready client that never returned the
            // product just shows the toast.
            if (!billingClient.isReady) connect()
            return
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions need an offer token, taken from their first offer; one-time products have
        // no offers and set no token.
        details.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build())
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // A user cancel is silent; other errors show a toast.
        if (result.responseCode == BillingResponseCode.OK) purchases?.forEach { handlePurchase(it) }
        else if (result.responseCode != BillingResponseCode.USER_CANCELED) tell(R.string.please_try_again_later)
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending or unspecified purchases are ignored until they come back as purchased.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (purchase.isAcknowledged) {
            sharePrefs.purchased = true
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // Purchased is set only when the store confirms the acknowledgement; a failure leaves it
        // to the next connection's query.
        billingClient.acknowledgePurchase(params) {
            if (it.responseCode == BillingResponseCode.OK) sharePrefs.purchased = true
        }
    }

    private fun tell(message: Int) {
        // Posted to the UI thread so it can be called from any billing callback.
        activity.runOnUiThread { Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show() }
    }
}
