// Stand-in for the app's REST server, which can't be had here: everything the server holds, kept in
// memory and started from seed.json. Entities are kept in the app's JSON shapes; keys starting with
// '$' are the server's own and are never sent. The views render an entity for one viewer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

final class Store {
    final String base;
    ChatSocket events;
    private long seq = 0x5e0000;
    private final Random random = new Random();

    // Sign-in
    final Map<String, String> mailbox = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Set<String> oauthStates = new LinkedHashSet<>();
    final Map<String, byte[]> media = new HashMap<>();
    /** The oldest app version served, or null for all. */
    String minAppVersion;
    boolean sweepstakesLive;
    /** When the running contest started; it runs a week. */
    long sweepstakesStart;
    boolean digestEmailsOffered;

    // Entities by id, in the app's JSON shapes
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> bowls = new LinkedHashMap<>();
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** Posts a bowl asks its members to answer (PostModel with prompt options), shown apart from its posts. */
    final Map<String, JsonObject> prompts = new LinkedHashMap<>();
    final Map<String, JsonObject> comments = new LinkedHashMap<>();
    final Map<String, JsonObject> threads = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> messages = new HashMap<>();
    final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    final Map<String, JsonObject> companies = new LinkedHashMap<>();
    final Map<String, JsonObject> jobs = new LinkedHashMap<>();
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    final Map<String, JsonObject> reports = new LinkedHashMap<>();
    final Map<String, JsonObject> news = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> notifications = new HashMap<>();
    final Map<String, List<JsonObject>> invites = new HashMap<>();

    // Relations
    final Map<String, Set<String>> members = new HashMap<>();          // bowl -> users
    final Map<String, Set<String>> bowlFollowers = new HashMap<>();    // bowl -> users
    final Map<String, Map<String, JsonObject>> joinRequests = new HashMap<>(); // bowl -> user -> request
    final Map<String, Set<String>> following = new HashMap<>();        // user -> users
    final Map<String, Set<String>> blocked = new HashMap<>();          // user -> users
    final Map<String, Set<String>> bookmarks = new HashMap<>();        // user -> posts
    final Map<String, Set<String>> postSubscriptions = new HashMap<>();// user -> posts
    final Map<String, Map<String, Integer>> reactions = new HashMap<>();// post/comment -> user -> reaction
    final Map<String, Map<String, String>> pollVotes = new HashMap<>();// post -> user -> option
    final Map<String, Map<String, String>> promptVotes = new HashMap<>();// prompt -> user -> option
    final Map<String, Set<String>> companyFollowers = new HashMap<>(); // company -> users
    final Map<String, Set<String>> roomSubscribers = new HashMap<>();  // room -> users
    final Map<String, Set<String>> dismissed = new HashMap<>();        // user -> suggestions put aside

    // Lookup lists from the seed
    JsonObject seed;

    Store(String base) {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("backend/seed.json is missing");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        loadSeed();
    }

    // ---------------------------------------------------------------- basics

    String id() {
        return String.format("%024x", ++seq);
    }

    String code() {
        return String.format("%05d", random.nextInt(100000));
    }

    static String address(String addressOrNumber) {
        if (addressOrNumber == null) return "";
        String a = addressOrNumber.trim().toLowerCase(Locale.ROOT);
        return a.contains("@") ? a : a.replaceAll("[^0-9+]", "");
    }

