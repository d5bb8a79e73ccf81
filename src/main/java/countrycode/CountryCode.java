/*
 * Holds one country's name, ISO-style code and dial code as a serializable value; Gson maps the
 * JSON keys name, code and dial_code onto its fields.
 */
package countrycode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryCode implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    @SerializedName("dial_code")
    public String dialCode;

    public CountryCode() {
    }

    public CountryCode(String name, String code, String dialCode) {
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
    }
}
