// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which Maven Central does
// not serve. There is no sign-in service here: createCustomToken is the server's side (the Admin
// SDK's call, which the backend stand-in makes when it hands out a room session), and
// signInWithCustomToken signs an app in only with a token minted that way; any other token fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final Map<String, String> mintedTokens = new HashMap<>();
    private static final Map<String, FirebaseAuth> byApp = new HashMap<>();
    private static final FirebaseAuth server = new FirebaseAuth();

    private String uid;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        return byApp.computeIfAbsent(app.getName(), k -> new FirebaseAuth());
    }

    /** The server's instance, which mints custom tokens. */
    public static FirebaseAuth getInstance() {
        return server;
    }

    public String createCustomToken(String uid) {
        String token = UUID.randomUUID().toString();
        synchronized (FirebaseAuth.class) {
            mintedTokens.put(token, uid);
        }
        return token;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String found;
        synchronized (FirebaseAuth.class) {
            found = token == null ? null : mintedTokens.get(token);
        }
        if (found == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect."));
        }
        uid = found;
        return Tasks.forResult(new AuthResult() {
        });
    }

    public String getUid() {
        return uid;
    }

    public void signOut() {
        uid = null;
    }
}
