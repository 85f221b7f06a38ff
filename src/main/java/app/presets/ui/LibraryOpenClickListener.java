/*
 * Handles the open button on a library row. It shows a loading dialog, records the preset in the
 * adapter's recent store and requests the preset's count by title. CountDownloadCallback receives
 * the reply and starts DownloadImageActivity from the host activity, using a fixed count if the
 * request fails.
 */
package app.presets.ui;

import android.view.View;

import api.ApiClient;
import app.data.LoadingDialog;

// Open-button listener for the "LibraryAdapter" list.
public class LibraryOpenClickListener implements View.OnClickListener {
    public final LibraryAdapter adapter;
    public final int position;

    public LibraryOpenClickListener(LibraryAdapter libraryAdapter, int position) {
        this.adapter = libraryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog is not cancelable by the user here; it stays up until CountDownloadCallback
        // dismisses it.
        LoadingDialog.showProgress(this.adapter.activity, false);

        // Store lookups go by title only.
        if (!this.adapter.favorites.isRecent(this.adapter.presets.get(this.position).getTitle())) {
            this.adapter.favorites.addRecent(
                    this.adapter.presets.get(this.position).getTitle(),
                    this.adapter.presets.get(this.position).getImageHight(),
                    this.adapter.presets.get(this.position).getAfterImage(),
                    this.adapter.presets.get(this.position).getBeforeImage(),
                    this.adapter.presets.get(this.position).getPresetUrl(),
                    this.adapter.presets.get(this.position).getPremium());
        } else {
            // The existing entry is removed first, so both branches end with the same addRecent
            // call writing this item's current fields.
            this.adapter.favorites.removeRecent(this.adapter.presets.get(this.position).getTitle());
            this.adapter.favorites.addRecent(
                    this.adapter.presets.get(this.position).getTitle(),
                    this.adapter.presets.get(this.position).getImageHight(),
                    this.adapter.presets.get(this.position).getAfterImage(),
                    this.adapter.presets.get(this.position).getBeforeImage(),
                    this.adapter.presets.get(this.position).getPresetUrl(),
                    this.adapter.presets.get(this.position).getPremium());
        }

        // Enqueued after the recent entry is written, so the store is updated even when the count
        // request later fails.
        ApiClient.getApi()
                .getCount(this.adapter.presets.get(this.position).getTitle())
                .enqueue(new CountDownloadCallback(this.adapter, this.position));
    }
}
