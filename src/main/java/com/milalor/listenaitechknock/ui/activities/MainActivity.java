/*
 * Hosts the Home, Library and Settings fragments, swapped into R.id.main by the bottom navigation.
 * It keeps the text to speak and the chosen voice in static fields that other screens read and
 * write, and on create it rebuilds selectedVoice from the JSON saved in SharePrefs. A picture
 * comes either from the camera, once the camera permission is granted, written to a cache file
 * through a FileProvider URI, or from the gallery, copied into a new cache file. That file's path
 * then goes to ImageCropActivity.
 */
package com.milalor.listenaitechknock.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.Voice;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.milalor.listenaitechknock.R;
import com.milalor.listenaitechknock.ui.fragments.HomeFragment;
import com.milalor.listenaitechknock.ui.fragments.LibraryFragment;
import com.milalor.listenaitechknock.ui.fragments.SettingsFragment;
import com.milalor.listenaitechknock.utils.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * The main screen: Home, Library and Settings behind the bottom navigation. It holds the text to
 * speak and the chosen voice for the other screens, and takes pictures from the camera or the
 * gallery on to ImageCropActivity.
 */
public class MainActivity extends BaseActivity {
    /**
     * Static, so it outlives this activity and is shared with any screen in the process; it starts
     * empty.
     */
    public static String textToSpeak = "";
    /**
     * Null when no voice is saved or the saved JSON can't be read.
     */
    public static Voice selectedVoice;
    private static final int CAMERA_REQUEST = 1001;
    private static final int GALLERY_REQUEST = 1003;
    private static final int CAMERA_PERMISSION = 1004;
    /**
     * Kept so onActivityResult knows which file the camera wrote, since the capture is told to
     * write to this file's URI.
     */
    private File photoFile;

    public static void setTextToSpeak(String text) {
        textToSpeak = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        selectedVoice = readVoice(getSharePrefs().getVoice());
        BottomNavigationView navigation = findViewById(R.id.bottomNavigationView);
        navigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            // Any item other than Library or Settings shows Home, and each selection builds a new
            // fragment.
            showFragment(id == R.id.nav_library ? new LibraryFragment()
                    : id == R.id.nav_settings ? new SettingsFragment() : new HomeFragment());
            return true;
        });
        // Only on a first start; after recreation the fragment manager restores the shown fragment
        // itself.
        if (savedInstanceState == null) showFragment(new HomeFragment());
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main, fragment).commit();
    }

    /** The voice stored by SelectVoiceActivity as JSON; "abc" (or anything unreadable) means none. */
    static Voice readVoice(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Stored as language_country_variant, and the limit of 3 keeps any further underscores
            // in the variant; e.g. "en_US" gives language "en", country "US" and an empty variant.
            String[] locale = object.getString("locale").split("_", 3);
            // Features are one comma-separated string; an absent or empty value gives an empty
            // set.
            String features = object.optString("features", "");
            return new Voice(object.getString("name"),
                    new Locale(locale[0], locale.length > 1 ? locale[1] : "", locale.length > 2 ? locale[2] : ""),
                    object.getInt("quality"), object.getInt("latency"),
                    object.getBoolean("networkConnectionRequired"),
                    features.isEmpty() ? new HashSet<>() : new HashSet<>(Arrays.asList(features.split(","))));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Takes a picture with the camera (asking for the permission first) or picks one from the gallery. */
    public void checkPermissions(boolean camera) {
        if (!camera) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_REQUEST);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CAMERA_PERMISSION) return;
        // An empty result, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Toast.makeText(this, granted ? R.string.permission_granted : R.string.permission_denied, Toast.LENGTH_SHORT).show();
        if (granted) openCamera();
    }

    private File newImageFile() {
        File dir = new File(getCacheDir(), "images");
        dir.mkdirs();
        // The current time in milliseconds gives each picture its own name.
        return new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
    }

    private void openCamera() {
        photoFile = newImageFile();
        // The authority is the package name plus ".provider", which must match the app's
        // FileProvider, and that provider's paths must include cache/images.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == CAMERA_REQUEST && photoFile != null) {
            openCrop(photoFile);
        } else if (requestCode == GALLERY_REQUEST && data != null && data.getData() != null) {
            File file = newImageFile();
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read signals the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                // Cropping opens only after a full copy; any failure shows the retry toast
                // instead.
                openCrop(file);
            } catch (Exception e) {
                // A null stream from the resolver also ends here, since every Exception is caught.
                Toast.makeText(this, R.string.please_try_again_later, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openCrop(File file) {
        startActivity(new Intent(this, ImageCropActivity.class).putExtra("imagePath", file.getAbsolutePath()));
    }

    @Override
    public void onBackPressed() {
        // Back always asks through this dialog; yes closes this activity and those below it in the
        // task.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            dialog.dismiss();
            finishAffinity();
        });
        dialog.findViewById(R.id.no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
