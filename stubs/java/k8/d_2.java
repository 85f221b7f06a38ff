// Stand-in for an obfuscated JSON encoder used by app/input/TaskDispatcher; hands on to Gson.
package k8;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;

public class d_2 implements i8.a_2 {

    /** Writes the body as JSON and flushes, since the caller does not close the writer. */
    public void a(Object body, Writer writer) throws IOException {
        new Gson().toJson(body, writer);
        writer.flush();
    }
}
