package app.presets.ui;

import android.view.View;

import api.ApiClient;
import app.data.LoadingDialog;

/**
 * Stores the tapped preset as recent and requests its download count.
 */
public class RecentItemClickListener implements View.OnClickListener {
    /**
     * The Adapter.
     */
    public final RecentPresetAdapter adapter;
    /**
     * The Holder.
     */
    public final RecentPresetAdapter.RecentViewHolder holder;
    /**
     * The Position.
     */
    public final int position;

    /**
     * Instantiates a new recent item click listener.
     *
     * @param adapter  the adapter
     * @param holder   the holder
     * @param position the position
     */
    public RecentItemClickListener(RecentPresetAdapter adapter, RecentPresetAdapter.RecentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Disabling the item blocks repeat taps while the save and the count request are in
        // progress.
        holder.itemView.setEnabled(false);
        holder.itemView.setClickable(false);
        // CountCallback hides this dialog once the count request finishes.
        LoadingDialog.showProgress(adapter.activity, false);
        if (!adapter.store.isRecent(adapter.presets.get(position).getTitle())) {
            adapter.store.addRecent(adapter.presets.get(position).getTitle(), adapter.presets.get(position).getHeight(), adapter.presets.get(position).getAfter(), adapter.presets.get(position).getBefore(), adapter.presets.get(position).getPreset(), adapter.presets.get(position).getPremium());
        } else {
            adapter.store.removeRecent(adapter.presets.get(position).getTitle());
            adapter.store.addRecent(adapter.presets.get(position).getTitle(), adapter.presets.get(position).getHeight(), adapter.presets.get(position).getAfter(), adapter.presets.get(position).getBefore(), adapter.presets.get(position).getPreset(), adapter.presets.get(position).getPremium());
        }
        // CountCallback later reads the preset at this same position to build the download screen.
        ApiClient.getApi().getCount(adapter.presets.get(position).getTitle()).enqueue(new CountCallback(adapter, position));
    }
}
