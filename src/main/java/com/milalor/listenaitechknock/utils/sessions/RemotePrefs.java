/*
 * Maps each remote-config key to its value in the private remote_prefs file, falling back to
 * in-app defaults while a key has never been written. The getShow_ and getId_ getters return only
 * key names. getShowAd and getAdId look those keys up, while setShowAd and setAdId store fetched
 * values. Defaults are built once per instance and cached in defaults, so every flag defaults to
 * true and every unit id to its string resource.
 */
package com.milalor.listenaitechknock.utils.sessions;

import android.content.Context;
import android.content.SharedPreferences;

import com.milalor.listenaitechknock.R;

import java.util.HashMap;
import java.util.Map;

/** Remote config values (ad flags and ad unit ids) kept on the device, with their in-app defaults. */
public class RemotePrefs {
    private final SharedPreferences prefs;
    private final Context context;
    /**
     * Filled lazily by getDefaults and reused for later lookups on this instance only; each new
     * RemotePrefs builds its own map.
     */
    private Map<String, Object> defaults;

    public RemotePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("remote_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns the key itself, not a stored value. Callers such as loadInterstitial
     * pass it on to getAdId or getShowAd.
     */
    public String getShow_app_open_ad() { return "show_app_open_ad"; }
    public String getShow_onboarding_ad() { return "show_onboarding_ad"; }
    public String getShow_onboarding_interstitial_ad() { return "show_onboarding_interstitial_ad"; }
    public String getShow_home_ad() { return "show_home_ad"; }
    public String getShow_library_ad() { return "show_library_ad"; }
    public String getShow_setting_ad() { return "show_setting_ad"; }
    public String getShow_select_voice_ad() { return "show_select_voice_ad"; }
    public String getShow_voice_interstitial_ad() { return "show_voice_interstitial_ad"; }
    public String getShow_text_speak_ad() { return "show_text_speak_ad"; }
    public String getShow_text_screen_ad() { return "show_text_screen_ad"; }
    public String getShow_url_ad() { return "show_url_ad"; }
    public String getShow_image_crop_ad() { return "show_image_crop_ad"; }
    public String getShow_language_ad() { return "show_language_ad"; }
    public String getShow_language_interstitial_ad() { return "show_language_interstitial_ad"; }
    public String getShow_splash_interstitial_ad() { return "show_splash_interstitial_ad"; }
    public String getShow_counter_interstitial_ad() { return "show_counter_interstitial_ad"; }
    public String getId_native_general() { return "id_native_general"; }
    public String getId_native_onboarding() { return "id_native_onboarding"; }
    public String getId_native_voice() { return "id_native_voice"; }
    public String getId_native_language() { return "id_native_language"; }
    public String getId_interstitial_general() { return "id_interstitial_general"; }
    public String getId_interstitial_splash() { return "id_interstitial_splash"; }
    public String getId_interstitial_counter() { return "id_interstitial_counter"; }
    public String getId_banner() { return "id_banner"; }
    public String getId_app_open() { return "id_app_open"; }

    /** The in-app defaults: every ad shown, each unit id from the strings. */
    public Map<String, Object> getDefaults() {
        // Not synchronized: two threads racing here would each build an equal map, and the last
        // assignment is kept.
        if (defaults != null) return defaults;
        Map<String, Object> map = new HashMap<>();
        String[] flags = {getShow_app_open_ad(), getShow_onboarding_ad(), getShow_onboarding_interstitial_ad(),
                getShow_home_ad(), getShow_library_ad(), getShow_setting_ad(), getShow_select_voice_ad(),
                getShow_voice_interstitial_ad(), getShow_text_speak_ad(), getShow_text_screen_ad(), getShow_url_ad(),
                getShow_image_crop_ad(), getShow_language_ad(), getShow_language_interstitial_ad(),
                getShow_splash_interstitial_ad(), getShow_counter_interstitial_ad()};
        // All sixteen show flags default to true, so a device that has never stored config still
        // gets every ad flag on.
        for (String flag : flags) map.put(flag, true);
        map.put(getId_native_general(), context.getString(R.string.native_general));
        map.put(getId_native_onboarding(), context.getString(R.string.native_onboarding));
        map.put(getId_native_voice(), context.getString(R.string.native_voice));
        map.put(getId_native_language(), context.getString(R.string.native_language));
        map.put(getId_interstitial_general(), context.getString(R.string.interstitial_general));
        map.put(getId_interstitial_splash(), context.getString(R.string.interstitial_splash));
        map.put(getId_interstitial_counter(), context.getString(R.string.interstitial_counter));
        map.put(getId_banner(), context.getString(R.string.banner));
        map.put(getId_app_open(), context.getString(R.string.app_open));
        return defaults = map;
    }

    public boolean getShowAd(String key) {
        Object def = getDefaults().get(key);
        // A stored value wins. Otherwise the default counts only if it is a Boolean, so id keys
        // and unknown keys yield false. Example: with nothing stored, getShowAd("show_home_ad")
        // returns true and getShowAd("id_banner") returns false.
        return prefs.getBoolean(key, def instanceof Boolean && (Boolean) def);
    }

    public String getAdId(String key) {
        Object def = getDefaults().get(key);
        // With nothing stored, an unknown key returns the empty string rather than null. A key
        // holding a stored boolean makes SharedPreferences throw ClassCastException here, so only
        // id keys belong in this call.
        return prefs.getString(key, def == null ? "" : def.toString());
    }

    /**
     * apply writes to disk asynchronously, but the new value is readable in memory at once,
     * including through another RemotePrefs opened on the same file.
     */
    public void setShowAd(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    public void setAdId(String key, String value) { prefs.edit().putString(key, value).apply(); }
}
