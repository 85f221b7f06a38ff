package app.billing;

import android.widget.Toast;

import com.vallavo.lightroom.activity.SplashActivity;
import com.vallavo.lightroom.model.GetCount_preset;

import network.Call;
import network.Callback;
import network.Response;

public class PresetCountCallback implements Callback<GetCount_preset> {

    public final SplashActivity activity;

    public PresetCountCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GetCount_preset> call, Response<GetCount_preset> response) {
        GetCount_preset cp = response.b;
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
        Toast.makeText(activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
