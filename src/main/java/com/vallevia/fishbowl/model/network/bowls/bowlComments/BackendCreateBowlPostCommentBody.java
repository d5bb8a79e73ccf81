/*
 * Request body for commenting on a bowl post. It sends the target post id under "postId", the
 * message kind, the content under "messageData" and the sign type. It reuses the post-creation
 * message data classes.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlComments;

import com.vallevia.fishbowl.model.SignType;
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType;
import com.vallevia.fishbowl.model.network.bowls.bowlPostCreation.CreateBowlPostMessageData;

import com.google.gson.annotations.SerializedName;

public class BackendCreateBowlPostCommentBody {
    @SerializedName("postId")
    public String postId;
    @SerializedName("messageType")
    public FeedItemType messageType;
    @SerializedName("messageData")
    public CreateBowlPostMessageData payload;
    @SerializedName("signType")
    public SignType signType;
}
