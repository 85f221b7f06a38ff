/*
 * Retrofit callback that stores the preset count from the server on the splash activity, or shows
 * the failure message as a toast.
 */
package app.billing;

import android.widget.Toast;

import com.vallavo.lightroom.activity.SplashActivity;
import com.vallavo.lightroom.model.GetCount_preset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresetCountCallback implements Callback<GetCount_preset> {

    public final SplashActivity activity;

    public PresetCountCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetCount_preset> call, Response<GetCount_preset> response) {
        // A null body or a null message throws inside the try; it is caught and printed, and
        // countText keeps its previous value.
        GetCount_preset cp = response.body();
        try {
            if (!cp.getMessage().isEmpty()) {
                activity.countText = cp.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<GetCount_preset> call, Throwable t) {
        // Prefixing with "" turns a null message into the text null rather than throwing.
        Toast.makeText(activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
