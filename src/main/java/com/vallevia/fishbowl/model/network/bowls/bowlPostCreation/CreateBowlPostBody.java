/*
 * Builds the request body that replaces a post's text, reusing the post's feed id and sign type.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlPostCreation;

import android.text.TextUtils;

import com.vallevia.fishbowl.model.Post;
import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType;

import com.google.gson.annotations.SerializedName;

public class CreateBowlPostBody {
    @SerializedName("feedId")
    public String feedId;
    @SerializedName("messageType")
    public FeedItemType messageType;
    @SerializedName("messageData")
    public CreateBowlPostMessageData payload;
    @SerializedName("signType")
    public SignType signType;

    public static CreateBowlPostBody createForChangePostText(Post post, String newText, String imageUrl) {
        CreateBowlPostBody body = new CreateBowlPostBody();
        body.feedId = post.getFeedId();
        body.signType = post.getSign().getSignType();
        // TextUtils.isEmpty is true for null or "", so either of those gives TEXT. Any non-empty
        // imageUrl, such as "a.jpg", gives PHOTO.
        if(TextUtils.isEmpty(imageUrl))
            body.messageType = FeedItemType.TEXT;
        else
            body.messageType = FeedItemType.PHOTO;
        // The payload is a Text even for PHOTO, and it carries imageUrl exactly as given.
        CreateBowlPostMessageData.Text payload = new CreateBowlPostMessageData.Text();
        payload.text = newText;
        payload.url = imageUrl;
        body.payload = payload;
        return body;
    }
}
