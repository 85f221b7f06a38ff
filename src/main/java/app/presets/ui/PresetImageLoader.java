package app.presets.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.vallavo.lightroom.model.Library_preset;

/**
 * Builds the image request for a preset's after-image. Callers start it into
 * their own view.
 */
public final class PresetImageLoader {

    /** Load a preset's after-image with the supplied requestManager and placeholder. */
    public static RequestBuilder<Drawable> loadPresetImage(Library_preset preset,
                                        RequestManager requestManager,
                                        int placeholder) {
        // This always loads getAfterImage(), never the before image, so every collection thumbnail
        // shows a preset's after-image.
        return requestManager
                .load(preset.getAfterImage())
                .placeholder(placeholder);
    }
}
