/*
 * Copies each Remote Config key listed in RemotePrefs.defaults into RemotePrefs, as a show-ad flag
 * when its default is a Boolean and as an ad id otherwise.
 */
package com.milalor.listenaitechknock.utils.configurations

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.milalor.listenaitechknock.utils.sessions.RemotePrefs

/** Fetches Remote Config (the in-app defaults where nothing is fetched) into RemotePrefs, then calls back. */
object RemoteConfigurations {
    fun startConfiguration(activity: Activity, callback: () -> Unit) {
        val remotePrefs = RemotePrefs(activity)
        val defaults = remotePrefs.defaults
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(defaults)
        // The listener runs whether the fetch succeeds or fails, and the values are read as
        // activated, cached or default.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) {
            for ((key, value) in defaults) {
                if (value is Boolean) remotePrefs.setShowAd(key, remoteConfig.getBoolean(key))
                else remotePrefs.setAdId(key, remoteConfig.getString(key))
            }
            callback()
        }
    }
}
