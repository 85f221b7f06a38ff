/*
 * Custom FrameLayout that inflates one of two native ad layouts into itself when built from XML,
 * then shows a loaded ad's headline, body and call-to-action text. The layout is picked once from
 * a styled attribute, and the three text views are looked up once right after inflation, so
 * setNativeAd works only on the views found then.
 */
package com.vallavo.lightroom.myads.nativeadtemplate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.freepresets.lrpresetsforphotos.R;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native ad template placed by layouts. The layout named by {@code app:gnt_template_type} (small or
 * medium) is inflated into it, and setNativeAd fills its texts from the loaded ad.
 */
public class TemplateView extends FrameLayout {

    public static final String SMALL_TEMPLATE = "small_template";
    public static final String MEDIUM_TEMPLATE = "medium_template";

    public int templateType;
    public TextView primaryView;
    public TextView bodyView;
    public Button callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read through the theme so styled values apply, and the finally block
        // recycles the TypedArray even if the read throws.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        try {
            // When the layout sets no template attribute, the medium layout is used.
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.gnt_medium_template_view);
        } finally {
            attributes.recycle();
        }
        // Inflating with this view as root attaches the layout as a child, which is why the
        // findViewById calls below can find views inside it.
        LayoutInflater.from(context).inflate(templateType, this);
        primaryView = findViewById(R.id.primary);
        bodyView = findViewById(R.id.body);
        callToActionView = findViewById(R.id.cta);
    }

    /**
     * Maps the stored layout id back to a name; a layout id other than the two templates gives an
     * empty string.
     */
    public String getTemplateTypeName() {
        if (templateType == R.layout.gnt_medium_template_view) {
            return MEDIUM_TEMPLATE;
        } else if (templateType == R.layout.gnt_small_template_view) {
            return SMALL_TEMPLATE;
        }
        return "";
    }

    /**
     * Both template layouts need views with the primary, body and cta ids, because the fields are
     * filled only in the constructor.
     */
    public void setNativeAd(NativeAd nativeAd) {
        primaryView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
