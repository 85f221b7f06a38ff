/*
 * Shows a list of preset collections as rows with a title, a preset count, a crown for premium
 * entries and either one cover image or up to four preset thumbnails. onCreateViewHolder inflates
 * item_collection, and CollectionViewHolder finds the row's views once. onBindViewHolder then
 * fills those views for each position. Each bind also attaches a CollectionItemClickListener that
 * keeps this adapter and the row's position. The listener later reads the public activity field,
 * so that field is shared with it.
 */
package app.presets.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.CollectionItem_preset;

import java.util.List;

/**
 * The raw RecyclerView.Adapter type means every bound holder arrives as a plain ViewHolder and has
 * to be cast back to CollectionViewHolder.
 */
public class CollectionAdapter extends RecyclerView.Adapter {
    /**
     * Every bind reads this list by index, and getItemCount reports its size. Changes to it only
     * show after a notify call.
     */
    public List<CollectionItem_preset> collections;
    public Activity activity;

    public CollectionAdapter(Activity activity, List<CollectionItem_preset> collections) {
        this.activity = activity;
        this.collections = collections;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return collections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast is safe because onCreateViewHolder is the only place holders are made, and it
        // always builds a CollectionViewHolder.
        CollectionViewHolder holder = (CollectionViewHolder) viewHolder;
        holder.titleText.setText(collections.get(position).getTitle());
        // The count comes from the number of presets in the collection. For example, 4 presets
        // give "4 presets available".
        holder.countText.setText(collections.get(position).getLibraries().size() + " presets available");
        // Only the exact string "1" shows the crown, and any other value hides it. Both branches
        // set the visibility because a recycled row may still show the last item's crown.
        if (collections.get(position).getPremium().equals("1")) {
            holder.crownLayout.setVisibility(View.VISIBLE);
        } else {
            holder.crownLayout.setVisibility(View.GONE);
        }
        // Without a cover, the thumbnails come from the first presets. With 3 presets, three slots
        // are filled and image4 is hidden. With 4 or more, all four slots are filled. With 2, the
        // bottom row is hidden and two slots are filled. With one, only image1 is filled, and with
        // none it is cleared. A recycled row shows every slot again before its branch hides some.
        holder.imageRowBottom.setVisibility(View.VISIBLE);
        holder.image2.setVisibility(View.VISIBLE);
        holder.image4.setVisibility(View.VISIBLE);
        // An empty cover string means the thumbnails come from the presets. Any non-empty string
        // is loaded as the single cover.
        if (collections.get(position).getCoverImage().isEmpty()) {
            // More than two presets fill the bottom row. For example, 5 presets skip the ==3 case
            // and load indexes 0 to 3, so the fifth preset gets no thumbnail.
            if (collections.get(position).getLibraries().size() > 2) {
                if (collections.get(position).getLibraries().size() == 3) {
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(0), Glide.with(activity), R.drawable.placeholder).into(holder.image1);
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(1), Glide.with(activity), R.drawable.placeholder).into(holder.image2);
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(2), Glide.with(activity), R.drawable.placeholder).into(holder.image3);
                    holder.image4.setVisibility(View.GONE);
                } else {
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(0), Glide.with(activity), R.drawable.placeholder).into(holder.image1);
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(1), Glide.with(activity), R.drawable.placeholder).into(holder.image2);
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(2), Glide.with(activity), R.drawable.placeholder).into(holder.image3);
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(3), Glide.with(activity), R.drawable.placeholder).into(holder.image4);
                }
            } else {
                // With two or fewer presets only the top row is used, so the bottom row is hidden
                // before one or two slots are filled.
                holder.imageRowBottom.setVisibility(View.GONE);
                if (collections.get(position).getLibraries().size() == 2) {
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(0), Glide.with(activity), R.drawable.placeholder).into(holder.image1);
                    PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(1), Glide.with(activity), R.drawable.placeholder).into(holder.image2);
                } else {
                    // With no presets, any earlier Glide request on image1 is cleared so a
                    // recycled row does not keep another collection's picture.
                    if (collections.get(position).getLibraries().isEmpty()) {
                        Glide.with(activity).clear(holder.image1);
                    } else {
                        PresetImageLoader.loadPresetImage(collections.get(position).getLibraries().get(0), Glide.with(activity), R.drawable.placeholder).into(holder.image1);
                    }
                    holder.image2.setVisibility(View.GONE);
                }

            }
        } else {
            // With a cover, the bottom row and image2 are hidden, and the cover URL loads into
            // image1 with the same placeholder used for thumbnails.
            holder.imageRowBottom.setVisibility(View.GONE);
            holder.image2.setVisibility(View.GONE);
            Glide.with(activity).load(collections.get(position).getCoverImage())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.image1);

        }

        // The position is fixed at bind time. The listener later uses it as the index into the
        // collection list.
        holder.itemView.setOnClickListener(new CollectionItemClickListener(this, position));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        View view = layoutInflater.inflate(R.layout.item_collection, parent, false);
        return new CollectionViewHolder(view);
    }


    /**
     * The class is non-static, so each holder keeps a reference to its enclosing adapter.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText, countText;
        public ImageView image1, image2, image3, image4;
        public LinearLayout imageRowBottom;
        public LinearLayout crownLayout;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txt_title_collection);
            countText = itemView.findViewById(R.id.txt_count_collection);
            image1 = itemView.findViewById(R.id.iv_img1);
            image2 = itemView.findViewById(R.id.iv_img2);
            image3 = itemView.findViewById(R.id.iv_img3);
            image4 = itemView.findViewById(R.id.iv_img4);
            imageRowBottom = itemView.findViewById(R.id.ll34);
            crownLayout = itemView.findViewById(R.id.ll_crown);
        }
    }
}
