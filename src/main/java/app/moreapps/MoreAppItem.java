/*
 * Immutable value holding an app's display name, icon bitmap and package name, with equality,
 * hashing and text form all built from those three fields.
 */
package app.moreapps;

import android.graphics.Bitmap;

import app.util.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAppItem {
    public final String appName;
    public final Bitmap appIcon;
    public final String appPackageName;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoreAppItem)) {
            return false;
        }
        MoreAppItem moreAppItem = (MoreAppItem) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so any field
        // may be null here.
        return Intrinsics.areEqual(this.appName, moreAppItem.appName) && Intrinsics.areEqual(this.appIcon, moreAppItem.appIcon) && Intrinsics.areEqual(this.appPackageName, moreAppItem.appPackageName);
    }

    @Override
    public int hashCode() {
        String str = this.appName;
        int i = 0;
        // Combines the three field hashes with a multiplier of 31 and counts null fields as 0: the
        // result is (h(name) * 31 + h(icon)) * 31 + h(pkg), so an item with all three fields null
        // hashes to 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Bitmap bitmap = this.appIcon;
        int hashCode2 = (hashCode + (bitmap != null ? bitmap.hashCode() : 0)) * 31;
        String str2 = this.appPackageName;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder append = AppHelpers.newBuilder("ViewMoreAppsModel(appName=").append(this.appName).append(", appIcon=").append(this.appIcon).append(", appPackageName=");
        return AppHelpers.appendTwo(append, this.appPackageName, ")");
    }

    public MoreAppItem(String str, Bitmap bitmap, String str2) {
        this.appName = str;
        this.appIcon = bitmap;
        this.appPackageName = str2;
    }
}
