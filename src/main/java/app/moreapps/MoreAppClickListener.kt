/*
 * Opens the store page of the app at a fixed position in the adapter's model list when its view is
 * clicked. If there is no connected active network, it shows a network error toast instead. The
 * store app's market URI is tried first, and the web page for the same package id is the fallback
 * when no activity handles that URI.
 */
package app.moreapps

import com.Huawei.Honor.View20.Stock.Wallpapers.R

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.Toast

class MoreAppClickListener(
    private val adapter: MoreAppAdapter,
    private val position: Int

) : View.OnClickListener {


    override fun onClick(v: View?) {
        val cm = adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        val isConnected = activeNetwork != null && activeNetwork.isConnected

        if (isConnected) {
            try {
                adapter.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adapter.models[position].appPackageName)))
            } catch (e: ActivityNotFoundException) {
                adapter.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adapter.models[position].appPackageName)))
            }
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.network_error), Toast.LENGTH_LONG).show()
        }
    }

}
