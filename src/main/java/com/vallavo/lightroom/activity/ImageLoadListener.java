/*
 * Glide request listener that ends the loading dialog whenever an image load finishes, whether it
 * succeeds or fails. On failure it shows the error message in a toast on the holder's activity. On
 * success it clears any color filter on that activity's imageView. Both callbacks return false, so
 * Glide still goes on with its own handling of the target.
 */
package com.vallavo.lightroom.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.data.LoadingDialog;

public class ImageLoadListener implements RequestListener<Drawable> {

    public final DownloadImageActivity.ImageLoader holder;

    public ImageLoadListener(DownloadImageActivity.ImageLoader holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        LoadingDialog.dismissProgress();
        Toast.makeText(holder.activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.activity.imageView.setColorFilter(null);
        LoadingDialog.dismissProgress();
        return false;
    }
}
