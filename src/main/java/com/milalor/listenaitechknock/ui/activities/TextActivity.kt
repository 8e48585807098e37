/*
 * Collects a title and a body of text, stores them as a library entry and hands the text to
 * SpeakTextActivity. The text travels through the static MainActivity.textToSpeak: it fills the
 * body field on create, is overwritten on Continue and is cleared on back. The library is a JSON
 * array string in sharePrefs.libraryList, which is read, appended to and written back on every
 * Continue. Both Continue and back ask the shared SplashActivity.counterInterstitialAd to show an
 * interstitial.
 */
package com.milalor.listenaitechknock.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.base.BaseActivity
import com.milalor.listenaitechknock.utils.configurations.ads.AdaptiveBannerAd
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TextActivity : BaseActivity() {

    private lateinit var btnBackPress: ImageView
    private lateinit var tvEnterText: EditText
    private lateinit var tvTitle: EditText
    private lateinit var btnContinue: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)
        initializeFields()
        listeners()
    }

    private fun listeners() {
        btnBackPress.setOnClickListener {
            onBackPressed()
        }
        btnContinue.setOnClickListener {
            if (checkTextEligibility()) {
                saveInLibrary(
                    tvTitle.text.toString(),
                    tvEnterText.text.toString()
                )
                // The body goes through the shared static field, while the title travels as the
                // "title" extra.
                MainActivity.textToSpeak = tvEnterText.text.toString()
                val intent = Intent(this, SpeakTextActivity::class.java)
                intent.putExtra("title", tvTitle.text.toString())
                startActivity(intent)
                // The interstitial is requested after startActivity, and nothing happens if
                // SplashActivity never created the instance.
                SplashActivity.counterInterstitialAd?.showInterstitialAd(this)
            }
        }
    }

    private fun saveInLibrary(title: String, mText: String) {
        try {
            var mArray: JSONArray
            val mVal = sharePrefs.libraryList.toString()
            // An empty string or "[]" starts a fresh array, and so does unparsable JSON, so the
            // write below then replaces the old entries with only the new one. Entries are
            // appended with no duplicate check: a stored [{"title":"A","text":"x"}] plus title A
            // again gives two elements.
            if (mVal != "" && mVal != "[]") {
                mArray = try {
                    JSONArray(mVal)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    JSONArray()
                }
            } else {
                mArray = JSONArray()
            }

            val mObject = JSONObject()
            mObject.put("title", title)
            mObject.put("text", mText)
            mArray.put(mObject)
            sharePrefs.libraryList = mArray.toString()

        } catch (e: JSONException) {
            // Because this exception is caught here, the Continue listener still goes on to launch
            // SpeakTextActivity after the toast.
            Toast.makeText(
                this,
                this.resources.getString(R.string.please_try_again_later),
                Toast.LENGTH_LONG
            )
                .show()
            e.printStackTrace()
        }
    }

    private fun checkTextEligibility(): Boolean {
        // The title is checked first, so when both fields are empty only the title gets an error,
        // and whitespace-only input counts as filled.
        var check = false
        if (tvTitle.text.toString().isNotEmpty()) {
            if (tvEnterText.text.toString().isNotEmpty()) {
                check = true
            } else {
                tvEnterText.error = resources.getString(R.string.empty_field)
            }
        } else {
            tvTitle.error = resources.getString(R.string.empty_field)
        }
        return check
    }

    private fun initializeFields() {
        // The banner's show flag comes from the show_text_screen_ad remote preference.
        AdaptiveBannerAd.loadAdaptiveBannerAd(
            this,
            findViewById<FrameLayout>(R.id.frameLayout),remotePrefs.getShowAd(remotePrefs.show_text_screen_ad))
        btnBackPress = findViewById(R.id.btnBackPress)
        tvEnterText = findViewById(R.id.tvEnterText)
        tvTitle = findViewById(R.id.tvTitle)
        btnContinue = findViewById(R.id.btnContinue)
        tvEnterText.setText(MainActivity.textToSpeak)
    }

    override fun onBackPressed() {
        SplashActivity.counterInterstitialAd?.showInterstitialAd(this)
        // Clearing the shared text means the next TextActivity opens with an empty body.
        MainActivity.textToSpeak = ""
        super.onBackPressed()
    }
}
