/*
 * Builds the JSON body for a login through the "local" provider. The email, optional flow,
 * validation code and phone go into a nested "data" object. A per-device token, an optional secret
 * key and the default time zone ID sit beside it. Every constructor sets the email and the time
 * zone and then calls appendToken, so each body carries a token. The static factories build on the
 * one-argument constructor and add the "signinv2" flow, a secret key, or both.
 */
package com.vallevia.fishbowl.model.network;

import android.text.TextUtils;

import java.util.TimeZone;
import java.util.UUID;

import app.prefs.StringPreference;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class EmailLoginBody {
    /**
     * Inner class, so each instance belongs to one EmailLoginBody; Gson writes its four fields
     * under "data", and fields that are never set stay null.
     */
    private class Data {
        @SerializedName("email")
        String email;
        @SerializedName("flow")
        String flow;
        @SerializedName("validationCode")
        String validationCode;
        @SerializedName("phone")
        String phone;
    }

    @SerializedName("token")
    private String token;

    @SerializedName("secretKey")
    private String secretKey;

    @SerializedName("provider")
    private final String provider = "local";

    @SerializedName("data")
    private final Data data = new Data();

    @SerializedName("timezone")
    private final String timezone;

    /**
     * Reads the device-unique string preference. When it is empty, a random UUID is stored first
     * and then read back, so every later body on the device sends the same token.
     */
    private void appendToken() {
        StringPreference stringPreference = StringPreference.UNIQUE_STRING_PER_DEVICE;
        token = stringPreference.getString();
        if (TextUtils.isEmpty(token)) {
            stringPreference.setString(UUID.randomUUID().toString());
            token = stringPreference.getString();
        }
    }

    /**
     * Only the email is set in the data object; flow, validation code, phone and secret key stay
     * null until a setter or factory fills them.
     */
    public EmailLoginBody(String email) {
        data.email = email;
        timezone = TimeZone.getDefault().getID();
        appendToken();
    }

    /**
     * Same as calling the constructor directly: no flow and no secret key.
     */
    public static EmailLoginBody createForSignIn(String email) {
        return new EmailLoginBody(email);
    }

    /**
     * Sets the flow to "signinv2" and attaches the secret key; createForSignInV2(email) does the
     * same without the key.
     */
    public static EmailLoginBody createForSignInV2(String email, String secretKey) {
        EmailLoginBody emailLoginBody = new EmailLoginBody(email);
        emailLoginBody.setFlow("signinv2");
        emailLoginBody.setSecretKey(secretKey);
        return emailLoginBody;
    }

    public void setFlow(String flow) {
        data.flow = flow;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Attaches a secret key but leaves the flow null, unlike the V2 factories.
     */
    public static EmailLoginBody createForSignIn(String email, String secretKey) {
        EmailLoginBody body = new EmailLoginBody(email);
        body.setSecretKey(secretKey);
        return body;
    }

    public static EmailLoginBody createForSignInV2(String email) {
        EmailLoginBody emailLoginBody = new EmailLoginBody(email);
        emailLoginBody.setFlow("signinv2");
        return emailLoginBody;
    }

    /**
     * Adds a phone to the data object; the validation code stays null.
     */
    public EmailLoginBody(String email, String phone) {
        data.email = email;
        data.phone = phone;
        timezone = TimeZone.getDefault().getID();
        appendToken();
    }

    /**
     * Fills all three data values. The email and phone go beside the validation code, and the
     * token is still appended last.
     */
    public EmailLoginBody(String email, String validationCode, String phone) {
        data.email = email;
        data.validationCode = validationCode;
        data.phone = phone;
        timezone = TimeZone.getDefault().getID();
        appendToken();
    }

}
