// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads.interstitial;
import android.app.Activity;
import android.content.Context;
import android.os.*;
import com.google.android.gms.ads.*;
public abstract class InterstitialAd {
  /**
   * Each load posts a code-3 failure rather than fetching an ad as the SDK does.
   */
  public static void load(Context c, String adUnitId, AdRequest r, InterstitialAdLoadCallback cb) { new Handler(Looper.getMainLooper()).post(() -> cb.onAdFailedToLoad(new LoadAdError(3, "No fill.", "stand-in"))); }
  public abstract void show(Activity a);
  public abstract void setFullScreenContentCallback(FullScreenContentCallback cb);
}
