/*
 * Backend stand-in (stubs/server): stands in for the app's web service and chat server.
 * This file holds the in-memory state (accounts, relations, messages), the seed catalogue and the
 * JSON shapes the app reads.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * All state of the stand-in, kept in memory. Every access is made while holding the lock of the
 * single instance.
 */
class Store {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** Radius of the nearby search, RagsxxxConstants.NEAR_BY_RANGE_KMS. */
    static final double RANGE_KMS = 350;

    /** Blocks a member without premium may hold, RagsxxxConstants.COUNT_VALUE.BLOCK_USER. */
    static final int BLOCK_LIMIT = 5;

    /** One account. */
    static class Account {
        String id, email, password, firstName = "", lastName = "", picture = "", facebookId, deviceToken;
        String premium = "0", about = "", linkFacebook = "", linkInstagram = "", linkTwitter = "";
        String height = "", weight = "", lastTest = "0000-00-00 00:00:00", locationVisible = "1";
        String lat, lng, regLat, regLng, lastSeen, created;
        String purchaseToken, productId, purchaseDate, expireDate;
        boolean deleted;
        /** category_id to chosen sub_category_ids */
        final Map<String, Set<String>> choices = new TreeMap<>();
        final Set<String> favorites = new LinkedHashSet<>();
        /** blocked user id to block id */
        final Map<String, String> blocks = new LinkedHashMap<>();
        /** viewed user id to view id */
        final Map<String, String> views = new LinkedHashMap<>();
        /** count_type to count_value */
        final Map<String, String> counters = new TreeMap<>();
    }

    /** A relation request between two accounts. */
    static class Relation {
        String id, byId, toId, typeId, status = "0";
    }

    /** A chat message. */
    static class Message {
        int id;
        String uniqueId, senderId, receiverId, type, text, typeId, mediaType, mediaName, date, created;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Relation> relations = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    /** user id to the number of its connected sockets */
    final Map<String, Integer> online = new TreeMap<>();
    final JsonNode categories;
    final JsonNode relationTypes;
    private int nextId = 1;

