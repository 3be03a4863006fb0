/*
 * Places an adaptive banner into a given container and loads, shows and reloads full-screen
 * interstitial ads through the Google Mobile Ads SDK. An instance holds at most one loaded
 * interstitial in interstitialAd. loadInterstitial fills it asynchronously, and showInterstitial
 * attaches callbacks and shows it. Dismissal or a show failure clears it again. After a dismissal
 * a new interstitial is requested from adsUnit0 or adsUnit1, so both must be assigned before then.
 */
package app.ads.banner

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.util.Random

class AdManager(private val activity: Activity) {
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show, so
     * each loaded ad is shown at most once.
     */
    var interstitialAd: InterstitialAd? = null
    val logTag = "TAG"
    /**
     * Read only when an interstitial is dismissed; reading a lateinit property before it is
     * assigned throws.
     */
    lateinit var adsUnit0: String
    lateinit var adsUnit1: String


    fun loadBanner(frameLayout: FrameLayout, bannerAdId: String, context: Context) {
        val adView = AdView(context)
        adView.adUnitId = bannerAdId
        frameLayout.addView(adView)

        val adRequest = AdRequest.Builder().build()

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density
        val widthPixels = outMetrics.widthPixels.toFloat()

        // Converts the screen width to density-independent pixels, which the adaptive size
        // expects; for example 1080 px at density 2.75 gives 392.7, truncated to 392.
        val adWidth = (widthPixels / density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        // The size is set before loadAd, because the AdView needs a size when the request is made.
        adView.adSize = adSize

        adView.loadAd(adRequest)
    }

    fun loadInterstitial(adsUnitId: String) {
        val adRequest = AdRequest.Builder().build()
        // Loading is asynchronous, so interstitialAd keeps its previous value until one of these
        // callbacks runs.
        InterstitialAd.load(activity, adsUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(logTag, "onAdFailedToLoad")
                interstitialAd = null
            }

            override fun onAdLoaded(interstitialAd1: InterstitialAd) {
                Log.d(logTag, "onAdLoaded")
                interstitialAd = interstitialAd1
            }
        })
    }

    fun showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd?.apply {
                // The callback is attached before show so that both dismissal and a show failure
                // reset the field.
                setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d(logTag, "onAdDismissedFullScreenContent")
                        interstitialAd = null
                        // preload the next ad from one of the two units, chosen at random
                        arrayOf(adsUnit0, adsUnit1)
                            .asList()
                            .let { loadInterstitial(it[Random().nextInt(2)]) }
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d(logTag, "onAdFailedToShowFullScreenContent")
                        interstitialAd = null
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(logTag, "onAdShowedFullScreenContent")
                    }
                })
            }
            interstitialAd?.show(activity)
        } else {
            Log.d(logTag, "Ad wasn't loaded.")
        }
    }
}
