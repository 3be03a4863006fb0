/*
 * Handles a tap on one settings row. For the first two positions it inverts a stored boolean and
 * replaces that row with one showing On or Off, keeping its icon and title. It then asks the
 * adapter to redraw just that row.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;

/**
 * Row 0 flips the vibration preference and row 1 the scrolling-wallpaper preference, both read by
 * the full-screen viewer; the other rows do nothing.
 */
public final class SettingsItemClickListener implements View.OnClickListener {
    public final WallpaperSettingsAdapter adapter;
    public final int position;

    public SettingsItemClickListener(WallpaperSettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences preferences;
        String key;
        if (position == 0) {
            preferences = adapter.context.getSharedPreferences("vibrate", Context.MODE_PRIVATE);
            key = "vibrateKey";
        } else if (position == 1) {
            preferences = adapter.context.getSharedPreferences("wallpaperScale", Context.MODE_PRIVATE);
            key = "wallpaperScaleKey";
        } else {
            return;
        }
        // A missing key reads as false, so the first tap stores true; apply updates the in-memory
        // value at once and writes to disk later.
        boolean enabled = !preferences.getBoolean(key, false);
        preferences.edit().putBoolean(key, enabled).apply();
        SettingModel row = adapter.settings.get(position);
        adapter.settings.set(position, new SettingModel(row.iconResId, row.title, adapter.context.getString(enabled ? R.string.setting_on : R.string.setting_off)));
        adapter.notifyItemChanged(position);
    }
}
