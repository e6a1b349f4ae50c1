// Compile-only stand-in of Realm's native engine (the state a generated proxy keeps); never runs here.
package io.realm;

import java.util.List;

import io.realm.internal.Row;

/** A proxy's realm, row and construction flags. */
public final class ProxyState<E extends RealmModel> {

    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;
    private boolean underConstruction = true;

    /**
     * The model is ignored in this stub, whereas Realm's ProxyState keeps a reference to it.
     */
    public ProxyState(E model) {
    }

    public BaseRealm getRealm$realm() { return realm; }
    public void setRealm$realm(BaseRealm realm) { this.realm = realm; }
    public Row getRow$realm() { return row; }
    public void setRow$realm(Row row) { this.row = row; }
    public boolean getAcceptDefaultValue$realm() { return acceptDefaultValue; }
    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) { this.acceptDefaultValue = acceptDefaultValue; }
    public List<String> getExcludeFields$realm() { return excludeFields; }
    public void setExcludeFields$realm(List<String> excludeFields) { this.excludeFields = excludeFields; }
    public boolean isUnderConstruction() { return underConstruction; }
    public void setConstructionFinished() { underConstruction = false; }
}
