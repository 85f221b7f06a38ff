/*
 * Handles the reply to a download-count request for one list position. The loading dialog is
 * dismissed first. A non-empty message stores the count on the adapter and, when the activity is
 * MainActivity, opens DownloadImageActivity with that preset's fields through runWithAdRotation. A
 * failed call dismisses the dialog and shows the error text as a toast.
 */
package app.presets.ui;

import android.content.Intent;
import android.widget.Toast;

import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.model.GetCount_preset;

import app.data.LoadingDialog;

import java.util.concurrent.Callable;

/**
 * Opens the download screen for a preset once its download count has been received.
 */
public class CountCallback implements retrofit2.Callback<GetCount_preset> {

    public final RecentPresetAdapter adapter;
    /**
     * This index into adapter.presets is read again when the callable runs. It must still point at
     * the same preset then.
     */
    public final int position;

    public CountCallback(RecentPresetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(retrofit2.Call<GetCount_preset> call, retrofit2.Response<GetCount_preset> response) {
        GetCount_preset obj = response.body();
        // Every reply dismisses the dialog, so an error or empty reply leaves the list usable.
        LoadingDialog.dismissProgress();

        try {
            // A null body or a null message throws here and is caught below, so nothing opens. An
            // empty message also opens nothing.
            if (!obj.getMessage().isEmpty()) {

                adapter.count = obj.getCount();

                if (adapter.activity instanceof MainActivity) {

                    ((MainActivity) adapter.activity).runWithAdRotation(adapter.activity, new Callable() {

                        @Override
                        public Object call() {
                            Intent intent = new Intent(adapter.activity, DownloadImageActivity.class);
                            intent.putExtra("afterImageUrl", adapter.presets.get(position).getAfter());
                            intent.putExtra("beforeImageUrl", adapter.presets.get(position).getBefore());
                            intent.putExtra("title", adapter.presets.get(position).getTitle());
                            intent.putExtra("url", adapter.presets.get(position).getPreset());
                            intent.putExtra("height", adapter.presets.get(position).getHeight());
                            intent.putExtra("Premium", adapter.presets.get(position).getPremium());
                            // The count is taken from the adapter when the callable runs, after it
                            // was stored above.
                            intent.putExtra("count", adapter.count);
                            intent.putExtra("notification", "false");
                            adapter.activity.startActivity(intent);
                            return null;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<GetCount_preset> call, Throwable t) {
        LoadingDialog.dismissProgress();
        // Prefixing "" turns a null message into the text "null" instead of passing null to
        // makeText.
        Toast.makeText(adapter.activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
