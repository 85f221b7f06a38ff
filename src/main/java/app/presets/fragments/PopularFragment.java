/*
 * Shows the preset library as a vertical list, sorted in the reverse of PresetComparator's order.
 * When the device is offline or the request yields nothing, a no-data message and a refresh icon
 * take the list's place. Three entry points reach the same network check and then loadPresets: the
 * first view creation, a swipe-to-refresh gesture, and a tap on the refresh icon, which loads only
 * when its rotate animation ends. loadPresets enqueues an asynchronous request whose callbacks end
 * the spinner and progress dialog, then choose between the list and the no-data views.
 */
package app.presets.fragments;

import android.os.Bundle;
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
import com.vallavo.lightroom.model.LibraryData_preset;
import com.vallavo.lightroom.model.Library_preset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import api.ApiClient;
import comparators.PresetComparator;

import static ads.listeners.AdActivity.isNetworkAvailable;

public class PopularFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView refreshButton, scrollUpButton;
    public TextView noDataText;
    /**
     * Starts empty and is replaced by the response's own list on each successful load rather than
     * filled in place.
     */
    public List<Library_preset> presets = new ArrayList<>();
    /**
     * Static, so a single adapter is shared by every instance of this class; each successful
     * response builds a new one and overwrites it.
     */
    public static LibraryAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_popular, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        // The callbacks below read these fields, so they must be bound here before any path can
        // call loadPresets.
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_popular);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        refreshButton = (ImageView) view.findViewById(R.id.iv_refresh);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Registering this fragment makes a pull gesture call onRefresh.
        swipeRefresh.setOnRefreshListener(this);


        // Loaded once per view and reused by every tap on the refresh icon; it is final so the
        // click listener below can capture it.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-enabling here pairs with the disabling in the click handler, so taps are
                // ignored while the icon is still spinning.
                refreshButton.setClickable(true);
                refreshButton.setEnabled(true);
                // The network is checked when the spin ends, not at tap time, so a connection that
                // returns during the animation is used.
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

        // The dialog is shown before the check. On the online path it is closed only by one of
        // loadPresets's callbacks; the offline branch closes it at once.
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
                // The tap only starts the spin and locks the icon; the reload itself runs from
                // onAnimationEnd above.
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
        // i2 is the vertical scroll delta, and a zero delta leaves the button as it was.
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
     * Retrofit runs the request off the main thread and delivers both callbacks on Android's main
     * thread, so they can touch views directly. The outer catch covers only building and
     * enqueueing the call, not the callbacks.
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
                        // Cleared before the body is inspected, so every branch below, including
                        // the empty one, leaves neither the spinner nor the dialog showing.
                        swipeRefresh.setRefreshing(false);
                        LoadingDialog.dismissProgress();
                        // A body whose library list is empty, for example size 0, takes this
                        // branch just like a missing body.
                        if (packageModel == null || packageModel.getLibraryData() == null || packageModel.getLibraryData().size() <= 0) {
                            recyclerView.setVisibility(View.GONE);
                            noDataText.setText("No Data Found");
                            noDataText.setVisibility(View.VISIBLE);
                            refreshButton.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            presets = packageModel.getLibraryData();
                            // Reversing PresetComparator flips its order: if it ranks preset a
                            // before b, the list shows b before a. Collections.sort then reorders
                            // the response's list in place.
                            Comparator<Library_preset> comparator = Collections.reverseOrder(new PresetComparator());
                            Collections.sort(presets, comparator);

                            // A new layout manager, item animator and adapter are built on every
                            // successful response, so a refresh replaces the whole list rather
                            // than updating the old adapter.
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
                    // Ends in the same state as an empty reply: spinner and dialog stop, and the
                    // no-data text and refresh icon replace the list.
                    swipeRefresh.setRefreshing(false);
                    LoadingDialog.dismissProgress();
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setText("No Data Found");
                    noDataText.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // "" + message turns a null message into the text "null" instead of throwing.
                    // A fragment that has left its activity has no context for the toast.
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
        // Turned on explicitly so the indicator stays until a callback or the offline branch below
        // clears it.
        swipeRefresh.setRefreshing(true);
        if (isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            loadPresets();
        } else {

            // Offline, no request is sent, so no callback will arrive to clear the spinner; it has
            // to be cleared here.
            swipeRefresh.setRefreshing(false);
            recyclerView.setVisibility(View.GONE);
            noDataText.setText("No Internet Connection");
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            noDataText.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }
}
