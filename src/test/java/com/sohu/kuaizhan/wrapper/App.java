package com.sohu.kuaizhan.wrapper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Drives the app in its host as a user would (time passes, the next screen opens), with the API
 * stand-in server up while a test needs it.
 */
public class App extends TemporaryFolder {
    /**
     * One server at a time; as a rule, after() stops it and TemporaryFolder deletes the data
     * folders after each test.
     */
    private HttpServer server;

    /** Starts the API stand-in server on the given data, in place of the one started before. */
    public HttpServer serve(Path dataDir) throws IOException {
        // The old server is stopped first, freeing the port the new one binds to.
        stopServer();
        // Listens on the port named by the http.proxyPort property.
        server = ApiServer.start(dataDir, Integer.getInteger("http.proxyPort"));
        return server;
    }

    /** A data folder of the API stand-in server that holds one answer for the app's site. */
    public Path siteData(String name, String json) throws IOException {
        Path dataDir = newFolder().toPath();
        // The path mirrors the service path api/app/{siteId}/{name}, with the app's site id.
        Path file = dataDir.resolve("api/app/5916818390/" + name + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes());
        return dataDir;
    }

    private void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Override
    protected void after() {
        stopServer();
        super.after();
    }

    /** Lets the given time pass, in real time too, so that network answers can arrive. */
    public static void pass(long millis) throws InterruptedException {
        passUntil(() -> false, millis);
    }

    /** Lets time pass until the condition holds, or the given time has passed. */
    public static void passUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Steps of 50 ms, each slept in real time and then run on the main looper; 1900 ms gives
        // 38 steps, 120 ms gives 3 (150 ms). The condition is checked before each step, so one
        // already true lets no time pass.
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opens the activity that the given one started last, or null. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // Takes the intent off the list, so a second call returns null; the intent must name its
        // component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
