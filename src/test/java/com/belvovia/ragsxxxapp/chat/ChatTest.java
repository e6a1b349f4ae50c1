/*
 * Drives end-to-end chat scenarios between the app and a second user on the local backend that
 * TestServer starts. Each test registers two fresh users, connects a Peer as the second user, and
 * logs the first in through the real login screen on a Phone. It then waits with Phone.until on
 * Realm rows, views, EventBus Bundles or events the Peer recorded. Realm is emptied before each
 * test and every Peer is disconnected after it. Users on the server and the static email map
 * outlive a test, which is why every registration uses a new email.
 */
package com.belvovia.ragsxxxapp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.activities.chat.OneToOneChatActivity;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketRecentOneToOneChatCounter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import device.Phone;
import io.realm.Realm;
import io.socket.client.IO;
import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Chat between two users: the app is one user (a Phone), the other a raw socket.io client (Peer) on the
 * backend stand-in. Covers the socket base, the Chats tab, the one-to-one chat, media and the notification launch.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Holds only the current test's peers: JUnit makes a new instance for each test, and
     * closePeers disconnects them so no socket stays connected into the next test.
     */
    private final List<Peer> peers = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** A new phone: its database is empty. */
    @Before
    public void emptyDatabase() {
        // Uses the app's own Realm configuration, so this clears the same data the app reads.
        Realm realm = realm();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @After
    public void closePeers() {
        for (Peer peer : peers) peer.socket.disconnect();
    }

    /** The socket joins as the user, pushes become stored messages and EventBus Bundles, location goes out. */
    @Test
    public void socketJoinsStoresMessagesAndPostsEvents() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        Peer peer = peer(bob);
        Phone phone = login(ann);
        Recorder recorder = new Recorder();
        // Registered after login, so only Bundles posted from then on are recorded. It is
        // unregistered in finally, so a failed wait does not leave it subscribed during later
        // tests.
        EventBus.getDefault().register(recorder);
        try {
            // joined as Ann: Bob sees her online and her GPS fix arrives through the socket
            String annId = "\"user_id\":\"" + ann + "\"";
            // Both events must carry the logged-in user's id, which tells this user's pushes apart
            // from any others the Peer receives.
            phone.until(() -> peer.got("user_status_changed", annId) && peer.got("user_location_change", annId));

            peer.send(ann, "Hi Ann");
            phone.until(() -> recorder.got(R.string.event_new_message_received));
            // The row is found by sender, and its getMessage gives back the decoded text.
            SocketChatModel stored = realm().where(SocketChatModel.class).equalTo("sender_id", bob).findFirst();
            assertEquals("Hi Ann", stored.getMessage());
            // One received message counts as one unread message, both in the Realm counter row and
            // in the badge view.
            assertEquals(1, counter(bob));
            assertEquals("1", ((TextView) phone.find("textCounter")).getText().toString());

            peer.emit("updateUserLocation", "{\"latitude\":\"52.53\",\"longitude\":\"13.41\"}");
            phone.until(() -> recorder.got(R.string.event_type_location_change));
            // Disconnecting the Peer must lead to an online-status Bundle in the app.
            peer.socket.disconnect();
            phone.until(() -> recorder.got(R.string.event_type_online_status));
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
    }

    /** The Chats tab shows the empty text, then a row per conversation that opens the chat. */
    @Test
    public void chatsTabListsConversationsAndOpensOne() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        Peer peer = peer(bob);
        Phone phone = login(ann);
        phone.tap("Chats");
        phone.settle();
        // With an emptied database and no messages yet, the list shows its empty text.
        assertEquals("You have no chats yet.", text(phone, "textNoDataFound"));

        peer.send(ann, "Hello Ann");
        // The row's last-message view appears only after the pushed message is stored and the list
        // redraws.
        phone.until(() -> shown(phone, "textLastMessage"));
        View row = phone.find("recyclerViewChatList");
        assertEquals("Hello Ann", text(row, R.id.textLastMessage));
        assertEquals("Bob", text(row, R.id.textUserName));
        // The message was sent moments earlier, so the time label reads "just now".
        assertEquals("just now", text(row, R.id.textTime));
        assertEquals("1", text(row, R.id.textUnreadCount));

        phone.tap("textLastMessage");
        phone.until(() -> phone.top().equals("OneToOneChatActivity"));
        // The row opens the chat with the partner's id as the friend_id extra.
        assertEquals(bob, phone.activity().getIntent().getStringExtra("friend_id"));
    }

    /** History and older pages, sending shown at once and received live, unread reset, avatar to profile. */
    @Test
    public void oneToOneChatLoadsHistorySendsAndReceives() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        Peer peer = peer(bob);
        // Twenty-two messages are more than the first page, so the chat first loads twenty and the
        // rest come with the older page.
        for (int i = 1; i <= 22; i++) peer.send(ann, "m" + i);
        // Waits for the server's 22 acks to the Peer, so every message exists on the server before
        // the chat opens.
        peer.await(22, "Message_Sent");
        peer.emit("updateUserLocation", "{\"latitude\":\"52.53\",\"longitude\":\"13.41\"}");
        Phone phone = openChat(login(ann));
        assertEquals("Bob ", text(phone, "textUserName"));
        phone.until(() -> conversation(bob) == 20);
        // With twenty of twenty-two loaded, m1 and m2 are the two left out; m2 missing shows that
        // the newest messages are loaded first.
        assertFalse(has(bob, "m2"));

        ((OneToOneChatActivity) phone.activity()).onRefresh();
        // After onRefresh loads the older page, twenty plus two makes all twenty-two.
        phone.until(() -> conversation(bob) == 22);

        phone.type("editMessage", "Hello Bob");
        phone.tap("layoutSend");
        // The sent message must be drawn in the list, and the input must be empty afterwards.
        phone.until(() -> shown(phone, "textSender"));
        assertEquals("Hello Bob", text(phone, "textSender"));
        assertEquals("", text(phone, "editMessage"));
        // The Peer must receive the text as Base64 of its UTF-8 bytes, the same encoding the app
        // uses for storage.
        peer.await(1, "New_Message_Received", Base64.getEncoder().encodeToString("Hello Bob".getBytes("UTF-8")));

        peer.send(ann, "live");
        // While the chat is open, a live message is stored and the partner's unread count stays at
        // 0.
        phone.until(() -> has(bob, "live") && counter(bob) == 0);
        // Settling and checking again makes sure no later step raises the count.
        phone.settle();
        assertEquals(0, counter(bob));

        // The avatar in the chat header leads to the partner's profile.
        phone.tap("imgUser");
        phone.until(() -> phone.top().equals("OtherUserProfileActivity"));
    }

    /** An image goes out through the album and the upload and is counted; a received one is downloaded, opened. */
    @Test
    public void mediaIsUploadedSentDownloadedAndOpened() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        Peer peer = peer(bob);
        peer.send(ann, "hi");
        Phone phone = openChat(login(ann));

        phone.tap("layoutShareImage");
        // The picker intent lands on NullActivity, and Phone.answer supplies the test picture as
        // its result.
        phone.until(() -> phone.top().equals("NullActivity"));
        phone.answer(picture());
        // message_type "2" marks a media message in the push.
        phone.until(() -> peer.got("New_Message_Received", "\"message_type\":\"2\""));
        JSONObject sent = peer.last("New_Message_Received").getJSONArray("chat_msg").getJSONObject(0);
        // media_type "0" marks a picture; the video test expects "1".
        assertEquals("0", sent.getString("media_type"));
        // After one media message is sent, the server's counter with count_type "2" must read 1.
        phone.until(() -> counters(ann).contains("\"count_type\":\"2\",\"count_value\":\"1\""));

        // Bob sends the picture back; Ann downloads and opens it
        peer.sendBack(ann, sent);
        phone.until(() -> shown(phone, "imageDownloadReceiver"));
        phone.tap("imageDownloadReceiver");
        // message_status "9" on the received row marks the file as downloaded, and the download
        // icon must then disappear.
        phone.until(() -> "9".equals(received(bob).getMessage_status()));
        phone.until(() -> !shown(phone, "imageDownloadReceiver"));
        phone.tap("layoutMediaReceiver");
        phone.until(() -> phone.top().equals("MediaViewActivity"));

        // opened again later, the downloaded picture stays downloaded
        phone.back();
        phone.until(() -> phone.top().equals("OneToOneChatActivity"));
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        phone.tap("textLastMessage");
        phone.until(() -> phone.top().equals("OneToOneChatActivity"));
        phone.settle();
        // Reopening the chat reads the status from Realm, so the downloaded state survives leaving
        // the screen.
        assertEquals("9", received(bob).getMessage_status());
        assertFalse(shown(phone, "imageDownloadReceiver"));
    }

    /** Media rule: a received video is downloaded and played, and expires 24 hours after it is first shown. */
    @Test
    public void receivedVideoPlaysAndExpires() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        Peer peer = peer(bob);
        peer.send(ann, "hi");
        Phone phone = openChat(login(ann));
        phone.tap("layoutShareImage");
        phone.until(() -> phone.top().equals("NullActivity"));
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The picker returns a small file with the .mp4 extension, which must go out with
        // media_type "1".
        phone.answer(video);
        phone.until(() -> peer.got("New_Message_Received", "\"media_type\":\"1\""));
        JSONObject sent = peer.last("New_Message_Received").getJSONArray("chat_msg").getJSONObject(0);

        peer.sendBack(ann, sent);
        // expire_date is filled once the received video is first shown.
        phone.until(() -> shown(phone, "imageDownloadReceiver") && received(bob).getExpire_date() != null);
        // expire_date is parsed as UTC and compared with the current time. A fresh expiry lies
        // between 1400 and 1440 minutes ahead, which is up to 24 hours with slack for the time the
        // test takes.
        long minutes = (java.time.LocalDateTime.parse(received(bob).getExpire_date().replace(' ', 'T'))
                .toEpochSecond(java.time.ZoneOffset.UTC) - new java.util.Date().getTime() / 1000) / 60;
        assertTrue(minutes > 1400 && minutes <= 1440);
        phone.tap("imageDownloadReceiver");
        phone.until(() -> "9".equals(received(bob).getMessage_status()));
        phone.settle();
        phone.tap("layoutMediaReceiver");
        // Playing hands the file to an outside app through an intent that Phone.outside records,
        // and the last one must be ACTION_VIEW.
        phone.until(() -> !phone.outside.isEmpty());
        assertEquals(Intent.ACTION_VIEW, phone.outside.get(phone.outside.size() - 1).getAction());

        // a day later the video no longer plays
        Realm realm = realm();
        realm.beginTransaction();
        // Moves the expiry into the past inside a transaction, since Realm only allows changes to
        // managed rows in one.
        received(bob).setExpire_date("2000-01-01 00:00:00");
        realm.commitTransaction();
        // A new message makes the list redraw, so the video row picks up the past expiry and shows
        // its disabled layer.
        peer.send(ann, "later");
        phone.until(() -> shown(phone, "layerBlurReceiverDisable"));
        int before = phone.outside.size();
        phone.tap("layoutMediaReceiver");
        phone.settle();
        // No new outside intent means the expired video did not open; the expire toast is shown
        // instead.
        assertEquals(before, phone.outside.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_expire_message),
                ShadowToast.getTextOfLatestToast());
    }

    /** A notification launch opens that chat, with the account-deleted bar, above home on the Chats tab. */
    @Test
    public void notificationLaunchOpensTheChat() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        Peer peer = peer(bob);
        Phone first = login(ann);
        peer.send(ann, "are you there?");
        // Waiting for the unread count makes sure the message is stored on this device before the
        // partner's account is deleted.
        first.until(() -> counter(bob) == 1);
        TestServer.call("deleteUserAccount", "{\"user_id\":\"" + bob + "\"}");

        Bundle extras = new Bundle();
        extras.putString("calling_activity", "ca_notification");
        extras.putString("Activity_Open", "OneToOneChatActivity");
        extras.putString("friend_id", bob);
        // A second Phone is launched with the extras a notification carries and must go straight
        // to that chat.
        Phone phone = new Phone(52.52, 13.40, extras);
        phone.until(() -> phone.top().equals("OneToOneChatActivity") && shown(phone, "layoutAccountDeleted"));
        assertEquals(bob, phone.activity().getIntent().getStringExtra("friend_id"));
        // The earlier message is still shown, read from the device's stored rows.
        assertEquals("are you there?", text(phone, "textReciver"));
        // For a deleted account the input area is hidden.
        assertFalse(shown(phone, "layoutKeyboard"));
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        // Back leads to home with the Chats tab selected, not to the launcher's login choices.
        assertEquals("Chats", text(phone, "toolbar_title"));
    }

    /** Media rule: a row drawn anew opens only its own file; a video not downloaded yet opens nothing. */
    @Test
    public void mediaRowOpensOnlyItsOwnFile() throws Exception {
        String ann = register("Ann"), bob = register("Bob");
        Peer peer = peer(bob);
        // Only media metadata is sent, with no upload; the row needs just the type, the id and the
        // name.
        peer.sendBack(ann, new JSONObject().put("media_type", "0").put("message_type_id", "m1").put("media_name", "a.png"));
        Phone phone = openChat(login(ann));
        // the picture is downloaded: its row opens it
        Realm realm = realm();
        realm.beginTransaction();
        // Marking the picture as downloaded makes its row openable.
        received(bob).setMessage_status("9");
        realm.commitTransaction();
        phone.until(() -> !shown(phone, "imageDownloadReceiver"));
        peer.sendBack(ann, new JSONObject().put("media_type", "1").put("message_type_id", "m2").put("media_name", "b.mp4"));
        phone.until(() -> shown(phone, "imageDownloadReceiver"));
        // The tap targets the video, which is not downloaded yet. Staying on OneToOneChatActivity
        // shows that neither the video nor the picture of the first row opened.
        phone.tap("layoutMediaReceiver#2");
        phone.settle();
        assertEquals("OneToOneChatActivity", phone.top());
    }

    // ---------------------------------------------------------------------------------------------

    private static final Map<String, String> emails = new HashMap<>();

    /** Registers a user on the backend stand-in and returns its id. */
    private static String register(String name) throws Exception {
        // nanoTime makes each email new, since users on the server outlive a test.
        String email = name.toLowerCase() + System.nanoTime() + "@chat.test";
        // The request body is built by concatenation, so a name must not contain quotes.
        JSONObject user = new JSONObject(TestServer.call("registerUser", "{\"email\":\"" + email
                + "\",\"password\":\"secret1\",\"first_name\":\"" + name + "\"}"))
                .getJSONObject("data").getJSONArray("User").getJSONObject(0);
        // login needs the email that belongs to a user id, so the mapping is kept in a static map
        // shared by all tests.
        emails.put(user.getString("user_id"), email);
        return user.getString("user_id");
    }

    private static String counters(String user) {
        try {
            return TestServer.call("getCounterDetail", "{\"user_id\":\"" + user + "\"}");
        } catch (java.io.IOException e) {
            // An I/O failure gives an empty string, which a contains check inside until reads as
            // not yet.
            return "";
        }
    }

    private static Phone login(String user) throws Exception {
        Phone phone = new Phone(52.52, 13.40, null);
        phone.tap("btnLoginUi");
        phone.settle();
        phone.type("editEmail", emails.get(user));
        phone.type("editPassword", "secret1");
        phone.tap("btnLogin");
        // Waits both for the home screen and for the server to report the user online, so pushes
        // sent afterwards reach the app's socket.
        phone.until(() -> phone.top().equals("MainHomeActivity") && TestServer.online(user));
        return phone;
    }

    /** The Chats tab, then its row. */
    private static Phone openChat(Phone phone) throws Exception {
        phone.tap("Chats");
        // The row exists only once the conversation has a message, which is why every caller sends
        // one first.
        phone.until(() -> shown(phone, "textLastMessage"));
        phone.tap("textLastMessage");
        phone.until(() -> phone.top().equals("OneToOneChatActivity"));
        phone.settle();
        return phone;
    }

    private static Realm realm() {
        // Opens an instance with the app's configuration, so queries see what the app has stored.
        return Realm.getInstance(RagsxxxConstants.myConfig);
    }

    private static int conversation(String friend) {
        // Counts the messages in both directions between the device user and this friend.
        return realm().where(SocketChatModel.class).beginGroup().equalTo("sender_id", friend).or()
                .equalTo("receiver_id", friend).endGroup().findAll().size();
    }

    private static boolean has(String friend, String text) {
        // Searches only messages received from the friend, comparing the decoded text.
        for (SocketChatModel m : realm().where(SocketChatModel.class).equalTo("sender_id", friend).findAll())
            if (text.equals(m.getMessage())) return true;
        return false;
    }

    private static SocketChatModel received(String friend) {
        // message_type "2" selects the friend's media message; findFirst returns null while none
        // is stored.
        return realm().where(SocketChatModel.class).equalTo("sender_id", friend).equalTo("message_type", "2")
                .findFirst();
    }

    private static int counter(String friend) {
        SocketRecentOneToOneChatCounter c = realm().where(SocketRecentOneToOneChatCounter.class)
                .equalTo("friend_id", friend).findFirst();
        // A missing counter row reads as 0.
        return c == null ? 0 : c.getUnread_count();
    }

    private static boolean shown(Phone phone, String id) {
        try {
            return phone.find(id).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGP4z8DAwMDAxMDAwMDAAAANHQEDasKb6QAAAABJRU5ErkJggg=="));
        return file;
    }

    private Peer peer(String user) throws Exception {
        Peer peer = new Peer(user);
        peers.add(peer);
        return peer;
    }

    /** The other user: a raw socket.io client joined as that user, recording every push. */
    private static class Peer {
        final Socket socket;
        final String id;
        final List<String> events = new CopyOnWriteArrayList<>();

        Peer(String id) throws Exception {
            this.id = id;
            // Connects to the socket port that TestServer.start put in the system properties.
            socket = IO.socket("http://127.0.0.1:" + System.getProperty("ragsxxx.socket.port"));
            // Each push is stored as the event name, a space and the first argument's text, which
            // is the form got, last and await match on.
            for (String event : new String[] {"New_Message_Received", "Message_Sent", "user_status_changed", "user_location_change"})
                socket.on(event, args -> events.add(event + " " + args[0]));
            // Joins inside the connect handler, so the join goes out only once the connection
            // exists.
            socket.on(Socket.EVENT_CONNECT, args -> emit("Join_Socket", "{\"user_id\":\"" + id + "\"}"));
            socket.connect();
            long end = System.currentTimeMillis() + 10000;
            while (!socket.connected() && System.currentTimeMillis() < end) Thread.sleep(50);
            // A short pause gives the server time to handle the join before the test sends
            // anything.
            Thread.sleep(300);
        }

        void emit(String event, String json) {
            try {
                socket.emit(event, new JSONObject(json));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        void send(String to, String text) throws Exception {
            // unique_id is built from nanoTime, so every message gets its own id.
            emit("Send_New_Message", "{\"sender_id\":\"" + id + "\",\"receiver_id\":\"" + to
                    + "\",\"message_type\":\"1\",\"unique_id\":\"u" + System.nanoTime() + "\",\"message\":\""
                    + Base64.getEncoder().encodeToString(text.getBytes("UTF-8")) + "\",\"is_testdata\":\"1\"}");
        }

        /** Sends the media of a message received back to its sender. */
        void sendBack(String to, JSONObject media) throws Exception {
            emit("Send_New_Message", "{\"sender_id\":\"" + id + "\",\"receiver_id\":\"" + to + "\",\"message_type\":\"2\","
                    + "\"unique_id\":\"u" + System.nanoTime() + "\",\"media_type\":\"" + media.getString("media_type")
                    + "\",\"message_type_id\":\"" + media.getString("message_type_id") + "\",\"media_name\":\""
                    + media.getString("media_name") + "\"}");
        }

        boolean got(String event, String part) {
            for (String e : events) if (e.startsWith(event + " ") && e.contains(part)) return true;
            return false;
        }

        JSONObject last(String event) throws Exception {
            String found = null;
            for (String e : events) if (e.startsWith(event + " ")) found = e;
            // Throws a NullPointerException when no such event was recorded, so callers wait with
            // got first.
            return new JSONObject(found.substring(event.length() + 1));
        }

        /** Waits (off the app's looper) until n events of that kind, with that text when given, have come. */
        void await(int n, String event, String... part) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                int count = 0;
                // part is optional: when none is given, every event of that kind counts.
                for (String e : events) if (e.startsWith(event + " ") && (part.length == 0 || e.contains(part[0]))) count++;
                // Waits for at least n events, so extra ones do not fail the wait.
                if (count >= n) return;
                Thread.sleep(50);
            }
            // Gives up after ten seconds with an AssertionError.
            throw new AssertionError("no " + n + " " + event);
        }
    }

    /** A screen's view of the EventBus: records each Bundle type posted. */
    public static class Recorder {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void onEvent(Bundle bundle) {
            // The type is read under the key named by the event_bus_type string resource.
            CharSequence type = bundle.getCharSequence(RuntimeEnvironment.getApplication().getString(R.string.event_bus_type));
            types.add(String.valueOf(type));
        }

        boolean got(int typeRes) {
            // A type counts if any Bundle of it was posted since registration, not only the
            // latest.
            return types.contains(RuntimeEnvironment.getApplication().getString(typeRes));
        }
    }
}
