/*
 * Ends the loading state of one library row when Glide finishes its image. On success and on
 * failure alike, it hides the row's spinner and sets the fall-down layout animation on the row's
 * root layout. Both callbacks return false, so Glide still updates the image view itself.
 */
package app.presets.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.freepresets.lrpresetsforphotos.R;

// Image load listener for the library list.
public class LibraryImageLoadListener implements RequestListener<Drawable> {
    /**
     * Used only for its activity, the context for loading the animation resource.
     */
    public final LibraryAdapter adapter;
    public final LibraryAdapter.LibraryViewHolder holder;

    public LibraryImageLoadListener(LibraryAdapter libraryAdapter, LibraryAdapter.LibraryViewHolder libraryViewHolder) {
        this.adapter = libraryAdapter;
        this.holder = libraryViewHolder;
    }

    // Called when the image load fails.
    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
        this.holder.progress.setVisibility(View.GONE);
        // The animation is loaded from resources again on every call rather than shared between
        // rows.
        this.holder.rootLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.adapter.activity, R.anim.layout_animation_fall_down));
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.progress.setVisibility(View.GONE);
        this.holder.rootLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.adapter.activity, R.anim.layout_animation_fall_down));
        // Returning false leaves Glide to set the loaded drawable into the target.
        return false;
    }
}
