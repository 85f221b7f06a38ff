package app.presets.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the item's progress bar once its image has loaded or failed to load.
 */
public class RecentImageLoadListener implements RequestListener<Drawable> {
    /**
     * The Holder.
     */
    public final RecentPresetAdapter.RecentViewHolder holder;

    /**
     * Instantiates a new recent image load listener.
     *
     * @param adapter the adapter
     * @param holder  the holder
     */
    public RecentImageLoadListener(RecentPresetAdapter adapter, RecentPresetAdapter.RecentViewHolder holder) {
        // Only the holder is kept; the adapter is not used.
        this.holder = holder;
    }

    /**
     * The spinner is hidden on failure as well as on success. Returning false does not consume the
     * event.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
