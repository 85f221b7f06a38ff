/*
 * Handles the reply to a download-count request for one preset, then opens that preset in
 * DownloadImageActivity. Both outcomes first dismiss the loading dialog. Then adapter.listType
 * decides the host: "collection" goes through CollectionChildActivity, and any other value goes
 * through MainActivity. Either host must match its instanceof check, or nothing opens. The intent
 * is only built and started inside the Callable passed to runWithAdRotation. It carries the
 * preset's images, title, URL, height and premium flag, with notification "false" and isFrom
 * "Latest". On success the count is first stored in the adapter's shared totalCount field.
 */
package app.presets.ui;

import android.content.Intent;

import com.vallavo.lightroom.activity.CollectionChildActivity;
import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.model.GetCount_preset;

import java.util.concurrent.Callable;

import app.data.LoadingDialog;

/** Download-count callback that opens DownloadImageActivity for the preset, from CollectionChildActivity or MainActivity depending on the list type; on failure a fixed count is passed instead. */
public class LatestCountDownloadCallback implements retrofit2.Callback<GetCount_preset> {

    /**
     * The adapter supplies activity, listType, the presets list and the totalCount field that this
     * callback writes.
     */
    public final LatestPresetAdapter adapter;
    /**
     * The position is captured when the click happens and is used later as the index into
     * adapter.presets.
     */
    public final int position;

    public LatestCountDownloadCallback(LatestPresetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // request failed
    @Override
    public void onFailure(retrofit2.Call<GetCount_preset> call, Throwable t) {
        // The dialog is closed before any branch runs, so a failure with an unmatched host still
        // leaves no spinner.
        LoadingDialog.dismissProgress();

        // A listType of "collection" means the list lives in CollectionChildActivity.
        if (adapter.listType.equals("collection")) {
            // When the type is "collection" but the host is some other activity, the failure ends
            // with nothing opened.
            if (adapter.activity instanceof CollectionChildActivity) {
                ((CollectionChildActivity) adapter.activity).runWithAdRotation(adapter.activity, new Callable() {
                    @Override
                    public Object call() {
                        Intent intent = new Intent(adapter.activity, DownloadImageActivity.class);
                        intent.putExtra("afterImageUrl", adapter.presets.get(position).getAfterImage());
                        intent.putExtra("beforeImageUrl", adapter.presets.get(position).getBeforeImage());
                        intent.putExtra("title", adapter.presets.get(position).getTitle());
                        intent.putExtra("url", adapter.presets.get(position).getPresetUrl());
                        intent.putExtra("height", adapter.presets.get(position).getImageHight());
                        intent.putExtra("Premium", adapter.presets.get(position).getPremium());
                        // Without a server reply, this branch sends a fixed count string in place
                        // of the real count.
                        intent.putExtra("count", "234");
                        intent.putExtra("notification", "false");
                        intent.putExtra("isFrom", "Latest");
                        adapter.activity.startActivity(intent);
                        return null;
                    }
                });
            }
        } else {
            // Any listType other than "collection" expects a MainActivity host.
            if (adapter.activity instanceof MainActivity) {
                ((MainActivity) adapter.activity).runWithAdRotation(adapter.activity, new Callable() {
                    @Override
                    public Object call() {

                        Intent intent = new Intent(adapter.activity, DownloadImageActivity.class);
                        intent.putExtra("afterImageUrl", adapter.presets.get(position).getAfterImage());
                        intent.putExtra("beforeImageUrl", adapter.presets.get(position).getBeforeImage());
                        intent.putExtra("title", adapter.presets.get(position).getTitle());
                        intent.putExtra("url", adapter.presets.get(position).getPresetUrl());
                        intent.putExtra("height", adapter.presets.get(position).getImageHight());
                        intent.putExtra("Premium", adapter.presets.get(position).getPremium());
                        // This branch also sends a fixed count string, and its value differs from
                        // the one in the collection branch.
                        intent.putExtra("count", "345");
                        intent.putExtra("notification", "false");
                        intent.putExtra("isFrom", "Latest");
                        adapter.activity.startActivity(intent);
                        return null;
                    }
                });

            }
        }
    }

    // response received
    @Override
    public void onResponse(retrofit2.Call<GetCount_preset> call, retrofit2.Response<GetCount_preset> response) {
        // Retrofit returns a null body for a non-success status. The getMessage call below then
        // throws inside the try, and nothing opens.
        GetCount_preset getCount = response.body();
        // Every reply dismisses the dialog. Only a non-empty message goes on; with an empty message
        // nothing opens.
        LoadingDialog.dismissProgress();
        try {

            if (getCount.getMessage().isEmpty()) {

            } else {
                // The count is saved on the adapter before the Callable runs, because the intent
                // reads it from there and not from this response.
                adapter.totalCount = getCount.getCount();

                // The host is chosen exactly as in onFailure, so an unmatched activity opens
                // nothing here too.
                if (adapter.listType.equals("collection")) {
                    if (adapter.activity instanceof CollectionChildActivity) {
                        ((CollectionChildActivity) adapter.activity).runWithAdRotation(adapter.activity, new Callable() {
                            @Override
                            public Object call() {

                                Intent intent = new Intent(adapter.activity, DownloadImageActivity.class);
                                intent.putExtra("afterImageUrl", adapter.presets.get(position).getAfterImage());
                                intent.putExtra("beforeImageUrl", adapter.presets.get(position).getBeforeImage());
                                intent.putExtra("title", adapter.presets.get(position).getTitle());
                                intent.putExtra("url", adapter.presets.get(position).getPresetUrl());
                                intent.putExtra("height", adapter.presets.get(position).getImageHight());
                                intent.putExtra("Premium", adapter.presets.get(position).getPremium());
                                // This reads adapter.totalCount when call() runs, so it uses
                                // whatever value the field holds at that moment.
                                intent.putExtra("count", adapter.totalCount);
                                intent.putExtra("notification", "false");
                                intent.putExtra("isFrom", "Latest");
                                adapter.activity.startActivity(intent);
                                return null;
                            }
                        });
                    }
                } else {
                    if (adapter.activity instanceof MainActivity) {
                        ((MainActivity) adapter.activity).runWithAdRotation(adapter.activity, new Callable() {
                            @Override
                            public Object call() {
                                Intent intent = new Intent(adapter.activity, DownloadImageActivity.class);
                                intent.putExtra("afterImageUrl", adapter.presets.get(position).getAfterImage());
                                intent.putExtra("beforeImageUrl", adapter.presets.get(position).getBeforeImage());
                                intent.putExtra("title", adapter.presets.get(position).getTitle());
                                intent.putExtra("url", adapter.presets.get(position).getPresetUrl());
                                intent.putExtra("height", adapter.presets.get(position).getImageHight());
                                intent.putExtra("Premium", adapter.presets.get(position).getPremium());
                                intent.putExtra("count", adapter.totalCount);
                                intent.putExtra("notification", "false");
                                intent.putExtra("isFrom", "Latest");
                                adapter.activity.startActivity(intent);
                                return null;
                            }
                        });
                    }
                }


            }

        } catch (Exception e) {
            // Any exception from the body, such as a null body or message, is printed here and
            // nothing is opened; the dialog is already gone.
            e.printStackTrace();
        }
    }
}
