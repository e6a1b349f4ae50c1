/*
 * Drives the profile screens through a Phone logged in as a test user. Accounts, locations,
 * information, relations, favorites and blocks are set up directly through TestServer calls. A
 * static counter gives each test its own latitude before it runs, and user places every account
 * relative to it. Some tests also join a second socket.io client as another user, to send
 * presence, location and chat events. Others upload chat media over multipart HTTP, or read the
 * Google map and an image view's matrix to check markers and zoom.
 */
package com.belvovia.ragsxxxapp.profile;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.constants.SocketConstants;
import com.belvovia.ragsxxxapp.constants.Utils;
import com.belvovia.ragsxxxapp.helpers.TouchImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import device.Phone;
import io.socket.client.IO;
import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own profile, another user's profile, the map, the media viewer and the link screens, used as
 * a phone uses them against the backend stand-in. Each test's users live near its own (lat, LNG),
 * out of the nearby range of other tests' users; a friend 0.1 degree north is 11.12 km = 6.9 miles away.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Every user shares this longitude; only the latitude differs between tests and users.
     */
    private static final double LNG = 18.4;
    /**
     * Static because JUnit creates a new instance for each test; it counts the tests started so
     * far in this class.
     */
    private static int tests;
    private double lat;

    @Before
    public void place() {
        // The n-th test run gets -50 + 10(n-1): the first -50, the second -40, the fifth -10.
        lat = -50 + 10 * tests++;
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Registers a user at lat + dLat, LNG with the information given and returns its id; e-mail name@test.org, password "pw". */
    private String user(String name, double dLat, String info) throws Exception {
        String reply = TestServer.call("registerUser", "{\"email\":\"" + name + "@test.org\",\"password\":\"pw\",\"first_name\":\"" + name + "\"}");
        String id = new JSONObject(reply).getJSONObject("data").getJSONArray("User").getJSONObject(0).getString("user_id");
        // Places the user dLat degrees north of the test's latitude: dLat 0.1 in the second test
        // gives -39.9.
        TestServer.call("updateUserLocation", "{\"user_id\":\"" + id + "\",\"latitude\":\"" + (lat + dLat) + "\",\"longitude\":\"" + LNG + "\"}");
        if (info != null) {
            // info is spliced in after user_id, so it must be JSON members without braces,
            // starting with a quoted key.
            TestServer.call("addInformationFilter", "{\"user_id\":\"" + id + "\"," + info + "}");
        }
        return id;
    }

    private static String name(String prefix) {
        // A nanoTime suffix keeps names, and so e-mails, distinct between tests and runs.
        return prefix + System.nanoTime();
    }

    /** Logs in through the launcher's form and waits for the home screen. */
    private Phone login(String name) throws Exception {
        // The phone sits at the test's own latitude and LNG, where a user registered with dLat 0
        // also stands.
        Phone phone = new Phone(lat, LNG, null);
        phone.tap("btnLoginUi");
        phone.settle();
        phone.type("editEmail", name + "@test.org");
        phone.type("editPassword", "pw");
        phone.tap("btnLogin");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        return phone;
    }

    /** Opens the friend's profile from its cell on the home screen. */
    private static void openProfile(Phone phone, String friend) throws Exception {
        // The friend's cell is found by its displayed name and must be on screen before the tap.
        phone.until(() -> shown(phone, friend));
        phone.tap(friend);
        // textAboutMe being shown marks the profile's data as loaded, not only the activity as
        // started.
        phone.until(() -> phone.top().equals("OtherUserProfileActivity") && shown(phone, "textAboutMe"));
    }

    private static boolean shown(Phone phone, String what) {
        try {
            // find throws IllegalArgumentException for a view it cannot find; turning that into
            // false lets until poll for a view to appear.
            return phone.find(what).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** Scrolls a profile's list to its footer. */
    private static void scrollToEnd(Phone phone) throws Exception {
        RecyclerView list = (RecyclerView) phone.find("recyclerViewInformation");
        // The last adapter position is the footer, where the relation value, the test date and the
        // link icons are read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        phone.settle();
    }

    private static void tapMenu(Phone phone, String item) throws Exception {
        phone.tap("imgSetting");
        phone.settle();
        phone.tap(item);
        phone.settle();
    }

    @Test
    public void ownProfileShowsTheUserAndOpensSettingsAndRelations() throws Exception {
        String ann = name("Ann"), bob = name("Bob");
        String annId = user(ann, 0, "\"about\":\"Likes maps\",\"user_height\":\"10\",\"user_weight\":\"20\","
                + "\"last_test\":\"2024-03-05 10:00:00\",\"information_category\":[{\"category_type\":\"1\",\"category_type_id\":\"2\"},"
                + "{\"category_type\":\"1\",\"category_type_id\":\"3\"},{\"category_type\":\"2\",\"category_type_id\":\"8\"}]");
        String bobId = user(bob, 0.1, null);
        // Bob asks Ann for relation type 1. The reply's first Relation_List_User entry holds the
        // request id, which Ann answers with status 2, so her footer later reads Friend and lists
        // Bob.
        JSONObject request = new JSONObject(TestServer.call("editRelationStatus",
                "{\"user_id\":\"" + bobId + "\",\"friend_id\":\"" + annId + "\",\"relation_type_id\":\"1\"}"))
                .getJSONObject("data").getJSONArray("Relation_List_User").getJSONObject(0);
        TestServer.call("respondToRelationStatusRequest", "{\"user_id\":\"" + annId + "\",\"relation_request_id\":\""
                + request.getString("relation_request_id") + "\",\"relation_status\":\"2\"}");
        Phone phone = login(ann);

        phone.tap("imgProfile");
        phone.until(() -> phone.top().equals("UserProfileActivity") && shown(phone, "textAboutMe"));
        // The name field carries a trailing space after the first name.
        assertEquals(ann + " ", text(phone, "textUserName"));
        assertEquals("4'10\"", text(phone, "textValueHeight"));
        assertEquals("100 lbs", text(phone, "textValueWeight"));
        assertEquals("Likes maps", text(phone, "textAboutMe"));
        assertTrue(shown(phone, "Athletic"));          // Body Type, single choice
        assertTrue(shown(phone, "Friends , Dates"));   // Looking For, multiple choice
        scrollToEnd(phone);
        assertEquals("Friend", text(phone, "textRelationSelectedValue"));
        assertEquals("05 Mar 2024", text(phone, "textCategorySelectedTestDate"));
        ((AppBarLayout) phone.find("appbar")).setExpanded(false, false);
        phone.settle();
        assertTrue(shown(phone, "layoutToolbarSecond"));   // the collapsed toolbar

        phone.tap("imageInsta");
        phone.settle();
        // Ann has no Instagram link, so the icon only shows a snackbar.
        assertEquals("This user has not added an Instagram account.", text(phone, "snackbar_text"));

        phone.tap("imgSetting");
        // On the own profile, the setting icon opens SettingsActivity; on another user's profile
        // it opens a menu.
        phone.until(() -> phone.top().equals("SettingsActivity"));
        phone.back();
        phone.until(() -> phone.top().equals("UserProfileActivity"));

        scrollToEnd(phone);
        // Bob's cell in Ann's relation list, at the end of the list, opens his profile.
        phone.tap(bob);
        phone.until(() -> phone.top().equals("OtherUserProfileActivity") && shown(phone, "textAboutMe"));
        assertEquals(bob + " ", text(phone, "textUserName"));
    }

    @Test
    public void otherProfileShowsTheUserAndItsStarChatAndBlockWork() throws Exception {
        String ann = name("Ann"), bob = name("Bob");
        String annId = user(ann, 0, null);
        String bobId = user(bob, 0.1, "\"about\":\"Bob here\",\"information_category\":[{\"category_type\":\"3\",\"category_type_id\":\"11\"}]");
        Phone phone = login(ann);
        openProfile(phone, bob);

        assertEquals(bob + " ", text(phone, "textUserName"));
        assertEquals("6.9 miles away", text(phone, "textDistance"));   // no country known: distance and unit
        assertEquals("Bob here", text(phone, "textAboutMe"));
        assertTrue(shown(phone, "Single"));
        // Bob has no socket connection, so the online mark stays hidden.
        assertEquals(View.GONE, phone.activity().findViewById(R.id.imageOnline).getVisibility());

        phone.tap("imageFavorite");
        phone.settle();
        // The star writes the favorite to the server at once; the raw favorites reply is searched
        // for Bob's user_id.
        assertTrue(TestServer.call("getFavoriteList", "{\"favorite_type\":\"0\",\"user_id\":\"" + annId + "\"}").contains("\"user_id\":\"" + bobId + "\""));
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        phone.tap("Favorites");
        // The Favorites tab lists exactly Bob.
        phone.until(() -> ((RecyclerView) phone.find("recyclerViewFavorite")).getAdapter().getItemCount() == 1);

        openProfile(phone, bob);
        // A second tap on the star removes him, which leaves the tab's empty message.
        phone.tap("imageFavorite");
        phone.settle();
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity") && shown(phone, "You have no favorites yet."));

        phone.tap("Nearby");
        openProfile(phone, bob);
        // textTitle is the block entry of the profile menu; after blocking, the same menu offers
        // Unblock user, found by its text.
        tapMenu(phone, "textTitle");
        phone.until(() -> shown(phone, "User blocked."));
        tapMenu(phone, "Unblock user");
        phone.until(() -> shown(phone, "User unblocked."));

        phone.tap("imageChat");
        phone.until(() -> phone.top().equals("OneToOneChatActivity"));
    }

    @Test
    public void aFavoriteMadeElsewhereIsRemovedByTheStar() throws Exception {
        String ann = name("Ann"), bob = name("Bob");
        String annId = user(ann, 0, null);
        String bobId = user(bob, 0.1, null);
        Phone phone = login(ann);
        phone.tap("Favorites");
        phone.until(() -> shown(phone, "You have no favorites yet."));
        String favorites = "{\"favorite_type\":\"0\",\"user_id\":\"" + annId + "\"}";
        // The favorite is added on the server after the Favorites tab loaded empty; one tap on the
        // star then removes it, so the profile must read the server's current state.
        TestServer.call("addUserFavorite", "{\"user_id\":\"" + annId + "\",\"friend_id\":\"" + bobId + "\",\"favorite_type\":\"0\",\"status\":\"1\"}");
        phone.tap("Nearby");
        openProfile(phone, bob);
        phone.tap("imageFavorite");
        phone.settle();
        assertFalse(TestServer.call("getFavoriteList", favorites).contains(bobId));
        assertEquals("OtherUserProfileActivity", phone.top());
    }

    /** A second user's chat connection: a raw socket.io client joined as that user. */
    private static Socket join(String userId) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives this client its own connection instead of reusing the one that
        // socket.io-client caches per address, keeping it apart from the app's client in the same
        // JVM.
        options.forceNew = true;
        Socket socket = IO.socket("http://127.0.0.1:" + System.getProperty("ragsxxx.socket.port"), options);
        socket.connect();
        // Join_Socket with the user_id makes this client count as that user being online, as the
        // presence test relies on.
        socket.emit("Join_Socket", new JSONObject().put("user_id", userId));
        return socket;
    }

    @Test
    public void otherProfileFollowsOnlineStatusAndLocationEvents() throws Exception {
        String ann = name("Ann"), bob = name("Bob");
        user(ann, 0, null);
        String bobId = user(bob, 0.1, null);
        Phone phone = login(ann);
        openProfile(phone, bob);
        // Bob joins only after the app's own socket is connected, so the app is listening when his
        // presence changes.
        phone.until(() -> SocketConstants.socketIOClient != null && SocketConstants.socketIOClient.connected());
        View online = phone.activity().findViewById(R.id.imageOnline);
        assertEquals(View.GONE, online.getVisibility());

        Socket socket = join(bobId);
        phone.until(() -> online.getVisibility() == View.VISIBLE);
        // Moving Bob to 0.2 degrees north doubles the distance to 22.24 km, shown as 13.8 miles.
        socket.emit("updateUserLocation", new JSONObject().put("latitude", String.valueOf(lat + 0.2)).put("longitude", String.valueOf(LNG)));
        phone.until(() -> text(phone, "textDistance").equals("13.8 miles away"));
        // Disconnecting counts as Bob going offline and hides the mark again.
        socket.disconnect();
        phone.until(() -> online.getVisibility() == View.GONE);
    }

    @Test
    public void blockingPastTheLimitIsRefusedWithItsMessage() throws Exception {
        String ann = name("Ann"), bob = name("Bob");
        String annId = user(ann, 0, null);
        user(bob, 0.1, null);
        for (int i = 0; i < 5; i++) {
            // Five extra users, 5 degrees north and so well away from Ann, are entered with
            // favorite_type 1 as Ann's blocks, which fills the limit of 5.
            String other = user(name("Blocked"), 5, null);
            TestServer.call("addUserFavorite", "{\"user_id\":\"" + annId + "\",\"friend_id\":\"" + other + "\",\"favorite_type\":\"1\",\"status\":\"1\"}");
        }
        Phone phone = login(ann);
        openProfile(phone, bob);
        tapMenu(phone, "textTitle");
        // The sixth block is refused with the premium message, and the menu still offers Block
        // user.
        phone.until(() -> shown(phone, "Without a premium membership you can block up to 5 users."));
        phone.tap("imgSetting");
        phone.settle();
        assertEquals("Block user", text(phone, "textTitle"));
    }

    @Test
    public void mapPlacesTheUserFromTheProfileMenu() throws Exception {
        String ann = name("Ann"), bob = name("Bob");
        user(ann, 0, null);
        user(bob, 0.1, null);
        Phone phone = login(ann);
        openProfile(phone, bob);
        tapMenu(phone, "tvOpenMap");
        phone.until(() -> phone.top().equals("UserMapActivity"));
        assertEquals(bob, text(phone, "toolbar_title"));

        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapView) phone.find("mapView")).getMapAsync(map::set);
        phone.until(() -> map.get() != null);
        Marker marker = map.get().getMarkers().get(0);
        assertEquals(bob, marker.getTitle());
        // The marker and the camera target both sit on Bob's registered position, compared within
        // 1e-9 degrees.
        assertEquals(lat + 0.1, marker.getPosition().latitude, 1e-9);
        assertEquals(LNG, marker.getPosition().longitude, 1e-9);
        assertEquals(lat + 0.1, map.get().getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void mapIsRefusedForAHiddenLocationOrAnUnknownOwnPosition() throws Exception {
        String ann = name("Ann"), bob = name("Bob"), cat = name("Cat");
        String annId = user(ann, 0, null);
        String bobId = user(bob, 0.1, null);
        String catId = user(cat, 0.1, null);
        // Cat hides her location; both friends are made favorites, so that the Favorites tab lists
        // them.
        TestServer.call("setUserLocationVisible", "{\"user_id\":\"" + catId + "\",\"is_location_visible\":\"0\"}");
        for (String friend : new String[] {bobId, catId}) {
            TestServer.call("addUserFavorite", "{\"user_id\":\"" + annId + "\",\"friend_id\":\"" + friend + "\",\"favorite_type\":\"0\",\"status\":\"1\"}");
        }
        Phone phone = login(ann);
        phone.tap("Favorites");
        openProfile(phone, cat);
        tapMenu(phone, "tvOpenMap");
        assertEquals("This user hadn't alliwed to share loaction on the map", ShadowToast.getTextOfLatestToast());
        phone.back();
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity"));

        Utils.getInstance().setMyLatlng(null);   // the device has no fix yet
        // With no own position stored, the map is refused even for Bob, whose location is visible,
        // and his profile stays on top.
        openProfile(phone, bob);
        tapMenu(phone, "tvOpenMap");
        assertEquals("Hadn't your correct position,Please try in few seconds", ShadowToast.getTextOfLatestToast());
        assertEquals("OtherUserProfileActivity", phone.top());
    }

    @Test
    public void aDownloadedChatImageOpensZoomableInTheViewer() throws Exception {
        String ann = name("Ann"), bob = name("Bob");
        String annId = user(ann, 0, null);
        String bobId = user(bob, 0.1, null);
        // Bob's media is uploaded before login, so that its media_name can go into the message.
        String media = upload(bobId);
        Phone phone = login(ann);
        openProfile(phone, bob);
        phone.tap("imageChat");
        phone.until(() -> phone.top().equals("OneToOneChatActivity"));

        Socket socket = join(bobId);
        // A media message from Bob to Ann, sent over Bob's own socket with a unique_id per run.
        socket.emit("Send_New_Message", new JSONObject().put("sender_id", bobId).put("receiver_id", annId)
                .put("message_type", "2").put("media_type", "0").put("media_name", media).put("message", "")
                .put("unique_id", "m" + System.nanoTime()));
        phone.until(() -> shown(phone, "imageDownloadReceiver"));
        phone.tap("imageDownloadReceiver");
        // The download counts as done once both the download icon and the progress view are gone.
        phone.until(() -> !shown(phone, "imageDownloadReceiver") && !shown(phone, "progressReceiver"));
        phone.tap("layoutMediaReceiver");
        phone.until(() -> phone.top().equals("MediaViewActivity"));
        socket.disconnect();

        TouchImageView image = (TouchImageView) phone.find("img_media");
        // The scale with the image fitted to the view, taken before any touch.
        float fitted = scaleOf(image);
        long t = SystemClock.uptimeMillis();
        // Two down-up pairs 100 ms apart at (50, 50), each up 50 ms after its down, make a double
        // tap.
        for (long d : new long[] {0, 100}) {   // a double tap
            image.dispatchTouchEvent(MotionEvent.obtain(t + d, t + d, MotionEvent.ACTION_DOWN, 50, 50, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(t + d, t + d + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        // The double tap must zoom to exactly twice the fitted scale, within 1e-3.
        assertEquals(2 * fitted, scaleOf(image), 1e-3);
    }

    private static float scaleOf(ImageView image) {
        // The image matrix's nine values; MSCALE_X is its horizontal scale.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Uploads a small PNG as the user's chat media, as the app does, and returns its media_name. */
    private static String upload(String userId) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 blank ARGB bitmap as PNG; the quality argument of 100 has no effect on this
        // lossless format.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // nanoTime keeps the boundary unique to this body.
        String boundary = "b" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.httpBase()
                + "/Ragsxxx/api/Webservice.php?Service=uploadMessageMedia").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            // Two parts, the user_id field and the file p.png, each opened by -- and the boundary,
            // with CRLF line ends.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"user_id\"\r\n\r\n" + userId + "\r\n--"
                    + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(png.toByteArray());
            // The closing boundary ends with an extra -- to close the body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the Scanner return the whole reply as one token; the first
            // Message_Media entry carries the stored name.
            return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data")
                    .getJSONArray("Message_Media").getJSONObject(0).getString("media_name");
        }
    }

    @Test
    public void linkIconsOpenTheirScreensOnTheUrl() throws Exception {
        String ann = name("Ann");
        // The links go in with the info fields at registration; the Instagram one has no scheme.
        user(ann, 0, "\"link_facebook\":\"https://facebook.example/ann\",\"link_instagram\":\"instagram.example/ann\","
                + "\"link_twitter\":\"https://twitter.example/ann\"");
        Phone phone = login(ann);
        phone.tap("imgProfile");
        phone.until(() -> phone.top().equals("UserProfileActivity") && shown(phone, "textAboutMe"));
        String[][] links = {
                {"imageFacebook", "FacebookActivity", "https://facebook.example/ann"},
                {"imageInsta", "InstagramActivity", "http://instagram.example/ann"},
                {"imageTwitter", "TwitterActivity", "https://twitter.example/ann"}};
        for (String[] link : links) {
            // Each round scrolls to the footer again, where the icons sit, after returning from
            // the previous link screen.
            scrollToEnd(phone);
            phone.tap(link[0]);
            phone.until(() -> phone.top().equals(link[1]));
            // Robolectric's WebView shadow records the last URL loaded.
            assertEquals(link[2], shadowOf((WebView) phone.find("webView")).getLastLoadedUrl());
            phone.back();
            phone.until(() -> phone.top().equals("UserProfileActivity"));
        }
    }
}
