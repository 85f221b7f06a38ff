package app.presets.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.freepresets.lrpresetsforphotos.R;

/**
 * Image load listener for LatestPresetAdapter rows: whether the load fails or
 * succeeds, hides the row's progress view and applies the fall-down layout
 * animation, then lets the request handle the result.
 */
// Image load listener for the latest presets list.
public class LatestImageLoadListener implements RequestListener<Drawable> {
    /**
     * Kept to reach the activity for loading the animation.
     */
    public final LatestPresetAdapter adapter;
    public final LatestPresetAdapter.LatestViewHolder holder;

    public LatestImageLoadListener(LatestPresetAdapter latestPresetAdapter, LatestPresetAdapter.LatestViewHolder latestViewHolder) {
        this.adapter = latestPresetAdapter;
        this.holder = latestViewHolder;
    }

    // load failed
    // Called when the image load fails.
    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean isFirstResource) {
        // The failure path does the same work as success, so a failed image does not leave the
        // progress view showing.
        // Matches onResourceReady. The spinner is hidden and the fall-down layout animation is set
        // whatever the outcome.
        this.holder.progress.setVisibility(View.GONE);
        // setLayoutAnimation only stores the controller; it plays the next time the root layout
        // lays out its children.
        this.holder.rootLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.adapter.activity, R.anim.layout_animation_fall_down));
        // Returning false lets Glide still put its placeholder or error drawable into the view.
        return false;
    }

    // resource ready
    @Override
    public boolean onResourceReady(Drawable resource, Object obj, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.progress.setVisibility(View.GONE);
        this.holder.rootLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this.adapter.activity, R.anim.layout_animation_fall_down));
        // Returning false lets Glide set the loaded drawable into the ImageView itself.
        return false;
    }
}
