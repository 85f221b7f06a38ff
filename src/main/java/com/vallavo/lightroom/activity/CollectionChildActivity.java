/*
 * Shows the presets of one collection, chosen by the index in the "pos" extra, as a vertical list
 * beside a native ad. A load starts from onCreate, from the swipe gesture through onRefresh, or
 * from the refresh icon, whose rotation animation reloads when it ends. Each path checks the
 * network first and shows the offline message when there is none. loadCollection fetches all
 * collections asynchronously, and its callbacks end the spinner and dialog and then either install
 * a new adapter or show the no-data views.
 */
package com.vallavo.lightroom.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presets.ui.LibraryAdapter;
import ads.listeners.AdActivity;
import api.ApiClient;
import app.billing.BillingActivity;
import app.data.LoadingDialog;

import com.freepresets.lrpresetsforphotos.R;
import com.vallavo.lightroom.model.CollectionData_preset;
import com.vallavo.lightroom.model.Library_preset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * showNativeAd is inherited. The activity registers itself as the swipe layout's refresh listener.
 */
public class CollectionChildActivity extends BillingActivity implements SwipeRefreshLayout.OnRefreshListener {
    public LibraryAdapter adapter;
    public TextView countText;
    /**
     * Holds the libraries of the selected collection. Each successful reply replaces this list,
     * and the list is handed to the new adapter.
     */
    public List<Library_preset> libraries = new ArrayList();
    /**
     * Index into the fetched collection list. It is parsed once from the extra in onCreate and is
     * not changed afterwards.
     */
    public int pos;
    public RecyclerView recyclerView;
    public TextView noDataText;
    /**
     * Retry icon. It is shown with the no-data text after a failed load or when offline, and
     * hidden while a load is under way.
     */
    public ImageView refreshButton;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText;
    public ImageView upButton;

