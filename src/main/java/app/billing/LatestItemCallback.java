/*
 * Fills a DownloadImageActivity's moreRecyclerView from a Retrofit response of latest presets. A
 * non-empty list shows the recycler and its container and binds a new LibraryAdapter in a
 * two-column grid. An empty list, a thrown exception or a failed request hides both views, and a
 * failed request also shows its message in a toast.
 */
package app.billing;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.model.LatestItem_preset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.presets.ui.LibraryAdapter;

public class LatestItemCallback implements Callback<LatestItem_preset> {

    public final DownloadImageActivity activity;

    public LatestItemCallback(DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LatestItem_preset> call, Response<LatestItem_preset> response)
    {
        LatestItem_preset res = response.body();
        try
        {
            // A null list leaves the views and activity.presets as they were.
            if (res.getLibraryData() != null)
            {
                // Stored on the activity before the size check, so even an empty list replaces the
                // old one.
                activity.presets = res.getLibraryData();
                if(activity.presets != null && activity.presets.size() > 0)
                {
                    activity.moreRecyclerView.setVisibility(View.VISIBLE);
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    // Two staggered columns scrolling vertically; a new manager and adapter are
                    // made on each response.
                    RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    activity.adapter = new LibraryAdapter(activity,activity.presets,"more");
                    activity.moreRecyclerView.setLayoutManager(layoutManager);
                    activity.moreRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    activity.moreRecyclerView.setAdapter(activity.adapter);
                }
                else
                {
                    activity.moreRecyclerView.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            // An error status has no body: the strip is hidden, as on a failed request.
            e.printStackTrace();
            activity.moreRecyclerView.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<LatestItem_preset> call, Throwable t)
    {
        activity.moreRecyclerView.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.GONE);
        // Concatenating with "" shows "null" when the throwable has no message.
        Toast.makeText(activity,
                "" + t.getMessage(), Toast.LENGTH_SHORT)
                .show();
    }
}
