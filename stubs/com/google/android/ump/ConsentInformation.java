// Consent SDK stand-in: no consent needed.
package com.google.android.ump;
import android.app.Activity;
/**
 * Has two methods only; the SDK's interface has more, such as getConsentStatus.
 */
public interface ConsentInformation {
  void requestConsentInfoUpdate(Activity a, ConsentRequestParameters p, OnConsentInfoUpdateSuccessListener ok, OnConsentInfoUpdateFailureListener fail);
  boolean canRequestAds();
  interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }
  interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError error); }
}
