/*
 * Handles the reply to a count request for one library preset and opens DownloadImageActivity for
 * that preset, whether the request succeeds or fails. Both paths first dismiss the loading dialog
 * the click showed. They then route by the adapter's listType: "collection" lists need a
 * CollectionChildActivity host, and every other list needs a MainActivity. The launch is wrapped
 * in a Callable handed to the host's runWithAdRotation, and its Intent carries the preset's image
 * URLs, title, preset URL, height, premium flag and a count. A successful reply also stores its
 * count on the adapter; a failure leaves that field as it was.
 */
package app.presets.ui;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.vallavo.lightroom.activity.CollectionChildActivity;
import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.model.GetCount_preset;

import java.util.concurrent.Callable;

import app.data.LoadingDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves one request. It keeps the adapter and the tapped position so the callbacks
 * can reach the preset list and host activity after the network call returns.
 */
public class CountDownloadCallback implements Callback<GetCount_preset> {
    /**
     * Source of activity, listType and presets, and the place the reply's count is written to and
     * read back from.
     */
    public final LibraryAdapter adapter;
    /**
     * Index into adapter.presets, fixed at click time but used only inside the Callables, so it
     * indexes the list as it stands when the launch runs.
     */
    public final int position;

    public CountDownloadCallback(LibraryAdapter libraryAdapter, int i) {
        this.adapter = libraryAdapter;
        this.position = i;
    }

    @Override
    public void onResponse(@NonNull Call<GetCount_preset> call, @NonNull Response<GetCount_preset> response) {
        GetCount_preset body = response.body();
        // Every reply dismisses the dialog; only one with a non-empty message goes on to open the
        // screen. An error status has no body and opens nothing.
        LoadingDialog.dismissProgress();
        // Any exception thrown directly in this block, such as from a missing body or a null
        // message, is printed and swallowed. The dialog is already gone, so the user stays on the
        // list with nothing opened.
        try {
            if (!body.getMessage().isEmpty()) {
                // Stored before the host check, so the count is kept even when no screen opens.
                // The Callable reads it back from the adapter as the "count" extra.
                this.adapter.totalCount = body.getCount();
                // equals is called on the field, so a null listType throws here and ends in the
                // catch.
                if (this.adapter.listType.equals("collection")) {
                    // A collection list hosted by any other activity type opens nothing, although
                    // the dialog has already been dismissed.
                    if (this.adapter.activity instanceof CollectionChildActivity) {
                        ((CollectionChildActivity) this.adapter.activity).runWithAdRotation(this.adapter.activity, new Callable() {
                            @Override
                            public Object call() {
                                // Built inside call(), so the preset at position is looked up when
                                // runWithAdRotation invokes the Callable, not when the reply
                                // arrives.
                                Intent intent = new Intent(CountDownloadCallback.this.adapter.activity, DownloadImageActivity.class);
                                // Extras are looked up by key name. A key renamed here must also
                                // change wherever DownloadImageActivity reads it; the other three
                                // launches in this class use the same keys.
                                intent.putExtra("afterImageUrl", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getAfterImage());
                                intent.putExtra("beforeImageUrl", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getBeforeImage());
                                intent.putExtra("title", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getTitle());
                                intent.putExtra("url", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getPresetUrl());
                                intent.putExtra("height", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getImageHight());
                                intent.putExtra("Premium", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getPremium());
                                intent.putExtra("count", CountDownloadCallback.this.adapter.totalCount);
                                // Passed as a string, not a boolean; every launch in this class
                                // sends "false".
                                intent.putExtra("notification", "false");
                                CountDownloadCallback.this.adapter.activity.startActivity(intent);
                                return null;
                            }
                        });
                    }
                } else if ((this.adapter.activity instanceof MainActivity)) {
                    ((MainActivity) this.adapter.activity).runWithAdRotation(this.adapter.activity, new Callable() {
                        @Override
                        public Object call() {
                            Intent intent = new Intent(CountDownloadCallback.this.adapter.activity, DownloadImageActivity.class);
                            intent.putExtra("afterImageUrl", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getAfterImage());
                            intent.putExtra("beforeImageUrl", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getBeforeImage());
                            intent.putExtra("title", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getTitle());
                            intent.putExtra("url", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getPresetUrl());
                            intent.putExtra("height", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getImageHight());
                            intent.putExtra("Premium", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getPremium());
                            intent.putExtra("count", CountDownloadCallback.this.adapter.totalCount);
                            intent.putExtra("notification", "false");
                            CountDownloadCallback.this.adapter.activity.startActivity(intent);
                            return null;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // On failure the download screen still opens, with a fixed count.
    @Override
    public void onFailure(@NonNull Call<GetCount_preset> call, @NonNull Throwable th) {
        // Dismissed before routing, as in onResponse, so the dialog closes whichever branch runs.
        LoadingDialog.dismissProgress();
        // Same routing and extras as onResponse, except adapter.totalCount is not touched, since
        // there is no reply to read it from.
        if (this.adapter.listType.equals("collection")) {
            if (this.adapter.activity instanceof CollectionChildActivity) {
                ((CollectionChildActivity) this.adapter.activity).runWithAdRotation(this.adapter.activity, new Callable() {
                    @Override
                    public Object call() {
                        Intent intent = new Intent(CountDownloadCallback.this.adapter.activity, DownloadImageActivity.class);
                        intent.putExtra("afterImageUrl", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getAfterImage());
                        intent.putExtra("beforeImageUrl", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getBeforeImage());
                        intent.putExtra("title", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getTitle());
                        intent.putExtra("url", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getPresetUrl());
                        intent.putExtra("height", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getImageHight());
                        intent.putExtra("Premium", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getPremium());
                        // A literal string stands in for the reply count here; the MainActivity
                        // branch below passes a different literal.
                        intent.putExtra("count", "234");
                        intent.putExtra("notification", "false");
                        CountDownloadCallback.this.adapter.activity.startActivity(intent);
                        return null;
                    }
                });
            }
        } else if (this.adapter.activity instanceof MainActivity) {
            ((MainActivity) this.adapter.activity).runWithAdRotation(this.adapter.activity, new Callable() {
                @Override
                public Object call() {
                    Intent intent = new Intent(CountDownloadCallback.this.adapter.activity, DownloadImageActivity.class);
                    intent.putExtra("afterImageUrl", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getAfterImage());
                    intent.putExtra("beforeImageUrl", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getBeforeImage());
                    intent.putExtra("title", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getTitle());
                    intent.putExtra("url", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getPresetUrl());
                    intent.putExtra("height", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getImageHight());
                    intent.putExtra("Premium", CountDownloadCallback.this.adapter.presets.get(CountDownloadCallback.this.position).getPremium());
                    intent.putExtra("count", "345");
                    intent.putExtra("notification", "false");
                    CountDownloadCallback.this.adapter.activity.startActivity(intent);
                    return null;
                }
            });
        }
    }
}
