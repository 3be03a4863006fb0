/*
 * Fills a RecyclerView with wallpaper thumbnails, one inflated wallpaper_grid_item_view per
 * WallpaperItem, each loaded through Glide from the item's wallpaperId. Tapping a thumbnail goes
 * through a WallpaperClickListener that holds this adapter and the bound position and opens the
 * full-screen view. The adapter reads the caller's list itself for both the count and each bind.
 */
package app.wallpapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {
    public final Context context;
    public final ArrayList<WallpaperItem> wallpapers;

    public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public WallpaperViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.imageView);
            this.imageView = (ImageView) findViewById;
        }
    }

    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }

    public WallpaperAdapter(Context context, ArrayList<WallpaperItem> arrayList) {
        this.context = context;
        this.wallpapers = arrayList;
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wallpaper_grid_item_view, viewGroup, false);
        return new WallpaperViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder wallpaperViewHolder, int i) {
        Context context = this.context;
        Object obj = this.wallpapers.get(i);
        WallpaperItem wallpaperItem = (WallpaperItem) obj;
        try {
            // Boxing the id as an Integer makes Glide treat it as an Android resource id; decode
            // failures show ic_error later, while the catch handles only exceptions thrown during
            // request setup.
            Glide.with(context).load(Integer.valueOf(wallpaperItem.wallpaperId)).centerCrop().placeholder(R.drawable.w_custom_progressbar).error(R.drawable.ic_error).into(wallpaperViewHolder.imageView);
        } catch (Exception e) {
            String str = e.toString();
            // The toast text is the exception's toString, which gives its class name and message.
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
            wallpaperViewHolder.imageView.setImageResource(R.drawable.ic_error);
        }
        wallpaperViewHolder.imageView.setOnClickListener(new WallpaperClickListener(this, i));
    }
}