    Store() throws Exception {
        try (InputStream in = Store.class.getResourceAsStream("/server/seed.json")) {
            JsonNode seed = MAPPER.readTree(in);
            categories = seed.get("categories");
            relationTypes = seed.get("relation_types");
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    int newMessageId() {
        return messages.size() + 1;
    }

    /** Now in UTC, as DateConstants.GLOBAL_DATE_FORMAT. */
    static String now() {
        return utc("yyyy-MM-dd HH:mm:ss", new Date());
    }

    static String utc(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    Account live(String id) {
        Account a = id == null ? null : accounts.get(id);
        return a == null || a.deleted ? null : a;
    }

    Account byEmail(String email) {
        for (Account a : accounts.values())
            if (!a.deleted && a.email != null && a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    boolean blockedEitherWay(Account a, Account b) {
        return a.blocks.containsKey(b.id) || b.blocks.containsKey(a.id);
    }

    String isOnline(String id) {
        return online.containsKey(id) ? "1" : "0";
    }

    String relationTypeName(String typeId) {
        for (JsonNode t : relationTypes)
            if (t.get("relation_type_id").asText().equals(typeId)) return t.get("relationship_name").asText();
        return null;
    }

    boolean isSubCategory(String categoryId, String subId) {
        for (JsonNode c : categories)
            if (c.get("category_id").asText().equals(categoryId))
                for (JsonNode s : c.get("sub"))
                    if (s.get(0).asText().equals(subId)) return true;
        return false;
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ---- JSON shapes (keys as the app's models declare them) ----

    /** The filter catalogue ("Filter_List"), with is_selected from the given choices (null: none). */
    List<Map<String, Object>> filterList(Map<String, Set<String>> chosen) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonNode c : categories) {
            String cid = c.get("category_id").asText();
            Set<String> picked = chosen == null ? null : chosen.get(cid);
            List<Map<String, Object>> subs = new ArrayList<>();
            for (JsonNode s : c.get("sub")) {
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("sub_category_id", s.get(0).asText());
                sub.put("sub_category_name", s.get(1).asText());
                sub.put("is_selected", picked != null && picked.contains(s.get(0).asText()) ? "1" : "0");
                sub.put("is_multiple", c.get("is_multiple").asText());
                sub.put("is_premium", c.get("is_premium").asText());
                subs.add(sub);
            }
            Map<String, Object> cat = new LinkedHashMap<>();
            cat.put("category_id", cid);
            cat.put("category_name", c.get("category_name").asText());
            cat.put("is_multiple", c.get("is_multiple").asText());
            cat.put("is_premium", c.get("is_premium").asText());
            cat.put("is_selected", picked != null && !picked.isEmpty() ? "1" : "0");
            cat.put("Sub_Category", subs);
            list.add(cat);
        }
        return list;
    }

    /** Fields shared by the User and NearByUsers shapes. */
    Map<String, Object> person(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", a.id);
        m.put("first_name", a.firstName);
        m.put("last_name", a.lastName);
        m.put("email", a.email);
        m.put("profile_picture", a.picture);
        m.put("about", a.about);
        m.put("height", a.height);
        m.put("weight", a.weight);
        m.put("link_facebook", a.linkFacebook);
        m.put("link_instagram", a.linkInstagram);
        m.put("link_twitter", a.linkTwitter);
        m.put("is_location_visible", a.locationVisible);
        m.put("current_latitude", a.lat); // null while unknown: the profile and map screens read it so
        m.put("current_longitude", a.lng);
        m.put("registration_latitude", a.regLat == null ? "" : a.regLat);
        m.put("registration_longitude", a.regLng == null ? "" : a.regLng);
        m.put("is_online", isOnline(a.id));
        m.put("last_seen", a.lastSeen == null ? a.created : a.lastSeen);
        m.put("created_date", a.created);
        return m;
    }

    /** The "User" shape of account a as seen by viewer (the same account for one's own profile). */
    Map<String, Object> user(Account a, Account viewer, String isRegister) {
        Map<String, Object> m = person(a);
        m.put("is_premium", a.premium);
        m.put("is_register", isRegister);
        m.put("last_test", a.lastTest);
        m.put("friend_id", a.id);
        m.put("is_favorite", viewer.favorites.contains(a.id) ? "1" : "0");
        m.put("is_block", viewer.blocks.containsKey(a.id) ? "1" : "0");
        m.put("Filter_List", filterList(a.choices));
        List<Map<String, Object>> rel = new ArrayList<>();
        for (Relation r : relations.values())
            if ("2".equals(r.status) && (r.byId.equals(a.id) || r.toId.equals(a.id))) rel.add(relationRow(r, a));
        m.put("Relation_List_User", rel);
        return m;
    }

    /** The "Near_By_Users" shape; distance in kilometres from the given point (null: none). */
    Map<String, Object> nearBy(Account a, Account viewer, Double km) {
        Map<String, Object> m = person(a);
        m.put("is_public", "1");
        m.put("is_favorite", viewer != null && viewer.favorites.contains(a.id) ? "1" : "0");
        m.put("distance", km == null ? "" : String.format(java.util.Locale.US, "%.2f", km));
        return m;
    }

    /** The FavoriteList shape: user_id is the favorite (or blocked) user. */
    Map<String, Object> favoriteRow(Account friend, String type, String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", friend.id);
        m.put("friend_id", friend.id);
        m.put("first_name", friend.firstName);
        m.put("profile_picture", friend.picture);
        m.put("is_online", isOnline(friend.id));
        m.put("last_seen", friend.lastSeen == null ? friend.created : friend.lastSeen);
        m.put("favorite_type", type);
        m.put("status", status);
        return m;
    }

    /** The RelationshipStatusUser shape of r as seen by viewer: friend_id and names are the other side's. */
    Map<String, Object> relationRow(Relation r, Account viewer) {
        Account other = accounts.get(r.byId.equals(viewer.id) ? r.toId : r.byId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("relation_request_id", r.id);
        m.put("requested_by_id", r.byId);
        m.put("relation_status", r.status);
        m.put("relation_type_id", r.typeId);
        m.put("relationship_name", relationTypeName(r.typeId));
        m.put("friend_id", other.id);
        m.put("first_name", other.firstName);
        m.put("last_name", other.lastName);
        m.put("profile_picture", other.picture);
        m.put("user_id", viewer.id);
        return m;
    }

    /** The three usage lists (Count_Detail, View_List, Block_List) of an account. */
    Map<String, Object> counterData(Account a) {
        List<Map<String, Object>> counts = new ArrayList<>(), views = new ArrayList<>(), blocks = new ArrayList<>();
        for (Map.Entry<String, String> e : a.counters.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count_id", a.id + "_" + e.getKey());
            m.put("user_id", a.id);
            m.put("count_type", e.getKey());
            m.put("count_value", e.getValue());
            m.put("is_delete", "0");
            counts.add(m);
        }
        for (Map.Entry<String, String> e : a.views.entrySet()) views.add(seen("view_id", e.getValue(), a, e.getKey()));
        for (Map.Entry<String, String> e : a.blocks.entrySet()) blocks.add(seen("block_id", e.getValue(), a, e.getKey()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Count_Detail", counts);
        data.put("View_List", views);
        data.put("Block_List", blocks);
        return data;
    }

    private static Map<String, Object> seen(String key, String id, Account a, String friendId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, id);
        m.put("user_id", a.id);
        m.put("friend_id", friendId);
        m.put("is_delete", "0");
        return m;
    }

    /** A message as sent to viewerId: chat_user is the other side of the conversation. */
    static Map<String, Object> message(Message msg, String viewerId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", msg.id);
        m.put("unique_id", msg.uniqueId);
        m.put("sender_id", msg.senderId);
        m.put("receiver_id", msg.receiverId);
        m.put("chat_user", msg.senderId.equals(viewerId) ? msg.receiverId : msg.senderId);
        m.put("message_type", msg.type);
        m.put("message", msg.text);
        m.put("message_type_id", msg.typeId);
        m.put("media_type", msg.mediaType);
        m.put("media_name", msg.mediaName);
        m.put("status", 1);
        m.put("message_date", msg.date);
        m.put("created_date", msg.created);
        m.put("modified_date", msg.created);
        return m;
    }
}
