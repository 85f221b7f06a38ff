/*
 * Binds a list of Library_preset items to item_library rows, with a Glide-loaded after-image, a
 * premium crown or arrow, and a liked or unliked heart. In "more" mode it caps the list at ten,
 * hides the title and open button, and makes the whole row clickable. The open button goes through
 * LibraryOpenClickListener and CountDownloadCallback to start a download screen. In "more" mode, a
 * row tap goes through LibraryItemClickListener and CountOpenCallback to refill the
 * DownloadImageActivity hosting the list. Those callbacks share state through this adapter's
 * public fields.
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

public class LibraryAdapter extends RecyclerView.Adapter {

    /**
     * Written by CountDownloadCallback and CountOpenCallback from a successful count reply, then
     * sent on as the "count" extra or parsed to an int.
     */
    public String totalCount;

    public Activity activity;
    public List<Library_preset> presets;
    /**
     * Compared with equals here and in CountDownloadCallback, so it must not be null; "more" and
     * "collection" are the values checked.
     */
    public String listType;
    /**
     * Set in onBindViewHolder before any click listener is attached, so the click listeners that
     * use it never see null.
     */
    public PresetDatabase favorites;

    public LibraryAdapter(Activity activity, List<Library_preset> list, String str) {
        this.activity = activity;
        this.presets = list;
        this.listType = str;
    }

    public class LibraryViewHolder extends RecyclerView.ViewHolder {
        public ImageView crownIcon;
        public TextView title;
        public LinearLayout openButton;
        public RelativeLayout rootLayout;
        public ImageView premiumIcon;
        public ImageView nextIcon;
        public ImageView likeIcon;
        public ProgressBar progress;
        public ImageView thumb;

        public LibraryViewHolder(View inflate) {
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
        LibraryViewHolder holder = (LibraryViewHolder) viewHolder;
        // A new store is made on every bind and overwrites the field that LibraryOpenClickListener
        // and LibraryItemClickListener read at click time.
        this.favorites = new PresetDatabase(this.activity);
        // Stays visible until LibraryImageLoadListener hides it, on success or on failure.
        holder.progress.setVisibility(View.VISIBLE);

        // The placeholder shows until the after-image arrives; LibraryImageLoadListener then hides
        // the spinner and sets the row's layout animation.
        Glide.with(this.activity)
                .load(this.presets.get(i).getAfterImage())
                .listener(new LibraryImageLoadListener(this, holder))
                .placeholder(R.drawable.placeholder)
                .into(holder.thumb);

        holder.title.setText(this.presets.get(i).getTitle());

        // Only the string "1" counts as premium. Both icons are set in each branch so a recycled
        // row keeps none of its earlier state.
        if (this.presets.get(i).getPremium().equals("1")) {
            holder.nextIcon.setVisibility(View.GONE);
            holder.crownIcon.setVisibility(View.VISIBLE);
        } else {
            holder.crownIcon.setVisibility(View.GONE);
            holder.nextIcon.setVisibility(View.VISIBLE);
        }

        if (this.favorites.isLiked(this.presets.get(i).getTitle())) {
            ImageResourceHelper.setImageFromResource(this.activity, R.drawable.ic_like_enable, holder.likeIcon);
        } else {
            ImageResourceHelper.setImageFromResource(this.activity, R.drawable.ic_like_disable, holder.likeIcon);
        }

        // Listeners are rebuilt with the current position on every bind, replacing those left by
        // the item this recycled row last showed.
        holder.likeIcon.setOnClickListener(new LikeClickListener(this, i, holder));
        holder.openButton.setOnClickListener(new LibraryOpenClickListener(this, i));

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
            holder.itemView.setOnClickListener(new LibraryItemClickListener(this, i));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A single view type: the viewType argument is not used, and every row inflates
        // item_library.
        return new LibraryViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_library, viewGroup, false));
    }
}
