// Stand-in for the remote-config snapshot's node holder.
package items;

import org.json.JSONObject;

public class ConfigItem {
    public final Node value;

    public ConfigItem(Object node) {
        value = new Node(node == JSONObject.NULL ? null : node);
    }

    public static class Node {
        private final Object json;

        Node(Object json) {
            this.json = json;
        }

        public boolean isEmpty() {
            return json == null;
        }

        public Object getValue() {
            return json;
        }
    }
}
