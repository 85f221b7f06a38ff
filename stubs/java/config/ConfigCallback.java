// Stand-in for the remote-config listener: one answer per fetch.
package config;

import data.ConfigValue;

public interface ConfigCallback {
    void onSuccess(ConfigValue value);

    void onError(ConfigError error);
}
