/*
 * Realm-persisted record for one bowl, keyed by bowlId, holding an int position and two flags. The
 * generated proxy interface is implemented with plain field accessors. The constructor sets active
 * to true, so a new record starts active unless it is changed.
 */
package com.vallevia.fishbowl.dataLayer.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_vallevia_fishbowl_dataLayer_realm_BowlCurrentUserInformationRealmRealmProxyInterface;

/**
 * Realm model holding bowlId, position, active and wasOpened.
 */
public class BowlCurrentUserInformationRealm extends RealmObject implements com_vallevia_fishbowl_dataLayer_realm_BowlCurrentUserInformationRealmRealmProxyInterface {

    /**
     * Primary key, so a Realm holds at most one record per bowlId.
     */
    @PrimaryKey
    public String bowlId;
    public int position;
    public boolean active;
    public boolean wasOpened;

    public BowlCurrentUserInformationRealm() {
        super();
        // Realm proxies need their object context before any field is set
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through the accessor rather than the field, so a proxy subclass that overrides
        // realmSet$active also receives this default.
        realmSet$active(true);
    }

    @Override
    public String realmGet$bowlId() {
        return this.bowlId;
    }

    @Override
    public boolean realmGet$wasOpened() {
        return this.wasOpened;
    }

    @Override
    public void realmSet$bowlId(String str) {
        this.bowlId = str;
    }

    @Override
    public void realmSet$wasOpened(boolean z) {
        this.wasOpened = z;
    }

    @Override
    public int realmGet$position() {
        return this.position;
    }

    @Override
    public void realmSet$position(int i) {
        this.position = i;
    }

    @Override
    public boolean realmGet$active() {
        return this.active;
    }

    @Override
    public void realmSet$active(boolean z) {
        this.active = z;
    }
}
