/*
 * Hides a favorite row's progress bar once Glide finishes loading its image, whether the load
 * succeeds or fails.
 */
package app.presets.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FavoriteImageLoadListener implements RequestListener<Drawable> {
    public final FavoritePresetAdapter.FavoriteViewHolder holder;

    public FavoriteImageLoadListener(FavoritePresetAdapter favoritePresetAdapter, FavoritePresetAdapter.FavoriteViewHolder favoriteViewHolder) {
        this.holder = favoriteViewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide go on to handle the target as usual after the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded drawable into the target itself.
        return false;
    }
}
