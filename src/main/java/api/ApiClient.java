package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.data.PresetPreferences;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the presets web API on the base URL that the splash stores in the "Preset" prefs (key
 * baseUrl). The URL is read on every call, so a stored change applies to the next request.
 */
public final class ApiClient {

    public static Context context;
    public static final OkHttpClient client = new OkHttpClient();

    /** Called once by the Application, which holds the context the prefs are read through. */
    public static void init(Context appContext) {
        context = appContext;
    }

    public static ApiService getApi() {
        return new Retrofit.Builder()
                .baseUrl(new PresetPreferences(context).getBaseUrl())
                .client(client)
                // The callbacks touch views, so replies go to the main thread on any VM, not only
                // on the one Retrofit recognises as Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
