// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads;
public abstract class FullScreenContentCallback {
  public void onAdDismissedFullScreenContent() {}
  public void onAdFailedToShowFullScreenContent(AdError error) {}
  public void onAdShowedFullScreenContent() {}
}
