/*
 * Handles a tap on a favorite row. It locks the row, shows a loading dialog, records the preset in
 * the adapter's recent store, then requests the preset's count by title. The reply goes to
 * MainDownloadCallback, which dismisses the dialog and may open the download screen.
 */
package app.presets.ui;

import android.view.View;

import api.ApiClient;
import app.data.LoadingDialog;

public class FavoriteItemClickListener implements View.OnClickListener {
    public final FavoritePresetAdapter adapter;
    public final FavoritePresetAdapter.FavoriteViewHolder holder;
    public final int position;

    public FavoriteItemClickListener(FavoritePresetAdapter favoritePresetAdapter, FavoritePresetAdapter.FavoriteViewHolder favoriteViewHolder, int i) {
        this.adapter = favoritePresetAdapter;
        this.holder = favoriteViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The row is disabled before the request so repeated taps cannot enqueue more count calls;
        // nothing in this listener turns it back on.
        this.holder.itemView.setEnabled(false);
        this.holder.itemView.setClickable(false);
        LoadingDialog.showProgress(this.adapter.activity, false);
        // The store is queried by title only, so presets sharing a title look the same to this
        // check.
        if (!this.adapter.store.isRecent(this.adapter.presets.get(this.position).getTitle())) {
            this.adapter.store.addRecent(
                    this.adapter.presets.get(this.position).getTitle(),
                    this.adapter.presets.get(this.position).getHeight(),
                    this.adapter.presets.get(this.position).getAfter(),
                    this.adapter.presets.get(this.position).getBefore(),
                    this.adapter.presets.get(this.position).getPreset(),
                    this.adapter.presets.get(this.position).getPremium());
        } else {
            // The existing entry is removed first, so both branches end with the same addRecent
            // call writing this item's current fields.
            this.adapter.store.removeRecent(this.adapter.presets.get(this.position).getTitle());
            this.adapter.store.addRecent(
                    this.adapter.presets.get(this.position).getTitle(),
                    this.adapter.presets.get(this.position).getHeight(),
                    this.adapter.presets.get(this.position).getAfter(),
                    this.adapter.presets.get(this.position).getBefore(),
                    this.adapter.presets.get(this.position).getPreset(),
                    this.adapter.presets.get(this.position).getPremium());
        }
        // Enqueued last, once the dialog and the recent entry are in place. MainDownloadCallback
        // dismisses the dialog on both reply and failure.
        ApiClient.getApi()
                .getCount(this.adapter.presets.get(this.position).getTitle())
                .enqueue(new MainDownloadCallback(this.adapter, this.position));
    }
}
