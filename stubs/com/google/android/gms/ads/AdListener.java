// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads;
public abstract class AdListener {
  public void onAdLoaded() {}
  public void onAdFailedToLoad(LoadAdError error) {}
  public void onAdClicked() {}
}
