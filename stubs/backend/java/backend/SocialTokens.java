// Stand-in for the app's REST server, which can't be had here: how it checks a social sign-in.
// No sign-in provider can be had here either; the app's stand-in providers hand the app a token, and
// this server accepts only tokens of this form, naming the provider account by its e-mail:
//   Google:   "google:<email>"   (GoogleAuth's auth code; sent as data.apikey with provider "google_mobile")
//   LinkedIn: "linkedin:<email>" (the "linkedin_access_key" extra; sent with provider "linkedinv2")
//   Facebook: the OAuth redirect's code is "facebook:<email>"; GET sso/facebookKeyExchange?code=&state=
//             turns it, with a state handed out by GET oauth/state, into the authToken
//             "facebook:<email>", which is then sent with provider "facebook".
// The user with that e-mail is the one signed in (or signed up). Any other token is refused.
package backend;

import java.util.Locale;

final class SocialTokens {
    private SocialTokens() {
    }

    /** The provider name a token must start with, for the provider names the app sends. */
    static String prefix(String provider) {
        if (provider == null) return null;
        String p = provider.toLowerCase(Locale.ROOT);
        if (p.startsWith("google")) return "google";
        if (p.startsWith("linkedin")) return "linkedin";
        if (p.startsWith("facebook")) return "facebook";
        return null;
    }

    /** The e-mail a token vouches for, or null when the token is not one the provider handed out. */
    static String email(String provider, String token) {
        String prefix = prefix(provider);
        if (prefix == null || token == null || !token.startsWith(prefix + ":")) return null;
        String email = token.substring(prefix.length() + 1).trim();
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? email : null;
    }
}
