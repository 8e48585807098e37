/*
 * Keeps at most one app-open ad and shows it when the app comes back to the foreground. The
 * application registers itself for activity lifecycle callbacks and counts started activities.
 * When that count leaves zero on a screen other than SplashActivity, AppOpenAdManager is asked to
 * show its ad. The manager loads only when nothing is held or loading, and it reloads after each
 * dismissal or after a show that found nothing.
 */
package com.milalor.listenaitechknock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.milalor.listenaitechknock.ui.activities.SplashActivity
import com.milalor.listenaitechknock.utils.configurations.ads.canRequestAds
import com.milalor.listenaitechknock.utils.sessions.RemotePrefs

/** The application: keeps the app-open ad and shows it when the user comes back to the app. */
class ApplicationManager : Application(), Application.ActivityLifecycleCallbacks {
    var appOpenAdManager: AppOpenAdManager? = null
    /**
     * Started minus stopped activities; zero means no screen of the app is visible.
     */
    private var startedActivities = 0

    companion object {
        lateinit var instance: ApplicationManager
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appOpenAdManager = AppOpenAdManager()
        registerActivityLifecycleCallbacks(this)
    }

    /** On a return to the app (not to the splash), the app-open ad shows unless showOpenAd was cleared for that one return. */
    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the count before it rises, so only the step from zero to one
        // passes; moving between screens keeps the count above zero.
        if (startedActivities++ == 0 && activity !is SplashActivity) {
            if (SplashActivity.showOpenAd) appOpenAdManager?.showAdIfAvailable(activity)
            SplashActivity.showOpenAd = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null
        private var isLoading = false

        fun loadAd(context: Context) {
            val remotePrefs = RemotePrefs(context)
            // A load in progress or an ad already held stops a second request, as does
            // canRequestAds refusing under the remote show_app_open_ad flag.
            if (isLoading || appOpenAd != null || !canRequestAds(context, remotePrefs.getShowAd(remotePrefs.show_app_open_ad))) return
            isLoading = true
            AppOpenAd.load(context, remotePrefs.getAdId(remotePrefs.id_app_open), AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        isLoading = false
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        isLoading = false
                    }
                })
        }

        fun showAdIfAvailable(activity: Activity) {
            // With no ad held, this starts a load for the next return and shows nothing now.
            val ad = appOpenAd ?: return loadAd(activity)
            // Cleared before showing, so each ad is shown once and a fresh one can load.
            appOpenAd = null
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() = loadAd(activity)
            })
            ad.show(activity)
        }
    }
}
