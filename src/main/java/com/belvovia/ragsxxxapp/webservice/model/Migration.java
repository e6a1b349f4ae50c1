/*
 * Upgrades a stored Realm schema step by step from the version it was written with. Each block
 * checks oldVersion, changes the schema and then increments oldVersion, so the blocks run in order
 * and a database at version 0 passes through every later block in one call. The blocks add columns
 * with defaults for existing rows, create new classes with their primary keys, and drop last_name
 * columns from three classes.
 */
package com.belvovia.ragsxxxapp.webservice.model;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // access the Realm schema

        RealmSchema schema = realm.getSchema();

        // update the schema
        if (oldVersion == 0) {

            // A newly added column holds no value on existing rows, so the transform visits each
            // existing SocketChatModel row and sets expire_date to a string.
            schema.get("SocketChatModel")
                    .addField("expire_date", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.set("expire_date", "");
                        }
                    });

            // Existing categories start as not premium, with is_premium set to "0", the same
            // default that SubCategory receives below.
            schema.get("FilterList")
                    .addField("is_premium", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.set("is_premium", "0");
                        }
                    });

            schema.get("SubCategory")
                    .addField("is_premium", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.set("is_premium", "0");
                        }
                    });

            // Incrementing here, instead of returning, is what lets the next block run in the same
            // call.
            oldVersion++;
        }


        if (oldVersion == 1) {

            // UserCounters uses count_type as its primary key, so only one counter row per count
            // type can be stored, whatever its user_id.
            schema.create("UserCounters")
                    .addField("count_id", String.class)
                    .addField("user_id", String.class)
                    .addField("count_type", String.class)
                    .addField("count_value", String.class)
                    .addField("created_date", String.class)
                    .addField("modified_date", String.class)
                    .addField("is_delete", String.class)
                    .addPrimaryKey("count_type")
                    .transform(new RealmObjectSchema.Function() {
                        // The class has just been created and holds no rows, so this function has
                        // nothing to visit and is left empty; the same holds for the other newly
                        // created classes.
                        @Override
                        public void apply(DynamicRealmObject obj) {

                        }
                    });



            // Profile views are keyed by view_id, so the same pair of user_id and friend_id can
            // appear in several rows.
            schema.create("UserProfileView")
                    .addField("view_id", String.class)
                    .addField("user_id", String.class)
                    .addField("friend_id", String.class)
                    .addField("created_date", String.class)
                    .addField("modified_date", String.class)
                    .addField("is_delete", String.class)
                    .addPrimaryKey("view_id")
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {

                        }
                    });

            oldVersion++;
        }

        if (oldVersion == 2) {

            // Blocks get their own class, keyed by block_id, with the same user, friend, date and
            // is_delete columns as UserProfileView.
            schema.create("UserProfileBlockView")
                    .addField("block_id", String.class)
                    .addField("user_id", String.class)
                    .addField("friend_id", String.class)
                    .addField("created_date", String.class)
                    .addField("modified_date", String.class)
                    .addField("is_delete", String.class)
                    .addPrimaryKey("block_id")
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {

                        }
                    });

            oldVersion++;
        }

        if (oldVersion == 3) {


            // Removing a field drops its stored values, so any last_name data in these three
            // classes is gone after this step.
            schema.get("SocketChatUserDetailModel")
                    .removeField("last_name");

            schema.get("NearByUsers")
                    .removeField("last_name");

            schema.get("FavoriteList")
                    .removeField("last_name");

            oldVersion++;
        }

        if (oldVersion == 4) {

            // RelationshipStatus stores relationship types by relation_type_id.
            // RelationshipStatusUser below copies that id and relationship_name into each request
            // row, keyed by relation_request_id, alongside the user and friend details.
            schema.create("RelationshipStatus")
                    .addField("relation_type_id", String.class)
                    .addField("relationship_name", String.class)
                    .addPrimaryKey("relation_type_id")
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {

                        }
                    });

            // last_name is created on this class even though step 3 removed it from three others.
            schema.create("RelationshipStatusUser")
                    .addField("relation_request_id", String.class)
                    .addField("requested_by_id", String.class)
                    .addField("relation_status", String.class)
                    .addField("relation_type_id", String.class)
                    .addField("relationship_name", String.class)
                    .addField("friend_id", String.class)
                    .addField("first_name", String.class)
                    .addField("last_name", String.class)
                    .addField("profile_picture", String.class)
                    .addField("user_id", String.class)
                    .addPrimaryKey("relation_request_id")
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {

                        }
                    });
        }
    }
}
