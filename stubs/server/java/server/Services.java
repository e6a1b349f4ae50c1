/*
 * Backend stand-in (stubs/server): stands in for the app's web service. Each method is one service
 * of WSConstants, working on the in-memory Store.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The web services. Every reply is {"status":"1"|"0","message":...,"data":{...}} with the keys of the
 * app's DataObject.
 */
class Services {

    /** Page size of the paged lists (start_index is the number of rows the app already holds). */
    static final int PAGE = 24;

    /** The services that act for the account named by user_id. */
    private static final Set<String> ACCOUNT_SERVICES = new java.util.HashSet<>(java.util.Arrays.asList(
            "updateProfile", "changePassword", "addInformationFilter", "setUserLocationVisible", "updateUserLocation",
            "getUserProfile", "getCounterDetail", "addCounterDetail", "changeMembershipStatus", "getNearByFilterUserVer2",
            "getNearByusers", "getFavoriteList", "addUserFavorite", "addPurchaseDetail", "getRelationListUser",
            "respondToRelationStatusRequest", "editRelationStatus", "searchUsers", "uploadMessageMedia", "Logout",
            "deleteUserAccount"));

    private final Store store;
    private final ChatServer chat;

    Services(Store store, ChatServer chat) {
        this.store = store;
        this.chat = chat;
    }

