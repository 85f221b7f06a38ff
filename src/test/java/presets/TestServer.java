package presets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.vallavo.lightroom.model.Library_preset;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import apiserver.ApiServer;

/** Starts the API stand-in and waits for the app's asynchronous work in the tests of this package. */
public final class TestServer {

    /** Starts a fresh server on a free port and stores its URL as the app's base URL. */
    static void start() throws Exception {
        useBaseUrl("http://localhost:" + ApiServer.start(0) + "/");
    }

    /**
     * One storage root for the public Downloads folder and the file provider's external path, the
     * same in every test (FileProvider keeps the roots it has seen in a static cache), emptied first.
     */
    public static void useSharedStorage() throws IOException {
        Path root = Paths.get("target/external-storage").toAbsolutePath();
        if (Files.exists(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }

    /** A server that answers every request with this status and body; returns its base URL. */
    static String answering(int status, String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    static void useBaseUrl(String url) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Preset", 0).edit().putString("baseUrl", url).commit();
    }

    /** Runs the main looper, with the clock moving on, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first fragment of the type in the activity, or among the children of its fragments. */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment child = type.isInstance(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The row view at a list position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(List<Library_preset> presets) {
        List<String> titles = new ArrayList<>();
        for (Library_preset p : presets) titles.add(p.getTitle());
        return titles;
    }
}
