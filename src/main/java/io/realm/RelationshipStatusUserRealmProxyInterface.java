/*
 * Declares the realmGet$/realmSet$ accessors for a relationship record between two users. The
 * record holds both user ids, the relation type and its name, the request id and status, and who
 * sent the request. It also copies the name and picture fields, all as Strings.
 */
package io.realm;

public interface RelationshipStatusUserRealmProxyInterface {
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$friend_id();
    public void realmSet$friend_id(String value);
    public String realmGet$relation_type_id();
    public void realmSet$relation_type_id(String value);
    public String realmGet$relationship_name();
    public void realmSet$relationship_name(String value);
    /**
     * relation_request_id and relation_status are separate text fields, so the request's state is
     * stored apart from its type.
     */
    public String realmGet$relation_request_id();
    public void realmSet$relation_request_id(String value);
    public String realmGet$relation_status();
    public void realmSet$relation_status(String value);
    /**
     * requested_by_id is stored apart from user_id and friend_id, so either side can be recorded
     * as the requester.
     */
    public String realmGet$requested_by_id();
    public void realmSet$requested_by_id(String value);
    public String realmGet$first_name();
    public void realmSet$first_name(String value);
    public String realmGet$last_name();
    public void realmSet$last_name(String value);
    public String realmGet$profile_picture();
    public void realmSet$profile_picture(String value);
}
