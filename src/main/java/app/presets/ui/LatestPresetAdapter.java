/*
 * Binds a list of Library_preset items to rows of the item_library layout. Each row loads the
 * preset's after-image with Glide and shows its premium and liked state. The listType string
 * changes the row: "more" caps the count at ten, hides the title and open button, shows a premium
 * badge and makes the whole row clickable; other types keep the title and open button. Image
 * results, like taps, open taps and row taps go to listener objects built with this adapter, which
 * read its public fields.
 */
package app.presets.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.PresetDatabase;
import com.bumptech.glide.Glide;
import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.Library_preset;

import java.util.List;

public class LatestPresetAdapter extends RecyclerView.Adapter {

    public String totalCount;

    /**
     * Host activity, used as Glide's context, for inflating rows and for opening the liked-state
     * store.
     */
    public Activity activity;
    public List<Library_preset> presets;
    /**
     * Compared with equals in getItemCount and onBindViewHolder, so it must not be null.
     */
    public String listType;
    /**
     * Replaced by a new PresetDatabase on every bind, so it is null until the first row is bound.
     */
    public PresetDatabase favorites;

    public LatestPresetAdapter(Activity activity, List<Library_preset> list, String str) {
        this.activity = activity;
        this.presets = list;
        this.listType = str;
    }

    /**
     * Keeps the row's views, found once by id, so binding does not search the layout again.
     */
    public class LatestViewHolder extends RecyclerView.ViewHolder {
        public ImageView crownIcon;
        public TextView title;
        public LinearLayout openButton;
        public RelativeLayout rootLayout;
        public ImageView premiumIcon;
        public ImageView nextIcon;
        public ImageView likeIcon;
        public ProgressBar progress;
        public ImageView thumb;

        public LatestViewHolder(View inflate) {
            super(inflate);
            this.thumb = (ImageView) inflate.findViewById(R.id.iv_item_library);
            this.title = (TextView) inflate.findViewById(R.id.txt_title_library);
            this.progress = (ProgressBar) inflate.findViewById(R.id.iv_progressbar);
            this.openButton = (LinearLayout) inflate.findViewById(R.id.ll_open);
            this.rootLayout = (RelativeLayout) inflate.findViewById(R.id.rl);
            this.crownIcon = (ImageView) inflate.findViewById(R.id.iv_crown);
            this.nextIcon = (ImageView) inflate.findViewById(R.id.iv_next);
            this.premiumIcon = (ImageView) inflate.findViewById(R.id.iv_premium);
            this.likeIcon = (ImageView) inflate.findViewById(R.id.iv_like);
        }
    }

    // The "more" list shows at most 10 items.
    @Override
    public int getItemCount() {
        // With 25 presets a "more" list reports 10 and only positions 0 to 9 are bound; with 4 it
        // reports 4.
        if (this.listType.equals("more")) {
            if (this.presets.size() > 10) {
                return 10;
            }
            return this.presets.size();
        }
        return this.presets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        LatestViewHolder holder = (LatestViewHolder) viewHolder;
        // A fresh store is made per bind. The listeners created below get this adapter, so they
        // can reach the store through the field.
        this.favorites = new PresetDatabase(this.activity);
        // Stays visible until LatestImageLoadListener hides it, on success or on failure.
        holder.progress.setVisibility(View.VISIBLE);

        // The placeholder shows until the after-image arrives. The listener is attached before
        // into() so it sees this request's outcome.
        Glide.with(this.activity)
                .load(this.presets.get(i).getAfterImage())
                .listener(new LatestImageLoadListener(this, holder))
                .placeholder(R.drawable.placeholder)
                .into(holder.thumb);

        holder.title.setText(this.presets.get(i).getTitle());

        // Premium is a string flag: only "1" shows the crown, and any other value, "0" included,
        // shows the arrow. Both views are set either way so a recycled row keeps none of its
        // earlier state.
        if (this.presets.get(i).getPremium().equals("1")) {
            holder.nextIcon.setVisibility(View.GONE);
            holder.crownIcon.setVisibility(View.VISIBLE);
        } else {
            holder.crownIcon.setVisibility(View.GONE);
            holder.nextIcon.setVisibility(View.VISIBLE);
        }

        // Liked state is looked up in the store by title.
        if (this.favorites.isLiked(this.presets.get(i).getTitle())) {
            ImageResourceHelper.setImageFromResource(this.activity, R.drawable.ic_like_enable, holder.likeIcon);
        } else {
            ImageResourceHelper.setImageFromResource(this.activity, R.drawable.ic_like_disable, holder.likeIcon);
        }

        // New listeners carrying the current position are attached on each bind, replacing those
        // of whatever item the recycled row showed before.
        holder.likeIcon.setOnClickListener(new LikeClickListener(this, i, holder));
        holder.openButton.setOnClickListener(new LatestOpenClickListener(this, i));

        // Other list types never set premiumIcon or a row click listener, so those keep whatever
        // the layout or an earlier bind left.
        if (this.listType.equals("more")) {
            holder.title.setVisibility(View.GONE);
            holder.openButton.setVisibility(View.GONE);
            if (this.presets.get(i).getPremium().equals("1")) {
                holder.premiumIcon.setVisibility(View.VISIBLE);
            } else {
                holder.premiumIcon.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new LatestItemClickListener(this, i));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A single view type: the viewType argument is not used, and every row inflates
        // item_library.
        return new LatestViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_library, viewGroup, false));
    }
}
