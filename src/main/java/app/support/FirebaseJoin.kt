/*
 * Extension on a join-room response that initializes a Firebase app under a server name, signs in
 * with the response's token and, after a successful sign-in, starts observing the session.
 */
package app.support

import app.navigation.Navigator
import com.vallevia.fishbowl.model.JoinRoomResponse
import com.vallevia.fishbowl.model.SessionModel

fun JoinRoomResponse.setupFirebase(serverName: String?) {
    val token = firebaseParams?.token
    val sessionId = firebaseParams?.sessionId
    val databaseUrl = firebaseParams?.databaseUrl
    val name = serverName ?: "firebase_server_fishbowl_live"
    val context = Navigator.getInstance().context

    FirebaseAppProvider.initializeApp(context, firebaseParams, name)

    // The fallback name reaches only initializeApp, because sign-in also needs a non-empty
    // serverName, so a null serverName skips it.
    if (!token.isNullOrEmpty() && !databaseUrl.isNullOrEmpty() && !serverName.isNullOrEmpty()) {
        RoomSessionSync.signIn(token, databaseUrl, name) { success ->
            if (success && !sessionId.isNullOrEmpty()) {
                RoomSessionSync.observeSession(sessionId, SessionModel.getDefaultSession(serverName))
            }
        }
    }
}
