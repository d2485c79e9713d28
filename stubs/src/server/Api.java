// Stand-in for the app's REST server (not reachable here): the endpoints under
// ApiConstants.baseUrl, answering from the records in Store. Form parameters and JSON keys are
// the ones the app's requests send and its Gson models read.
package server;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers each endpoint from the in-memory Store, one call at a time, since handle is synchronized
 * over the shared records. login, registerByMobile, resetPasswordByMobile and checkAppUpdate run
 * without a session; every other endpoint first looks up the caller by the token header, answers
 * 401 when none matches, and stamps last_active in both the login and the personal map. Replies
 * are ordered maps carrying status and message as strings such as "200" or "404", plus data or
 * token where an endpoint gives them. Relations such as visit, shortlist, interest, ignore, block
 * and spam are looked up by kind, sender and receiver, and relation lists and search leave out
 * other users' deactivated profiles.
 */
final class Api {

    Store store = new Store();
    final StubServer settings;

    Api(StubServer settings) {
        this.settings = settings;
    }

    /** Form keys of addUpdateBasicInfo that Personal reads under another name. */
    private static final Map<String, String> FORM_TO_PERSONAL = new LinkedHashMap<>();

    static {
        FORM_TO_PERSONAL.put("education", "edu");
        FORM_TO_PERSONAL.put("occupation", "occu");
        FORM_TO_PERSONAL.put("height_display", "height_disp");
        FORM_TO_PERSONAL.put("contact_person", "contact_name");
    }

    static Map<String, Object> reply(String status, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("message", message);
        return r;
    }

    static Map<String, Object> ok(String message) {
        return reply("200", message);
    }

