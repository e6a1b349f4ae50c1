/*
 * Declares the Realm accessors for a SubCategory record: an id, a name and three flag fields, all
 * Strings.
 */
package io.realm;

public interface SubCategoryRealmProxyInterface {
    public String realmGet$sub_category_id();
    public void realmSet$sub_category_id(String value);
    public String realmGet$sub_category_name();
    public void realmSet$sub_category_name(String value);
    /**
     * is_premium, is_selected and is_multiple repeat the same flag names as FilterList, but each
     * record stores its own copy.
     */
    public String realmGet$is_premium();
    public void realmSet$is_premium(String value);
    public String realmGet$is_selected();
    public void realmSet$is_selected(String value);
    public String realmGet$is_multiple();
    public void realmSet$is_multiple(String value);
}
