/*
 * Shows recently used presets, read from a local SQLite table, in a two-column staggered grid, or
 * shows a message and a refresh button when there is no network or no rows. onViewCreated binds
 * the views and builds the refresh animation. The fragment lifecycle calls it before onStart and
 * onResume, so the fields those methods use are already set. onStart checks connectivity and then
 * either calls loadRecentPresets or shows the offline state. A refresh tap disables the button and
 * starts a rotation, and the end of that rotation repeats the onStart check. loadRecentPresets
 * reads the rows at once but only shows the grid after a fixed 1.5-second delay.
 */
package com.vallavo.lightroom.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.Recent_preset;

import java.util.ArrayList;
import java.util.List;

import ads.listeners.AdActivity;
import app.billing.BillingActivity;
import app.data.PresetDatabase;
import app.data.PresetPreferences;
import app.data.LoadingDialog;
import app.presets.ui.RecentPresetAdapter;

public class RecentFragment extends Fragment {

    public PresetPreferences adManager;
    public RelativeLayout adContainer;
    public PresetDatabase databaseHelper;
    /**
     * Reassigned to a fresh list on each load, and a new adapter is built around that list each
     * time.
     */
    public List<Recent_preset> presets = new ArrayList();
    public RecyclerView recyclerView;
    public RecentPresetAdapter presetAdapter;
    public TextView noDataText;
    public ImageView refreshButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The native ad is placed into this container in onViewCreated; for premium users it is
        // hidden again here on every resume.
        if (adManager.isPremium()) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only connectivity is checked here; loadRecentPresets itself reads just the local
        // database.
        if (AdActivity.isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            loadRecentPresets();
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setText("No Internet Connection");
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            noDataText.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        adManager = new PresetPreferences(getActivity());
        adContainer = (RelativeLayout) view.findViewById(R.id.adView);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_recent);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        refreshButton = (ImageView) view.findViewById(R.id.iv_refresh);
        // The ad is placed only when the host activity is a BillingActivity; otherwise the
        // container stays as inflated.
        if (getActivity() instanceof BillingActivity) {
            ((BillingActivity) getActivity()).showNativeAdInto(view.findViewById(R.id.adView), view);
        }
        databaseHelper = new PresetDatabase(getActivity());
        // Loaded once per view and reused for every refresh tap, so its listener fires on each
        // completed rotation.
        final Animation rotate = AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {

            }

            // Re-enables the button that onClick disabled, then repeats the same network check as
            // onStart.
            public void onAnimationEnd(Animation animation) {
                refreshButton.setClickable(true);
                refreshButton.setEnabled(true);
                if (AdActivity.isNetworkAvailable(getActivity())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                    loadRecentPresets();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setText("No Internet Connection");
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    noDataText.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                }

            }

        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {

                // Disabling the button for the length of the rotation stops repeated taps from
                // restarting it; onAnimationEnd enables it again before retrying.
                refreshButton.startAnimation(rotate);
                refreshButton.setClickable(false);
                refreshButton.setEnabled(false);
            }

        });
    }


    public void loadRecentPresets() {
        // The dialog stays up until the delayed runnable below dismisses it, so it shows for at
        // least 1.5 seconds even when the query is instant.
        LoadingDialog.showProgress(getActivity(), false);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        List<Recent_preset> listRecentData = new ArrayList();
        // Rows come newest first by recent_id. Columns 0 to 6 are read by position and must follow
        // the constructor order id, title, height, after, before, preset, premium.
        Cursor cursor = db.rawQuery("SELECT * FROM table_recent ORDER BY recent_id DESC", null);
        // moveToFirst returns false on an empty table, so no rows are added and the runnable later
        // takes the "No Data Found" branch.
        if (cursor.moveToFirst()) {
            do {
                listRecentData.add(new Recent_preset(cursor.getString(0),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        presets = listRecentData;
        // Handler() binds to the calling thread's looper, here the main thread, so the view
        // updates run there 1500 ms later whatever the query took.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoadingDialog.dismissProgress();
                // With no rows, the grid is hidden and a message is shown, but unlike the offline
                // case the refresh button is not made visible.
                if (presets != null && presets.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Two spans, scrolling vertically.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    // The layout manager, animator and adapter are rebuilt on every load rather
                    // than updating an existing adapter.
                    presetAdapter = new RecentPresetAdapter(getActivity(), presets);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(presetAdapter);
                    return;
                }
                recyclerView.setVisibility(View.GONE);
                noDataText.setText("No Data Found");

                noDataText.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

}
