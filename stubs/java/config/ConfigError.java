// Stand-in for the remote-config error: the config file could not be read.
package config;

public class ConfigError {
}
