// Stand-in for the app's REST server, which can't be had here: sign-up, sign-in and codes, sessions,
// the user's own profile and settings, people (profiles, follows, search, suggestions) and
// notifications.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Users {
    private Users() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // ------------------------------------------------ codes and sign-in
        s.route("POST", "user/providers/auth", r -> {
            String email = Json.str(Json.obj(r.body, "data"), "email");
            if (Json.empty(email) || !email.contains("@")) throw ApiError.bad("Please use a valid email address");
            recaptcha(r);
            send(st, email);
            return null;
        });
        s.route("POST", "user/validation/sendValidationMessage", r -> {
            recaptcha(r);
            String phone = r.b("phone");
            if (nationalDigits(phone) < 7) {
                throw new ApiError(400, ApiError.INCORRECT_PHONE_NUMBER, "Incorrect phone number");
            }
            // During onboarding a code goes only to a number that already has an account; a signed-in user adding a
            // number to their own account (the recovery phone, which the app asks for in the same way) is that user.
            if (!Json.bool(r.body, "deliveryForExistingUsersOnly") || st.userByAddress(phone) != null || r.userId != null) send(st, phone);
            return null;
        });
        s.route("POST", "user/emails/requestValidationCode", r -> {
            String email = r.need("email");
            if (!email.contains("@")) throw ApiError.bad("Please use a valid email address");
            send(st, email);
            return null;
        });
        s.route("POST", "user/validation/validateMessageCode", r -> {
            String address = !Json.empty(r.b("phone")) ? r.b("phone") : r.b("email");
            if (Json.empty(address)) throw ApiError.bad("phone is required");
            boolean valid = codeMatches(st, address, r.b("code"));
            JsonObject owner = st.userByAddress(address);
            return Json.o("isValid", valid, "deactivatedUser", owner != null && Json.bool(owner, "$deactivated"));
        });
        s.route("POST", "user/providers/validate", r -> {
            String address = verified(st, r.b("provider"), Json.obj(r.body, "data"));
            JsonObject user = st.userByAddress(address);
            JsonObject company = companyForEmail(st, address);
            return Json.o("isUserExist", user != null && !Json.bool(user, "$deactivated"), "isValidated", true,
                    "deactivatedUser", user != null && Json.bool(user, "$deactivated"),
                    "companyName", company == null ? null : Json.str(company, "name"));
        });
        s.route("POST", "user/login", r -> signIn(st, r, false));
        s.route("POST", "user/providers/reactivate", r -> signIn(st, r, true));
        s.route("POST", "user/register", r -> registerUser(st, r));
        s.route("POST", "user/validateProperties", r -> {
            for (String k : new String[]{"firstName", "lastName"}) {
                String v = r.b(k);
                if (v == null) continue;
                if (v.trim().length() < 2) throw new ApiError(400, ApiError.INCORRECT_NAME, "Names must be longer than one character");
                if (!v.trim().matches("[\\p{L} .'-]+")) throw new ApiError(400, ApiError.PLEASE_REMOVE_SPECIAL_CHARACTERS, "Please remove special characters");
            }
            for (String k : new String[]{"professionalTitle", "companyName", "gender"}) {
                String v = r.b(k);
                if (v == null) continue;
                if (v.trim().length() < 2 || v.trim().length() > 100) throw new ApiError(400, ApiError.INCORRECT_INPUTS_LENGTH, "Inputs must have 2-100 characters");
                if (!v.trim().matches("[\\p{L}\\p{N} .,&'/()+-]+")) throw new ApiError(400, ApiError.PLEASE_REMOVE_SPECIAL_CHARACTERS, "Please remove special characters");
            }
            String birthday = r.b("birthday");
            if (birthday != null && Json.millis(birthday) > System.currentTimeMillis() - 18L * 365 * 86400000) {
                throw ApiError.bad("You must be at least 18 years old");
            }
            return null;
        });
        s.route("POST", "user/providers/link", r -> {
            String address = verified(st, r.b("provider"), Json.obj(r.body, "data"));
            addEmail(st, r.me(), address);
            return st.userView(r.me(), r.me());
        });
        s.route("GET", "oauth/state", r -> {
            String state = st.id();
            st.oauthStates.add(state);
            return Json.o("state", state);
        });
        s.route("GET", "sso/facebookKeyExchange", r -> {
            if (!st.oauthStates.remove(r.q("state")) || SocialTokens.email("facebook", r.q("code")) == null) {
                throw new ApiError(400, ApiError.VERIFICATION_FAILED, "Facebook sign-in could not be verified");
            }
            return Json.o("authToken", r.q("code"));
        });
        s.route("POST", "user/newSession", r -> session(st, r.me()));
        s.route("GET", "user/lockState", r -> lockState(st.user(r.me())));
        s.route("POST", "user/deactivateProfile", r -> {
            st.user(r.me()).addProperty("$deactivated", true);
            st.sessions.values().removeIf(r.me()::equals);
            return null;
        });

        // ------------------------------------------------ own profile and settings
        s.route("POST", "user/update", r -> updateProfile(st, r));
        s.route("POST", "user/changeTitle", r -> {
            String title = r.need("professionalTitle");
            JsonObject u = st.user(r.me());
            u.addProperty("professionalTitle", title);
            u.addProperty("professionalTitleState", "0");
            return Json.o("state", "0");
        });
        s.route("POST", "user/changeCompany", r -> {
            JsonObject data = Json.obj(r.body, "data");
            String address = verified(st, Json.str(r.body, "provider") == null ? "local" : r.b("provider"), data);
            String name = Json.str(Json.obj(data, "company"), "name");
            JsonObject company = name == null ? companyForEmail(st, address) : st.companyByName(name);
            if (company == null && Json.empty(name)) throw ApiError.bad("company is required");
            JsonObject u = st.user(r.me());
            setCompany(u, company, name);
            if (Json.str(data, "crowdId") != null) setCrowd(st, u, Json.str(data, "crowdId"));
            if (Json.str(data, "division") != null) u.addProperty("division", Json.str(data, "division"));
            if (address.contains("@")) addEmail(st, r.me(), address);
            // A verified work e-mail lifts a lock that waits for the user's verification (subtypes 3-8).
            int lock = Json.num(u, "$lockSubtype", -1);
            if (companyForEmail(st, address) != null && lock >= 3 && lock <= 8) {
                u.addProperty("isUserLocked", false);
                u.remove("$lockSubtype");
            }
            return st.userView(r.me(), r.me());
        });
        s.route("POST", "user/emails", r -> {
            String email = r.need("email");
            check(st, email, r.b("validationCode"));
            addEmail(st, r.me(), email);
            return st.userView(r.me(), r.me());
        });
        s.route("DELETE", "user/emails", r -> {
            JsonObject u = st.user(r.me());
            String email = r.q("email");
            JsonArray kept = new JsonArray();
            for (JsonElement e : Json.arr(u, "emails")) {
                if (!Store.address(email).equals(Store.address(Json.str(e.getAsJsonObject(), "email")))) kept.add(e);
            }
            if (kept.size() == Json.arr(u, "emails").size()) throw ApiError.notFound("Email");
            u.add("emails", kept);
            return st.userView(r.me(), r.me());
        });
        s.route("POST", "user/emails/setPrimary", r -> {
            JsonObject u = st.user(r.me());
            String email = r.need("email");
            boolean found = false;
            for (JsonElement e : Json.arr(u, "emails")) {
                boolean primary = Store.address(email).equals(Store.address(Json.str(e.getAsJsonObject(), "email")));
                e.getAsJsonObject().addProperty("primary", primary);
                found |= primary;
            }
            if (!found) throw ApiError.notFound("Email");
            u.addProperty("email", email);
            return st.userView(r.me(), r.me());
        });
        s.route("POST", "user/phone", r -> {
            String phone = r.need("phone");
            check(st, phone, r.b("phoneValidationCode"));
            JsonObject owner = st.userByAddress(phone);
            if (owner != null && !r.me().equals(Json.str(owner, "_id"))) {
                throw new ApiError(400, ApiError.INCORRECT_PHONE_NUMBER, "This phone number is used by another account");
            }
            st.user(r.me()).addProperty("phone", phone);
            return st.userView(r.me(), r.me());
        });
        s.route("POST", "user/uploadProfileImage", r -> {
            String url = needFile(r);
            st.user(r.me()).addProperty("profileImageUrl", url);
            return Json.o("profileImageUrl", url);
        });
        s.route("POST", "user/uploadProfileBackgroundImage", r -> {
            String url = needFile(r);
            JsonObject u = st.user(r.me());
            u.addProperty("profileBackgroundImageUrl", url);
            u.addProperty("isDefaultProfileBackgroundImage", false);
            return Json.o("profileBackgroundImageUrl", url);
        });
        s.route("POST", "user/removeProfileImage", r -> {
            st.user(r.me()).remove("profileImageUrl");
            return null;
        });
        s.route("POST", "user/removeProfileBackgroundImage", r -> {
            JsonObject u = st.user(r.me());
            u.remove("profileBackgroundImageUrl");
            u.addProperty("isDefaultProfileBackgroundImage", true);
            return Json.o("profileImageUrl", Json.str(u, "profileImageUrl"));
        });
        s.route("POST", "user/setLnProfileImageAsDefault", r -> {
            if (SocialTokens.email("linkedin", r.b("token")) == null) {
                throw new ApiError(400, ApiError.VERIFICATION_FAILED, "LinkedIn could not be verified");
            }
            JsonObject u = st.user(r.me());
            String url = st.mediaUrl("ln-" + r.me());
            u.addProperty("lnProfileImageUrl", url);
            u.addProperty("profileImageUrl", url);
            return Json.o("profileImageUrl", url);
        });
        s.route("POST", "user/requestLnReview", r -> {
            st.user(r.me()).addProperty("lnPublicUrl", r.need("lnUrl"));
            return null;
        });
        s.route("POST", "user/educationRecords/add", r -> records(st, r, "education", "add"));
        s.route("POST", "user/educationRecords/edit", r -> records(st, r, "education", "edit"));
        s.route("POST", "user/educationRecords/remove", r -> records(st, r, "education", "remove"));
        s.route("POST", "user/experienceRecords/addPosition", r -> records(st, r, "experience", "add"));
        s.route("POST", "user/experienceRecords/editPosition", r -> records(st, r, "experience", "edit"));
        s.route("POST", "user/experienceRecords/removePosition", r -> records(st, r, "experience", "remove"));
        s.route("POST", "user/excludeFromSearch", r -> {
            st.user(r.me()).addProperty("excludeFromSearch", true);
            return Json.o("excluded", true);
        });
        s.route("DELETE", "user/excludeFromSearch", r -> {
            st.user(r.me()).addProperty("excludeFromSearch", false);
            return Json.o("excluded", false);
        });
        s.route("POST", "user/updatePushSubscriptionStatus", r -> {
            JsonObject u = st.user(r.me());
            JsonObject push = Json.obj(u, "pushSubscriptionStatus");
            for (String k : r.body.keySet()) push.add(k, r.body.get(k));
            return st.userView(r.me(), r.me());
        });
        s.route("POST", "user/confirmTermsOfUse", r -> flag(st, r, "$termsConfirmed"));
        s.route("POST", "user/confirmTermsOfUseForLegacyUser", r -> flag(st, r, "$termsConfirmed"));
        s.route("POST", "user/trackTutorialEnd", r -> flag(st, r, "passedTutorial"));
        s.route("POST", "user/trackEmailConfirmationPopupShown", r -> {
            st.user(r.me()).addProperty("askForEmailConfirmation", false);
            return null;
        });
        s.route("POST", "user/trackRulesPopupShown", r -> flag(st, r, "rulesPopupShown"));
        s.route("POST", "user/trackCompanyBowlTutorialShown", r -> flag(st, r, "companyBowlTutorialShown"));
        s.route("POST", "user/checklist/markAsSeen", r -> {
            String option = r.need("option");
            JsonObject u = st.user(r.me());
            if (!u.has("tutorialChecklist")) u.add("tutorialChecklist", new JsonObject());
            u.getAsJsonObject("tutorialChecklist").add(option, Json.o("passed", true, "date", Json.now()));
            return null;
        });
        s.route("POST", "user/addressBook", r -> addressBook(st, r));
        s.route("POST", "user/addressBookUpdate", r -> addressBook(st, r));
        s.route("GET", "user/availableDivisions", r -> {
            List<String> names = new ArrayList<>();
            for (JsonElement d : Json.arr(st.crowd(Json.str(st.user(r.me()), "crowdId")), "divisions")) {
                names.add(Json.str(d.getAsJsonObject(), "name"));
            }
            return names;
        });
        s.route("GET", "user/yearInReview", r -> {
            JsonObject u = st.user(r.me());
            // Reactions each author received: like, helpful, smart, funny, uplifting.
            Map<String, int[]> received = new HashMap<>();
            for (Map.Entry<String, Map<String, Integer>> e : st.reactions.entrySet()) {
                JsonObject item = st.posts.containsKey(e.getKey()) ? st.posts.get(e.getKey()) : st.comments.get(e.getKey());
                if (item == null) continue;
                int[] c = received.computeIfAbsent(Json.str(item, "userId"), k -> new int[5]);
                for (int t : e.getValue().values()) c[Math.min(4, t)]++;
            }
            int[] counts = received.getOrDefault(r.me(), new int[5]);
            int love = 0;
            for (int c : counts) love += c;
            // The award is the kind of reaction (not likes) the user got most, given when it puts
            // them in a top percentile of all users; anyone else gets the regular review.
            String[] kinds = {"like", "helpful", "smart", "funny", "uplifting"};
            int top = 1;
            for (int t = 2; t < 5; t++) if (counts[t] > counts[top]) top = t;
            String award = "regular";
            String percentile = "none";
            if (counts[top] > 0) {
                int above = 0;
                for (int[] c : received.values()) if (c[top] > counts[top]) above++;
                int pct = (above + 1) * 100 / st.users.size();
                for (String tier : new String[]{"1", "5", "10", "20", "25"}) {
                    if (pct <= Integer.parseInt(tier)) {
                        award = kinds[top];
                        percentile = tier;
                        break;
                    }
                }
            }
            return Json.o("userId", r.me(), "firstName", Json.str(u, "firstName"), "lastName", Json.str(u, "lastName"),
                    "industryName", Json.str(u, "crowdName"), "loveScore", love, "profileUrl", Json.str(u, "profileImageUrl"),
                    "awardType", award, "awardPercentile", percentile, "url", st.base + "yearInReview/" + r.me(),
                    "reactions", Json.o("like", counts[0], "helpful", counts[1], "smart", counts[2], "funny", counts[3], "uplifting", counts[4]));
        });

        // ------------------------------------------------ notifications
        // The list, once fetched, has been seen: the count is of the notifications that came since.
        s.route("GET", "user/notifications", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject n : st.notifications.getOrDefault(r.me(), List.of())) {
                list.add(Json.pub(n));
                n.addProperty("$seen", true);
            }
            return list;
        });
        s.route("GET", "user/notifications/count", r -> Json.o("count", unseen(st, r.me())));
        s.route("GET", "notifications/{id}/content", r -> {
            for (JsonObject n : st.notifications.getOrDefault(r.me(), List.of())) {
                if (r.p("id").equals(Json.str(n, "_id"))) return Json.o("content", Json.str(n, "notificationText"));
            }
            throw ApiError.notFound("Notification");
        });

        // ------------------------------------------------ people
        s.route("GET", "users/{userId}/profile", r -> {
            String viewer = r.me();
            JsonObject u = st.userView(viewer, st.user(r.p("userId")).get("_id").getAsString());
            if (r.qb("populateMutualContacts")) {
                List<String> mutual = mutual(st, viewer, r.p("userId"));
                u.add("mutualContacts", Json.o("totalContacts", mutual.size(), "userId", r.p("userId"),
                        "users", st.usersView(viewer, Store.page(mutual, 0, 5))));
            }
            u.add("bowls", st.bowlsView(viewer, publicBowlsOf(st, r.p("userId"))));
            return u;
        });
        s.route("GET", "users/{userId}/points", r -> Json.o("points", Json.num(st.user(r.p("userId")), "points", 0)
                + 10 * received(st, r.p("userId"))));
        s.route("GET", "users/{userId}/mutualContacts", r ->
                st.usersView(r.me(), Store.page(mutual(st, r.me(), r.p("userId")), r.qi("start", 0), r.qi("count", 20))));
        s.route("GET", "users/{userId}/mutualFeeds", r -> {
            List<String> both = st.bowlsOf(r.me());
            both.retainAll(st.bowlsOf(st.user(r.p("userId")).get("_id").getAsString()));
            return st.bowlsView(r.me(), both);
        });
        s.route("POST", "users/{id}/follow", r -> {
            String other = Json.str(st.user(r.p("id")), "_id");
            if (other.equals(r.me())) throw ApiError.bad("You can't follow yourself");
            if (Store.set(st.following, r.me()).add(other)) {
                st.notify(other, r.me(), 4, Store.fullName(st.user(r.me())) + " started following you", null, null, "profile", r.me());
            }
            return null;
        });
        s.route("POST", "users/{id}/unfollow", r -> {
            Store.set(st.following, r.me()).remove(Json.str(st.user(r.p("id")), "_id"));
            return null;
        });
        s.route("POST", "users/{id}/block", r -> {
            String other = Json.str(st.user(r.p("id")), "_id");
            Store.set(st.blocked, r.me()).add(other);
            Store.set(st.following, r.me()).remove(other);
            Store.set(st.following, other).remove(r.me());
            return null;
        });
        s.route("GET", "user/followers", r -> {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : st.following.entrySet()) {
                if (e.getValue().contains(r.me()) && matches(st, e.getKey(), r.q("search"))) ids.add(e.getKey());
            }
            return st.usersView(r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20)));
        });
        s.route("GET", "users/{id}/followingProfiles", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : Store.set(st.following, Json.str(st.user(r.p("id")), "_id"))) {
                if (matches(st, id, r.q("search"))) ids.add(id);
            }
            return st.usersView(r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20)));
        });
        s.route("GET", "user/search", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject u : st.users.values()) {
                String id = Json.str(u, "_id");
                boolean self = id.equals(r.me());
                if (!Json.empty(r.q("q")) && matches(st, id, r.q("q")) && !Json.bool(u, "$deactivated")
                        && (self ? r.qb("includeSelf") : !Json.bool(u, "excludeFromSearch"))) ids.add(id);
            }
            return st.usersView(r.me(), ids);
        });
        s.route("GET", "usersWithThingsInCommon", r ->
                st.usersView(r.me(), Store.page(inCommon(st, r.me(), null), r.qi("start", 0), r.qi("count", 20))));
        s.route("POST", "company/peopleYouMayKnow", r -> {
            String address = !Json.empty(r.b("email")) ? r.b("email") : r.b("phone");
            check(st, address, r.b("code"));
            return pymk(st, null, companyForEmail(st, address));
        });
        s.route("POST", "company/peopleYouMayKnowSSO", r -> {
            String address = verified(st, r.b("provider"), Json.obj(r.body, "data"));
            return pymk(st, null, companyForEmail(st, address));
        });
        s.route("GET", "companies/{companyId}/pymk", r -> pymk(st, r.userId, st.companies.get(r.p("companyId"))));
        s.route("GET", "users/prefill/npi/{npiId}", r -> {
            for (JsonElement e : st.list("npi")) {
                if (r.p("npiId").equals(Json.str(e.getAsJsonObject(), "npi"))) return e;
            }
            throw ApiError.notFound("NPI");
        });
        s.route("GET", "contacts/findUsersInAddressBook", r -> contacts(st, r, contactIds(st, r.me())));
        s.route("GET", "contacts/findCoworkers", r -> contacts(st, r, inCommon(st, r.me(), "company")));
        s.route("GET", "contacts/findSuggestedCoworkers", r -> {
            List<String> ids = inCommon(st, r.me(), "company");
            ids.removeAll(Store.set(st.following, r.me()));
            return contacts(st, r, ids);
        });
    }

    // ---------------------------------------------------------------- codes

    /** The user's notifications that came after they last fetched the list. */
    static int unseen(Store st, String userId) {
        int n = 0;
        for (JsonObject o : st.notifications.getOrDefault(userId, List.of())) if (!Json.bool(o, "$seen")) n++;
        return n;
    }

    static void send(Store st, String address) {
        st.mailbox.put(Store.address(address), st.code());
    }

    /** A reCAPTCHA token (secretKey) that is sent must not be blank; the app's reCAPTCHA stand-in hands one out. */
    private static void recaptcha(Req r) {
        // Only blankness is checked here: any non-blank secretKey passes, and so does a body with
        // no secretKey or a null one. reCAPTCHA's own verification, by contrast, rejects a token
        // its service did not issue or one that has expired.
        if (r.body.has("secretKey") && !r.body.get("secretKey").isJsonNull() && Json.empty(r.b("secretKey"))) {
            throw new ApiError(400, ApiError.RE_CAPTCHA_ERROR, "Incorrect captcha value");
        }
    }

    static boolean codeMatches(Store st, String address, String code) {
        String sent = st.mailbox.get(Store.address(address));
        return sent != null && code != null && sent.equals(code.trim());
    }

    /** Refuses a missing address or a code other than the last one sent to it. */
    static void check(Store st, String address, String code) {
        if (Json.empty(address)) throw ApiError.bad("email or phone is required");
        if (!codeMatches(st, address, code)) {
            throw new ApiError(400, ApiError.INCORRECT_VALIDATION_CODE, "Incorrect validation code");
        }
    }

    /** The e-mail or phone number a provider body proves (ValidateUserRequestBody / registration data). */
    static String verified(Store st, String provider, JsonObject data) {
        if (data == null) throw ApiError.bad("data is required");
        if (SocialTokens.prefix(provider) != null) {
            String email = SocialTokens.email(provider, Json.str(data, "apikey"));
            if (email == null) throw new ApiError(400, ApiError.VERIFICATION_FAILED, "We could not authenticate you with " + provider);
            return email;
        }
        if ("phone".equals(provider) || (provider == null && Json.str(data, "email") == null)) {
            check(st, Json.str(data, "phone"), Json.str(data, "phoneValidationCode"));
            return Json.str(data, "phone");
        }
        if (provider == null || "local".equals(provider)) {
            String email = Json.str(data, "email");
            check(st, email, Json.str(data, "validationCode"));
            // An e-mail sign-in can carry a phone with its own code.
            if (Json.str(data, "phoneValidationCode") != null) check(st, Json.str(data, "phone"), Json.str(data, "phoneValidationCode"));
            return email;
        }
        throw ApiError.bad("Unknown provider " + provider);
    }

    // ---------------------------------------------------------------- sessions

    private static JsonObject signIn(Store st, Req r, boolean reactivate) {
        String address = verified(st, r.b("provider"), Json.obj(r.body, "data"));
        JsonObject user = st.userByAddress(address);
        if (user == null) throw ApiError.notFound("Account");
        if (Json.bool(user, "$deactivated")) {
            if (!reactivate) throw ApiError.forbidden(ApiError.UNKNOWN, "This account is deactivated");
            user.remove("$deactivated");
        }
        return loginResponse(st, Json.str(user, "_id"));
    }

    static JsonObject loginResponse(Store st, String userId) {
        String key = "sk-" + st.id();
        st.sessions.put(key, userId);
        return Json.o("sessionKey", key, "user", st.userView(userId, userId), "sessionData", session(st, userId));
    }

    static JsonObject session(Store st, String userId) {
        JsonObject user = st.user(userId);
        JsonObject threads = Json.obj(st.seed, "threadsConfiguration").deepCopy();
        threads.addProperty("currentThreadsNumber", Chat.threadCount(st, userId));
        return Json.o("user", st.userView(userId, userId),
                "notificationsCount", Json.o("count", unseen(st, userId)),
                // The edit windows (seconds) the app reads from its remote settings.
                "featureFlags", Json.a(List.of(Json.o("key", "post_edit_time", "variant", "1200"),
                        Json.o("key", "comment_edit_time", "variant", "1200"),
                        // The sweepstakes contest: 0 while it runs, 3 while it is off.
                        Json.o("key", "sweepstakes_state", "variant", st.sweepstakesLive ? "0" : "3"),
                        // The digest e-mail confirmation: 1 offers it, 0 does not.
                        Json.o("key", "show_digest_email_confirmation", "variant", st.digestEmailsOffered ? "1" : "0"))),
                "threadsConfiguration", threads,
                "lockState", lockState(user));
    }

    /**
     * A suspended account (LockState subtypes 0-2, 9) keeps only its own account (user/...); one that waits for the
     * user's verification (3-8) may also read, but not post, comment, message or open bowls and rooms. Anything else
     * gets the service's answer for a locked account (LOCKED_COMPANY), on which the app opens its lock screen.
     */
    static void checkLock(Store st, Req r) {
        JsonObject u = r.userId == null ? null : st.users.get(r.userId);
        if (!Json.bool(u, "isUserLocked") || r.path.startsWith("user/")) return;
        int subtype = Json.num(u, "$lockSubtype", 0);
        boolean creates = r.method.equals("POST") && r.path.matches("post|comment|thread(/wave|/[^/]+/message)?|rooms|bowl");
        if (subtype >= 3 && subtype <= 8 && !creates) return;
        throw ApiError.forbidden(ApiError.LOCKED_COMPANY, "Your account is locked");
    }

    static JsonObject lockState(JsonObject user) {
        return Json.bool(user, "isUserLocked") ? Json.o("subtype", Json.num(user, "$lockSubtype", 0), "violations", Json.arr(user, "$violations")) : Json.o("violations", new JsonArray());
    }

    private static JsonObject registerUser(Store st, Req r) {
        JsonObject data = Json.obj(r.body, "data");
        String provider = r.b("provider");
        String address = verified(st, provider, Json.obj(data, "registrationData"));
        if (st.userByAddress(address) != null) {
            throw new ApiError(400, ApiError.EMAIL_EXISTS_IN_ANOTHER_ACCOUNT, "An account already uses " + address);
        }
        JsonObject p = Json.obj(data, "userProfileData");
        if (p == null || Json.empty(Json.str(p, "firstName")) || Json.empty(Json.str(p, "lastName"))) {
            throw ApiError.bad("First and last name are required");
        }
        String phone = Json.str(p, "phone");
        if (!Json.empty(phone)) check(st, phone, Json.str(p, "phoneValidationCode"));
        String crowdId = Json.str(p, "crowdId");
        if (crowdId == null && !Json.arr(p, "industries").isEmpty()) {
            crowdId = Json.str(Json.arr(p, "industries").get(0).getAsJsonObject(), "industryId");
        }
        if (crowdId != null && st.crowd(crowdId) == null) throw ApiError.bad("Unknown industry");
        JsonObject fields = Json.o("firstName", Json.str(p, "firstName").trim(), "lastName", Json.str(p, "lastName").trim(),
                "crowdId", crowdId, "division", Json.str(p, "division"), "gender", Json.str(p, "gender"),
                "birthday", Json.str(p, "birthday"), "professionalTitle", Json.str(p, "professionalTitle"),
                "companyName", Json.str(p, "companyName"), "specialty", Json.str(p, "specialty"),
                "state", Json.str(p, "state"), "location", Json.o("name", Json.str(p, "location")),
                "registrationChannel", channel(provider, address));
        if (address.contains("@")) fields.addProperty("email", address);
        if (!Json.empty(phone)) fields.addProperty("phone", phone);
        else if (!address.contains("@")) fields.addProperty("phone", address);
        for (String k : new String[]{"dorraVio", "educationRole", "currentEducation", "schoolType", "schoolLevel"}) {
            if (p.has(k) && !p.get(k).isJsonNull()) fields.add(k, p.get(k).deepCopy());
        }
        return loginResponse(st, Json.str(st.newUser(fields), "_id"));
    }

    /** The digits of a number after its country code, as the app reads a number (libphonenumber); 0 for none it can read. */
    private static int nationalDigits(String phone) {
        try {
            return String.valueOf(PhoneNumberUtil.getInstance().parse(phone, "").getNationalNumber()).length();
        } catch (NumberParseException e) {
            return 0;
        }
    }

    private static String channel(String provider, String address) {
        String p = SocialTokens.prefix(provider);
        if ("google".equals(p)) return "5";
        if ("facebook".equals(p)) return "6";
        if ("linkedin".equals(p)) return "1";
        return address.contains("@") ? "2" : "4";
    }

    // ---------------------------------------------------------------- profile helpers

    private static JsonObject updateProfile(Store st, Req r) {
        JsonObject u = st.user(r.me());
        JsonObject b = r.body;
        for (String k : new String[]{"firstName", "lastName", "username"}) {
            if (b.has(k) && Json.empty(Json.str(b, k))) throw ApiError.bad(k + " can't be empty");
        }
        if (b.has("username")) {
            for (JsonObject other : st.users.values()) {
                if (!other.equals(u) && Json.str(b, "username").equalsIgnoreCase(Json.str(other, "username"))) {
                    throw ApiError.bad("This username is taken");
                }
            }
        }
        for (String k : new String[]{"bio", "firstName", "lastName", "username", "birthday", "gender", "division",
                "degree", "specialty", "university", "graduationYear", "state", "userColor", "profileUrl"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) u.addProperty(k, b.get(k).getAsString().trim());
        }
        for (String k : new String[]{"dorraVio", "educationRole", "currentEducation", "schoolLevel", "schoolType", "socialNetworks"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) u.add(k, b.get(k).deepCopy());
        }
        if (b.has("pushSubscriptionStatus") && b.get("pushSubscriptionStatus").isJsonObject()) {
            u.add("pushSubscriptionStatus", b.get("pushSubscriptionStatus").deepCopy());
        }
        if (Json.str(b, "location") != null) u.add("location", Json.o("name", Json.str(b, "location")));
        String crowdId = Json.str(b, "crowdId");
        if (crowdId == null && !Json.arr(b, "industries").isEmpty()) {
            crowdId = Json.str(Json.arr(b, "industries").get(0).getAsJsonObject(), "industryId");
        }
        String before = Json.str(u, "crowdId");
        if (crowdId != null) setCrowd(st, u, crowdId);
        // The industry can be changed once (as the app tells its user): a change uses it up.
        if (crowdId != null && !crowdId.equals(before)) u.addProperty("allowCrowdChange", false);
        return st.userView(r.me(), r.me());
    }

    private static void setCrowd(Store st, JsonObject u, String crowdId) {
        JsonObject crowd = st.crowd(crowdId);
        if (crowd == null) throw ApiError.bad("Unknown industry");
        u.addProperty("crowdId", crowdId);
        u.addProperty("crowdName", Json.str(crowd, "name"));
    }

    static void setCompany(JsonObject u, JsonObject company, String name) {
        u.addProperty("companyName", company == null ? name : Json.str(company, "name"));
        if (company == null) {
            u.remove("companyId");
            u.remove("companyIconUrl");
        } else {
            u.addProperty("companyId", Json.str(company, "_id"));
            u.addProperty("companyIconUrl", Json.str(company, "imageLogoUrl"));
        }
        u.add("companyAlias", Json.o("aliasName", Json.str(u, "companyName")));
        u.add("companyStatus", Json.o("verifiedCompany", company != null, "matchedDomain", company != null));
    }

    private static void addEmail(Store st, String userId, String email) {
        JsonObject owner = st.userByAddress(email);
        if (owner != null && !userId.equals(Json.str(owner, "_id"))) {
            throw new ApiError(400, ApiError.EMAIL_EXISTS_IN_ANOTHER_ACCOUNT, "This email belongs to another account");
        }
        if (owner != null || !email.contains("@")) return;
        JsonObject u = st.user(userId);
        JsonArray emails = Json.arr(u, "emails");
        emails.add(Json.o("_id", st.id(), "email", email, "primary", emails.isEmpty(), "work", companyForEmail(st, email) != null));
        u.add("emails", emails);
        if (Json.str(u, "email") == null) u.addProperty("email", email);
    }

    /** The seed company whose e-mail domain matches an address. */
    static JsonObject companyForEmail(Store st, String address) {
        if (address == null || !address.contains("@")) return null;
        String domain = address.substring(address.indexOf('@') + 1).toLowerCase();
        for (JsonObject c : st.companies.values()) {
            if (domain.equals(Json.str(c, "$emailDomain"))) return c;
        }
        return null;
    }

    private static String needFile(Req r) {
        String url = r.file();
        if (url == null) throw ApiError.bad("An image is required");
        return url;
    }

    private static Object flag(Store st, Req r, String key) {
        st.user(r.me()).addProperty(key, true);
        return null;
    }

    /** Adds, edits or removes an education record or an experience position (UserExperienceRequest). */
    private static JsonObject records(Store st, Req r, String kind, String action) {
        JsonObject u = st.user(r.me());
        JsonArray list = Json.arr(u, kind);
        String id = r.b("_id");
        boolean education = kind.equals("education");
        if (!action.equals("remove")) {
            String name = education ? r.b("schoolName") : r.b("companyName");
            if (Json.empty(name) || (!education && Json.empty(r.b("title")))) {
                throw ApiError.bad(education ? "schoolName is required" : "companyName and title are required");
            }
        }
        if (!action.equals("add")) {
            if (id == null) throw ApiError.bad("_id is required");
            boolean found = false;
            for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                JsonObject rec = it.next().getAsJsonObject();
                if (education && id.equals(Json.str(rec, "_id"))) {
                    found = true;
                    it.remove();
                } else if (!education) {
                    JsonArray positions = Json.arr(rec, "positions");
                    for (Iterator<JsonElement> pit = positions.iterator(); pit.hasNext(); ) {
                        if (id.equals(Json.str(pit.next().getAsJsonObject(), "_id"))) {
                            found = true;
                            pit.remove();
                        }
                    }
                    if (positions.isEmpty()) it.remove();
                }
            }
            if (!found) throw ApiError.notFound("Record");
        }
        if (!action.equals("remove")) {
            String newId = id == null ? st.id() : id;
            if (education) {
                list.add(Json.o("_id", newId, "school", Json.o("name", r.b("schoolName")), "field", r.b("field"),
                        "degree", r.b("degree"), "startDate", r.b("startDate"), "graduationDate", r.b("graduationDate"),
                        "description", r.b("description")));
            } else {
                JsonObject company = st.companyByName(r.b("companyName"));
                JsonObject position = Json.o("_id", newId, "title", r.b("title"), "location", r.b("location"),
                        "startDate", r.b("startDate"), "endDate", r.b("endDate"), "isCurrent", Json.bool(r.body, "isCurrent"),
                        "summary", r.b("summary"));
                JsonObject org = null;
                for (JsonElement e : list) {
                    if (r.b("companyName").equalsIgnoreCase(Json.str(e.getAsJsonObject(), "name"))) org = e.getAsJsonObject();
                }
                if (org == null) {
                    org = Json.o("name", company == null ? r.b("companyName") : Json.str(company, "name"),
                            "companyId", company == null ? null : Json.str(company, "_id"),
                            "iconUrl", company == null ? null : Json.str(company, "imageLogoUrl"), "positions", new JsonArray());
                    list.add(org);
                }
                org.getAsJsonArray("positions").add(position);
                if (Json.bool(r.body, "isCurrent")) {
                    setCompany(u, company, r.b("companyName"));
                    u.addProperty("professionalTitle", r.b("title"));
                }
            }
        }
        u.add(kind, list);
        return st.userView(r.me(), r.me());
    }

    private static Object addressBook(Store st, Req r) {
        JsonObject u = st.user(r.me());
        JsonArray book = Json.arr(u, "$addressBook");
        for (JsonElement e : Json.arr(r.body, "contacts")) book.add(e);
        u.add("$addressBook", book);
        return null;
    }

    // ---------------------------------------------------------------- people helpers

    private static boolean matches(Store st, String userId, String search) {
        JsonObject u = st.user(userId);
        return Json.empty(search) || Json.contains(Store.fullName(u), search.trim()) || Json.contains(Json.str(u, "username"), search.trim());
    }

    private static List<String> mutual(Store st, String a, String b) {
        List<String> ids = new ArrayList<>(Store.set(st.following, a));
        ids.retainAll(Store.set(st.following, Json.str(st.user(b), "_id")));
        return ids;
    }

    private static List<String> publicBowlsOf(Store st, String userId) {
        List<String> ids = new ArrayList<>();
        for (String id : st.bowlsOf(userId)) {
            if (Json.bool(st.bowl(id), "isPublic")) ids.add(id);
        }
        return ids;
    }

    /** Reactions the user's posts and comments received. */
    private static int received(Store st, String userId) {
        int n = 0;
        for (Map.Entry<String, Map<String, Integer>> e : st.reactions.entrySet()) {
            JsonObject item = st.posts.containsKey(e.getKey()) ? st.posts.get(e.getKey()) : st.comments.get(e.getKey());
            if (item != null && userId.equals(Json.str(item, "userId"))) n += e.getValue().size();
        }
        return n;
    }

    /** Other users who share the industry or company ("company" limits it to the company). */
    static List<String> inCommon(Store st, String userId, String type) {
        JsonObject me = st.user(userId);
        List<String> ids = new ArrayList<>();
        for (JsonObject u : st.users.values()) {
            String id = Json.str(u, "_id");
            if (id.equals(userId) || Json.bool(u, "$deactivated") || Store.set(st.blocked, userId).contains(id)) continue;
            boolean company = Json.str(me, "companyName") != null && Json.str(me, "companyName").equalsIgnoreCase(Json.str(u, "companyName"));
            boolean crowd = Json.str(me, "crowdId") != null && Json.str(me, "crowdId").equals(Json.str(u, "crowdId"));
            if (company || (!"company".equals(type) && crowd)) ids.add(id);
        }
        return ids;
    }

    private static JsonObject pymk(Store st, String viewerId, JsonObject company) {
        List<String> ids = new ArrayList<>();
        if (company != null) {
            for (JsonObject u : st.users.values()) {
                String id = Json.str(u, "_id");
                if (!id.equals(viewerId) && Json.str(company, "name").equalsIgnoreCase(Json.str(u, "companyName"))) ids.add(id);
            }
        }
        return Json.o("totalCount", ids.size(), "countOfUsers", ids.size(), "users", st.usersView(viewerId, ids));
    }

    /** Users whose e-mail or phone is in the viewer's uploaded address book. */
    private static List<String> contactIds(Store st, String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Json.arr(st.user(userId), "$addressBook")) {
            JsonObject c = e.getAsJsonObject();
            List<String> addresses = new ArrayList<>();
            for (JsonElement m : Json.arr(c, "emails")) addresses.add(Json.str(m.getAsJsonObject(), "email"));
            for (JsonElement p : Json.arr(c, "phones")) addresses.add(Json.str(p.getAsJsonObject(), "number"));
            for (String a : addresses) {
                JsonObject u = st.userByAddress(a);
                if (u != null && !ids.contains(Json.str(u, "_id")) && !userId.equals(Json.str(u, "_id"))) ids.add(Json.str(u, "_id"));
            }
        }
        return ids;
    }

    /** Users as invite contacts (BackendContactForInvites), searched and paged with start/limit. */
    private static JsonArray contacts(Store st, Req r, List<String> ids) {
        List<String> found = new ArrayList<>();
        for (String id : ids) {
            if (matches(st, id, r.q("search")) && (!r.qb("activeContacts") || Store.set(st.following, r.me()).contains(id))) found.add(id);
        }
        JsonArray a = new JsonArray();
        for (String id : Store.page(found, r.qi("start", 0), r.qi("limit", 20))) {
            JsonObject u = st.user(id);
            a.add(Json.o("_id", id, "firstName", Json.str(u, "firstName"), "lastName", Json.str(u, "lastName"),
                    "companyName", Json.str(u, "companyName"), "type", 1, "userColor", Json.str(u, "userColor"),
                    "profileImageUrl", Json.str(u, "profileImageUrl")));
        }
        return a;
    }
}
