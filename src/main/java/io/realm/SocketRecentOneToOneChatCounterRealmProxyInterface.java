/*
 * Declares the Realm accessor pairs for a per-friend unread counter: a String friend id and an int
 * count.
 */
package io.realm;

public interface SocketRecentOneToOneChatCounterRealmProxyInterface {
    public String realmGet$friend_id();
    public void realmSet$friend_id(String value);
    public int realmGet$unread_count();
    public void realmSet$unread_count(int value);
}
