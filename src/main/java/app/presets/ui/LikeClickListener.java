/*
 * Toggles whether the preset at the captured position is liked and updates the row's icon to
 * match. The constructor that was used sets the type, and onClick casts owner and holder back to
 * that adapter's classes. Each case calls toggleLike on the adapter's store and treats a true
 * result as liked. The Latest and Library cases may then refresh the liked list through a new
 * LikeFragment. The Favorite case removes an unliked row, shows an empty state when none are left
 * and refreshes the four tab adapters held in static fields.
 */
package app.presets.ui;

import android.view.View;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.fragment.LikeFragment;

import app.presets.fragments.LatestPresetsFragment;
import app.presets.fragments.PopularFragment;
import app.presets.fragments.PremiumFragment;
import app.presets.fragments.TrendingFragment;

/**
 * Like-button click handler shared by LatestPresetAdapter, LibraryAdapter and
 * FavoritePresetAdapter; the adapter is selected by {@code type}
 * (0=More, 1=Library, 2=Favorite). The Favorite case also removes an unliked
 * row and refreshes the preset lists.
 */
public final class LikeClickListener implements View.OnClickListener {

    /**
     * Only the three constructors write this field, so its value is always 0, 1 or 2.
     */
    public final int type;          // 0 LatestPresetAdapter, 1 LibraryAdapter, 2 FavoritePresetAdapter
    /**
     * This is kept as Object because the three adapters share no common type here. onClick casts
     * it back according to type.
     */
    public final Object owner;      // the adapter instance
    public final int position;
    /**
     * Must be the holder of the same adapter as owner, or the cast in onClick fails.
     */
    public final Object holder;     // the bound holder

    public LikeClickListener(LatestPresetAdapter owner, int position, LatestPresetAdapter.LatestViewHolder holder) {
        this.type = 0; this.owner = owner; this.position = position; this.holder = holder;
    }

    public LikeClickListener(LibraryAdapter owner, int position, LibraryAdapter.LibraryViewHolder holder) {
        this.type = 1; this.owner = owner; this.position = position; this.holder = holder;
    }

    public LikeClickListener(FavoritePresetAdapter owner, int position, FavoritePresetAdapter.FavoriteViewHolder holder) {
        this.type = 2; this.owner = owner; this.position = position; this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Each case reads the title, height, images, URL and premium flag of the same preset and
        // passes them to toggleLike in the same order.
        switch (type) {
            case 0: {
                LatestPresetAdapter adapter = (LatestPresetAdapter) owner;
                // A true result from toggleLike sets the enabled icon, and false sets the disabled
                // one.
                if (adapter.favorites.toggleLike(adapter.presets.get(position).getTitle(),
                        adapter.presets.get(position).getImageHight(),
                        adapter.presets.get(position).getAfterImage(),
                        adapter.presets.get(position).getBeforeImage(),
                        adapter.presets.get(position).getPresetUrl(),
                        adapter.presets.get(position).getPremium())) {
                    ((LatestPresetAdapter.LatestViewHolder) holder).likeIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_like_enable));
                } else {
                    ((LatestPresetAdapter.LatestViewHolder) holder).likeIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_like_disable));
                }
                // Lists of type "more" or "collection" skip the liked-list refresh. Any other type
                // calls showLikedPresets on a newly created LikeFragment.
                if (!adapter.listType.equals("more") && !adapter.listType.equals("collection")) {
                    LikeFragment likeFragment = new LikeFragment();
                    likeFragment.showLikedPresets(adapter.activity);
                }
                break;
            }
            case 1: {
                LibraryAdapter adapter = (LibraryAdapter) owner;
                if (adapter.favorites.toggleLike(adapter.presets.get(position).getTitle(),
                        adapter.presets.get(position).getImageHight(),
                        adapter.presets.get(position).getAfterImage(),
                        adapter.presets.get(position).getBeforeImage(),
                        adapter.presets.get(position).getPresetUrl(),
                        adapter.presets.get(position).getPremium())) {
                    ((LibraryAdapter.LibraryViewHolder) holder).likeIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_like_enable));

                } else {
                    ((LibraryAdapter.LibraryViewHolder) holder).likeIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_like_disable));

                }
                if (!adapter.listType.equals("more") && !adapter.listType.equals("collection")) {
                    LikeFragment likeFragment = new LikeFragment();
                    likeFragment.showLikedPresets(adapter.activity);
                }
                break;
            }
            // The constructors only ever set 0, 1 or 2, so this default case only handles the
            // FavoritePresetAdapter.
            default: { // 2 — FavoritePresetAdapter
                FavoritePresetAdapter adapter = (FavoritePresetAdapter) owner;
                // The favorites adapter reads its fields through getHeight, getAfter, getBefore
                // and getPreset. They are passed in the same order as the other cases use.
                if (adapter.store.toggleLike(adapter.presets.get(position).getTitle(),
                        adapter.presets.get(position).getHeight(),
                        adapter.presets.get(position).getAfter(),
                        adapter.presets.get(position).getBefore(),
                        adapter.presets.get(position).getPreset(),
                        adapter.presets.get(position).getPremium())) {
                    ((FavoritePresetAdapter.FavoriteViewHolder) holder).likeIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_like_enable));
                } else {
                    ((FavoritePresetAdapter.FavoriteViewHolder) holder).likeIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.ic_like_disable));
                    // Unliking in the favorites list removes that row. For example, removing index
                    // 1 of 3 shifts the old index 2 to index 1.
                    adapter.presets.remove(position);
                    // A full refresh rebinds all rows after the shift instead of only removing the
                    // one item.
                    adapter.notifyDataSetChanged();
                    // When the last favorite is removed, the recycler is hidden and the static
                    // no-data text of LikeFragment is shown.
                    if (adapter.presets.size() == 0) {
                        LikeFragment.likeRecycler.setVisibility(View.GONE);
                        LikeFragment.noDataText.setText("No Data Found");
                        LikeFragment.noDataText.setVisibility(View.VISIBLE);
                    }
                }
                // Any exception, such as a null static adapter for a tab that has not been
                // created, is printed here. The refreshes after it in the try are then skipped.
                try {
                    LatestPresetsFragment.adapter.notifyDataSetChanged();
                    PopularFragment.adapter.notifyDataSetChanged();
                    PremiumFragment.adapter.notifyDataSetChanged();
                    TrendingFragment.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
