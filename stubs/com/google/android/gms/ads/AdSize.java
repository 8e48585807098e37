// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads;
import android.content.Context;
public class AdSize {
  private final int width, height;
  public AdSize(int width, int height) { this.width = width; this.height = height; }
  /**
   * Height here is only max(50, widthDp / 8); the SDK's adaptive size also depends on the device's
   * screen.
   */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context c, int widthDp) { return new AdSize(widthDp, Math.max(50, widthDp / 8)); }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
}
