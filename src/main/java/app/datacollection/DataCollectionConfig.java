/*
 * Works out once, in the constructor, whether automatic data collection is enabled, and caches the
 * answer in the public dataCollectionEnabled field. The preference file name is a fixed prefix
 * plus the caller's persistence key, so each key keeps its own settings. The options publisher is
 * only stored here.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public class DataCollectionConfig {
    public final Publisher options;
    public final SharedPreferences preferences;
    public boolean dataCollectionEnabled;
    public final Context context;

    public DataCollectionConfig(Context context, String persistenceKey, Publisher options) {
        // From API 24 the context is replaced by its device-protected storage context; older
        // versions keep the caller's context.
        context = Build.VERSION.SDK_INT >= 24 ? ContextCompat.createDeviceProtectedStorageContext(context) : context;
        this.context = context;
        this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.options = options;
        // Must run last, because readAutoDataCollectionEnabled reads the preferences and context
        // fields assigned just above.
        this.dataCollectionEnabled = this.readAutoDataCollectionEnabled();
    }

    // Stored preference first, then the manifest meta-data, defaulting to enabled.
    private boolean readAutoDataCollectionEnabled() {
        boolean bl = true;
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            return this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            Bundle bundle;
            ApplicationInfo applicationInfo;
            PackageManager packageManager = this.context.getPackageManager();
            // Any gap in this chain leaves bl at true: no package manager, no application info, no
            // meta-data bundle, or a bundle without the key.
            if (packageManager != null && (applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128)) != null && (bundle = applicationInfo.metaData) != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                bl = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
            }
            return bl;
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // A package name the manager can't find also counts as enabled.
            return true;
        }
    }

}
