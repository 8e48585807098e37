// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads.nativead;
import android.graphics.drawable.Drawable;
/**
 * Declares only these accessors; the SDK's NativeAd has many more.
 */
public abstract class NativeAd {
  public abstract String getHeadline();
  public abstract String getBody();
  public abstract String getCallToAction();
  public abstract Image getIcon();
  public abstract void destroy();
  public static abstract class Image {
    public abstract Drawable getDrawable();
  }
  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd ad);
  }
}
