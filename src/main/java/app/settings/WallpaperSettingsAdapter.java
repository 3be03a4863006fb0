/*
 * Feeds a list of SettingModel rows into a RecyclerView. onCreateViewHolder inflates
 * setting_item_view into a SettingViewHolder, and onBindViewHolder fills it from the model at that
 * position and attaches a SettingsItemClickListener given this adapter and the position. The list
 * is held by reference, so later changes show only after the adapter is notified.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Huawei.Honor.View20.Stock.Wallpapers.R;

import java.util.ArrayList;

public final class WallpaperSettingsAdapter extends RecyclerView.Adapter<WallpaperSettingsAdapter.SettingViewHolder> {
    public final StoragePaths paths;
    public final Context context;
    /**
     * This is the list object the caller passed; the item count and binding both read it directly.
     */
    public final ArrayList<SettingModel> settings;

    public WallpaperSettingsAdapter(Context context, ArrayList<SettingModel> settingArray) {
        super();

        this.context = context;
        this.settings = settingArray;
        // A StoragePaths helper built from the same context, reachable through this public field.
        this.paths = new StoragePaths(this.context);
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        final Object obj = settings.get(position);

        // View-setting model for current position
        SettingModel settingModel = (SettingModel) obj;

        // Bind the data to the view objects
        holder.bind(settingModel);

        // Set clickListener of item-views
        holder.itemView.setOnClickListener(new SettingsItemClickListener(this, position));
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_view, parent, false);
        return new SettingViewHolder(view);
    }

    public final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;

        public SettingViewHolder(View itemView) {
            super(itemView);

            // The layout must provide these three ids with matching view types, or the casts throw
            // or bind hits a null view.
            final View iconView = itemView.findViewById(R.id.icon);
            this.icon = (ImageView) iconView;

            final View titleView = itemView.findViewById(R.id.title);
            this.title = (TextView) titleView;

            final View descriptionView = itemView.findViewById(R.id.description);
            this.description = (TextView) descriptionView;
        }

        final void bind(SettingModel settingModel) {
            icon.setImageResource(settingModel.iconResId);
            title.setText(settingModel.title);
            description.setText(settingModel.description);
        }
    }
}
