// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads;
import android.content.Context;
import android.os.*;
import com.google.android.gms.ads.nativead.NativeAd;
public class AdLoader {
  private final AdListener listener;
  private AdLoader(AdListener l) { listener = l; }
  /**
   * Never requests an ad: it posts a code-3 failure to the main looper, where the SDK fetches one.
   */
  public void loadAd(AdRequest r) { if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "stand-in"))); }
  public static class Builder {
    private AdListener listener;
    public Builder(Context c, String adUnitId) {}
    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { return this; }
    public Builder withAdListener(AdListener l) { listener = l; return this; }
    public AdLoader build() { return new AdLoader(listener); }
  }
}
