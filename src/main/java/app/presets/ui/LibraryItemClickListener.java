/*
 * Handles a tap on a whole row, which LibraryAdapter attaches only in "more" mode. It shows the
 * loading dialog, records the preset as recent and asks the server for its count by title. The
 * reply goes to CountOpenCallback, which refills the DownloadImageActivity hosting the list rather
 * than opening a new screen.
 */
package app.presets.ui;

import android.view.View;

import api.ApiClient;
import app.data.LoadingDialog;

public class LibraryItemClickListener implements View.OnClickListener {
    public final LibraryAdapter adapter;
    public final int position;

    public LibraryItemClickListener(LibraryAdapter libraryAdapter, int i) {
        this.adapter = libraryAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        LoadingDialog.showProgress(this.adapter.activity, false);
        // adapter.favorites is set in the same bind that attached this listener, so it is not null
        // here.
        if (!this.adapter.favorites.isRecent(this.adapter.presets.get(this.position).getTitle())) {
            this.adapter.favorites.addRecent(this.adapter.presets.get(this.position).getTitle(),
                    this.adapter.presets.get(this.position).getImageHight(),
                    this.adapter.presets.get(this.position).getAfterImage(),
                    this.adapter.presets.get(this.position).getBeforeImage(),
                    this.adapter.presets.get(this.position).getPresetUrl(),
                    this.adapter.presets.get(this.position).getPremium());
        } else {
            // The existing entry is removed first, so both branches end with the same addRecent
            // call writing this item's current fields.
            this.adapter.favorites.removeRecent(this.adapter.presets.get(this.position).getTitle());
            this.adapter.favorites.addRecent(this.adapter.presets.get(this.position).getTitle(),
                    this.adapter.presets.get(this.position).getImageHight(),
                    this.adapter.presets.get(this.position).getAfterImage(),
                    this.adapter.presets.get(this.position).getBeforeImage(),
                    this.adapter.presets.get(this.position).getPresetUrl(),
                    this.adapter.presets.get(this.position).getPremium());
        }
        // CountOpenCallback dismisses the dialog shown above, on both reply and failure.
        ApiClient.getApi()
                .getCount(this.adapter.presets.get(this.position).getTitle())
                .enqueue(new CountOpenCallback(this.adapter, this.position));
    }
}
