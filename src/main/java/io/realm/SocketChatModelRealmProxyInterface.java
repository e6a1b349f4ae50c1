/*
 * Declares the realmGet$/realmSet$ accessors for a chat message record. The record holds sender
 * and receiver ids, the message type, text, status, media details, several dates and a unique id.
 * Only id and status are ints; every other field is a String.
 */
package io.realm;

public interface SocketChatModelRealmProxyInterface {
    /**
     * id is a primitive int, so it always has a value and defaults to 0 rather than null.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$sender_id();
    public void realmSet$sender_id(String value);
    public String realmGet$receiver_id();
    public void realmSet$receiver_id(String value);
    public String realmGet$chat_user();
    public void realmSet$chat_user(String value);
    public String realmGet$message_type_id();
    public void realmSet$message_type_id(String value);
    public String realmGet$message_type();
    public void realmSet$message_type(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$message_status();
    public void realmSet$message_status(String value);
    /**
     * status is an int, separate from the String message_status, so the two are read and written
     * independently.
     */
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$media_type();
    public void realmSet$media_type(String value);
    public String realmGet$media_name();
    public void realmSet$media_name(String value);
    public String realmGet$message_date();
    public void realmSet$message_date(String value);
    public String realmGet$created_date();
    public void realmSet$created_date(String value);
    public String realmGet$modified_date();
    public void realmSet$modified_date(String value);
    public String realmGet$expire_date();
    public void realmSet$expire_date(String value);
    /**
     * unique_id is a String kept apart from the int id, giving a second way to identify a message.
     */
    public String realmGet$unique_id();
    public void realmSet$unique_id(String value);
}
