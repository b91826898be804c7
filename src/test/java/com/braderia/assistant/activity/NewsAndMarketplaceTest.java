/*
 * Each test starts a new server and points the backend setting at it, builds one list screen, and
 * waits for its rows through HomeActivityTest.await. It then taps the second row and passes the
 * started intent to a newly built web view screen to read the URL it loaded. awaitRows and
 * assertOpens serve both screens, with the list and title view ids passed in.
 */
package com.braderia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.FullscreenWebViewActivity;
import com.braderia.assistant.R;
import com.braderia.assistant.stubs.server.ZanaServer;
import com.braderia.assistant.utilities.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news and marketplace screens list what the replacement server on loopback serves, and a
 * tapped row opens its page in the full-screen web view.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndMarketplaceTest {

    /**
     * Each test gets its own server, created in startServer and stopped in stopServer.
     */
    private ZanaServer server;

    @Before
    public void startServer() throws Exception {
        server = ZanaServer.start();
        // Set before the screen is built, so the screen's requests go to this server.
        PrefsHelper.getInstance().setBackendInstance(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newsAreListedAndTheTappedOneOpens() {
        HealthNewsActivity news = Robolectric.buildActivity(HealthNewsActivity.class).setup().get();
        // The rows must show exactly these titles, in this order.
        RecyclerView list = awaitRows(news, R.id.health_news_recycler_view, R.id.title, "Walking 30 minutes a day",
                "How much sleep do adults need?", "Reading your blood pressure");
        // Row 1 is the sleep article, whose category is read here and whose link is opened below.
        assertEquals("Sleep", ((TextView) list.getChildAt(1).findViewById(R.id.category)).getText().toString());
        assertOpens(news, list, "https://health-news.example/how-much-sleep-adults-need");
    }

    @Test
    public void articlesAreListedAndTheTappedOneSearchesTheShop() {
        MarketplaceActivity marketplace = Robolectric.buildActivity(MarketplaceActivity.class).setup().get();
        RecyclerView list = awaitRows(marketplace, R.id.marketplace_recycler_view, R.id.item_title, "Smart watch",
                "Blood pressure monitor", "Bathroom scale", "Pulse oximeter");
        assertEquals("Devices", ((TextView) list.getChildAt(1).findViewById(R.id.item_description)).getText().toString());
        // The expected address is the shop search, with the second row's title as the query and
        // its spaces left as they are.
        assertOpens(marketplace, list, "https://shop.example//marketplace/search?sSearch=Blood pressure monitor");
    }

    /** Taps the second row; the web view started with the intent loads the URL given. */
    private static void assertOpens(Activity screen, RecyclerView list, String url) {
        // The index is fixed: both tests tap row 1, the second row.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullscreenWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric records the start without running it, so the intent is handed to a web view
        // screen built here.
        FullscreenWebViewActivity page = Robolectric.buildActivity(FullscreenWebViewActivity.class, opened).setup().get();
        // getLastLoadedUrl reports the last URL given to the web view to load; no page is fetched.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.fullscreen_web_view)).getLastLoadedUrl());
    }

    /** Runs the main looper until the list shows rows with these titles, for at most ten seconds. */
    private static RecyclerView awaitRows(Activity screen, int listId, int titleId, String... titles) {
        RecyclerView list = screen.findViewById(listId);
        List<String> shown = new ArrayList<>();
        HomeActivityTest.await(() -> {
            shown.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
            }
            return shown.equals(Arrays.asList(titles));
        });
        assertEquals(Arrays.asList(titles), shown);
        // The list is returned so the caller can read and tap the rows just checked.
        return list;
    }
}
