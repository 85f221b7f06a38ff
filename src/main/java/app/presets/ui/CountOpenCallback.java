/*
 * Handles a count reply for a tapped library row by refilling the DownloadImageActivity that hosts
 * the list instead of starting a new screen. A successful reply stores its count on the adapter,
 * parses it to an int and passes it to populate along with the preset's fields. A failed call
 * shows the error message as a toast.
 */
package app.presets.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.model.GetCount_preset;

import app.data.LoadingDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountOpenCallback implements Callback<GetCount_preset> {
    public final LibraryAdapter adapter;
    public final int position;

    public CountOpenCallback(LibraryAdapter libraryAdapter, int i) {
        this.adapter = libraryAdapter;
        this.position = i;
    }

    @Override
    public void onResponse(@NonNull Call<GetCount_preset> call, @NonNull Response<GetCount_preset> response) {
        GetCount_preset body = response.body();
        // Every reply ends the dialog. An error status has no body, and an empty message refreshes
        // nothing.
        LoadingDialog.dismissProgress();
        try {
            if (!body.getMessage().isEmpty()) {
                // Parsed with Integer.parseInt below: "12" becomes 12, while a non-numeric count
                // throws into the catch and nothing is refilled.
                this.adapter.totalCount = body.getCount();
                // Any other host leaves its screen unchanged, though the count has already been
                // stored on the adapter.
                if ((this.adapter.activity instanceof DownloadImageActivity)) {
                    ((DownloadImageActivity) this.adapter.activity).populate(
                            this.adapter.presets.get(this.position).getAfterImage(),
                            this.adapter.presets.get(this.position).getBeforeImage(),
                            this.adapter.presets.get(this.position).getTitle(),
                            this.adapter.presets.get(this.position).getPresetUrl(),
                            this.adapter.presets.get(this.position).getImageHight(),
                            Integer.parseInt(this.adapter.totalCount),
                            "false",
                            this.adapter.presets.get(this.position).getPremium());
                }
            }
        } catch (Exception e) {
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
