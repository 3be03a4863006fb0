/*
 * Shows the bundled wallpapers full screen in a swipeable pager and lets the user share, save or
 * apply the current one through a circle menu. onCreate fills the pager from WallpaperRepository
 * and builds the menu for the device. It also starts the ads SDK, which creates adManager later,
 * asynchronously. The companion functions read viewPager.currentItem and decode that resource,
 * then write a JPEG for a chooser, insert it into the gallery or hand it to WallpaperManager.
 * Chooser results return to onActivityResult under codes 101 and 2000, where a shared-preferences
 * counter rises and checkAndShowRating may show an interstitial or the in-app rating flow.
 */
package com.Huawei.Honor.View20.Stock.Wallpapers.wallpaperfullscreen

import app.ads.banner.AdManager
import app.ads.banner.AlertDialogHelper
import app.ads.banner.LoadingDialog
import app.ads.banner.ReviewRequestListener
import app.wallpaper.pager.WallpaperPagerAdapter
import app.wallpaper.pager.WallpaperSetter
import app.wallpapers.WallpaperItem
import app.wallpapers.WallpaperRepository

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager2.widget.ViewPager2

import com.Huawei.Honor.View20.Stock.Wallpapers.R
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.hitomi.cmlibrary.CircleMenu
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

class ViewFullScreenWallpaper : AppCompatActivity() {

    /**
     * Pager whose current item is the index every companion function uses to pick the wallpaper
     * resource; it is assigned in onCreate and read from outside through the activity reference.
     */
    lateinit var viewPager: ViewPager2
    /**
     * Stays null until MobileAds reports initialisation complete in onCreate, so every use here
     * goes through ?., a null check or an elvis return.
     */
    var adManager: AdManager? = null
    /**
     * Taken from VIBRATOR_SERVICE in onCreate; vibrateIfEnabled uses it without a check, so
     * vibration can only be requested after onCreate.
     */
    lateinit var vibrator: Vibrator
    /**
     * Menu whose entries onCreate picks per device; onBackPressed reads and changes its status
     * before the activity finishes.
     */
    lateinit var circleMenu: CircleMenu
    /**
     * Number of interstitials shown from checkAndShowRating in this activity instance; once it
     * exceeds 3, onActivityResult and WallpaperTask stop calling checkAndShowRating.
     */
    var adCount = 0
    /**
     * Created in onCreate and used only for the low-storage alert; while it is null the ?. calls
     * show nothing.
     */
    var alertHelper: AlertDialogHelper? = null
    /**
     * Single dialog shared by WallpaperTask and ProgressTask through progressOf, so both tasks
     * show and dismiss the same instance.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Set by setHomeScreenWallpaper; WallpaperTask treats it as a second reason, besides the
     * stored PERMISSIONKEY flag, to schedule the rating check.
     */
    var wallpaperSet = false

    /**
     * Filled in onCreate with one item per repository id in the same order, so a pager position is
     * also an index into WallpaperRepository.getWallpaperIds().
     */
    val wallpapers = ArrayList<WallpaperItem>()

    /**
     * Decodes the raw resource at position i and scales it to the desired size WallpaperManager
     * reports after being told the screen size. The result therefore matches one screen unless the
     * manager adjusts the suggestion. The !! throws a NullPointerException if the repository holds
     * a null id at that index.
     */
    fun getScaledWallpaper(i: Int,wallpaperManager : WallpaperManager): Bitmap {
        val height: Int = applicationContext.resources.displayMetrics.heightPixels
        val width: Int = applicationContext.resources.displayMetrics.widthPixels
        wallpaperManager.suggestDesiredDimensions(width, height)
        val desiredMinimumWidth = wallpaperManager.desiredMinimumWidth
        val desiredMinimumHeight = wallpaperManager.desiredMinimumHeight
        val res: Resources = this.resources
        val resourceId = WallpaperRepository.getWallpaperIds()[i]
        val scaledWallpaper= Bitmap.createScaledBitmap(
            BitmapFactory.decodeStream(
                res.openRawResource(
                    resourceId!!
                )
            ), desiredMinimumWidth, desiredMinimumHeight, true
        )
        return scaledWallpaper
    }

