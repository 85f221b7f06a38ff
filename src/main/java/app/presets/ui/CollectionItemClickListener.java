/*
 * Handles a click on a collection row. If the host is a MainActivity, it passes a Callable to
 * runWithAdRotation, and that Callable starts CollectionChildActivity with the row position.
 */
package app.presets.ui;

import android.content.Intent;
import android.view.View;

import com.vallavo.lightroom.activity.CollectionChildActivity;
import com.vallavo.lightroom.activity.MainActivity;

import java.util.concurrent.Callable;

/** Opens the child collection activity for the clicked position through MainActivity's entry point. */
public class CollectionItemClickListener implements View.OnClickListener {

    public final CollectionAdapter adapter;
    public final int position;

    public CollectionItemClickListener(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any other host activity makes the click do nothing.
        if (adapter.activity instanceof MainActivity) {
            ((MainActivity) adapter.activity).runWithAdRotation(adapter.activity, new Callable() {
                @Override
                public Object call() {
                    Intent intent = new Intent(adapter.activity, CollectionChildActivity.class);
                    // The position travels as a string under the "pos" key. For example, position
                    // 3 is sent as "3".
                    intent.putExtra("pos", String.valueOf(position));
                    adapter.activity.startActivity(intent);
                    return null;
                }
            });
        }
    }
}
