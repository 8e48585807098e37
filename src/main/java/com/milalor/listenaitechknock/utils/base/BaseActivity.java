/*
 * Gives each screen lazily created SharePrefs and RemotePrefs. It also wraps the base context in a
 * copy of the configuration whose locale is the saved language code, so resources load in that
 * language.
 */
package com.milalor.listenaitechknock.utils.base;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.milalor.listenaitechknock.utils.sessions.RemotePrefs;
import com.milalor.listenaitechknock.utils.sessions.SharePrefs;

import java.util.Locale;

/** Base of every screen: its preferences, and the saved app language applied to its resources. */
public class BaseActivity extends AppCompatActivity {
    private SharePrefs sharePrefs;
    private RemotePrefs remotePrefs;

    @Override
    protected void attachBaseContext(Context base) {
        // The configuration is copied so the incoming resources' own configuration stays
        // unchanged.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        // Runs before onCreate, so preferences are read through the incoming base context rather
        // than getSharePrefs.
        config.setLocale(new Locale(new SharePrefs(base).getLocalizationLanguage()));
        super.attachBaseContext(base.createConfigurationContext(config));
    }

    public SharePrefs getSharePrefs() {
        if (sharePrefs == null) sharePrefs = new SharePrefs(this);
        return sharePrefs;
    }

    public RemotePrefs getRemotePrefs() {
        if (remotePrefs == null) remotePrefs = new RemotePrefs(this);
        return remotePrefs;
    }
}