    /**
     * Picks a sizing by the boolean wallpaperScaleKey in the wallpaperScale preferences, default
     * false. When it is off, getScaledWallpaper fits the image to a single screen. When it is on,
     * the image is sized for a surface twice the screen width, with its height following the
     * image's aspect ratio.
     */
    fun getWallpaperBitmap(i: Int, wallpaperManager: WallpaperManager): Bitmap {
        val preferences = getSharedPreferences("wallpaperScale", MODE_PRIVATE)
        val scale : Boolean = preferences.getBoolean("wallpaperScaleKey",false)

        if (scale){
            val bitmap = BitmapFactory.decodeStream(
                this.resources.openRawResource(WallpaperRepository.getWallpaperIds()[i])
            )
            val displayMetricsHeight: Int = applicationContext.resources.displayMetrics.heightPixels
            val displayMetricsWidth :Int = applicationContext.resources.displayMetrics.widthPixels*2
            // For example, a 1080-pixel-wide screen doubled to 2160, with a bitmap 1000 wide,
            // gives 2.16.
            val resizedWidth: Float = displayMetricsWidth.toFloat() / bitmap.width
            // This multiplies the ratio above by the bitmap height, keeping the image's
            // proportions. With a ratio of 2.16 and a height of 1500, it suggests 3240.
            val resizedHeight: Int = (resizedWidth * bitmap.height).toInt()
            wallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f)
            wallpaperManager.suggestDesiredDimensions(displayMetricsWidth,resizedHeight)


            // Reads the desired size back from the manager instead of reusing the computed
            // numbers, so the bitmap follows whatever the manager accepted from the suggestion
            // above.
            return Bitmap.createScaledBitmap(
                bitmap,
                wallpaperManager.desiredMinimumWidth,
                wallpaperManager.desiredMinimumHeight,
                true
            )
        }else
        {
            return getScaledWallpaper(i,wallpaperManager)
        }
    }

    /**
     * Chooses between an interstitial, the in-app rating flow or nothing, after a set, save or
     * share. With a network, a draw of 0 from 0..2 takes the interstitial path; otherwise the
     * rating flow runs once the stored counter has reached 8. Without a network it only vibrates.
     * Both showing paths clear adAllowed first, which stops onBackPressed from showing another
     * interstitial.
     */
    fun checkAndShowRating() {
        val random = Random()
        val number = random.nextInt(3)
        val preferences = getSharedPreferences("Show_ratting_Dialog", MODE_PRIVATE)
        Log.d("TAG", "number ${preferences.getInt("Show_ratting_Dialog_Key", 0)}")
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        // With no active connected network neither an ad nor the rating flow is attempted; only
        // the vibration and a log line happen.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            val netInfo = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            val isConnected: Boolean = netInfo != null && netInfo.isConnected
            val isNumberZero = number == 0

            // isConnected was just re-read and is normally true here, so this usually reduces to
            // number == 0, about one call in three. Example: number 1 compares false with true and
            // goes to the rating branch.
            if (isConnected == isNumberZero) {
                vibrateIfEnabled()
                if (isFinishing) {
                    return
                }

                // If the ads SDK has not created adManager yet, the elvis return leaves without
                // showing anything. adAllowed is cleared even when no interstitial is loaded and
                // the method returns early.
                adManager?.let { manager ->
                    adAllowed = false
                    if (manager.interstitialAd == null) {
                        return
                    }
                    manager.showInterstitial()
                    // Counted only after showInterstitial is called, so an attempt with no loaded
                    // ad does not count toward the limit of 3.
                    adCount++
                    Log.d("TAG", "Show Ads Maximum Ads : $adCount")
                } ?: return

            } else {
                val preferences = getSharedPreferences("Show_ratting_Dialog", MODE_PRIVATE)
                val ratingCount = preferences.getInt("Show_ratting_Dialog_Key", 0)
                // The counter is raised by incrementRatingCount and by shareWallpaper; eight
                // recorded actions unlock the rating flow.
                val isRatingCountMaxReached = ratingCount >= 8
                vibrateIfEnabled()

                // With isConnected true this fires only when ratingCount is 8 or more; a count of
                // 5 gives false and falls through to the log line.
                if (isConnected == isRatingCountMaxReached) {
                    if (isFinishing) {
                        return
                    }
                    adAllowed = false
                    val editor = getSharedPreferences("Show_ratting_Dialog", MODE_PRIVATE).edit()
                    // Resets the counter to 1 rather than 0, so seven more increments bring it
                    // back to 8 and allow the prompt again.
                    editor.putInt("Show_ratting_Dialog_Key", 1)
                    editor.apply()
                    // The library's dialog activity is enabled by class name right before the
                    // request, and DONT_KILL_APP keeps this running process alive while the
                    // component state changes.
                    this.packageManager.setComponentEnabledSetting(ComponentName(this.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    val context: Context? = applicationContext
                    val reviewManager = ReviewManagerFactory.create(context ?: this)
                    // requestReviewFlow is asynchronous; the listener receives the manager and
                    // this activity and handles the completed request.
                    reviewManager.requestReviewFlow().addOnCompleteListener(ReviewRequestListener(reviewManager, this))
                    Log.d("TAG", "Show Ratting Dialog")
                } else {
                    Log.d("TAG", "Else Nothing Show")
                }
            }
        } else {
            vibrateIfEnabled()
            Log.d("TAG", "Else 1 Nothing Show")
        }
    }



    /**
     * Read-modify-write of Show_ratting_Dialog_Key starting from 0. apply() writes to disk
     * asynchronously but updates the in-memory preferences at once, so two quick calls each still
     * add one.
     */
    fun incrementRatingCount(context: Context) {
        val editor = context.getSharedPreferences("Show_ratting_Dialog", MODE_PRIVATE).edit()
        editor.putInt("Show_ratting_Dialog_Key", context.getSharedPreferences("Show_ratting_Dialog", MODE_PRIVATE).getInt("Show_ratting_Dialog_Key", 0) + 1)
        editor.apply()
    }
    /**
     * Gives an 80 ms buzz only when vibrateKey in the vibrate preferences is true, default false.
     * From API 26 it uses a one-shot VibrationEffect, where -1 is the default amplitude. Older
     * devices use the deprecated millisecond overload.
     */
    fun vibrateIfEnabled() {
        val preferences = getSharedPreferences("vibrate", MODE_PRIVATE)
        val isVibrationEnabled = preferences.getBoolean("vibrateKey", false)

        if (isVibrationEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(80, -1))
            } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(80)
        }
    } else {
    Log.d("VIBRATE", "Disable")
    }
 }

    /**
     * Receives the chooser results started by loadWallpaper under 101 and by shareWallpaper under
     * 2000. Only RESULT_OK shows a green snackbar. The rating check runs only while adCount is 3
     * or less.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 101 comes from loadWallpaper. Every result, including cancel, bumps the rating
        // counter.
        if (requestCode == 101) {
            incrementRatingCount(this)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Both branches show the same success snackbar; the only difference is whether
                    // checkAndShowRating runs before it.
                    if (adCount <= 3) {
                        checkAndShowRating()
                        Snackbar.make(
                            this.findViewById(android.R.id.content),
                            "Wallpaper Set Success",
                            Snackbar.LENGTH_LONG,

                            ).apply {
                            // R.string.green must hold a colour string such as a hex value;
                            // Color.parseColor throws IllegalArgumentException otherwise.
                            view.setBackgroundColor(Color.parseColor(getString(R.string.green)))
                            (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).apply {
                                setTextColor(Color.WHITE)
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sucess, 0, 0, 0)
                                compoundDrawablePadding = 15
                                gravity = Gravity.CENTER
                            }
                            show()
                        }
                    } else {
                        Snackbar.make(this.findViewById(android.R.id.content), "Wallpaper Set Success", Snackbar.LENGTH_LONG).apply {
                            view.setBackgroundColor(Color.parseColor(getString(R.string.green)))
                            (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).apply {
                                setTextColor(Color.WHITE)
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sucess, 0, 0, 0)
                                compoundDrawablePadding = 15
                                gravity = Gravity.CENTER
                            }
                            show()
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Log.i("Tag" ,"Wallpaper set Canceled")
                }
                else -> {
                    Toast.makeText(this, "Wallpaper Set Failed", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Share results raise the counter as well, on top of the raise shareWallpaper makes before
        // launching the chooser while RattingDoneKey is unset. One completed share can therefore
        // add two.
        if(requestCode == 2000)
        {
            incrementRatingCount(this)
            when (resultCode){
                Activity.RESULT_OK ->{
                    if (adCount <= 3) {
                        checkAndShowRating()
                    }
                    Snackbar.make(this.findViewById(android.R.id.content),
                        "Wallpaper Share Completed",
                        Snackbar.LENGTH_LONG).apply {
                        view.setBackgroundColor(Color.parseColor(getString(R.string.green)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                        }
                        show()
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Log.i("Tag","Share Canceled")
                }
                else ->{
                    Toast.makeText(this, "Wallpaper Share Failed", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Closes the menu if its status is 2. Then, on a connected device, it shows an interstitial
     * with a one-in-two chance, only while adManager exists and adAllowed is still true. Finally
     * it lets the activity handle back as usual.
     */
    override fun onBackPressed() {
        // Close the circle menu if it is open
        if (circleMenu.status == 2) {
            circleMenu.status = 32
            circleMenu.closeMenu()
        }
        val random = Random()
        val activeNetworkInfo = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            // nextInt(2) yields 0 or 1, so about half of the qualifying back presses request an
            // ad; after checkAndShowRating has cleared adAllowed, none do.
            if (adManager != null && random.nextInt(2) == 0 && adAllowed) {
                adManager!!.showInterstitial()
            }
        }
        // Called after the interstitial request, so the ad is requested before the activity
        // finishes.
        super.onBackPressed()
    }


    /**
     * Sets up everything the companion functions rely on: the dialogs, the pager, the vibrator and
     * the menu. Ads start asynchronously, so adManager may still be null after this returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallpaper_full_screen_activity_view)
        val actionBar = supportActionBar
        actionBar?.hide()
        // Initialize AlertDialogHelper
        alertHelper = AlertDialogHelper(this)
        loadingDialog = LoadingDialog(this)
        // Page to open, from the launching intent; 0 when the extra is missing.
        val wallpaperPosition = intent.getIntExtra("wallpaperPosition", 0)
        viewPager = findViewById(R.id.viewPager)
        // The list belongs to this activity instance, so a recreated activity starts with an empty
        // list and holds each id once.
        WallpaperRepository.getWallpaperIds().forEach { resourceId ->
            wallpapers.add(WallpaperItem(resourceId))
        }
        val wallpaperPagerAdapter = WallpaperPagerAdapter(this, wallpapers)
        viewPager.adapter = wallpaperPagerAdapter
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(wallpaperPosition,false)
        viewPager.currentItem = wallpaperPosition

        val mAdViewContainer: FrameLayout = findViewById(R.id.ad_view_container)
        // Runs once the ads SDK finishes initialising. Only then is adManager created and given
        // both interstitial unit ids. It then loads one of them, chosen at random, and loads the
        // banner into ad_view_container.
        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                adManager = AdManager(this@ViewFullScreenWallpaper)
                val listBuilderOf = listOf(getString(R.string.interstitial_Ads), getString(R.string.interstitial_seconds_Ads))
                // A random index 0 or 1 over the two-element list picks which interstitial unit
                // loads first.
                val adsId = listBuilderOf[Random().nextInt(listBuilderOf.size)]
                adManager!!.adsUnit0 = getString(R.string.interstitial_Ads)
                adManager!!.adsUnit1 = getString(R.string.interstitial_seconds_Ads)
                adManager!!.loadInterstitial(adsId)
                adManager!!.loadBanner(mAdViewContainer, getString(R.string.banner_Ad),this@ViewFullScreenWallpaper)
            }
        })


        val vibratorService = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator = vibratorService
        circleMenu = findViewById(R.id.circle_menu)
        // Build.BRAND is compared with three exact spellings below and passed on to
        // WallpaperSetter.
        val brand = Build.BRAND
        val wallpaperManager = WallpaperManager.getInstance(this)
        val mainMenuColor = Color.parseColor(getString(R.string.circleButton))
        // Main button colour and its open/close icons, centred on the menu
        circleMenu.apply {
            m = resources.getDrawable(R.drawable.ic_add)
            n = resources.getDrawable(R.drawable.ic_close)
            l = mainMenuColor
            m.setBounds(
                r - e / 2,
                s - e / 2,
                r + e / 2,
                s + e / 2
            )
            n.setBounds(
                r - e / 2,
                s - e / 2,
                r + e / 2,
                s + e / 2
            )
        }
        when {
            // The first matching branch wins. API 23 and below get four entries, without the
            // ic_lock one, whatever the brand. The brand check is reached only on newer devices.
            Build.VERSION.SDK_INT <= 23 -> {
                circleMenu.apply {
                    addSubMenu(Color.parseColor(getString(R.string.first_button)), R.drawable.ic_share)
                    addSubMenu(Color.parseColor(getString(R.string.second_button)), R.drawable.ic_download)
                    addSubMenu(Color.parseColor(getString(R.string.third_button)), R.drawable.ic_phone)
                    addSubMenu(Color.parseColor(getString(R.string.five_button)), R.drawable.ic_wallpaper)
                }
            }

            // Matches only these three exact spellings; any other casing falls to the else branch.
            // Matching devices get three entries.
            brand == "Xiaomi" || brand == "xiaomi" || brand == "XIAOMI" -> {
                circleMenu.apply {
                    addSubMenu(Color.parseColor(getString(R.string.first_button)), R.drawable.ic_share)
                    addSubMenu(Color.parseColor(getString(R.string.second_button)), R.drawable.ic_download)
                    addSubMenu(Color.parseColor(getString(R.string.third_button)), R.drawable.ic_wallpaper)
                }
            }

            else -> {
                // Five entries only when the system both allows and supports setting wallpapers;
                // otherwise the same three entries as the branch above.
                if (wallpaperManager.isSetWallpaperAllowed && wallpaperManager.isWallpaperSupported) {
                    circleMenu.apply {
                        addSubMenu(Color.parseColor(getString(R.string.first_button)), R.drawable.ic_share)
                        addSubMenu(Color.parseColor(getString(R.string.second_button)), R.drawable.ic_download)
                        addSubMenu(Color.parseColor(getString(R.string.third_button)), R.drawable.ic_phone)
                        addSubMenu(Color.parseColor(getString(R.string.five_button)), R.drawable.ic_wallpaper)
                        addSubMenu(Color.parseColor(getString(R.string.four_button)), R.drawable.ic_lock)
                    }
                } else {
                    circleMenu.apply {
                        addSubMenu(Color.parseColor(getString(R.string.first_button)), R.drawable.ic_share)
                        addSubMenu(Color.parseColor(getString(R.string.second_button)), R.drawable.ic_download)
                        addSubMenu(Color.parseColor(getString(R.string.third_button)), R.drawable.ic_wallpaper)
                    }
                }
            }
        }

        // The listener receives the brand, but not the SDK level or the WallpaperManager checks
        // that also shaped the entries. Each branch above still starts with share then download.
        circleMenu.optionListener = WallpaperSetter(this, brand)
    }

    /**
     * True only when both write and read external storage are granted; one without the other
     * counts as not granted. loadWallpaper and runWithPermission branch on this.
     */
    fun hasStoragePermissions(): Boolean {
        val resultWrite: Int = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val resultRead: Int = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        return resultWrite == PackageManager.PERMISSION_GRANTED &&
                resultRead == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Writes the current page as a full-quality JPEG named temporary.jpg and offers it to apps
         * that accept ACTION_ATTACH_DATA, under request code 101. Up to API 29 the file goes to
         * the public Pictures folder; above that, to the external cache dir. The chooser starts
         * only if both storage permissions are granted, on every API level; otherwise a red
         * snackbar appears.
         */
        @JvmStatic
        fun loadWallpaper(context: ViewFullScreenWallpaper) {
            @Suppress("DEPRECATION", "DEPRECATION") val pos = context.viewPager.currentItem
            val imagePath: Uri
            val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, WallpaperRepository.getWallpaperIds()[pos])
            val file: File
            // This check is <= 29, while shareWallpaper uses < 29, so on API 29 this writes to
            // public Pictures but sharing uses app-specific storage.
            if (Build.VERSION.SDK_INT <= 29) {
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                val myDir = File(path)
                myDir.mkdirs()
                val filename = "temporary.jpg"
                file = File(myDir, filename)
                // Deleting first means the previous temporary file is replaced, whichever
                // wallpaper it held.
                if (file.exists()) file.delete()
                try {
                    file.createNewFile()
                    // use closes the stream even if compress throws; quality 100 is the JPEG
                    // maximum.
                    FileOutputStream(file).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }
                } catch (e: IOException) {
                    Snackbar.make(
                        context.findViewById(android.R.id.content),
                        "Wallpaper Set Failed. Please Allow Permission",
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_error,
                                0,
                                0,
                                0
                            )
                            textView.compoundDrawablePadding = 15
                            textView.gravity = Gravity.CENTER
                            show()
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // No delete here: opening a FileOutputStream truncates an existing file.
                file = File(context.externalCacheDir, "temporary.jpg")
                try {
                    FileOutputStream(file).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.flush()
                    }
                } catch (e: IOException) {
                    Snackbar.make(
                        context.findViewById(android.R.id.content),
                        "Wallpaper Set Failed. Please Allow Permission",
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_error,
                                0,
                                0,
                                0
                            )
                            textView.compoundDrawablePadding = 15
                            textView.gravity = Gravity.CENTER
                            show()
                            e.printStackTrace()
                        }
                    }
                }
            }
            if (context.hasStoragePermissions()) {
                try {
                    val applicationContext = context.applicationContext
                    // The authority is the package name plus ".provider". It must match a
                    // FileProvider declared for the app, and that provider's paths must cover the
                    // directory chosen above.
                    imagePath = FileProvider.getUriForFile(
                        context,
                        applicationContext.packageName + ".provider",
                        file
                    )
                    // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI
                    // without storage permission; the mimeType extra repeats the type for
                    // receivers that read it from extras.
                    val intent = Intent(Intent.ACTION_ATTACH_DATA)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .setDataAndType(
                            imagePath,
                            "image/*"
                        )
                        .putExtra("mimeType", "image/*")
                    // The result comes back through onActivityResult under 101, which raises the
                    // rating counter for any result code.
                    context.startActivityForResult(
                        Intent.createChooser(
                            intent,
                            "Set as Wallpaper "
                        ), 101
                    )
                    // The scan starts right after the chooser launches, so a file written to
                    // Pictures becomes visible to media apps.
                    context.scanMediaFile(file.absolutePath)
                } catch (e: IOException) {
                    Snackbar.make(
                        context.findViewById(android.R.id.content),
                        "Wallpaper Set Failed. Please Allow Permission",
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_error,
                                0,
                                0,
                                0
                            )
                            textView.compoundDrawablePadding = 15
                            textView.gravity = Gravity.CENTER
                            show()
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                Snackbar.make(
                    context.findViewById(android.R.id.content),
                    "Wallpaper Set Failed. Please Allow Permission",
                    Snackbar.LENGTH_SHORT
                ).apply {
                    view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                    (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                        textView.setTextColor(Color.WHITE)
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_error,
                            0,
                            0,
                            0
                        )
                        textView.compoundDrawablePadding = 15
                        textView.gravity = Gravity.CENTER
                        show()
                    }
                }
            }
        }
        /**
         * Writes the current page to temporary.jpg and opens a share chooser with the image and a
         * text, under request code 2000. Before API 29 the file goes to public Pictures; from 29
         * to an app-named folder inside app-specific external storage. Any exception while
         * writing, building the URI or launching ends in the red snackbar.
         */
        @JvmStatic
        fun shareWallpaper(context: ViewFullScreenWallpaper) {
            @Suppress("DEPRECATION", "DEPRECATION", "DEPRECATION")
            val pos = context.viewPager.currentItem
            val imagePath: Uri
            val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, WallpaperRepository.getWallpaperIds()[pos])
            val file: File
            if (Build.VERSION.SDK_INT < 29) {
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                val myDir = File(path)
                myDir.mkdirs()
                val filename = "temporary.jpg"
                file = File(myDir, filename)
                if (file.exists()) file.delete()
                try {
                    file.createNewFile()
                    FileOutputStream(file).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }
                    val applicationContext = context.applicationContext
                    imagePath = FileProvider.getUriForFile(
                        context,
                        applicationContext.packageName + ".provider",
                        file
                    )
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        // NEW_TASK plus read and write grants on the shared URI; the receiving app
                        // reaches the file only through that URI.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        // The text joins the app name with a store address built from packageName;
                        // the long run of spaces after the newline is part of the sent text.
                        putExtra(
                            Intent.EXTRA_TEXT, "Hey Please Check " + context.getString(R.string.app_name) + " Application \n                                                                  " +
                                    "https://play.google.com/store/apps/details?id=" + context.packageName
                        )
                        putExtra(Intent.EXTRA_STREAM, imagePath)
                        type = "image/*"
                    }
                    // Until RattingDoneKey is true, each share attempt raises the rating counter
                    // before the chooser opens, even if the user then cancels.
                    with(context.getSharedPreferences("RattingDone", MODE_PRIVATE)) {
                        if (!getBoolean("RattingDoneKey", false)) {
                            val editor = context.getSharedPreferences("Show_ratting_Dialog", MODE_PRIVATE).edit()
                            editor.putInt(
                                "Show_ratting_Dialog_Key", context.getSharedPreferences(
                                    "Show_ratting_Dialog",
                                    MODE_PRIVATE
                                ).getInt("Show_ratting_Dialog_Key", 0) + 1
                            )
                            editor.apply()
                        }
                    }
                    context.startActivityForResult(
                        Intent.createChooser(
                            shareIntent,
                            "Share Wallpaper"
                        ), 2000
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Snackbar.make(
                        context.findViewById(android.R.id.content),
                        "Wallpaper Share Failed please Allow storage permission",
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_error,
                                0,
                                0,
                                0
                            )
                            textView.compoundDrawablePadding = 15
                            textView.gravity = Gravity.CENTER
                            show()
                        }
                    }
                }
            } else {
                // App-specific external storage, so this branch needs no storage permission to
                // write.
                val dir = context.getExternalFilesDir(null)
                val myDir = File(
                    dir,
                    context.getString(R.string.app_name)
                )
                myDir.mkdirs()
                val filename = "temporary.jpg"
                file = File(myDir, filename)
                if (file.exists()) file.delete()
                try {
                    file.createNewFile()
                    FileOutputStream(file).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }
                    val applicationContext = context.applicationContext
                    imagePath = FileProvider.getUriForFile(
                        context,
                        applicationContext.packageName + ".provider",
                        file
                    )
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        putExtra(
                            Intent.EXTRA_TEXT, "Hey Please Check " + context.getString(R.string.app_name) + " Application \n                                                                  " +
                                    "https://play.google.com/store/apps/details?id=" + context.packageName
                        )
                        putExtra(Intent.EXTRA_STREAM, imagePath)
                        type = "image/*"
                    }
                    with(context.getSharedPreferences("RattingDone", MODE_PRIVATE)) {
                        if (!getBoolean("RattingDoneKey", false)) {
                            val editor = context.getSharedPreferences("Show_ratting_Dialog", MODE_PRIVATE).edit()
                            editor.putInt(
                                "Show_ratting_Dialog_Key", context.getSharedPreferences(
                                    "Show_ratting_Dialog",
                                    MODE_PRIVATE
                                ).getInt("Show_ratting_Dialog_Key", 0) + 1
                            )
                            editor.apply()
                        }
                    }
                    context.startActivityForResult(
                        Intent.createChooser(
                            shareIntent,
                            "Share Wallpaper"
                        ), 2000
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Snackbar.make(
                        context.findViewById(android.R.id.content),
                        "Wallpaper Share Failed please Allow storage permission",
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_error,
                                0,
                                0,
                                0
                            )
                            textView.compoundDrawablePadding = 15
                            textView.gravity = Gravity.CENTER
                            show()
                        }
                    }
                }
            }
        }
        /**
         * Saves the current page into the gallery as a full-quality JPEG named from the app name
         * and the 1-based page number. From API 29 it inserts a MediaStore row under Pictures/<app
         * name> and writes through the returned URI. Below 29 it writes into an app-named folder
         * at the external storage root and then scans the file. Success shows the saved location
         * in a green snackbar.
         */
        @JvmStatic
        fun downloadWallpaper(context: ViewFullScreenWallpaper) {
            val appName = context.getString(R.string.app_name)

            @Suppress("DEPRECATION", "DEPRECATION")
            val pos = context.viewPager.currentItem
            val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, WallpaperRepository.getWallpaperIds()[pos])
            // Example: with the app name "My Walls" at pos 4, number is 5 and the name becomes
            // My_Walls_05.jpg; at pos 10 it becomes My_Walls_11.jpg.
            val number = pos + 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                var imagePath =
                    if (pos <= 9) context.getString(R.string.app_name)!!.replace(" ", "_") + "_0$number" + ".jpg"
                    else context.getString(R.string.app_name)!!.replace(" ", "_") + "_$number" + ".jpg"

                // RELATIVE_PATH puts the row in a Pictures subfolder named after the app, with its
                // spaces kept, unlike the file name.
                val relativeLocation = Environment.DIRECTORY_PICTURES + "/" + appName

                val mContentResolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    apply {
                        put(MediaStore.MediaColumns.TITLE, imagePath)
                        put(MediaStore.MediaColumns.DISPLAY_NAME, imagePath)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                    }
                }

                // Each call inserts a new row, so saving the same page again adds another entry
                // rather than replacing the earlier one.
                val imageUri = mContentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues)
                try {
                    // openOutputStream is called only if insert returned a URI; use closes the
                    // stream afterwards.
                    imageUri?.let { mContentResolver.openOutputStream(it) }.use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        if (fos != null) {
                            fos.flush()
                        }
                    }
                    Snackbar.make(context.findViewById(android.R.id.content), context.getString(R.string.storage_location_text) + "/" + Environment.DIRECTORY_PICTURES + "/" + appName + "/" + imagePath, Snackbar.LENGTH_LONG).apply {
                        view.let {
                            with(it) {
                                setBackgroundColor(Color.parseColor(context.getString(R.string.green)))
                                findViewById<TextView>(com.google.android.material.R.id.snackbar_text).let {
                                    it.setTextColor(Color.WHITE)
                                }
                                show()
                            }
                        }
                    }
                } catch (e: FileNotFoundException) {
                    // FileNotFoundException is caught before the general Exception so it gets its
                    // own message.
                    Snackbar.make(context.findViewById(android.R.id.content), "File Not Found", Snackbar.LENGTH_LONG).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            show()
                        }
                    }
                } catch (e: Exception) {
                    Snackbar.make(context.findViewById(android.R.id.content), "Wallpaper Save Failed", Snackbar.LENGTH_SHORT).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_error,
                                0,
                                0,
                                0
                            )
                            textView.compoundDrawablePadding = 15
                            textView.gravity = Gravity.CENTER
                            show()
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val root = Environment.getExternalStorageDirectory()
                val myDir = File(root.absolutePath + "/" + appName + "/")
                myDir.mkdirs()
                val location = if (pos <= 9) context.getString(R.string.app_name)!!.replace(" ", "_") + "_0$number" + ".jpg" else context.getString(R.string.app_name)!!.replace(" ", "_") + "_$number" + ".jpg"
                val imagePath = File(myDir, location)
                // An earlier download of the same page, with the same name, is deleted and written
                // again.
                if (imagePath.exists()) imagePath.delete()
                try {
                    imagePath.createNewFile()
                    FileOutputStream(imagePath).use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                    }
                    // Shows the full absolute path of the saved file.
                    Snackbar.make(context.findViewById(android.R.id.content), imagePath.absolutePath, Snackbar.LENGTH_LONG).apply {
                        view.let {
                            with(it) {
                                setBackgroundColor(Color.parseColor(context.getString(R.string.green)))
                                findViewById<TextView>(com.google.android.material.R.id.snackbar_text).let {
                                    it.setTextColor(Color.WHITE)
                                }
                                show()
                            }
                        }
                    }
                } catch (e: FileNotFoundException) {
                    Snackbar.make(context.findViewById(android.R.id.content), "File Not Found", Snackbar.LENGTH_LONG).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Snackbar.make(context.findViewById(android.R.id.content), "Wallpaper Save Failed", Snackbar.LENGTH_SHORT).apply {
                        view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                        (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                            textView.setTextColor(Color.WHITE)
                            textView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_error,
                                0,
                                0,
                                0
                            )
                            textView.compoundDrawablePadding = 15
                            textView.gravity = Gravity.CENTER
                            show()
                        }
                    }
                }
                // Runs after the try whether or not the write succeeded, so the scanner indexes
                // the file if it exists.
                context.scanMediaFile(imagePath.absolutePath)
            }
        }

        /**
         * Applies the current page directly to the home screen through WallpaperManager, from API
         * 24 only, sized by getWallpaperBitmap. wallpaperSet is set before anything else, so
         * WallpaperTask's post step can schedule the rating check even if the call then fails.
         */
        @JvmStatic
        fun setHomeScreenWallpaper(context : ViewFullScreenWallpaper) {
            context.wallpaperSet = true
            val pos = context.viewPager.currentItem
            val wallpaperManager = WallpaperManager.getInstance(context)
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    // A null crop hint uses the whole bitmap, true allows backup, and FLAG_SYSTEM
                    // targets the home screen only, leaving the lock screen unchanged.
                    wallpaperManager.setBitmap(
                        context.getWallpaperBitmap(pos,wallpaperManager),
                        null,
                        true,
                        WallpaperManager.FLAG_SYSTEM
                    )
                    Snackbar.make(
                        context.findViewById(android.R.id.content),
                        context.getString(R.string.set_success_home_screen),
                        Snackbar.LENGTH_SHORT
                    ).apply {
                        view.let {
                            with(it) {
                                setBackgroundColor(Color.parseColor(context.getString(R.string.green)))
                                findViewById<TextView>(com.google.android.material.R.id.snackbar_text).let {
                                    it.setTextColor(Color.WHITE)
                                    it.setCompoundDrawablesWithIntrinsicBounds(
                                        R.drawable.ic_sucess,
                                        0,
                                        0,
                                        0
                                    )
                                    it.compoundDrawablePadding = 15
                                    it.gravity = Gravity.CENTER
                                }
                                show()
                            }
                        }
                    }
                } else {
                    Toast.makeText(
                        context,
                        "Sorry your device does not allow Home screen wallpaper setting",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: IOException) {
                // Only IOException is caught here; the message comes from the
                // set_failed__home_screen string.
                e.printStackTrace()
                Snackbar.make(
                    context.findViewById(android.R.id.content),
                    context.getString(R.string.set_failed__home_screen),
                    Snackbar.LENGTH_SHORT
                ).apply {
                    view.setBackgroundColor(Color.parseColor(context.getString(R.string.red)))
                    (view.findViewById(com.google.android.material.R.id.snackbar_text) as TextView).let { textView ->
                        textView.setTextColor(Color.WHITE)
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_error,
                            0,
                            0,
                            0
                        )
                        textView.compoundDrawablePadding = 15
                        textView.gravity = Gravity.CENTER
                        show()
                    }
                }
            }
        }
        /**
         * Runs callback only when storage is usable. With both permissions it stores PERMISSIONKEY
         * and requires 100 MB free on external storage. On API 29 and above without them, it calls
         * straight through with no space check. Otherwise it asks through
         * requestStoragePermission, which makes the same space check afterwards.
         */
        @JvmStatic
        fun runWithPermission(context: ViewFullScreenWallpaper, callback: () -> Unit) {
            if (context.hasStoragePermissions()) {
                val editor = context.getSharedPreferences("PERMISSION", MODE_PRIVATE).edit()
                editor.putBoolean("PERMISSIONKEY", true)
                editor.apply()
                val root = Environment.getExternalStorageDirectory()
                val stat = StatFs(root.absolutePath)
                val availableBlocks = stat.availableBlocksLong
                val blockSize = stat.blockSizeLong
                val KILO = 1024L
                val spaceRequiredInKb = 100 * KILO
                // Free bytes are availableBlocks times blockSize, and dividing by 1024 gives KB.
                // Example: 50,000 blocks of 4,096 bytes is 204,800,000 bytes, or 200,000 KB, which
                // meets the 102,400 KB requirement.
                val availableSize = (availableBlocks * blockSize)
                // Below 1 KB the value stays in bytes, which is still far under the requirement,
                // so the outcome is unchanged.
                val sizeMgs = if (availableSize >= KILO) {
                    availableSize / KILO
                } else {
                    availableSize
                }
                if (spaceRequiredInKb <= sizeMgs) {
                    callback()
                } else {
                    // If alertHelper is null, nothing is shown and callback does not run.
                    context.alertHelper?.let {
                        it.showAlert(
                            context.getString(R.string.not_enough_title),
                            "Download Wallpaper " + context.getString(R.string.not_enough_msg)
                        )
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 29) {
                callback()
                Log.i("PermissionTag", "This is greater than android Q")
            } else {
                context.requestStoragePermission(callback)
            }
        }

        /**
         * Exposes the lateinit loadingDialog; calling this before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun progressOf(wallpaperFullScreen: ViewFullScreenWallpaper): LoadingDialog {
            return wallpaperFullScreen.loadingDialog
        }
    }

    /**
     * Cleared by checkAndShowRating when it tries to show something. Nothing in this class sets it
     * back to true, so afterwards onBackPressed requests no interstitial for this instance.
     */
    var adAllowed = true

    @JvmField
    var adScheduled = false

    /**
     * Shows the loaded interstitial, if the ads SDK has initialised the manager.
     */
    fun showAd() {
        adManager?.showInterstitial()
    }

    /**
     * Holder of the viewer for FullScreenWallpaperTask.
     */
    class ShowAdTask(@JvmField val wallpaper: ViewFullScreenWallpaper)
    /**
     * Asks the media scanner to index one path, with the MIME type inferred because the types are
     * null. The completion callback is ignored, so callers do not wait for the scan.
     */
    fun scanMediaFile(absolutePath: String) {
        val files = arrayOf(File(absolutePath).toString())
        MediaScannerConnection.scanFile(this, files, null) { _, _ -> }
    }

    /**
     * Requests both storage permissions through Dexter. The listener runs the 100 MB free-space
     * check and the callback whatever the user chose. Only when all permissions are granted is
     * PERMISSIONKEY stored, which WallpaperTask reads later.
     */
    fun requestStoragePermission(callback: () -> Unit) {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    val root = Environment.getExternalStorageDirectory()
                    val stat = StatFs(root.absolutePath)
                    val availableBlocks = stat.availableBlocksLong
                    val blockSize = stat.blockSizeLong
                    val KILO = 1024L
                    val spaceRequiredInKb = 100 * KILO
                    val availableSize = (availableBlocks * blockSize)
                    val sizeMgs = if (availableSize >= KILO) {
                        availableSize / KILO
                    } else {
                        availableSize
                    }
                    // Same threshold as runWithPermission: at least 102,400 KB free, otherwise the
                    // not-enough-space alert replaces the callback.
                    if (spaceRequiredInKb <= sizeMgs) {
                        callback()
                    } else {
                        alertHelper?.let {
                            it.showAlert(getString(R.string.not_enough_title), "Download Wallpaper " + this@ViewFullScreenWallpaper.getString(R.string.not_enough_msg))
                        }
                    }
                    if (report.areAllPermissionsGranted()) {
                        val editor = getSharedPreferences("PERMISSION", MODE_PRIVATE).edit()
                        editor.putBoolean("PERMISSIONKEY", true)
                        editor.apply()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continues straight to the system dialog without showing an explanation
                    // first.
                    token.continuePermissionRequest()
                }
            }).withErrorListener { error ->
                Toast.makeText(
                    applicationContext,
                    "Error occurred! $error",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            .check()
    }

    /**
     * Runs callback off the main thread behind the shared loading dialog. Back on the main thread
     * it raises the rating counter. While adCount is 3 or less, it schedules checkAndShowRating
     * one second later if PERMISSIONKEY is stored or a home-screen set was attempted. As an inner
     * class it keeps a reference to the activity.
     */
    @SuppressLint("StaticFieldLeak")
    inner class WallpaperTask(val context: Context, var dialogMsg: String, val callback: () -> Unit) :
        AsyncTask<String, Void?, Void?>() {


        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            // Skips the dialog while the activity is finishing, so no dialog is attached to a
            // window that is going away.
            if (!isFinishing) {
                progressOf(this@ViewFullScreenWallpaper).show(dialogMsg)
            }
        }

        override fun doInBackground(vararg params: String): Void? {
            try {
                // callback runs on the AsyncTask worker thread. Exceptions stop here: the toast
                // and the dismiss are posted to the UI thread instead.
                callback()
            } catch (e: Exception) {
                runOnUiThread { Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();progressOf(this@ViewFullScreenWallpaper).dismiss() }
            }

            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(aVoid: Void?) {
            // onPostExecute still runs after a caught failure, so the counter rises for failed
            // attempts too.
            incrementRatingCount(context)
            progressOf(this@ViewFullScreenWallpaper).dismiss()
            val num = adCount
            Log.d("TAG", "Ads Showing $num")
            if (adCount <= 3) {
                val preferences = getSharedPreferences("PERMISSION", MODE_PRIVATE)
                val isPermissionGranted = preferences.getBoolean("PERMISSIONKEY", false)
                if (isPermissionGranted) {
                    // Posted to the main looper with a 1000 ms delay, so the rating check runs
                    // after this method returns and the dialog is already dismissed.
                    Handler(Looper.getMainLooper()).postDelayed({ checkAndShowRating() }, 1000)
                } else {
                    if (wallpaperSet) {
                        Handler(Looper.getMainLooper()).postDelayed({ checkAndShowRating() }, 1000)
                    }else{
                        Log.d("TAG", "Ads Ratting Nothing!")
                    }
                }
            }
        }
    }

    /**
     * Same as WallpaperTask but only dismisses the dialog at the end, with no counting or rating.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ProgressTask(val context: Context, var dialogMsg: String, val callback: () -> Unit) :
        AsyncTask<String, Void?, Void?>() {


        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            if (!isFinishing) {
                // Same guard as WallpaperTask: no dialog while the activity is finishing.
                progressOf(this@ViewFullScreenWallpaper).show(dialogMsg)
            }
        }

        override fun doInBackground(vararg params: String): Void? {
            try {
                // On failure the dialog is dismissed from the posted UI block and then again in
                // onPostExecute, so it is dismissed twice.
                callback()
            } catch (e: Exception) {
                runOnUiThread { Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();progressOf(this@ViewFullScreenWallpaper).dismiss() }
            }

            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(aVoid: Void?) {
            progressOf(this@ViewFullScreenWallpaper).dismiss()
        }
    }
}
