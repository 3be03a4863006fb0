/*
 * Builds a grid of other apps from data bundled in the assets folder and hands it to
 * MoreAppAdapter. Each entry of the appdata array in more_app_data.json supplies a name, an icon
 * name and a package name. The icon is decoded from the assets, and entries without an icon bitmap
 * are dropped.
 */
package app.moreapps

import com.Huawei.Honor.View20.Stock.Wallpapers.R

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

class MoreAppFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.more_app_fragment_view, container, false)

        val context = activity as Context
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The column count comes from a resource, so it can differ by screen configuration.
        val spanCount = resources.getInteger(R.integer.span_count)
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)

        val moreAppItems = ArrayList<MoreAppItem>()

        try {

            // A JSONException here or in any entry stops the loop but keeps the items already
            // added, so a malformed file gives a partial or empty grid.
            val jsonObject = JSONObject(loadAppData(context)).getJSONArray("appdata")
            for (i in 0 until jsonObject.length()) {

                val item = jsonObject.getJSONObject(i)
                val appName = item.getString("appName")
                val appIcon = item.getString("appIcon")
                val appPackageName = item.getString("appPackageName")
                // For example, an appIcon of "clock" resolves to appIcon/clock.png.
                val iconPath = "appIcon/" +
                        appIcon + ".png"
                var bitmap: Bitmap? = null
                try {
                    bitmap = context.assets.open(iconPath).use { istr -> BitmapFactory.decodeStream(istr) }
                } catch (e: IOException) {
                    // missing icon: the app is left out below
                }

                // decodeStream returns null for data it cannot decode, so such entries are skipped
                // just like missing files.
                if (bitmap != null) {
                    moreAppItems.add(MoreAppItem(appName, bitmap, appPackageName))
                }

            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        recyclerView.adapter = MoreAppAdapter(context, moreAppItems)

        return view
    }

    fun loadAppData(context: Context): String {
        // Reads the whole asset as one string, using Kotlin's default UTF-8 charset, and closes
        // the reader afterwards.
        return context.assets.open("more_app_data.json").bufferedReader().use { it.readText() }
    }

}
