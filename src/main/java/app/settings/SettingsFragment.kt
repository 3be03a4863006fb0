/*
 * Builds the settings screen as a vertical list of four rows, each with an icon, a title and a
 * description computed once when the view is created. The adapter is made before the rows are
 * added because the storage and version rows take their text from its paths. The first two rows
 * show On or Off for the preferences that SettingsItemClickListener flips.
 */
package app.settings

import com.Huawei.Honor.View20.Stock.Wallpapers.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SettingsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.settings_fragment_view, container, false)
        // The cast throws if the fragment is not attached to an activity.
        val context = activity as Context
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        val settings = ArrayList<SettingModel>()
        val adapter = WallpaperSettingsAdapter(context, settings)
        // The rows follow SettingsItemClickListener's positions: the two preferences the viewer
        // reads, then the storage folder and the version.
        settings.add(SettingModel(R.drawable.ic_setting_vibration, getString(R.string.setting_vibration), onOff(context, "vibrate", "vibrateKey")))
        settings.add(SettingModel(R.drawable.ic_setting_scrolling, getString(R.string.setting_scrolling), onOff(context, "wallpaperScale", "wallpaperScaleKey")))
        settings.add(SettingModel(R.drawable.ic_setting_storage, getString(R.string.setting_storage), adapter.paths.storageDirectory))
        settings.add(SettingModel(R.drawable.icon_android, getString(R.string.setting_version), adapter.paths.appVersionName))
        recyclerView.adapter = adapter
        return view
    }

    /**
     * A missing preference reads as false, so a fresh install shows Off; name and key must match
     * those the click listener writes.
     */
    private fun onOff(context: Context, name: String, key: String): String {
        val enabled = context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false)
        return getString(if (enabled) R.string.setting_on else R.string.setting_off)
    }
}
