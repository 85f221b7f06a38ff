package base;

import android.app.Application;

import com.vallavo.lightroom.myads.NetworkListner.AppOpenManager;

import api.ApiClient;

/**
 * Application base. It hands the web API client its context and starts the app-open ad manager,
 * which registers itself for activity and process lifecycle events.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.init(this);
        new AppOpenManager(this);
    }
}
