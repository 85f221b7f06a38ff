/*
 * Routes many unrelated callbacks through one class. Each constructor stores a target object and a
 * fixed kind number, and every interface method switches on kind to decide how to cast target and
 * which branch to run. The branches cover scheduler work, an HTTP POST with gzip bodies that
 * yields a status result, grouping cursor rows into a map of sets, storing provided components,
 * and turning committed input-method content into a view payload. They also interpret task
 * results. Checked exceptions raised inside apply and g leave unchecked through rethrow.
 */
package app.input;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;

import h7.h0_2;
import h7.y_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import n5.i_2;

import o0.z_2;

import o3.m_2;
import o3.s_2;

import app.input.e_2;
import app.input.f_2;

import v8.k0_2;
import v8.l0_2;
import v8.m0_2;

import w3.j_2;
import w3.l_2;

import x3.r_2;
import x3.x_2;

import xa.o_2;

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects which behaviour applies.
 */
public final class TaskDispatcher
        implements e_2,
        y3.b_2.a_2,
        r_2.b_2,
        p8.a_2.a_3,
        n5.a_2,
        n5.d_2,
        o_2.b_2 {

    /**
     * Each of the kinds 0 through 18 has exactly one constructor. A method called with a kind it
     * has no case for runs its default branch, which casts target to that branch's type.
     */
    public final int kind;
    /**
     * The one object every branch works on. Its runtime type must match what the kind's branch
     * casts to, or that cast throws ClassCastException.
     */
    public final Object target;

    @Override
    public Object a() {
        // Kinds 2 and 4 return a value computed by target. Kind 3 calls z() on target's field i
        // and returns null. Every other kind treats target as l_2 and passes each item from b.w()
        // to c.b with the value 1.
        switch (this.kind) {
            case 2:
                return ((x3.d_2) this.target).g();
            case 3:
                ((j_2) this.target).i.z();
                return null;
            case 4:
                return ((x3.c_2) this.target).c();
            default:
                l_2 schedulerConfig = (l_2) this.target;
                for (p3.r_2 context : schedulerConfig.b.w()) {
                    schedulerConfig.c.b(context, 1);
                }
                return null;
        }
    }

    @Override
    public Object apply(Object obj) {
        try {
            // Kind 1 performs the network request. Any other kind reads cursor rows into the map
            // held in target.
            switch (this.kind) {
                case 1:
                    n3.c_2 backend = (n3.c_2) this.target;
                    n3.c_2.a_2 request = (n3.c_2.a_2) obj;
                    u3.a_2.e("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // The connection is configured before the body is written: a 30000 ms connect
                    // timeout, a read timeout from the backend's field g, output enabled and
                    // redirects not followed. Because redirects are not followed, 301, 302 and 307
                    // come back to the caller with their Location.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.7"}));
                    // The request body is sent gzip-compressed and a gzip reply is accepted. The
                    // reply is unwrapped later only when its Content-Encoding header says gzip.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is added only when the request carries a key; a null key
                    // leaves it out.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Leaving this block closes the gzip stream, which writes its trailer before
                    // getResponseCode is called.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        ((k8.d_2) backend.a).a(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        // Failures are returned as results instead of thrown. Connection failures
                        // become status 500 and encoding or write failures become 400, both with a
                        // null URL and 0 as the third value.
                        u3.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new n3.c_2.b_2(500, null, 0);
                    } catch (i8.c_2 | IOException e) {
                        u3.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new n3.c_2.b_2(400, null, 0);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    u3.a_2.e("CctTransportBackend", "Status Code: %d", Integer.valueOf(responseCode));
                    u3.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    u3.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // For example, a 307 reply yields a result holding 307 and the URL from the
                    // Location header. Any other non-200 code, such as 404, yields that code with
                    // a null URL.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new n3.c_2.b_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0);
                    } else if (responseCode != 200) {
                        return new n3.c_2.b_2(responseCode, null, 0);
                    } else {
                        try (InputStream inputStream = httpURLConnection.getInputStream()) {
                            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                // Only a 200 reply is parsed, and the parsed body's field a
                                // becomes the third value of the result.
                                n3.c_2.b_2 response = new n3.c_2.b_2(responseCode, null, ((m_2) s_2.a(new BufferedReader(new InputStreamReader(gZIPInputStream)))).a);
                                if (gZIPInputStream != null) {
                                    gZIPInputStream.close();
                                }
                                return response;
                            } catch (Throwable e) {
                                if (gZIPInputStream != null) {
                                    try {
                                        gZIPInputStream.close();
                                    } catch (Throwable suppressed) {
                                        e.addSuppressed(suppressed);
                                    }
                                }
                                throw e;
                            }
                        }
                    }
                default:
                    // Groups rows by the id in column 0. A set is created the first time an id
                    // appears, and every row adds an entry built from columns 1 and 2. For
                    // example, rows (5,a,b), (5,c,d), (7,e,f) leave 5 mapped to two entries and 7
                    // to one. The HashSet drops an entry only when r_2.c_2 equality says it
                    // duplicates one already present.
                    Map<Long, Set<r_2.c_2>> map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    m3.b_2 encoding = r_2.y;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set<r_2.c_2> set = map.get(Long.valueOf(id));
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new r_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public void b(p8.b_2 provider) {

        // Kind 9 writes a debug log line when that level is loggable, then stores the provided
        // object in the holder's b. Kind 12 stores it in r7.c_2's b. Every other kind treats
        // target as r7.d_2.
        int i = this.kind;
        if (i == 9) {
            e7.b_2 holder = (e7.b_2) this.target;
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
            }
            holder.b.set((e7.a_2) provider.get());
        } else if (i != 12) {
            ((r7.d_2) this.target).b.set((b7.a_2) provider.get());
        } else {
            ((r7.c_2) this.target).b.set((z6.a_2) provider.get());
        }
    }

    /**
     * Turns content committed by an input method into a payload for the View held in target. It
     * returns true only when z_2.l returns null for that view and payload.
     */
    public boolean c(f_2 contentInfo, int flags, Bundle bundle) {
        View view = (View) this.target;
        // If the permission request fails, the content is rejected.
        if (Build.VERSION.SDK_INT >= 25
                && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                contentInfo.a.c();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The caller's bundle is copied, or a new one is made when it is null, before the
            // platform InputContentInfo is added under the extra key. The bundle passed in is
            // therefore left unchanged.
            InputContentInfo inputContentInfo = (InputContentInfo) contentInfo.a.a();
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // A single ClipData item is built from contentInfo.a.b(), with the description from the
        // same object.
        ClipData clipData = new ClipData(contentInfo.a.getDescription(), new ClipData.Item(contentInfo.a.b()));
        o0.c_2.b_2 builder;
        // API 31 and later use the a_2 builder and older releases use c_3. Both record the source
        // as input method, and both receive d() and the bundle before build.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new o0.c_2.a_2(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            builder = new o0.c_2.c_3(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        }
        builder.b(contentInfo.a.d());
        builder.a(bundle);
        return z_2.l(view, builder.build()) == null;
    }

    @Override
    public void e(i_2 task) {
        // Kind 15 hands the intent to k0_2.b and kind 16 calls b() on the callback. Any other kind
        // cancels the ScheduledFuture in target with false, so a run already in progress is not
        // interrupted.
        switch (this.kind) {
            case 15:
                k0_2.b((Intent) this.target);
                return;
            case 16:
                m0_2.a_2 callback = (m0_2.a_2) this.target;
                int i = l0_2.u;
                callback.b();
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public Object g(i_2 task) {
        try {
            switch (this.kind) {
                case 10:
                    // Returns TRUE only when the task succeeded. A report file that cannot be
                    // deleted is logged, but it still counts as success.
                    boolean success = false;
                    if (task.p()) {
                        y_2 report = (y_2) task.l();
                        e7.d_2 logger = e7.d_2.a;
                        logger.b("Crashlytics report successfully enqueued to DataTransport: " + report.c());
                        File file = report.b();
                        if (file.delete()) {
                            logger.b("Deleted report file: " + file.getPath());
                        } else {
                            logger.e("Crashlytics could not delete report file: " + file.getPath());
                        }
                        success = true;
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.k());
                    }
                    return Boolean.valueOf(success);
                case 11:
                    CountDownLatch countDownLatch = (CountDownLatch) this.target;
                    ExecutorService executorService = h7.k0_2.a;
                    // Each call counts the latch down once; waiting threads are released when the
                    // count reaches zero.
                    countDownLatch.countDown();
                    return null;
                default:
                    // Interprets a reply bundle. registration_id is returned when present, and
                    // unregistered is returned otherwise. For example, error "RST" throws
                    // INSTANCE_ID_RESET, error "X" throws IOException("X"), and a bundle with none
                    // of these keys is logged and throws SERVICE_NOT_AVAILABLE. A null bundle also
                    // throws SERVICE_NOT_AVAILABLE.
                    Bundle bundle = (Bundle) task.m(IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    String string = bundle.getString("registration_id");
                    if (string == null) {
                        string = bundle.getString("unregistered");
                        if (string == null) {
                            String error = bundle.getString("error");
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            } else if (error != null) {
                                throw new IOException(error);
                            } else {
                                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                                throw new IOException("SERVICE_NOT_AVAILABLE");
                            }
                        }
                    }
                    return string;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The overload, and so the kind, is chosen by the argument's static type. A target must be
     * passed with its exact type to get the intended branch.
     */
    public TaskDispatcher(j_2 workScheduler) {
        this.kind = 3;
        this.target = workScheduler;
    }

    public TaskDispatcher(x_2 target) {
        this.kind = 6;
        this.target = target;
    }

    public TaskDispatcher(x3.d_2 target) {
        this.kind = 2;
        this.target = target;
    }

    public TaskDispatcher(n3.c_2 backend) {
        this.kind = 1;
        this.target = backend;
    }

    public TaskDispatcher(o_2 target) {
        this.kind = 18;
        this.target = target;
    }

    public TaskDispatcher(e7.b_2 target) {
        this.kind = 9;
        this.target = target;
    }

    /**
     * Kind 0 pairs with c, which casts target to View without checking kind.
     */
    public TaskDispatcher(View view) {
        this.kind = 0;
        this.target = view;
    }

    /**
     * Kind 8 is served by apply's default branch, which fills this map in place. The caller keeps
     * its reference to read the grouped rows.
     */
    public TaskDispatcher(Map map) {
        this.kind = 8;
        this.target = map;
    }

    public TaskDispatcher(h0_2 target) {
        this.kind = 10;
        this.target = target;
    }

    public TaskDispatcher(x3.c_2 target) {
        this.kind = 4;
        this.target = target;
    }

    public TaskDispatcher(r7.c_2 target) {
        this.kind = 12;
        this.target = target;
    }

    public TaskDispatcher(v8.r_2 target) {
        this.kind = 14;
        this.target = target;
    }

    public TaskDispatcher(SQLiteDatabase sQLiteDatabase) {
        this.kind = 7;
        this.target = sQLiteDatabase;
    }

    /**
     * Kind 17 reaches the default branch of e, which cancels this future.
     */
    public TaskDispatcher(ScheduledFuture scheduledFuture) {
        this.kind = 17;
        this.target = scheduledFuture;
    }

    public TaskDispatcher(r7.d_2 target) {
        this.kind = 13;
        this.target = target;
    }

    public TaskDispatcher(l_2 schedulerConfig) {
        this.kind = 5;
        this.target = schedulerConfig;
    }

    public TaskDispatcher(Intent intent) {
        this.kind = 15;
        this.target = intent;
    }

    public TaskDispatcher(m0_2.a_2 target) {
        this.kind = 16;
        this.target = target;
    }

    public TaskDispatcher(CountDownLatch countDownLatch) {
        this.kind = 11;
        this.target = countDownLatch;
    }

    // Rethrows any throwable unchecked from methods that cannot declare checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
