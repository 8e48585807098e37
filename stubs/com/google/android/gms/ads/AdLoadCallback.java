// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads;
public abstract class AdLoadCallback<T> {
  public void onAdLoaded(T ad) {}
  public void onAdFailedToLoad(LoadAdError error) {}
}