    static Map<String, Object> ok(String message, Map<String, Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "1");
        m.put("message", message);
        m.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        m.put("message", message);
        m.put("data", new LinkedHashMap<String, Object>());
        return m;
    }

    private static Map<String, Object> data(String key, Object value) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put(key, value);
        return d;
    }

    /** A text field of the request, or null when absent. */
    private static String s(JsonNode req, String key) {
        JsonNode n = req.get(key);
        return n == null || n.isNull() ? null : n.asText();
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static int index(JsonNode req) {
        try {
            return Math.max(0, Integer.parseInt(s(req, "start_index")));
        } catch (Exception e) {
            return 0;
        }
    }

    private static <T> List<T> page(List<T> all, int from) {
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private Map<String, Object> userReply(String message, Store.Account a, String isRegister) {
        return ok(message, data("User", Collections.singletonList(store.user(a, a, isRegister))));
    }

    Map<String, Object> call(String service, JsonNode req, List<BackendServer.FilePart> files) throws Exception {
        synchronized (store) {
            if (service == null) return fail("No service given.");
            switch (service) {
                case "registerUser": return registerUser(req, files);
                case "userLogin": return userLogin(req);
                case "UserLoginFaceBook": return loginFacebook(req);
                case "forgotPassword": return forgotPassword(req);
                case "getAllFilters": return ok("Filter list", data("Filter_List", store.filterList(null)));
                case "getRelationList": return ok("Relation list", data("Relation_List", store.relationTypes));
            }
            if (!ACCOUNT_SERVICES.contains(service)) return fail("Unknown service " + service + ".");
            // the other services act for the account named by user_id
            Store.Account me = store.live(s(req, "user_id"));
            if (me == null) return fail("Unknown user.");
            switch (service) {
                case "updateProfile": return updateProfile(me, req, files);
                case "changePassword": return changePassword(me, req);
                case "addInformationFilter": return addInformation(me, req);
                case "setUserLocationVisible": return setLocationVisible(me, req);
                case "updateUserLocation": return updateLocation(me, req);
                case "getUserProfile": return getUserProfile(me, req);
                case "getCounterDetail": return ok("Counter detail", store.counterData(me));
                case "addCounterDetail": return addCounter(me, req);
                case "changeMembershipStatus": return membershipStatus(me);
                case "getNearByFilterUserVer2":
                case "getNearByusers": return nearBy(me, req);
                case "getFavoriteList": return favoriteList(me, req);
                case "addUserFavorite": return addFavorite(me, req);
                case "addPurchaseDetail": return addPurchase(me, req);
                case "getRelationListUser": return ok("Relation list", data("Relation_List_User", relationsOf(me)));
                case "respondToRelationStatusRequest": return respondRelation(me, req);
                case "editRelationStatus": return editRelation(me, req);
                case "searchUsers": return search(me, req);
                case "uploadMessageMedia": return uploadMedia(me, req, files);
                case "Logout": return logout(me);
                case "deleteUserAccount": return deleteAccount(me);
                default: return fail("Unknown service " + service + ".");
            }
        }
    }

    // ---- accounts ----

    private Map<String, Object> registerUser(JsonNode req, List<BackendServer.FilePart> files) throws Exception {
        String email = s(req, "email"), password = s(req, "password");
        if (empty(email) || empty(password)) return fail("E-mail and password are required.");
        if (store.byEmail(email.trim()) != null) return fail("This e-mail address is already registered.");
        Store.Account a = new Store.Account();
        a.id = store.newId();
        a.email = email.trim();
        a.password = password;
        a.firstName = empty(s(req, "first_name")) ? "" : s(req, "first_name");
        a.deviceToken = s(req, "device_token");
        a.created = Store.now();
        if (!files.isEmpty()) a.picture = saveProfilePicture(a, files.get(0));
        store.accounts.put(a.id, a);
        return userReply("Registration successful.", a, "1");
    }

    private Map<String, Object> userLogin(JsonNode req) {
        Store.Account a = empty(s(req, "email")) ? null : store.byEmail(s(req, "email").trim());
        if (a == null || a.password == null || !a.password.equals(s(req, "password")))
            return fail("Invalid e-mail or password.");
        a.deviceToken = s(req, "device_token");
        return userReply("Login successful.", a, "0");
    }

    private Map<String, Object> loginFacebook(JsonNode req) {
        String fbId = s(req, "facebook_id"), email = s(req, "email");
        if (empty(fbId)) return fail("Facebook id is required.");
        Store.Account a = null;
        for (Store.Account x : store.accounts.values()) if (!x.deleted && fbId.equals(x.facebookId)) a = x;
        if (a == null && !empty(email)) a = store.byEmail(email.trim());
        String isRegister = "0";
        if (a == null) {
            a = new Store.Account();
            a.id = store.newId();
            a.email = empty(email) ? null : email.trim();
            a.firstName = empty(s(req, "first_name")) ? "" : s(req, "first_name");
            a.lastName = empty(s(req, "last_name")) ? "" : s(req, "last_name");
            a.picture = empty(s(req, "profile_picture")) ? "" : s(req, "profile_picture");
            a.created = Store.now();
            store.accounts.put(a.id, a);
            isRegister = "1";
        }
        a.facebookId = fbId;
        a.deviceToken = s(req, "device_token");
        return userReply("Login successful.", a, isRegister);
    }

    private Map<String, Object> forgotPassword(JsonNode req) {
        String email = s(req, "email");
        if (empty(email) || store.byEmail(email.trim()) == null) return fail("No account uses this e-mail address.");
        return ok("Instructions to reset your password were sent to " + email.trim() + ".", null);
    }

    private Map<String, Object> updateProfile(Store.Account me, JsonNode req, List<BackendServer.FilePart> files) throws Exception {
        String email = s(req, "email");
        if (!empty(email)) {
            Store.Account other = store.byEmail(email.trim());
            if (other != null && other != me) return fail("This e-mail address is already registered.");
            me.email = email.trim();
        }
        if (s(req, "first_name") != null) me.firstName = s(req, "first_name");
        if ("1".equals(s(req, "is_profile_remove"))) me.picture = "";
        if (!files.isEmpty()) me.picture = saveProfilePicture(me, files.get(0));
        return userReply("Profile updated.", me, "0");
    }

    private Map<String, Object> changePassword(Store.Account me, JsonNode req) {
        if (me.password == null || !me.password.equals(s(req, "old_password"))) return fail("The old password is wrong.");
        if (empty(s(req, "new_password"))) return fail("The new password is empty.");
        me.password = s(req, "new_password");
        return ok("Password changed.", null);
    }

    private Map<String, Object> logout(Store.Account me) {
        me.deviceToken = null;
        return ok("Logged out.", null);
    }

    private Map<String, Object> deleteAccount(Store.Account me) {
        me.deleted = true;
        me.lastSeen = Store.now();
        chat.accountDeleted(me.id);
        return ok("Your account has been deleted.", null);
    }

    // ---- profile details, location, counters, membership ----

    private Map<String, Object> addInformation(Store.Account me, JsonNode req) {
        JsonNode add = req.get("information_category"), del = req.get("information_category_delete");
        if (add != null && add.isArray()) {
            me.choices.clear();
            for (JsonNode c : add) choose(me, c.path("category_type").asText(), c.path("category_type_id").asText());
        }
        if (del != null && del.isArray())
            for (JsonNode c : del) {
                Set<String> set = me.choices.get(c.path("category_type").asText());
                if (set != null) set.remove(c.path("category_type_id").asText());
            }
        if (s(req, "about") != null) me.about = s(req, "about");
        if (s(req, "link_facebook") != null) me.linkFacebook = s(req, "link_facebook");
        if (s(req, "link_instagram") != null) me.linkInstagram = s(req, "link_instagram");
        if (s(req, "link_twitter") != null) me.linkTwitter = s(req, "link_twitter");
        if (s(req, "user_height") != null) me.height = s(req, "user_height");
        if (s(req, "user_weight") != null) me.weight = s(req, "user_weight");
        if (s(req, "last_test") != null) me.lastTest = empty(s(req, "last_test")) ? "0000-00-00 00:00:00" : s(req, "last_test");
        return userReply("Information saved.", me, "0");
    }

    /** Adds a choice; a single-choice category keeps only the latest one. */
    private void choose(Store.Account me, String categoryId, String subId) {
        if (!store.isSubCategory(categoryId, subId)) return;
        Set<String> set = me.choices.computeIfAbsent(categoryId, k -> new LinkedHashSet<>());
        for (JsonNode c : store.categories)
            if (c.get("category_id").asText().equals(categoryId) && "0".equals(c.get("is_multiple").asText())) set.clear();
        set.add(subId);
    }

    private Map<String, Object> setLocationVisible(Store.Account me, JsonNode req) {
        String v = s(req, "is_location_visible");
        if (!"0".equals(v) && !"1".equals(v)) return fail("is_location_visible must be 0 or 1.");
        me.locationVisible = v;
        return userReply(v.equals("1") ? "Your location is visible." : "Your location is hidden.", me, "0");
    }

    private Map<String, Object> updateLocation(Store.Account me, JsonNode req) {
        if (!setPosition(me, s(req, "latitude"), s(req, "longitude"))) return fail("No valid position given.");
        chat.locationChanged(me);
        return userReply("Location updated.", me, "0");
    }

    /** Stores a position that is a number pair other than 0,0; the first one is also the registration position. */
    static boolean setPosition(Store.Account a, String lat, String lng) {
        try {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lng);
            if (la == 0 && lo == 0) return false;
        } catch (Exception e) {
            return false;
        }
        a.lat = lat;
        a.lng = lng;
        if (a.regLat == null) {
            a.regLat = lat;
            a.regLng = lng;
        }
        return true;
    }

    private Map<String, Object> getUserProfile(Store.Account me, JsonNode req) {
        String friendId = s(req, "friend_id");
        if (empty(friendId) || friendId.equals(me.id)) return userReply("User profile", me, "0");
        Store.Account f = store.live(friendId);
        if (f == null) return fail("This account no longer exists.");
        if (!me.views.containsKey(f.id)) me.views.put(f.id, store.newId());
        return ok("User profile", data("User", Collections.singletonList(store.user(f, me, "0"))));
    }

    private Map<String, Object> addCounter(Store.Account me, JsonNode req) {
        JsonNode list = req.get("user_counter_list");
        if (list == null || !list.isArray()) return fail("user_counter_list is required.");
        for (JsonNode c : list) {
            String type = c.path("count_type").asText(), value = c.path("count_value").asText();
            if (type.isEmpty() || !value.matches("\\d+")) return fail("Invalid counter.");
            me.counters.put(type, value);
        }
        return ok("Counter updated.", store.counterData(me));
    }

    /** Reports the membership; the premium flag itself changes only through addPurchaseDetail. */
    private Map<String, Object> membershipStatus(Store.Account me) {
        String message = "No premium membership.";
        if ("1".equals(me.premium))
            message = me.expireDate != null && me.expireDate.compareTo(Store.now()) < 0
                    ? "Premium membership expired on " + me.expireDate + "."
                    : "Premium membership active until " + me.expireDate + ".";
        return userReply(message, me, "0");
    }

    private Map<String, Object> addPurchase(Store.Account me, JsonNode req) {
        if (empty(s(req, "product_id")) || empty(s(req, "purchase_token"))) return fail("Purchase details are missing.");
        me.productId = s(req, "product_id");
        me.purchaseToken = s(req, "purchase_token");
        me.purchaseDate = s(req, "purchase_date");
        me.expireDate = s(req, "expire_date");
        me.premium = "1";
        return userReply("Thank you! Your premium membership is active.", me, "0");
    }

    // ---- nearby, search, favorites, blocks ----

    private Map<String, Object> nearBy(Store.Account me, JsonNode req) {
        setPosition(me, s(req, "latitude"), s(req, "longitude"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (me.lat != null) {
            double lat = Double.parseDouble(me.lat), lng = Double.parseDouble(me.lng);
            Map<String, Set<String>> filter = new LinkedHashMap<>();
            JsonNode cats = req.get("information_category");
            if (cats != null && cats.isArray())
                for (JsonNode c : cats)
                    filter.computeIfAbsent(c.path("category_type").asText(), k -> new LinkedHashSet<>()).add(c.path("category_type_id").asText());
            final Map<Store.Account, Double> found = new LinkedHashMap<>();
            for (Store.Account a : store.accounts.values()) {
                if (a.deleted || a == me || a.lat == null || "0".equals(a.locationVisible) || store.blockedEitherWay(me, a)) continue;
                double km = Store.km(lat, lng, Double.parseDouble(a.lat), Double.parseDouble(a.lng));
                if (km <= Store.RANGE_KMS && matches(a, filter)) found.put(a, km);
            }
            List<Store.Account> sorted = new ArrayList<>(found.keySet());
            sorted.sort(Comparator.comparing(found::get));
            for (Store.Account a : page(sorted, index(req))) list.add(store.nearBy(a, me, found.get(a)));
        }
        return ok("Near by users", data("Near_By_Users", list));
    }

    /** Each filtered category needs one of its chosen sub-categories. */
    private static boolean matches(Store.Account a, Map<String, Set<String>> filter) {
        for (Map.Entry<String, Set<String>> e : filter.entrySet()) {
            Set<String> has = a.choices.get(e.getKey());
            if (has == null || Collections.disjoint(has, e.getValue())) return false;
        }
        return true;
    }

    private Map<String, Object> search(Store.Account me, JsonNode req) {
        String text = s(req, "search_text") == null ? "" : s(req, "search_text").trim().toLowerCase();
        List<Store.Account> hits = new ArrayList<>();
        for (Store.Account a : store.accounts.values()) {
            if (a.deleted || a == me || store.blockedEitherWay(me, a)) continue;
            String hay = (a.firstName + " " + a.lastName + " " + (a.email == null ? "" : a.email)).toLowerCase();
            if (hay.contains(text)) hits.add(a);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Account a : page(hits, index(req))) {
            Double km = me.lat == null || a.lat == null || "0".equals(a.locationVisible) ? null
                    : Store.km(Double.parseDouble(me.lat), Double.parseDouble(me.lng), Double.parseDouble(a.lat), Double.parseDouble(a.lng));
            list.add(store.nearBy(a, me, km));
        }
        return ok("Search result", data("Near_By_Users", list));
    }

    private Map<String, Object> favoriteList(Store.Account me, JsonNode req) {
        boolean blocks = "1".equals(s(req, "favorite_type"));
        List<Store.Account> all = new ArrayList<>();
        for (String id : blocks ? me.blocks.keySet() : me.favorites) {
            Store.Account a = store.live(id);
            if (a != null && (blocks || !me.blocks.containsKey(id))) all.add(a);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Account a : page(all, index(req))) list.add(store.favoriteRow(a, blocks ? "1" : "0", "1"));
        return ok("Favorite list", data("Favorite_List", list));
    }

    private Map<String, Object> addFavorite(Store.Account me, JsonNode req) {
        Store.Account f = store.live(s(req, "friend_id"));
        if (f == null || f == me) return fail("This account no longer exists.");
        String type = "1".equals(s(req, "favorite_type")) ? "1" : "0";
        boolean on = type.equals("1") ? me.blocks.containsKey(f.id) : me.favorites.contains(f.id);
        String status = s(req, "status");
        if (!"0".equals(status) && !"1".equals(status)) status = on ? "0" : "1";
        String message;
        if (type.equals("0")) {
            if (status.equals("1")) me.favorites.add(f.id);
            else me.favorites.remove(f.id);
            message = status.equals("1") ? "Added to favorites." : "Removed from favorites.";
        } else {
            if (status.equals("1") && !on && !"1".equals(me.premium) && me.blocks.size() >= Store.BLOCK_LIMIT)
                return fail("Without a premium membership you can block up to " + Store.BLOCK_LIMIT + " users.");
            if (status.equals("1") && !on) me.blocks.put(f.id, store.newId());
            if (status.equals("0")) me.blocks.remove(f.id);
            message = status.equals("1") ? "User blocked." : "User unblocked.";
        }
        Map<String, Object> d = data("Add_Favorite", Collections.singletonList(store.favoriteRow(f, type, status)));
        return ok(message, d);
    }

    // ---- relations ----

    private List<Map<String, Object>> relationsOf(Store.Account me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Relation r : store.relations.values())
            if ((r.byId.equals(me.id) || r.toId.equals(me.id)) && ("0".equals(r.status) || "2".equals(r.status))
                    && store.live(r.byId) != null && store.live(r.toId) != null)
                list.add(store.relationRow(r, me));
        return list;
    }

    private Map<String, Object> respondRelation(Store.Account me, JsonNode req) {
        Store.Relation r = store.relations.get(s(req, "relation_request_id"));
        String status = s(req, "relation_status");
        if (r == null || !(r.byId.equals(me.id) || r.toId.equals(me.id))) return fail("No such relation request.");
        boolean pending = "0".equals(r.status);
        if (("1".equals(status) || "2".equals(status)) && pending && r.toId.equals(me.id)) r.status = status;
        else if ("3".equals(status) && pending && r.byId.equals(me.id)) r.status = status;
        else return fail("This request cannot be changed that way.");
        String message = status.equals("2") ? "Request accepted." : status.equals("1") ? "Request rejected." : "Request cancelled.";
        return ok(message, data("Relation_List_User", Collections.singletonList(store.relationRow(r, me))));
    }

    private Map<String, Object> editRelation(Store.Account me, JsonNode req) {
        String typeId = s(req, "relation_type_id");
        if (store.relationTypeName(typeId) == null) return fail("Unknown relation type.");
        Store.Relation r;
        if ("1".equals(s(req, "is_edit"))) {
            r = store.relations.get(s(req, "relation_request_id"));
            if (r == null || !(r.byId.equals(me.id) || r.toId.equals(me.id)) || !("0".equals(r.status) || "2".equals(r.status)))
                return fail("No such relation.");
            String other = r.byId.equals(me.id) ? r.toId : r.byId;
            r.byId = me.id;
            r.toId = other;
        } else {
            Store.Account f = store.live(s(req, "friend_id"));
            if (f == null || f == me) return fail("This account no longer exists.");
            if (store.blockedEitherWay(me, f)) return fail("You cannot send a request to this user.");
            for (Store.Relation x : store.relations.values())
                if (("0".equals(x.status) || "2".equals(x.status))
                        && (x.byId.equals(me.id) && x.toId.equals(f.id) || x.byId.equals(f.id) && x.toId.equals(me.id)))
                    return fail("There is already a relation with this user.");
            r = new Store.Relation();
            r.id = store.newId();
            r.byId = me.id;
            r.toId = f.id;
            store.relations.put(r.id, r);
        }
        r.typeId = typeId;
        r.status = "0";
        return ok("Relation request sent.", data("Relation_List_User", relationsOf(me)));
    }

    // ---- files ----

    private static String extension(String fileName, String fallback) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? fallback : fileName.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
    }

    private String saveProfilePicture(Store.Account a, BackendServer.FilePart part) throws Exception {
        String name = "user_" + a.id + "_" + System.currentTimeMillis() + "." + extension(part.fileName, "jpg");
        Files.write(new File(BackendServer.uploadDir, "user/" + name).toPath(), part.data);
        return name;
    }

    private Map<String, Object> uploadMedia(Store.Account me, JsonNode req, List<BackendServer.FilePart> files) throws Exception {
        if (files.isEmpty()) return fail("No file was sent.");
        List<Map<String, Object>> media = new ArrayList<>();
        for (BackendServer.FilePart part : files) {
            String ext = extension(part.fileName, "jpg");
            boolean video = part.contentType != null && part.contentType.startsWith("video/")
                    || ext.matches("mp4|3gp|mov|mkv|webm|avi");
            String id = store.newId();
            String name = me.id + "_" + id + "_" + System.currentTimeMillis() + "." + ext;
            File dir = new File(BackendServer.uploadDir, video ? "message/video" : "message/image");
            Files.write(new File(dir, name).toPath(), part.data);
            Files.write(new File(dir, "TMB_" + name).toPath(), video ? placeholderPng() : part.data);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("media_id", id);
            m.put("media_name", name);
            m.put("media_type", video ? "1" : "0");
            m.put("sender_id", me.id);
            m.put("created_date", Store.now());
            media.add(m);
        }
        Map<String, Object> d = data("Message_Media", media);
        d.put("unique_id", s(req, "unique_id"));
        return ok("Media uploaded.", d);
    }

    /** The picture shown for a video: a plain grey square. */
    private static byte[] placeholderPng() throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, 0x606060);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
