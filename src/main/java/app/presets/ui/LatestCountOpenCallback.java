/*
 * Handles the reply to a download-count request by refreshing an already open
 * DownloadImageActivity with the clicked preset. Every outcome closes the loading dialog. A
 * failure shows its message in a toast, and a reply with a non-empty message stores the count on
 * the adapter before passing the preset and count to populate.
 */
package app.presets.ui;

import android.widget.Toast;

import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.model.GetCount_preset;

import app.data.LoadingDialog;

/** Download-count callback that shows the preset and its parsed count in the current DownloadImageActivity. */
public class LatestCountOpenCallback implements retrofit2.Callback<GetCount_preset> {

    public final LatestPresetAdapter adapter;
    public final int position;

    public LatestCountOpenCallback(LatestPresetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // request failed
    @Override
    public void onFailure(retrofit2.Call<GetCount_preset> call, Throwable t) {
        LoadingDialog.dismissProgress();
        // Concatenating with "" turns a null message into the text "null", so the toast always has
        // a string to show.
        Toast.makeText(adapter.activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // response received
    @Override
    public void onResponse(retrofit2.Call<GetCount_preset> call, retrofit2.Response<GetCount_preset> response) {
        GetCount_preset getCount = response.body();
        // Every reply ends the dialog, including an error status, which has no body.
        LoadingDialog.dismissProgress();
        try {

            // An empty message skips the update, and the dialog stays closed.
            if (getCount.getMessage().isEmpty()) {
            } else {
                adapter.totalCount = getCount.getCount();
                // Nothing is updated unless the host is a DownloadImageActivity. The count string
                // is parsed here, so "12" becomes 12, and a non-numeric count throws into the
                // catch below before populate is called.
                if (adapter.activity instanceof DownloadImageActivity) {
                    ((DownloadImageActivity) adapter.activity).populate(adapter.presets.get(position).getAfterImage(), adapter.presets.get(position).getBeforeImage(),
                            adapter.presets.get(position).getTitle(), adapter.presets.get(position).getPresetUrl(), adapter.presets.get(position).getImageHight(),
                            Integer.parseInt(adapter.totalCount), "false", adapter.presets.get(position).getPremium());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
