/*
 * Declares the Realm accessor pairs for a two-field String record: a relation type id and its
 * name.
 */
package io.realm;

public interface RelationshipStatusRealmProxyInterface {
    public String realmGet$relation_type_id();
    public void realmSet$relation_type_id(String value);
    public String realmGet$relationship_name();
    public void realmSet$relationship_name(String value);
}
