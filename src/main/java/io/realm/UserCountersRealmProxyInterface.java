/*
 * Declares the realmGet$/realmSet$ accessors for a user counter record. The record holds a count
 * id, user id, value, type, dates and a delete flag, all as Strings.
 */
package io.realm;

public interface UserCountersRealmProxyInterface {
    public String realmGet$count_id();
    public void realmSet$count_id(String value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    /**
     * count_value is a String, so incrementing it needs a parse to a number and a conversion back.
     */
    public String realmGet$count_value();
    public void realmSet$count_value(String value);
    public String realmGet$count_type();
    public void realmSet$count_type(String value);
    public String realmGet$created_date();
    public void realmSet$created_date(String value);
    public String realmGet$modified_date();
    public void realmSet$modified_date(String value);
    public String realmGet$is_delete();
    public void realmSet$is_delete(String value);
}
