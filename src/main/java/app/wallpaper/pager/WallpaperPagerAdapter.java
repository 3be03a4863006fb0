/*
 * Backs a paged RecyclerView of wallpapers. Each page inflates view_pager_view, and its holder
 * loads the item's wallpaperId into an ImageView with Glide, centre-cropped, falling back to an
 * error drawable.
 */
package app.wallpaper.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpapers.WallpaperItem;
import app.wallpapers.WallpaperRepository;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class WallpaperPagerAdapter extends RecyclerView.Adapter<WallpaperPagerAdapter.PagerViewHolder> {
    public final Context context;
    public final ArrayList<WallpaperItem> wallpapers;

    public WallpaperPagerAdapter(Context context, ArrayList<WallpaperItem> wallpaperArray) {
        super();

        this.context = context;
        this.wallpapers = wallpaperArray;
    }

    @Override
    public int getItemCount() {
        WallpaperRepository instance = WallpaperRepository.instance;
        // The page count comes from the shared WallpaperRepository list, while binding indexes the
        // constructor's list. The constructor's list must hold at least that many items, or get
        // throws IndexOutOfBoundsException.
        return WallpaperRepository.wallpapers.size();
    }

    @Override
    public void onBindViewHolder(PagerViewHolder holder, int position) {
        holder.bind(this.context, (WallpaperItem) this.wallpapers.get(position));
    }

    @Override
    public PagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pager_view, parent, false);
        return new PagerViewHolder(view);
    }

    public final class PagerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView wallpaper;

        public PagerViewHolder(View itemView) {
            super(itemView);

            final View imageView = itemView.findViewById(R.id.imageView);
            this.wallpaper = (ImageView) imageView;
        }

        final void bind(Context context, WallpaperItem model) {
            try {
                // Glide's error drawable covers loads that fail later; the catch below covers
                // exceptions thrown while starting the load.
                Glide.with(context).load(model.wallpaperId).centerCrop().error(R.drawable.ic_error).into(this.wallpaper);

            } catch (Exception e) {
                // The toast shows the raw exception text, and the same error drawable is set by
                // hand, so the page shows the error image either way.
                final String msg = e.toString();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                this.wallpaper.setImageResource(R.drawable.ic_error);
            }
        }
    }
}
