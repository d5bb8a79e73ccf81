/*
 * Holds a user's on/off flags for push notification categories as a Realm-persisted object that
 * Gson can also fill from JSON. Each boolean field is read and written through a
 * realmGet$/realmSet$ pair from the Realm proxy interface. An unmanaged instance works on its own
 * fields, while a managed proxy subclass can override the pairs to reach stored data. Both
 * constructors inject the proxy's Realm context before any value is written. The six-argument
 * constructor sets only six of the flags and leaves the rest false.
 */
package com.vallevia.fishbowl.model;

import io.realm.RealmObject;
import io.realm.com_vallevia_fishbowl_model_PushSettingsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PushSettings extends RealmObject implements Serializable,
        com_vallevia_fishbowl_model_PushSettingsRealmProxyInterface {

    @SerializedName("newMessage")
    public boolean newMessage;

    /**
     * Gson fills myPosts from the JSON key topFeedPosts, not from the field name, so changing this
     * annotation changes which key is read.
     */
    @SerializedName("topFeedPosts")
    public boolean myPosts;

    @SerializedName("myPostsUpvotes")
    public boolean myPostUpvotes;

    @SerializedName("myCommentUpvote")
    public boolean myCommentsUpvote;

    @SerializedName("myPostsReplies")
    public boolean myPostReplies;

    @SerializedName("myCommentReReply")
    public boolean myCommentsReply;

    @SerializedName("myCompanyMention")
    public boolean myCompanyMention;

    /**
     * Gson reads the key trendingPosts into this field, but the accessor pair below uses the
     * field's own spelling, trengingPosts, and must match it as written.
     */
    @SerializedName("trendingPosts")
    public boolean trengingPosts;

    @SerializedName("newPosts")
    public boolean newPosts;

    @SerializedName("networking")
    public boolean netWorking;

    @SerializedName("newCoworkerJoins")
    public boolean newCoworkerJoins;

    @SerializedName("industryPosts")
    public boolean industryPosts;

    @SerializedName("trendingRooms")
    public boolean trendingEvents;

    public PushSettings() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Callers must pass values in parameter order: the first is myPostUpvotes and the fifth is
     * trengingPosts. The setters below run in a different order, which has no effect because each
     * one writes a separate field.
     */
    public PushSettings(boolean myPostUpvotes, boolean myCommentsUpvote, boolean myPostReplies,
                        boolean myCommentsReply, boolean trengingPosts, boolean industryPosts) {
        super();
        // Context injection has to come before the realmSet$ calls so that, on a proxy, the
        // overridden setters already have their Realm context when they run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$trengingPosts(trengingPosts);
        realmSet$myPostUpvotes(myPostUpvotes);
        realmSet$myPostReplies(myPostReplies);
        realmSet$myCommentsUpvote(myCommentsUpvote);
        realmSet$myCommentsReply(myCommentsReply);
        realmSet$industryPosts(industryPosts);
    }

    /**
     * These getters and setters are plain field access on an unmanaged object; a Realm proxy
     * subclass overrides them, which is why the constructor writes through realmSet$ instead of
     * assigning fields directly.
     */
    @Override
    public boolean realmGet$industryPosts() {
        return industryPosts;
    }

    @Override
    public boolean realmGet$myCommentsReply() {
        return myCommentsReply;
    }

    @Override
    public boolean realmGet$myCommentsUpvote() {
        return myCommentsUpvote;
    }

    @Override
    public boolean realmGet$myPostReplies() {
        return myPostReplies;
    }

    @Override
    public boolean realmGet$myPostUpvotes() {
        return myPostUpvotes;
    }

    @Override
    public boolean realmGet$myPosts() {
        return myPosts;
    }

    @Override
    public boolean realmGet$netWorking() {
        return netWorking;
    }

    @Override
    public boolean realmGet$newCoworkerJoins() {
        return newCoworkerJoins;
    }

    @Override
    public boolean realmGet$newMessage() {
        return newMessage;
    }

    @Override
    public boolean realmGet$newPosts() {
        return newPosts;
    }

    @Override
    public boolean realmGet$trengingPosts() {
        return trengingPosts;
    }

    @Override
    public void realmSet$industryPosts(boolean industryPosts) {
        this.industryPosts = industryPosts;
    }

    @Override
    public void realmSet$myCommentsReply(boolean myCommentsReply) {
        this.myCommentsReply = myCommentsReply;
    }

    @Override
    public void realmSet$myCommentsUpvote(boolean myCommentsUpvote) {
        this.myCommentsUpvote = myCommentsUpvote;
    }

    @Override
    public void realmSet$myPostReplies(boolean myPostReplies) {
        this.myPostReplies = myPostReplies;
    }

    @Override
    public void realmSet$myPostUpvotes(boolean myPostUpvotes) {
        this.myPostUpvotes = myPostUpvotes;
    }

    @Override
    public void realmSet$myPosts(boolean myPosts) {
        this.myPosts = myPosts;
    }

    @Override
    public void realmSet$netWorking(boolean netWorking) {
        this.netWorking = netWorking;
    }

    @Override
    public void realmSet$newCoworkerJoins(boolean newCoworkerJoins) {
        this.newCoworkerJoins = newCoworkerJoins;
    }

    @Override
    public void realmSet$newMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    @Override
    public void realmSet$newPosts(boolean newPosts) {
        this.newPosts = newPosts;
    }

    @Override
    public void realmSet$trengingPosts(boolean trengingPosts) {
        this.trengingPosts = trengingPosts;
    }
}
