/*
 * Backend stand-in (stubs/server): stands in for the app's socket.io chat server
 * (SocketConstants.SOCKET_URL), using netty-socketio.
 */
package server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat events. Each ack carries one JSON object with the keys of the app's SocketResponseHandler;
 * its lists are always present.
 */
class ChatServer {

    /** Keys of SocketResponseHandler. */
    static final String PREVIOUS = "previous_messages", NEW = "new_messages", CHAT_MSG = "chat_msg",
            MORE = "is_more_data_exist", USER_STATUS = "user_status", RECENT = "recent_chat_list";

    /** Messages per Get_Old_Message page. */
    static final int PAGE = 20;

    private final Store store;
    private final SocketIOServer io;

    ChatServer(Store store, int port) {
        this.store = store;
        Configuration config = new Configuration();
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addEventListener("Join_Socket", Map.class, (client, data, ack) -> join(client, data, ack));
        io.addEventListener("Send_New_Message", Map.class, (client, data, ack) -> send(client, data));
        io.addEventListener("Get_Old_Message", Map.class, (client, data, ack) -> oldMessages(data, ack));
        io.addEventListener("Get_New_Messages", Map.class, (client, data, ack) -> newMessages(data, ack));
        io.addEventListener("Get_User_Delete_Status", Map.class, (client, data, ack) -> deleteStatus(data, ack));
        io.addEventListener("Get_Chat_List", Map.class, (client, data, ack) -> chatList(data, ack));
        io.addEventListener("updateUserLocation", Map.class, (client, data, ack) -> location(client, data));
        io.addDisconnectListener(this::leave);
    }

    void start() {
        io.start();
    }

    void stop() {
        io.stop();
    }

    private static String s(Map<?, ?> data, String key) {
        Object v = data == null ? null : data.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static Map<String, Object> reply() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(PREVIOUS, new ArrayList<>());
        m.put(NEW, new ArrayList<>());
        m.put(CHAT_MSG, new ArrayList<>());
        m.put(RECENT, new ArrayList<>());
        return m;
    }

    private static void answer(AckRequest ack, Map<String, Object> reply) {
        if (ack.isAckRequested()) ack.sendAckData(reply);
    }

