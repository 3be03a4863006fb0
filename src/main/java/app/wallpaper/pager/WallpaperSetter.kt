/*
 * Turns a numeric option choice into a wallpaper action on the full-screen wallpaper activity it
 * holds: share, download, load, or apply the current pager page to the home screen, lock screen or
 * both. WallpaperSetter implements OptionListener, so setWallpaper(item) is its single entry
 * point. Each branch builds a ProgressTask or WallpaperTask on the activity with a status message
 * and a block, then calls execute(). The API level and device brand decide whether the block goes
 * through a permission step and which WallpaperManager call is used. Blocks that write a bitmap
 * read the ViewPager2's current item, set the activity's wallpaperSet flag, and report the outcome
 * with a colored Snackbar.
 */
package app.wallpaper.pager

import android.app.WallpaperManager
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.options.listener.OptionListener
import com.Huawei.Honor.View20.Stock.Wallpapers.R
import com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen.ViewFullScreenWallpaper
import com.google.android.material.snackbar.Snackbar
import java.io.IOException

/**
 * Every branch reads state from, and shows feedback on, the activity passed in, so one instance
 * serves that one activity.
 */
class WallpaperSetter(val wallpaper: ViewFullScreenWallpaper , value: String) : OptionListener {




    /**
     * Handles items 0 to 4; any other value matches no branch and does nothing. Each branch only
     * builds and starts a task, so the work happens when that task runs the block it was given.
     */
    override fun setWallpaper(item: Int) {

        when (item) {

            0 -> {

                // From API 23 storage access is a runtime permission, so the share call is wrapped
                // in runWithPermission; below 23 shareWallpaper is called directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    wallpaper.ProgressTask(wallpaper, "please wait...") {
                        ViewFullScreenWallpaper.runWithPermission(wallpaper) { ViewFullScreenWallpaper.shareWallpaper(wallpaper) }
                    }.execute()
                } else {
                    wallpaper.ProgressTask(wallpaper, "please wait...") { ViewFullScreenWallpaper.shareWallpaper(wallpaper) }.execute()
                }

            }
            // Same API split as item 0, but it calls downloadWallpaper and uses a WallpaperTask
            // instead of a ProgressTask.
            1 -> {
                if (Build.VERSION.SDK_INT >= 23) {
                    wallpaper.WallpaperTask(wallpaper, "Downloading Wallpaper...") {
                        ViewFullScreenWallpaper.runWithPermission(wallpaper) { ViewFullScreenWallpaper.downloadWallpaper(wallpaper) }
                    }.execute()
                } else {
                    wallpaper.WallpaperTask(wallpaper, "Downloading Wallpaper...") { ViewFullScreenWallpaper.downloadWallpaper(wallpaper) }.execute()
                }
            }
            2 -> {

                // Above API 23 the outcome depends on the brand: matching devices call
                // setHomeScreenWallpaper, and all others write both lock and home bitmaps in this
                // block.
                if (Build.VERSION.SDK_INT < 23) {
                    wallpaper.ProgressTask(wallpaper, "Loading...") { ViewFullScreenWallpaper.loadWallpaper(wallpaper) }.execute()
                } else if (Build.VERSION.SDK_INT == 23) {
                    // Only API 23 wraps the load in requestStoragePermission. Lower levels load directly,
                    // and higher levels take the paths below.
                    wallpaper.ProgressTask(wallpaper, "Wallpaper Setting...") { wallpaper.requestStoragePermission { ViewFullScreenWallpaper.loadWallpaper(wallpaper) } }.execute()
                } else {
                    // The brand is compared against three exact spellings, so any other
                    // capitalization falls through to the two-bitmap path below.
                    if (Build.BRAND == "Xiaomi" || Build.BRAND == "xiaomi" || Build.BRAND == "XIAOMI") {
                        wallpaper.WallpaperTask(wallpaper, "Wallpaper Setting...") {
                            ViewFullScreenWallpaper.setHomeScreenWallpaper(wallpaper)
                        }.execute()
                    } else {
                        // Example: on API 26 with a non-matching brand, item 2 reaches this branch
                        // and writes the lock bitmap first, then the home bitmap.
                        if (Build.VERSION.SDK_INT >= 24) {
                            wallpaper.WallpaperTask(wallpaper, "Wallpaper Setting...") {
                                // The flag is set before either bitmap is written, so it stays
                                // true even when a write fails.
                                wallpaper.wallpaperSet = true
                                val fullViewPager: ViewPager2 = wallpaper.viewPager
                                // The position is read when the block runs, so the page showing at
                                // that moment is the one applied.
                                val itemPos: Int = fullViewPager.getCurrentItem()
                                val wallpaperManager = WallpaperManager.getInstance(wallpaper)
                                try {
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        // which: 2 = lock screen, 1 = home screen
                                        wallpaperManager.setBitmap(wallpaper.getScaledWallpaper(itemPos, wallpaperManager), null, true, WallpaperManager.FLAG_LOCK)
                                        // The lock screen gets getScaledWallpaper's bitmap and the
                                        // home screen gets getWallpaperBitmap's. A null crop hint
                                        // applies the whole bitmap, and true allows backup. If the
                                        // lock write throws IOException, this home write is
                                        // skipped and the failure Snackbar appears instead.
                                        wallpaperManager.setBitmap(wallpaper.getWallpaperBitmap(itemPos, wallpaperManager), null, true, WallpaperManager.FLAG_SYSTEM)
                                        val parentLayout: View = wallpaper.findViewById(android.R.id.content)
                                        val snackMessage: String = wallpaper.getString(R.string.set_success_home_and_lock_screen)
                                        val color: String = wallpaper.getString(R.string.green)
                                        // -1 is Snackbar.LENGTH_SHORT; the snackbar is anchored to
                                        // android.R.id.content, the activity's root content view.
                                        val snack: Snackbar = Snackbar.make(parentLayout, snackMessage, -1)
                                        val snackViews: View = snack.view
                                        // parseColor throws IllegalArgumentException unless the
                                        // green string resource holds a color string it accepts,
                                        // such as #RRGGBB.
                                        snackViews.setBackgroundColor(Color.parseColor(color))
                                        val snackTv: View? = snackViews.findViewById(R.id.snackbar_text)
                                        // The cast needs the Snackbar layout to contain a view
                                        // with id snackbar_text; a null lookup makes the cast
                                        // throw.
                                        val snackTextView = snackTv as TextView
                                        // -1 is opaque white. The icon sits left of the text with
                                        // 15 px padding, and gravity 17 is Gravity.CENTER.
                                        snackTextView.setTextColor(-1)
                                        snackTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sucess, 0, 0, 0)
                                        snackTextView.setCompoundDrawablePadding(15)
                                        snackTextView.setGravity(17)
                                        snack.show()
                                    }
                                } catch (e: IOException) {
                                    // Only IOException is caught. The failure Snackbar repeats the
                                    // success styling with the red color, the error icon and the
                                    // failure message.
                                    e.printStackTrace()
                                    val parentLayoutException: View = wallpaper.findViewById(android.R.id.content)
                                    val snackMessageException: String = wallpaper.getString(R.string.set_failed_home_and_lock_screen)
                                    val colorException: String = wallpaper.getString(R.string.red)
                                    val snackException: Snackbar = Snackbar.make(parentLayoutException, snackMessageException, -1)
                                    val snackViewsException: View = snackException.view
                                    snackViewsException.setBackgroundColor(Color.parseColor(colorException))
                                    val snackTvException: View? = snackViewsException.findViewById(R.id.snackbar_text)
                                    val snackTextViewException = snackTvException as TextView
                                    snackTextViewException.setTextColor(-1)
                                    snackTextViewException.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0)
                                    snackTextViewException.setCompoundDrawablePadding(15)
                                    snackTextViewException.setGravity(17)
                                    snackException.show()
                                }
                            }.execute()
                        } else {
                            wallpaper.WallpaperTask(wallpaper, "Wallpaper Setting...") {
                                ViewFullScreenWallpaper.setHomeScreenWallpaper(wallpaper)
                            }.execute()
                        }
                    }

                }
            }
            3 -> {
                // Up to API 23 the single-argument setBitmap is used, which takes no screen flag;
                // later levels go through setHomeScreenWallpaper.
                if (Build.VERSION.SDK_INT <= 23) {
                    wallpaper.WallpaperTask(wallpaper, "Wallpaper Setting...") {
                        wallpaper.wallpaperSet = true
                        val fullViewPager = wallpaper.viewPager
                        val itemPosition = fullViewPager.currentItem
                        val wallpaperManager = WallpaperManager.getInstance(wallpaper)
                        try {
                            // Only the bitmap from getWallpaperBitmap is written on this path;
                            // getScaledWallpaper is not called.
                            wallpaperManager.setBitmap(wallpaper.getWallpaperBitmap(itemPosition,wallpaperManager))
                            val parentLayout: View = wallpaper.findViewById(android.R.id.content)
                            val snackMessage = wallpaper.getString(R.string.set_success_home_screen)
                            val color = wallpaper.getString(R.string.green)
                            val snack = Snackbar.make(parentLayout, snackMessage, -1)
                            val snackViews = snack.view
                            snackViews.setBackgroundColor(Color.parseColor(color))
                            val snackTv: View? = snackViews.findViewById(R.id.snackbar_text)
                            val snackTextView = snackTv as TextView
                            snackTextView.setTextColor(-1)
                            snackTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sucess, 0, 0, 0)
                            snackTextView.setCompoundDrawablePadding(15)
                            snackTextView.setGravity(17)
                            snack.show()
                        } catch (e: IOException) {
                            // A failed write shows the home-screen failure message in red with the
                            // error icon, styled like the success Snackbar.
                            e.printStackTrace()
                            val parentLayoutException: View = wallpaper.findViewById(android.R.id.content)
                            val snackMessageException = wallpaper.getString(R.string.set_failed__home_screen)
                            val colorException = wallpaper.getString(R.string.red)
                            val snackException = Snackbar.make(parentLayoutException, snackMessageException, -1)
                            val snackViewsException = snackException.view
                            snackViewsException.setBackgroundColor(Color.parseColor(colorException))
                            val snackTvException: View? = snackViewsException.findViewById(R.id.snackbar_text)
                            val snackTextViewException = snackTvException as TextView
                            snackTextViewException.setTextColor(-1)
                            snackTextViewException.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0)
                            snackTextViewException.setCompoundDrawablePadding(15)
                            snackTextViewException.setGravity(17)
                            snackException.show()
                        }

                    }.execute()
                } else {
                    wallpaper.WallpaperTask(wallpaper, "Wallpaper Setting...") {
                        ViewFullScreenWallpaper.setHomeScreenWallpaper(wallpaper)
                    }.execute()
                }
            }
            // Item 4 has no permission or brand split, and the API level is checked inside the
            // block. The task is therefore created and started on every level, even where nothing
            // is written.
            4 -> {
                wallpaper.WallpaperTask(wallpaper, "Wallpaper Setting...") {
                    wallpaper.wallpaperSet = true
                    val fullViewPager: ViewPager2 = wallpaper.viewPager
                    val itemPos = fullViewPager.getCurrentItem()
                    val wallpaperManager = WallpaperManager.getInstance(wallpaper)
                    try {
                        // FLAG_LOCK needs the four-argument setBitmap, available from API 24.
                        // Below that only a Toast is shown, yet wallpaperSet has already been set
                        // to true.
                        if (Build.VERSION.SDK_INT >= 24) {
                            // which: 2 = lock screen
                            wallpaperManager.setBitmap(wallpaper.getScaledWallpaper(itemPos,wallpaperManager), null, true, WallpaperManager.FLAG_LOCK)
                            val parentLayout: View = wallpaper.findViewById(android.R.id.content)
                            val snackMessages = wallpaper.getString(R.string.set_success_lock_screen)
                            val color = wallpaper.getString(R.string.green)
                            val snacks = Snackbar.make(parentLayout, snackMessages, -1)
                            val snackViews = snacks.view
                            snackViews.setBackgroundColor(Color.parseColor(color))
                            val snackTv: View? = snackViews.findViewById(R.id.snackbar_text)
                            val snackTextViews = snackTv as TextView
                            snackTextViews.setTextColor(-1)
                            snackTextViews.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sucess, 0, 0, 0)
                            snackTextViews.setCompoundDrawablePadding(15)
                            snackTextViews.setGravity(17)
                            snacks.show()
                        } else {
                            // The Toast text is a literal rather than a string resource, and it
                            // uses the activity as its context.
                            Toast.makeText(wallpaper, "Sorry your device does not allow lock screen wallpaper setting", Toast.LENGTH_LONG).show()
                        }
                    } catch (e1: IOException) {
                        // A failed lock write shows set_failed_lock_screen on the red background
                        // with the error icon, using the same layout rules as the success case.
                        e1.printStackTrace()
                        val parentLayout: View = wallpaper.findViewById(android.R.id.content)
                        val snackMessage = wallpaper.getString(R.string.set_failed_lock_screen)
                        val colors = wallpaper.getString(R.string.red)
                        val snack = Snackbar.make(parentLayout, snackMessage, -1)
                        val views = snack.view
                        views.setBackgroundColor(Color.parseColor(colors))
                        val snackTextView: View? = views.findViewById(R.id.snackbar_text)
                        val textvw = snackTextView as TextView
                        textvw.setTextColor(-1)
                        textvw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0)
                        textvw.setCompoundDrawablePadding(15)
                        textvw.setGravity(17)
                        snack.show()
                    }
                }.execute()
            }
        }
    }
}
