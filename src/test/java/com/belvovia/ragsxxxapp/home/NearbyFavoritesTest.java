/*
 * Tests the Nearby and Favorites grids of the home screen against a shared test server, started
 * once before the class. Each test places users at latitudes offset from the device's position,
 * logs in, and waits for the grids' adapters or visible cells to match the expected users. Paging
 * is tested by scrolling far down and waiting for the item count to pass the first page of 24.
 * Chat-server events are sent from sockets joined as other users. Several tests point
 * WSConstants.SERVER_MAIN_URL at an address with no working server and restore it in finally,
 * because the field is static and shared by later tests.
 */
package com.belvovia.ragsxxxapp.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.fragments.FavoriteFragment;
import com.belvovia.ragsxxxapp.fragments.NearByUserFragment;
import com.belvovia.ragsxxxapp.helpers.loadMore.SwipeRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;

import device.Phone;
import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Nearby and Favorites tabs of the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFavoritesTest {

    /**
     * Runs once, before any test in this class, and every test depends on it.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** 25 users in range and one beyond: nearest first in three columns, the next page on scrolling, a cell opens the profile. */
    @Test
    public void nearbyGridPagesNearestFirstAndOpensProfile() throws Exception {
        double[] p = Home.spot(0);
        String me = Home.user("Me", Double.NaN, 0);
        String nearest = null;
        for (int i = 0; i < 25; i++) {
            // User Ni sits 0.01 × (25 − i) degrees north. N0 is therefore 0.25 degrees away and
            // N24 is 0.01 degrees away, making N24 the nearest.
            String id = Home.user("N" + i, p[0] + 0.01 * (25 - i), p[1]);
            // Overwritten on each pass, so after the loop it holds N24's id, the nearest user.
            nearest = id;
        }
        // Four degrees north is beyond the nearby range, so Far should never appear in the grid.
        Home.user("Far", p[0] + 4, p[1]);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        RecyclerView grid = Home.grid(phone, NearByUserFragment.class);
        // The first page holds 24 of the 25 users in range.
        phone.until(() -> grid.getAdapter().getItemCount() == 24);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Nearest first means the order runs N24, N23, N22, the reverse of creation order.
        assertEquals(Arrays.asList("N24", "N23", "N22"), Home.names(grid).subList(0, 3));

        // A scroll far past the end triggers loading the next page, which adds the 25th user. The
        // count stays at 25 because Far is excluded.
        grid.scrollBy(0, 100000);
        phone.until(() -> grid.getAdapter().getItemCount() == 25);
        phone.settle();
        assertEquals(25, grid.getAdapter().getItemCount());

        // Scrolls back to the top so N24's cell is laid out and can be found by name and clicked.
        grid.scrollToPosition(0);
        phone.settle();
        Home.cell(grid, "N24").performClick();
        phone.until(() -> phone.top().equals("OtherUserProfileActivity"));
        // The opened profile must belong to the clicked user, passed as the friend_id extra.
        assertEquals(nearest, phone.activity().getIntent().getStringExtra("friend_id"));
    }

    /** With the switch on, a filter saved on the filter screen reloads the grid with only matching users; off shows all. */
    @Test
    public void filterSwitchAndSavedFilterReloadNearby() throws Exception {
        double[] p = Home.spot(1);
        String me = Home.user("Me", Double.NaN, 0);
        String chat = Home.user("Chatty", p[0] + 0.01, p[1]);
        // Only Chatty gets a saved information filter entry; Quiet has none, so a filter using
        // that entry matches Chatty alone.
        TestServer.call("addInformationFilter", "{\"user_id\":\"" + chat + "\",\"information_category\":"
                + "[{\"category_type\":\"1\",\"category_type_id\":\"1\",\"is_multiple\":\"1\"}]}");
        Home.user("Quiet", p[0] + 0.02, p[1]);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        RecyclerView grid = Home.grid(phone, NearByUserFragment.class);
        // Without the filter, both users are in range and listed.
        phone.until(() -> grid.getAdapter().getItemCount() == 2);

        phone.tap("imgFilterSwitch");
        // The filter icon becomes usable only after the switch is turned on.
        phone.until(() -> Home.shown(phone, "imgFilter"));
        phone.tap("imgFilter");
        phone.until(() -> phone.top().equals("FilterActivity"));
        phone.until(() -> Home.shown(phone, "Looking For"));
        phone.tap("Looking For");
        phone.until(() -> Home.shown(phone, "Chat"));
        // The "#1" suffix selects the first sub-category checkbox, the one under the Chat entry
        // opened above.
        phone.tap("checkBoxSubCategory#1");
        phone.tap("btnOk");
        phone.settle();
        // imgSecond closes the filter screen and saves the choice. The wait requires both a return
        // to home and the grid's reload down to one user.
        phone.tap("imgSecond");
        phone.until(() -> phone.top().equals("MainHomeActivity") && grid.getAdapter().getItemCount() == 1);
        phone.settle();
        assertEquals(Arrays.asList("Chatty"), Home.names(grid));

        // Turning the switch off again drops the filter, and the grid goes back to both users.
        phone.tap("imgFilterSwitch");
        phone.until(() -> grid.getAdapter().getItemCount() == 2);
    }

    /** A user with nobody in range and no favorites sees both tabs' "none" texts. */
    @Test
    public void emptyTabsShowTheirTexts() throws Exception {
        double[] p = Home.spot(2);
        String me = Home.user("Lonely", Double.NaN, 0);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        // Each tab has its own textNoDataFound view, so the text is looked up inside that tab's
        // fragment view.
        TextView nearby = Home.tab(phone, NearByUserFragment.class).findViewById(R.id.textNoDataFound);
        TextView favorites = Home.tab(phone, FavoriteFragment.class).findViewById(R.id.textNoDataFound);
        // Both texts are awaited together, because each tab loads on its own.
        phone.until(() -> nearby.getVisibility() == View.VISIBLE && favorites.getVisibility() == View.VISIBLE);
        assertEquals(phone.activity().getString(R.string.text_no_near_list_found), nearby.getText().toString());
        assertEquals(phone.activity().getString(R.string.text_no_favorite_list_found), favorites.getText().toString());
    }

    /** 25 favorites: a first page of 24, the rest on scrolling; a cell opens that user's profile. */
    @Test
    public void favoritesGridPagesAndOpensProfile() throws Exception {
        double[] p = Home.spot(3);
        String me = Home.user("Me", Double.NaN, 0);
        String first = null;
        for (int i = 0; i < 25; i++) {
            // Ten degrees south keeps the favorites out of nearby range, so only the Favorites
            // grid lists them.
            String id = Home.user("F" + i, p[0] - 10, p[1]);
            // Keeps the id of the first user created, F0, which the test clicks later.
            first = first == null ? id : first;
            // Each user is made a favorite of the logged-in user on the server before login, so
            // the first Favorites load sees all 25.
            TestServer.call("addUserFavorite", "{\"user_id\":\"" + me + "\",\"friend_id\":\"" + id
                    + "\",\"favorite_type\":\"0\",\"status\":\"1\"}");
        }
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        // The Favorites tab is opened by its title before its grid is read.
        phone.tap("Favorites");
        RecyclerView grid = Home.grid(phone, FavoriteFragment.class);
        // Like Nearby, Favorites loads 24 first and the 25th after scrolling.
        phone.until(() -> grid.getAdapter().getItemCount() == 24);
        grid.scrollBy(0, 100000);
        phone.until(() -> grid.getAdapter().getItemCount() == 25);

        grid.scrollToPosition(0);
        phone.settle();
        Home.cell(grid, "F0").performClick();
        phone.until(() -> phone.top().equals("OtherUserProfileActivity"));
        assertEquals(first, phone.activity().getIntent().getStringExtra("friend_id"));
    }

    /** Chat-server events: a favorite going online and offline, one user moving out of range, another into it. */
    @Test
    public void onlineAndLocationEventsUpdateTheGrids() throws Exception {
        double[] p = Home.spot(4);
        String me = Home.user("Me", Double.NaN, 0);
        String friend = Home.user("Friend", p[0] + 0.01, p[1]);
        String leaving = Home.user("Leaving", p[0] + 0.02, p[1]);
        // Coming starts 5 degrees away, outside the range, so at first it is absent from Nearby.
        String coming = Home.user("Coming", p[0] + 5, p[1]);
        TestServer.call("addUserFavorite", "{\"user_id\":\"" + me + "\",\"friend_id\":\"" + friend
                + "\",\"favorite_type\":\"0\",\"status\":\"1\"}");
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        RecyclerView nearby = Home.grid(phone, NearByUserFragment.class);
        RecyclerView favorites = Home.grid(phone, FavoriteFragment.class);
        // Nearby lists Friend and then Leaving, nearest first at 0.01 and 0.02 degrees. Favorites
        // shows the one favorite, Friend.
        phone.until(() -> Home.names(nearby).equals(Arrays.asList("Friend", "Leaving")) && favorites.getChildCount() == 1);

        // Joining the chat server as Friend marks Friend online in both grids; disconnecting marks
        // Friend offline again.
        Socket friendSocket = Home.join(friend);
        phone.until(() -> online(nearby, "Friend") && online(favorites, "Friend"));
        friendSocket.disconnect();
        phone.until(() -> !online(nearby, "Friend") && !online(favorites, "Friend"));

        Socket leavingSocket = Home.join(leaving);
        Socket comingSocket = Home.join(coming);
        // Waits until both sockets are joined before they send location events.
        phone.settle();
        // Leaving moves 5 degrees north, out of range, and Coming moves to 0.03 degrees, into
        // range. Nearby should then hold exactly Friend and Coming.
        leavingSocket.emit("updateUserLocation", new org.json.JSONObject().put("user_id", leaving)
                .put("latitude", String.valueOf(p[0] + 5)).put("longitude", String.valueOf(p[1])));
        comingSocket.emit("updateUserLocation", new org.json.JSONObject().put("user_id", coming)
                .put("latitude", String.valueOf(p[0] + 0.03)).put("longitude", String.valueOf(p[1])));
        phone.until(() -> Home.names(nearby).size() == 2 && Home.names(nearby).containsAll(Arrays.asList("Friend", "Coming")));
        leavingSocket.disconnect();
        comingSocket.disconnect();
        // Checked after the sockets close, so no later event can bring Leaving back into the list.
        assertFalse(Home.names(nearby).contains("Leaving"));
    }

    /** A pull down reloads either grid; a FAILED reply (the account is gone) shows the server's message. */
    @Test
    public void pullDownReloadsAndFailedReplyShowsMessage() throws Exception {
        double[] p = Home.spot(11);
        String me = Home.user("Gone", Double.NaN, 0);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        phone.settle();
        // Deleting the account after login makes every later list request fail on the server,
        // which replies with the message "Unknown user.".
        TestServer.call("deleteUserAccount", "{\"user_id\":\"" + me + "\"}");
        // Both fragments use the id swipeRefreshFavorite, so the layout is looked up inside each
        // tab's own view.
        Home.pull(Home.tab(phone, NearByUserFragment.class).findViewById(R.id.swipeRefreshFavorite), 400);
        phone.until(() -> Home.shown(phone, "Unknown user."));
        // Waits for the first message to disappear so the next check sees a new message from the
        // Favorites pull and not the one still on screen.
        phone.until(() -> !Home.shown(phone, "Unknown user."));
        phone.tap("Favorites");
        Home.pull(Home.tab(phone, FavoriteFragment.class).findViewById(R.id.swipeRefreshFavorite), 400);
        phone.until(() -> Home.shown(phone, "Unknown user."));
    }

    /** A pull that gets no answer, or is made offline, stops the spinner of either grid. */
    @Test
    public void failedOrOfflinePullStopsTheSpinner() throws Exception {
        double[] p = Home.spot(12);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, Home.user("Me", Double.NaN, 0));
        phone.settle();
        SwipeRefreshLayout nearby = Home.tab(phone, NearByUserFragment.class).findViewById(R.id.swipeRefreshFavorite);
        SwipeRefreshLayout favorites = Home.tab(phone, FavoriteFragment.class).findViewById(R.id.swipeRefreshFavorite);
        String url = WSConstants.SERVER_MAIN_URL;
        // Port 1 on the loopback address has no server, so the pull's request fails instead of
        // reaching the test server.
        WSConstants.SERVER_MAIN_URL = "http://127.0.0.1:1/?Service=";
        try {
            Home.pull(nearby, 400);
            // The generic error text must appear, and the Nearby spinner must be stopped.
            phone.until(() -> Home.shown(phone, phone.activity().getString(R.string.ALT_ERROR_MESSAGE)));
            assertFalse(nearby.isRefreshing());
            phone.tap("Favorites");
            Home.pull(favorites, 400);
            phone.settle();
            assertFalse(favorites.isRefreshing());
        } finally {
            // Restored in finally, so a failed assertion cannot leave later tests pointing at the
            // dead address.
            WSConstants.SERVER_MAIN_URL = url;
        }
        // Clearing the active network makes the app treat the device as offline, so this pull is
        // refused before any request is sent.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Home.pull(favorites, 400);
        phone.until(() -> Home.shown(phone, phone.activity().getString(R.string.alert_offline)));
        assertFalse(favorites.isRefreshing());
    }

    /** Home closed at once: its first nearby load, due half a second later, does not run. */
    @Test
    public void closingHomeAtOnceRunsNoLoad() throws Exception {
        double[] p = Home.spot(13);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, Home.user("Me", Double.NaN, 0));
        // The test has no assertion. It passes as long as settling the pending work after the
        // close throws nothing.
        close(phone);
        phone.settle();
    }

    /** Home closed while a pull waits for the server: the late reply finds no screen and is dropped. */
    @Test
    public void lateReplyAfterHomeClosedIsDropped() throws Exception {
        double[] p = Home.spot(14);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, Home.user("Me", Double.NaN, 0));
        phone.settle();
        String url = WSConstants.SERVER_MAIN_URL;
        // Port 0 binds a free port. The socket is never accepted or answered, so the pull's
        // request waits with no reply while Home is closed.
        try (ServerSocket slow = new ServerSocket(0)) {
            WSConstants.SERVER_MAIN_URL = "http://127.0.0.1:" + slow.getLocalPort() + "/?Service=";
            Home.pull(Home.tab(phone, NearByUserFragment.class).findViewById(R.id.swipeRefreshFavorite), 400);
            // Home is closed while the request is still waiting, inside the block, before the
            // listener is closed.
            close(phone);
        } finally {
            WSConstants.SERVER_MAIN_URL = url;
        }
        // Settling after the listener is closed lets the late result arrive with no screen left.
        // Passing means nothing threw.
        phone.settle();
    }

    /** Back on Nearby, then the exit dialog's button. */
    private static void close(Phone phone) throws Exception {
        // Back on Nearby opens the exit dialog; btnSubmit confirms it, and "(none)" is what
        // phone.top() reports once no activity is left.
        phone.back();
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("(none)"));
    }

    /**
     * Reports whether the named user's cell is present and shows its online marker. A missing
     * cell, for example one not laid out, counts as offline.
     */
    private static boolean online(RecyclerView grid, String name) {
        View cell = Home.cell(grid, name);
        return cell != null && cell.findViewById(R.id.imgOnline).getVisibility() == View.VISIBLE;
    }
}
