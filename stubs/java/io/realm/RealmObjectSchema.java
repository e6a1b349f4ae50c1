// Compile-only stand-in of Realm's RealmObjectSchema (used by Migration and the generated proxy; never runs here).
package io.realm;

/** One class of a Realm file's schema. Every member throws. */
public class RealmObjectSchema {

    /** A change applied to each stored object of a class during migration. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) { throw RealmSchema.unsupported(); }
    public RealmObjectSchema addPrimaryKey(String fieldName) { throw RealmSchema.unsupported(); }
    public RealmObjectSchema removeField(String fieldName) { throw RealmSchema.unsupported(); }
    public RealmObjectSchema transform(Function function) { throw RealmSchema.unsupported(); }
    RealmObjectSchema add(String name, RealmFieldType type, boolean primary, boolean indexed, boolean required) { throw RealmSchema.unsupported(); }
    RealmObjectSchema add(String name, RealmFieldType type, RealmObjectSchema linkedTo) { throw RealmSchema.unsupported(); }
}
