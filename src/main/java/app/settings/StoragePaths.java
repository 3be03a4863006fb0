/*
 * Builds a storage path string from string resources and reads the app's version name from the
 * package manager, both through the stored context.
 */
package app.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;

public final class StoragePaths {
    public final Context context;

    public StoragePaths(Context context) {
        super();
        this.context = context;
    }

    public final String getStorageDirectory() {
        StringBuilder sb;
        // Below API 29 the app name is appended straight after the location text. From 29 on, a
        // Pictures folder sits between them: location L and name N give "LN" versus
        // "L/Pictures/N".
        if (Build.VERSION.SDK_INT < 29) {
            sb = new StringBuilder();
            sb.append(this.context.getString(R.string.storage_location_text));

        } else {
            sb = new StringBuilder();
            sb.append(this.context.getString(R.string.storage_location_text));
            sb.append('/');
            sb.append(Environment.DIRECTORY_PICTURES);
            sb.append('/');
        }
        sb.append(this.context.getString(R.string.app_name));
        return sb.toString();
    }

    public final String getAppVersionName() {
        try {
            final PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (Throwable throwable) {
            // Rethrows the caught throwable unchanged, such as the checked NameNotFoundException,
            // without a throws clause. The returned type only lets this line be written as a
            // throw.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so any throwable passes through as is.
        throw (T) thrown;
    }
}
