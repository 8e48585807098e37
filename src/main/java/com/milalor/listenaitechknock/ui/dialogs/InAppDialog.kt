/*
 * Builds and immediately shows a full-screen purchase dialog as soon as an InAppDialog is
 * constructed. It fills three price labels from SharePrefs and lets the user pick a monthly,
 * yearly or lifetime plan. The constructor runs initializeFields, which sets up the window, then
 * init binds the views and links, then clickListeners wires the plan selectors and the buy button,
 * and only then is the dialog shown. The plan choice is held in three boolean fields that the
 * selector listeners keep mutually exclusive, and the buy button reads them to pick which
 * BillingManager purchase call to start with the host activity.
 */
package com.milalor.listenaitechknock.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.base.hideSystemUI
import com.milalor.listenaitechknock.utils.configurations.BillingManager
import com.milalor.listenaitechknock.utils.sessions.SharePrefs

/**
 * The host activity is used for the dialog context, for resources, for starting browser intents
 * and for passing to the purchase calls.
 */
class InAppDialog(private val activity: Activity) {

    private var billingManager: BillingManager = BillingManager(activity)
    private val sharePrefs: SharePrefs = SharePrefs(activity)
    private lateinit var btnMonthly: RelativeLayout
    private lateinit var btnYearly: RelativeLayout
    private lateinit var btnClose: ImageView
    private lateinit var btnBuyPremium: TextView
    private lateinit var btnLifetime: RelativeLayout
    /**
     * Exactly one of these three flags is true at any time. Yearly starts selected, and each
     * selector listener sets its own flag and clears the other two, so the buy button always finds
     * a plan.
     */
    private var isMonthly = false
    private var isYearly = true
    private var isLifetime = false
    private lateinit var dialog: Dialog

    init {
        initializeFields()
    }

    private fun initializeFields() {
        // Theme_Translucent_NoTitleBar gives a window without a title bar, and the layout and
        // flags below then stretch it over the whole screen.
        dialog = Dialog(
            activity,
            android.R.style.Theme_Translucent_NoTitleBar
        )

        dialog.setTitle(null)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_in_app)

        val window: Window? = dialog.window
        // The window is nullable in the API, so the size, flags, dim and background are applied
        // only when it exists. The content and listeners are set up either way.
        if (window != null) {

            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )

            val windowParams = window.attributes
            // Both flags are OR-ed into the existing flags so that flags already set stay in
            // place. The params are then written back through window.attributes so the window
            // applies them.
            windowParams.flags =
                windowParams.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            windowParams.flags =
                windowParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = windowParams
            window.setDimAmount(1.0f)
            window.setBackgroundDrawableResource(R.color.white)

        }

        // Views are looked up only after setContentView above, and listeners are attached only
        // after init assigns the lateinit buttons. Reversing these calls would throw on
        // uninitialized properties.
        init(dialog)
        clickListeners()

        dialog.show()
        dialog.window?.decorView.hideSystemUI()
    }


    /**
     * Binds the buttons to fields and shows the stored price strings as they are. Each policy page
     * opens in an external viewer through ACTION_VIEW.
     */
    private fun init(dialog: Dialog) {

        btnMonthly = dialog.findViewById(R.id.btnMonthly)
        btnYearly = dialog.findViewById(R.id.btnYearly)
        btnClose = dialog.findViewById(R.id.btnClose)
        btnBuyPremium = dialog.findViewById(R.id.btnBuyPremium)
        btnLifetime = dialog.findViewById(R.id.btnLifetime)


        val monthlyTextView = dialog.findViewById<TextView>(R.id.monthlyPrice)
        // Prices come from SharePrefs as ready text and nothing is fetched here, so the labels
        // show whatever SharePrefs currently holds.
        monthlyTextView.text = sharePrefs.monthly

        val yearlyTextView = dialog.findViewById<TextView>(R.id.yearlyPrice)
        yearlyTextView.text = sharePrefs.yearly

        val lifeTimeTextView = dialog.findViewById<TextView>(R.id.lifetimePrice)
        lifeTimeTextView.text = sharePrefs.lifetime


        dialog.findViewById<TextView>(R.id.btnPrivacyPolicy).setOnClickListener {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.freeprivacypolicy.com/live/PRIVACY_POLICY_ID"))
            activity.startActivity(browserIntent)
        }

        dialog.findViewById<TextView>(R.id.btnTermsAndServices).setOnClickListener {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.freeprivacypolicy.com/live/TERMS_OF_SERVICE_ID"))
            activity.startActivity(browserIntent)
        }


    }

    private fun clickListeners() {


        // Closing only dismisses the dialog. The selection flags are not kept, and a new
        // InAppDialog starts with yearly selected again.
        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Each selector gives its own button the selected drawable and the other two buttons the
        // unselected one, matching its flag changes.
        btnMonthly.setOnClickListener {
            isMonthly = true
            btnMonthly.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_selected))

            isYearly = false
            btnYearly.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_unselected))

            isLifetime = false
            btnLifetime.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_unselected))
        }

        btnYearly.setOnClickListener {
            isMonthly = false
            btnMonthly.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_unselected))

            isYearly = true
            btnYearly.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_selected))

            isLifetime = false
            btnLifetime.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_unselected))
        }

        btnLifetime.setOnClickListener {
            isLifetime = true
            btnLifetime.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_selected))

            isMonthly = false
            btnMonthly.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_unselected))

            isYearly = false
            btnYearly.setBackgroundDrawable(
                activity.resources.getDrawable(R.drawable.in_app_unselected))
        }

        // With monthly chosen this calls initPurchaseMonthly, with yearly it calls
        // initPurchaseYearly, and with lifetime it calls initPurchase. The dialog is not dismissed
        // here.
        btnBuyPremium.setOnClickListener {
            if (isMonthly)
                billingManager.initPurchaseMonthly(activity)
            else if(isYearly)
                billingManager.initPurchaseYearly(activity)
            else if(isLifetime)
                billingManager.initPurchase(activity)

        }

    }
}
