// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which Maven Central does
// not serve: the result of a sign-in (the app reads nothing from it).
package com.google.firebase.auth;

public interface AuthResult {
}
