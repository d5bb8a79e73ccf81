/*
 * Request body for creating a bowl, built from a BowlImageLoader by createFromDataObject.
 */
package com.vallevia.fishbowl.model.network.bowls.bowlCreation;

import app.bowl.ui2.BowlImageLoader;

import com.google.gson.annotations.SerializedName;

import app.bowl.create.Visibility;

public class CreateBowlBody {
    @SerializedName("name")
    public String name;
    @SerializedName("isVisible")
    public boolean isVisible;
    @SerializedName("isPublic")
    public boolean isPublic;
    @SerializedName("type")
    public String bowlTypeId;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("joinMode")
    public int joinMode;

    public static CreateBowlBody createFromDataObject(BowlImageLoader data){
        CreateBowlBody body = new CreateBowlBody();
        body.name = data.imageKey;
        // isVisible is true only when data.callback is Visibility.PUBLIC. isPublic copies it, so
        // the two flags always match.
        body.isVisible = data.callback == Visibility.PUBLIC ? true : false;
        body.isPublic = body.isVisible;
        // A null data.bowlType makes this line throw a NullPointerException.
        body.bowlTypeId = data.bowlType.id;
        // joinMode is 1 when data.animate is true and 0 otherwise. imageUrl is never set here, so
        // it stays null.
        body.joinMode = data.animate ? 1 : 0;
        return body;
    }
}
