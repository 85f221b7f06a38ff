package app.presets.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.bumptech.glide.load.DataSource;
import com.freepresets.lrpresetsforphotos.R;

/**
 * Image load listener for LibraryMoreAdapter rows: whether the load fails or
 * succeeds, hides the row's progress view and applies the fall-down layout
 * animation, then lets the request handle the result.
 */
public class ImageLoadListener implements c3.f_2 {

    public final LibraryMoreAdapter adapter;
    public final LibraryMoreAdapter.LibraryMoreViewHolder holder;

    public ImageLoadListener(LibraryMoreAdapter adapter, LibraryMoreAdapter.LibraryMoreViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // load failed
    @Override
    public boolean a(m2.q_2 e, Object model, d3.h_2 target, boolean isFirstResource) {
        // The failure path does the same work as success, so a failed image does not leave the
        // progress view showing.
        holder.progress.setVisibility(View.GONE);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(adapter.activity, R.anim.layout_animation_fall_down);
        // setLayoutAnimation only stores the controller; it plays the next time the root layout
        // lays out its children.
        holder.rootLayout.setLayoutAnimation(controller);
        return false;
    }

    // resource ready
    @Override
    public boolean b(Object resource, Object model, d3.h_2 target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource1 = (Drawable) resource;
        holder.progress.setVisibility(View.GONE);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(adapter.activity, R.anim.layout_animation_fall_down);
        holder.rootLayout.setLayoutAnimation(controller);
        return false;
    }
}
