/*
 * Handles the reply to a count update for a DownloadImageActivity. A reply with a non-empty
 * message puts the returned count into countView and shows a confirming toast, while a failed
 * request toasts its error.
 */
package app.billing;

import android.widget.Toast;

import com.vallavo.lightroom.activity.DownloadImageActivity;
import com.vallavo.lightroom.model.UpdateCount_preset;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCountCallback implements Callback<UpdateCount_preset> {

    public final DownloadImageActivity activity;

    public UpdateCountCallback(DownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UpdateCount_preset> call, Response<UpdateCount_preset> response)
    {
        UpdateCount_preset res = response.body();
        try
        {
            // A missing body or message throws into the catch, which only prints the trace; an
            // empty message does nothing.
            if (!res.getMessage().isEmpty())
            {
                activity.countView.setText(res.getCount());
                Toast.makeText(activity,
                        "Import Successfully", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<UpdateCount_preset> call, Throwable t)
    {
        Toast.makeText(activity,
                "" + t.getMessage(), Toast.LENGTH_SHORT)
                .show();
    }
}
