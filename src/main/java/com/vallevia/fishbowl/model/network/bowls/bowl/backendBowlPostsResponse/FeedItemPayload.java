/*
 * Holds the content of one feed item as Gson parses it from the backend's bowl posts response. It
 * is also a Realm model, so the same object can be stored locally. Each public field is filled
 * from the JSON key in its @SerializedName; note that "linkMetadata" feeds linkMetaData and
 * "answers" feeds pollPostAnswers. Realm accessor pairs exist only for url, subtitle,
 * thumbnailUrl, text, linkMetaData, duration, width and height. The other fields have no
 * accessors.
 */
package com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse;

import com.vallevia.fishbowl.model.PollPostAnswer;
import com.vallevia.fishbowl.model.PromptOption;
import com.vallevia.fishbowl.model.PromptOptionVoted;
import com.vallevia.fishbowl.model.PromptType;

import app.json.adapters.AppDate;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_vallevia_fishbowl_model_network_bowls_bowl_backendBowlPostsResponse_FeedItemPayloadRealmProxyInterface;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedItemPayload extends RealmObject implements Serializable, com_vallevia_fishbowl_model_network_bowls_bowl_backendBowlPostsResponse_FeedItemPayloadRealmProxyInterface {
    @SerializedName("url")
    public String url;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;
    @SerializedName("text")
    public String text;
    @SerializedName("linkMetadata")
    public LinkMetaData linkMetaData;
    @SerializedName("duration")
    public String duration;
    /**
     * width, height and totalVotes are primitive ints, so a JSON object without those keys leaves
     * them at 0 rather than null.
     */
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;

    @SerializedName("type")
    public PromptType type;

    @SerializedName("date")
    public AppDate date;

    @SerializedName("backgroundColor")
    public String backgroundColor;

    @SerializedName("voteEndDate")
    public AppDate voteEndDate;

    @SerializedName("relatedPostId")
    public String relatedPostId;

    @SerializedName("totalVotes")
    public int totalVotes;

    @SerializedName("subline")
    public String subline;

    @SerializedName("optionVotes")
    public ArrayList<PromptOptionVoted> optionVotes;

    @SerializedName("options")
    public ArrayList<PromptOption> options;

    @SerializedName("answers")
    public ArrayList<PollPostAnswer> pollPostAnswers;

    /**
     * On a plain, unmanaged instance each realmGet$ accessor just returns its field, and the
     * matching realmSet$ method below writes it.
     */
    @Override
    public String realmGet$duration() {
        return this.duration;
    }

    @Override
    public int realmGet$height() {
        return this.height;
    }

    @Override
    public LinkMetaData realmGet$linkMetaData() {
        return this.linkMetaData;
    }

    @Override
    public String realmGet$subtitle() {
        return this.subtitle;
    }

    @Override
    public String realmGet$text() {
        return this.text;
    }

    @Override
    public String realmGet$thumbnailUrl() {
        return this.thumbnailUrl;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public int realmGet$width() {
        return this.width;
    }

    @Override
    public void realmSet$duration(String duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$linkMetaData(LinkMetaData linkMetaData) {
        this.linkMetaData = linkMetaData;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$thumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    /**
     * Runs for every instance, including one Gson builds through this no-arg constructor. Only a
     * RealmObjectProxy subclass gets realm$injectObjectContext called, so a plain instance skips
     * it.
     */
    public FeedItemPayload() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
