package app.presets.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the item's progress bar once its image has loaded or failed to load.
 */
public class ImageLoadListener3 implements c3.f_2 {
    /**
     * The Holder.
     */
    public final RecentPresetAdapter.RecentViewHolder holder;

    /**
     * Instantiates a new Image load listener 3.
     *
     * @param adapter the adapter
     * @param holder  the holder
     */
    public ImageLoadListener3(RecentPresetAdapter adapter, RecentPresetAdapter.RecentViewHolder holder) {
        // Only the holder is kept; the adapter is not used.
        this.holder = holder;
    }

    /**
     * The spinner is hidden on failure as well as on success. Returning false does not consume the
     * event.
     */
    @Override
    public boolean a(m2.q_2 e, Object model, d3.h_2 target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, d3.h_2 target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
