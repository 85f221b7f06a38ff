// Stand-in for an obfuscated response parser used by app/input/TaskDispatcher; hands on to Gson.
package o3;

import com.google.gson.Gson;

import java.io.Reader;

public class s_2 {

    /** Reads a JSON response. */
    public static s_2 a(Reader reader) {
        return new Gson().fromJson(reader, m_2.class);
    }
}
