// Ad SDK stand-in: every load ends in no fill.
package com.google.android.gms.ads.initialization;
public interface OnInitializationCompleteListener {
  void onInitializationComplete(InitializationStatus status);
}
