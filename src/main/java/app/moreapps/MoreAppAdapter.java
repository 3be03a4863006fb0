/*
 * Shows a list of app entries in a RecyclerView, one inflated row per MoreAppItem, with the item's
 * name as text and its bitmap loaded into an icon through Glide. The adapter keeps the caller's
 * list itself, not a copy, so the item count and each bound row follow whatever that list holds
 * when RecyclerView asks. Each bind also attaches a MoreAppClickListener built from this adapter
 * and the row's position.
 */
package app.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.bumptech.glide.Glide;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppsViewHolder> {
    public final Context context;
    public final ArrayList<MoreAppItem> models;

    public final class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public MoreAppsViewHolder(View view) {
            super(view);
            // Both ids must resolve in more_apps_item_view to a TextView and an ImageView; any
            // other view type makes these casts throw ClassCastException.
            View findViewById = view.findViewById(R.id.app_name);
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.app_icon);
            this.iconView = (ImageView) findViewById2;
        }
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    public MoreAppAdapter(Context context, ArrayList<MoreAppItem> arrayList) {
        this.context = context;
        this.models = arrayList;
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent's
        // layout params are still applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_apps_item_view, viewGroup, false);
        return new MoreAppsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MoreAppsViewHolder moreAppsViewHolder, int i) {
        Context context = this.context;
        Object obj = this.models.get(i);
        MoreAppItem moreAppItem = (MoreAppItem) obj;
        moreAppsViewHolder.titleView.setText(moreAppItem.appName);
        // Default toast text, replaced only when the caught exception is a FileNotFoundException.
        String str = "Error";
        try {
            // Glide decodes asynchronously, so a failed load shows the icon_android error
            // drawable; the catch below only sees exceptions thrown while the request is being set
            // up.
            Glide.with(context).load(moreAppItem.appIcon).centerCrop().placeholder(R.drawable.w_custom_progressbar).error(R.drawable.icon_android).into(moreAppsViewHolder.iconView);
        } catch (Exception e) {
            if (e instanceof FileNotFoundException) {
                str = "File Not Found";
            }
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
            // Sets the fallback icon directly so the row still shows an icon when the request
            // could not be started.
            moreAppsViewHolder.iconView.setImageResource(R.drawable.icon_android);
        }
        // The listener keeps the position as it was at this bind.
        moreAppsViewHolder.iconView.setOnClickListener(new MoreAppClickListener(this, i));
    }
}
