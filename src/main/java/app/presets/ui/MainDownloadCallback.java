/*
 * Handles the count reply for a tapped favorite row and opens DownloadImageActivity for that
 * preset. Every outcome first dismisses the loading dialog that FavoriteItemClickListener showed.
 * A reply with a non-empty message stores its count on the adapter and, when the host is a
 * MainActivity, hands a Callable to runWithAdRotation that starts the download screen with the
 * preset's fields. A failed call only shows its error message as a toast.
 */
package app.presets.ui;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.activity.MainActivity;
import com.vallavo.lightroom.model.GetCount_preset;

import java.util.concurrent.Callable;

import app.data.LoadingDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves one request, keeping the favorites adapter and the tapped position until the
 * reply arrives.
 */
public class MainDownloadCallback implements Callback<GetCount_preset> {
    public final FavoritePresetAdapter adapter;
    public final int position;

    public MainDownloadCallback(FavoritePresetAdapter favoritePresetAdapter, int i) {
        this.adapter = favoritePresetAdapter;
        this.position = i;
    }

    @Override
    public void onResponse(@NonNull Call<GetCount_preset> call, @NonNull Response<GetCount_preset> response) {
        GetCount_preset body = response.body();
        // Every reply dismisses the dialog; only one with a non-empty message goes on. An error
        // status has no body and opens nothing.
        LoadingDialog.dismissProgress();
        try {
            if (!body.getMessage().isEmpty()) {
                // Stored before the host check, so the count is kept even when no screen opens.
                // The Callable reads it back as the "count" extra.
                this.adapter.count = body.getCount();
                // Any other host opens nothing; the dialog is already gone, and the row that
                // FavoriteItemClickListener disabled is not re-enabled here.
                if ((this.adapter.activity instanceof MainActivity)) {
                    ((MainActivity) this.adapter.activity).runWithAdRotation(this.adapter.activity, new Callable() {
                        @Override
                        public Object call() {
                            Intent intent = new Intent(MainDownloadCallback.this.adapter.activity, DownloadImageActivity.class);
                            // Favorites use getAfter, getBefore, getPreset and getHeight, but the
                            // extras carry the same key names as the library launches, so
                            // DownloadImageActivity gets one shape of Intent from both lists.
                            intent.putExtra("afterImageUrl", MainDownloadCallback.this.adapter.presets.get(MainDownloadCallback.this.position).getAfter());
                            intent.putExtra("beforeImageUrl", MainDownloadCallback.this.adapter.presets.get(MainDownloadCallback.this.position).getBefore());
                            intent.putExtra("title", MainDownloadCallback.this.adapter.presets.get(MainDownloadCallback.this.position).getTitle());
                            intent.putExtra("url", MainDownloadCallback.this.adapter.presets.get(MainDownloadCallback.this.position).getPreset());
                            intent.putExtra("height", MainDownloadCallback.this.adapter.presets.get(MainDownloadCallback.this.position).getHeight());
                            intent.putExtra("Premium", MainDownloadCallback.this.adapter.presets.get(MainDownloadCallback.this.position).getPremium());
                            intent.putExtra("count", MainDownloadCallback.this.adapter.count);
                            // Passed as a string, not a boolean, matching the other launches of
                            // this screen.
                            intent.putExtra("notification", "false");
                            MainDownloadCallback.this.adapter.activity.startActivity(intent);
                            return null;
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Exceptions thrown directly in the try, such as from a missing body or a null
            // message, are printed and swallowed, leaving the user on the list.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NonNull Call<GetCount_preset> call, @NonNull Throwable th) {
        LoadingDialog.dismissProgress();
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // to makeText.
        Toast.makeText(this.adapter.activity, "" + th.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
