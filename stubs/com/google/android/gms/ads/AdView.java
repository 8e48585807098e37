// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads;
import android.content.Context;
import android.os.*;
import android.widget.FrameLayout;
public class AdView extends FrameLayout {
  private AdListener listener;
  public AdView(Context c) { super(c); }
  public void setAdUnitId(String id) {}
  public void setAdSize(AdSize s) {}
  public void setAdListener(AdListener l) { listener = l; }
  /**
   * Always posts a no-fill failure instead of fetching a banner as the SDK does.
   */
  public void loadAd(AdRequest r) { new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "stand-in")); }); }
  public void destroy() { listener = null; }
}
