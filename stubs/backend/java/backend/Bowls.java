// Stand-in for the app's REST server, which can't be had here: bowls (the app's groups), discovery,
// membership, follows, join requests, bowl leaders' settings, invites and invite links.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Bowls {
    private Bowls() {
    }

    /** The web address of the app's own links (its StringUtils' link host), which open the app on the page they name. */
    static final String APP_LINKS = "https://www.app.example/";

    static final String[] MODULES = {"garbeFen", "trendingBowls", "newBowls", "suggestedCoworkersBowls",
            "suggestedTitleBowl", "suggestedPracticeAreaBowls"};

    static void register(BackendServer s) {
        Store st = s.store;

        // ------------------------------------------------ lists and discovery
        s.route("GET", "user/currentFeeds", r -> st.bowlsView(r.me(), currentBowls(st, r.me())));
        s.route("GET", "user/bowlsPushState", r -> {
            JsonArray a = st.bowlsView(r.me(), st.bowlsOf(r.me()));
            for (JsonElement e : a) {
                JsonObject b = e.getAsJsonObject();
                // Until the member turns a type off, no push type of the bowl is disabled.
                JsonObject push = Json.obj(Json.obj(st.bowl(Json.str(b, "_id")), "$push"), r.me());
                if (push == null) push = Json.o("networking", false, "newPosts", false, "roomKickoff", false);
                boolean off = Json.bool(push, "networking") && Json.bool(push, "newPosts") && Json.bool(push, "roomKickoff");
                b.add("pushDisablingData", Json.o("isPushDisabled", off, "disabledPushTypes", push));
            }
            return a;
        });
        s.route("GET", "crowd", r -> st.list("crowds"));
        s.route("GET", "crowds/listWithBowls", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.list("crowds")) {
                String crowdId = Json.str(e.getAsJsonObject(), "_id");
                int n = 0;
                for (JsonObject b : st.bowls.values()) if (crowdId.equals(Json.str(b, "$crowdId"))) n++;
                a.add(Json.o("_id", crowdId, "name", Json.str(e.getAsJsonObject(), "name"),
                        "iconUrl", Json.str(e.getAsJsonObject(), "iconUrl"), "numberOfBowls", n, "type", "0", "isPublic", true));
            }
            return a;
        });
        s.route("GET", "bowl/suggested", r -> st.bowlsView(r.me(), suggested(st, r.me())));
        s.route("GET", "discovery/combinedModules", r -> {
            JsonObject o = new JsonObject();
            String types = r.q("moduleTypes") == null ? String.join(",", MODULES) : r.q("moduleTypes");
            for (String type : types.split(",")) {
                type = type.trim();
                if (type.equals("suggestedPosts")) {
                    o.add(type, st.postsView(r.me(), Store.page(Posts.suggested(st, r.me()), 0, 10)));
                } else if (type.equals("bowlCategories")) {
                    o.add(type, categories(st));
                } else if (type.equals("jalsaLia")) {
                    o.add(type, Rooms.live(st, r.me()));
                } else if (!type.isEmpty()) {
                    o.add(type, st.bowlsView(r.me(), Store.page(module(st, r.me(), type, r.qi("timeFilterType", WEEK)), 0, 10)));
                }
            }
            return o;
        });
        s.route("GET", "discovery/{discoveryType}", r ->
                st.bowlsView(r.me(), Store.page(module(st, r.me(), r.p("discoveryType"), r.qi("timeFilterType", WEEK)),
                        r.qi("start", 0), r.qi("count", 20))));
        s.route("GET", "discovery/{categoryId}/suggestedCategories", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject b : st.bowls.values()) {
                if (r.p("categoryId").equals(Json.str(b, "$category")) && Json.bool(b, "isVisible")) ids.add(Json.str(b, "_id"));
            }
            return st.bowlsView(r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20)));
        });
        s.route("POST", "discovery/notInterested", r -> {
            Store.set(st.dismissed, r.me()).add(r.need("id"));
            return null;
        });
        s.route("GET", "user/currentBowls/removeSuggestions", r -> {
            // Bowls the user joined but never posted in: the ones the app suggests leaving.
            List<String> ids = new ArrayList<>();
            for (String id : st.bowlsOf(r.me())) {
                if (st.postIds(r.me(), p -> id.equals(Json.str(p, "feedId")) && r.me().equals(Json.str(p, "userId"))).isEmpty()) ids.add(id);
            }
            return st.bowlsView(r.me(), ids);
        });
        s.route("GET", "bowl/search", r -> {
            String q = r.q("query");
            List<String> ids = new ArrayList<>();
            for (JsonObject b : st.bowls.values()) {
                String id = Json.str(b, "_id");
                boolean mine = st.isMember(id, r.me());
                if ((mine ? r.qb("includeCurrentBowls") : Json.bool(b, "isVisible")) && Json.contains(Json.str(b, "name"), q)
                        && (r.q("crowdId") == null || r.q("crowdId").equals(Json.str(b, "$crowdId")))
                        && (r.qb("addVerifiedCompanyBowls") || !"3".equals(Json.str(b, "type")))) ids.add(id);
            }
            return st.bowlsView(r.me(), ids);
        });
        s.route("GET", "bowls/searchSimilar", r -> {
            List<String> ids = new ArrayList<>();
            for (String word : String.valueOf(r.q("query")).toLowerCase(Locale.ROOT).split("\\W+")) {
                if (word.length() < 3) continue;
                for (JsonObject b : st.bowls.values()) {
                    String id = Json.str(b, "_id");
                    if (!ids.contains(id) && Json.bool(b, "isVisible") && Json.contains(Json.str(b, "name"), word)) ids.add(id);
                }
            }
            return Json.o("bowls", st.bowlsView(r.me(), ids));
        });
        s.route("GET", "bowl/list", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject b : st.bowls.values()) {
                if (Json.bool(b, "isVisible") && (r.q("crowdId") == null || r.q("crowdId").equals(Json.str(b, "$crowdId")))) ids.add(Json.str(b, "_id"));
            }
            return st.bowlsView(r.me(), Store.page(ids, r.qi("skip", 0), r.qi("limit", 20)));
        });
        s.route("GET", "bowl/types", r -> st.list("bowlTypes"));
        s.route("GET", "bowl/nameAvailable", r -> Json.o("available", nameFree(st, r.q("name"), null)));
        s.route("GET", "bowl/searchBowlImage", r -> {
            List<JsonObject> images = new ArrayList<>();
            String q = Json.empty(r.q("search")) ? "bowl" : r.q("search").trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "-");
            for (int i = 0; i < 12; i++) {
                String url = st.mediaUrl("bowl-image-" + q + "-" + i);
                images.add(Json.o("preview", url, "image", url));
            }
            return Store.page(images, r.qi("start", 0), r.qi("count", 12));
        });
        s.route("GET", "feed/{feedId}", r -> st.bowlView(r.me(), r.p("feedId")));
        s.route("GET", "bowl/{bowlId}/about", r -> about(st, r.me(), Json.str(st.bowl(r.p("bowlId")), "_id")));
        s.route("GET", "feed/{bowlId}/leaderDataPoints", r -> leaderData(st, r));

        // ------------------------------------------------ membership
        s.route("POST", "bowl", r -> createBowl(st, r));
        s.route("POST", "bowl/{bowlId}/join", r -> {
            String id = Json.str(st.bowl(r.p("bowlId")), "_id");
            JsonObject b = st.bowl(id);
            boolean invited = Json.arr(b, "$invited").contains(Json.el(r.me()));
            if (!invited && (!Json.bool(b, "isPublic") || Json.num(b, "joinMode", 0) == 1)) {
                throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL, "Ask to join this bowl");
            }
            return join(st, r.me(), id);
        });
        s.route("POST", "bowl/{bowlId}/joinToBowlByLink", r -> {
            JsonObject b = st.bowl(r.p("bowlId"));
            if (!r.need("code").equals(inviteCode(st, b))) throw ApiError.bad("This invite link is not valid");
            return join(st, r.me(), Json.str(b, "_id"));
        });
        s.route("POST", "bowl/joinByCode", r -> join(st, r.me(), Json.str(byCode(st, r.need("code")), "_id")));
        s.route("POST", "bowl/getBowlByJoinCode", r -> st.bowlView(r.me(), Json.str(byCode(st, r.need("code")), "_id")));
        s.route("POST", "bowl/{bowlId}/follow", r -> {
            String id = Json.str(st.bowl(r.p("bowlId")), "_id");
            if (Json.bool(st.bowl(id), "$followDisabled")) {
                throw ApiError.forbidden(ApiError.ABILITY_TO_FOLLOW_THE_BOWL_IS_DISABLED, "Ability to follow the bowl is disabled");
            }
            if (!st.canRead(id, null)) throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL, "This bowl is private");
            Store.set(st.bowlFollowers, id).add(r.me());
            return st.bowlView(r.me(), id);
        });
        s.route("POST", "bowl/{bowlId}/leave", r -> {
            String id = Json.str(st.bowl(r.p("bowlId")), "_id");
            if (!st.isMember(id, r.me()) && !Store.set(st.bowlFollowers, id).contains(r.me())) throw ApiError.bad("You are not in this bowl");
            Store.set(st.members, id).remove(r.me());
            Store.set(st.bowlFollowers, id).remove(r.me());
            return st.userView(r.me(), r.me());
        });
        s.route("POST", "bowl/{id}/requestJoin", r -> requestJoin(st, r));
        s.route("POST", "bowl/{id}/updateJoinRequestReason", r -> {
            JsonObject request = st.joinRequests.getOrDefault(r.p("id"), Map.of()).get(r.me());
            if (request == null) throw ApiError.notFound("Join request");
            if (r.b("joinReason") != null) request.addProperty("joinReason", r.b("joinReason").trim());
            if (r.b("multipleChoiceAnswer") != null) request.addProperty("multipleChoiceAnswer", r.b("multipleChoiceAnswer"));
            return null;
        });
        s.route("POST", "bowl/{id}/cancelJoinRequest", r -> {
            if (st.joinRequests.getOrDefault(r.p("id"), new HashMap<>()).remove(r.me()) == null) throw ApiError.notFound("Join request");
            return null;
        });
        s.route("POST", "bowl/{bowlId}/checkMultipleChoiceAnswer", r -> {
            JsonObject b = st.bowl(r.p("bowlId"));
            String answer = r.need("answer");
            JsonObject settings = Json.obj(b, "requestToJoinSettings");
            for (JsonElement e : Json.arr(settings, "multipleChoiceOptions")) {
                JsonObject option = e.getAsJsonObject();
                if (answer.equals(Json.str(option, "text"))) {
                    if ("AUTO_APPROVE".equals(Json.str(option, "action"))) {
                        join(st, r.me(), Json.str(b, "_id"));
                        return Json.o("shouldShowNextSteps", false);
                    }
                    return Json.o("shouldShowNextSteps", true);
                }
            }
            return Json.o("shouldShowNextSteps", true); // any other answer ("Decline to answer") is the leaders' to review
        });

        // ------------------------------------------------ leaders
        s.route("GET", "bowl/{id}/incomingJoinRequests", r -> {
            admin(st, r, r.p("id"));
            List<JsonObject> requests = new ArrayList<>(st.joinRequests.getOrDefault(r.p("id"), Map.of()).values());
            // The app asks "asc" (oldest first, the order they came in) or "desc".
            if (!"asc".equalsIgnoreCase(r.q("sort"))) requests.sort(Comparator.comparing((JsonObject j) -> Json.str(j, "date")).reversed());
            JsonArray a = new JsonArray();
            for (JsonObject j : Store.page(requests, r.qi("start", 0), r.qi("count", 20))) {
                JsonObject u = st.userView(r.me(), Json.str(j, "userId"));
                u.addProperty("joinReason", Json.str(j, "joinReason"));
                a.add(u);
            }
            return a;
        });
        s.route("POST", "bowl/{id}/approveJoinRequest", r -> decide(st, r, r.need("userId"), true));
        s.route("POST", "bowl/{id}/dismissJoinRequest", r -> decide(st, r, r.need("userId"), false));
        s.route("POST", "bowl/{id}/approveAllJoinRequests", r -> decideAll(st, r, true));
        s.route("POST", "bowl/{id}/dismissAllJoinRequests", r -> decideAll(st, r, false));
        s.route("POST", "bowl/{id}/changeJoinMode", r -> {
            admin(st, r, r.p("id"));
            int mode = Json.num(r.body, "joinMode", -1);
            if (mode < 0) throw ApiError.bad("joinMode is required");
            st.bowl(r.p("id")).addProperty("joinMode", mode);
            return null;
        });
        s.route("POST", "bowl/{bowlId}/changeRequestToJoinSettings", r -> {
            admin(st, r, r.p("bowlId"));
            // The changed settings are checked before they are kept: a refused change leaves the bowl's as they were.
            JsonObject settings = Json.obj(st.bowl(r.p("bowlId")), "requestToJoinSettings").deepCopy();
            for (String k : r.body.keySet()) settings.add(k, r.body.get(k).deepCopy());
            if (Json.bool(settings, "isMultipleChoiceEnabled") && (Json.empty(Json.str(settings, "multipleChoiceQuestion"))
                    || Json.arr(settings, "multipleChoiceOptions").size() < 2)) {
                throw ApiError.bad("A question needs its text and at least two answers");
            }
            st.bowl(r.p("bowlId")).add("requestToJoinSettings", settings);
            return null;
        });
        s.route("POST", "bowl/{bowlId}/changeName", r -> {
            admin(st, r, r.p("bowlId"));
            String name = r.need("name");
            if (!nameFree(st, name, r.p("bowlId"))) throw ApiError.bad("This name is taken");
            st.bowl(r.p("bowlId")).addProperty("name", name);
            return st.bowlView(r.me(), r.p("bowlId"));
        });
        s.route("POST", "bowl/{bowlId}/changeDescription", r -> {
            admin(st, r, r.p("bowlId"));
            JsonObject b = st.bowl(r.p("bowlId"));
            if (r.b("description") != null) b.addProperty("description", r.b("description").trim());
            if (r.b("name") != null) {
                if (Json.empty(r.b("name")) || !nameFree(st, r.b("name"), r.p("bowlId"))) throw ApiError.bad("This name can't be used");
                b.addProperty("name", r.b("name").trim());
            }
            return st.bowlView(r.me(), r.p("bowlId"));
        });
        s.route("POST", "bowl/{bowlId}/uploadImage", r -> {
            admin(st, r, r.p("bowlId"));
            if (r.file() == null) throw ApiError.bad("An image is required");
            st.bowl(r.p("bowlId")).addProperty("iconUrl", r.file());
            return st.bowlView(r.me(), r.p("bowlId"));
        });
        s.route("POST", "feed/{feedId}/admin/changeBowlLeaderVisibility", r -> {
            admin(st, r, r.p("feedId"));
            // Each leader's own choice: the leaders who show on the bowl's About (never set, a leader does not).
            JsonArray on = Json.arr(st.bowl(r.p("feedId")), "$leadersVisible");
            on.remove(Json.el(r.me()));
            if (Json.bool(r.body, "state")) on.add(r.me());
            st.bowl(r.p("feedId")).add("$leadersVisible", on);
            return null;
        });
        s.route("POST", "feed/{feedId}/selectActiveBadge", r -> badge(st, r, true));
        s.route("POST", "feed/{feedId}/deselectActiveBadge", r -> badge(st, r, false));
        s.route("POST", "feed/{feedId}/trackBadgeTutorialEnd", r -> {
            // The user has seen the badge's unlock page, so it is no longer new.
            JsonObject earned = Json.obj(Json.obj(st.bowl(r.p("feedId")), "$earnedBadges"), r.me());
            if (earned != null && earned.has(r.b("badgeType"))) earned.addProperty(r.b("badgeType"), false);
            return null;
        });
        s.route("GET", "bowl/{bowlId}/inviteLink", r -> {
            JsonObject b = st.bowl(r.p("bowlId"));
            return Json.o("url", APP_LINKS + "bowl/" + Json.str(b, "_id") + "/join/" + inviteCode(st, b));
        });
        s.route("GET", "bowl/{bowlId}/inviteCode", r -> Json.o("code", inviteCode(st, st.bowl(r.p("bowlId")))));
        s.route("POST", "bowl/{bowlId}/invite", r -> {
            JsonObject b = st.bowl(r.p("bowlId"));
            if (!st.isMember(r.p("bowlId"), r.me())) throw ApiError.forbidden(ApiError.JOIN_BOWL, "Join this bowl to invite people");
            JsonArray invited = Json.arr(b, "$invited");
            for (JsonElement e : Json.arr(r.body, "invites")) {
                String to = Json.str(e.getAsJsonObject(), "_id");
                if (to == null) {
                    // An address-book contact: the person is found by the e-mail or phone it carries.
                    JsonObject u = st.userByAddress(Json.empty(Json.str(e.getAsJsonObject(), "email"))
                            ? Json.str(e.getAsJsonObject(), "phone") : Json.str(e.getAsJsonObject(), "email"));
                    to = Json.str(u, "_id");
                }
                if (to == null || !st.users.containsKey(to)) continue;
                if (!invited.contains(Json.el(to))) invited.add(to);
                st.notify(to, r.me(), 9, Store.fullName(st.user(r.me())) + " invited you to " + Json.str(b, "name"),
                        null, Json.str(b, "_id"), "bowl", Json.str(b, "_id"));
            }
            b.add("$invited", invited);
            return null;
        });
        s.route("POST", "bowl/{bowlId}/pushState", r -> {
            JsonObject b = st.bowl(r.p("bowlId"));
            // Each member keeps their own push state for the bowl.
            JsonObject push = Json.obj(b, "$push");
            if (push == null) b.add("$push", push = new JsonObject());
            push.add(r.me(), r.body.deepCopy());
            return r.body;
        });

        // ------------------------------------------------ networking
        s.route("POST", "bowl/{bowlId}/networkingStatus", r -> {
            String id = Json.str(st.bowl(r.p("bowlId")), "_id");
            if (!st.isMember(id, r.me())) throw ApiError.forbidden(ApiError.JOIN_BOWL, "Join this bowl first");
            JsonArray on = Json.arr(st.bowl(id), "$networking");
            on.remove(Json.el(r.me()));
            if (Json.bool(r.body, "enabled")) on.add(r.me());
            st.bowl(id).add("$networking", on);
            return null;
        });
        s.route("GET", "bowl/{bowlId}/networkingUsersWithThingsInCommon", r -> {
            String id = Json.str(st.bowl(r.p("bowlId")), "_id");
            return st.usersView(r.me(), Store.page(networking(st, id, r.me()), r.qi("start", 0), r.qi("count", 20)));
        });
        s.route("GET", "bowl/{bowlId}/networkingBanner", r -> {
            String id = Json.str(st.bowl(r.p("bowlId")), "_id");
            JsonArray a = new JsonArray();
            a.add(Json.o("name", Json.str(st.bowl(id), "name"), "users", st.usersView(r.me(), Store.page(networking(st, id, r.me()), 0, 5))));
            return a;
        });
        s.route("GET", "bowl/consolidated/networkingBanner", r -> {
            JsonArray a = new JsonArray();
            for (String id : st.bowlsOf(r.me())) {
                List<String> users = networking(st, id, r.me());
                if (!users.isEmpty()) a.add(Json.o("name", Json.str(st.bowl(id), "name"), "users", st.usersView(r.me(), Store.page(users, 0, 5))));
            }
            return a;
        });

        // ------------------------------------------------ invites to the app
        s.route("POST", "invite/getEmailInviteData", r -> {
            JsonObject me = st.user(r.me());
            keepInvite(st, r, "email");
            return Json.o("subject", Store.fullName(me) + " invited you", "text", inviteText(st, r));
        });
        s.route("POST", "invite/getSMSInviteData", r -> {
            keepInvite(st, r, "phone");
            return Json.o("text", inviteText(st, r));
        });
        s.route("POST", "invite/sendInvites", r -> {
            List<JsonObject> mine = st.invites.computeIfAbsent(r.me(), k -> new ArrayList<>());
            int n = 0;
            for (JsonElement e : Json.arr(r.body, "invites")) {
                JsonObject c = e.getAsJsonObject();
                String address = Json.str(c, "email") != null ? Json.str(c, "email") : Json.str(c, "phone");
                // Contacts that are users already come by id; the others by e-mail or phone.
                JsonObject user = st.users.get(Json.str(c, "_id"));
                if (user != null) address = Json.str(user, "email");
                if (Json.empty(address)) continue;
                mine.add(Json.o("firstName", Json.str(c, "firstName"), "lastName", Json.str(c, "lastName"),
                        "date", Json.now(), "$address", address));
                n++;
            }
            if (n == 0) throw ApiError.bad("Nobody to invite");
            return null;
        });
        s.route("GET", "invite/link", r -> Json.o("url", st.base + "invite/" + r.me()));
        s.route("GET", "invites/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject i : Store.page(st.invites.getOrDefault(r.me(), List.of()), r.qi("start", 0), r.qi("count", 20))) {
                JsonObject joined = st.userByAddress(Json.str(i, "$address"));
                JsonObject view = Json.pub(i);
                view.addProperty("userRegistrationState", joined == null ? 0 : 1);
                if (joined != null) view.addProperty("profileImageUrl", Json.str(joined, "profileImageUrl"));
                a.add(view);
            }
            return a;
        });
        s.route("GET", "invites/sweepstakesStats", r -> {
            int registered = 0;
            for (JsonObject i : st.invites.getOrDefault(r.me(), List.of())) if (st.userByAddress(Json.str(i, "$address")) != null) registered++;
            long start = st.sweepstakesStart, week = 7L * 24 * 60 * 60 * 1000;
            return Json.o("countOfRegisteredUsers", registered, "countOfVerifiedUsers", registered,
                    "startDate", st.sweepstakesLive ? Json.date(start) : null, "endDate", st.sweepstakesLive ? Json.date(start + week) : null);
        });
        s.route("GET", "url", r -> resolveLink(st, r.q("url")));
    }

    // ---------------------------------------------------------------- helpers

    /** The bowls the app keeps as the user's: joined, followed, and asked to join. */
    static List<String> currentBowls(Store st, String userId) {
        List<String> ids = new ArrayList<>();
        for (String id : st.bowls.keySet()) {
            if (st.isMember(id, userId) || Store.set(st.bowlFollowers, id).contains(userId)
                    || st.joinRequests.getOrDefault(id, Map.of()).containsKey(userId)) ids.add(id);
        }
        return ids;
    }

    /** The bowls the app asks a user to be in before its main screen (its MIN_NUMBER_OF_FEEDS, 3 unless configured). */
    static final int MIN_BOWLS = 3;

    /**
     * The bowls suggested to join: the visible ones the user hasn't joined, followed, asked to join or dismissed, those of
     * their own industry first, then as many other public ones as they need to reach MIN_BOWLS.
     */
    static List<String> suggested(Store st, String userId) {
        String crowdId = Json.str(st.user(userId), "crowdId");
        List<String> mine = currentBowls(st, userId);
        List<String> ids = new ArrayList<>();
        List<String> other = new ArrayList<>();
        for (JsonObject b : st.bowls.values()) {
            String id = Json.str(b, "_id");
            if (!Json.bool(b, "isVisible") || mine.contains(id) || Store.set(st.dismissed, userId).contains(id)) continue;
            if (Json.str(b, "$crowdId") == null || Json.str(b, "$crowdId").equals(crowdId)) ids.add(id);
            else if (Json.bool(b, "isPublic")) other.add(id);
        }
        for (String id : other) if (mine.size() + ids.size() < MIN_BOWLS) ids.add(id);
        return ids;
    }

    /** The app's time filters (DiscoverAllDef.TimeFilterType: last hour, day, week, month) as lengths of time. */
    static final int WEEK = 2;
    private static final long[] TIME_FILTERS = {3600000L, 86400000L, 7L * 86400000, 30L * 86400000};

    /** One discovery module's bowls for the user (names as in the app's DiscoverAllDef); trending counts posts within the time filter. */
    static List<String> module(Store st, String userId, String type, int timeFilter) {
        JsonObject me = st.user(userId);
        List<String> ids = new ArrayList<>();
        for (JsonObject b : st.bowls.values()) {
            String id = Json.str(b, "_id");
            if (!Json.bool(b, "isVisible") || st.isMember(id, userId) || Store.set(st.dismissed, userId).contains(id)) continue;
            boolean sameCrowd = Json.str(b, "$crowdId") == null || Json.str(b, "$crowdId").equals(Json.str(me, "crowdId"));
            switch (type) {
                case "garbeFen":
                    if (sameCrowd) ids.add(id);
                    break;
                case "trendingBowls":
                case "newBowls":
                    ids.add(id);
                    break;
                case "suggestedCoworkersBowls":
                    for (String m : Store.set(st.members, id)) {
                        if (Json.str(me, "companyName") != null && Json.str(me, "companyName").equalsIgnoreCase(Json.str(st.user(m), "companyName"))) {
                            ids.add(id);
                            break;
                        }
                    }
                    break;
                case "suggestedTitleBowl":
                    for (String m : Store.set(st.members, id)) {
                        if (Json.str(me, "professionalTitle") != null && Json.str(me, "professionalTitle").equalsIgnoreCase(Json.str(st.user(m), "professionalTitle"))) {
                            ids.add(id);
                            break;
                        }
                    }
                    break;
                case "suggestedPracticeAreaBowls":
                    if (Json.arr(me, "dorraVio").contains(Json.el(String.valueOf(Json.str(b, "$practiceArea"))))) ids.add(id);
                    break;
                default:
                    throw ApiError.notFound("Discovery section " + type);
            }
        }
        if (type.equals("trendingBowls")) {
            long since = System.currentTimeMillis() - TIME_FILTERS[timeFilter >= 0 && timeFilter < TIME_FILTERS.length ? timeFilter : WEEK];
            ids.sort(Comparator.comparingInt((String id) -> st.postIds(userId, p -> id.equals(Json.str(p, "feedId"))
                    && Json.millis(Json.str(p, "date")) > since).size()).reversed());
        } else if (type.equals("newBowls")) {
            ids.sort(Comparator.comparing((String id) -> Json.str(st.bowls.get(id), "creationDate")).reversed());
        }
        return ids;
    }

    private static JsonArray categories(Store st) {
        JsonArray a = new JsonArray();
        for (JsonElement e : st.list("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int n = 0;
            for (JsonObject b : st.bowls.values()) if (Json.str(c, "categoryId").equals(Json.str(b, "$category"))) n++;
            c.addProperty("numberOfBowls", n);
            a.add(c);
        }
        return a;
    }

    private static void admin(Store st, Req r, String bowlId) {
        st.bowl(bowlId);
        if (!st.isAdmin(bowlId, r.me())) throw ApiError.forbidden(ApiError.UNKNOWN, "Only a bowl leader can do this");
    }

    static JsonObject join(Store st, String userId, String bowlId) {
        JsonObject b = st.bowl(bowlId);
        if (st.isMember(bowlId, userId)) throw new ApiError(400, ApiError.HAS_ALREADY_JOINED_THIS_BOWL, "You are already in this bowl");
        if (Json.arr(b, "$banned").contains(Json.el(userId))) throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL, "You can't join this bowl");
        Store.set(st.members, bowlId).add(userId);
        Store.set(st.bowlFollowers, bowlId).remove(userId);
        st.joinRequests.getOrDefault(bowlId, new HashMap<>()).remove(userId);
        return st.bowlView(userId, bowlId);
    }

    private static JsonObject createBowl(Store st, Req r) {
        String name = r.need("name");
        if (!nameFree(st, name, null)) throw ApiError.bad("A bowl with this name already exists");
        String id = st.id();
        String typeId = r.b("type");
        JsonObject type = null;
        for (JsonElement e : st.list("bowlTypes")) if (e.getAsJsonObject().get("_id").getAsString().equals(typeId)) type = e.getAsJsonObject();
        if (typeId != null && type == null) throw ApiError.bad("Unknown bowl type");
        // A type that offers no choice of visibility makes an invite-only bowl, as the app tells its creator.
        boolean open = type == null || Json.bool(type, "isShowVisibilityChangeCheckbox");
        JsonObject b = Json.o("_id", id, "name", name, "description", "", "isPublic", open && Json.bool(r.body, "isPublic"),
                "isVisible", open && Json.bool(r.body, "isVisible"), "joinMode", Json.num(r.body, "joinMode", 0),
                "creatorId", r.me(), "administrators", Json.a(List.of(r.me())), "creationDate", Json.now(),
                "iconUrl", r.b("imageUrl") != null ? r.b("imageUrl") : st.mediaUrl("bowl-" + id), "type", "2",
                "bowlType", typeId, "bowlTypeName", type == null ? null : Json.str(type, "name"),
                "networkingEnabled", true, "roomEnabled", true, "fishIconColor", "#FFFFFF",
                "background", Json.o("from", "#3366CC", "to", "#66CCFF"), "requestToJoinSettings", Store.noJoinQuestions(),
                "$crowdId", Json.str(st.user(r.me()), "crowdId"));
        st.bowls.put(id, b);
        Store.set(st.members, id).add(r.me());
        return st.bowlView(r.me(), id);
    }

    private static boolean nameFree(Store st, String name, String except) {
        if (Json.empty(name)) return false;
        for (JsonObject b : st.bowls.values()) {
            if (name.trim().equalsIgnoreCase(Json.str(b, "name")) && !Json.str(b, "_id").equals(except)) return false;
        }
        return true;
    }

    private static Object requestJoin(Store st, Req r) {
        String id = Json.str(st.bowl(r.p("id")), "_id");
        JsonObject b = st.bowl(id);
        if (st.isMember(id, r.me())) throw new ApiError(400, ApiError.HAS_ALREADY_JOINED_THIS_BOWL, "You are already in this bowl");
        Map<String, JsonObject> requests = st.joinRequests.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (requests.containsKey(r.me())) throw new ApiError(400, ApiError.YOU_ALREADY_REQUESTED_TO_JOIN, "You already asked to join");
        JsonObject settings = Json.obj(b, "requestToJoinSettings");
        String reason = r.b("joinReason");
        // An answer to the bowl's question tells the leaders enough (the suggestions screen sends the answer alone).
        if (Json.bool(settings, "isJoinReasonRequired") && Json.empty(reason) && Json.empty(r.b("multipleChoiceAnswer"))) {
            throw ApiError.bad("Tell the leaders why you want to join");
        }
        // A user with a profile picture is asked for no other photo, one without may skip it: the app sends none then.
        String photo = r.file() != null ? r.file() : Json.str(st.user(r.me()), "profileImageUrl");
        requests.put(r.me(), Json.o("userId", r.me(), "date", Json.now(), "joinReason", reason == null ? null : reason.trim(),
                "multipleChoiceAnswer", r.b("multipleChoiceAnswer"), "photo", photo));
        for (String leader : leaders(st, id)) {
            st.notify(leader, r.me(), 4, Store.fullName(st.user(r.me())) + " asked to join " + Json.str(b, "name"), null, id, "bowl", id);
        }
        return null;
    }

    static List<String> leaders(Store st, String bowlId) {
        List<String> ids = new ArrayList<>();
        JsonObject b = st.bowl(bowlId);
        if (Json.str(b, "creatorId") != null) ids.add(Json.str(b, "creatorId"));
        for (JsonElement e : Json.arr(b, "administrators")) if (!ids.contains(e.getAsString())) ids.add(e.getAsString());
        return ids;
    }

    private static Object decide(Store st, Req r, String userId, boolean approve) {
        admin(st, r, r.p("id"));
        JsonObject request = st.joinRequests.getOrDefault(r.p("id"), new HashMap<>()).remove(userId);
        if (request == null) throw ApiError.notFound("Join request");
        if (approve) {
            Store.set(st.members, r.p("id")).add(userId);
            st.notify(userId, r.me(), 4, "You're in! Welcome to " + Json.str(st.bowl(r.p("id")), "name"), null, r.p("id"), "bowl", r.p("id"));
        }
        return null;
    }

    private static Object decideAll(Store st, Req r, boolean approve) {
        admin(st, r, r.p("id"));
        for (String userId : new ArrayList<>(st.joinRequests.getOrDefault(r.p("id"), Map.of()).keySet())) decide(st, r, userId, approve);
        return null;
    }

    private static Object badge(Store st, Req r, boolean on) {
        String id = Json.str(st.bowl(r.p("feedId")), "_id");
        if (!st.isMember(id, r.me())) throw ApiError.forbidden(ApiError.JOIN_BOWL, "Join this bowl first");
        JsonObject b = st.bowl(id);
        JsonObject badges = Json.obj(b, "$activeBadges");
        if (badges == null) b.add("$activeBadges", badges = new JsonObject());
        if (on) badges.add(r.me(), r.body.get("badgeType") == null ? Json.el(0) : r.body.get("badgeType"));
        else badges.remove(r.me());
        return null;
    }

    private static String inviteCode(Store st, JsonObject b) {
        if (Json.str(b, "$inviteCode") == null) b.addProperty("$inviteCode", st.id().substring(19).toUpperCase(Locale.ROOT));
        return Json.str(b, "$inviteCode");
    }

    private static JsonObject byCode(Store st, String code) {
        for (JsonObject b : st.bowls.values()) {
            if (code.trim().equalsIgnoreCase(Json.str(b, "$inviteCode"))) return b;
        }
        throw ApiError.notFound("Bowl for this code");
    }

    private static List<String> networking(Store st, String bowlId, String viewerId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Json.arr(st.bowl(bowlId), "$networking")) {
            if (!e.getAsString().equals(viewerId) && st.isMember(bowlId, e.getAsString())) ids.add(e.getAsString());
        }
        return ids;
    }

    private static JsonObject about(Store st, String viewerId, String bowlId) {
        JsonObject b = st.bowl(bowlId);
        Map<String, Integer> companies = new LinkedHashMap<>();
        Map<String, Integer> titles = new LinkedHashMap<>();
        for (String m : Store.set(st.members, bowlId)) {
            JsonObject u = st.user(m);
            if (Json.str(u, "companyName") != null) companies.merge(Json.str(u, "companyName"), 1, Integer::sum);
            if (Json.str(u, "professionalTitle") != null) titles.merge(Json.str(u, "professionalTitle"), 1, Integer::sum);
        }
        JsonArray popularCompanies = new JsonArray();
        for (Map.Entry<String, Integer> e : companies.entrySet()) {
            JsonObject c = st.companyByName(e.getKey());
            popularCompanies.add(Json.o("_id", c == null ? null : Json.str(c, "_id"), "name", e.getKey(), "aliasId", c == null ? null : Json.str(c, "_id"),
                    "total", e.getValue(), "iconUrl", c == null ? null : Json.str(c, "imageLogoUrl")));
        }
        JsonArray popularTitles = new JsonArray();
        for (Map.Entry<String, Integer> e : titles.entrySet()) popularTitles.add(Json.o("name", e.getKey(), "total", e.getValue()));
        List<String> shownLeaders = leaders(st, bowlId);
        shownLeaders.removeIf(id -> !Json.arr(b, "$leadersVisible").contains(Json.el(id)));
        return Json.o("bowlDescription", Json.str(b, "description"),
                "bowlLeaders", st.usersView(viewerId, shownLeaders),
                "bowlCouncils", new JsonArray(),
                "networkingMembers", st.usersView(viewerId, Store.page(networking(st, bowlId, viewerId), 0, 10)),
                "popularCompanies", popularCompanies, "popularTitles", popularTitles,
                "teacherRolesRepresentation", new JsonArray(), "teachersRepresentation", new JsonArray());
    }

    private static JsonObject leaderData(Store st, Req r) {
        String id = Json.str(st.bowl(r.p("bowlId")), "_id");
        admin(st, r, id);
        int posts = 0;
        int comments = 0;
        int[] postReactions = new int[5];
        int[] commentReactions = new int[5];
        for (JsonObject p : st.posts.values()) {
            if (!id.equals(Json.str(p, "feedId")) || Json.bool(p, "$deleted")) continue;
            posts++;
            for (int t : st.reactions.getOrDefault(Json.str(p, "_id"), Map.of()).values()) postReactions[Math.min(4, t)]++;
        }
        for (JsonObject c : st.comments.values()) {
            if (!id.equals(Json.str(c, "feedId")) || Json.bool(c, "$deleted")) continue;
            comments++;
            for (int t : st.reactions.getOrDefault(Json.str(c, "_id"), Map.of()).values()) commentReactions[Math.min(4, t)]++;
        }
        return Json.o("totalPosts", posts, "totalComments", comments,
                "reactionsBreakdownPosts", counters(postReactions), "reactionsBreakdownComments", counters(commentReactions),
                "totalPointsPosts", sum(postReactions), "totalPointsComments", sum(commentReactions),
                "newUsers", Store.set(st.members, id).size());
    }

    private static JsonObject counters(int[] c) {
        return Json.o("like", c[0], "helpful", c[1], "smart", c[2], "funny", c[3], "uplifting", c[4]);
    }

    private static int sum(int[] c) {
        int n = 0;
        for (int v : c) n += v;
        return n;
    }

    /** The contact the app asks an invitation's text for is invited: kept with the user's invites, as sendInvites keeps them. */
    private static void keepInvite(Store st, Req r, String addressKind) {
        JsonObject c = Json.obj(r.body, "contact");
        String address = Json.str(c, addressKind);
        if (Json.empty(address)) return;
        st.invites.computeIfAbsent(r.me(), k -> new ArrayList<>()).add(Json.o("firstName", Json.str(c, "firstName"),
                "lastName", Json.str(c, "lastName"), "date", Json.now(), "$address", address));
    }

    private static String inviteText(Store st, Req r) {
        JsonObject me = st.user(r.me());
        String related = Json.str(r.body, "relatedItemId");
        String where = related != null && st.bowls.containsKey(related) ? " to " + Json.str(st.bowls.get(related), "name") : "";
        return Store.fullName(me) + " invited you" + where + ": " + st.base + "invite/" + r.me();
    }

    /** Reads back a link this server made (BranchModel): share, join and invite links. */
    private static JsonObject resolveLink(Store st, String url) {
        if (url == null || !url.startsWith(st.base)) throw ApiError.notFound("Link");
        String[] parts = url.substring(st.base.length()).split("[/?#]");
        JsonObject data = Json.o("url", url);
        if (parts.length >= 3 && parts[0].equals("share")) {
            data.addProperty("page", parts[1]);
            data.addProperty("id", parts[2]);
        } else if (parts.length >= 3 && parts[0].equals("join")) {
            data.addProperty("page", "bowl");
            data.addProperty("id", parts[1]);
            data.addProperty("subPage", "join");
            data.addProperty("subId", parts[2]);
        } else if (parts.length >= 2 && parts[0].equals("invite")) {
            data.addProperty("page", "invite");
            data.addProperty("id", parts[1]);
        } else {
            throw ApiError.notFound("Link");
        }
        return Json.o("tags", new JsonArray(), "data", data);
    }
}
