package app.presets.ui;

import android.view.View;

import api.ApiClient;
import app.data.LoadingDialog;

/** Click handler for LatestPresetAdapter rows: saves the preset entry (replacing an existing one) and fetches its download count to show it in the current DownloadImageActivity. */
public class LatestItemClickListener implements View.OnClickListener {

    public final LatestPresetAdapter adapter;
    public final int position;

    public LatestItemClickListener(LatestPresetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // LatestCountOpenCallback closes this dialog once the count request finishes.
        LoadingDialog.showProgress(adapter.activity, false);
        // Removing by title before adding means the stored entry always holds the current row's
        // data under that title.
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

        // Unlike LatestOpenClickListener, this callback fills the existing DownloadImageActivity
        // rather than starting a new one.
        ApiClient.getApi().getCount(adapter.presets.get(position).getTitle()).enqueue(new LatestCountOpenCallback(adapter, position));
    }
}