    /** Whether a dotted version such as "1.0" is older than the minimum; a missing one counts as oldest. */
    static boolean olderThan(String version, String minimum) {
        if (minimum == null) return false;
        String[] v = version == null ? new String[0] : version.split("\\.");
        String[] m = minimum.split("\\.");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            int a = i < v.length ? parseOrZero(v[i]) : 0;
            int b = i < m.length ? parseOrZero(m[i]) : 0;
            if (a != b) return a < b;
        }
        return false;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9].*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject ok() {
        return Json.o("success", true);
    }

    JsonArray list(String seedKey) {
        return Json.arr(seed, seedKey);
    }

    String putMedia(byte[] bytes) {
        String name = id() + ".png";
        media.put(name, bytes);
        return base + "media/" + name;
    }

    /** A recorded room's recording, kept once the room has ended: the given seconds of silence (16-bit mono PCM WAV). */
    String putRecording(String roomId, int seconds) {
        int rate = 8000, size = rate * 2 * seconds;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        String name = "recording-" + roomId + ".wav";
        media.put(name, wav.array());
        return base + "media/" + name;
    }

    String mediaUrl(String name) {
        return base + "media/" + name + ".png";
    }

    /** An uploaded image, or a small solid placeholder for an image the seed names. */
    byte[] media(String name) {
        byte[] bytes = media.get(name);
        if (bytes != null) return bytes;
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x3366cc ^ (name.hashCode() & 0x7f7f7f);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static <T> Set<T> set(Map<String, Set<T>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** One page of a list, the way the app pages: start (offset) and count. */
    static <T> List<T> page(List<T> all, int start, int count) {
        if (count <= 0) count = 20;
        int from = Math.max(0, Math.min(start, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    // ---------------------------------------------------------------- lookups

    JsonObject user(String id) {
        JsonObject u = id == null ? null : users.get(id);
        if (u == null) throw ApiError.notFound("User");
        return u;
    }

    JsonObject bowl(String id) {
        JsonObject b = id == null ? null : bowls.get(id);
        if (b == null) throw ApiError.notFound("Bowl");
        return b;
    }

    JsonObject post(String id) {
        JsonObject p = id == null ? null : posts.getOrDefault(id, prompts.get(id));
        // A deleted (or unknown) post: deleted by its author, or removed by a bowl leader, which the app tells its reader.
        if (p == null || Json.bool(p, "$deleted")) {
            throw new ApiError(404, Json.bool(p, "$removedByAdmin") ? ApiError.POST_REMOVED_BY_ADMIN : ApiError.POST_DELETED_BY_USER, "This post has been deleted");
        }
        return p;
    }

    JsonObject comment(String id) {
        JsonObject c = id == null ? null : comments.get(id);
        if (c == null || Json.bool(c, "$deleted")) throw ApiError.notFound("Comment");
        return c;
    }

    JsonObject userByAddress(String addressOrNumber) {
        String a = address(addressOrNumber);
        if (a.isEmpty()) return null;
        for (JsonObject u : users.values()) {
            if (a.equals(address(Json.str(u, "phone"))) || a.equals(address(Json.str(u, "email")))) return u;
            for (JsonElement e : Json.arr(u, "emails")) {
                if (a.equals(address(Json.str(e.getAsJsonObject(), "email")))) return u;
            }
        }
        return null;
    }

    /** An industry or a students' crowd (the industry lists offer no students' crowd: a degree gives it). */
    JsonObject crowd(String crowdId) {
        for (String key : new String[]{"crowds", "studentCrowds"}) for (JsonElement e : list(key)) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(crowdId)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject companyByName(String name) {
        if (Json.empty(name)) return null;
        for (JsonObject c : companies.values()) {
            if (name.trim().equalsIgnoreCase(Json.str(c, "name"))) return c;
        }
        return null;
    }

    boolean isMember(String bowlId, String userId) {
        return userId != null && set(members, bowlId).contains(userId);
    }

    boolean isAdmin(String bowlId, String userId) {
        JsonObject b = bowls.get(bowlId);
        if (b == null || userId == null) return false;
        if (userId.equals(Json.str(b, "creatorId"))) return true;
        for (JsonElement e : Json.arr(b, "administrators")) {
            if (userId.equals(e.getAsString())) return true;
        }
        return false;
    }

    /** Private bowls show their posts to members only. */
    boolean canRead(String bowlId, String userId) {
        JsonObject b = bowls.get(bowlId);
        return b == null || Json.bool(b, "isPublic") || isMember(bowlId, userId) || set(bowlFollowers, bowlId).contains(userId);
    }

    List<String> bowlsOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (String bowlId : bowls.keySet()) {
            if (isMember(bowlId, userId)) ids.add(bowlId);
        }
        return ids;
    }

    // ---------------------------------------------------------------- notifications

    void notify(String toUserId, String fromUserId, int type, String text, String postId, String feedId, String page, String pageId) {
        if (toUserId == null || toUserId.equals(fromUserId)) return;
        JsonObject from = fromUserId == null ? null : users.get(fromUserId);
        JsonObject n = Json.o("_id", id(), "userId", fromUserId, "date", Json.now(),
                "notificationText", text, "notificationType", type, "feedType", 2,
                "postId", postId, "feedId", feedId, "count", 1,
                "notificationIcon", from == null ? null : Json.str(from, "profileImageUrl"),
                "isNotificationIconUserPicture", from != null,
                "shouldDisplayInitials", false,
                "openData", Json.o("page", page, "id", pageId));
        if (postId != null && posts.containsKey(postId)) {
            n.addProperty("postText", Json.str(posts.get(postId), "text"));
        }
        notifications.computeIfAbsent(toUserId, k -> new ArrayList<>()).add(0, n);
    }

    // ---------------------------------------------------------------- views

    static String fullName(JsonObject u) {
        return (Json.str(u, "firstName") + " " + Json.str(u, "lastName")).replace("null", "").trim();
    }

    /** A user as the viewer sees it (User). */
    JsonObject userView(String viewerId, String userId) {
        JsonObject u = Json.pub(user(userId));
        u.addProperty("numberOfFollowers", countFollowers(userId));
        u.addProperty("numberOfFollowing", set(following, userId).size());
        u.addProperty("followed", viewerId != null && set(following, viewerId).contains(userId));
        u.addProperty("isCurrentUser", userId.equals(viewerId));
        u.addProperty("companySubtypeMatchCrowd", true);
        u.add("crowd", crowd(Json.str(u, "crowdId"))); // the user's industry, as the app reads it (User.crowd)
        if (userId.equals(viewerId)) {
            int pending = 0;
            for (Map<String, JsonObject> requests : joinRequests.values()) {
                if (requests.containsKey(userId)) pending++;
            }
            u.addProperty("numberOfPendingRequestToJoinBowls", pending);
            // The bowls the user joined, as the app keeps them with the user (User.allowedFeeds).
            JsonArray allowed = new JsonArray();
            for (String bowlId : bowlsOf(userId)) {
                String type = Json.str(bowl(bowlId), "type");
                allowed.add(Json.o("feedId", bowlId, "feedType", type == null ? "2" : type));
            }
            u.add("allowedFeedId", allowed);
        } else {
            u.remove("email");
            u.remove("emails");
            u.remove("phone");
        }
        return u;
    }

    int countFollowers(String userId) {
        int n = 0;
        for (Set<String> f : following.values()) {
            if (f.contains(userId)) n++;
        }
        return n;
    }

    JsonArray usersView(String viewerId, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(userView(viewerId, id));
        return a;
    }

    /** A bowl as the viewer sees it (BackendBowl). */
    JsonObject bowlView(String viewerId, String bowlId) {
        JsonObject b = Json.pub(bowl(bowlId));
        boolean member = isMember(bowlId, viewerId);
        boolean follower = viewerId != null && set(bowlFollowers, bowlId).contains(viewerId);
        boolean pending = viewerId != null && joinRequests.getOrDefault(bowlId, Map.of()).containsKey(viewerId);
        b.addProperty("numberOfUsers", set(members, bowlId).size());
        int networking = 0;
        for (JsonElement e : Json.arr(bowl(bowlId), "$networking")) if (isMember(bowlId, e.getAsString())) networking++;
        b.addProperty("numberOfNetworkingUsers", networking);
        // Networking is on for the viewer once they turned it on in the bowl (networkingStatus).
        b.addProperty("networkingEnabled", member && Json.arr(bowl(bowlId), "$networking").contains(Json.el(viewerId)));
        b.addProperty("subscriptionType", member ? 0 : follower ? 1 : 0);
        b.addProperty("isJoined", member);
        b.addProperty("pendingJoinRequest", pending);
        // canJoin false means view only (the app shows "you may view this bowl only").
        b.addProperty("canJoin", viewerId == null || !Json.arr(bowl(bowlId), "$banned").contains(Json.el(viewerId)));
        if (isAdmin(bowlId, viewerId)) {
            b.addProperty("numberOfJoinRequests", joinRequests.getOrDefault(bowlId, Map.of()).size());
        }
        int count = 0;
        String last = null;
        String lastDate = null;
        for (JsonObject p : posts.values()) {
            if (bowlId.equals(Json.str(p, "feedId")) && !Json.bool(p, "$deleted")) {
                count++;
                last = Json.str(p, "text");
                lastDate = Json.str(p, "date");
            }
        }
        b.add("feedState", Json.o("lastMessage", last, "countOfMessages", count, "lastUpdateDate", lastDate));
        // The viewer's badges here: true while the badge is new to them; the worn one is active.
        JsonObject earned = viewerId == null ? null : Json.obj(Json.obj(bowl(bowlId), "$earnedBadges"), viewerId);
        // A leader holds the leader badge (BOWL_LEADER), awarded or not: it carries their "show on profile" switch.
        if (isAdmin(bowlId, viewerId) && (earned == null || !earned.has("1"))) {
            earned = earned == null ? new JsonObject() : earned.deepCopy();
            earned.addProperty("1", false);
        }
        if (earned != null) {
            String worn = Json.str(Json.obj(bowl(bowlId), "$activeBadges"), viewerId);
            JsonArray mine = new JsonArray();
            for (String type : earned.keySet()) {
                mine.add(Json.o("userId", viewerId, "feedId", bowlId, "badgeType", Integer.parseInt(type),
                        "newBadge", earned.get(type).getAsBoolean(), "active", type.equals(worn),
                        "visibleForEveryone", Json.arr(bowl(bowlId), "$leadersVisible").contains(Json.el(viewerId))));
            }
            b.add("userBadges", mine);
        }
        return b;
    }

    JsonArray bowlsView(String viewerId, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(bowlView(viewerId, id));
        return a;
    }

    /** The sign an author shows under a post or comment (PostSign) for one sign type (SignType ordinal). */
    JsonObject sign(String userId, int signType) {
        JsonObject u = user(userId);
        JsonObject s = Json.o("signType", signType, "signAccent", 0, "displayNumber", 0);
        switch (signType) {
            case 0: // company
                s.addProperty("companyDisplayName", Json.str(u, "companyName"));
                s.addProperty("companyAliasId", Json.str(u, "companyId"));
                break;
            case 1: // location
                s.addProperty("location", Json.str(Json.obj(u, "location"), "name"));
                break;
            case 2: // title
                s.addProperty("professionalTitle", Json.str(u, "professionalTitle"));
                break;
            case 3: // company and title
                s.addProperty("companyDisplayName", Json.str(u, "companyName"));
                s.addProperty("companyAliasId", Json.str(u, "companyId"));
                s.addProperty("professionalTitle", Json.str(u, "professionalTitle"));
                break;
            case 4:
                s.addProperty("username", Json.str(u, "username"));
                break;
            case 6: // school (state and school type)
            case 7: // school (subject and school type): the app takes a sign with a crowd for a school's
                s.addProperty("crowdId", Json.str(u, "crowdId"));
                s.addProperty("crowdName", Json.str(u, "crowdName"));
                s.add("schoolMeta", Json.o("educationRole", u.get("educationRole"), "schoolType", u.get("schoolType"),
                        "schoolLevel", u.get("schoolLevel"), "state", Json.str(u, "state")));
                s.addProperty(signType == 6 ? "companyDisplayName" : "professionalTitle", Json.str(u, signType == 6 ? "companyName" : "professionalTitle"));
                break;
            default: // name and the rest
                s.add("firstLastName", Json.o("firstName", Json.str(u, "firstName"), "lastName", Json.str(u, "lastName")));
                s.addProperty("profileImage", Json.str(u, "profileImageUrl"));
        }
        return s;
    }

    static String signText(JsonObject sign) {
        for (String k : new String[]{"companyDisplayName", "professionalTitle", "location", "username"}) {
            if (Json.str(sign, k) != null) return Json.str(sign, k);
        }
        JsonObject n = Json.obj(sign, "firstLastName");
        return n == null ? "" : fullName(n);
    }

    private JsonObject reactionsView(String viewerId, String itemId, JsonObject target) {
        Map<String, Integer> rs = reactions.getOrDefault(itemId, Map.of());
        int[] counts = new int[6];
        JsonArray likes = new JsonArray();
        for (Map.Entry<String, Integer> e : rs.entrySet()) {
            counts[Math.min(5, e.getValue())]++;
            likes.add(Json.o("_id", itemId + e.getKey(), "userId", e.getKey(), "reactionType", e.getValue()));
        }
        target.addProperty("likesCount", rs.size());
        target.add("likes", likes);
        target.add("reactionCounters", Json.o("like", counts[0], "helpful", counts[1], "smart", counts[2],
                "funny", counts[3], "uplifting", counts[4]));
        return target;
    }

    /** A post as the viewer sees it (PostModel). */
    JsonObject postView(String viewerId, String postId) {
        JsonObject stored = post(postId);
        JsonObject p = Json.pub(stored);
        String feedId = Json.str(p, "feedId");
        JsonObject b = bowls.get(feedId);
        if (b != null) {
            p.addProperty("feedName", Json.str(b, "name"));
            p.addProperty("feedIcon", Json.str(b, "iconUrl"));
            p.addProperty("feedFishIconColor", Json.str(b, "fishIconColor"));
            if (b.has("background")) p.add("feedBackground", b.get("background").deepCopy());
            p.addProperty("feedNumberOfUsers", set(members, feedId).size());
            p.addProperty("feedHideNumberOfUsers", Json.bool(b, "hideNumberOfUsers"));
            p.addProperty("publicFeed", Json.bool(b, "isPublic"));
            p.addProperty("feedType", Json.str(b, "type") == null ? "2" : Json.str(b, "type"));
            p.addProperty("canJoinBowl", isMember(feedId, viewerId)
                    || (Json.bool(b, "isPublic") && !Json.arr(b, "$banned").contains(Json.el(String.valueOf(viewerId)))));
            p.addProperty("feedPendingJoinRequest", viewerId != null && joinRequests.getOrDefault(feedId, Map.of()).containsKey(viewerId));
        }
        int comments = 0;
        for (JsonObject c : this.comments.values()) {
            if (postId.equals(Json.str(c, "postId")) && !Json.bool(c, "$deleted")) comments++;
        }
        p.addProperty("commentsCount", comments);
        p.addProperty("inBookmarks", viewerId != null && set(bookmarks, viewerId).contains(postId));
        reactionsView(viewerId, postId, p);
        JsonObject data = Json.obj(p, "messageData");
        if (data != null && data.has("answers")) {
            Map<String, String> votes = pollVotes.getOrDefault(postId, Map.of());
            int total = 0;
            for (JsonElement e : data.getAsJsonArray("answers")) {
                JsonObject answer = e.getAsJsonObject();
                String optionId = Json.str(answer, "_id");
                int n = 0;
                for (String v : votes.values()) if (v.equals(optionId)) n++;
                answer.addProperty("totalVotes", n);
                answer.addProperty("didVote", optionId.equals(votes.get(viewerId)));
                total += n;
            }
            data.addProperty("totalVotes", total);
        }
        if (data != null && data.has("options")) {
            Map<String, String> votes = promptVotes.getOrDefault(postId, Map.of());
            for (JsonElement e : data.getAsJsonArray("options")) {
                JsonObject option = e.getAsJsonObject();
                option.addProperty("id", Json.str(option, "_id"));
                int n = 0;
                for (String v : votes.values()) if (v.equals(Json.str(option, "_id"))) n++;
                option.addProperty("numberOfVotes", n);
            }
            // The viewer's vote, when there is one (the app takes the first entry as it).
            if (votes.containsKey(viewerId)) data.add("optionVotes", Json.a(List.of(Json.o("userId", viewerId, "optionId", votes.get(viewerId)))));
            data.addProperty("totalVotes", votes.size());
        }
        return p;
    }

    JsonArray postsView(String viewerId, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(postView(viewerId, id));
        return a;
    }

    /** A comment as the viewer sees it (CommentModel). */
    JsonObject commentView(String viewerId, String commentId) {
        JsonObject c = Json.pub(comment(commentId));
        List<String> replies = commentIds(x -> commentId.equals(Json.str(x, "parentCommentId")), false);
        c.addProperty("repliesCount", replies.size());
        c.addProperty("commentsCount", replies.size());
        reactionsView(viewerId, commentId, c);
        return c;
    }

    JsonArray commentsView(String viewerId, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(commentView(viewerId, id));
        return a;
    }

    /** A bowl's prompts, newest first. */
    List<String> promptIds(String feedId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject p : prompts.values()) {
            if (feedId.equals(Json.str(p, "feedId"))) ids.add(0, Json.str(p, "_id"));
        }
        return ids;
    }

    /** Ids of the posts that pass the filter and the viewer may read, newest first. */
    List<String> postIds(String viewerId, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : posts.values()) {
            if (!Json.bool(p, "$deleted") && filter.test(p) && canRead(Json.str(p, "feedId"), viewerId)
                    && !set(blocked, viewerId == null ? "" : viewerId).contains(Json.str(p, "userId"))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "date")).reversed());
        List<String> ids = new ArrayList<>();
        for (JsonObject p : found) ids.add(Json.str(p, "_id"));
        return ids;
    }

    /** Ids of the comments that pass the filter, oldest first (or newest first). */
    List<String> commentIds(Predicate<JsonObject> filter, boolean newestFirst) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            if (!Json.bool(c, "$deleted") && filter.test(c)) found.add(c);
        }
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject c) -> Json.str(c, "date"));
        found.sort(newestFirst ? byDate.reversed() : byDate);
        List<String> ids = new ArrayList<>();
        for (JsonObject c : found) ids.add(Json.str(c, "_id"));
        return ids;
    }

    // ---------------------------------------------------------------- creation shared with the seed

    JsonObject newUser(JsonObject fields) {
        String id = Json.str(fields, "_id") != null ? Json.str(fields, "_id") : id();
        JsonObject u = Json.o("_id", id, "registrationDate", Json.now(), "professionalTitleState", "0",
                "points", 10, "userColor", "#3366CC", "companySubtypeMatchCrowd", true,
                "socialNetworks", new JsonObject(), "dorraVio", new JsonArray(), "education", new JsonArray(),
                "experience", new JsonArray(), "emails", new JsonArray(), "isPollCreationAvailable", true, "allowTitleChange", true, "allowCrowdChange", false,
                "pushSubscriptionStatus", Json.o("newMessage", true, "topFeedPosts", true, "myPostsUpvotes", true,
                        "myCommentUpvote", true, "myPostsReplies", true, "myCommentReReply", true, "myCompanyMention", true,
                        "trendingPosts", true, "newPosts", true, "networking", true, "newCoworkerJoins", true,
                        "industryPosts", true, "trendingRooms", true));
        for (String k : fields.keySet()) u.add(k, fields.get(k).deepCopy());
        String email = Json.str(u, "email");
        if (email != null && Json.arr(u, "emails").isEmpty()) {
            JsonArray emails = new JsonArray();
            emails.add(Json.o("_id", id(), "email", email, "primary", true, "work", true));
            u.add("emails", emails);
        }
        JsonObject crowd = crowd(Json.str(u, "crowdId"));
        if (crowd != null) u.addProperty("crowdName", Json.str(crowd, "name"));
        JsonObject company = companyByName(Json.str(u, "companyName"));
        if (company != null) {
            u.addProperty("companyId", Json.str(company, "_id"));
            u.addProperty("companyIconUrl", Json.str(company, "imageLogoUrl"));
            u.add("companyAlias", Json.o("aliasName", Json.str(company, "name")));
        }
        if (Json.str(u, "username") == null) {
            u.addProperty("username", (Json.str(u, "firstName") + id.substring(18)).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""));
        }
        if (Json.str(u, "profileImageUrl") == null) u.addProperty("profileImageUrl", mediaUrl("avatar-" + id));
        users.put(id, u);
        return u;
    }

    /** A new post (PostModel as stored); text and media live in messageData as the app sends them. */
    JsonObject newPost(String userId, String feedId, int signType, int messageType, JsonObject messageData, String date) {
        String id = id();
        JsonObject data = messageData == null ? new JsonObject() : messageData.deepCopy();
        JsonObject p = Json.o("_id", id, "postId", id, "userId", userId, "feedId", feedId, "date", date,
                "text", Json.str(data, "text"), "messageType", messageType, "messageData", data,
                "sign", sign(userId, signType), "$signType", signType, "userDefinedMentions", new JsonArray(),
                "sharesCount", 0, "division", Json.str(user(userId), "division"));
        boolean first = true;
        for (JsonObject other : posts.values()) {
            if (userId.equals(Json.str(other, "userId"))) first = false;
        }
        p.addProperty("isUsersFirstPost", first);
        posts.put(id, p);
        return p;
    }

    JsonObject newComment(String userId, String postId, String parentCommentId, int signType, int messageType, JsonObject messageData, String date) {
        String id = id();
        JsonObject post = post(postId);
        JsonObject data = messageData == null ? new JsonObject() : messageData.deepCopy();
        // commentId names the comment replied to (none for a comment on the post), as the app reads it.
        JsonObject c = Json.o("_id", id, "commentId", parentCommentId, "postId", postId, "feedId", Json.str(post, "feedId"),
                "userId", userId, "parentCommentId", parentCommentId, "commentType", parentCommentId == null ? 0 : 1,
                "date", date, "text", Json.str(data, "text"), "messageType", messageType, "messageData", data,
                "sign", sign(userId, signType), "replies", new JsonArray());
        comments.put(id, c);
        return c;
    }

    /** A bowl's request-to-join settings (RequestToJoinSettingsRequest) while its leaders ask nothing of who joins. */
    static JsonObject noJoinQuestions() {
        return Json.o("isJoinReasonRequired", false, "shouldRequestPhoto", false, "isMultipleChoiceEnabled", false);
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed() {
        long now = System.currentTimeMillis();
        for (JsonElement e : list("companies")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (!c.has("imageLogoUrl")) c.addProperty("imageLogoUrl", mediaUrl("logo-" + Json.str(c, "_id")));
            companies.put(Json.str(c, "_id"), c);
        }
        for (JsonElement e : list("users")) {
            JsonObject u = newUser(e.getAsJsonObject());
            for (JsonElement f : Json.arr(u, "$follows")) set(following, Json.str(u, "_id")).add(f.getAsString());
            u.remove("$follows");
        }
        for (JsonElement e : list("bowls")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            String id = Json.str(b, "_id");
            for (JsonElement m : Json.arr(b, "$members")) set(members, id).add(m.getAsString());
            b.remove("$members");
            if (!b.has("iconUrl")) b.addProperty("iconUrl", mediaUrl("bowl-" + id));
            if (!b.has("creationDate")) b.addProperty("creationDate", Json.date(now - 30L * 86400000));
            if (!b.has("requestToJoinSettings")) b.add("requestToJoinSettings", noJoinQuestions());
            bowls.put(id, b);
        }
        for (JsonElement e : list("posts")) {
            JsonObject s = e.getAsJsonObject();
            long at = now - Json.num(s, "minutesAgo", 60) * 60000L;
            JsonObject p = newPost(Json.str(s, "userId"), Json.str(s, "feedId"), Json.num(s, "signType", 0), 0,
                    Json.o("text", Json.str(s, "text"), "linkMetadata", Json.obj(s, "linkMetadata")), Json.date(at));
            int i = 0;
            for (JsonElement c : Json.arr(s, "comments")) {
                JsonObject sc = c.getAsJsonObject();
                newComment(Json.str(sc, "userId"), Json.str(p, "_id"), null, Json.num(sc, "signType", 0), 0,
                        Json.o("text", Json.str(sc, "text")), Json.date(at + (++i) * 60000L));
            }
            for (JsonElement l : Json.arr(s, "likedBy")) {
                reactions.computeIfAbsent(Json.str(p, "_id"), k -> new LinkedHashMap<>()).put(l.getAsString(), 0);
            }
        }
        for (JsonElement e : list("prompts")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject p = newPost(Json.str(s, "userId"), Json.str(s, "feedId"), 0, 0, Json.o("text", Json.str(s, "text"), "type", Json.str(s, "type"),
                    "subline", Json.str(s, "subline"), "backgroundColor", Json.str(s, "backgroundColor"), "options", Json.arr(s, "options")),
                    Json.date(now - Json.num(s, "minutesAgo", 60) * 60000L));
            prompts.put(Json.str(p, "_id"), posts.remove(Json.str(p, "_id")));
        }
        for (String key : new String[]{"rooms", "jobs", "cards", "news"}) {
            Map<String, JsonObject> target = key.equals("rooms") ? rooms : key.equals("jobs") ? jobs : key.equals("cards") ? cards : news;
            for (JsonElement e : list(key)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (o.has("$recordedSeconds")) o.addProperty("audioRecordUrl", putRecording(Json.str(o, "_id"), Json.num(o, "$recordedSeconds", 0)));
                target.put(Json.str(o, "_id"), o);
            }
        }
    }
}
