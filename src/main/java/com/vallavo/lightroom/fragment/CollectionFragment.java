/*
 * Shows a vertical list of preset collections fetched from the server, with an ad slot that is
 * hidden for premium users. Loading starts when the view is created, and again on swipe-to-refresh
 * or when the refresh button's spin animation ends. Each of these paths first checks for a
 * network; without one it shows "No Internet Connection" and the refresh button instead of the
 * list. loadCollection sends the request asynchronously, and its callback stops the swipe spinner
 * and the loading dialog, then either binds a new adapter or shows "No Data Found". A scroll-up
 * button appears while scrolling down and hides while scrolling up.
 */
package com.vallavo.lightroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presets.ui.CollectionAdapter;

import api.ApiClient;

import app.billing.BillingActivity;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.CollectionData_preset;
import com.vallavo.lightroom.model.CollectionItem_preset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import ads.listeners.AdActivity;

import app.data.PresetPreferences;
import app.data.LoadingDialog;

public class CollectionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onViewCreated; onResume reads it, relying on the lifecycle running onViewCreated
     * first.
     */
    public PresetPreferences adManager;
    public RelativeLayout adContainer;

    public RecyclerView recyclerView;

    /**
     * Starts empty and is replaced, not appended to, by each response that carries a collection.
     */
    public List<CollectionItem_preset> collectionItems = new ArrayList<>();
    /**
     * A new adapter is built for every non-empty response, replacing the earlier one.
     */
    public CollectionAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView scrollUpButton;

    public TextView noDataText;
    public ImageView refreshButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager.isPremium()) adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adManager =  new PresetPreferences(getActivity());
        adContainer =  view.findViewById(R.id.adView);

        recyclerView = view.findViewById(R.id.rv_collection);

        noDataText = view.findViewById(R.id.tv_no_data);
        refreshButton = view.findViewById(R.id.iv_refresh);
        // The native ad is placed only when the host activity is a BillingActivity.
        if(getActivity() instanceof BillingActivity){
            BillingActivity billingActivity = (BillingActivity) getActivity();
            billingActivity.showNativeAdInto(adContainer,view);
        }
        swipeRefresh = view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);

        // A tap on the refresh button only starts this spin and disables the button. The retry
        // happens in onAnimationEnd, which re-enables the button, so a second retry cannot begin
        // until the spin has finished.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                refreshButton.setClickable(true);
                refreshButton.setEnabled(true);
                // Same network check as on first load, but no loading dialog is shown here; the
                // callback's dismissProgress still runs.
                if(AdActivity.isNetworkAvailable(getActivity())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    loadCollection();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setText("No Internet Connection");
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    noDataText.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // The dialog is shown before the network check, so each branch must end it: the online
        // branch leaves that to loadCollection's callback, and the offline branch dismisses it at
        // once.
        LoadingDialog.showProgress(getActivity(),false);
        if(AdActivity.isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            loadCollection();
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
                refreshButton.startAnimation(rotateAnimation);
                refreshButton.setClickable(false);
                refreshButton.setEnabled(false);
            }
        });

        scrollUpButton = view.findViewById(R.id.iv_up);
        scrollUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                // dy is this scroll step's vertical change; a step with dy of 0 leaves the button
                // as it is.
                if (dy > 0) {
                    scrollUpButton.setVisibility(View.VISIBLE);
                } else if (dy < 0) {
                    scrollUpButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call enqueues a new request. Retrofit on Android delivers its callbacks on the main
     * thread, which is why the callbacks below update views directly.
     */
    public void loadCollection() {
        try {

            ApiClient.getApi().getCollections().enqueue(new Callback<CollectionData_preset>() {
                @Override
                public void onResponse(Call<CollectionData_preset> call, Response<CollectionData_preset> response) {
                    CollectionData_preset data = response.body();
                    try {
                        // An error status has no body; it ends the progress like a missing list.
                        swipeRefresh.setRefreshing(false);
                        LoadingDialog.dismissProgress();
                        // Two cases give the same result: a null body or null collection here, and
                        // an empty list below. For example, a response whose collection is []
                        // shows "No Data Found" together with the refresh button.
                        if (data != null && data.getCollection() != null) {
                            collectionItems = data.getCollection();

                            if (collectionItems != null && collectionItems.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);

                                // The layout manager, item animator and adapter are all set again
                                // on every success, so the list reflects only the latest response.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                                adapter = new CollectionAdapter(getActivity(), collectionItems);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                noDataText.setText("No Data Found");
                                noDataText.setVisibility(View.VISIBLE);
                                refreshButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noDataText.setText("No Data Found");
                            noDataText.setVisibility(View.VISIBLE);
                            refreshButton.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CollectionData_preset> call, Throwable t) {
                    LoadingDialog.dismissProgress();
                    swipeRefresh.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setText("No Data Found");
                    noDataText.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // The "" prefix keeps a null failure message from reaching the toast as null. A
                    // fragment that has left its activity has no context for the toast.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown while building or enqueuing the call, not ones from the
            // callbacks.
            ex.printStackTrace();
        }
    }

    /**
     * Swipe-to-refresh path. The spinner set here is stopped either at once when offline or later
     * by loadCollection's callback.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        if(AdActivity.isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            loadCollection();
        } else {
            swipeRefresh.setRefreshing(false);
            recyclerView.setVisibility(View.GONE);
            noDataText.setText("No Internet Connection");
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            noDataText.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }
}
