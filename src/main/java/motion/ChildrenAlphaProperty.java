/*
 * An animatable Float property that fades a ViewGroup's direct children together, keeping the last
 * alpha in a view tag so reads return it.
 */
package motion;

import android.util.Property;
import android.view.ViewGroup;

import com.freepresets.lrpresetsforphotos.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> childrenAlpha =
      new ChildrenAlphaProperty("childrenAlpha");

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @Override
  public Float get(ViewGroup object) {
    Float alpha = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    if (alpha != null) {
      return alpha;
    }
    // A group never set through this property reads as fully opaque.
    return 1F;
  }

  @Override
  public void set(ViewGroup object, Float alpha) {
    object.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
    int childCount = object.getChildCount();
    // Only direct children change; the group's own alpha is untouched.
    for (int i = 0; i < childCount; i++) {
      object.getChildAt(i).setAlpha(alpha);
    }
  }
}
