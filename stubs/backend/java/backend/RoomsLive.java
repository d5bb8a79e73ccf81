// Stand-in for the app's REST server: the live state of rooms, which the real service keeps in
// Firebase's realtime database. It writes each room's participants and each joined user's session
// into the app's database stand-in (the same JVM), where the app's listeners read them, marks
// a session "in_room" once the app has written it and takes the user out of the room once the app
// clears it, as the service does.
package backend;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class RoomsLive {
    private RoomsLive() {
    }

    static String databaseUrl(Store st) {
        return st.base + "rooms-state";
    }

    /** A sign-in token for the user's session, which the app's auth stand-in accepts. */
    static String token(String userId) {
        return FirebaseAuth.getInstance().createCustomToken(userId);
    }

    private static DatabaseReference ref(Store st, String path) {
        return FirebaseDatabase.getInstance(databaseUrl(st)).getReference(path);
    }

    /** Writes the room as every participant sees it: its fields and participants, no private marks. */
    static void publish(Store st, JsonObject room) {
        JsonObject state = Json.pub(room);
        JsonObject ps = new JsonObject();
        JsonObject stored = Json.obj(room, "participants");
        if (stored != null) {
            for (Map.Entry<String, JsonElement> e : stored.entrySet()) ps.add(e.getKey(), Json.pub(e.getValue().getAsJsonObject()));
        }
        state.add("participants", ps);
        state.addProperty("participantCount", ps.size());
        ref(st, "rooms/" + Json.str(room, "_id")).setValue(state);
    }

    /** Once the app writes its session, the user is in the room; once it clears it, the user has left. */
    static void watchSession(Store st, JsonObject room, String userId, String sessionId) {
        DatabaseReference session = ref(st, "sessions/" + sessionId);
        session.addValueEventListener(new ValueEventListener() {
            private boolean written;

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object value = snapshot.getValue();
                if (value instanceof Map) {
                    written = true;
                    if (((Map<?, ?>) value).get("status") == null) session.child("status").setValue("in_room");
                } else if (written) {
                    session.removeEventListener(this);
                    synchronized (st) {
                        Rooms.left(st, room, userId, sessionId);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    static void status(Store st, JsonObject participant, String status) {
        String sessionId = participant == null ? null : Json.str(participant, "sessionId");
        if (sessionId != null) ref(st, "sessions/" + sessionId + "/status").setValue(status);
    }

    /** An event the app shows in the room (a speak request, a mute request). */
    static void event(Store st, JsonObject participant, String type, String from) {
        String sessionId = participant == null ? null : Json.str(participant, "sessionId");
        if (sessionId != null) {
            ref(st, "sessions/" + sessionId + "/events/" + st.id()).setValue(Json.o("type", type, "from", from, "createdOn", Json.now()));
        }
    }
}
