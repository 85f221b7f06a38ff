// Stand-in for a remote-config snapshot: one node of the JSON tree.
package data;

import org.json.JSONObject;

import items.ConfigItem;

public class ConfigValue {
    /** An items.ConfigItem holding the node. */
    public Object data;

    public ConfigValue(Object node) {
        data = new ConfigItem(node);
    }

    public ConfigValue child(String key) {
        Object node = ((ConfigItem) data).value.getValue();
        return new ConfigValue(node instanceof JSONObject ? ((JSONObject) node).opt(key) : null);
    }

    /** The node as a Boolean, Integer or String; null when it is absent. */
    public <T> T valueAs(Class<T> type) {
        return type.cast(((ConfigItem) data).value.getValue());
    }
}
