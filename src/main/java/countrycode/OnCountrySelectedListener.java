/*
 * Callback that receives the country a user tapped in the list.
 */
package countrycode;

public interface OnCountrySelectedListener {
    void onCountrySelected(CountryCode country);
}
