// Stand-in for the app's REST server, which can't be had here: direct-message threads (requests,
// accept/reject/cancel, archive, leave, block) and their messages. Events the other side must see
// at once go out through ChatSocket.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Chat {
    private Chat() {
    }

    /** SignType ordinal to the value the app's Sign.signTypeValue reads. */
    private static final String[] SIGN_VALUES = {"company", "location", "title", "company and title", "username", "name",
            "school", "subject_and_school", "deactivated_user", "contact_first_last_name", "from_the_community"};

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("POST", "thread", r -> start(st, r, false));
        s.route("POST", "thread/wave", r -> start(st, r, true));
        s.route("GET", "threads", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : st.threads.values()) {
                JsonObject me = member(t, r.me());
                if (me != null && !Json.bool(me, "hasLeft") && !Json.bool(t, "$hidden")) a.add(view(st, r.me(), t));
            }
            return a;
        });
        s.route("GET", "thread/{threadId}", r -> view(st, r.me(), thread(st, r)));
        s.route("GET", "thread/{threadId}/messages", r -> {
            JsonObject t = thread(st, r);
            long since = r.ql("startTimestamp");
            JsonArray a = new JsonArray();
            for (JsonObject m : st.messages.getOrDefault(Json.str(t, "_id"), List.of())) {
                if (Json.millis(Json.str(m, "date")) > since) a.add(m.deepCopy());
            }
            return a;
        });
        s.route("POST", "thread/{threadId}/message", r -> {
            JsonObject t = thread(st, r);
            if (Json.bool(t, "$hidden")) throw ApiError.forbidden(ApiError.NOT_AVAILABLE_FOR_CHAT, "This conversation has ended");
            for (JsonObject u : users(t)) {
                if (Json.bool(u, "hasLeft")) throw ApiError.forbidden(ApiError.NOT_AVAILABLE_FOR_CHAT, "The other person left this conversation");
                if (Store.set(st.blocked, Json.str(u, "userId")).contains(r.me())) throw ApiError.forbidden(ApiError.NOT_AVAILABLE_FOR_CHAT, "Not available for chat");
            }
            JsonObject data = r.body.deepCopy();
            int type = Json.num(data, "type", 0);
            if (Json.empty(Json.str(data, "text")) && data.get("postId") == null && data.get("profileId") == null && data.get("commentId") == null) {
                throw ApiError.bad("The message is empty");
            }
            JsonObject m = message(st, t, r.me(), type, data);
            for (JsonObject u : users(t)) {
                String other = Json.str(u, "userId");
                if (!other.equals(r.me())) {
                    st.events.send(other, "newMessage", m);
                    st.notify(other, r.me(), 18, "New message: " + Json.str(data, "text"), null, null, "thread", Json.str(t, "_id"));
                }
            }
            return m;
        });
        s.route("POST", "thread/{threadId}/accept", r -> {
            JsonObject t = thread(st, r);
            member(t, r.me()).addProperty("accepted", true);
            tell(st, t, r.me(), "userAcceptedThread", Json.o("internalUserId", r.me(), "threadId", Json.str(t, "_id")));
            return view(st, r.me(), t);
        });
        s.route("POST", "thread/{threadId}/reject", r -> {
            JsonObject t = thread(st, r);
            if (Json.bool(member(t, r.me()), "accepted")) throw ApiError.bad("This request was already accepted");
            t.addProperty("$hidden", true);
            tell(st, t, r.me(), "userRejectedThread", Json.o("internalUserId", r.me(), "threadId", Json.str(t, "_id")));
            return null;
        });
        s.route("POST", "thread/{threadId}/cancel", r -> {
            JsonObject t = thread(st, r);
            if (!r.me().equals(Json.str(t, "creatorId"))) throw ApiError.bad("Only the one who asked can cancel");
            t.addProperty("$hidden", true);
            tell(st, t, r.me(), "hidden", Json.o("threadId", Json.str(t, "_id")));
            return null;
        });
        s.route("POST", "thread/{threadId}/archive", r -> {
            member(thread(st, r), r.me()).addProperty("archivedByTheUser", true);
            return null;
        });
        s.route("POST", "thread/{threadId}/restore", r -> {
            member(thread(st, r), r.me()).addProperty("archivedByTheUser", false);
            return null;
        });
        s.route("POST", "thread/{threadId}/leave", r -> {
            JsonObject t = thread(st, r);
            member(t, r.me()).addProperty("hasLeft", true);
            message(st, t, r.me(), 6, Json.o("type", 6, "messageSubtype", 1, "text", "left the conversation"));
            tell(st, t, r.me(), "userLeft", Json.o("internalUserId", r.me(), "threadId", Json.str(t, "_id")));
            return null;
        });
        s.route("POST", "thread/{threadId}/blockUser", r -> {
            JsonObject t = thread(st, r);
            String other = r.need("internalUserId");
            if (member(t, other) == null || other.equals(r.me())) throw ApiError.bad("This person is not in the conversation");
            Store.set(st.blocked, r.me()).add(other);
            t.addProperty("$hidden", true);
            tell(st, t, r.me(), "hidden", Json.o("threadId", Json.str(t, "_id")));
            return null;
        });
    }

    private static JsonObject start(Store st, Req r, boolean wave) {
        String other = r.b("userId");
        if (other == null && r.b("sourceContentId") != null) {
            JsonObject source = st.posts.containsKey(r.b("sourceContentId")) ? st.posts.get(r.b("sourceContentId")) : st.comments.get(r.b("sourceContentId"));
            if (source != null) other = Json.str(source, "userId");
        }
        if (other == null) throw ApiError.bad("userId is required");
        JsonObject them = st.user(other);
        other = Json.str(them, "_id");
        if (other.equals(r.me())) throw ApiError.bad("You can't message yourself");
        JsonObject config = Json.obj(st.seed, "threadsConfiguration");
        if (Json.num(st.user(r.me()), "points", 0) < Json.num(config, "minLoveScore", 0)) {
            throw ApiError.forbidden(ApiError.NOT_ENOUGH_SCORES, "Earn more score to start a chat");
        }
        if (Json.bool(them, "directMessagesDisabled") || Store.set(st.blocked, other).contains(r.me())
                || Store.set(st.blocked, r.me()).contains(other)) {
            throw ApiError.forbidden(ApiError.NOT_AVAILABLE_FOR_CHAT, "This person is not available for chat");
        }
        for (JsonObject t : st.threads.values()) {
            JsonObject mine = member(t, r.me());
            JsonObject theirs = member(t, other);
            if (mine != null && theirs != null && !Json.bool(t, "$hidden") && !Json.bool(mine, "hasLeft") && !Json.bool(theirs, "hasLeft")) {
                return view(st, r.me(), t);
            }
        }
        if (threadCount(st, r.me()) >= Json.num(config, "maxCountOfThreads", 0)) {
            throw ApiError.forbidden(ApiError.MAX_THREADS_NUMBER_REACHED, "You have reached the limit of chats");
        }
        int signType = Json.num(r.body, "signType", 5);
        String id = st.id();
        JsonArray users = new JsonArray();
        users.add(Json.o("userId", r.me(), "internalUserId", r.me(), "accepted", true, "$signType", signType));
        users.add(Json.o("userId", other, "internalUserId", other, "accepted", false, "$signType", 5));
        JsonObject t = Json.o("_id", id, "date", Json.now(), "creatorId", r.me(), "users", users,
                "isContactThread", false);
        String feedId = r.b("feedId");
        if (feedId != null && st.bowls.containsKey(feedId)) {
            JsonObject b = st.bowls.get(feedId);
            t.add("sourceFeed", Json.o("id", feedId, "name", Json.str(b, "name"), "iconUrl", Json.str(b, "iconUrl")));
        }
        if (r.b("sourceContentId") != null) {
            t.add("sourceContent", Json.o("id", r.b("sourceContentId"), "type", String.valueOf(Json.num(r.body, "sourceContentType", 0))));
        }
        st.threads.put(id, t);
        message(st, t, r.me(), 6, Json.o("type", 6, "messageSubtype", 0, "text", wave ? "waved hello" : "started the conversation"));
        st.events.send(other, "threadCreated", view(st, other, t));
        st.notify(other, r.me(), 18, Store.fullName(st.user(r.me())) + (wave ? " waved at you" : " wants to chat"), null, null, "thread", id);
        return view(st, r.me(), t);
    }

    /** The threads the user is in, which the threads configuration's maxCountOfThreads limits. */
    static int threadCount(Store st, String userId) {
        int count = 0;
        for (JsonObject t : st.threads.values()) {
            if (member(t, userId) != null) count++;
        }
        return count;
    }

    private static JsonObject thread(Store st, Req r) {
        JsonObject t = st.threads.get(r.p("threadId"));
        if (t == null || member(t, r.me()) == null) throw ApiError.notFound("Thread");
        return t;
    }

    private static List<JsonObject> users(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.arr(t, "users")) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject member(JsonObject t, String userId) {
        for (JsonObject u : users(t)) if (userId.equals(Json.str(u, "userId"))) return u;
        return null;
    }

    private static void tell(Store st, JsonObject t, String from, String event, JsonObject payload) {
        for (JsonObject u : users(t)) {
            if (!from.equals(Json.str(u, "userId"))) st.events.send(Json.str(u, "userId"), event, payload);
        }
    }

    /** Stores a message (ChatPostModel) and updates the thread's state. */
    private static JsonObject message(Store st, JsonObject t, String userId, int type, JsonObject data) {
        JsonObject sender = member(t, userId);
        String sign = signText(st, userId, Json.num(sender, "$signType", 5));
        data.addProperty("userSign", sign);
        String text = Json.str(data, "text");
        JsonObject m = Json.o("_id", st.id(), "userId", userId, "internalUserId", userId, "threadId", Json.str(t, "_id"),
                "date", Json.now(), "messageType", String.valueOf(type), "messagePreview", text, "messageData", data);
        st.messages.computeIfAbsent(Json.str(t, "_id"), k -> new ArrayList<>()).add(m);
        JsonObject state = Json.obj(t, "threadState");
        if (state == null) t.add("threadState", state = new JsonObject());
        if (type != 6) state.addProperty("firstMessageSent", true);
        state.addProperty("lastInternalUserId", userId);
        state.addProperty("lastMessage", text);
        state.addProperty("lastMessageDate", Json.str(m, "date"));
        state.addProperty("lastUserSign", sign);
        return m;
    }

    private static String signText(Store st, String userId, int signType) {
        return Store.signText(st.sign(userId, signType));
    }

    /** A thread as one of its users sees it (UserThreadModel). */
    static JsonObject view(Store st, String viewerId, JsonObject t) {
        JsonObject v = Json.pub(t);
        JsonArray users = new JsonArray();
        boolean allAccepted = true;
        for (JsonObject stored : users(t)) {
            String userId = Json.str(stored, "userId");
            JsonObject u = st.user(userId);
            int signType = Json.num(stored, "$signType", 5);
            JsonObject tu = Json.pub(stored);
            tu.addProperty("crowdName", Json.str(u, "crowdName"));
            tu.addProperty("crowdId", Json.str(u, "crowdId"));
            tu.addProperty("division", Json.str(u, "division"));
            tu.add("sign", Json.o("type", signType, "signTypeValue", SIGN_VALUES[Math.min(signType, SIGN_VALUES.length - 1)],
                    "text", signText(st, userId, signType)));
            if (signType == 5) {
                tu.addProperty("firstName", Json.str(u, "firstName"));
                tu.addProperty("lastName", Json.str(u, "lastName"));
                tu.addProperty("profileImageUrl", Json.str(u, "profileImageUrl"));
            }
            tu.add("pushSettings", Json.obj(u, "pushSubscriptionStatus"));
            allAccepted &= Json.bool(stored, "accepted");
            users.add(tu);
        }
        v.add("users", users);
        JsonObject me = member(t, viewerId);
        String state = allAccepted ? "0" : me != null && !Json.bool(me, "accepted") ? "3" : "2";
        v.addProperty("usersState", state);
        if (!v.has("threadState")) v.add("threadState", Json.o("firstMessageSent", false));
        return v;
    }
}
