/*
 * Loads presets from ApiClient.getApi().getLatestPresets() into a RecyclerView. It has
 * swipe-to-refresh, a refresh button that shows up when offline or when no data comes back, and a
 * scroll-up button. onViewCreated shows a non-cancellable LoadingDialog and, if the network is up,
 * calls loadPresets. The reply then dismisses the dialog, stops the swipe spinner, and either
 * builds a fresh LatestPresetAdapter or shows "No Data Found". The refresh button and onRefresh
 * repeat the same network check before loading again. All paths share the presets list and the
 * static adapter field.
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
import app.presets.ui.LatestPresetAdapter;
import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.LatestItem_preset;
import com.vallavo.lightroom.model.Library_preset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

import static ads.listeners.AdActivity.isNetworkAvailable;

/**
 * The library's default page: the latest presets, in the order the server sends them. Same flow as
 * the popular list, through LatestPresetAdapter, whose open button marks the preset as opened from
 * Latest.
 */
public class LatestPresetsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView refreshButton, scrollUpButton;
    public TextView noDataText;
    public List<Library_preset> presets = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares it. It is set only in loadPresets, and
     * each successful reply replaces it with a new adapter.
     */
    public static LatestPresetAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_latest, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_latest);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        refreshButton = (ImageView) view.findViewById(R.id.iv_refresh);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);


        // The reload runs when the rotation ends, not on the click itself. This lets the spin play
        // in full, and the button stays disabled until then, so repeated taps cannot start
        // overlapping loads.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refreshButton.setClickable(true);
                refreshButton.setEnabled(true);
                // Same check as the first load, but no loading dialog is shown here and the swipe
                // spinner is not touched.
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

        // Only this first load shows the dialog. Either loadPresets callback dismisses it, or the
        // offline branch below dismisses it at once because no request is made.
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

        // The click only starts the animation and disables the button. onAnimationEnd above
        // re-enables it and does the network check and load.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // i2 is the vertical scroll delta. Scrolling down (positive) shows the up button,
        // scrolling up (negative) hides it, and a zero delta leaves it unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                if (i2 > 0) {
                    scrollUpButton.setVisibility(View.VISIBLE);
                } else if (i2 < 0) {
                    scrollUpButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each successful call builds a new adapter and layout manager rather than updating the old
     * ones. presets is replaced by the list the server returned.
     */
    public void loadPresets() {
        try {
            ApiClient.getApi().getLatestPresets().enqueue(new Callback<LatestItem_preset>() {
                @Override
                public void onResponse(Call<LatestItem_preset> call, Response<LatestItem_preset> response) {

                    // An error status has no body (null packageModel); like null or empty data,
                    // it ends the progress and shows the no-data views.
                    LatestItem_preset packageModel = response.body();
                    try {
                        swipeRefresh.setRefreshing(false);
                        // Dismissing before reading the body means an exception later in this
                        // block still leaves no dialog on screen.
                        LoadingDialog.dismissProgress();
                        // An empty list is handled like a missing body: the list is hidden and the
                        // refresh button is offered again.
                        if (packageModel == null || packageModel.getLibraryData() == null || packageModel.getLibraryData().size() <= 0) {
                            recyclerView.setVisibility(View.GONE);
                            noDataText.setText("No Data Found");
                            noDataText.setVisibility(View.VISIBLE);
                            refreshButton.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            presets = packageModel.getLibraryData();

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            adapter = new LatestPresetAdapter(getActivity(), presets, "");
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                        }
                    } catch (Exception e) {
                        // An exception here is only printed. The views keep whatever state was set
                        // before it, and the dialog and spinner are already off.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LatestItem_preset> call, Throwable t) {
                    // Shows the same no-data views as an empty reply. The toast adds the error
                    // text, and the "" + prefix prints a null message as "null".
                    swipeRefresh.setRefreshing(false);
                    LoadingDialog.dismissProgress();
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setText("No Data Found");
                    noDataText.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.VISIBLE);
                    // A fragment that has left its activity has no context for the toast.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions raised while building or enqueuing the request. Network errors do
            // not land here; they arrive in onFailure.
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is forced on for the swipe. In the offline branch it is switched off at
        // once, because no request runs and so no callback would clear it.
        swipeRefresh.setRefreshing(true);
        if (isNetworkAvailable(getActivity())) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            loadPresets();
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
