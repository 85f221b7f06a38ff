package app.presets.ui;

import android.view.View;

import api.ApiClient;
import app.data.LoadingDialog;

/** Open-button handler for LatestPresetAdapter rows: saves the preset entry (replacing an existing one) and fetches its download count before opening it. */
public class LatestOpenClickListener implements View.OnClickListener {

    public final LatestPresetAdapter adapter;
    public final int position;

    public LatestOpenClickListener(LatestPresetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The count callback closes this dialog once the count request finishes.
        LoadingDialog.showProgress(adapter.activity, false);
        // Removing by title first means add never meets an entry with the same title, so the
        // stored data always comes from the current row.
        if (!adapter.favorites.isRecent(adapter.presets.get(position).getTitle())) {

            adapter.favorites.addRecent(adapter.presets.get(position).getTitle(),
                    adapter.presets.get(position).getImageHight(),
                    adapter.presets.get(position).getAfterImage(),
                    adapter.presets.get(position).getBeforeImage(),
                    adapter.presets.get(position).getPresetUrl(),
                    adapter.presets.get(position).getPremium());
        } else {
            adapter.favorites.removeRecent(adapter.presets.get(position).getTitle());
            adapter.favorites.addRecent(adapter.presets.get(position).getTitle(),
                    adapter.presets.get(position).getImageHight(),
                    adapter.presets.get(position).getAfterImage(),
                    adapter.presets.get(position).getBeforeImage(),
                    adapter.presets.get(position).getPresetUrl(),
                    adapter.presets.get(position).getPremium());

        }

        // The count is requested by title. LatestCountDownloadCallback then opens the preset in
        // DownloadImageActivity.
        ApiClient.getApi().getCount(adapter.presets.get(position).getTitle()).enqueue(new LatestCountDownloadCallback(adapter, position));
    }
}
