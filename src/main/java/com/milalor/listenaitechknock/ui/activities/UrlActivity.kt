/*
 * Takes a web address from the user, checks it, downloads the page and passes the page's plain
 * text on to the text screen. onCreate inflates the layout, and initializeFields binds the views
 * and requests a native ad. Only then does listeners attach the click handlers, because they use
 * the lateinit views. The Go button validates the input, and getTextFromUrl then shows a blocking
 * dialog while fetchVisibleTextFromUrl does the network work off the main thread. On success the
 * text is stored through MainActivity.setTextToSpeak before TextActivity starts.
 */
package com.milalor.listenaitechknock.ui.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.base.BaseActivity
import com.milalor.listenaitechknock.utils.base.pasteText
import com.milalor.listenaitechknock.utils.configurations.ads.NativeAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup

class UrlActivity : BaseActivity() {

    private lateinit var btnBackPress: ImageView
    private lateinit var btnPaste: ImageView
    lateinit var tvEnterUrl: EditText
    private lateinit var btnGo: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_url)
        initializeFields()
        listeners()
    }

    private fun listeners() {
        btnBackPress.setOnClickListener {
            onBackPressed()
        }
        btnPaste.setOnClickListener {
            pasteText {
                tvEnterUrl.setText(it)
            }
        }
        btnGo.setOnClickListener {
            val link = tvEnterUrl.text.toString()
            // Empty input and malformed input each set their own error on the field, so only text
            // that URLUtil.isValidUrl accepts ever reaches the network call.
            if (link.isNotEmpty()){
                if (URLUtil.isValidUrl(link)) {
                    getTextFromUrl(link)
                } else {
                    tvEnterUrl.error = resources.getString(R.string.enter_valid_url)
                }

            } else {
                tvEnterUrl.error = resources.getString(R.string.empty_field)
            }
        }
    }

    private fun initializeFields() {
        NativeAd.loadNativeAd(
            this,
            findViewById<FrameLayout>(R.id.frameLayout),
            findViewById<TextView>(R.id.adArea),
            R.layout.native_large,
            getRemotePrefs().getAdId(getRemotePrefs().id_native_general),
            getRemotePrefs().getShowAd(getRemotePrefs().show_url_ad)
        )
        btnBackPress = findViewById(R.id.btnBackPress)
        btnPaste = findViewById(R.id.btnPaste)
        tvEnterUrl = findViewById(R.id.tvEnterUrl)
        btnGo = findViewById(R.id.btnGo)
    }

    private fun getTextFromUrl(url: String) {
        lifecycleScope.launch {
            // The dialog cannot be dismissed by back or an outside tap, so the user waits until
            // the fetch returns. It is dismissed as soon as the fetch ends, or at once when the
            // screen is destroyed: the fetch is awaited, and awaiting ends with the cancellation.
            val progressDialog = ProgressDialog(this@UrlActivity)
            progressDialog.setMessage(resources.getString(R.string.scanning_text))
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.show()
            val visibleText = try { async { fetchVisibleTextFromUrl(url) }.await() } finally { progressDialog.dismiss() }
            if (visibleText != null) {
                // The text goes into MainActivity's shared holder before TextActivity starts,
                // because the intent carries no extras.
                MainActivity.setTextToSpeak(visibleText)
                val intent = Intent(this@UrlActivity, TextActivity::class.java)
                startActivity(intent)
                SplashActivity.counterInterstitialAd?.showInterstitialAd(this@UrlActivity)
            } else {
                Toast.makeText(
                    this@UrlActivity,
                    resources.getString(R.string.no_text_found),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    // Downloads the page on the IO dispatcher and returns its text content, or null if nothing could be read.
    private suspend fun fetchVisibleTextFromUrl(url: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                // Each fetch builds a fresh client; nothing is reused between calls.
                val client = OkHttpClient()
                val request = Request.Builder()
                    .url(url)
                    .build()
                val response = client.newCall(request).execute()
                // A non-2xx status, an empty body and any exception (unknown host, timeout) all
                // become null, and the caller shows that as the no-text toast.
                if (response.isSuccessful) {
                    val htmlContent = response.body?.string()
                    if (!htmlContent.isNullOrEmpty()) {
                        val doc = Jsoup.parse(htmlContent)
                        // Jsoup's text() joins the text of all elements without markup, so
                        // "<p>Hi</p><p>there</p>" becomes "Hi there".
                        doc.text()
                    } else {
                        null
                    }
                } else {
                    response.close()
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun onBackPressed() {
        // The interstitial is requested before super finishes the activity, with this activity as
        // its host.
        SplashActivity.counterInterstitialAd?.showInterstitialAd(this)
        super.onBackPressed()
    }
}
