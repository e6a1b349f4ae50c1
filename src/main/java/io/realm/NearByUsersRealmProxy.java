/*
 * Maps the NearByUsers model onto the Realm table class_NearByUsers, which has twenty-one string
 * columns with user_id as the indexed primary key, plus a filterList column of links to FilterList
 * rows. NearByUsersColumnInfo resolves every column index by name once, and the proxy's accessors
 * then read and write the bound Row through those indices. Static helpers create or check the
 * schema, turn JSON into managed objects, copy or insert unmanaged object graphs, and build
 * detached copies, passing each FilterList element on to FilterListRealmProxy. An identity cache
 * is threaded through each copy and insert helper so that an object met twice in one operation
 * maps to a single row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 /**
  * Managed subclass of the model: its accessors go to the row held in proxyState instead of plain
  * fields, and the static methods hold the per-class schema, JSON, copy and insert logic that the
  * Realm calls for NearByUsers.
  */
 public class NearByUsersRealmProxy extends com.belvovia.ragsxxxapp.webservice.model.NearByUsers
    implements RealmObjectProxy, NearByUsersRealmProxyInterface {

    /**
     * Holds the column index of each of the 22 fields in the NearByUsers table, so that accessors
     * address columns by number rather than by name on every call. It is Cloneable, so a copy can
     * be taken and later overwritten in place through copyColumnInfoFrom.
     */
    static final class NearByUsersColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Index of the user_id primary-key column; validateTable also compares it with
         * table.getPrimaryKey() to confirm that the key sits on this column.
         */
        public long user_idIndex;
        /**
         * Each string field gets one index like this; the constructor and copyColumnInfoFrom set
         * them, and the matching getter and setter read them.
         */
        public long is_onlineIndex;
        public long distanceIndex;
        public long profile_pictureIndex;
        public long first_nameIndex;
        public long is_publicIndex;
        public long created_dateIndex;
        public long emailIndex;
        public long aboutIndex;
        public long heightIndex;
        public long weightIndex;
        public long last_seenIndex;
        public long is_favoriteIndex;
        public long registration_latitudeIndex;
        public long registration_longitudeIndex;
        public long current_longitudeIndex;
        public long current_latitudeIndex;
        public long link_instagramIndex;
        public long link_facebookIndex;
        public long link_twitterIndex;
        public long is_location_visibleIndex;
        /**
         * Index of the link-list column; getLinkList and nativeGetLinkView use it to reach this
         * row's list of FilterList row links.
         */
        public long filterListIndex;

        /**
         * Resolves every field's column index in the given table through getValidColumnIndex,
         * passing the file path, the class name NearByUsers and the field name, and records each
         * name-to-index pair in a map as it goes.
         */
        NearByUsersColumnInfo(String path, Table table) {
            // Sized for the 22 fields; the map mirrors the index fields by name, so a lookup by
            // field name and the matching field give the same number.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(22);
            // Fields are resolved in schema order, starting with the primary key; if any lookup
            // throws, construction stops at that field and setIndicesMap is never reached.
            this.user_idIndex = getValidColumnIndex(path, table, "NearByUsers", "user_id");
            indicesMap.put("user_id", this.user_idIndex);

            this.is_onlineIndex = getValidColumnIndex(path, table, "NearByUsers", "is_online");
            indicesMap.put("is_online", this.is_onlineIndex);

            this.distanceIndex = getValidColumnIndex(path, table, "NearByUsers", "distance");
            indicesMap.put("distance", this.distanceIndex);

            this.profile_pictureIndex = getValidColumnIndex(path, table, "NearByUsers", "profile_picture");
            indicesMap.put("profile_picture", this.profile_pictureIndex);

            this.first_nameIndex = getValidColumnIndex(path, table, "NearByUsers", "first_name");
            indicesMap.put("first_name", this.first_nameIndex);

            this.is_publicIndex = getValidColumnIndex(path, table, "NearByUsers", "is_public");
            indicesMap.put("is_public", this.is_publicIndex);

            this.created_dateIndex = getValidColumnIndex(path, table, "NearByUsers", "created_date");
            indicesMap.put("created_date", this.created_dateIndex);

            this.emailIndex = getValidColumnIndex(path, table, "NearByUsers", "email");
            indicesMap.put("email", this.emailIndex);

            this.aboutIndex = getValidColumnIndex(path, table, "NearByUsers", "about");
            indicesMap.put("about", this.aboutIndex);

            this.heightIndex = getValidColumnIndex(path, table, "NearByUsers", "height");
            indicesMap.put("height", this.heightIndex);

            this.weightIndex = getValidColumnIndex(path, table, "NearByUsers", "weight");
            indicesMap.put("weight", this.weightIndex);

            this.last_seenIndex = getValidColumnIndex(path, table, "NearByUsers", "last_seen");
            indicesMap.put("last_seen", this.last_seenIndex);

            this.is_favoriteIndex = getValidColumnIndex(path, table, "NearByUsers", "is_favorite");
            indicesMap.put("is_favorite", this.is_favoriteIndex);

            this.registration_latitudeIndex = getValidColumnIndex(path, table, "NearByUsers", "registration_latitude");
            indicesMap.put("registration_latitude", this.registration_latitudeIndex);

            this.registration_longitudeIndex = getValidColumnIndex(path, table, "NearByUsers", "registration_longitude");
            indicesMap.put("registration_longitude", this.registration_longitudeIndex);

            this.current_longitudeIndex = getValidColumnIndex(path, table, "NearByUsers", "current_longitude");
            indicesMap.put("current_longitude", this.current_longitudeIndex);

            this.current_latitudeIndex = getValidColumnIndex(path, table, "NearByUsers", "current_latitude");
            indicesMap.put("current_latitude", this.current_latitudeIndex);

            this.link_instagramIndex = getValidColumnIndex(path, table, "NearByUsers", "link_instagram");
            indicesMap.put("link_instagram", this.link_instagramIndex);

            this.link_facebookIndex = getValidColumnIndex(path, table, "NearByUsers", "link_facebook");
            indicesMap.put("link_facebook", this.link_facebookIndex);

            this.link_twitterIndex = getValidColumnIndex(path, table, "NearByUsers", "link_twitter");
            indicesMap.put("link_twitter", this.link_twitterIndex);

            this.is_location_visibleIndex = getValidColumnIndex(path, table, "NearByUsers", "is_location_visible");
            indicesMap.put("is_location_visible", this.is_location_visibleIndex);

            // The link-list column is resolved the same way as the string columns; its index is
            // later used for link views, not for string reads.
            this.filterListIndex = getValidColumnIndex(path, table, "NearByUsers", "filterList");
            indicesMap.put("filterList", this.filterListIndex);

            // Installs the map only after all 22 lookups have returned, so the base class never
            // receives a partly filled map.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index in this instance with those of another instance, so code already
         * holding this object sees the new indices without being handed a new object. The cast
         * throws ClassCastException if other is a different ColumnInfo subclass.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final NearByUsersColumnInfo otherInfo = (NearByUsersColumnInfo) other;
            this.user_idIndex = otherInfo.user_idIndex;
            this.is_onlineIndex = otherInfo.is_onlineIndex;
            this.distanceIndex = otherInfo.distanceIndex;
            this.profile_pictureIndex = otherInfo.profile_pictureIndex;
            this.first_nameIndex = otherInfo.first_nameIndex;
            this.is_publicIndex = otherInfo.is_publicIndex;
            this.created_dateIndex = otherInfo.created_dateIndex;
            this.emailIndex = otherInfo.emailIndex;
            this.aboutIndex = otherInfo.aboutIndex;
            this.heightIndex = otherInfo.heightIndex;
            this.weightIndex = otherInfo.weightIndex;
            this.last_seenIndex = otherInfo.last_seenIndex;
            this.is_favoriteIndex = otherInfo.is_favoriteIndex;
            this.registration_latitudeIndex = otherInfo.registration_latitudeIndex;
            this.registration_longitudeIndex = otherInfo.registration_longitudeIndex;
            this.current_longitudeIndex = otherInfo.current_longitudeIndex;
            this.current_latitudeIndex = otherInfo.current_latitudeIndex;
            this.link_instagramIndex = otherInfo.link_instagramIndex;
            this.link_facebookIndex = otherInfo.link_facebookIndex;
            this.link_twitterIndex = otherInfo.link_twitterIndex;
            this.is_location_visibleIndex = otherInfo.is_location_visibleIndex;
            this.filterListIndex = otherInfo.filterListIndex;

            // Takes the other instance's indices map as well, keeping name lookups in step with
            // the index fields copied above.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the base class clone to this type so callers get a NearByUsersColumnInfo with no
         * cast of their own.
         */
        @Override
        public final NearByUsersColumnInfo clone() {
            return (NearByUsersColumnInfo) super.clone();
        }

    }
    /**
     * Column indices for this proxy's table, taken from the object context in
     * realm$injectObjectContext; every accessor indexes the row through it.
     */
    private NearByUsersColumnInfo columnInfo;
    /**
     * Carries the owning Realm, the bound Row, the construction flag and the default-value and
     * exclude-field settings; it stays null until realm$injectObjectContext runs.
     */
    private ProxyState<com.belvovia.ragsxxxapp.webservice.model.NearByUsers> proxyState;
    /**
     * Field names in the column order of createRealmObjectSchema, wrapped unmodifiable in the
     * static block so callers of getFieldNames cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("user_id");
        fieldNames.add("is_online");
        fieldNames.add("distance");
        fieldNames.add("profile_picture");
        fieldNames.add("first_name");
        fieldNames.add("is_public");
        fieldNames.add("created_date");
        fieldNames.add("email");
        fieldNames.add("about");
        fieldNames.add("height");
        fieldNames.add("weight");
        fieldNames.add("last_seen");
        fieldNames.add("is_favorite");
        fieldNames.add("registration_latitude");
        fieldNames.add("registration_longitude");
        fieldNames.add("current_longitude");
        fieldNames.add("current_latitude");
        fieldNames.add("link_instagram");
        fieldNames.add("link_facebook");
        fieldNames.add("link_twitter");
        fieldNames.add("is_location_visible");
        fieldNames.add("filterList");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Lazily created wrapper around this row's filterList link view; realmGet$filterList builds it
     * on the first call and returns the same instance afterwards.
     */
    private RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListRealmList;

    /**
     * Ends the construction phase: before this line the setters treat writes as default values (or
     * drop them), after it they write through checked row access. proxyState must already have
     * been filled by realm$injectObjectContext, or this line throws NullPointerException.
     */
    NearByUsersRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info and the two settings from the current object context into
     * this proxy. The early return makes later calls no-ops, so a proxy stays bound to the row it
     * received first.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context has to be filled beforehand; createOrUpdateUsingJsonObject and copyOrUpdate
        // call objectContext.set, create the proxy, and clear the context in a finally block.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast needs the context to hold NearByUsers column info, which the shown callers
        // supply via realm.schema.getColumnInfo(NearByUsers.class).
        this.columnInfo = (NearByUsersColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.belvovia.ragsxxxapp.webservice.model.NearByUsers>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Both settings are read here once; the setters consult them only while the proxy is still
        // under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the bound row; checkIfValid runs first, so no read is attempted
     * through a Realm that fails its validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.user_idIndex);
    }

    /**
     * Accepts the call without effect while the object is under construction; after that it throws
     * in every case, so a row's primary key can only be supplied when the row is created, as copy
     * and createObjectInternal do.
     */
    @Override
    public void realmSet$user_id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // checkIfValid runs before the throw, so a Realm that fails its check reports that problem
        // instead of the primary-key error.
        proxyState.getRealm$realm().checkIfValid();

        throw new io.realm.exceptions.RealmException("Primary key field 'user_id' cannot be changed after object was created.");
    }

    /**
     * Reads is_online as a string after checkIfValid; every string getter below follows this
     * pattern and differs only in the columnInfo index it passes to getString.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$is_online() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.is_onlineIndex);
    }

    /**
     * Has two write paths. While the proxy is under construction the value counts as a default: it
     * is dropped when acceptDefaultValue is false, and otherwise written through the Table with
     * the row's index and a trailing true flag. Once construction has finished, the value is
     * written through the Row after checkIfValid.
     */
    @Override
    public void realmSet$is_online(String value) {
        if (proxyState.isUnderConstruction()) {
            // With defaults refused, the value is discarded and the row keeps what it already
            // holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Null is stored as a column null, not as an empty string; validateTable requires
            // every string column to be nullable, so this write is accepted.
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.is_onlineIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.is_onlineIndex, row$realm.getIndex(), value, true);
            return;
        }

        // Only the post-construction path validates the Realm; the construction path writes
        // without this check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_onlineIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.is_onlineIndex, value);
    }

    /**
     * Returns the stored distance string unchanged; no conversion is applied, and a caller that
     * wants a number must parse it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.distanceIndex);
    }

    /**
     * Same two-path write as the other string setters. Example: during construction with
     * acceptDefaultValue false, realmSet$distance("12") does nothing; after construction it calls
     * Row.setString on the distance column.
     */
    @Override
    public void realmSet$distance(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // A null default is written as a column null through the Table, mirroring the
            // Row.setNull call on the post-construction path.
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.distanceIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.distanceIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.distanceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.distanceIndex, value);
    }

    /**
     * Reads profile_picture from the bound row through its column index after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$profile_picture() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.profile_pictureIndex);
    }

    /**
     * Writes profile_picture; during construction the write honours acceptDefaultValue, afterwards
     * it goes through the Row once checkIfValid has passed.
     */
    @Override
    public void realmSet$profile_picture(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is read from proxyState at the time of the call, so the default is written
            // to whatever row the context bound to this proxy.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.profile_pictureIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.profile_pictureIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.profile_pictureIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.profile_pictureIndex, value);
    }

    /**
     * Reads first_name through columnInfo.first_nameIndex after checkIfValid.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$first_name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.first_nameIndex);
    }

    /**
     * Example: after construction, realmSet$first_name(null) calls Row.setNull on first_name's
     * column and realmSet$first_name("abc") calls Row.setString with "abc"; during construction
     * both go through the Table instead, or nowhere if defaults are refused.
     */
    @Override
    public void realmSet$first_name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.first_nameIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.first_nameIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.first_nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.first_nameIndex, value);
    }

    /**
     * Reads is_public as raw text; the column holds a string, not a boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$is_public() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.is_publicIndex);
    }

    /**
     * Stores is_public with the shared rule: a construction-time default honours
     * acceptDefaultValue, and a later write goes through the Row after the Realm check.
     */
    @Override
    public void realmSet$is_public(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.is_publicIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.is_publicIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_publicIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.is_publicIndex, value);
    }

    /**
     * Reads created_date as the stored string; no date parsing happens here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$created_date() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.created_dateIndex);
    }

    /**
     * Writes created_date; the value is kept as text, and null clears the column in both paths.
     */
    @Override
    public void realmSet$created_date(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.created_dateIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.created_dateIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.created_dateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.created_dateIndex, value);
    }

    /**
     * Reads email from the bound row after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$email() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailIndex);
    }

    /**
     * Writes email; a construction-time write is skipped when the context refuses defaults, and
     * any later write validates the Realm first.
     */
    @Override
    public void realmSet$email(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.emailIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.emailIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.emailIndex, value);
    }

    /**
     * Reads about through its column index after checkIfValid.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$about() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.aboutIndex);
    }

    /**
     * Writes about; null becomes a column null through the Table during construction and through
     * Row.setNull afterwards.
     */
    @Override
    public void realmSet$about(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.aboutIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.aboutIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.aboutIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.aboutIndex, value);
    }

    /**
     * Reads height as stored text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$height() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.heightIndex);
    }

    /**
     * Writes height as text under the same construction and post-construction rules as the other
     * string fields.
     */
    @Override
    public void realmSet$height(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.heightIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.heightIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.heightIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.heightIndex, value);
    }

    /**
     * Reads weight as stored text after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$weight() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.weightIndex);
    }

    /**
     * Writes weight; during construction the write lands only when acceptDefaultValue is true.
     */
    @Override
    public void realmSet$weight(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.weightIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.weightIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weightIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.weightIndex, value);
    }

    /**
     * Reads last_seen from the row as text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$last_seen() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.last_seenIndex);
    }

    /**
     * Writes last_seen; after construction, checkIfValid precedes both the null write and the
     * string write.
     */
    @Override
    public void realmSet$last_seen(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.last_seenIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.last_seenIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.last_seenIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.last_seenIndex, value);
    }

    /**
     * Reads is_favorite as stored text, not as a boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$is_favorite() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.is_favoriteIndex);
    }

    /**
     * Writes is_favorite under the shared two-path rule used by every string setter here.
     */
    @Override
    public void realmSet$is_favorite(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.is_favoriteIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.is_favoriteIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_favoriteIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.is_favoriteIndex, value);
    }

    /**
     * Reads registration_latitude as the stored string; coordinates are held as text in this
     * table.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$registration_latitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.registration_latitudeIndex);
    }

    /**
     * Writes registration_latitude; the text is stored unchanged, and null clears the column.
     */
    @Override
    public void realmSet$registration_latitude(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.registration_latitudeIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.registration_latitudeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.registration_latitudeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.registration_latitudeIndex, value);
    }

    /**
     * Reads registration_longitude as the stored string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$registration_longitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.registration_longitudeIndex);
    }

    /**
     * Writes registration_longitude; a default offered during construction is ignored unless
     * acceptDefaultValue is set.
     */
    @Override
    public void realmSet$registration_longitude(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.registration_longitudeIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.registration_longitudeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.registration_longitudeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.registration_longitudeIndex, value);
    }

    /**
     * Reads current_longitude through its own index; the latitude and longitude columns are
     * separate and independent.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$current_longitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.current_longitudeIndex);
    }

    /**
     * Writes current_longitude under the same two-path rule.
     */
    @Override
    public void realmSet$current_longitude(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.current_longitudeIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.current_longitudeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.current_longitudeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.current_longitudeIndex, value);
    }

    /**
     * Reads current_latitude as stored text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$current_latitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.current_latitudeIndex);
    }

    /**
     * Writes current_latitude; once construction has finished, the write goes through
     * Row.setString or Row.setNull after checkIfValid.
     */
    @Override
    public void realmSet$current_latitude(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.current_latitudeIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.current_latitudeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.current_latitudeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.current_latitudeIndex, value);
    }

    /**
     * Reads link_instagram as stored text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$link_instagram() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.link_instagramIndex);
    }

    /**
     * Writes link_instagram; null and non-null values are handled as in the other string setters.
     */
    @Override
    public void realmSet$link_instagram(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.link_instagramIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.link_instagramIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.link_instagramIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.link_instagramIndex, value);
    }

    /**
     * Reads link_facebook as stored text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$link_facebook() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.link_facebookIndex);
    }

    /**
     * Writes link_facebook under the shared construction and post-construction rules.
     */
    @Override
    public void realmSet$link_facebook(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.link_facebookIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.link_facebookIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.link_facebookIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.link_facebookIndex, value);
    }

    /**
     * Reads link_twitter as stored text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$link_twitter() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.link_twitterIndex);
    }

    /**
     * Writes link_twitter; a construction-time null goes to Table.setNull, a later null to
     * Row.setNull.
     */
    @Override
    public void realmSet$link_twitter(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.link_twitterIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.link_twitterIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.link_twitterIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.link_twitterIndex, value);
    }

    /**
     * Reads is_location_visible as stored text, not as a boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$is_location_visible() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.is_location_visibleIndex);
    }

    /**
     * Writes is_location_visible; it is the last string column and follows the same two-path
     * pattern.
     */
    @Override
    public void realmSet$is_location_visible(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.is_location_visibleIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.is_location_visibleIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.is_location_visibleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.is_location_visibleIndex, value);
    }

    /**
     * Returns one RealmList per proxy that wraps the row's filterList link view, so changes made
     * through it edit this row's links. The validity check runs on every call, including those
     * that hit the cache.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> realmGet$filterList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (filterListRealmList != null) {
            return filterListRealmList;
        } else {
            // Reached only on the first call; the link view is fetched once and the wrapper stored
            // in filterListRealmList.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.filterListIndex);
            filterListRealmList = new RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList>(com.belvovia.ragsxxxapp.webservice.model.FilterList.class, linkView, proxyState.getRealm$realm());
            return filterListRealmList;
        }
    }

    /**
     * Replaces all links in this row's filterList column with the rows behind the given list.
     * Unlike the string setters, the construction branch does not return at its end: after it has
     * optionally copied unmanaged elements into the Realm, it falls through to the common
     * link-writing code below.
     */
    @Override
    public void realmSet$filterList(RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field named in excludeFields is left untouched during construction;
            // createOrUpdateUsingJsonObject excludes filterList when the JSON carries it, because
            // its own loop fills the list.
            if (proxyState.getExcludeFields$realm().contains("filterList")) {
                return;
            }
            // An unmanaged list is rebuilt element by element: null and already managed items are
            // kept as they are, and unmanaged ones are replaced by their copyToRealm results, so
            // the checks below see managed objects.
            if (value != null && !value.isManaged()) {
                // The cast requires the owning instance to be a Realm rather than another
                // BaseRealm subclass; copyToRealm is called on it.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> original = value;
                value = new RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList>();
                for (com.belvovia.ragsxxxapp.webservice.model.FilterList item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.filterListIndex);
        // Existing links are cleared before the elements are checked. Example: with [a, b], where
        // b is unmanaged and construction has finished, a is linked and then b throws, so the row
        // ends with only a.
        links.clear();
        // A null value therefore leaves the link list empty rather than unchanged.
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Each element must be managed and valid at this point; an unmanaged element passed
            // after construction is rejected here.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Ownership is compared by Realm instance reference, so an element from another
            // instance is rejected even when that instance is open on the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index is stored; the link refers to that row in the
            // FilterList table.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Adds the NearByUsers class to the schema when it is absent and returns it; when it already
     * exists, the existing class is returned unchanged. Fields are added in FIELD_NAMES order,
     * with the link field last.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("NearByUsers")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("NearByUsers");
            // user_id is the only field added with true flags; validateTable later expects it to
            // be the primary key and to carry a search index.
            realmObjectSchema.add("user_id", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.add("is_online", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("distance", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("profile_picture", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("first_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_public", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("created_date", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("email", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("about", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("height", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("weight", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("last_seen", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_favorite", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("registration_latitude", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("registration_longitude", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("current_longitude", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("current_latitude", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("link_instagram", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("link_facebook", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("link_twitter", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("is_location_visible", RealmFieldType.STRING, false, false, false);
            // The FilterList class must exist before a link field can point at it, so it is
            // created on demand through FilterListRealmProxy.
            if (!realmSchema.contains("FilterList")) {
                FilterListRealmProxy.createRealmObjectSchema(realmSchema);
            }
            // realmSchema.get("FilterList") finds the class here because the check just above
            // ensured that it exists.
            realmObjectSchema.add("filterList", RealmFieldType.LIST, realmSchema.get("FilterList"));
            return realmObjectSchema;
        }
        return realmSchema.get("NearByUsers");
    }

    /**
     * Checks that an existing file's NearByUsers table matches this class: the table exists, the
     * column count fits, user_id is the primary key, each field has the expected name, type and
     * nullability, and filterList links to FilterList. Any mismatch throws
     * RealmMigrationNeededException carrying the file path; on success the built column info is
     * returned.
     */
    public static NearByUsersColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_NearByUsers")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "The 'NearByUsers' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_NearByUsers");
        final long columnCount = table.getColumnCount();
        // Example: 21 columns fails outright; 23 columns passes with a debug log when
        // allowExtraColumns is true and fails otherwise; exactly 22 skips both branches.
        if (columnCount != 22) {
            if (columnCount < 22) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 22 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 22 but was %1$d", columnCount);
            } else {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 22 but was " + columnCount);
            }
        }
        // Name-to-type snapshot of every column present, extra ones included, so the checks below
        // find fields by name regardless of their position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so that the nullability tests below can use resolved
        // indices.
        final NearByUsersColumnInfo columnInfo = new NearByUsersColumnInfo(sharedRealm.getPath(), table);

        // A table with no primary key, or with the key on another column, needs migration.
        if (!table.hasPrimaryKey()) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'user_id' in existing Realm file. @PrimaryKey was added.");
        } else {
            // Compares column indices; the message reads the current key column's name to report
            // what the key moved from.
            if (table.getPrimaryKey() != columnInfo.user_idIndex) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field user_id");
            }
        }

        // Each field then gets the same three checks in order: present by name, of the expected
        // type, and nullable; the first failing condition decides which exception is thrown.
        // user_id also needs a search index.
        if (!columnTypes.containsKey("user_id")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'user_id' in existing Realm file.");
        }
        // The primary-key column must accept null, in step with the lookups elsewhere in this
        // class that search for a null key with findFirstNull.
        if (!table.isColumnNullable(columnInfo.user_idIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'user_id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The search-index check resolves the column again by name with getColumnIndex instead of
        // using columnInfo.
        if (!table.hasSearchIndex(table.getColumnIndex("user_id"))) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'user_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        // is_online must exist, have type STRING and be nullable; the two blocks below apply the
        // same rule to distance and profile_picture.
        if (!columnTypes.containsKey("is_online")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_online' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_online") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_online' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_onlineIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_online' is required. Either set @Required to field 'is_online' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("distance")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'distance' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("distance") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'distance' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.distanceIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'distance' is required. Either set @Required to field 'distance' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("profile_picture")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'profile_picture' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("profile_picture") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'profile_picture' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.profile_pictureIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'profile_picture' is required. Either set @Required to field 'profile_picture' or migrate using RealmObjectSchema.setNullable().");
        }
        // first_name, is_public and created_date are checked next, in the same order that
        // createRealmObjectSchema adds them.
        if (!columnTypes.containsKey("first_name")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'first_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("first_name") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'first_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.first_nameIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'first_name' is required. Either set @Required to field 'first_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_public")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_public' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_public") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_public' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_publicIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_public' is required. Either set @Required to field 'is_public' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("created_date")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'created_date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_date") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'created_date' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.created_dateIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'created_date' is required. Either set @Required to field 'created_date' or migrate using RealmObjectSchema.setNullable().");
        }
        // email, about, height and weight follow; each missing, mistyped or non-nullable column
        // stops validation at that field.
        if (!columnTypes.containsKey("email")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.emailIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("about")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'about' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("about") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'about' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.aboutIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'about' is required. Either set @Required to field 'about' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("height")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'height' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("height") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'height' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.heightIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'height' is required. Either set @Required to field 'height' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("weight")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'weight' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("weight") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'weight' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.weightIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'weight' is required. Either set @Required to field 'weight' or migrate using RealmObjectSchema.setNullable().");
        }
        // last_seen and is_favorite use the same presence, type and nullability tests.
        if (!columnTypes.containsKey("last_seen")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'last_seen' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("last_seen") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'last_seen' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.last_seenIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'last_seen' is required. Either set @Required to field 'last_seen' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_favorite")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_favorite' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_favorite") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_favorite' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_favoriteIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_favorite' is required. Either set @Required to field 'is_favorite' or migrate using RealmObjectSchema.setNullable().");
        }
        // The four coordinate columns are checked one by one; the current longitude is tested
        // before the current latitude, matching the schema order.
        if (!columnTypes.containsKey("registration_latitude")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'registration_latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("registration_latitude") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'registration_latitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.registration_latitudeIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'registration_latitude' is required. Either set @Required to field 'registration_latitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("registration_longitude")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'registration_longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("registration_longitude") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'registration_longitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.registration_longitudeIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'registration_longitude' is required. Either set @Required to field 'registration_longitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("current_longitude")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'current_longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("current_longitude") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'current_longitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.current_longitudeIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'current_longitude' is required. Either set @Required to field 'current_longitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("current_latitude")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'current_latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("current_latitude") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'current_latitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.current_latitudeIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'current_latitude' is required. Either set @Required to field 'current_latitude' or migrate using RealmObjectSchema.setNullable().");
        }
        // The three link_ columns and is_location_visible close the string checks.
        if (!columnTypes.containsKey("link_instagram")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'link_instagram' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("link_instagram") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'link_instagram' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.link_instagramIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'link_instagram' is required. Either set @Required to field 'link_instagram' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("link_facebook")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'link_facebook' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("link_facebook") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'link_facebook' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.link_facebookIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'link_facebook' is required. Either set @Required to field 'link_facebook' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("link_twitter")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'link_twitter' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("link_twitter") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'link_twitter' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.link_twitterIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'link_twitter' is required. Either set @Required to field 'link_twitter' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("is_location_visible")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'is_location_visible' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_location_visible") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'is_location_visible' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.is_location_visibleIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'is_location_visible' is required. Either set @Required to field 'is_location_visible' or migrate using RealmObjectSchema.setNullable().");
        }
        // The link column gets only presence and LIST-type checks; it has no nullability test.
        if (!columnTypes.containsKey("filterList")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'filterList'");
        }
        if (columnTypes.get("filterList") != RealmFieldType.LIST) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'FilterList' for field 'filterList'");
        }
        // The target class table must exist too, because the link column refers to it.
        if (!sharedRealm.hasTable("class_FilterList")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_FilterList' for field 'filterList'");
        }
        Table table_1 = sharedRealm.getTable("class_FilterList");
        // Compares the link column's actual target table with class_FilterList by schema, so a
        // link that points at a table of another shape is rejected.
        if (!table.getLinkTarget(columnInfo.filterListIndex).hasSameSchema(table_1)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'filterList': '" + table.getLinkTarget(columnInfo.filterListIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        // Reached only when every check above has passed.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list; its order matches the order in which
     * createRealmObjectSchema adds the columns.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns one JSON object into a managed NearByUsers. With update true, an existing row with the
     * same user_id is reused and overwritten key by key; otherwise, or when no row matches, a new
     * row is created and a missing user_id key is an error. Only keys present in the JSON are
     * written, so absent keys leave an existing row's values as they are.
     */
    @SuppressWarnings("cast")
    public static com.belvovia.ragsxxxapp.webservice.model.NearByUsers createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Lists the fields that construction must leave alone; at most filterList is added, hence
        // the capacity of 1.
        final List<String> excludeFields = new ArrayList<String>(1);
        com.belvovia.ragsxxxapp.webservice.model.NearByUsers obj = null;
        if (update) {
            Table table = realm.getTable(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A JSON null user_id is looked up with findFirstNull, any other value as a string
            // with findFirstString.
            if (json.isNull("user_id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("user_id"));
            }
            // On a match, the proxy is bound to that row by filling the object context,
            // constructing the proxy, and clearing the context in finally, so the context is
            // cleared even if construction throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class), false, Collections.<String> emptyList());
                    obj = new io.realm.NearByUsersRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the key.
        if (obj == null) {
            // filterList is kept out of construction-time defaults because the loop near the end
            // of this method fills it from the array.
            if (json.has("filterList")) {
                excludeFields.add("filterList");
            }
            // The key must be present, even if its value is null: a present null creates a row
            // with a null key, and a missing key throws.
            if (json.has("user_id")) {
                if (json.isNull("user_id")) {
                    obj = (io.realm.NearByUsersRealmProxy) realm.createObjectInternal(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.NearByUsersRealmProxy) realm.createObjectInternal(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class, json.getString("user_id"), true, excludeFields);
                }
            } else {
                // Thrown before any row is created for this object.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_id'.");
            }
        }
        // Every optional key below follows one rule: absent leaves the field alone, JSON null
        // stores null, and anything else is stored from json.getString.
        if (json.has("is_online")) {
            if (json.isNull("is_online")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$is_online(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$is_online((String) json.getString("is_online"));
            }
        }
        // distance is taken through getString, so a JSON number is stored in its text form rather
        // than rejected.
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$distance(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$distance((String) json.getString("distance"));
            }
        }
        if (json.has("profile_picture")) {
            if (json.isNull("profile_picture")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$profile_picture(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$profile_picture((String) json.getString("profile_picture"));
            }
        }
        if (json.has("first_name")) {
            if (json.isNull("first_name")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$first_name(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$first_name((String) json.getString("first_name"));
            }
        }
        if (json.has("is_public")) {
            if (json.isNull("is_public")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$is_public(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$is_public((String) json.getString("is_public"));
            }
        }
        if (json.has("created_date")) {
            if (json.isNull("created_date")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$created_date(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$created_date((String) json.getString("created_date"));
            }
        }
        // Each key is handled independently; the order of keys in the JSON does not affect the
        // result.
        if (json.has("email")) {
            if (json.isNull("email")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$email(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$email((String) json.getString("email"));
            }
        }
        if (json.has("about")) {
            if (json.isNull("about")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$about(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$about((String) json.getString("about"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$height(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$height((String) json.getString("height"));
            }
        }
        if (json.has("weight")) {
            if (json.isNull("weight")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$weight(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$weight((String) json.getString("weight"));
            }
        }
        if (json.has("last_seen")) {
            if (json.isNull("last_seen")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$last_seen(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$last_seen((String) json.getString("last_seen"));
            }
        }
        if (json.has("is_favorite")) {
            if (json.isNull("is_favorite")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$is_favorite(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$is_favorite((String) json.getString("is_favorite"));
            }
        }
        if (json.has("registration_latitude")) {
            if (json.isNull("registration_latitude")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$registration_latitude(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$registration_latitude((String) json.getString("registration_latitude"));
            }
        }
        if (json.has("registration_longitude")) {
            if (json.isNull("registration_longitude")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$registration_longitude(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$registration_longitude((String) json.getString("registration_longitude"));
            }
        }
        if (json.has("current_longitude")) {
            if (json.isNull("current_longitude")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$current_longitude(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$current_longitude((String) json.getString("current_longitude"));
            }
        }
        if (json.has("current_latitude")) {
            if (json.isNull("current_latitude")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$current_latitude(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$current_latitude((String) json.getString("current_latitude"));
            }
        }
        if (json.has("link_instagram")) {
            if (json.isNull("link_instagram")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$link_instagram(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$link_instagram((String) json.getString("link_instagram"));
            }
        }
        if (json.has("link_facebook")) {
            if (json.isNull("link_facebook")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$link_facebook(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$link_facebook((String) json.getString("link_facebook"));
            }
        }
        if (json.has("link_twitter")) {
            if (json.isNull("link_twitter")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$link_twitter(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$link_twitter((String) json.getString("link_twitter"));
            }
        }
        if (json.has("is_location_visible")) {
            if (json.isNull("is_location_visible")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$is_location_visible(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmSet$is_location_visible((String) json.getString("is_location_visible"));
            }
        }
        // filterList: a JSON null clears the links through the setter; an array replaces the list
        // contents, each element converted by FilterListRealmProxy with the same update flag.
        if (json.has("filterList")) {
            if (json.isNull("filterList")) {
                ((NearByUsersRealmProxyInterface) obj).realmSet$filterList(null);
            } else {
                ((NearByUsersRealmProxyInterface) obj).realmGet$filterList().clear();
                // The list was cleared on the line above, so the result holds only this array's
                // elements, in array order.
                JSONArray array = json.getJSONArray("filterList");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONArray and getJSONObject throw JSONException when the value is not an
                    // array or an element is not an object, so a malformed array stops the
                    // conversion partway.
                    JSONObject item = array.getJSONObject(i);
                    com.belvovia.ragsxxxapp.webservice.model.FilterList filterListObj = FilterListRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((NearByUsersRealmProxyInterface) obj).realmGet$filterList().add(filterListObj);
                }
            }
        }
        // obj is set on every path that reaches here, either from the matched row or from
        // createObjectInternal.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged NearByUsers and then copies it into the Realm with
     * copyToRealm. Unlike the JSONObject version, it never looks up an existing row, and it skips
     * unknown keys.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static com.belvovia.ragsxxxapp.webservice.model.NearByUsers createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether user_id appeared at all; its value may still be null.
        boolean jsonHasPrimaryKey = false;
        // Values are collected on an unmanaged instance first, so no row is written until the
        // whole object has been read.
        final com.belvovia.ragsxxxapp.webservice.model.NearByUsers obj = new com.belvovia.ragsxxxapp.webservice.model.NearByUsers();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("user_id")) {
                // A JSON null must be consumed with skipValue before the next nextName call, or
                // the reader would still be positioned on the null value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$user_id(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$user_id((String) reader.nextString());
                }
                // Set after either branch, so a null key still counts as present.
                jsonHasPrimaryKey = true;
            } else if (name.equals("is_online")) {
                // Each later key uses the same peek test: NULL is skipped and stored as null,
                // anything else is read with nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$is_online(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$is_online((String) reader.nextString());
                }
            } else if (name.equals("distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$distance(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$distance((String) reader.nextString());
                }
            } else if (name.equals("profile_picture")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$profile_picture(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$profile_picture((String) reader.nextString());
                }
            } else if (name.equals("first_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$first_name(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$first_name((String) reader.nextString());
                }
            } else if (name.equals("is_public")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$is_public(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$is_public((String) reader.nextString());
                }
            } else if (name.equals("created_date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$created_date(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$created_date((String) reader.nextString());
                }
            } else if (name.equals("email")) {
                // Only the keys named in this chain are mapped; matching is exact and
                // case-sensitive through String.equals.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$email(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$email((String) reader.nextString());
                }
            } else if (name.equals("about")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$about(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$about((String) reader.nextString());
                }
            } else if (name.equals("height")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$height(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$height((String) reader.nextString());
                }
            } else if (name.equals("weight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$weight(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$weight((String) reader.nextString());
                }
            } else if (name.equals("last_seen")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$last_seen(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$last_seen((String) reader.nextString());
                }
            } else if (name.equals("is_favorite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$is_favorite(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$is_favorite((String) reader.nextString());
                }
            } else if (name.equals("registration_latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$registration_latitude(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$registration_latitude((String) reader.nextString());
                }
            } else if (name.equals("registration_longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$registration_longitude(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$registration_longitude((String) reader.nextString());
                }
            } else if (name.equals("current_longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$current_longitude(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$current_longitude((String) reader.nextString());
                }
            } else if (name.equals("current_latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$current_latitude(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$current_latitude((String) reader.nextString());
                }
            } else if (name.equals("link_instagram")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$link_instagram(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$link_instagram((String) reader.nextString());
                }
            } else if (name.equals("link_facebook")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$link_facebook(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$link_facebook((String) reader.nextString());
                }
            } else if (name.equals("link_twitter")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$link_twitter(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$link_twitter((String) reader.nextString());
                }
            } else if (name.equals("is_location_visible")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$is_location_visible(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$is_location_visible((String) reader.nextString());
                }
            } else if (name.equals("filterList")) {
                // A JSON null sets filterList to null; an array installs a new empty RealmList and
                // fills it with elements parsed by FilterListRealmProxy, in stream order.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NearByUsersRealmProxyInterface) obj).realmSet$filterList(null);
                } else {
                    ((NearByUsersRealmProxyInterface) obj).realmSet$filterList(new RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList>());
                    // beginArray and endArray bracket the loop, so the reader finishes positioned
                    // after the array and the next key can be read.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.belvovia.ragsxxxapp.webservice.model.FilterList item = FilterListRealmProxy.createUsingJsonStream(realm, reader);
                        ((NearByUsersRealmProxyInterface) obj).realmGet$filterList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unrecognised keys are skipped value and all, so extra keys do not stop parsing.
                reader.skipValue();
            }
        }
        // The object is closed before the key check, so a malformed stream fails in the reader
        // before the missing-key error can be raised.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'user_id'.");
        }
        // The finished unmanaged object is written in one copyToRealm call; no lookup for an
        // existing row with this user_id is made here.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying an object into realm. It returns objects already managed in this
     * Realm file unchanged and returns an earlier copy from the cache. Otherwise it updates the
     * row with the same user_id, when update is true and such a row exists, or creates a new row
     * through copy.
     */
    public static com.belvovia.ragsxxxapp.webservice.model.NearByUsers copyOrUpdate(Realm realm, com.belvovia.ragsxxxapp.webservice.model.NearByUsers object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Objects managed by a Realm on another thread are refused; the test compares the two
        // Realms' threadId values.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object is already stored in this file, so no copy is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed counterparts for the whole copy, so shared
        // references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.belvovia.ragsxxxapp.webservice.model.NearByUsers) cachedRealmObject;
        } else {
            com.belvovia.ragsxxxapp.webservice.model.NearByUsers realmObject = null;
            // canUpdate starts out as the caller's flag and drops to false when no row matches,
            // which sends the call to copy.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((NearByUsersRealmProxyInterface) object).realmGet$user_id();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // The found row is wrapped in a new proxy through the set, construct and
                        // clear sequence, and the proxy is cached before update() runs, so
                        // references back to this object reuse it.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.NearByUsersRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                // Overwrites the non-key fields of the existing row with those of object.
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's user_id, copies each string field through the
     * setters, and then copies the filterList elements, reusing cached copies. A cache hit returns
     * the earlier copy without writing anything.
     */
    public static com.belvovia.ragsxxxapp.webservice.model.NearByUsers copy(Realm realm, com.belvovia.ragsxxxapp.webservice.model.NearByUsers newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.belvovia.ragsxxxapp.webservice.model.NearByUsers) cachedRealmObject;
        } else {
            // The primary key is supplied at creation because realmSet$user_id refuses changes
            // once construction has finished.
            com.belvovia.ragsxxxapp.webservice.model.NearByUsers realmObject = realm.createObjectInternal(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class, ((NearByUsersRealmProxyInterface) newObject).realmGet$user_id(), false, Collections.<String>emptyList());
            // The row is cached right after creation and before the fields and links are copied,
            // so any path through the graph that returns to newObject finds this row instead of
            // creating a second one.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$is_online(((NearByUsersRealmProxyInterface) newObject).realmGet$is_online());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$distance(((NearByUsersRealmProxyInterface) newObject).realmGet$distance());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$profile_picture(((NearByUsersRealmProxyInterface) newObject).realmGet$profile_picture());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$first_name(((NearByUsersRealmProxyInterface) newObject).realmGet$first_name());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$is_public(((NearByUsersRealmProxyInterface) newObject).realmGet$is_public());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$created_date(((NearByUsersRealmProxyInterface) newObject).realmGet$created_date());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$email(((NearByUsersRealmProxyInterface) newObject).realmGet$email());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$about(((NearByUsersRealmProxyInterface) newObject).realmGet$about());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$height(((NearByUsersRealmProxyInterface) newObject).realmGet$height());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$weight(((NearByUsersRealmProxyInterface) newObject).realmGet$weight());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$last_seen(((NearByUsersRealmProxyInterface) newObject).realmGet$last_seen());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$is_favorite(((NearByUsersRealmProxyInterface) newObject).realmGet$is_favorite());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$registration_latitude(((NearByUsersRealmProxyInterface) newObject).realmGet$registration_latitude());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$registration_longitude(((NearByUsersRealmProxyInterface) newObject).realmGet$registration_longitude());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$current_longitude(((NearByUsersRealmProxyInterface) newObject).realmGet$current_longitude());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$current_latitude(((NearByUsersRealmProxyInterface) newObject).realmGet$current_latitude());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$link_instagram(((NearByUsersRealmProxyInterface) newObject).realmGet$link_instagram());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$link_facebook(((NearByUsersRealmProxyInterface) newObject).realmGet$link_facebook());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$link_twitter(((NearByUsersRealmProxyInterface) newObject).realmGet$link_twitter());
            ((NearByUsersRealmProxyInterface) realmObject).realmSet$is_location_visible(((NearByUsersRealmProxyInterface) newObject).realmGet$is_location_visible());

            // A null list on the source leaves the new row's link list untouched.
            RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListList = ((NearByUsersRealmProxyInterface) newObject).realmGet$filterList();
            if (filterListList != null) {
                RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListRealmList = ((NearByUsersRealmProxyInterface) realmObject).realmGet$filterList();
                for (int i = 0; i < filterListList.size(); i++) {
                    // Elements already copied during this operation come from the cache; the cast
                    // assumes that the cached proxy is a FilterList.
                    com.belvovia.ragsxxxapp.webservice.model.FilterList filterListItem = (com.belvovia.ragsxxxapp.webservice.model.FilterList) cache.get(filterListList.get(i));
                    if (filterListItem != null) {
                        filterListRealmList.add(filterListItem);
                    } else {
                        // All other elements go through FilterListRealmProxy.copyOrUpdate with the
                        // same update flag and cache, and are appended in source order.
                        filterListRealmList.add(FilterListRealmProxy.copyOrUpdate(realm, filterListList.get(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes an object into the table through native calls without creating a proxy and returns
     * its row index. An object already stored in this Realm file returns its current row index. A
     * user_id that already has a row is treated as a duplicate.
     */
    public static long insert(Realm realm, com.belvovia.ragsxxxapp.webservice.model.NearByUsers object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
        // The native table pointer is read once and passed to every native call below.
        long tableNativePtr = table.getNativeTablePointer();
        NearByUsersColumnInfo columnInfo = (NearByUsersColumnInfo) realm.schema.getColumnInfo(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        // Held as Object so that the same variable feeds both the string lookup and
        // addEmptyRowWithPrimaryKey.
        Object primaryKeyValue = ((NearByUsersRealmProxyInterface) object).realmGet$user_id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Example: inserting two separate objects that both have user_id "7": the first finds no
        // row and adds one, and the second finds that row and reaches
        // Table.throwDuplicatePrimaryKeyException.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before its links are written, so later references to this object reuse
        // rowIndex.
        cache.put(object, rowIndex);
        String realmGet$is_online = ((NearByUsersRealmProxyInterface) object).realmGet$is_online();
        // Null values are skipped rather than written; the row has just been created, so those
        // columns keep what a new row holds. insertOrUpdate writes explicit nulls instead.
        if (realmGet$is_online != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_onlineIndex, rowIndex, realmGet$is_online, false);
        }
        String realmGet$distance = ((NearByUsersRealmProxyInterface) object).realmGet$distance();
        if (realmGet$distance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
        }
        String realmGet$profile_picture = ((NearByUsersRealmProxyInterface) object).realmGet$profile_picture();
        if (realmGet$profile_picture != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profile_pictureIndex, rowIndex, realmGet$profile_picture, false);
        }
        String realmGet$first_name = ((NearByUsersRealmProxyInterface) object).realmGet$first_name();
        if (realmGet$first_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.first_nameIndex, rowIndex, realmGet$first_name, false);
        }
        String realmGet$is_public = ((NearByUsersRealmProxyInterface) object).realmGet$is_public();
        if (realmGet$is_public != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_publicIndex, rowIndex, realmGet$is_public, false);
        }
        String realmGet$created_date = ((NearByUsersRealmProxyInterface) object).realmGet$created_date();
        if (realmGet$created_date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.created_dateIndex, rowIndex, realmGet$created_date, false);
        }
        String realmGet$email = ((NearByUsersRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
        }
        String realmGet$about = ((NearByUsersRealmProxyInterface) object).realmGet$about();
        if (realmGet$about != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aboutIndex, rowIndex, realmGet$about, false);
        }
        String realmGet$height = ((NearByUsersRealmProxyInterface) object).realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height, false);
        }
        String realmGet$weight = ((NearByUsersRealmProxyInterface) object).realmGet$weight();
        if (realmGet$weight != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weightIndex, rowIndex, realmGet$weight, false);
        }
        String realmGet$last_seen = ((NearByUsersRealmProxyInterface) object).realmGet$last_seen();
        if (realmGet$last_seen != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_seenIndex, rowIndex, realmGet$last_seen, false);
        }
        String realmGet$is_favorite = ((NearByUsersRealmProxyInterface) object).realmGet$is_favorite();
        if (realmGet$is_favorite != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_favoriteIndex, rowIndex, realmGet$is_favorite, false);
        }
        String realmGet$registration_latitude = ((NearByUsersRealmProxyInterface) object).realmGet$registration_latitude();
        if (realmGet$registration_latitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.registration_latitudeIndex, rowIndex, realmGet$registration_latitude, false);
        }
        String realmGet$registration_longitude = ((NearByUsersRealmProxyInterface) object).realmGet$registration_longitude();
        if (realmGet$registration_longitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.registration_longitudeIndex, rowIndex, realmGet$registration_longitude, false);
        }
        String realmGet$current_longitude = ((NearByUsersRealmProxyInterface) object).realmGet$current_longitude();
        if (realmGet$current_longitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.current_longitudeIndex, rowIndex, realmGet$current_longitude, false);
        }
        String realmGet$current_latitude = ((NearByUsersRealmProxyInterface) object).realmGet$current_latitude();
        if (realmGet$current_latitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.current_latitudeIndex, rowIndex, realmGet$current_latitude, false);
        }
        String realmGet$link_instagram = ((NearByUsersRealmProxyInterface) object).realmGet$link_instagram();
        if (realmGet$link_instagram != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.link_instagramIndex, rowIndex, realmGet$link_instagram, false);
        }
        String realmGet$link_facebook = ((NearByUsersRealmProxyInterface) object).realmGet$link_facebook();
        if (realmGet$link_facebook != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.link_facebookIndex, rowIndex, realmGet$link_facebook, false);
        }
        String realmGet$link_twitter = ((NearByUsersRealmProxyInterface) object).realmGet$link_twitter();
        if (realmGet$link_twitter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.link_twitterIndex, rowIndex, realmGet$link_twitter, false);
        }
        String realmGet$is_location_visible = ((NearByUsersRealmProxyInterface) object).realmGet$is_location_visible();
        if (realmGet$is_location_visible != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_location_visibleIndex, rowIndex, realmGet$is_location_visible, false);
        }

        RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListList = ((NearByUsersRealmProxyInterface) object).realmGet$filterList();
        // The link view pointer is fetched once per object; each element's row index comes from
        // the cache or from a recursive FilterListRealmProxy.insert.
        if (filterListList != null) {
            long filterListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.filterListIndex, rowIndex);
            for (com.belvovia.ragsxxxapp.webservice.model.FilterList filterListItem : filterListList) {
                Long cacheItemIndexfilterList = cache.get(filterListItem);
                if (cacheItemIndexfilterList == null) {
                    cacheItemIndexfilterList = FilterListRealmProxy.insert(realm, filterListItem, cache);
                }
                // Links are appended in list order, and an element that appears twice is linked
                // twice.
                LinkView.nativeAdd(filterListNativeLinkViewPtr, cacheItemIndexfilterList);
            }
        }
        return rowIndex;
    }

    /**
     * Does the same per-object work as the single insert, but the table, pointer, column info and
     * key index are fetched once for the whole iterator. Objects already in cache are skipped, so
     * an object repeated in the iterator is written once.
     */
    public static void insert(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
        long tableNativePtr = table.getNativeTablePointer();
        NearByUsersColumnInfo columnInfo = (NearByUsersColumnInfo) realm.schema.getColumnInfo(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.belvovia.ragsxxxapp.webservice.model.NearByUsers object = null;
        while (objects.hasNext()) {
            object = (com.belvovia.ragsxxxapp.webservice.model.NearByUsers) objects.next();
            if(!cache.containsKey(object)) {
                // Objects already stored in this Realm file are only recorded in the cache with
                // their row index, so links written for later objects can point at them.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((NearByUsersRealmProxyInterface) object).realmGet$user_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    // An existing key, including one added earlier in this same batch, reaches
                    // throwDuplicatePrimaryKeyException.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$is_online = ((NearByUsersRealmProxyInterface) object).realmGet$is_online();
                if (realmGet$is_online != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_onlineIndex, rowIndex, realmGet$is_online, false);
                }
                String realmGet$distance = ((NearByUsersRealmProxyInterface) object).realmGet$distance();
                if (realmGet$distance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
                }
                String realmGet$profile_picture = ((NearByUsersRealmProxyInterface) object).realmGet$profile_picture();
                if (realmGet$profile_picture != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.profile_pictureIndex, rowIndex, realmGet$profile_picture, false);
                }
                String realmGet$first_name = ((NearByUsersRealmProxyInterface) object).realmGet$first_name();
                if (realmGet$first_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.first_nameIndex, rowIndex, realmGet$first_name, false);
                }
                String realmGet$is_public = ((NearByUsersRealmProxyInterface) object).realmGet$is_public();
                if (realmGet$is_public != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_publicIndex, rowIndex, realmGet$is_public, false);
                }
                String realmGet$created_date = ((NearByUsersRealmProxyInterface) object).realmGet$created_date();
                if (realmGet$created_date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.created_dateIndex, rowIndex, realmGet$created_date, false);
                }
                String realmGet$email = ((NearByUsersRealmProxyInterface) object).realmGet$email();
                if (realmGet$email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
                }
                String realmGet$about = ((NearByUsersRealmProxyInterface) object).realmGet$about();
                if (realmGet$about != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aboutIndex, rowIndex, realmGet$about, false);
                }
                String realmGet$height = ((NearByUsersRealmProxyInterface) object).realmGet$height();
                if (realmGet$height != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height, false);
                }
                String realmGet$weight = ((NearByUsersRealmProxyInterface) object).realmGet$weight();
                if (realmGet$weight != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.weightIndex, rowIndex, realmGet$weight, false);
                }
                String realmGet$last_seen = ((NearByUsersRealmProxyInterface) object).realmGet$last_seen();
                if (realmGet$last_seen != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_seenIndex, rowIndex, realmGet$last_seen, false);
                }
                String realmGet$is_favorite = ((NearByUsersRealmProxyInterface) object).realmGet$is_favorite();
                if (realmGet$is_favorite != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_favoriteIndex, rowIndex, realmGet$is_favorite, false);
                }
                String realmGet$registration_latitude = ((NearByUsersRealmProxyInterface) object).realmGet$registration_latitude();
                if (realmGet$registration_latitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.registration_latitudeIndex, rowIndex, realmGet$registration_latitude, false);
                }
                String realmGet$registration_longitude = ((NearByUsersRealmProxyInterface) object).realmGet$registration_longitude();
                if (realmGet$registration_longitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.registration_longitudeIndex, rowIndex, realmGet$registration_longitude, false);
                }
                String realmGet$current_longitude = ((NearByUsersRealmProxyInterface) object).realmGet$current_longitude();
                if (realmGet$current_longitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.current_longitudeIndex, rowIndex, realmGet$current_longitude, false);
                }
                String realmGet$current_latitude = ((NearByUsersRealmProxyInterface) object).realmGet$current_latitude();
                if (realmGet$current_latitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.current_latitudeIndex, rowIndex, realmGet$current_latitude, false);
                }
                String realmGet$link_instagram = ((NearByUsersRealmProxyInterface) object).realmGet$link_instagram();
                if (realmGet$link_instagram != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.link_instagramIndex, rowIndex, realmGet$link_instagram, false);
                }
                String realmGet$link_facebook = ((NearByUsersRealmProxyInterface) object).realmGet$link_facebook();
                if (realmGet$link_facebook != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.link_facebookIndex, rowIndex, realmGet$link_facebook, false);
                }
                String realmGet$link_twitter = ((NearByUsersRealmProxyInterface) object).realmGet$link_twitter();
                if (realmGet$link_twitter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.link_twitterIndex, rowIndex, realmGet$link_twitter, false);
                }
                String realmGet$is_location_visible = ((NearByUsersRealmProxyInterface) object).realmGet$is_location_visible();
                if (realmGet$is_location_visible != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_location_visibleIndex, rowIndex, realmGet$is_location_visible, false);
                }

                RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListList = ((NearByUsersRealmProxyInterface) object).realmGet$filterList();
                // As in the single insert, a null list writes no links, and elements are resolved
                // through the shared cache so that objects already written in this batch are not
                // inserted again.
                if (filterListList != null) {
                    long filterListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.filterListIndex, rowIndex);
                    for (com.belvovia.ragsxxxapp.webservice.model.FilterList filterListItem : filterListList) {
                        Long cacheItemIndexfilterList = cache.get(filterListItem);
                        if (cacheItemIndexfilterList == null) {
                            cacheItemIndexfilterList = FilterListRealmProxy.insert(realm, filterListItem, cache);
                        }
                        LinkView.nativeAdd(filterListNativeLinkViewPtr, cacheItemIndexfilterList);
                    }
                }
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same user_id is reused, every string
     * column is overwritten (nulls included), and the link list is rebuilt from scratch.
     */
    public static long insertOrUpdate(Realm realm, com.belvovia.ragsxxxapp.webservice.model.NearByUsers object, Map<RealmModel,Long> cache) {
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
        long tableNativePtr = table.getNativeTablePointer();
        NearByUsersColumnInfo columnInfo = (NearByUsersColumnInfo) realm.schema.getColumnInfo(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((NearByUsersRealmProxyInterface) object).realmGet$user_id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // There is no duplicate error here: a matching row becomes the target of the writes.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        String realmGet$is_online = ((NearByUsersRealmProxyInterface) object).realmGet$is_online();
        if (realmGet$is_online != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_onlineIndex, rowIndex, realmGet$is_online, false);
        } else {
            // Writing null explicitly is what lets an update clear a value that the existing row
            // held.
            Table.nativeSetNull(tableNativePtr, columnInfo.is_onlineIndex, rowIndex, false);
        }
        String realmGet$distance = ((NearByUsersRealmProxyInterface) object).realmGet$distance();
        if (realmGet$distance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceIndex, rowIndex, false);
        }
        String realmGet$profile_picture = ((NearByUsersRealmProxyInterface) object).realmGet$profile_picture();
        if (realmGet$profile_picture != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profile_pictureIndex, rowIndex, realmGet$profile_picture, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profile_pictureIndex, rowIndex, false);
        }
        String realmGet$first_name = ((NearByUsersRealmProxyInterface) object).realmGet$first_name();
        if (realmGet$first_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.first_nameIndex, rowIndex, realmGet$first_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.first_nameIndex, rowIndex, false);
        }
        String realmGet$is_public = ((NearByUsersRealmProxyInterface) object).realmGet$is_public();
        if (realmGet$is_public != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_publicIndex, rowIndex, realmGet$is_public, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_publicIndex, rowIndex, false);
        }
        String realmGet$created_date = ((NearByUsersRealmProxyInterface) object).realmGet$created_date();
        if (realmGet$created_date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.created_dateIndex, rowIndex, realmGet$created_date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.created_dateIndex, rowIndex, false);
        }
        String realmGet$email = ((NearByUsersRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
        }
        String realmGet$about = ((NearByUsersRealmProxyInterface) object).realmGet$about();
        if (realmGet$about != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aboutIndex, rowIndex, realmGet$about, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aboutIndex, rowIndex, false);
        }
        String realmGet$height = ((NearByUsersRealmProxyInterface) object).realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.heightIndex, rowIndex, false);
        }
        String realmGet$weight = ((NearByUsersRealmProxyInterface) object).realmGet$weight();
        if (realmGet$weight != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weightIndex, rowIndex, realmGet$weight, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weightIndex, rowIndex, false);
        }
        String realmGet$last_seen = ((NearByUsersRealmProxyInterface) object).realmGet$last_seen();
        if (realmGet$last_seen != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.last_seenIndex, rowIndex, realmGet$last_seen, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.last_seenIndex, rowIndex, false);
        }
        String realmGet$is_favorite = ((NearByUsersRealmProxyInterface) object).realmGet$is_favorite();
        if (realmGet$is_favorite != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_favoriteIndex, rowIndex, realmGet$is_favorite, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_favoriteIndex, rowIndex, false);
        }
        String realmGet$registration_latitude = ((NearByUsersRealmProxyInterface) object).realmGet$registration_latitude();
        if (realmGet$registration_latitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.registration_latitudeIndex, rowIndex, realmGet$registration_latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.registration_latitudeIndex, rowIndex, false);
        }
        String realmGet$registration_longitude = ((NearByUsersRealmProxyInterface) object).realmGet$registration_longitude();
        if (realmGet$registration_longitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.registration_longitudeIndex, rowIndex, realmGet$registration_longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.registration_longitudeIndex, rowIndex, false);
        }
        String realmGet$current_longitude = ((NearByUsersRealmProxyInterface) object).realmGet$current_longitude();
        if (realmGet$current_longitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.current_longitudeIndex, rowIndex, realmGet$current_longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.current_longitudeIndex, rowIndex, false);
        }
        String realmGet$current_latitude = ((NearByUsersRealmProxyInterface) object).realmGet$current_latitude();
        if (realmGet$current_latitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.current_latitudeIndex, rowIndex, realmGet$current_latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.current_latitudeIndex, rowIndex, false);
        }
        String realmGet$link_instagram = ((NearByUsersRealmProxyInterface) object).realmGet$link_instagram();
        if (realmGet$link_instagram != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.link_instagramIndex, rowIndex, realmGet$link_instagram, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.link_instagramIndex, rowIndex, false);
        }
        String realmGet$link_facebook = ((NearByUsersRealmProxyInterface) object).realmGet$link_facebook();
        if (realmGet$link_facebook != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.link_facebookIndex, rowIndex, realmGet$link_facebook, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.link_facebookIndex, rowIndex, false);
        }
        String realmGet$link_twitter = ((NearByUsersRealmProxyInterface) object).realmGet$link_twitter();
        if (realmGet$link_twitter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.link_twitterIndex, rowIndex, realmGet$link_twitter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.link_twitterIndex, rowIndex, false);
        }
        String realmGet$is_location_visible = ((NearByUsersRealmProxyInterface) object).realmGet$is_location_visible();
        if (realmGet$is_location_visible != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.is_location_visibleIndex, rowIndex, realmGet$is_location_visible, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.is_location_visibleIndex, rowIndex, false);
        }
        // The link list is cleared even when the source list is null, so a null filterList leaves
        // the row with no links.
        long filterListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.filterListIndex, rowIndex);
        LinkView.nativeClear(filterListNativeLinkViewPtr);
        RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListList = ((NearByUsersRealmProxyInterface) object).realmGet$filterList();
        if (filterListList != null) {
            for (com.belvovia.ragsxxxapp.webservice.model.FilterList filterListItem : filterListList) {
                Long cacheItemIndexfilterList = cache.get(filterListItem);
                if (cacheItemIndexfilterList == null) {
                    // Elements not yet in the cache go through FilterListRealmProxy.insertOrUpdate
                    // with the same cache.
                    cacheItemIndexfilterList = FilterListRealmProxy.insertOrUpdate(realm, filterListItem, cache);
                } 
                LinkView.nativeAdd(filterListNativeLinkViewPtr, cacheItemIndexfilterList);
            }
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate with the table lookups moved out of the loop. An object
     * already in cache is not written again, so repeats within one call do not overwrite each
     * other.
     */
    public static void insertOrUpdate(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
        long tableNativePtr = table.getNativeTablePointer();
        NearByUsersColumnInfo columnInfo = (NearByUsersColumnInfo) realm.schema.getColumnInfo(com.belvovia.ragsxxxapp.webservice.model.NearByUsers.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.belvovia.ragsxxxapp.webservice.model.NearByUsers object = null;
        while (objects.hasNext()) {
            object = (com.belvovia.ragsxxxapp.webservice.model.NearByUsers) objects.next();
            if(!cache.containsKey(object)) {
                // Objects already stored in this Realm file are only cached; their rows are left
                // as they are.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((NearByUsersRealmProxyInterface) object).realmGet$user_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, rowIndex);
                String realmGet$is_online = ((NearByUsersRealmProxyInterface) object).realmGet$is_online();
                if (realmGet$is_online != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_onlineIndex, rowIndex, realmGet$is_online, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_onlineIndex, rowIndex, false);
                }
                String realmGet$distance = ((NearByUsersRealmProxyInterface) object).realmGet$distance();
                if (realmGet$distance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.distanceIndex, rowIndex, false);
                }
                String realmGet$profile_picture = ((NearByUsersRealmProxyInterface) object).realmGet$profile_picture();
                if (realmGet$profile_picture != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.profile_pictureIndex, rowIndex, realmGet$profile_picture, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.profile_pictureIndex, rowIndex, false);
                }
                String realmGet$first_name = ((NearByUsersRealmProxyInterface) object).realmGet$first_name();
                if (realmGet$first_name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.first_nameIndex, rowIndex, realmGet$first_name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.first_nameIndex, rowIndex, false);
                }
                String realmGet$is_public = ((NearByUsersRealmProxyInterface) object).realmGet$is_public();
                if (realmGet$is_public != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_publicIndex, rowIndex, realmGet$is_public, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_publicIndex, rowIndex, false);
                }
                String realmGet$created_date = ((NearByUsersRealmProxyInterface) object).realmGet$created_date();
                if (realmGet$created_date != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.created_dateIndex, rowIndex, realmGet$created_date, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.created_dateIndex, rowIndex, false);
                }
                String realmGet$email = ((NearByUsersRealmProxyInterface) object).realmGet$email();
                if (realmGet$email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
                }
                String realmGet$about = ((NearByUsersRealmProxyInterface) object).realmGet$about();
                if (realmGet$about != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aboutIndex, rowIndex, realmGet$about, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.aboutIndex, rowIndex, false);
                }
                String realmGet$height = ((NearByUsersRealmProxyInterface) object).realmGet$height();
                if (realmGet$height != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.heightIndex, rowIndex, false);
                }
                String realmGet$weight = ((NearByUsersRealmProxyInterface) object).realmGet$weight();
                if (realmGet$weight != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.weightIndex, rowIndex, realmGet$weight, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.weightIndex, rowIndex, false);
                }
                String realmGet$last_seen = ((NearByUsersRealmProxyInterface) object).realmGet$last_seen();
                if (realmGet$last_seen != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.last_seenIndex, rowIndex, realmGet$last_seen, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.last_seenIndex, rowIndex, false);
                }
                String realmGet$is_favorite = ((NearByUsersRealmProxyInterface) object).realmGet$is_favorite();
                if (realmGet$is_favorite != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_favoriteIndex, rowIndex, realmGet$is_favorite, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_favoriteIndex, rowIndex, false);
                }
                String realmGet$registration_latitude = ((NearByUsersRealmProxyInterface) object).realmGet$registration_latitude();
                if (realmGet$registration_latitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.registration_latitudeIndex, rowIndex, realmGet$registration_latitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.registration_latitudeIndex, rowIndex, false);
                }
                String realmGet$registration_longitude = ((NearByUsersRealmProxyInterface) object).realmGet$registration_longitude();
                if (realmGet$registration_longitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.registration_longitudeIndex, rowIndex, realmGet$registration_longitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.registration_longitudeIndex, rowIndex, false);
                }
                String realmGet$current_longitude = ((NearByUsersRealmProxyInterface) object).realmGet$current_longitude();
                if (realmGet$current_longitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.current_longitudeIndex, rowIndex, realmGet$current_longitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.current_longitudeIndex, rowIndex, false);
                }
                String realmGet$current_latitude = ((NearByUsersRealmProxyInterface) object).realmGet$current_latitude();
                if (realmGet$current_latitude != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.current_latitudeIndex, rowIndex, realmGet$current_latitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.current_latitudeIndex, rowIndex, false);
                }
                String realmGet$link_instagram = ((NearByUsersRealmProxyInterface) object).realmGet$link_instagram();
                if (realmGet$link_instagram != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.link_instagramIndex, rowIndex, realmGet$link_instagram, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.link_instagramIndex, rowIndex, false);
                }
                String realmGet$link_facebook = ((NearByUsersRealmProxyInterface) object).realmGet$link_facebook();
                if (realmGet$link_facebook != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.link_facebookIndex, rowIndex, realmGet$link_facebook, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.link_facebookIndex, rowIndex, false);
                }
                String realmGet$link_twitter = ((NearByUsersRealmProxyInterface) object).realmGet$link_twitter();
                if (realmGet$link_twitter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.link_twitterIndex, rowIndex, realmGet$link_twitter, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.link_twitterIndex, rowIndex, false);
                }
                String realmGet$is_location_visible = ((NearByUsersRealmProxyInterface) object).realmGet$is_location_visible();
                if (realmGet$is_location_visible != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.is_location_visibleIndex, rowIndex, realmGet$is_location_visible, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.is_location_visibleIndex, rowIndex, false);
                }
                // Each object's link list is cleared and refilled, so the row ends up with exactly
                // the source list's elements.
                long filterListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.filterListIndex, rowIndex);
                LinkView.nativeClear(filterListNativeLinkViewPtr);
                RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListList = ((NearByUsersRealmProxyInterface) object).realmGet$filterList();
                if (filterListList != null) {
                    for (com.belvovia.ragsxxxapp.webservice.model.FilterList filterListItem : filterListList) {
                        Long cacheItemIndexfilterList = cache.get(filterListItem);
                        if (cacheItemIndexfilterList == null) {
                            cacheItemIndexfilterList = FilterListRealmProxy.insertOrUpdate(realm, filterListItem, cache);
                        } 
                        LinkView.nativeAdd(filterListNativeLinkViewPtr, cacheItemIndexfilterList);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject and follows filterList down to maxDepth. cache maps
     * each managed object to its copy and the shallowest depth it was copied at, so an object
     * reached by several paths is copied once but filled as deeply as the shallowest path allows.
     */
    public static com.belvovia.ragsxxxapp.webservice.model.NearByUsers createDetachedCopy(com.belvovia.ragsxxxapp.webservice.model.NearByUsers realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the top object is copied with filterList null; with maxDepth 1
        // its FilterList elements are copied at depth 1, where they in turn reach the limit.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.belvovia.ragsxxxapp.webservice.model.NearByUsers standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.belvovia.ragsxxxapp.webservice.model.NearByUsers)cachedObject.object;
            }
            standaloneObject = (com.belvovia.ragsxxxapp.webservice.model.NearByUsers)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.belvovia.ragsxxxapp.webservice.model.NearByUsers();
            // The copy is cached before its fields are filled, so references back to this object
            // end at the cached copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$user_id(((NearByUsersRealmProxyInterface) realmObject).realmGet$user_id());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$is_online(((NearByUsersRealmProxyInterface) realmObject).realmGet$is_online());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$distance(((NearByUsersRealmProxyInterface) realmObject).realmGet$distance());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$profile_picture(((NearByUsersRealmProxyInterface) realmObject).realmGet$profile_picture());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$first_name(((NearByUsersRealmProxyInterface) realmObject).realmGet$first_name());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$is_public(((NearByUsersRealmProxyInterface) realmObject).realmGet$is_public());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$created_date(((NearByUsersRealmProxyInterface) realmObject).realmGet$created_date());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$email(((NearByUsersRealmProxyInterface) realmObject).realmGet$email());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$about(((NearByUsersRealmProxyInterface) realmObject).realmGet$about());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$height(((NearByUsersRealmProxyInterface) realmObject).realmGet$height());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$weight(((NearByUsersRealmProxyInterface) realmObject).realmGet$weight());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$last_seen(((NearByUsersRealmProxyInterface) realmObject).realmGet$last_seen());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$is_favorite(((NearByUsersRealmProxyInterface) realmObject).realmGet$is_favorite());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$registration_latitude(((NearByUsersRealmProxyInterface) realmObject).realmGet$registration_latitude());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$registration_longitude(((NearByUsersRealmProxyInterface) realmObject).realmGet$registration_longitude());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$current_longitude(((NearByUsersRealmProxyInterface) realmObject).realmGet$current_longitude());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$current_latitude(((NearByUsersRealmProxyInterface) realmObject).realmGet$current_latitude());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$link_instagram(((NearByUsersRealmProxyInterface) realmObject).realmGet$link_instagram());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$link_facebook(((NearByUsersRealmProxyInterface) realmObject).realmGet$link_facebook());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$link_twitter(((NearByUsersRealmProxyInterface) realmObject).realmGet$link_twitter());
        ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$is_location_visible(((NearByUsersRealmProxyInterface) realmObject).realmGet$is_location_visible());
        // At the depth limit filterList is set to null, not to an empty list.
        if (currentDepth == maxDepth) {
            ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$filterList(null);
        } else {
            RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> managedfilterListList = ((NearByUsersRealmProxyInterface) realmObject).realmGet$filterList();
            // The unmanaged list is attached first and filled afterwards through the same
            // instance.
            RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> standalonefilterListList = new RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList>();
            ((NearByUsersRealmProxyInterface) standaloneObject).realmSet$filterList(standalonefilterListList);
            // nextDepth never exceeds maxDepth here, because this branch runs only when
            // currentDepth is below maxDepth.
            int nextDepth = currentDepth + 1;
            int size = managedfilterListList.size();
            for (int i = 0; i < size; i++) {
                com.belvovia.ragsxxxapp.webservice.model.FilterList item = FilterListRealmProxy.createDetachedCopy(managedfilterListList.get(i), nextDepth, maxDepth, cache);
                standalonefilterListList.add(item);
            }
        }
        return standaloneObject;
    }

    /**
     * Copies every non-key field from newObject onto the existing managed row through the setters
     * and then rebuilds filterList. The primary key is left alone, since realmObject was found by
     * it and its setter would throw.
     */
    static com.belvovia.ragsxxxapp.webservice.model.NearByUsers update(Realm realm, com.belvovia.ragsxxxapp.webservice.model.NearByUsers realmObject, com.belvovia.ragsxxxapp.webservice.model.NearByUsers newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$is_online(((NearByUsersRealmProxyInterface) newObject).realmGet$is_online());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$distance(((NearByUsersRealmProxyInterface) newObject).realmGet$distance());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$profile_picture(((NearByUsersRealmProxyInterface) newObject).realmGet$profile_picture());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$first_name(((NearByUsersRealmProxyInterface) newObject).realmGet$first_name());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$is_public(((NearByUsersRealmProxyInterface) newObject).realmGet$is_public());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$created_date(((NearByUsersRealmProxyInterface) newObject).realmGet$created_date());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$email(((NearByUsersRealmProxyInterface) newObject).realmGet$email());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$about(((NearByUsersRealmProxyInterface) newObject).realmGet$about());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$height(((NearByUsersRealmProxyInterface) newObject).realmGet$height());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$weight(((NearByUsersRealmProxyInterface) newObject).realmGet$weight());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$last_seen(((NearByUsersRealmProxyInterface) newObject).realmGet$last_seen());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$is_favorite(((NearByUsersRealmProxyInterface) newObject).realmGet$is_favorite());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$registration_latitude(((NearByUsersRealmProxyInterface) newObject).realmGet$registration_latitude());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$registration_longitude(((NearByUsersRealmProxyInterface) newObject).realmGet$registration_longitude());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$current_longitude(((NearByUsersRealmProxyInterface) newObject).realmGet$current_longitude());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$current_latitude(((NearByUsersRealmProxyInterface) newObject).realmGet$current_latitude());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$link_instagram(((NearByUsersRealmProxyInterface) newObject).realmGet$link_instagram());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$link_facebook(((NearByUsersRealmProxyInterface) newObject).realmGet$link_facebook());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$link_twitter(((NearByUsersRealmProxyInterface) newObject).realmGet$link_twitter());
        ((NearByUsersRealmProxyInterface) realmObject).realmSet$is_location_visible(((NearByUsersRealmProxyInterface) newObject).realmGet$is_location_visible());
        RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListList = ((NearByUsersRealmProxyInterface) newObject).realmGet$filterList();
        RealmList<com.belvovia.ragsxxxapp.webservice.model.FilterList> filterListRealmList = ((NearByUsersRealmProxyInterface) realmObject).realmGet$filterList();
        // Cleared first so the row ends with exactly newObject's elements; a null source list
        // leaves the row with no links.
        filterListRealmList.clear();
        if (filterListList != null) {
            for (int i = 0; i < filterListList.size(); i++) {
                com.belvovia.ragsxxxapp.webservice.model.FilterList filterListItem = (com.belvovia.ragsxxxapp.webservice.model.FilterList) cache.get(filterListList.get(i));
                if (filterListItem != null) {
                    filterListRealmList.add(filterListItem);
                } else {
                    // Uncached elements are copied with update true whatever the caller passed,
                    // since this method is reached only from copyOrUpdate when update holds and a
                    // row matched.
                    filterListRealmList.add(FilterListRealmProxy.copyOrUpdate(realm, filterListList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Formats every field as {name:value}, separated by commas inside "NearByUsers = [ ]"; an
     * invalid object prints only "Invalid object", so no accessor is called on it.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NearByUsers = [");
        stringBuilder.append("{user_id:");
        // Each getter runs twice per field, once for the null test and once to append; a null
        // value prints as the text null.
        stringBuilder.append(realmGet$user_id() != null ? realmGet$user_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_online:");
        stringBuilder.append(realmGet$is_online() != null ? realmGet$is_online() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance() != null ? realmGet$distance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{profile_picture:");
        stringBuilder.append(realmGet$profile_picture() != null ? realmGet$profile_picture() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{first_name:");
        stringBuilder.append(realmGet$first_name() != null ? realmGet$first_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_public:");
        stringBuilder.append(realmGet$is_public() != null ? realmGet$is_public() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_date:");
        stringBuilder.append(realmGet$created_date() != null ? realmGet$created_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{about:");
        stringBuilder.append(realmGet$about() != null ? realmGet$about() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(realmGet$height() != null ? realmGet$height() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weight:");
        stringBuilder.append(realmGet$weight() != null ? realmGet$weight() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last_seen:");
        stringBuilder.append(realmGet$last_seen() != null ? realmGet$last_seen() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_favorite:");
        stringBuilder.append(realmGet$is_favorite() != null ? realmGet$is_favorite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{registration_latitude:");
        stringBuilder.append(realmGet$registration_latitude() != null ? realmGet$registration_latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{registration_longitude:");
        stringBuilder.append(realmGet$registration_longitude() != null ? realmGet$registration_longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{current_longitude:");
        stringBuilder.append(realmGet$current_longitude() != null ? realmGet$current_longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{current_latitude:");
        stringBuilder.append(realmGet$current_latitude() != null ? realmGet$current_latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{link_instagram:");
        stringBuilder.append(realmGet$link_instagram() != null ? realmGet$link_instagram() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{link_facebook:");
        stringBuilder.append(realmGet$link_facebook() != null ? realmGet$link_facebook() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{link_twitter:");
        stringBuilder.append(realmGet$link_twitter() != null ? realmGet$link_twitter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_location_visible:");
        stringBuilder.append(realmGet$is_location_visible() != null ? realmGet$is_location_visible() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filterList:");
        // The list is summarised by its size only, for example RealmList<FilterList>[3], so its
        // elements are not printed.
        stringBuilder.append("RealmList<FilterList>[").append(realmGet$filterList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding so that the static helpers can compare Realms and read other proxies'
     * row indices.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index, the same three parts that equals
     * compares, so equal proxies hash alike. The row index is folded to 32 bits by XOR-ing its
     * high and low halves; for row 5 that term is 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        // A null path or table name contributes 0 to the hash.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same row index of the
     * same table in the same Realm file; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects unmanaged NearByUsers instances and proxies of other
        // classes.
        if (o == null || getClass() != o.getClass()) return false;

        NearByUsersRealmProxy aNearByUsers = (NearByUsersRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aNearByUsers.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNearByUsers.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file and table with a different row index gives false.
        if (proxyState.getRow$realm().getIndex() != aNearByUsers.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Name of the underlying table; validateTable looks up the same name.
     */
    public static String getTableName() {
        return "class_NearByUsers";
    }

}
