// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads;
import android.content.Context;
import android.os.*;
import com.google.android.gms.ads.initialization.*;
public class MobileAds {
  public static void initialize(Context c, OnInitializationCompleteListener l) {
    InitializationStatus s = new InitializationStatus() {};
    new Handler(Looper.getMainLooper()).post(() -> l.onInitializationComplete(s));
  }
}
