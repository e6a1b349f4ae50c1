/*
 * Declares the realmGet$/realmSet$ accessors for a FilterList category record. The record has an
 * id, a name and three flag fields, all held as Strings, plus a to-many link to SubCategory
 * objects.
 */
package io.realm;

import com.belvovia.ragsxxxapp.webservice.model.SubCategory;

public interface FilterListRealmProxyInterface {
    public String realmGet$category_id();
    public void realmSet$category_id(String value);
    public String realmGet$category_name();
    public void realmSet$category_name(String value);
    public String realmGet$is_premium();
    public void realmSet$is_premium(String value);
    public String realmGet$is_multiple();
    public void realmSet$is_multiple(String value);
    public String realmGet$is_selected();
    public void realmSet$is_selected(String value);
    /**
     * Sub_Category is a RealmList, a Realm-managed to-many relation rather than a plain Java list.
     * Unlike the other accessors, its name starts with a capital letter, and callers must use that
     * spelling exactly.
     */
    public RealmList<SubCategory> realmGet$Sub_Category();
    public void realmSet$Sub_Category(RealmList<SubCategory> value);
}
