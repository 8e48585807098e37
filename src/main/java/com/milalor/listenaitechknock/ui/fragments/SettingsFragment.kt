/*
 * Builds the settings screen. initializeFields starts a native ad load, binds the views, hides the
 * purchase button once bought and fills the voice label; listeners then wires each button to its
 * action. Views must be bound before listeners runs, because it sets click handlers on the
 * lateinit fields. onResume refreshes the voice label again, so a voice picked in another screen
 * shows on return. The store, share and policy actions all leave the app through ACTION_VIEW or
 * ACTION_SEND intents.
 */
package com.milalor.listenaitechknock.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.ui.activities.MainActivity
import com.milalor.listenaitechknock.ui.activities.SelectVoiceActivity
import com.milalor.listenaitechknock.ui.activities.SplashActivity
import com.milalor.listenaitechknock.ui.dialogs.InAppDialog
import com.milalor.listenaitechknock.utils.base.BaseFragment
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd

class SettingsFragment : BaseFragment() {


    private lateinit var tvLanguage: TextView
    private lateinit var btnChangeLanguage: RelativeLayout
    private lateinit var btnPurchaseInApp: TextView
    private lateinit var btnRateUs: TextView
    private lateinit var btnShareUs: TextView
    private lateinit var btnPrivacyPolicy: TextView
    private lateinit var btnMoreApps: TextView


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        initializeFields(view)
        listeners()
        return view
    }

    private fun listeners() {
        // Opens the voice picker with fromSplash set to false, then tries to show an interstitial;
        // the safe call skips the ad when counterInterstitialAd is null.
        btnChangeLanguage.setOnClickListener {
            val intent = Intent(requireContext(), SelectVoiceActivity::class.java)
            intent.putExtra("fromSplash", false)
            requireContext().startActivity(intent)
            SplashActivity.counterInterstitialAd?.showInterstitialAd(requireActivity())
        }
        btnPurchaseInApp.setOnClickListener {
            // Constructing the dialog with the host activity is the whole action; the instance is
            // not kept.
            InAppDialog(requireActivity())
        }
        btnRateUs.setOnClickListener {
            rateUs()
        }
        btnShareUs.setOnClickListener {
            shareApp()
        }
        btnPrivacyPolicy.setOnClickListener {
            val intent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://privacy-policy.example/policy")
                )
            requireActivity().startActivity(intent)
        }
        btnMoreApps.setOnClickListener {
            moreApps()
        }
    }




    private fun initializeFields(v: View?) {
        // Loads the native ad into frameLayout and adArea with the large template. Both the ad id
        // and the show flag come from remote prefs (id_native_general, show_setting_ad). This call
        // runs before the other lookups, so v must already be non-null here.
        NativeAd.loadNativeAd(requireActivity(),
            v!!.findViewById(R.id.frameLayout),
            v.findViewById(R.id.adArea),
            R.layout.native_large,
            getRemotePrefs().getAdId(getRemotePrefs().id_native_general),getRemotePrefs().getShowAd(getRemotePrefs().show_setting_ad))
        tvLanguage = v.findViewById(R.id.tvLanguage)
        btnChangeLanguage = v.findViewById(R.id.btnChangeLanguage)
        btnPurchaseInApp = v.findViewById(R.id.btnPurchaseInApp)
        btnRateUs = v.findViewById(R.id.btnRateUs)
        btnShareUs = v.findViewById(R.id.btnShareUs)
        btnPrivacyPolicy = v.findViewById(R.id.btnPrivacyPolicy)
        btnMoreApps = v.findViewById(R.id.btnMoreApps)
        // A true purchased flag in shared prefs removes the purchase button with GONE, so it takes
        // no space in the layout.
        if (getSharePrefs().purchased) {
            btnPurchaseInApp.visibility = View.GONE
        }
        setVoice()

    }

    /**
     * tvLanguage is bound in onCreateView, which runs before onResume, so setVoice can use it
     * here. Calling it on every resume picks up a voice chosen in the picker activity.
     */
    override fun onResume() {
        setVoice()
        super.onResume()
    }

    private fun setVoice() {
        if (MainActivity.selectedVoice != null) {
            // Shows the selected voice's locale as a display name in the device language. With no
            // selection, the label is the default_voice string followed by " (US)".
            tvLanguage.text = MainActivity.selectedVoice?.locale!!.displayName
        } else {
            tvLanguage.text = requireContext().resources.getString(R.string.default_voice)+" (US)"
        }
    }

    private fun rateUs() {
        val packageName = requireActivity().packageName
        // Tries the Play Store app through the market scheme first. If no activity handles it,
        // startActivity throws ActivityNotFoundException and the same listing opens as a web page
        // instead.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            startActivity(intent)
        }
    }

    private fun shareApp() {
        // Sends a plain-text message with a store link built from this app's package name. Any
        // exception from startActivity is shown as a short toast rather than ending the app.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Check out the App at: https://play.google.com/store/apps/details?id=" + requireActivity().packageName
            )
            intent.type = "text/plain"
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "error: " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun moreApps() {
        // Opens a store search for the publisher's apps in whichever app handles the link.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri
                    .parse("https://play.google.com/store/search?q=pub%3A%20ExampleStudio&c=apps")
            )
        )
    }


}
