// Stand-in for a path in the realtime remote-config tree, read from the JSON file named by the
// system property "app.config" (default stubs/config.json) on every fetch.
package config;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import data.ConfigValue;

public class ConfigSection {
    public final String path;

    public ConfigSection(String path) {
        this.path = path;
    }

    public ConfigSection select(String childKey) {
        return new ConfigSection(path + "/" + childKey);
    }

    /** Posts exactly one callback to the main looper: the value at the path (empty when absent), or an error when the file can't be read. */
    public void fetch(ConfigCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            String file = System.getProperty("app.config", "stubs/config.json");
            ConfigValue value = new ConfigValue(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            for (String key : path.split("/")) {
                value = value.child(key);
            }
            ConfigValue result = value;
            main.post(() -> callback.onSuccess(result));
        } catch (Exception e) {
            main.post(() -> callback.onError(new ConfigError()));
        }
    }
}
