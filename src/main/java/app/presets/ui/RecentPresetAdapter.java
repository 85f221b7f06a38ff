package app.presets.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.Recent_preset;

import app.data.PresetDatabase;

import java.util.List;

/**
 * A RecentPresetAdapter. This class is used to show the recently used presets.
 */
public class RecentPresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * activity and presets are set by the constructor. store is replaced on every bind, and count
     * is written by CountCallback.
     */
    public Activity activity;
    public List<Recent_preset> presets;
    /**
     * The Store.
     */
    public PresetDatabase store;
    /**
     * The Count.
     */
    public String count;

    /**
     * Constructor for the RecentPresetAdapter class.
     * Initializes the activity and the preset list for the adapter to manage.
     *
     * @param activity The activity in which the RecyclerView is used.
     * @param presets  The list of recent presets to be displayed.
     */
    public RecentPresetAdapter(Activity activity, List<Recent_preset> presets) {

        this.activity = activity;
        this.presets = presets;
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }


    /**
     * This method is called by the RecyclerView to bind data to each item in the list.
     * It loads the image using Glide and sets a click listener on the view.
     *
     * @param holder   The view holder for each item.
     * @param position The position of the item in the list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only RecentViewHolder.
        RecentPresetAdapter.RecentViewHolder holder3 = (RecentPresetAdapter.RecentViewHolder) holder;

        // A new PresetDatabase is created on every bind. RecentItemClickListener reads adapter.store,
        // so it uses the store from the most recent bind.
        store = new PresetDatabase(activity);

        // RecentImageLoadListener hides the spinner when the image loads or fails.
        holder3.progressBar.setVisibility(View.VISIBLE);
        // Only the exact string "1" marks a preset as premium; a null premium value throws here.
        if (presets.get(position).getPremium().equals("1")) {
            holder3.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder3.premiumBadge.setVisibility(View.GONE);
        }

        // The "after" image is the one loaded as the thumbnail.
        com.bumptech.glide.Glide.with(activity)
                .load(presets.get(position).getAfter())
                .listener(new RecentImageLoadListener(this, holder3))
                .placeholder(R.drawable.placeholder2).into(holder3.thumbnail);

        // The listener keeps the position from this bind.
        holder3.itemView.setOnClickListener(new RecentItemClickListener(this, holder3, position));


    }

    /**
     * This method is called by the RecyclerView to create a new view holder.
     * It inflates the item layout and returns the view holder for the item.
     *
     * @param parent   The parent view group.
     * @param viewType The view type of the new view.
     * @return A new RecentViewHolder for the item.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent, parent, false);
        return new RecentPresetAdapter.RecentViewHolder(view);
    }

    /**
     * A ViewHolder class. This class holds the views of one recent preset item.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Thumbnail.
         */
        public ImageView thumbnail;
        /**
         * The Premium badge.
         */
        public ImageView premiumBadge;
        /**
         * The Progress bar.
         */
        public ProgressBar progressBar;

        /**
         * Instantiates a new Recent view holder.
         *
         * @param itemView the item view
         */
        public RecentViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_recent);
            premiumBadge = itemView.findViewById(R.id.iv_premium);
            progressBar = itemView.findViewById(R.id.iv_progressbar);
        }
    }

}