    @Override
    public void onBackPressed() {
        // Does not call super, so back goes only through the dispatcher.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collection_child);
        // Needs the layout set on the line above, because it is given the adView found in it.
        showNativeAd(findViewById(R.id.adView));
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_collection_child);
        this.noDataText = (TextView) findViewById(R.id.tv_no_data);
        this.refreshButton = (ImageView) findViewById(R.id.iv_refresh);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.swipeRefresh.setOnRefreshListener(this);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back arrow takes the same path as the system back action.
                CollectionChildActivity.this.onBackPressed();
            }
        });
        this.titleText = (TextView) findViewById(R.id.txt_title_collection);
        this.countText = (TextView) findViewById(R.id.txt_count_collection);
        // The extra arrives as a string. A missing or non-numeric value makes parseInt throw
        // NumberFormatException, and onCreate fails.
        this.pos = Integer.parseInt(getIntent().getStringExtra("pos"));
        // Declared final so the icon's click listener below can start it. The reload runs when the
        // animation ends, not on the click, so the icon spins once before loading.
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-enables the icon that the click disabled, before deciding between loading and
                // showing the offline state again.
                CollectionChildActivity.this.refreshButton.setClickable(true);
                CollectionChildActivity.this.refreshButton.setEnabled(true);
                if (AdActivity.isNetworkAvailable(CollectionChildActivity.this)) {
                    CollectionChildActivity.this.recyclerView.setVisibility(View.VISIBLE);
                    CollectionChildActivity.this.noDataText.setVisibility(View.GONE);
                    CollectionChildActivity.this.refreshButton.setVisibility(View.GONE);
                    CollectionChildActivity.this.loadCollection();
                    return;
                }
                CollectionChildActivity.this.recyclerView.setVisibility(View.GONE);
                CollectionChildActivity.this.noDataText.setText("No Internet Connection");
                Toast.makeText(CollectionChildActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                CollectionChildActivity.this.noDataText.setVisibility(View.VISIBLE);
                CollectionChildActivity.this.refreshButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // The dialog is shown before the network check. The offline branch dismisses it at once;
        // the online branch leaves it for loadCollection's callbacks to dismiss.
        LoadingDialog.showProgress(this,false);
        if (AdActivity.isNetworkAvailable(this)) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
            this.refreshButton.setVisibility(View.GONE);
            loadCollection();
        } else {
            LoadingDialog.dismissProgress();
            this.recyclerView.setVisibility(View.GONE);
            this.noDataText.setText("No Internet Connection");
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            this.noDataText.setVisibility(View.VISIBLE);
            this.refreshButton.setVisibility(View.VISIBLE);
        }
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectionChildActivity.this.refreshButton.startAnimation(loadAnimation);
                // Keeps the icon disabled while it spins, so taps during the animation start no
                // more reloads. onAnimationEnd enables it again.
                CollectionChildActivity.this.refreshButton.setClickable(false);
                CollectionChildActivity.this.refreshButton.setEnabled(false);
            }
        });
        this.upButton = (ImageView) findViewById(R.id.iv_up);
        this.upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectionChildActivity.this.recyclerView.smoothScrollToPosition(0);
            }
        });
        // Up button shows while scrolling down and hides while scrolling up.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy of zero leaves the icon as it is.
                if (dy > 0) {
                    CollectionChildActivity.this.upButton.setVisibility(View.VISIBLE);
                } else if (dy < 0) {
                    CollectionChildActivity.this.upButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity comes to the foreground. On first start it follows the call
        // already made in onCreate.
        showNativeAd(findViewById(R.id.adView));
    }

    public void loadCollection() {
        // Fetches every collection and keeps only the one at pos. onResponse gets the response and
        // onFailure gets the Throwable.
        ApiClient.getApi().getCollections().enqueue(new Callback<CollectionData_preset>() {
            @Override
            public void onResponse(Call<CollectionData_preset> call, Response<CollectionData_preset> response) {
                CollectionData_preset collectionData_preset = response.body();
                try {
                    // The spinner and dialog are cleared first, so every reply ends them. An
                    // error status has no body and shows the no-data views below.
                    CollectionChildActivity.this.swipeRefresh.setRefreshing(false);
                    LoadingDialog.dismissProgress();
                    // A missing body and a body with no collection list both end in the same
                    // no-data state.
                    if (collectionData_preset != null && collectionData_preset.getCollection() != null) {
                        // A pos outside the collection list throws here, and the catch below
                        // only prints the trace.
                        CollectionChildActivity.this.libraries = collectionData_preset.getCollection().get(CollectionChildActivity.this.pos).getLibraries();
                        List<Library_preset> list = CollectionChildActivity.this.libraries;
                        // A null or empty library list counts as no data, the same as a missing
                        // body.
                        if (list != null && list.size() > 0) {
                            CollectionChildActivity.this.recyclerView.setVisibility(View.VISIBLE);
                            CollectionChildActivity.this.titleText.setText(collectionData_preset.getCollection().get(CollectionChildActivity.this.pos).getTitle());
                            // The title and the count read the entry at pos again. With 12
                            // libraries the count shows "12 presets available".
                            CollectionChildActivity.this.countText.setText(collectionData_preset.getCollection().get(CollectionChildActivity.this.pos).getLibraries().size() + " presets available");
                            // Vertical, not reversed. A new manager and adapter
                            // replace the old ones on every successful load.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CollectionChildActivity.this, RecyclerView.VERTICAL, false);
                            // The "collection" string is passed to LibraryAdapter as it is.
                            CollectionChildActivity.this.adapter = new LibraryAdapter(CollectionChildActivity.this, CollectionChildActivity.this.libraries, "collection");
                            CollectionChildActivity.this.recyclerView.setLayoutManager(linearLayoutManager);
                            CollectionChildActivity.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                            CollectionChildActivity.this.recyclerView.setAdapter(CollectionChildActivity.this.adapter);
                        } else {
                            CollectionChildActivity.this.recyclerView.setVisibility(View.GONE);
                            CollectionChildActivity.this.noDataText.setText("No Data Found");
                            CollectionChildActivity.this.noDataText.setVisibility(View.VISIBLE);
                            CollectionChildActivity.this.refreshButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        CollectionChildActivity.this.recyclerView.setVisibility(View.GONE);
                        CollectionChildActivity.this.noDataText.setText("No Data Found");
                        CollectionChildActivity.this.noDataText.setVisibility(View.VISIBLE);
                        CollectionChildActivity.this.refreshButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception here, including the index error noted above, leaves the list
                    // and messages as they were once the spinner and dialog had been cleared.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CollectionData_preset> call, Throwable th) {
                // A network or conversion failure gives the same no-data views as an empty reply,
                // plus a toast.
                CollectionChildActivity.this.swipeRefresh.setRefreshing(false);
                LoadingDialog.dismissProgress();
                CollectionChildActivity.this.recyclerView.setVisibility(View.GONE);
                CollectionChildActivity.this.noDataText.setText("No Data Found");
                CollectionChildActivity.this.noDataText.setVisibility(View.VISIBLE);
                CollectionChildActivity.this.refreshButton.setVisibility(View.VISIBLE);
                // Concatenating with "" turns a null message into the text "null" instead of
                // failing.
                Toast.makeText(CollectionChildActivity.this, "" + th.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner on until one of loadCollection's callbacks clears it.
        this.swipeRefresh.setRefreshing(true);
        if (AdActivity.isNetworkAvailable(this)) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
            this.refreshButton.setVisibility(View.GONE);
            // Unlike onCreate, this path shows no loading dialog; the swipe spinner is the only
            // indicator.
            loadCollection();
            return;
        }
        // Offline, so no callback will arrive, and the spinner is stopped here.
        this.swipeRefresh.setRefreshing(false);
        this.recyclerView.setVisibility(View.GONE);
        this.noDataText.setText("No Internet Connection");
        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        this.noDataText.setVisibility(View.VISIBLE);
        this.refreshButton.setVisibility(View.VISIBLE);
    }
}
