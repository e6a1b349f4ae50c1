/*
 * Declares the realmGet$/realmSet$ accessor pairs Realm uses to read and write each field of a
 * FavoriteList record. Every field is typed as a String, including the ids, timestamps and flags.
 */
package io.realm;

public interface FavoriteListRealmProxyInterface {
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$friend_id();
    public void realmSet$friend_id(String value);
    public String realmGet$first_name();
    public void realmSet$first_name(String value);
    public String realmGet$profile_picture();
    public void realmSet$profile_picture(String value);
    public String realmGet$last_seen();
    public void realmSet$last_seen(String value);
    /**
     * is_online is text, not a boolean, so turning it into true or false is left to whoever reads
     * it.
     */
    public String realmGet$is_online();
    public void realmSet$is_online(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$favorite_type();
    public void realmSet$favorite_type(String value);
}
