/*
 * Shows the wallpaper grid in two columns and, once the Mobile Ads SDK has initialized, a banner
 * in the ad container. The list is rebuilt from WallpaperRepository's ids each time the view is
 * created and is then passed to WallpaperAdapter. The banner load runs later, in the
 * initialization callback, independently of the grid.
 */
package app.wallpapers

import com.Huawei.Honor.View20.Stock.Wallpapers.R

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ads.banner.AdManager

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class WallpaperGridFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private val wallpapers = ArrayList<WallpaperItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.wallpaper_grid_fragment_view, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        // Both casts throw if the fragment has no context or activity when the view is created.
        val context = this.context as Context
        val adViewContainer = view.findViewById<FrameLayout>(R.id.ad_view_container)
        val activity = this.activity as Activity
        // Runs on every view creation, and each completion creates its own AdManager and adds a
        // new AdView to this view's container.
        MobileAds.initialize(activity, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                // initialization complete
                val adManager = AdManager(activity)
                // The callback can arrive after the fragment has detached, so the banner is loaded
                // only while a context is still available.
                this@WallpaperGridFragment.context?.let {
                    adManager.loadBanner(
                        adViewContainer,
                        getString(R.string.banner_Ad),
                        it
                    )
                }

            }
        })
        // The column count is fixed here, unlike the resource-based count used for the other-apps
        // grid.
        val spanCount = 2
        val gridLayoutManager = GridLayoutManager(activity, spanCount)
        // wallpapers is a field that outlives the view, so it is emptied before the ids are
        // appended again.
        wallpapers.clear()
        WallpaperRepository.getWallpaperIds().forEach {
            wallpapers.add(WallpaperItem(it))
        }
        val wallpaperAdapter = WallpaperAdapter(context, wallpapers)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = wallpaperAdapter
        return view
    }

}
