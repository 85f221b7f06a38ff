// Stand-in for the realtime remote-config service: the entry point to its JSON tree (see ConfigSection).
package config;

public class ConfigManager {
    public static ConfigManager getInstance() {
        return new ConfigManager();
    }

    public ConfigSection section(String path) {
        return new ConfigSection(path);
    }

    public ConfigSection select(String path) {
        return section(path);
    }
}
