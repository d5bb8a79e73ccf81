/*
 * Carries the preview data the backend returns for a linked URL. Gson reads it from the keys in
 * each @SerializedName, and Realm can store it. The "recentlyPosted" key fills
 * recentlyPostedModel. Realm accessor pairs exist only for description, domain, imageUrl,
 * metaType, title and url.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse;

import com.vallevia.fishbowl.model.RecentlyPostedModel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_vallevia_fishbowl_model_network_bowls_bowl_backendBowlPostsResponse_LinkMetaDataRealmProxyInterface;

import java.io.Serializable;

public class LinkMetaData extends RealmObject implements Serializable, com_vallevia_fishbowl_model_network_bowls_bowl_backendBowlPostsResponse_LinkMetaDataRealmProxyInterface {

    @SerializedName("domain")
    public String domain;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("url")
    public String url;
    @SerializedName("recentlyPosted")
    public RecentlyPostedModel recentlyPostedModel;

    @SerializedName("error")
    public String error;

    public boolean hasBeenShowed = false;
    /**
     * An int, so an absent "metaType" key leaves it 0.
     */
    @SerializedName("metaType")
    public int metaType;

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$domain() {
        return this.domain;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public int realmGet$metaType() {
        return this.metaType;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$domain(String domain) {
        this.domain = domain;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$metaType(int metaType) {
        this.metaType = metaType;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    /**
     * Calls realm$injectObjectContext only when the instance is a RealmObjectProxy subclass. Plain
     * instances keep their fields as set.
     */
    public LinkMetaData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
