package com.meltarix.greetings.wishes;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;

import contentserver.ContentServer;

/** What a user does: start the app as its launcher does, follow the screens it opens, and wait for the network. */
final class UserSteps {

    /** Starts the content server stand-in, then the activity that the manifest names MAIN/LAUNCHER. */
    static Activity launch() throws Exception {
        ContentServer.start(URI.create(SelectCategoryActivity.SERVER_URL).getPort());
        // Robolectric gives each test new storage folders; FileProvider keeps the ones it read first
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The first category's home, reached from the launcher. */
    static Activity firstCategoryHome() throws Exception {
        RecyclerView rows = launch().findViewById(R.id.rv_category);
        waitFor(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).performClick();
        return next();
    }

    /** Builds the activity that the app started, as Android would. */
    static Activity next() throws Exception {
        return start(started());
    }

    /** The intent that the app starts next, waited for while the main looper runs. */
    static Intent started() throws InterruptedException {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper until value gives something other than null or false. */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Activity start(Intent intent) throws Exception {
        assertNotNull(intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
