// Consent SDK stand-in: no consent needed.
package com.google.android.ump;
import android.app.Activity;
import android.content.Context;
public class UserMessagingPlatform {
  private static boolean updated;
  private static final ConsentInformation INFO = new ConsentInformation() {
    public void requestConsentInfoUpdate(Activity a, ConsentRequestParameters p, OnConsentInfoUpdateSuccessListener ok, OnConsentInfoUpdateFailureListener fail) {
      updated = true;
      // Succeeds at once without going online, which enables canRequestAds; the SDK first queries
      // its server.
      ok.onConsentInfoUpdateSuccess();
    }
    public boolean canRequestAds() { return updated; }
  };
  public static ConsentInformation getConsentInformation(Context c) { return INFO; }
  public static void loadAndShowConsentFormIfRequired(Activity a, ConsentForm.OnConsentFormDismissedListener l) { l.onConsentFormDismissed(null); }
}
