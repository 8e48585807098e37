/*
 * Wraps the private share_prefs file with typed getters and setters for the purchase state, the
 * first-run flag, the library JSON, the chosen language and voice, and the subscription fields.
 * Each setter writes with apply, and each getter supplies its own default when the key is absent.
 */
package com.milalor.listenaitechknock.utils.sessions;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings and data in SharedPreferences. */
public class SharePrefs {
    private final SharedPreferences prefs;

    public SharePrefs(Context context) {
        prefs = context.getSharedPreferences("share_prefs", Context.MODE_PRIVATE);
    }

    /**
     * String helpers used by the string-valued properties; the boolean properties go to prefs
     * directly.
     */
    private String get(String key, String def) { return prefs.getString(key, def); }

    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }

    /**
     * Read by canRequestAds; true blocks every ad request that passes through it.
     */
    public boolean getPurchased() { return prefs.getBoolean("purchased", false); }

    public void setPurchased(boolean value) { prefs.edit().putBoolean("purchased", value).apply(); }

    /**
     * Defaults to true, so a fresh install counts as new until false is stored.
     */
    public boolean getIsNewUser() { return prefs.getBoolean("isNewUser", true); }

    public void setIsNewUser(boolean value) { prefs.edit().putBoolean("isNewUser", value).apply(); }

    /**
     * Defaults to an empty string, not an empty JSON array; readers see "[]" only after a list has
     * been written.
     */
    public String getLibraryList() { return get("libraryList", ""); }

    public void setLibraryList(String value) { put("libraryList", value); }

    public String getLocalizationLanguage() { return get("localizationLanguage", "en"); }

    public void setLocalizationLanguage(String value) { put("localizationLanguage", value); }

    public String getVoice() { return get("voice", "abc"); }

    public void setVoice(String value) { put("voice", value); }

    public String getMonthly() { return get("monthly", ""); }

    public void setMonthly(String value) { put("monthly", value); }

    public String getYearly() { return get("yearly", ""); }

    public void setYearly(String value) { put("yearly", value); }

    public String getLifetime() { return get("lifetime", ""); }

    public void setLifetime(String value) { put("lifetime", value); }
}
