/*
 * Declares the realmGet$/realmSet$ accessors for a media record exchanged in chat. The record
 * holds an int id and String fields for media id, sender, receiver, message type, media type and
 * name, and dates.
 */
package io.realm;

public interface SocketMediaRealmProxyInterface {
    /**
     * id is an int, while media_id is a separate String, so the two identifiers are independent
     * fields.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$media_id();
    public void realmSet$media_id(String value);
    public String realmGet$sender_id();
    public void realmSet$sender_id(String value);
    public String realmGet$receiver_id();
    public void realmSet$receiver_id(String value);
    public String realmGet$message_type_id();
    public void realmSet$message_type_id(String value);
    public String realmGet$message_type();
    public void realmSet$message_type(String value);
    public String realmGet$media_type();
    public void realmSet$media_type(String value);
    public String realmGet$media_name();
    public void realmSet$media_name(String value);
    public String realmGet$created_date();
    public void realmSet$created_date(String value);
    public String realmGet$modified_date();
    public void realmSet$modified_date(String value);
}
