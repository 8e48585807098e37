// Remote config replacement: no server, serves the in-app defaults.
package com.google.firebase.remoteconfig;
import com.google.android.gms.tasks.*;
import java.util.*;
public class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
  private final Map<String, Object> values = new HashMap<>();
  public static FirebaseRemoteConfig getInstance() { return INSTANCE; }
  public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
    values.putAll(defaults);
    return Tasks.forResult(null);
  }
  /**
   * Completes with false and fetches nothing, so only the defaults are ever served; the SDK's call
   * fetches values from the server.
   */
  public Task<Boolean> fetchAndActivate() { return Tasks.forResult(false); }
  public synchronized boolean getBoolean(String key) {
    Object v = values.get(key);
    if (v instanceof Boolean) return (Boolean) v;
    return v != null && v.toString().trim().toLowerCase().matches("1|true|t|yes|y|on");
  }
  public synchronized String getString(String key) {
    Object v = values.get(key);
    return v == null ? "" : v.toString();
  }
}
