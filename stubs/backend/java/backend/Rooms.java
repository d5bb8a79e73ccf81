// Stand-in for the app's REST server, which can't be had here: live audio rooms (the app's
// SelroVio/Convo rooms) and scheduled ones, their subscriptions, participants, invites and media.
// The audio itself runs elsewhere (the app's Agora and Firebase stand-ins); a join hands out the
// session values those read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Rooms {
    private Rooms() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("GET", "rooms", r -> {
            List<String> ids = list(st, r.me(), r.q("lists"), r.q("topic"));
            return Json.o("countOfRooms", ids.size(), "rooms", views(st, r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20))));
        });
        s.route("GET", "rooms/top", r -> Json.o("topics", st.list("topics"),
                "active", views(st, r.me(), list(st, r.me(), "active", null)),
                "upcoming", views(st, r.me(), list(st, r.me(), "upcoming", null)),
                "historical", views(st, r.me(), Store.page(list(st, r.me(), "historical", null), 0, 10))));
        s.route("GET", "feed/{feedId}/rooms", r -> {
            String feedId = Posts.readable(st, r, r.p("feedId"));
            // The bowl's rooms, live ones first, then the latest ended one (which the bowl offers to start again); with neither,
            // an ended room of the bowl stands for one to start. A scheduled room is not live: it is left out.
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject room : st.rooms.values()) {
                if (feedId.equals(Json.str(room, "feedId")) && !"scheduled".equals(Json.str(room, "status"))) found.add(room);
            }
            found.sort(Comparator.comparing((JsonObject x) -> "inactive".equals(Json.str(x, "status")))
                    .thenComparing((JsonObject x) -> String.valueOf(Json.str(x, "startedOn")), Comparator.reverseOrder()));
            List<String> ids = new ArrayList<>();
            for (JsonObject room : found) ids.add(Json.str(room, "_id"));
            return ids.isEmpty() ? Json.a(List.of(Json.o("feedId", feedId, "status", "inactive"))) : views(st, r.me(), ids);
        });
        s.route("POST", "rooms", r -> {
            String feedId = r.need("feedId");
            String topic = r.need("topic");
            st.bowl(feedId);
            if (!st.isMember(feedId, r.me())) throw ApiError.forbidden(ApiError.JOIN_BOWL, "Join this bowl to start a room");
            String id = st.id();
            JsonObject room = Json.o("_id", id, "feedId", feedId, "topic", topic, "topicDescription", r.b("topicDescription"),
                    "status", "active", "maxAllowedSpeakers", 10, "createdOn", Json.now(), "startedOn", Json.now(),
                    "startedByUserId", r.me(), "moderators", Json.a(List.of(r.me())), "participants", new JsonObject(),
                    "modeParams", Json.o("secondsBetweenSpeakRequests", 30), "defaultIcon", true, "terminated", false,
                    "isRecording", true, "$recordingSince", System.currentTimeMillis());
            st.rooms.put(id, room);
            for (String key : new String[]{"moderators", "participants", "invites"}) {
                for (JsonElement e : Json.arr(r.body, key)) {
                    String to = e.getAsString();
                    if (!st.users.containsKey(to)) continue;
                    if (key.equals("moderators")) Json.arr(room, "moderators").add(to);
                    st.notify(to, r.me(), 4, Store.fullName(st.user(r.me())) + " invited you to the room " + topic, null, feedId, "room", id);
                }
            }
            return view(st, r.me(), id);
        });
        s.route("GET", "room/{roomId}", r -> view(st, r.me(), room(st, r.p("roomId")).get("_id").getAsString()));
        s.route("DELETE", "room/{roomId}", r -> {
            JsonObject room = moderated(st, r);
            room.addProperty("status", "inactive");
            room.addProperty("endedOn", Json.now());
            room.addProperty("terminated", true);
            if (room.has("$recordingSince")) {
                long seconds = Math.max(1, (System.currentTimeMillis() - room.get("$recordingSince").getAsLong()) / 1000);
                room.addProperty("audioRecordUrl", st.putRecording(Json.str(room, "_id"), (int) seconds));
                room.addProperty("isRecording", false);
                room.remove("$recordingSince");
            }
            for (JsonObject p : participants(room)) {
                p.addProperty("$left", true);
                RoomsLive.status(st, p, "room_terminated");
            }
            return null;
        });
        s.route("POST", "room/{roomId}/join", r -> {
            JsonObject room = room(st, r.p("roomId"));
            if (!"active".equals(Json.str(room, "status"))) throw ApiError.bad("This room is not live");
            if (!st.canRead(Json.str(room, "feedId"), r.me())) throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL, "This bowl is private");
            if (Json.arr(room, "$removed").contains(Json.el(r.me()))) throw ApiError.forbidden(ApiError.KICKED_FROM_ROOM, "You were removed from this room");
            // A room that has no mode or topic yet takes the ones the app sends.
            if (!room.has("mode") && r.body.has("modeIfEmpty")) room.addProperty("mode", r.body.get("modeIfEmpty").getAsInt());
            if (Json.str(room, "topic") == null && r.b("topicIfEmpty") != null) room.addProperty("topic", r.b("topicIfEmpty"));
            boolean moderator = Json.arr(room, "moderators").contains(Json.el(r.me()));
            JsonObject p = addParticipant(st, room, r.me(), moderator, moderator);
            String session = st.id();
            p.addProperty("sessionId", session);
            RoomsLive.watchSession(st, room, r.me(), session);
            RoomsLive.publish(st, room);
            return Json.o("_id", Json.str(room, "_id"), "isModerator", moderator,
                    "agoraVoice", Json.o("appId", "standin-audio", "token", "audio-" + session, "uid", Json.num(p, "agoraVoiceUid", 0),
                            "expires", Json.date(System.currentTimeMillis() + 3600000),
                            "encryption", Json.o("enabled", false, "mode", 0), "volumeCheckInterval", 500, "volumeSmoothing", 3),
                    "firebase", Json.o("token", RoomsLive.token(r.me()), "databaseUrl", RoomsLive.databaseUrl(st),
                            "sessionId", session, "sessionHeartbeatInterval", 30));
        });
        s.route("POST", "room/{roomId}/shareUrl", r -> Json.o("url", st.base + "share/room/" + Json.str(room(st, r.p("roomId")), "_id")));
        s.route("POST", "room/{roomId}/subscription", r -> {
            JsonObject room = room(st, r.p("roomId"));
            if (!"scheduled".equals(Json.str(room, "status"))) throw ApiError.bad("Only a scheduled room can be followed");
            Store.set(st.roomSubscribers, Json.str(room, "_id")).add(r.me());
            return null;
        });
        s.route("DELETE", "room/{roomId}/subscription", r -> {
            Store.set(st.roomSubscribers, Json.str(room(st, r.p("roomId")), "_id")).remove(r.me());
            return null;
        });
        s.route("POST", "room/{roomId}/notInterested", r -> {
            Store.set(st.dismissed, r.me()).add(Json.str(room(st, r.p("roomId")), "_id"));
            return null;
        });
        s.route("GET", "room/{roomId}/participants", r -> {
            JsonObject room = room(st, r.p("roomId"));
            List<JsonObject> all = new ArrayList<>();
            List<JsonObject> people = participants(room);
            // An ended room's listeners are all who joined it while it was live, those who left before its end too.
            if ("inactive".equals(Json.str(room, "status"))) {
                people = new ArrayList<>();
                for (String u : joined(room)) {
                    people.add(participant(room, u) != null ? participant(room, u) : newParticipant(st, u, Json.arr(room, "moderators").contains(Json.el(u)), false));
                }
            }
            for (JsonObject p : people) {
                if (r.qi("listMode", 1) != 0 || Json.num(p, "points", 0) >= 100) all.add(participantView(st, r.me(), p));
            }
            return Json.o("countOfParticipants", all.size(), "participants", Json.a(Store.page(all, r.qi("start", 0), r.qi("count", 20))));
        });
        s.route("GET", "room/{roomId}/seniorListeners", r -> {
            JsonObject room = room(st, r.p("roomId"));
            Map<String, List<String>> byTitle = new java.util.LinkedHashMap<>();
            for (JsonObject p : participants(room)) {
                String title = Json.str(st.user(Json.str(p, "userId")), "professionalTitle");
                if (title != null) byTitle.computeIfAbsent(title, k -> new ArrayList<>()).add(Json.str(p, "userId"));
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, List<String>> e : byTitle.entrySet()) {
                groups.add(Json.o("titleName", e.getKey(), "numberOfTitles", e.getValue().size(), "profiles", st.usersView(r.me(), e.getValue())));
            }
            return Json.o("groups", groups);
        });
        s.route("POST", "room/{roomId}/speakInvites", r -> {
            // The invitee is asked in the room; accepting sends a speak request, which takes the stage.
            JsonObject p = invite(st, r, "$speakInvited", "invited you to speak");
            RoomsLive.event(st, p, "speakInvite", r.me());
            return null;
        });
        s.route("POST", "room/{roomId}/moderatorInvites", r -> {
            JsonObject room = moderated(st, r);
            String to = r.need("userId");
            if (!Json.arr(room, "moderators").contains(Json.el(to))) Json.arr(room, "moderators").add(to);
            invite(st, r, "isModerator", "made you a moderator");
            return null;
        });
        s.route("POST", "room/{roomId}/listenInvites", r -> {
            JsonObject room = room(st, r.p("roomId"));
            String to = Json.str(st.user(r.need("userId")), "_id");
            st.notify(to, r.me(), 4, Store.fullName(st.user(r.me())) + " invited you to listen to " + Json.str(room, "topic"),
                    null, Json.str(room, "feedId"), "room", Json.str(room, "_id"));
            // A moderator moves a speaker in the room back to the listeners.
            JsonObject p = participant(room, to);
            if (p != null && Json.arr(room, "moderators").contains(Json.el(r.me()))) {
                p.addProperty("isSpeaker", false);
                RoomsLive.publish(st, room);
            }
            return null;
        });
        s.route("DELETE", "room/{roomId}/participants/{userId}", r -> {
            JsonObject room = moderated(st, r);
            JsonObject p = participant(room, r.p("userId"));
            if (p == null) throw ApiError.notFound("Participant");
            room.getAsJsonObject("participants").remove(r.p("userId"));
            JsonArray removed = Json.arr(room, "$removed");
            removed.add(r.p("userId"));
            room.add("$removed", removed);
            RoomsLive.status(st, p, "kicked");
            RoomsLive.publish(st, room);
            return null;
        });
        s.route("POST", "room/{roomId}/participants/{userId}/muteRequest", r -> {
            JsonObject room = moderated(st, r);
            JsonObject p = participant(room, r.p("userId"));
            if (p == null) throw ApiError.notFound("Participant");
            p.addProperty("$muteRequested", true);
            RoomsLive.event(st, p, "muteRequest", r.me());
            return null;
        });
        s.route("POST", "room/{roomId}/speakRequest", r -> {
            JsonObject room = room(st, r.p("roomId"));
            JsonObject p = participant(room, r.me());
            if (p == null) throw ApiError.bad("Join the room first");
            if (Json.num(room, "mode", 1) == 0 || p.has("$speakInvited")) {
                p.addProperty("isSpeaker", true);
                p.addProperty("isRequestingSpeak", false);
                p.remove("$speakInvited");
            } else {
                p.addProperty("isRequestingSpeak", true);
                for (JsonElement m : Json.arr(room, "moderators")) {
                    st.notify(m.getAsString(), r.me(), 4, Store.fullName(st.user(r.me())) + " asked to speak", null, Json.str(room, "feedId"), "room", Json.str(room, "_id"));
                    RoomsLive.event(st, participant(room, m.getAsString()), "speakRequest", r.me());
                }
            }
            RoomsLive.publish(st, room);
            return view(st, r.me(), Json.str(room, "_id"));
        });
        s.route("POST", "room/{roomId}/listenRequest", r -> {
            JsonObject room = room(st, r.p("roomId"));
            JsonArray listened = Json.arr(room, "$listened");
            listened.add(r.me());
            room.add("$listened", listened);
            // A speaker who asks to listen steps down from the stage.
            JsonObject p = participant(room, r.me());
            if (p != null) {
                p.addProperty("isSpeaker", false);
                p.addProperty("isRequestingSpeak", false);
                RoomsLive.publish(st, room);
            }
            return null;
        });
        s.route("POST", "room/{id}/recordingListeners", r -> {
            JsonObject room = room(st, r.p("id"));
            JsonArray listened = Json.arr(room, "$listened");
            if (!listened.contains(Json.el(r.me()))) listened.add(r.me());
            room.add("$listened", listened);
            return null;
        });
        s.route("GET", "room/{roomId}/media", r -> {
            JsonObject room = room(st, r.p("roomId"));
            return Json.o("mediaLinks", Json.arr(room, "$links"), "mediaImages", Json.arr(room, "$images"));
        });
        s.route("POST", "room/{roomId}/media/links", r -> {
            JsonObject room = moderated(st, r);
            JsonArray links = Json.arr(room, "$links");
            if (Json.arr(r.body, "links").isEmpty()) throw ApiError.bad("links is required");
            for (JsonElement e : Json.arr(r.body, "links")) {
                String url = e.getAsString().trim();
                if (!url.matches("https?://[^\\s/]+.*")) throw new ApiError(400, ApiError.DOES_NOT_A_LINK, "This is not a link");
                for (JsonElement l : links) {
                    if (url.equals(Json.str(l.getAsJsonObject(), "url"))) {
                        throw new ApiError(400, ApiError.LINK_HAS_ALREADY_ATTACHED_TO_THE_EVENT, "This link is attached already");
                    }
                }
                String domain = url.replaceFirst("https?://", "").split("/")[0];
                links.add(Json.o("url", url, "width", 0, "height", 0, "domain", domain, "metaType", 0, "title", domain, "description", url));
            }
            room.add("$links", links);
            return links;
        });
        s.route("POST", "room/{roomId}/media/images", r -> {
            JsonObject room = moderated(st, r);
            if (r.file() == null) throw ApiError.bad("An image is required");
            JsonArray images = Json.arr(room, "$images");
            images.add(Json.o("url", r.file(), "width", 8, "height", 8, "metaType", 0, "imageUrl", r.file()));
            room.add("$images", images);
            return images;
        });
        s.route("DELETE", "room/{roomId}/media", r -> {
            JsonObject room = moderated(st, r);
            String key = r.qi("type", 1) == 0 ? "$images" : "$links";
            JsonArray kept = new JsonArray();
            for (JsonElement e : Json.arr(room, key)) {
                if (!String.valueOf(r.q("url")).equals(Json.str(e.getAsJsonObject(), "url"))) kept.add(e);
            }
            if (kept.size() == Json.arr(room, key).size()) throw ApiError.notFound("Media");
            room.add(key, kept);
            return null;
        });
        s.route("GET", "room/{roomId}/insights", r -> {
            JsonObject room = room(st, r.p("roomId"));
            Map<String, List<String>> byTitle = new java.util.LinkedHashMap<>();
            for (String u : joined(room)) {
                String title = Json.str(st.user(u), "professionalTitle");
                if (title != null) byTitle.computeIfAbsent(title, k -> new ArrayList<>()).add(Json.str(st.user(u), "profileImageUrl"));
            }
            JsonArray titles = new JsonArray();
            for (Map.Entry<String, List<String>> e : byTitle.entrySet()) {
                titles.add(Json.o("titleName", e.getKey(), "numberOfTitles", e.getValue().size(), "profileImages", Json.a(e.getValue())));
            }
            // The ended rooms the viewer may see are ranked; the app lists the top three.
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject x : st.rooms.values()) {
                if ("inactive".equals(Json.str(x, "status")) && st.canRead(Json.str(x, "feedId"), r.me())) all.add(x);
            }
            all.sort(Comparator.comparingInt((JsonObject x) -> joined(x).size()).reversed());
            JsonArray top = new JsonArray();
            int position = -1;
            for (int i = 0; i < all.size(); i++) {
                JsonObject x = all.get(i);
                if (x == room) position = i + 1;
                if (i < 3) top.add(Json.o("_id", Json.str(x, "_id"), "topic", Json.str(x, "topic"), "defaultIcon", true,
                        "color", color(st, x), "numberOfListeners", joined(x).size(), "iconUrl", Json.str(x, "iconUrl")));
            }
            return Json.o("topTitles", titles, "totalJoined", joined(room).size(), "peakListeners", Json.num(room, "$peak", 0),
                    "topRooms", Json.o("rooms", top, "currentRoomPosition", position));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The room's colours are its bowl's, as hex digits (the app puts the '#' before them). */
    private static JsonObject color(Store st, JsonObject room) {
        JsonObject bowl = st.bowls.get(Json.str(room, "feedId"));
        JsonObject background = bowl == null ? null : Json.obj(bowl, "background");
        return background == null ? null : Json.o("from", hex(Json.str(background, "from")),
                "to", hex(Json.str(background, "to")), "fishIconColor", hex(Json.str(bowl, "fishIconColor")));
    }

    private static String hex(String color) {
        return color == null ? null : color.replaceFirst("^#", "");
    }

    /** The user's app cleared the session it joined with: they have left the room. */
    static void left(Store st, JsonObject room, String userId, String sessionId) {
        JsonObject p = participant(room, userId);
        if (p == null || !sessionId.equals(Json.str(p, "sessionId"))) return;
        room.getAsJsonObject("participants").remove(userId);
        RoomsLive.publish(st, room);
    }

    private static JsonObject room(Store st, String id) {
        JsonObject room = id == null ? null : st.rooms.get(id);
        if (room == null) throw ApiError.notFound("Room");
        return room;
    }

    private static JsonObject moderated(Store st, Req r) {
        JsonObject room = room(st, r.p("roomId"));
        if (!Json.arr(room, "moderators").contains(Json.el(r.me()))) throw ApiError.forbidden(ApiError.UNKNOWN, "Only a moderator can do this");
        return room;
    }

    private static List<JsonObject> participants(JsonObject room) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject ps = Json.obj(room, "participants");
        if (ps != null) for (String k : ps.keySet()) list.add(ps.getAsJsonObject(k));
        return list;
    }

    private static JsonObject participant(JsonObject room, String userId) {
        JsonObject ps = Json.obj(room, "participants");
        return ps == null || !ps.has(userId) ? null : ps.getAsJsonObject(userId);
    }

    /** Everyone who ever joined the room. */
    private static List<String> joined(JsonObject room) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Json.arr(room, "$joined")) ids.add(e.getAsString());
        return ids;
    }

    private static JsonObject addParticipant(Store st, JsonObject room, String userId, boolean moderator, boolean speaker) {
        if (!room.has("participants")) room.add("participants", new JsonObject());
        JsonObject p = participant(room, userId);
        if (p == null) {
            p = newParticipant(st, userId, moderator, speaker);
            room.getAsJsonObject("participants").add(userId, p);
        }
        JsonArray joined = Json.arr(room, "$joined");
        if (!joined.contains(Json.el(userId))) joined.add(userId);
        room.add("$joined", joined);
        room.addProperty("$peak", Math.max(Json.num(room, "$peak", 0), participants(room).size()));
        return p;
    }

    private static JsonObject newParticipant(Store st, String userId, boolean moderator, boolean speaker) {
        JsonObject u = st.user(userId);
        return Json.o("userId", userId, "agoraVoiceUid", Math.abs(userId.hashCode() % 100000) + 1,
                "firstName", Json.str(u, "firstName"), "lastName", Json.str(u, "lastName"),
                "profileImageUrl", Json.str(u, "profileImageUrl"), "professionalTitle", Json.str(u, "professionalTitle"),
                "companyName", Json.str(u, "companyName"), "isModerator", moderator, "isSpeaker", speaker,
                "isRequestingSpeak", false, "priority", System.currentTimeMillis());
    }

    private static JsonObject participantView(Store st, String viewerId, JsonObject p) {
        JsonObject v = Json.pub(p);
        String userId = Json.str(p, "userId");
        v.addProperty("followed", Store.set(st.following, viewerId).contains(userId));
        v.addProperty("numberOfFollowers", st.countFollowers(userId));
        v.addProperty("numberOfFollowing", Store.set(st.following, userId).size());
        v.addProperty("points", Json.num(st.user(userId), "points", 0));
        return v;
    }

    private static JsonObject invite(Store st, Req r, String flag, String what) {
        JsonObject room = moderated(st, r);
        String to = Json.str(st.user(r.need("userId")), "_id");
        JsonObject p = participant(room, to);
        if (p == null) throw ApiError.bad("This person is not in the room");
        p.addProperty(flag, true);
        p.addProperty("isRequestingSpeak", false);
        st.notify(to, r.me(), 4, Store.fullName(st.user(r.me())) + " " + what, null, Json.str(room, "feedId"), "room", Json.str(room, "_id"));
        RoomsLive.publish(st, room);
        return p;
    }

    /** Room ids of one list the app asks for (its ConvoEvents names in lower case). */
    static List<String> list(Store st, String userId, String lists, String topic) {
        String l = lists == null ? "active" : lists.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : st.rooms.values()) {
            String status = Json.str(room, "status");
            String id = Json.str(room, "_id");
            if (!st.canRead(Json.str(room, "feedId"), userId) || Store.set(st.dismissed, userId).contains(id)) continue;
            if (topic != null) {
                boolean match = false;
                for (JsonElement t : Json.arr(room, "topics")) match |= topic.equals(Json.str(t.getAsJsonObject(), "_id"));
                if (!match) continue;
            }
            boolean moderator = Json.arr(room, "moderators").contains(Json.el(userId));
            boolean mine = moderator || joined(room).contains(userId) || Store.set(st.roomSubscribers, id).contains(userId);
            boolean keep;
            switch (l) {
                case "upcoming": keep = "scheduled".equals(status); break;
                case "historical": keep = "inactive".equals(status); break;
                case "top": keep = true; break;
                case "mine_moderator": keep = moderator; break;
                case "mine_participant": keep = mine && !"inactive".equals(status); break;
                case "mine_historical": keep = mine && "inactive".equals(status); break;
                default: keep = "active".equals(status);
            }
            if (keep) found.add(room);
        }
        found.sort(Comparator.comparing((JsonObject x) -> String.valueOf(Json.str(x, "startedOn"))).reversed());
        List<String> ids = new ArrayList<>();
        for (JsonObject room : found) ids.add(Json.str(room, "_id"));
        return ids;
    }

    /** A room as the viewer sees it (SelroVioModel). */
    static JsonObject view(Store st, String viewerId, String roomId) {
        JsonObject stored = room(st, roomId);
        JsonObject v = Json.pub(stored);
        JsonObject ps = new JsonObject();
        for (JsonObject p : participants(stored)) ps.add(Json.str(p, "userId"), participantView(st, viewerId, p));
        v.add("participants", ps);
        v.addProperty("participantCount", ps.size());
        v.addProperty("isSubscribed", Store.set(st.roomSubscribers, roomId).contains(viewerId));
        v.addProperty("canEdit", Json.arr(stored, "moderators").contains(Json.el(viewerId)));
        JsonObject b = st.bowls.get(Json.str(stored, "feedId"));
        v.add("color", color(st, stored));
        if (b != null) {
            v.addProperty("feedName", Json.str(b, "name"));
            v.add("feed", st.bowlView(viewerId, Json.str(b, "_id")));
        }
        if (joined(stored).contains(viewerId) || Json.arr(stored, "$listened").contains(Json.el(viewerId))) {
            v.addProperty("attendanceStatus", joined(stored).contains(viewerId) ? "attended" : "listened");
        } else {
            v.addProperty("attendanceStatus", "new");
        }
        return v;
    }

    static JsonArray views(Store st, String viewerId, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(view(st, viewerId, id));
        return a;
    }

    /** Live and upcoming rooms for discovery. */
    static JsonArray live(Store st, String viewerId) {
        List<String> ids = list(st, viewerId, "active", null);
        ids.addAll(list(st, viewerId, "upcoming", null));
        return views(st, viewerId, Store.page(ids, 0, 10));
    }
}
