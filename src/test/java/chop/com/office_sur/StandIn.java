package chop.com.office_sur;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import chop.com.office_sur.itm.NetResult;
import office.standin.OfficeServer;

/**
 * Test helper: starts the stand-in office server once for all tests and joins the app to it through the app's own
 * settings (the server URL and the connectivity probe), as a user would by typing the address.
 */
public final class StandIn {
    /** Seeded users (password = login): all permissions, and only task.task. */
    public static final String ADMIN = "admin", TECH = "tech";

    private static OfficeServer server;

    private StandIn() {
    }

    public static synchronized OfficeServer server() {
        if (server == null) {
            try {
                server = OfficeServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** Points the app at the stand-in: the URL pref and the probe that hasInternetConnection connects to. */
    public static rcApplication connect() {
        rcApplication app = ApplicationProvider.getApplicationContext();
        app.setURL(server().url());
        app.getSysPrefs().setProbeHost("127.0.0.1");
        app.getSysPrefs().setProbePort(server().port());
        return app;
    }

    /** What LoginActivity leaves behind after a good login: the stored credentials and auth = true. */
    public static rcApplication signedIn(String login) {
        rcApplication app = connect();
        app.getSysPrefs().setLogin(login);
        app.getSysPrefs().setPassword(login);
        app.getSysPrefs().setAuth(true);
        return app;
    }

    /** Runs rcApplication.rfLogin and waits for its answer. */
    public static NetResult login(String login, String password) {
        AtomicReference<NetResult> result = new AtomicReference<>();
        connect().rfLogin(login, password, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper (where Retrofit, Rx and the UI deliver) until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
