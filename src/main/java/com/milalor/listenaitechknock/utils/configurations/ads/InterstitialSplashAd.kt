package com.milalor.listenaitechknock.utils.configurations.ads

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.milalor.listenaitechknock.utils.sessions.RemotePrefs

/** Loads the splash interstitial; the callback gets null when it is off or fails to load. */
object InterstitialSplashAd {
    fun loadInterstitialAd(activity: Activity, callback: (InterstitialAd?) -> Unit) {
        val remotePrefs = RemotePrefs(activity)
        loadInterstitial(activity, remotePrefs.getShowAd(remotePrefs.show_splash_interstitial_ad), { id_interstitial_splash }, callback)
    }
}
