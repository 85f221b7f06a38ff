/*
 * Binds each liked preset to an item_like row. The premium badge shows when the premium field
 * equals "1", the after image loads through Glide with a placeholder and load listener, and the
 * like icon reflects what the store reports for the title. Taps on the row and on the like icon go
 * to listener objects that receive this adapter, the holder and the position.
 */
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
 * Lists the liked presets with their thumbnail, premium badge and like toggle.
 */
public class FavoritePresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<Recent_preset> presets;
    /**
     * This store is replaced with a new PresetDatabase on every bind. Listeners that read it
     * through the adapter use the one from the latest bind.
     */
    public PresetDatabase store;
    public String count;

    public FavoritePresetAdapter(Activity activity, List<Recent_preset> presets) {

        this.activity = activity;
        this.presets = presets;
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FavoritePresetAdapter.FavoriteViewHolder holder3 = (FavoritePresetAdapter.FavoriteViewHolder) holder;

        store = new PresetDatabase(activity);

        // The spinner is made visible on every bind before the image request starts, and the
        // holder is handed to FavoriteImageLoadListener.
        holder3.progressBar.setVisibility(View.VISIBLE);
        // Any value other than "1" hides the badge. Both branches set visibility, so a recycled
        // row never keeps the previous item's badge.
        if (presets.get(position).getPremium().equals("1")) {
            holder3.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            holder3.premiumBadge.setVisibility(View.GONE);
        }

        com.bumptech.glide.Glide.with(activity)
                .load(presets.get(position).getAfter())
                .listener(new FavoriteImageLoadListener(this, holder3))
                .placeholder(R.drawable.placeholder2).into(holder3.thumbnail);

        // The position captured here is the one at bind time, and the listeners use it later to
        // look up the preset.
        holder3.itemView.setOnClickListener(new FavoriteItemClickListener(this, holder3, position));

        // Liked state is looked up by title only, so presets sharing a title share one like state.
        if (store.isLiked(presets.get(position).getTitle())) {
            ImageResourceHelper.setImageFromResource(activity, R.drawable.ic_like_enable, holder3.likeIcon);
        } else {
            ImageResourceHelper.setImageFromResource(activity, R.drawable.ic_like_disable, holder3.likeIcon);
        }
        holder3.likeIcon.setOnClickListener(new LikeClickListener(this, position, holder3));


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like, parent, false);
        return new FavoritePresetAdapter.FavoriteViewHolder(view);
    }

    /**
     * Finds the four views once per inflated row so that later binds reuse them. The ids must
     * exist in item_like.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView premiumBadge;
        public ImageView likeIcon;
        public ProgressBar progressBar;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_recent);
            premiumBadge = itemView.findViewById(R.id.iv_premium);
            likeIcon = itemView.findViewById(R.id.iv_like);
            progressBar = itemView.findViewById(R.id.iv_progressbar);
        }
    }
}
