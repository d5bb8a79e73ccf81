// Stand-in for the app's REST server, which can't be had here: feeds, posts, comments, reactions,
// bookmarks, subscriptions, pins, polls and cards, search, the user's activity lists, reports and
// sharing.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Posts {
    private Posts() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // ------------------------------------------------ feeds
        s.route("GET", "feed/consolidated/posts", r -> {
            List<String> ids = sorted(st, consolidated(st, r.me()), r.q("sort"));
            return Json.o("crowdName", Json.str(st.user(r.me()), "crowdName"),
                    "posts", st.postsView(r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20))));
        });
        s.route("POST", "feed/consolidated/hasNewPosts", r ->
                Json.o("hasNewPosts", newerThan(st, consolidated(st, r.me()), r.b("lastPostDate"))));
        s.route("GET", "feed/consolidated/meta", r -> {
            List<String> prompts = new ArrayList<>();
            for (String bowlId : st.bowlsOf(r.me())) prompts.addAll(st.promptIds(bowlId));
            JsonArray cards = cards(st, r.me(), null);
            // The badges carousel (card type 4) joins the feed while members of the viewer's bowls wear badges there.
            if (!badged(st, r.me()).isEmpty()) cards.add(Json.o("_id", "card-badges", "type", 4, "position", 1));
            return Json.o("cards", cards, "recommendedPosts", st.postsView(r.me(), Store.page(suggested(st, r.me()), 0, 3)),
                    "prompts", st.postsView(r.me(), prompts), "rooms", Rooms.views(st, r.me(), Rooms.list(st, r.me(), "active", null)));
        });
        s.route("GET", "feed/consolidated/badgesCarousel", r -> st.postsView(r.me(), Store.page(badged(st, r.me()), 0, 10)));
        s.route("GET", "feed/{feedId}/posts", r -> {
            String feedId = readable(st, r, r.p("feedId"));
            List<String> ids = sorted(st, st.postIds(r.me(), p -> feedId.equals(Json.str(p, "feedId"))), r.q("sort"));
            return Json.o("crowdName", Json.str(st.bowl(feedId), "name"),
                    "posts", st.postsView(r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20))));
        });
        s.route("POST", "feed/{feedId}/hasNewPosts", r -> {
            String feedId = readable(st, r, r.p("feedId"));
            return Json.o("hasNewPosts", newerThan(st, st.postIds(r.me(), p -> feedId.equals(Json.str(p, "feedId"))), r.b("lastPostDate")));
        });
        s.route("GET", "feed/{feedId}/meta", r -> {
            String feedId = readable(st, r, r.p("feedId"));
            return Json.o("cards", cards(st, r.me(), feedId), "recommendedPosts", new JsonArray(),
                    "prompts", st.postsView(r.me(), st.promptIds(feedId)), "pinnedPosts", st.postsView(r.me(), pinned(st, feedId)));
        });
        s.route("GET", "feed/{bowlId}/prompts", r -> st.postsView(r.me(),
                Store.page(st.promptIds(readable(st, r, r.p("bowlId"))), r.qi("start", 0), r.qi("count", 20))));
        s.route("GET", "{feedType}/{feedId}/pinnedPostsList", r -> {
            String feedId = readable(st, r, r.p("feedId"));
            return st.postsView(r.me(), Store.page(pinned(st, feedId), r.qi("start", 0), r.qi("count", 20)));
        });
        s.route("POST", "feed/{feedId}/pinPost", r -> pin(st, r, true));
        s.route("POST", "feed/{feedId}/unpinPost", r -> pin(st, r, false));
        s.route("POST", "feed/{bowlId}/removeHistoricalPinnedPost", r -> {
            admin(st, r, r.p("bowlId"));
            JsonArray history = Json.arr(st.bowl(r.p("bowlId")), "$pinHistory");
            history.remove(Json.el(r.need("postId")));
            return null;
        });
        s.route("POST", "feed/{feedId}/searchWithComments", r -> {
            String feedId = readable(st, r, r.p("feedId"));
            return search(st, r.me(), r.b("search"), r.b("paginationKey"), p -> feedId.equals(Json.str(p, "feedId")));
        });
        s.route("GET", "discovery/suggestedPosts", r ->
                st.postsView(r.me(), Store.page(suggested(st, r.me()), r.qi("page", 0) * r.qi("count", 10), r.qi("count", 10))));

        // ------------------------------------------------ posts
        s.route("POST", "post", r -> createPost(st, r));
        s.route("POST", "post/{postId}/edit", r -> {
            JsonObject p = st.post(r.p("postId"));
            if (!r.me().equals(Json.str(p, "userId"))) {
                throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_THIS_POST, "Only the author can edit a post");
            }
            JsonObject data = messageData(r);
            if (Json.empty(Json.str(data, "text")) && Json.str(data, "url") == null) throw ApiError.bad("The post is empty");
            p.add("messageData", data);
            p.addProperty("text", Json.str(data, "text"));
            if (r.body.has("messageType")) p.addProperty("messageType", Json.num(r.body, "messageType", 0));
            if (r.body.has("signType")) p.add("sign", st.sign(r.me(), Json.num(r.body, "signType", 0)));
            return st.postView(r.me(), r.p("postId"));
        });
        s.route("GET", "post/{postId}", r -> st.postView(r.me(), readablePost(st, r, r.p("postId"))));
        s.route("GET", "post/{postId}/meta", r -> {
            String postId = readablePost(st, r, r.p("postId"));
            return Json.o("subscriptions", Json.o("isSubscribed", Store.set(st.postSubscriptions, r.me()).contains(postId),
                    "inBookmarks", Store.set(st.bookmarks, r.me()).contains(postId)), "signType", signType(st, r.me(), postId));
        });
        s.route("GET", "post/{postId}/userSignType", r -> signType(st, r.me(), readablePost(st, r, r.p("postId"))));
        s.route("GET", "post/{postId}/userData", r -> st.post(r.p("postId")).get("sign"));
        s.route("GET", "comment/{commentId}/userData", r -> st.comment(r.p("commentId")).get("sign"));
        s.route("DELETE", "post/{bowlPostId}", r -> {
            JsonObject p = st.post(r.p("bowlPostId"));
            if (!r.me().equals(Json.str(p, "userId")) && !st.isAdmin(Json.str(p, "feedId"), r.me())) {
                throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_THIS_POST, "Only the author or a bowl leader can delete a post");
            }
            p.addProperty("$deleted", true);
            if (!r.me().equals(Json.str(p, "userId"))) p.addProperty("$removedByAdmin", true);
            return null;
        });
        s.route("POST", "post/{postId}/like", r -> react(st, r, "post", r.p("postId"), true));
        s.route("POST", "post/{postId}/dislike", r -> react(st, r, "post", r.p("postId"), false));
        s.route("POST", "comment/{comment_id}/like", r -> react(st, r, "comment", r.p("comment_id"), true));
        s.route("POST", "comment/{comment_id}/dislike", r -> react(st, r, "comment", r.p("comment_id"), false));
        s.route("POST", "{type_request}/{comment_id}/like", r -> react(st, r, r.p("type_request"), r.p("comment_id"), true));
        s.route("POST", "{type_request}/{comment_id}/dislike", r -> react(st, r, r.p("type_request"), r.p("comment_id"), false));
        s.route("POST", "post/{postId}/addToBookmarks", r -> mark(st.bookmarks, r.me(), readablePost(st, r, r.p("postId")), true));
        s.route("POST", "post/{postId}/removeFromBookmarks", r -> mark(st.bookmarks, r.me(), st.post(r.p("postId")).get("_id").getAsString(), false));
        s.route("POST", "post/{postId}/subscribe", r -> mark(st.postSubscriptions, r.me(), readablePost(st, r, r.p("postId")), true));
        s.route("POST", "post/{postId}/unsubscribe", r -> mark(st.postSubscriptions, r.me(), st.post(r.p("postId")).get("_id").getAsString(), false));
        s.route("POST", "post/{postId}/share", r -> {
            JsonObject p = st.post(readablePost(st, r, r.p("postId")));
            p.addProperty("sharesCount", Json.num(p, "sharesCount", 0) + 1);
            for (JsonElement e : Json.arr(r.body, "invites")) {
                String to = Json.str(e.getAsJsonObject(), "_id");
                if (st.users.containsKey(to)) {
                    st.notify(to, r.me(), 12, Store.fullName(st.user(r.me())) + " shared a post with you",
                            Json.str(p, "_id"), Json.str(p, "feedId"), "post", Json.str(p, "_id"));
                }
            }
            return null;
        });
        s.route("GET", "post/{postId}/shareUrl", r ->
                Json.o("url", st.base + "share/post/" + readablePost(st, r, r.p("postId"))));
        s.route("GET", "comment/{commentId}/shareUrl", r ->
                Json.o("url", st.base + "share/comment/" + st.comment(r.p("commentId")).get("_id").getAsString()));
        s.route("POST", "posts/trackMultipleShares", r -> {
            for (JsonElement e : Json.arr(r.body, "postIDs")) {
                JsonObject p = st.posts.get(e.getAsString());
                if (p != null) p.addProperty("sharesCount", Json.num(p, "sharesCount", 0) + 1);
            }
            return null;
        });
        s.route("GET", "{shareType}/{modelId}/preview", r -> {
            JsonObject p = st.post(r.p("modelId"));
            return Json.o("url", st.base + "share/post/" + Json.str(p, "_id"), "checkRecentlyPostedFeedId", Json.str(p, "feedId"));
        });
        s.route("POST", "post/{postId}/answerOption", r -> {
            String postId = readablePost(st, r, r.p("postId"));
            JsonObject data = Json.obj(st.post(postId), "messageData");
            if (data == null || !data.has("answers")) throw ApiError.bad("This post is not a poll");
            if (Json.str(data, "voteEndDate") != null && Json.millis(Json.str(data, "voteEndDate")) < System.currentTimeMillis()) {
                throw new ApiError(400, ApiError.POLL_ALREADY_ENDED, "This poll has ended");
            }
            String optionId = r.need("optionId");
            boolean known = false;
            for (JsonElement e : data.getAsJsonArray("answers")) known |= optionId.equals(Json.str(e.getAsJsonObject(), "_id"));
            if (!known) throw ApiError.notFound("Poll option");
            st.pollVotes.computeIfAbsent(postId, k -> new LinkedHashMap<>()).put(r.me(), optionId);
            return Json.o("answers", Json.obj(st.postView(r.me(), postId), "messageData").get("answers"));
        });
        s.route("GET", "suggestedQuestionCard/{cardDataId}/validatePosting", r -> {
            List<String> ids = st.postIds(r.me(), p -> r.p("cardDataId").equals(Json.str(p, "suggestedQuestionCardId")));
            return Json.o("isPostExist", !ids.isEmpty(), "postId", ids.isEmpty() ? null : ids.get(0));
        });

        // ------------------------------------------------ comments
        s.route("POST", "comment", r -> createComment(st, r));
        s.route("POST", "comment/{commentId}/edit", r -> {
            JsonObject c = st.comment(r.p("commentId"));
            if (!r.me().equals(Json.str(c, "userId"))) {
                throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_THIS_POST, "Only the author can edit a comment");
            }
            JsonObject data = messageData(r);
            if (Json.empty(Json.str(data, "text")) && Json.str(data, "url") == null) throw ApiError.bad("The comment is empty");
            c.add("messageData", data);
            c.addProperty("text", Json.str(data, "text"));
            return st.commentView(r.me(), r.p("commentId"));
        });
        s.route("GET", "comment/{commentId}", r -> {
            JsonObject c = st.comment(r.p("commentId"));
            readablePost(st, r, Json.str(c, "postId"));
            JsonObject view = st.commentView(r.me(), r.p("commentId"));
            view.add("replies", st.commentsView(r.me(), replies(st, r.p("commentId"))));
            return view;
        });
        s.route("DELETE", "comment/{bowlCommentId}", r -> {
            JsonObject c = st.comment(r.p("bowlCommentId"));
            if (!r.me().equals(Json.str(c, "userId")) && !st.isAdmin(Json.str(c, "feedId"), r.me())) {
                throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_THIS_POST, "Only the author or a bowl leader can delete a comment");
            }
            JsonObject view = st.commentView(r.me(), r.p("bowlCommentId"));
            c.addProperty("$deleted", true);
            return view;
        });
        s.route("GET", "post/{postId}/comments", r -> {
            String postId = readablePost(st, r, r.p("postId"));
            List<String> ids = st.commentIds(c -> postId.equals(Json.str(c, "postId")) && Json.str(c, "parentCommentId") == null, false);
            if (r.ql("timestamp") > 0) return withReplies(st, r.me(), byTime(st, ids, r.ql("timestamp"), r.q("direction"), 20));
            if ("likes".equals(r.q("sort")) || "replies".equals(r.q("sort"))) {
                boolean likes = "likes".equals(r.q("sort"));
                ids.sort(Comparator.comparingInt((String id) -> likes ? st.reactions.getOrDefault(id, Map.of()).size() : replies(st, id).size()).reversed());
            } else if ("desc".equals(r.q("direction"))) {
                java.util.Collections.reverse(ids);
            }
            return withReplies(st, r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20)));
        });
        s.route("GET", "post/{postId}/highlightedComments", r -> {
            String postId = readablePost(st, r, r.p("postId"));
            List<String> ids = st.commentIds(c -> postId.equals(Json.str(c, "postId")) && Json.str(c, "parentCommentId") == null, false);
            ids.removeIf(id -> st.reactions.getOrDefault(id, Map.of()).isEmpty());
            ids.sort(Comparator.comparingInt((String id) -> st.reactions.getOrDefault(id, Map.of()).size()).reversed());
            return st.commentsView(r.me(), Store.page(ids, 0, 3));
        });
        s.route("GET", "comment/{commentId}/replies", r -> {
            JsonObject parent = st.comment(r.p("commentId"));
            readablePost(st, r, Json.str(parent, "postId"));
            List<String> ids = replies(st, r.p("commentId"));
            return st.commentsView(r.me(), byTime(st, ids, r.ql("timestamp"), r.q("direction"), r.qi("count", 20)));
        });

        // ------------------------------------------------ cards
        s.route("GET", "cards/{cardId}", r -> card(st, r.me(), cardOf(st, r.p("cardId"))));
        s.route("POST", "cards/{cardId}/vote", r -> {
            JsonObject c = cardOf(st, r.p("cardId"));
            int variant = Json.num(r.body, "variant", -1);
            boolean known = false;
            for (JsonElement e : Json.arr(c, "answers")) known |= Json.num(e.getAsJsonObject(), "variant", -2) == variant;
            if (!known) throw ApiError.bad("Unknown answer");
            JsonObject votes = Json.obj(c, "$votes");
            if (votes == null) c.add("$votes", votes = new JsonObject());
            votes.addProperty(r.me(), variant);
            return card(st, r.me(), c).get("content");
        });
        s.route("POST", "cards/{cardId}/trackOpen", r -> {
            JsonObject c = cardOf(st, r.p("cardId"));
            c.addProperty("$opened", Json.num(c, "$opened", 0) + 1);
            return null;
        });
        s.route("POST", "prompt/{promptId}/vote", r -> {
            String promptId = readablePost(st, r, r.p("promptId"));
            if (!st.prompts.containsKey(promptId)) throw ApiError.notFound("Prompt");
            String optionId = r.need("voteId");
            boolean known = false;
            for (JsonElement e : Json.arr(Json.obj(st.prompts.get(promptId), "messageData"), "options")) {
                known |= optionId.equals(Json.str(e.getAsJsonObject(), "_id"));
            }
            if (!known) throw ApiError.notFound("Prompt option");
            st.promptVotes.computeIfAbsent(promptId, k -> new LinkedHashMap<>()).put(r.me(), optionId);
            return Json.o("success", 1);
        });
        s.route("GET", "news/{news_id}", r -> {
            JsonObject n = st.news.get(r.p("news_id"));
            if (n == null) throw ApiError.notFound("News");
            JsonObject view = Json.pub(n);
            // The news is talked over on the newest post the viewer can read that shares its link.
            for (String id : st.postIds(r.me(), p -> Json.str(n, "canonicalUrl").equals(Json.str(Json.obj(Json.obj(p, "messageData"), "linkMetadata"), "url")))) {
                view.add("post", st.postView(r.me(), id));
                break;
            }
            return view;
        });
        s.route("POST", "link/getPreview", r -> {
            String url = r.need("url");
            if (!url.matches("https?://[^\\s/]+.*")) throw ApiError.bad("This is not a link");
            JsonObject preview = linkPreview(url);
            String feedId = r.b("checkRecentlyPostedFeedId");
            for (String id : st.postIds(r.me(), p -> feedId != null && feedId.equals(Json.str(p, "feedId"))
                    && url.equals(Json.str(Json.obj(Json.obj(p, "messageData"), "linkMetadata"), "url")))) {
                preview.add("recentlyPosted", Json.o("postId", id, "date", Json.str(st.posts.get(id), "date")));
                break;
            }
            return preview;
        });

        // ------------------------------------------------ search and activity
        s.route("GET", "search/post", r -> search(st, r.me(), r.q("search"), r.q("paginationKey"), p -> true));
        s.route("POST", "search/crowdContent", r -> search(st, r.me(), r.b("search"), r.b("paginationKey"), p -> true));
        s.route("GET", "search/comment", r -> {
            String q = r.q("search");
            if (Json.empty(q)) throw ApiError.bad("search is required");
            List<String> ids = st.commentIds(c -> Json.contains(Json.str(c, "text"), q.trim())
                    && st.canRead(Json.str(c, "feedId"), r.me()), true);
            return commentsPage(st, r.me(), ids, r.q("paginationKey"));
        });
        s.route("GET", "activities/comments", r -> {
            List<String> ids = st.commentIds(c -> r.me().equals(Json.str(c, "userId")), true);
            return commentsResult(st, r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20)), ids.size());
        });
        s.route("GET", "activities/bookmarks", r -> postsPage(st, r, new ArrayList<>(reversed(Store.set(st.bookmarks, r.me())))));
        s.route("GET", "activities/votes", r -> {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Map<String, String>> e : st.pollVotes.entrySet()) {
                if (e.getValue().containsKey(r.me())) ids.add(e.getKey());
            }
            return postsPage(st, r, ids);
        });
        s.route("GET", "activities/{query}", r -> {
            if ("bookmarks".equals(r.p("query"))) return postsPage(st, r, new ArrayList<>(reversed(Store.set(st.bookmarks, r.me()))));
            if ("subscribed".equals(r.p("query"))) return postsPage(st, r, new ArrayList<>(reversed(Store.set(st.postSubscriptions, r.me()))));
            return postsPage(st, r, st.postIds(r.me(), p -> r.me().equals(Json.str(p, "userId"))));
        });
        s.route("GET", "user/companyMentions", r -> {
            String companyId = Json.str(st.user(r.me()), "companyId");
            List<String> ids = st.postIds(r.me(), p -> {
                for (JsonElement e : Json.arr(p, "userDefinedMentions")) {
                    if (companyId != null && companyId.equals(Json.str(e.getAsJsonObject(), "aliasId"))) return true;
                }
                return false;
            });
            return st.postsView(r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20)));
        });

        // ------------------------------------------------ reports and blocks
        s.route("POST", "{reportType}/{itemId}/report", r -> {
            String type = r.p("reportType");
            // What is reported: a post or a comment (the app's FishbowlModelType 0 and 1), a user or a bowl.
            int kind = List.of("post", "comment", "user", "bowl").indexOf(type);
            String itemId = r.p("itemId");
            String text = kind == 0 ? Json.str(st.post(itemId), "text") : kind == 1 ? Json.str(st.comment(itemId), "text")
                    : kind == 2 && st.users.containsKey(itemId) ? Store.fullName(st.user(itemId))
                    : kind == 3 && st.bowls.containsKey(itemId) ? Json.str(st.bowl(itemId), "name") : null;
            if (text == null && kind < 2) text = "";
            if (text == null) throw ApiError.notFound("Reported content");
            if (!r.body.has("issueType")) throw ApiError.bad("issueType is required");
            String id = st.id();
            // A new report waits for review: its resolution stays unresolved (0) until a moderator acts on it.
            st.reports.put(id, Json.o("_id", id, "issueType", String.valueOf(Json.num(r.body, "issueType", 0)),
                    "reportType", kind, "payloadText", text,
                    "resolutionType", 0, "$reporter", r.me(), "$itemId", r.p("itemId"), "$description", r.b("issueDescription")));
            // The reporter hears that the report is being reviewed; the notification opens its status.
            st.notify(r.me(), null, 5, "Thanks, we are reviewing your report", null, null, "community-guidelines", null);
            JsonObject open = Json.obj(st.notifications.get(r.me()).get(0), "openData");
            open.addProperty("subPage", "report");
            open.addProperty("subId", id);
            return null;
        });
        s.route("GET", "report/{reportId}", r -> {
            JsonObject rep = st.reports.get(r.p("reportId"));
            if (rep == null) throw ApiError.notFound("Report");
            return Json.pub(rep);
        });
        s.route("POST", "{content}/{id}/blockCreator", r -> {
            String type = r.p("content");
            JsonObject item = type.startsWith("comment") ? st.comment(r.p("id")) : st.post(r.p("id"));
            String author = Json.str(item, "userId");
            if (author.equals(r.me())) throw ApiError.bad("You can't block yourself");
            Store.set(st.blocked, r.me()).add(author);
            return null;
        });
        s.route("POST", "bowl/{bowlId}/blockUserByComment", r -> blockInBowl(st, r, st.comment(r.need("commentId"))));
        s.route("POST", "bowl/{bowlId}/blockUserByPost", r -> blockInBowl(st, r, st.post(r.need("postId"))));
    }

    // ---------------------------------------------------------------- creation

    /**
     * messageData of a JSON or multipart body, with an uploaded image as its url. Without an image, the url is the first
     * link in its text (the app's composer sends it there): it is kept as the link's preview (linkMetadata, which
     * the app shows as the link's card), not as the url, which the app reads as the message's image.
     */
    static JsonObject messageData(Req r) {
        JsonObject data = Json.obj(r.body, "messageData");
        data = data == null ? new JsonObject() : data.deepCopy();
        if (r.file() != null) data.addProperty("url", r.file());
        else if (data.has("url")) {
            String link = Json.str(data, "url");
            data.remove("url");
            if (!Json.bool(data, "linkPreviewDisabled") && link != null && link.matches("https?://[^\\s/]+.*")) data.add("linkMetadata", linkPreview(link));
        }
        for (String k : new String[]{"width", "height"}) {
            if (data.has(k)) data.addProperty(k, Json.num(data, k, 0));
        }
        return data;
    }

    private static JsonObject createPost(Store st, Req r) {
        String feedId = r.need("feedId");
        JsonObject bowl = st.bowl(feedId);
        if (!st.isMember(feedId, r.me())) throw ApiError.forbidden(ApiError.JOIN_BOWL, "Join this bowl to post in it");
        if (Json.bool(bowl, "disablePosting")) throw ApiError.forbidden(ApiError.POSTING_DISABLED, "Posting is currently disabled in this bowl.");
        JsonObject data = messageData(r);
        int type = r.file() != null ? 1 : Json.num(r.body, "messageType", 0);
        JsonArray options = Json.arr(r.body, "answers");
        if (Json.empty(Json.str(data, "text")) && Json.str(data, "url") == null) throw ApiError.bad("The post is empty");
        if (type == 10) {
            if (options.size() < 2) throw ApiError.bad("A poll needs at least two options");
            JsonArray answers = new JsonArray();
            for (JsonElement e : options) {
                String text = Json.str(e.getAsJsonObject(), "text");
                if (Json.empty(text)) throw ApiError.bad("A poll option is empty");
                answers.add(Json.o("_id", st.id(), "text", text.trim(), "totalVotes", 0));
            }
            data.add("answers", answers);
            if (r.b("voteEndDate") != null) data.addProperty("voteEndDate", r.b("voteEndDate"));
        }
        JsonObject p = st.newPost(r.me(), feedId, Json.num(r.body, "signType", 0), type, data, Json.now());
        if (r.body.has("userDefinedMentions")) p.add("userDefinedMentions", Json.arr(r.body, "userDefinedMentions"));
        if (r.b("suggestedQuestionCardId") != null) p.addProperty("suggestedQuestionCardId", r.b("suggestedQuestionCardId"));
        String postId = Json.str(p, "_id");
        Store.set(st.postSubscriptions, r.me()).add(postId);
        for (String member : Store.set(st.members, feedId)) {
            st.notify(member, r.me(), 11, "New post in " + Json.str(bowl, "name"), postId, feedId, "post", postId);
        }
        return st.postView(r.me(), postId);
    }

    private static JsonObject createComment(Store st, Req r) {
        // An image comment built like a post names its post as postId.
        String contentId = r.b("contentId") != null ? r.b("contentId") : r.need("postId");
        JsonObject parent = st.comments.get(contentId);
        String postId = parent != null ? Json.str(parent, "postId") : Json.str(st.post(contentId), "_id");
        JsonObject post = st.post(postId);
        String feedId = Json.str(post, "feedId");
        if (!st.canRead(feedId, r.me())) throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL, "This bowl is private");
        JsonObject data = messageData(r);
        if (Json.empty(Json.str(data, "text")) && Json.str(data, "url") == null) throw ApiError.bad("The comment is empty");
        int type = r.file() != null ? 1 : Json.num(r.body, "messageType", 0);
        JsonObject c = st.newComment(r.me(), postId, parent == null ? null : contentId, Json.num(r.body, "signType", 0), type, data, Json.now());
        String commentId = Json.str(c, "_id");
        String author = Json.str(post, "userId");
        String who = Store.signText(Json.obj(c, "sign"));
        st.notify(author, r.me(), 2, who + " replied to your post", postId, feedId, "post", postId);
        if (parent != null) {
            st.notify(Json.str(parent, "userId"), r.me(), 3, who + " replied to your comment", postId, feedId, "comment", contentId);
        }
        for (String subscriber : st.postSubscriptions.keySet()) {
            if (!subscriber.equals(author) && Store.set(st.postSubscriptions, subscriber).contains(postId)) {
                st.notify(subscriber, r.me(), 2, who + " commented on a post you follow", postId, feedId, "post", postId);
            }
        }
        return st.commentView(r.me(), commentId);
    }

    // ---------------------------------------------------------------- helpers

    /** The bowl id if the viewer may read it; a private bowl's content is for its members. */
    static String readable(Store st, Req r, String feedId) {
        String id = Json.str(st.bowl(feedId), "_id");
        if (!st.canRead(id, r.me())) throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL, "This bowl is private");
        return id;
    }

    static String readablePost(Store st, Req r, String postId) {
        JsonObject p = st.post(postId);
        if (!st.canRead(Json.str(p, "feedId"), r.me())) {
            throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL, "This bowl is private");
        }
        return Json.str(p, "_id");
    }

    private static void admin(Store st, Req r, String bowlId) {
        st.bowl(bowlId);
        if (!st.isAdmin(bowlId, r.me())) throw ApiError.forbidden(ApiError.UNKNOWN, "Only a bowl leader can do this");
    }

    /** Posts of the viewer's bowls (joined and followed); with none, the public bowls of the industry. */
    /** The viewer's feed posts whose authors wear a badge in the post's bowl, newest first. */
    private static List<String> badged(Store st, String userId) {
        List<String> ids = consolidated(st, userId);
        ids.removeIf(id -> Json.str(Json.obj(st.bowls.get(Json.str(st.posts.get(id), "feedId")), "$activeBadges"),
                Json.str(st.posts.get(id), "userId")) == null);
        return ids;
    }

    static List<String> consolidated(Store st, String userId) {
        List<String> mine = new ArrayList<>(st.bowlsOf(userId));
        for (Map.Entry<String, Set<String>> e : st.bowlFollowers.entrySet()) {
            if (e.getValue().contains(userId)) mine.add(e.getKey());
        }
        if (mine.isEmpty()) {
            String crowd = Json.str(st.user(userId), "crowdId");
            for (JsonObject b : st.bowls.values()) {
                if (Json.bool(b, "isPublic") && (crowd == null || crowd.equals(Json.str(b, "crowdId")) || Json.str(b, "crowdId") == null)) {
                    mine.add(Json.str(b, "_id"));
                }
            }
        }
        return st.postIds(userId, p -> mine.contains(Json.str(p, "feedId")));
    }

    /** Posts of public bowls the viewer is not in, most reacted first. */
    static List<String> suggested(Store st, String userId) {
        List<String> ids = st.postIds(userId, p -> !st.isMember(Json.str(p, "feedId"), userId) && Json.bool(st.bowls.get(Json.str(p, "feedId")), "isPublic"));
        ids.sort(Comparator.comparingInt((String id) -> st.reactions.getOrDefault(id, Map.of()).size()).reversed());
        return ids;
    }

    private static List<String> sorted(Store st, List<String> ids, String sort) {
        if ("likes".equalsIgnoreCase(sort) || "top".equalsIgnoreCase(sort)) {
            ids.sort(Comparator.comparingInt((String id) -> st.reactions.getOrDefault(id, Map.of()).size()).reversed());
        } else if ("replies".equalsIgnoreCase(sort)) {
            ids.sort(Comparator.comparingInt((String id) -> st.commentIds(c -> id.equals(Json.str(c, "postId")), false).size()).reversed());
        }
        return ids;
    }

    private static boolean newerThan(Store st, List<String> ids, String lastPostDate) {
        long last = Json.millis(lastPostDate);
        for (String id : ids) {
            if (Json.millis(Json.str(st.posts.get(id), "date")) > last) return true;
        }
        return false;
    }

    private static List<String> pinned(Store st, String feedId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Json.arr(st.bowl(feedId), "$pinned")) {
            JsonObject p = st.posts.get(e.getAsString());
            if (p != null && !Json.bool(p, "$deleted")) ids.add(e.getAsString());
        }
        return ids;
    }

    private static Object pin(Store st, Req r, boolean on) {
        String feedId = r.p("feedId");
        admin(st, r, feedId);
        String postId = Json.str(st.post(r.need("postId")), "_id");
        if (!feedId.equals(Json.str(st.posts.get(postId), "feedId"))) throw ApiError.bad("The post is not in this bowl");
        JsonObject b = st.bowl(feedId);
        JsonArray pinned = Json.arr(b, "$pinned");
        JsonArray history = Json.arr(b, "$pinHistory");
        pinned.remove(Json.el(postId));
        if (on) {
            pinned.add(postId);
            if (!history.contains(Json.el(postId))) history.add(postId);
        }
        b.add("$pinned", pinned);
        b.add("$pinHistory", history);
        return null;
    }

    private static Object react(Store st, Req r, String type, String id, boolean on) {
        JsonObject item = type.startsWith("comment") ? st.comment(id) : st.post(id);
        if (!st.canRead(Json.str(item, "feedId"), r.me())) {
            throw ApiError.forbidden(ApiError.YOU_DONT_HAVE_ACCESS_TO_PRIVATE_BOWL, "This bowl is private");
        }
        Map<String, Integer> rs = st.reactions.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (on) {
            // The app's ReactionTypeAdapter sends the ordinal; a name is read as well.
            String name = r.b("reactionType");
            int reaction = List.of("LIKE", "HELPFUL", "SMART", "FUNNY", "UPLIFTING").indexOf(String.valueOf(name));
            if (reaction < 0) reaction = Json.num(r.body, "reactionType", 0);
            if (reaction < 0 || reaction > 4) throw ApiError.bad("Unknown reaction");
            boolean first = !rs.containsKey(r.me());
            rs.put(r.me(), reaction);
            if (first) {
                st.notify(Json.str(item, "userId"), r.me(), type.startsWith("comment") ? 1 : 0,
                        "Someone reacted to your " + (type.startsWith("comment") ? "comment" : "post"),
                        Json.str(item, "postId"), Json.str(item, "feedId"), "post", Json.str(item, "postId"));
            }
        } else {
            rs.remove(r.me());
        }
        return null;
    }

    private static Object mark(Map<String, Set<String>> relation, String userId, String postId, boolean on) {
        if (on) Store.set(relation, userId).add(postId);
        else Store.set(relation, userId).remove(postId);
        return null;
    }

    /** The sign the viewer last used on a post's thread, else the company sign (BackendSignType). */
    private static JsonObject signType(Store st, String userId, String postId) {
        int type = 0;
        JsonObject p = st.posts.get(postId);
        if (userId.equals(Json.str(p, "userId"))) type = Json.num(p, "$signType", 0);
        for (String id : st.commentIds(c -> postId.equals(Json.str(c, "postId")) && userId.equals(Json.str(c, "userId")), false)) {
            type = Json.num(Json.obj(st.comments.get(id), "sign"), "signType", type);
        }
        return Json.o("type", type, "sign", st.sign(userId, type));
    }

    /**
     * Comments (oldest first) paged by time as the app asks (CommentDirection): "asc" after the
     * timestamp, "desc" before it, "around" on both sides; a timestamp of 0 starts at the ends.
     */
    private static List<String> byTime(Store st, List<String> ids, long t, String direction, int count) {
        List<String> before = new ArrayList<>();
        List<String> after = new ArrayList<>();
        for (String id : ids) {
            long at = Json.millis(Json.str(st.comments.get(id), "date"));
            if (t > 0 && at < t) before.add(id);
            else if (t <= 0 || at > t) after.add(id);
        }
        if ("desc".equals(direction)) {
            List<String> from = t > 0 ? before : after;
            return new ArrayList<>(from.subList(Math.max(0, from.size() - count), from.size()));
        }
        if ("around".equals(direction)) {
            List<String> around = new ArrayList<>(before.subList(Math.max(0, before.size() - count / 2), before.size()));
            for (String id : ids) {
                if (Json.millis(Json.str(st.comments.get(id), "date")) == t) around.add(id);
            }
            if (around.size() < count) around.addAll(Store.page(after, 0, count - around.size()));
            return around;
        }
        return Store.page(after, 0, count);
    }

    private static List<String> replies(Store st, String commentId) {
        return st.commentIds(c -> commentId.equals(Json.str(c, "parentCommentId")), false);
    }

    private static JsonArray withReplies(Store st, String viewerId, List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject c = st.commentView(viewerId, id);
            c.add("replies", st.commentsView(viewerId, Store.page(replies(st, id), 0, 3)));
            a.add(c);
        }
        return a;
    }

    private static <T> List<T> reversed(Set<T> set) {
        List<T> l = new ArrayList<>(set);
        java.util.Collections.reverse(l);
        return l;
    }

    private static JsonObject postsPage(Store st, Req r, List<String> ids) {
        List<String> live = new ArrayList<>();
        for (String id : ids) {
            JsonObject p = st.posts.get(id);
            if (p != null && !Json.bool(p, "$deleted") && st.canRead(Json.str(p, "feedId"), r.me())) live.add(id);
        }
        return Json.o("countOfPosts", live.size(), "posts", st.postsView(r.me(), Store.page(live, r.qi("start", 0), r.qi("count", 20))));
    }

    /** Search results in pages of 20; the pagination key is the offset of the next page. */
    private static JsonObject search(Store st, String viewerId, String q, String paginationKey, java.util.function.Predicate<JsonObject> scope) {
        if (Json.empty(q)) throw ApiError.bad("search is required");
        List<String> ids = st.postIds(viewerId, p -> scope.test(p) && (Json.contains(Json.str(p, "text"), q.trim())
                || !st.commentIds(c -> Json.str(p, "_id").equals(Json.str(c, "postId")) && Json.contains(Json.str(c, "text"), q.trim()), false).isEmpty()));
        int from = paginationKey == null || paginationKey.isEmpty() ? 0 : Integer.parseInt(paginationKey);
        List<String> page = Store.page(ids, from, 20);
        return Json.o("countOfPosts", ids.size(), "posts", st.postsView(viewerId, page),
                "paginationKey", from + page.size() < ids.size() ? String.valueOf(from + page.size()) : null);
    }

    private static JsonObject commentsPage(Store st, String viewerId, List<String> ids, String paginationKey) {
        int from = paginationKey == null || paginationKey.isEmpty() ? 0 : Integer.parseInt(paginationKey);
        List<String> page = Store.page(ids, from, 20);
        JsonObject o = commentsResult(st, viewerId, page, ids.size());
        if (from + page.size() < ids.size()) o.addProperty("paginationKey", String.valueOf(from + page.size()));
        return o;
    }

    private static JsonObject commentsResult(Store st, String viewerId, List<String> page, int total) {
        return Json.o("results", st.commentsView(viewerId, page), "countOfResults", total);
    }

    private static Object blockInBowl(Store st, Req r, JsonObject item) {
        String bowlId = r.p("bowlId");
        admin(st, r, bowlId);
        String author = Json.str(item, "userId");
        Store.set(st.members, bowlId).remove(author);
        JsonArray banned = Json.arr(st.bowl(bowlId), "$banned");
        banned.add(author);
        st.bowl(bowlId).add("$banned", banned);
        return null;
    }

    // ---------------------------------------------------------------- cards

    private static JsonObject cardOf(Store st, String id) {
        JsonObject c = st.cards.get(id);
        if (c == null) throw ApiError.notFound("Card");
        return c;
    }

    /** The cards of a bowl's feed, or with no bowl those of the home feed. */
    private static JsonArray cards(Store st, String userId, String feedId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.cards.values()) {
            if (java.util.Objects.equals(feedId, Json.str(c, "feedId"))) a.add(card(st, userId, c));
        }
        return a;
    }

    /** A link's preview: its domain, with the linked page's title, description and image where the page gives them. */
    static JsonObject linkPreview(String url) {
        String domain = url.replaceFirst("https?://", "").split("/")[0];
        JsonObject preview = Json.o("url", url, "domain", domain, "title", domain, "description", url, "metaType", 0);
        readPage(url, preview);
        return preview;
    }

    /**
     * Reads the linked page into its preview: title, description and image from its meta tags (og:title,
     * og:description, og:image; its title where it has no og:title). A page it can't reach keeps the preview
     * as it is. The app sends every link as https; a page served on plain http only is read there.
     */
    private static void readPage(String url, JsonObject preview) {
        List<String> tries = new ArrayList<>(List.of(url));
        if (url.startsWith("https://")) tries.add("http://" + url.substring(8));
        for (String at : tries) {
            String html;
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(at).openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(5000);
                if (c.getResponseCode() != 200) return;
                try (java.io.InputStream in = c.getInputStream()) {
                    html = new String(in.readNBytes(1 << 20), java.nio.charset.StandardCharsets.UTF_8);
                }
            } catch (java.io.IOException | RuntimeException e) {
                continue;
            }
            java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
            String t = meta(html, "og:title") != null ? meta(html, "og:title") : title.find() ? unescape(title.group(1).trim()) : null;
            if (!Json.empty(t)) preview.addProperty("title", t);
            if (meta(html, "og:description") != null) preview.addProperty("description", meta(html, "og:description"));
            if (meta(html, "og:image") != null) preview.addProperty("imageUrl", java.net.URI.create(at).resolve(meta(html, "og:image")).toString());
            return;
        }
    }

    /** The content of the page's meta tag with this property (or name). */
    private static String meta(String html, String key) {
        java.util.regex.Matcher tag = java.util.regex.Pattern.compile("(?is)<meta\\s[^>]*>").matcher(html);
        while (tag.find()) {
            if (key.equalsIgnoreCase(attribute(tag.group(), "property")) || key.equalsIgnoreCase(attribute(tag.group(), "name"))) {
                String content = attribute(tag.group(), "content");
                return content == null ? null : unescape(content.trim());
            }
        }
        return null;
    }

    private static String attribute(String tag, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)\\s" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')").matcher(tag);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static String unescape(String text) {
        return text.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** A card as the viewer sees it (Card), with its poll answers counted. */
    private static JsonObject card(Store st, String userId, JsonObject stored) {
        JsonObject c = Json.pub(stored);
        JsonObject votes = Json.obj(stored, "$votes");
        JsonArray answers = new JsonArray();
        for (JsonElement e : Json.arr(stored, "answers")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            int variant = Json.num(a, "variant", -1);
            int n = 0;
            if (votes != null) for (String u : votes.keySet()) if (votes.get(u).getAsInt() == variant) n++;
            a.addProperty("totalVotes", n);
            a.addProperty("votedByCurrentUser", votes != null && votes.has(userId) && votes.get(userId).getAsInt() == variant);
            answers.add(a);
        }
        c.add("answers", answers);
        c.addProperty("votedByCurrentUser", votes != null && votes.has(userId));
        JsonObject content = Json.obj(c, "content") == null ? new JsonObject() : Json.obj(c, "content");
        content.addProperty("_id", Json.str(c, "_id"));
        content.add("answers", answers.deepCopy());
        c.add("content", content);
        return c;
    }
}