    private static Map<String, Object> statusEvent(String userId, String isOnline) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", userId);
        m.put("is_online", isOnline);
        return m;
    }

    /** Join_Socket {user_id}: the socket now receives that user's events; the user is online. */
    private void join(SocketIOClient client, Map<?, ?> data, AckRequest ack) {
        String userId = s(data, "user_id");
        boolean nowOnline;
        synchronized (store) {
            if (userId == null || store.live(userId) == null) {
                answer(ack, reply());
                return;
            }
            String before = client.get("user_id");
            if (userId.equals(before)) {
                answer(ack, reply());
                return;
            }
            if (before != null) goOffline(client, before);
            client.set("user_id", userId);
            client.joinRoom(userId);
            nowOnline = !store.online.containsKey(userId);
            store.online.merge(userId, 1, Integer::sum);
        }
        answer(ack, reply());
        if (nowOnline) broadcastExcept(client, "user_status_changed", statusEvent(userId, "1"));
    }

    private void leave(SocketIOClient client) {
        String userId = client.get("user_id");
        if (userId != null) goOffline(client, userId);
    }

    private void goOffline(SocketIOClient client, String userId) {
        boolean nowOffline;
        synchronized (store) {
            client.leaveRoom(userId);
            Integer n = store.online.get(userId);
            nowOffline = n != null && n <= 1;
            if (nowOffline) store.online.remove(userId);
            else if (n != null) store.online.put(userId, n - 1);
            Store.Account a = store.accounts.get(userId);
            if (nowOffline && a != null) a.lastSeen = Store.now();
        }
        if (nowOffline) broadcastExcept(client, "user_status_changed", statusEvent(userId, "0"));
    }

    private void broadcastExcept(SocketIOClient except, String event, Object payload) {
        for (SocketIOClient c : io.getAllClients())
            if (!c.getSessionId().equals(except.getSessionId())) c.sendEvent(event, payload);
    }

    /** Send_New_Message: store, then New_Message_Received to the receiver and Message_Sent to the sender. */
    private void send(SocketIOClient client, Map<?, ?> data) {
        Store.Message m = new Store.Message();
        synchronized (store) {
            m.senderId = s(data, "sender_id") != null ? s(data, "sender_id") : client.get("user_id");
            m.receiverId = s(data, "receiver_id");
            if (store.live(m.senderId) == null || store.accounts.get(m.receiverId) == null) return;
            m.id = store.newMessageId();
            m.uniqueId = s(data, "unique_id");
            m.type = s(data, "message_type") == null ? "1" : s(data, "message_type");
            m.text = s(data, "message");
            m.typeId = s(data, "message_type_id");
            m.mediaType = s(data, "media_type");
            m.mediaName = s(data, "media_name");
            Date now = new Date();
            m.created = Store.utc("yyyy-MM-dd HH:mm:ss", now);
            m.date = Store.utc("yyyy-MM-dd", now);
            store.messages.add(m);
        }
        if (store.live(m.receiverId) != null)
            io.getRoomOperations(m.receiverId).sendEvent("New_Message_Received", messageEvent(m, m.receiverId));
        io.getRoomOperations(m.senderId).sendEvent("Message_Sent", messageEvent(m, m.senderId));
    }

    private static Map<String, Object> messageEvent(Store.Message m, String viewerId) {
        Map<String, Object> r = reply();
        List<Object> list = new ArrayList<>();
        list.add(Store.message(m, viewerId));
        r.put(CHAT_MSG, list);
        return r;
    }

    /** The conversation of two users, oldest first. */
    private List<Store.Message> conversation(String a, String b) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : store.messages)
            if (m.senderId.equals(a) && m.receiverId.equals(b) || m.senderId.equals(b) && m.receiverId.equals(a)) list.add(m);
        return list;
    }

    /** Get_Old_Message {user_id, receiver_id, start_index}: the page of older messages before the start_index newest. */
    private void oldMessages(Map<?, ?> data, AckRequest ack) {
        String me = s(data, "user_id");
        Map<String, Object> r = reply();
        synchronized (store) {
            List<Store.Message> all = conversation(me, s(data, "receiver_id"));
            int skip = 0;
            try {
                skip = Math.max(0, (int) Double.parseDouble(s(data, "start_index")));
            } catch (Exception ignored) {
            }
            int end = Math.max(0, all.size() - skip), from = Math.max(0, end - PAGE);
            List<Object> list = new ArrayList<>();
            for (Store.Message m : all.subList(from, end)) list.add(Store.message(m, me));
            r.put(PREVIOUS, list);
            r.put(MORE, from > 0 ? "1" : "0");
        }
        answer(ack, r);
    }

    /** Get_New_Messages {user_id, receiver_id, last_message_date}: messages created after that date. */
    private void newMessages(Map<?, ?> data, AckRequest ack) {
        String me = s(data, "user_id"), since = s(data, "last_message_date");
        Map<String, Object> r = reply();
        synchronized (store) {
            List<Object> list = new ArrayList<>();
            for (Store.Message m : conversation(me, s(data, "receiver_id")))
                if (since == null || m.created.compareTo(since) > 0) list.add(Store.message(m, me));
            r.put(NEW, list);
        }
        answer(ack, r);
    }

    /** Get_User_Delete_Status {receiver_id}: is_delete "1" once that account is gone. */
    private void deleteStatus(Map<?, ?> data, AckRequest ack) {
        String id = s(data, "receiver_id");
        Map<String, Object> r = reply();
        Map<String, Object> status = new LinkedHashMap<>();
        synchronized (store) {
            status.put("user_id", id);
            status.put("is_delete", store.live(id) == null ? "1" : "0");
        }
        r.put(USER_STATUS, status);
        answer(ack, r);
    }

    /** Get_Chat_List {user_id}: one row per chat partner with the latest message, newest first. */
    private void chatList(Map<?, ?> data, AckRequest ack) {
        String me = s(data, "user_id");
        Map<String, Object> r = reply();
        synchronized (store) {
            List<Object> list = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                String other = m.senderId.equals(me) ? m.receiverId : m.receiverId.equals(me) ? m.senderId : null;
                if (other == null || !seen.add(other)) continue;
                Store.Account a = store.accounts.get(other);
                Map<String, Object> row = Store.message(m, me);
                row.put("user_id", other);
                row.put("first_name", a.firstName);
                row.put("profile_picture", a.picture);
                row.put("is_online", store.isOnline(other));
                row.put("is_delete", a.deleted ? "1" : "0");
                list.add(row);
            }
            r.put(RECENT, list);
        }
        answer(ack, r);
    }

    /** updateUserLocation {latitude, longitude}: stores the joined user's position and pushes it. */
    private void location(SocketIOClient client, Map<?, ?> data) {
        Store.Account a;
        synchronized (store) {
            String id = client.get("user_id") != null ? client.get("user_id") : s(data, "user_id");
            a = store.live(id);
            if (a == null || !Services.setPosition(a, s(data, "latitude"), s(data, "longitude"))) return;
        }
        locationChanged(a);
    }

    /** Pushes user_location_change {near_by_user} to every other joined user who may see a. */
    void locationChanged(Store.Account a) {
        for (SocketIOClient c : io.getAllClients()) {
            Map<String, Object> payload = new LinkedHashMap<>();
            synchronized (store) {
                Store.Account viewer = store.live(c.get("user_id"));
                if (viewer == null || viewer == a || "0".equals(a.locationVisible) || store.blockedEitherWay(viewer, a)) continue;
                payload.put("near_by_user", store.nearBy(a, viewer, null));
            }
            c.sendEvent("user_location_change", payload);
        }
    }

    /** A deleted account goes offline for everyone. */
    void accountDeleted(String userId) {
        store.online.remove(userId);
        for (SocketIOClient c : io.getRoomOperations(userId).getClients()) c.leaveRoom(userId);
        for (SocketIOClient c : io.getAllClients())
            if (!userId.equals(c.get("user_id"))) c.sendEvent("user_status_changed", statusEvent(userId, "0"));
    }
}
