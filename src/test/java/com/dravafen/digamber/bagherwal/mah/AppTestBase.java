/*
 * Base for Robolectric tests of the app. Before each test, startServer copies stubs/data into a
 * temporary folder, starts a StandInServer over that copy, points the JVM's HTTP proxy at it and
 * routes AsyncTask work into a paused executor. After each test, stopServer stops both and clears
 * the contact helper's static database objects. Tests launch activities with launch, which runs
 * queued work through settle, and read the screen with rows, text, latestDialog and latestToast.
 * submit and verify drive the location, number and OTP screens.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dravafen.digamber.bagherwal.mah.provider.BagherlwalContactHelper;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import stubs.StandInServer;

/**
 * Runs each test against its own stand-in server over a copy of stubs/data, reached through the
 * JVM's HTTP proxy setting, with AsyncTask work run when the test settles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Deleted after each test, so files changed by writeData never reach the next test.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    protected StandInServer server;
    protected File dataDir;
    protected Application app;
    private PausedExecutorService executor;

    @Before
    public void startServer() throws IOException {
        dataDir = temp.newFolder("data");
        Path source = Paths.get("stubs/data");
        // Files.walk yields the root first; its relative path is empty and resolves to dataDir
        // itself, which createDirectories accepts. Parents always come before their children, so
        // every copy has its directory ready.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = dataDir.toPath().resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        server = new StandInServer(dataDir, 0);
        // Only plain http requests follow these properties; https uses separate ones.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is read back from the server rather than fixed, so this line must run after the
        // server is built.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // A spinner selection lays out and reports its row view, as on a phone.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        executor = new PausedExecutorService();
        // Must be installed before any launch, because the activities start their tasks in
        // onCreate. Queued tasks then run only inside settle.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Drops any task still queued, so none runs into the next test.
        executor.shutdownNow();
        // The app keeps its database in statics; each test starts with a fresh one.
        for (String name : new String[] {"sInstance", "sDatabaseHelper"}) {
            // Looked up by name; if either field is renamed, this throws and the test fails in
            // teardown.
            Field field = BagherlwalContactHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof Closeable) {
                ((Closeable) field.get(null)).close();
            }
            // Nulling the field makes the next test's first use build a new helper and database.
            field.set(null, null);
        }
    }

    /** Runs pending background tasks and main-thread messages until none are left. */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // runAll returns how many tasks ran, and each background step posts onPostExecute to the
        // main looper, which may start more tasks. For example, a list screen queues one fetch:
        // the first pass runs 1, idle delivers the result, the next pass runs 0 and the loop ends.
        while (executor.runAll() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(app, activity));
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // visible() attaches the window so list rows get laid out and can be read by rows.
        T started = Robolectric.buildActivity(activity, intent).setup().visible().get();
        settle();
        return started;
    }

    protected void registered(String location) {
        BagherwalCache.setContactVerificationDone(app, true);
        BagherwalCache.setDefaultLocation(app, location);
    }

    protected void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every NetworkInfo the shadow connectivity manager lists as disconnected, so later
        // checks see no network.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    protected void writeData(String name, String content) throws IOException {
        // The server was built over dataDir, so a later request sees the new content; an existing
        // file is overwritten.
        Files.write(new File(dataDir, name).toPath(), content.getBytes("UTF-8"));
    }

    protected Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The visible texts of each row the list shows, e.g. "Ramesh Kumar Jain | 9822000001". */
    protected static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Only children currently laid out are read, so rows scrolled off screen are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            rows.add(TextUtils.join(" | ", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view is skipped along with its whole subtree; for example, a gone video button
        // adds no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checked before ViewGroup; buttons are TextViews too, so their labels are included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Header and message of the latest dialog, e.g. "Error: Verification failed...". */
    protected static String latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a closed progress dialog gives null.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        View root = dialog.getWindow().getDecorView();
        return text(root, R.id.hedaer_text) + ": " + text(root, R.id.info_text);
    }

    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the message view of the app's own toast layout; null when no toast has been shown.
        return toast == null ? null : text(toast.getView(), R.id.toast_message_textview);
    }

    /** Chooses the location, types the number and presses Submit. */
    protected void submit(Activity activity, String location, String mobile) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.location_seletion_spinner);
        // The index comes from AppUtils.getLocationList, so the name must match an entry there
        // exactly.
        spinner.setSelection(AppUtils.getLocationList().indexOf(location));
        // Lets the selection listener run before the number is typed.
        settle();
        ((EditText) activity.findViewById(R.id.number_input)).setText(mobile);
        activity.findViewById(R.id.submit_button).performClick();
        // Runs the work the Submit click queued, along with its result on the main thread.
        settle();
    }

    /** Types the OTP and presses Verify, which is enabled at 6 digits. */
    protected static void verify(Activity activity, String otp) {
        ((EditText) activity.findViewById(R.id.otp_input)).setText(otp);
        View verify = activity.findViewById(R.id.verify_button);
        assertEquals(View.VISIBLE, verify.getVisibility());
        assertTrue(verify.isEnabled());
        // No settle follows; the caller must settle to run any work the click queued.
        verify.performClick();
    }
}