    /** Answers one endpoint; p holds the form parameters, token the "token" header. */
    synchronized Map<String, Object> handle(String endpoint, Map<String, String> p, String token, String body) {
        switch (endpoint) {
            case "login":
                return login(p);
            case "registerByMobile":
                return register(p);
            case "resetPasswordByMobile":
                return resetPassword(p);
            case "checkAppUpdate":
                return settings.appDetail(p.get("package"));
            default:
                break;
        }
        Store.User caller = store.byToken(token);
        if (caller == null) {
            return reply("401", "Session expired or invalid token, please log in again.");
        }
        String now = Store.now();
        caller.login.put("last_active", now);
        caller.personal.put("last_active", now);
        String sender = p.get("sender"), receiver = p.get("receiver");
        switch (endpoint) {
            case "addUpdateBasicInfo":
                return saveProfile(p);
            case "updateImages":
                return updateImages(p);
            case "getDataByUserId":
                return profile(p.get("user_id"), p.get("cand_id"));
            case "search_filter":
            case "search":
                return search(p);
            case "getVisited":
                return relList("visit", p.get("user_id"), true);
            case "getVisitors":
                return relList("visit", p.get("user_id"), false);
            case "getShortlisted":
                return relList("shortlist", p.get("user_id"), true);
            case "getInterestSent":
                return relList("interest", p.get("user_id"), true);
            case "getInterestReceived":
                return relList("interest", p.get("user_id"), false);
            case "getIgnored":
                return relList("ignore", p.get("user_id"), true);
            case "getBlocked":
                return relList("block", p.get("user_id"), true);
            case "addRecentlyVisited":
                store.putRel("visit", sender, receiver);
                return ok("Visit recorded");
            case "getVisitedCountAPI":
                return visitedCount(p.containsKey("user_id") ? p.get("user_id") : sender);
            case "updateVisitedContact":
                return contactShown(sender, receiver);
            case "addShortlist":
                store.putRel("shortlist", sender, receiver);
                return ok("Added to shortlist");
            case "deleteShortlist":
                store.removeRel("shortlist", sender, receiver);
                return ok("Profile removed from shortlist");
            case "addInterest":
                return addInterest(p);
            case "updateInterest":
                return updateInterest(p);
            case "deleteInterest":
                store.removeRel("interest", sender, receiver);
                return ok("Interest removed");
            case "addRemoveIgnored":
                return toggle("ignore", sender, receiver, "ignored list");
            case "addRemoveBlocked":
                return toggle("block", sender, receiver, "blocked list");
            case "addSpamUser":
                store.putRel("spam", sender, receiver).message = str(p.get("message"));
                return ok("Thank you, the profile is reported and will be reviewed.");
            case "getMessageUserList":
                return messageUsers(p.get("user_id"));
            case "getMessagesByUser":
                return messages(sender, receiver, null, null);
            case "addMessage":
                return messages(sender, receiver, p.get("message"), p.get("status"));
            case "getPrivacySetting":
            case "addUpdatePrivacySetting":
                return privacy(p, endpoint.equals("addUpdatePrivacySetting"));
            case "activateUser":
                return activate(p);
            case "deleteData":
                if (store.users.containsKey(p.get("user_id"))) {
                    store.remove(p.get("user_id"));
                    return ok("Profile deleted");
                }
                return reply("404", "User not found");
            case "addUpdateNotification":
                return notificationToken(p);
            case "paymentDone":
                return paymentDone(p);
            case "kundliMatch":
                return Kundli.match(body, p);
            default:
                return reply("404", "Unknown endpoint " + endpoint);
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private Map<String, Object> userReply(Store.User u, String message) {
        Map<String, Object> r = ok(message);
        r.put("token", u.token());
        r.put("data", store.candidate(u, u.id));
        return r;
    }

    private Map<String, Object> login(Map<String, String> p) {
        Store.User u = store.byMobile(str(p.get("username")));
        if (u == null || !u.login.get("Password").equals(str(p.get("password")))) {
            return reply("401", "Invalid mobile number or password.");
        }
        u.login.put("last_active", Store.now());
        u.personal.put("last_active", u.login.get("last_active"));
        return userReply(u, "Login successful");
    }

    private Map<String, Object> register(Map<String, String> p) {
        String mobile = str(p.get("username")), password = str(p.get("password"));
        if (mobile.isEmpty() || password.isEmpty()) {
            return reply("400", "Mobile number and password are required.");
        }
        if (store.byMobile(mobile) != null) {
            return reply("409", "This mobile number is already registered.");
        }
        return userReply(store.add(mobile, password, newToken()), "Registration successful");
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        Store.User u = store.byMobile(str(p.get("username")));
        if (u == null) {
            return reply("404", "This mobile number is not registered.");
        }
        if (str(p.get("password")).isEmpty()) {
            return reply("400", "Password is required.");
        }
        u.login.put("Password", p.get("password"));
        u.login.put("token", newToken());
        return userReply(u, "Password changed");
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Map<String, Object> saveProfile(Map<String, String> p) {
        Store.User u = store.users.get(p.get("user_id"));
        if (u == null) {
            return reply("404", "User not found");
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            String key = FORM_TO_PERSONAL.containsKey(e.getKey()) ? FORM_TO_PERSONAL.get(e.getKey()) : e.getKey();
            if (Store.PERSONAL_KEYS.contains(key) && !key.equals("user_id") && !key.equals("last_active")) {
                u.personal.put(key, str(e.getValue()));
            }
        }
        u.personal.put("name", (u.personal.get("fname") + " " + u.personal.get("lname")).trim());
        return ok("Profile saved");
    }

    private Map<String, Object> updateImages(Map<String, String> p) {
        Store.User u = store.users.get(p.get("user_id"));
        if (u == null) {
            return reply("404", "User not found");
        }
        u.profile = split(p.get("profile"));
        u.biodata = split(p.get("biodata"));
        u.personal.put("image", u.profile.isEmpty() ? "" : u.profile.get(0));
        return ok("Images saved");
    }

    private static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        for (String s : str(joined).split("\\|")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** Another user's profile is hidden from others while it is deactivated. */
    private boolean visible(Store.User u, String viewer) {
        return u.id.equals(viewer) || "1".equals(u.login.get("is_active"));
    }

    private Map<String, Object> profile(String viewer, String candId) {
        Store.User u = store.users.get(candId);
        if (u == null || !visible(u, viewer)) {
            return reply("404", "This profile is not available.");
        }
        Map<String, Object> r = ok("Profile found");
        r.put("data", store.candidate(u, viewer));
        return r;
    }

    private Map<String, Object> list(List<Map<String, Object>> data, String message) {
        Map<String, Object> r = ok(data.isEmpty() ? "No result found" : message);
        r.put("data", data);
        return r;
    }

    private Map<String, Object> relList(String kind, String user, boolean outgoing) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.Rel r : store.rels(kind, str(user), outgoing)) {
            Store.User other = store.users.get(outgoing ? r.receiver : r.sender);
            if (other != null && visible(other, user)) {
                data.add(store.candidate(other, user));
            }
        }
        return list(data, data.size() + " profiles");
    }

    private Map<String, Object> visitedCount(String user) {
        List<Map<String, String>> contacted = new ArrayList<>();
        for (Store.Rel r : store.rels("visit", str(user), true)) {
            if ("1".equals(r.status)) {
                Map<String, String> item = Store.relJson(r, "visit");
                item.put("is_archived", "0");
                contacted.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("visited_summary", store.visitedSummary(str(user)));
        data.put("visited_list", contacted);
        Map<String, Object> r = ok("Visited summary");
        r.put("data", data);
        return r;
    }

    private Map<String, Object> contactShown(String sender, String receiver) {
        Store.Rel r = store.rel("visit", sender, receiver);
        if (r == null) {
            r = store.putRel("visit", sender, receiver);
        }
        r.status = "1";
        r.contacted = Store.now();
        return ok("Contact viewed");
    }

    private Map<String, Object> addInterest(Map<String, String> p) {
        String sender = p.get("sender"), receiver = p.get("receiver");
        if (!store.users.containsKey(receiver)) {
            return reply("404", "User not found");
        }
        if (store.blockedEither(sender, receiver)) {
            return reply("403", "Interest cannot be sent to this profile.");
        }
        Store.Rel r = store.putRel("interest", sender, receiver);
        r.status = str(p.get("status")).isEmpty() ? "s" : p.get("status");
        r.message = str(p.get("message"));
        return ok("Interest sent");
    }

    private Map<String, Object> updateInterest(Map<String, String> p) {
        Store.Rel r = store.rel("interest", p.get("sender"), p.get("receiver"));
        if (r == null) {
            return reply("404", "Interest not found");
        }
        r.status = str(p.get("status"));
        return ok("a".equals(r.status) ? "Interest accepted" : "d".equals(r.status) ? "Interest declined" : "Interest updated");
    }

    /** Adds the relation, or takes it away when it exists; the app looks for "removed". */
    private Map<String, Object> toggle(String kind, String sender, String receiver, String name) {
        if (store.removeRel(kind, sender, receiver) != null) {
            return ok("Profile removed from " + name);
        }
        if (!store.users.containsKey(receiver)) {
            return reply("404", "User not found");
        }
        store.putRel(kind, sender, receiver);
        return ok("Profile added to " + name);
    }

    private Map<String, Object> messageUsers(String user) {
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.Msg m = store.messages.get(i);
            String other = m.sender.equals(user) ? m.receiver : m.receiver.equals(user) ? m.sender : null;
            if (other == null || seen.contains(other) || !store.users.containsKey(other)) {
                continue;
            }
            seen.add(other);
            Map<String, Object> c = store.candidate(store.users.get(other), user);
            c.put("msg", m.text);
            c.put("status", m.status);
            data.add(c);
        }
        return list(data, data.size() + " conversations");
    }

    /** The conversation as MessageData; with text, first adds the message from sender. */
    private Map<String, Object> messages(String sender, String receiver, String text, String status) {
        if (!store.users.containsKey(receiver)) {
            return reply("404", "User not found");
        }
        Map<String, Object> r = ok("Messages");
        if (text != null && !text.isEmpty()) {
            if (store.blockedEither(sender, receiver)) {
                r.put("error", "You cannot send messages to this profile.");
            } else {
                Store.Msg m = new Store.Msg();
                m.id = store.newId();
                m.sender = sender;
                m.receiver = receiver;
                m.text = text;
                m.status = str(status).isEmpty() ? "Sent" : status;
                m.created = Store.now();
                store.messages.add(m);
                r.put("message", "Message sent");
            }
        }
        List<Map<String, String>> data = new ArrayList<>();
        for (Store.Msg m : store.conversation(sender, receiver)) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("ID", m.id);
            item.put("sender", m.sender);
            item.put("receiver", m.receiver);
            item.put("msg", m.text);
            item.put("status", m.status);
            item.put("created_time", m.created);
            data.add(item);
        }
        r.put("data", data);
        return r;
    }

    private Map<String, Object> privacy(Map<String, String> p, boolean save) {
        Store.User u = store.users.get(p.get("user_id"));
        if (u == null) {
            return reply("404", "User not found");
        }
        if (save) {
            u.bioVisible = p.containsKey("isBioVisible") ? p.get("isBioVisible") : u.bioVisible;
            u.familyVisible = p.containsKey("isFamilyVisible") ? p.get("isFamilyVisible") : u.familyVisible;
            u.contactVisible = p.containsKey("isContactVisible") ? p.get("isContactVisible") : u.contactVisible;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", u.id);
        row.put("user_id", u.id);
        row.put("isBioVisible", u.bioVisible);
        row.put("isFamilyVisible", u.familyVisible);
        row.put("isContactVisible", u.contactVisible);
        Map<String, Object> r = ok(save ? "Privacy settings saved" : "Privacy settings");
        r.put("data", Collections.singletonList(row));
        return r;
    }

    private Map<String, Object> activate(Map<String, String> p) {
        Store.User u = store.users.get(p.get("user_id"));
        if (u == null) {
            return reply("404", "User not found");
        }
        if (p.containsKey("is_active")) {
            u.login.put("is_active", "1".equals(p.get("is_active")) ? "1" : "0");
        }
        if (p.containsKey("is_contact_verified")) {
            boolean verified = "1".equals(p.get("is_contact_verified"));
            u.login.put("is_contact_verified", verified ? "1" : "0");
            if (verified && !str(p.get("phone_number")).isEmpty()) {
                u.login.put("verifiedContact", p.get("phone_number"));
                u.personal.put("contact_number", p.get("phone_number"));
            }
        }
        return ok("Status updated");
    }

    private Map<String, Object> notificationToken(Map<String, String> p) {
        Store.User u = store.users.get(p.get("user_id"));
        if (u == null) {
            return reply("404", "User not found");
        }
        String t = str(p.get("notification_token"));
        u.login.put("notification_token", t.equals("logout") ? "" : t);
        return ok(t.equals("logout") ? "Notification token removed" : "Notification token saved");
    }

    private Map<String, Object> paymentDone(Map<String, String> p) {
        Store.User u = store.users.get(p.get("user_id"));
        if (u == null) {
            return reply("404", "User not found");
        }
        Map<String, String> payment = new LinkedHashMap<>();
        for (String key : new String[]{"user_id", "trans_id", "contact_number", "amount"}) {
            payment.put(key, str(p.get(key)));
        }
        payment.put("created_time", Store.now());
        store.payments.add(payment);
        // A report is not a payment: the gateway that would confirm it can't be had here, so the
        // user stays unpaid (is_ad_free is never set by this stand-in).
        return ok("Payment recorded, awaiting verification");
    }

    // ---- search ----

    /** "1"/"Male" and "0"/"Female" (the two profile forms) to "1" and "0". */
    private static String sex(String s) {
        s = str(s).trim().toLowerCase();
        return s.equals("1") || s.equals("male") ? "1" : s.equals("0") || s.equals("female") ? "0" : null;
    }

    /** Leading digits of s ("137c" gives 137), or def. */
    private static int num(String s, int def) {
        String digits = str(s).trim().replaceAll("^(\\d+).*$", "$1");
        return digits.matches("\\d+") ? Integer.parseInt(digits) : def;
    }

    /** Age in years from "y-m-d" (unpadded), or -1. */
    private static int age(String dob) {
        String[] parts = str(dob).trim().split("-");
        try {
            LocalDate born = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            return Period.between(born, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean given(Map<String, String> p, String key) {
        return !str(p.get(key)).trim().isEmpty();
    }

    private static boolean same(String a, String b) {
        return str(a).trim().equalsIgnoreCase(str(b).trim());
    }

    /** The filter is one occupation, a "/" group of them, or "All Jobs". */
    private static boolean profession(String filter, String occupation) {
        if (same(filter, occupation)) {
            return true;
        }
        if (same(filter, "All Jobs")) {
            return str(occupation).toLowerCase().contains("job");
        }
        for (String part : filter.split("/")) {
            if (same(part, occupation)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> search(Map<String, String> p) {
        String me = str(p.get("user_id"));
        String gender = sex(p.get("gender"));
        int minAge = num(p.get("min_age"), 0), maxAge = num(p.get("max_age"), 200);
        int minHeight = num(p.get("min_height"), 0), maxHeight = num(p.get("max_height"), 1000);
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            Map<String, String> q = u.personal;
            int age = age(q.get("dob")), height = num(q.get("height"), -1);
            if (u.id.equals(me) || !"1".equals(u.login.get("is_active")) || store.blockedEither(me, u.id)
                    || (gender != null && !gender.equals(sex(q.get("gender"))))
                    || age < minAge || age > maxAge || height < minHeight || height > maxHeight
                    || (given(p, "community") && !same(p.get("community"), q.get("community")))
                    || (given(p, "state") && !same(p.get("state"), q.get("state")))
                    || (given(p, "marrital_status") && !same(p.get("marrital_status"), q.get("marrital_status")))
                    || (given(p, "profession") && !profession(p.get("profession"), q.get("occu")))
                    || (!"true".equals(p.get("show_ignored")) && store.rel("ignore", me, u.id) != null)
                    || (!"true".equals(p.get("show_visited")) && store.rel("visit", me, u.id) != null)
                    || (!"true".equals(p.get("show_handicapped"))
                        && (same(q.get("disability"), "yes") || same(q.get("disability"), "1")))) {
                continue;
            }
            found.add(u);
        }
        final boolean recent = same(p.get("order_by"), "Recent Active");
        found.sort((a, b) -> recent
                ? b.login.get("last_active").compareTo(a.login.get("last_active"))
                : Integer.parseInt(b.id) - Integer.parseInt(a.id));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.User u : found) {
            data.add(store.candidate(u, me));
        }
        return list(data, data.size() + " profiles found");
    }
}
