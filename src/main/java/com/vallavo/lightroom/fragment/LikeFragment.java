/*
 * Shows the user's liked presets, read from a local PresetDatabase, in a two-column staggered
 * grid, with an ad slot hidden for premium users. Each onStart checks for a network and either
 * loads the list or shows "No Internet Connection" with a refresh button. That button's spin
 * animation repeats the same check. loadLikedPresets reads the list at once under a loading dialog
 * but binds it only after a 1.5 second delay, while showLikedPresets rebinds at once for a given
 * activity. The list view, adapter, store, message text and list are static, so every instance
 * shares them.
 */
package com.vallavo.lightroom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.presets.ui.FavoritePresetAdapter;

import app.billing.BillingActivity;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.Recent_preset;

import java.util.ArrayList;
import java.util.List;

import ads.listeners.AdActivity;

import app.data.PresetDatabase;
import app.data.PresetPreferences;
import app.data.LoadingDialog;

/**
 * A simple {@link Fragment} subclass.
 */
public class LikeFragment extends Fragment{

    public PresetPreferences adManager;
    public RelativeLayout adContainer;

    /**
     * Reassigned in each onViewCreated, so these static fields point at the most recently created
     * view.
     */
    public static RecyclerView likeRecycler;
    public static FavoritePresetAdapter likeAdapter;
    /**
     * Set only by loadLikedPresets; showLikedPresets reads it, so loadLikedPresets must have run
     * first.
     */
    public static PresetDatabase likeStore;
    public static TextView noDataText;
    /**
     * Replaced by each database read, never appended to.
     */
    public static List<Recent_preset> likedPresets = new ArrayList<>();
    public ImageView refreshButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_like, container, false);
    }

    /**
     * adManager and adContainer come from onViewCreated, which the lifecycle runs before this.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adManager.isPremium()) adContainer.setVisibility(View.GONE);
    }

    /**
     * This runs on every start, not only on first creation, so the list is read again each time
     * the screen becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(AdActivity.isNetworkAvailable(getActivity())) {
            likeRecycler.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            loadLikedPresets();
        } else {
            likeRecycler.setVisibility(View.GONE);
            noDataText.setText("No Internet Connection");
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            noDataText.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adManager =  new PresetPreferences(getActivity());
        adContainer =  view.findViewById(R.id.adView);

        likeRecycler = view.findViewById(R.id.rv_like);
        noDataText = view.findViewById(R.id.tv_no_data);
        refreshButton = view.findViewById(R.id.iv_refresh);
        if(getActivity() instanceof BillingActivity){
            BillingActivity billingActivity = (BillingActivity)getActivity();
            billingActivity.showNativeAdInto(adContainer,view);
        }
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                refreshButton.setClickable(true);
                refreshButton.setEnabled(true);
                // Unlike the check in onStart(), a retry after the spin runs only when the host is a
                // BillingActivity.
                if(getActivity() instanceof BillingActivity) {
                    if (AdActivity.isNetworkAvailable(getActivity())) {
                        likeRecycler.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.GONE);
                        loadLikedPresets();
                    } else {
                        likeRecycler.setVisibility(View.GONE);
                        noDataText.setText("No Internet Connection");
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                        noDataText.setVisibility(View.VISIBLE);
                        refreshButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshButton.startAnimation(rotateAnimation);
                refreshButton.setClickable(false);
                refreshButton.setEnabled(false);
            }
        });
    }

    public void loadLikedPresets() {

        // A new PresetDatabase is made on each call and kept in the static field for
        // showLikedPresets.
        likeStore = new PresetDatabase(getActivity());
        LoadingDialog.showProgress(getActivity(),false);
        likedPresets = new ArrayList<>();

        // The read happens now, before the delay. The delayed runnable binds whatever likedPresets
        // holds when it runs, which may be a later read by showLikedPresets.
        likedPresets = likeStore.getLikedPresets();

        // A Handler made with no arguments uses the calling thread's looper, here the main thread
        // of the lifecycle call, so the runnable runs there 1500 ms later.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissProgress();

                // A null or empty list shows "No Data Found". This path leaves the refresh button
                // hidden, as onStart set it.
                if (likedPresets != null && likedPresets.size() > 0) {
                    likeRecycler.setVisibility(View.VISIBLE);

                    StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    likeAdapter = new FavoritePresetAdapter(getActivity(), likedPresets);
                    likeRecycler.setLayoutManager(mLayoutManager);
                    likeRecycler.setItemAnimator(new DefaultItemAnimator());
                    likeRecycler.setAdapter(likeAdapter);
                } else {
                    likeRecycler.setVisibility(View.GONE);
                    noDataText.setText("No Data Found");
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        };
        handler.postDelayed(runnable, 1500);
    }

    /**
     * Rebinds at once, with no loading dialog and no delay, and uses the given activity for the
     * adapter. On success it also hides the message text itself, which the delayed path leaves to
     * onStart.
     */
    public void showLikedPresets(Activity activity) {
        likedPresets = likeStore.getLikedPresets();
        if (likedPresets.size() > 0) {

            likeRecycler.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            likeAdapter = new FavoritePresetAdapter(activity, likedPresets);
            likeRecycler.setLayoutManager(mLayoutManager);
            likeRecycler.setItemAnimator(new DefaultItemAnimator());
            likeRecycler.setAdapter(likeAdapter);
        } else {
            likeRecycler.setVisibility(View.GONE);
            noDataText.setText("No Data Found");
            noDataText.setVisibility(View.VISIBLE);
        }
    }
}
