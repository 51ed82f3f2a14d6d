/*
 * Drives MainActivity under Robolectric against a local HTTPS server that returns a config JSON
 * and one album page, then checks which screen or dialog results. Each test starts from reset
 * Constants, serves a chosen version and page (or nothing, for the server-down case), calls
 * start(), and reads the outcome from the next started intent or the shown dialogs. Launch reuses
 * the static helpers start, albumList, row and dialogMessages to print the same outcomes.
 */
package com.calvevik.sexybiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevik.sexybiki.util.Album;
import com.calvevik.sexybiki.util.JSONUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private static final String CONFIG =
            "{\"api\":\"https://api.example/album\",\"bas\":\"https://api.example/\",\"ver\":\"%s\",\"lin\":\"https://api.example/new.apk\"}";
    private HttpsServer server;

    /**
     * Constants holds static state that can outlive one test, so each test starts with no config
     * URLs, page 0 and a fresh empty list.
     */
    @Before
    public void resetConstants() {
        Constants.API_URL = null;
        Constants.BASE_LINK = null;
        Constants.updateLink = null;
        Constants.ALBUM_PAGE = 0;
        Constants.ALBUM_LIST = new ArrayList<Album>();
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees port 443 for the next test's serve; server stays null in
        // tests that never serve.
        if (server != null) server.stop(0);
    }

    // Serves the config of this version and the first album page over HTTPS, with the key of stubs/api.example.p12,
    // at the address that stubs/hosts gives api.example
    private void serve(String version, String albumPage) throws Exception {
        final KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/api.example.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        final SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 443 is the https default, so URLs with no port reach this server; on many systems
        // binding it needs extra rights.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/APIs/sexybiki", exchange -> reply(exchange, String.format(CONFIG, version)));
        server.createContext("/album0", exchange -> reply(exchange, albumPage));
        server.start();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        // The length sent is the byte count of the UTF-8 body, which differs from its char count
        // for non-ASCII text.
        final byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Starts MainActivity, waits for its startup task, then runs the countdown and both flips
    static MainActivity start() throws InterruptedException {
        // A single-thread executor lets the test wait for the background work: shutdown after
        // setup takes no new tasks, and awaitTermination blocks up to 30 seconds for queued ones.
        final ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        background.shutdown();
        background.awaitTermination(30, TimeUnit.SECONDS);
        // Advancing the paused main looper by 3 seconds runs the messages due by then, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    // The album list that the started intent shows
    static ListView albumList(Intent intent) {
        final AlbumListActivity albums = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
        return (ListView) ((ViewGroup) albums.findViewById(android.R.id.content)).getChildAt(0);
    }

    // The text that row i of the list shows
    static String row(ListView list, int i) {
        // A null convertView makes the adapter inflate a fresh row, a TextView for
        // simple_list_item_1.
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    /**
     * Each shown dialog is cast to AlertDialog, so any other dialog type would throw
     * ClassCastException.
     */
    static List<String> dialogMessages() {
        final List<String> messages = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        return messages;
    }

    @Test
    public void startupShowsTheAlbumsOfTheFirstPage() throws Exception {
        serve("1.0.0.1", "[{\"title\":\"Beach\"},{\"title\":\"City\"}]");
        final Intent started = shadowOf(start()).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), started.getComponent().getClassName());
        final ListView list = albumList(started);
        assertEquals(2, list.getCount());
        assertEquals("Beach", row(list, 0));
        assertEquals("City", row(list, 1));
    }

    @Test
    public void anotherVersionOffersTheUpdate() throws Exception {
        // The test expects the update dialog to be the latest shown.
        serve("1.0.0.2", "[]");
        final MainActivity activity = start();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update available, do you want to update now?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click reaches its listener through a posted message, so the looper is idled
        // before reading the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://api.example/new.apk"), started.getData());
    }

    @Test
    public void serverDownShowsTheMaintenanceDialog() throws Exception {
        // Nothing is served, so the config fetch finds no server on port 443.
        final MainActivity activity = start();
        assertEquals("[Server temporary down for maintenance, please try again later!]", dialogMessages().toString());
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAlbumPageShowsThePictureServerDialog() throws Exception {
        serve("1.0.0.1", "[]");
        start();
        assertTrue(dialogMessages().get(0).startsWith("Picture Server is being maintained"));
    }

    @Test
    public void unreadableAlbumPageGivesNoAlbums() throws Exception {
        // A non-JSON body makes JSONArray throw JSONException, which parseAlbumsListFromJson
        // answers with an empty list.
        serve("1.0.0.1", "<html>busy</html>");
        // Set by hand because no startup ran to load it from the config.
        Constants.API_URL = "https://api.example/album";
        assertEquals(0, JSONUtil.parseAlbumsListFromJson(0).size());
    }

    @Test
    public void loadPropertiesReadsJadProperties() throws Exception {
        // Built but not set up, so no startup runs; the activity only serves as the Context to
        // read the properties from.
        assertEquals("sexybiki", MainActivity.loadProperties(Robolectric.buildActivity(MainActivity.class).get()).getProperty("app.id"));
    }

    @Test
    public void soNgauStaysInItsRange() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        for (int i = 0; i < 1000; i++) {
            // soNgau returns a decimal string; 1000 draws check each lies from 10000 inclusive to
            // 300000 exclusive.
            final int number = Integer.parseInt(activity.soNgau());
            assertTrue(number >= 10000 && number < 300000);
        }
    }
}
