/*
 * Declares the Realm accessors for a block record linking user_id to friend_id. It carries its own
 * id, dates and a delete flag, all Strings.
 */
package io.realm;

public interface UserProfileBlockViewRealmProxyInterface {
    public String realmGet$block_id();
    public void realmSet$block_id(String value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$friend_id();
    public void realmSet$friend_id(String value);
    public String realmGet$created_date();
    public void realmSet$created_date(String value);
    public String realmGet$modified_date();
    public void realmSet$modified_date(String value);
    /**
     * is_delete is a text flag stored on the record itself, so a deleted entry can still exist
     * with the flag set.
     */
    public String realmGet$is_delete();
    public void realmSet$is_delete(String value);
}
