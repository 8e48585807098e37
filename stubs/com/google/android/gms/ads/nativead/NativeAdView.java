// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads.nativead;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
public class NativeAdView extends FrameLayout {
  private View headline, body, callToAction, icon;
  private NativeAd ad;
  public NativeAdView(Context c) { super(c); }
  public NativeAdView(Context c, AttributeSet a) { super(c, a); }
  public void setHeadlineView(View v) { headline = v; }
  public void setBodyView(View v) { body = v; }
  public void setCallToActionView(View v) { callToAction = v; }
  public void setIconView(View v) { icon = v; }
  /**
   * Only stores the ad; the SDK's view also binds it for impression and click tracking.
   */
  public void setNativeAd(NativeAd a) { ad = a; }
}
