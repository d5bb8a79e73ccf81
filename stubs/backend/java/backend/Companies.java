// Stand-in for the app's REST server, which can't be had here: companies (profiles, follows, their
// posts), partner jobs, and the lookup lists sign-up and profile editing search (titles, schools,
// locations, degrees, subjects, specialities).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Companies {
    private Companies() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // ------------------------------------------------ companies
        s.route("GET", "companies", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : st.companies.values()) {
                if (Json.contains(Json.str(c, "name"), r.q("search"))) found.add(view(st, r.me(), c));
            }
            return Store.page(found, r.qi("start", 0), r.qi("count", 20));
        });
        s.route("GET", "companies/{companyId}/profile", r -> view(st, r.me(), company(st, r.p("companyId"))));
        s.route("GET", "companies/{companyId}/icon", r -> {
            JsonObject c = company(st, r.p("companyId"));
            return Json.o("_id", Json.str(c, "_id"), "name", Json.str(c, "name"), "imageLogoUrl", Json.str(c, "imageLogoUrl"));
        });
        s.route("POST", "companies/{companyId}/followState", r -> {
            String id = Json.str(company(st, r.p("companyId")), "_id");
            if (!r.body.has("followCompany")) throw ApiError.bad("followCompany is required");
            JsonObject me = st.user(r.me());
            JsonObject alerts = Json.obj(me, "$jobAlerts");
            if (alerts == null) me.add("$jobAlerts", alerts = new JsonObject());
            if (Json.bool(r.body, "followCompany")) {
                Store.set(st.companyFollowers, id).add(r.me());
                alerts.addProperty(id, Json.bool(r.body, "jobAlerts"));
            } else {
                Store.set(st.companyFollowers, id).remove(r.me());
                alerts.remove(id);
            }
            return null;
        });
        s.route("GET", "activities/followedCompanies", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.companies.values()) {
                if (Store.set(st.companyFollowers, Json.str(c, "_id")).contains(r.me())) a.add(view(st, r.me(), c));
            }
            return Json.o("companies", a, "countOfCompanies", a.size());
        });
        s.route("GET", "companies/{companyId}/posts", r -> {
            String id = Json.str(company(st, r.p("companyId")), "_id");
            return st.postsView(r.me(), Store.page(posts(st, r.me(), id, r.q("category")), r.qi("start", 0), r.qi("count", 20)));
        });
        s.route("GET", "companies/{companyId}/pinnedPosts", r -> {
            JsonObject bowl = companyBowl(st, Json.str(company(st, r.p("companyId")), "_id"));
            List<String> ids = new ArrayList<>();
            if (bowl != null && st.canRead(Json.str(bowl, "_id"), r.me())) {
                for (JsonElement e : Json.arr(bowl, "$pinned")) if (st.posts.containsKey(e.getAsString())) ids.add(e.getAsString());
            }
            return st.postsView(r.me(), ids);
        });
        s.route("GET", "companies/{companyId}/recommendedPosts", r -> {
            List<String> ids = posts(st, r.me(), Json.str(company(st, r.p("companyId")), "_id"), null);
            ids.removeIf(id -> st.reactions.getOrDefault(id, Map.of()).isEmpty());
            ids.sort(Comparator.comparingInt((String id) -> st.reactions.getOrDefault(id, Map.of()).size()).reversed());
            return st.postsView(r.me(), Store.page(ids, 0, 5));
        });
        s.route("GET", "companies/{companyId}/search", r -> {
            String q = r.q("search");
            if (Json.empty(q)) throw ApiError.bad("search is required");
            List<String> ids = posts(st, r.me(), Json.str(company(st, r.p("companyId")), "_id"), null);
            ids.removeIf(id -> !Json.contains(Json.str(st.posts.get(id), "text"), q.trim()));
            return Json.o("posts", st.postsView(r.me(), Store.page(ids, r.qi("start", 0), r.qi("count", 20))), "timePeriod", 0);
        });
        s.route("GET", "company/allowedEmailDomains", r -> {
            List<String> domains = new ArrayList<>();
            for (JsonObject c : st.companies.values()) if (Json.str(c, "$emailDomain") != null) domains.add(Json.str(c, "$emailDomain"));
            return domains;
        });
        s.route("GET", "experience/companies/search", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.companies.values()) {
                if (Json.contains(Json.str(c, "name"), r.q("q"))) a.add(Json.o("name", Json.str(c, "name"), "iconUrl", Json.str(c, "imageLogoUrl")));
            }
            return a;
        });
        s.route("GET", "companies/searchAutocomplete", r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject c : st.companies.values()) if (Json.contains(Json.str(c, "name"), r.q("q"))) names.add(Json.str(c, "name"));
            return names;
        });
        s.route("GET", "mentions/searchCompany", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.companies.values()) {
                if (Json.contains(Json.str(c, "name"), r.q("q"))) {
                    a.add(Json.o("name", Json.str(c, "name"), "aliasId", Json.str(c, "_id"), "iconUrl", Json.str(c, "imageLogoUrl")));
                }
            }
            return a;
        });

        // ------------------------------------------------ lookup lists
        s.route("GET", "titles/search", r -> names(st.list("titles"), r.q("q")));
        s.route("GET", "users/props/specialities", r -> names(st.list("specialities"), r.q("q")));
        s.route("GET", "searchsuggest/typeahead", r -> {
            List<String> all = names(st.list("titles"), r.q("input"));
            for (JsonObject c : st.companies.values()) if (Json.contains(Json.str(c, "name"), r.q("input"))) all.add(Json.str(c, "name"));
            return all;
        });
        s.route("GET", "location/search", r -> filter(st.list("locations"), "description", r.q("q")));
        s.route("GET", "education/school/search", r -> filter(st.list("schools"), "name", r.q("q")));
        s.route("GET", "education/fields/search", r -> filter(st.list("fields"), "name", r.q("q")));
        s.route("GET", "education/roles", r -> st.list("educationRoles"));
        s.route("GET", "education/degreeType/search", r -> filter(st.list("degrees"), "name", r.q("q")));
        s.route("GET", "education/subject/search", r -> filter(st.list("subjects"), "name", r.q("q")));
        s.route("GET", "education/doctorate/search", r -> filter(st.list("doctorates"), "name", r.q("q")));

        // ------------------------------------------------ partner jobs
        s.route("GET", "partnerJobs/defaultState", r -> {
            JsonObject me = st.user(r.me());
            // The job location of the user's own city (none when the user's city has no jobs location).
            JsonElement location = null;
            for (JsonElement l : st.list("jobLocations")) {
                String name = Json.str(l.getAsJsonObject(), "locationName");
                if (name != null && name.equalsIgnoreCase(Json.str(Json.obj(me, "location"), "name"))) location = l;
            }
            return Json.o("location", location, "search", Json.str(me, "professionalTitle"),
                    "defaultLocation", true, "defaultSearchQuery", true);
        });
        s.route("GET", "partnerJobs/searchLocation", r -> filter(st.list("jobLocations"), "locationName", r.q("query")));
        s.route("POST", "partnerJobs/search", r -> {
            long locationId = Json.num(r.body, "locationId", 0);
            String q = r.b("searchQuery");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject j : st.jobs.values()) {
                boolean here = locationId == 0 || locationId == Json.num(j, "locationId", -1);
                if (here && (Json.contains(Json.str(j, "title"), q) || Json.contains(Json.str(j, "company"), q))) found.add(job(st, j));
            }
            int pageNumber = Math.max(1, Json.num(Json.obj(r.body, "cursor"), "nextPageNumber", 1));
            List<JsonObject> page = Store.page(found, (pageNumber - 1) * 10, 10);
            boolean more = pageNumber * 10 < found.size();
            // The app asks for the next page by nextPageCursor and takes page number -1 as the end of the list.
            return Json.o("jobs", Json.a(page), "cursor", Json.o("nextPageNumber", more ? pageNumber + 1 : -1,
                    "nextPageCursor", more ? String.valueOf(pageNumber + 1) : null));
        });
        s.route("POST", "partnerJobs/fetchJob", r -> {
            long listingId = Json.num(r.body, "listingId", -1);
            for (JsonObject j : st.jobs.values()) {
                if (Json.num(j, "listingId", -2) == listingId) return job(st, j);
            }
            throw ApiError.notFound("Job");
        });
        s.route("POST", "partnerJobs/trackImpressions", r -> null);
        s.route("POST", "partnerJobs/trackOpen", r -> null);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject company(Store st, String id) {
        JsonObject c = id == null ? null : st.companies.get(id);
        if (c == null) throw ApiError.notFound("Company");
        return c;
    }

    /** A company as the viewer sees it (Company). */
    private static JsonObject view(Store st, String viewerId, JsonObject stored) {
        JsonObject c = Json.pub(stored);
        String id = Json.str(stored, "_id");
        int people = 0;
        for (JsonObject u : st.users.values()) if (Json.str(stored, "name").equalsIgnoreCase(Json.str(u, "companyName"))) people++;
        c.addProperty("contacts", people);
        boolean following = Store.set(st.companyFollowers, id).contains(viewerId);
        c.addProperty("following", following);
        c.addProperty("subscribed", following);
        c.addProperty("jobAlerts", Json.bool(Json.obj(st.user(viewerId), "$jobAlerts"), id));
        JsonObject bowl = companyBowl(st, id);
        if (bowl != null) {
            List<String> ids = st.postIds(viewerId, p -> Json.str(bowl, "_id").equals(Json.str(p, "feedId")));
            if (!ids.isEmpty()) {
                JsonObject last = st.posts.get(ids.get(0));
                c.add("companyHubState", Json.o("id", Json.str(bowl, "_id"), "lastMessageDate", Json.str(last, "date"),
                        "lastMessage", Json.str(last, "text"), "lastSign", Store.signText(Json.obj(last, "sign"))));
            }
        }
        return c;
    }

    private static JsonObject companyBowl(Store st, String companyId) {
        for (JsonObject b : st.bowls.values()) if (companyId.equals(Json.str(b, "$companyId"))) return b;
        return null;
    }

    /** Posts in the company's bowl and posts that mention the company, newest first. */
    private static List<String> posts(Store st, String viewerId, String companyId, String category) {
        JsonObject bowl = companyBowl(st, companyId);
        return st.postIds(viewerId, p -> {
            if (category != null && !category.equals(Json.str(p, "$category"))) return false;
            if (bowl != null && Json.str(bowl, "_id").equals(Json.str(p, "feedId"))) return true;
            for (JsonElement e : Json.arr(p, "userDefinedMentions")) {
                if (companyId.equals(Json.str(e.getAsJsonObject(), "aliasId"))) return true;
            }
            return false;
        });
    }

    private static List<String> names(JsonArray all, String q) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : all) if (Json.contains(e.getAsString(), q)) names.add(e.getAsString());
        return names;
    }

    private static JsonArray filter(JsonArray all, String key, String q) {
        JsonArray a = new JsonArray();
        for (JsonElement e : all) if (Json.contains(Json.str(e.getAsJsonObject(), key), q)) a.add(e);
        return a;
    }

    /** A partner job as the app reads it (PartnerJob), built from the seed's short form. */
    private static JsonObject job(Store st, JsonObject j) {
        SimpleDateFormat f = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        String posted = f.format(new Date(System.currentTimeMillis() - Json.num(j, "daysAgo", 0) * 86400000L));
        JsonObject location = null;
        for (JsonElement e : st.list("jobLocations")) {
            if (Json.num(e.getAsJsonObject(), "id", -1) == Json.num(j, "locationId", -2)) location = e.getAsJsonObject();
        }
        JsonObject company = st.companyByName(Json.str(j, "company"));
        long listingId = Json.num(j, "listingId", 0);
        return Json.o("job", Json.o("listingId", listingId, "jobTitleText", Json.str(j, "title"), "description", Json.str(j, "description")),
                "header", Json.o("locationName", location == null ? "" : Json.str(location, "locationName"), "posted", posted,
                        "jobTitleText", Json.str(j, "title"), "applyUrl", "/apply/" + listingId, "easyApply", Json.bool(j, "easyApply"),
                        "employerNameFromSearch", Json.str(j, "company"),
                        "employer", Json.o("id", listingId, "name", Json.str(j, "company"),
                                "squareLogoUrl", company == null ? null : Json.str(company, "imageLogoUrl")),
                        "urgencySignal", Json.bool(j, "hot") ? Json.o("messageKey", "jobview.urgency.hot") : null,
                        "jobLink", "/job/" + listingId, "hasSalaryEstimate", j.has("salaryMin"), "normalizedJobTitle", Json.str(j, "title"),
                        "payCurrency", "USD", "salarySource", j.has("salaryMin") ? "EMPLOYER_PROVIDED" : null,
                        "payPercentile10", j.has("salaryMin") ? Json.num(j, "salaryMin", 0) : null,
                        "payPercentile90", j.has("salaryMax") ? Json.num(j, "salaryMax", 0) : null,
                        "jobResultTrackingKey", "job-" + listingId, "nativeJobViewUrlParams", "listing=" + listingId),
                "gaTrackerData", Json.o("trackingUrl", st.base + "track/job/" + listingId));
    }
}
