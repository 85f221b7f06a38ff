/*
 * Shows only the presets whose trending value is the text "1", in server order, as a vertical
 * list. When offline or empty, a no-data message and a refresh icon take its place. The first view
 * creation, a swipe gesture and a refresh tap each run the same network check and call
 * loadPresets; a tap does so only when its rotate animation finishes. The response callback closes
 * the spinner and progress dialog, filters the library into the presets field, logs the result and
 * attaches a new adapter. A missing body, null data or an empty list leads to the no-data views
 * instead.
 */
package app.presets.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.LoadingDialog;
import app.presets.ui.LibraryAdapter;
import com.freepresets.lrpresetsforphotos.R;
import com.google.gson.Gson;
import com.vallavo.lightroom.model.LibraryData_preset;
import com.vallavo.lightroom.model.Library_preset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

import static ads.listeners.AdActivity.isNetworkAvailable;

public class TrendingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView refreshButton, scrollUpButton;
    public TextView noDataText;
    /**
     * Cleared and refilled on each successful response; the adapter displays this same list
     * object.
     */
    public List<Library_preset> presets = new ArrayList<>();
    /**
     * Static, so every instance of this class shares it; each successful response overwrites it.
     */
    public static LibraryAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_trending, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        // Bound here because every later path, including the network callbacks, writes to these
        // views.
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_trending);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        refreshButton = (ImageView) view.findViewById(R.id.iv_refresh);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // A pull gesture on this layout calls onRefresh.
        swipeRefresh.setOnRefreshListener(this);


        // Loaded once per view and reused for every tap; final so the click listener can use it.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Releases the lock from the click handler, so taps during the spin start no
                // second animation or load.
                refreshButton.setClickable(true);
                refreshButton.setEnabled(true);
                // The check runs when the spin ends, so a connection that came back during it is
                // picked up.
                if (isNetworkAvailable(getActivity())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    loadPresets();
                } else {

                    recyclerView.setVisibility(View.GONE);
                    noDataText.setText("No Internet Connection");
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    noDataText.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Shown before the check. Online, only a loadPresets callback closes it; offline, the
        // branch below closes it at once.
        LoadingDialog.showProgress(getActivity(), false);
        if (isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            loadPresets();
        } else {

            LoadingDialog.dismissProgress();
            recyclerView.setVisibility(View.GONE);
            noDataText.setText("No Internet Connection");
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            noDataText.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only spins and locks the icon; the actual reload happens in onAnimationEnd.
                refreshButton.startAnimation(rotateAnimation);
                refreshButton.setClickable(false);
                refreshButton.setEnabled(false);

            }
        });

        scrollUpButton = (ImageView) view.findViewById(R.id.iv_up);
        scrollUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // i2 is the vertical delta; a zero delta leaves the button's visibility unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                // Show the scroll-up button while scrolling down, hide it while scrolling up
                if (i2 > 0) {
                    scrollUpButton.setVisibility(View.VISIBLE);
                } else if (i2 < 0) {
                    scrollUpButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Retrofit runs the request in the background and calls back on Android's main thread, so the
     * callbacks may update views. The outer catch covers only creating and enqueueing the call.
     */
    public void loadPresets() {
        try {
            ApiClient.getApi().getLibraryPresets().enqueue(new Callback<LibraryData_preset>() {
                @Override
                public void onResponse(Call<LibraryData_preset> call, Response<LibraryData_preset> response) {

                    // An error status has no body (null packageModel); like null or empty library
                    // data, it ends the progress and shows the no-data views.
                    LibraryData_preset packageModel = response.body();
                    try {
                        // Cleared before the body is read, so every branch below, and an exception
                        // in the loop, leaves neither the spinner nor the dialog showing.
                        swipeRefresh.setRefreshing(false);
                        LoadingDialog.dismissProgress();
                        // For example, a body whose list has size 0 ends here just like a missing
                        // body.
                        if (packageModel == null || packageModel.getLibraryData() == null || packageModel.getLibraryData().size() <= 0) {
                            recyclerView.setVisibility(View.GONE);
                            noDataText.setText("No Data Found");
                            noDataText.setVisibility(View.VISIBLE);
                            refreshButton.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            // The same list object is refilled each time, so it is emptied first
                            // to drop an earlier load's items.
                            presets.clear();
                            // Keep only the trending presets
                            for (int i = 0; i < packageModel.getLibraryData().size(); i++) {
                                // An exact text match with "1"; a missing trending value counts
                                // as not trending.
                                if ("1".equals(packageModel.getLibraryData().get(i).getIsTrending())) {
                                    presets.add(packageModel.getLibraryData().get(i));                                     }
                            }
                            // Logs the filtered list as JSON through Gson at error level under the
                            // tag "TAG", after filtering and before the adapter is built.
                            Log.e("TAG", "onResponse: "+new Gson().toJson(presets));
                            // A new layout manager, animator and adapter are built on each
                            // success, so a refresh replaces the whole list; if no preset is
                            // trending, the list shows empty rather than the no-data text.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            adapter = new LibraryAdapter(getActivity(), presets, "");
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LibraryData_preset> call, Throwable t) {
                    // The list is hidden before the dialog closes here, but the end state matches
                    // the empty-reply branch: no spinner, no dialog, and no-data text plus refresh
                    // icon.
                    swipeRefresh.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    LoadingDialog.dismissProgress();
                    noDataText.setText("No Data Found");
                    noDataText.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // "" + message yields "null" rather than throwing when the throwable has no
                    // message. A fragment that has left its activity has no context for the toast.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Turned on so the indicator stays until a callback or the offline branch below clears it.
        swipeRefresh.setRefreshing(true);
        if (isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            loadPresets();
        } else {

            // No request is sent offline, so no callback will come to clear the spinner; it is
            // cleared here instead.
            swipeRefresh.setRefreshing(false);
            recyclerView.setVisibility(View.GONE);
            noDataText.setText("No Internet Connection");
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            noDataText.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }
}
