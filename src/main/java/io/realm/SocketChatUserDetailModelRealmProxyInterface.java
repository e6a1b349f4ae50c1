/*
 * Declares the Realm accessor pairs for a chat user's details: id, name, picture, last seen,
 * online flag and coordinates. Every field is a String.
 */
package io.realm;

public interface SocketChatUserDetailModelRealmProxyInterface {
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$first_name();
    public void realmSet$first_name(String value);
    public String realmGet$profile_picture();
    public void realmSet$profile_picture(String value);
    public String realmGet$last_seen();
    public void realmSet$last_seen(String value);
    public String realmGet$is_online();
    public void realmSet$is_online(String value);
    /**
     * latitude and longitude are text, so they must be parsed before any map or distance use.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
}
