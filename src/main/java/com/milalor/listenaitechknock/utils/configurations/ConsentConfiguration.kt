package com.milalor.listenaitechknock.utils.configurations

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Updates the user's consent (showing the form where one is required), then calls back. */
object ConsentConfiguration {
    fun startConfiguration(activity: Activity, callback: () -> Unit) {
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { callback() } },
            { callback() }
        )
    }
}
