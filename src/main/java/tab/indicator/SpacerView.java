/*
 * A bare View with no custom drawing, sizing or behaviour.
 */
package tab.indicator;

import android.content.Context;
import android.view.View;

public class SpacerView extends View {
    public SpacerView(Context context) {
        super(context);
    }
}
