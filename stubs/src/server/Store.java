// Stand-in for the app's server (not reachable here): the records it keeps in memory while it
// runs, and the Candidate JSON (com.basic.filterDataModels keys) it builds from them.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** Personal's JSON keys, all strings; a new user has them empty. */
    static final List<String> PERSONAL_KEYS = Arrays.asList("user_id", "gender", "fname", "lname",
            "image", "name", "height", "height_disp", "city_living", "community", "dob",
            "marrital_status", "disability", "occu", "professional_category", "company_name", "income",
            "hobbies", "about_me", "address", "mother", "father", "mamaji", "brother", "sister", "uncles",
            "more_detail", "weight", "edu", "manglik", "family_value", "family_type", "body_type", "state",
            "family_income", "birth_place", "city_native", "family_business", "complexion", "expectation",
            "gotra", "blood_group", "birth_time", "last_active", "contact_time", "contact_number",
            "contact_name");
    /** Withheld from other users while the owner's isFamilyVisible is "0". */
    static final List<String> FAMILY_KEYS = Arrays.asList("father", "mother", "brother", "sister",
            "uncles", "mamaji", "family_business", "family_type", "family_value", "family_income", "address");

    static final class User {
        final String id;
        /** LoginUser keys. */
        final Map<String, String> login = new LinkedHashMap<>();
        /** Personal keys. */
        final Map<String, String> personal = new LinkedHashMap<>();
        List<String> profile = new ArrayList<>();
        List<String> biodata = new ArrayList<>();
        String bioVisible = "1", familyVisible = "1", contactVisible = "1";

        User(String id) {
            this.id = id;
        }

        String token() {
            return login.get("token");
        }
    }

    /** One relation between two users: shortlist, visit, interest, ignore, block or spam. */
    static final class Rel {
        String id, sender, receiver, created, status = "", contacted = "", message = "";
    }

    static final class Msg {
        String id, sender, receiver, text, status, created;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    /** Keyed kind|sender|receiver, oldest first. */
    final Map<String, Rel> rels = new LinkedHashMap<>();
    final List<Msg> messages = new ArrayList<>();
    final List<Map<String, String>> payments = new ArrayList<>();
    private int nextId = 1;

    String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.login.get("Mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token())) {
                return u;
            }
        }
        return null;
    }

    User add(String mobile, String password, String token) {
        User u = new User(newId());
        String now = now();
        u.login.put("ID", u.id);
        u.login.put("Mobile", mobile);
        u.login.put("Password", password);
        u.login.put("is_active", "1");
        u.login.put("is_verified", "1");
        u.login.put("is_ad_free", "0");
        u.login.put("is_contact_verified", "0");
        u.login.put("created_at", now);
        u.login.put("last_active", now);
        u.login.put("notification_token", "");
        u.login.put("token", token);
        for (String key : PERSONAL_KEYS) {
            u.personal.put(key, "");
        }
        u.personal.put("user_id", u.id);
        u.personal.put("last_active", now);
        users.put(u.id, u);
        return u;
    }

    void remove(String id) {
        users.remove(id);
        rels.values().removeIf(r -> r.sender.equals(id) || r.receiver.equals(id));
        messages.removeIf(m -> m.sender.equals(id) || m.receiver.equals(id));
    }

    Rel rel(String kind, String sender, String receiver) {
        return rels.get(kind + "|" + sender + "|" + receiver);
    }

    /** Creates the relation, or moves an existing one to the newest place with a fresh time. */
    Rel putRel(String kind, String sender, String receiver) {
        String key = kind + "|" + sender + "|" + receiver;
        Rel r = rels.remove(key);
        if (r == null) {
            r = new Rel();
            r.id = newId();
            r.sender = sender;
            r.receiver = receiver;
        }
        r.created = now();
        rels.put(key, r);
        return r;
    }

    Rel removeRel(String kind, String sender, String receiver) {
        return rels.remove(kind + "|" + sender + "|" + receiver);
    }

    /** The kind's relations with user as sender (outgoing) or receiver, newest first. */
    List<Rel> rels(String kind, String user, boolean outgoing) {
        List<Rel> list = new ArrayList<>();
        for (Map.Entry<String, Rel> e : rels.entrySet()) {
            Rel r = e.getValue();
            if (e.getKey().startsWith(kind + "|") && user.equals(outgoing ? r.sender : r.receiver)) {
                list.add(r);
            }
        }
        Collections.reverse(list);
        return list;
    }

    boolean blockedEither(String a, String b) {
        return rel("block", a, b) != null || rel("block", b, a) != null;
    }

    List<Msg> conversation(String a, String b) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : messages) {
            if ((m.sender.equals(a) && m.receiver.equals(b)) || (m.sender.equals(b) && m.receiver.equals(a))) {
                list.add(m);
            }
        }
        return list;
    }

    Map<String, String> visitedSummary(String user) {
        int contacted = 0;
        List<Rel> visits = rels("visit", user, true);
        for (Rel r : visits) {
            if ("1".equals(r.status)) {
                contacted++;
            }
        }
        Map<String, String> summary = new LinkedHashMap<>();
        summary.put("visited_count", String.valueOf(visits.size()));
        summary.put("contacted_count", String.valueOf(contacted));
        return summary;
    }

    /** A relation as the Candidate sub-objects (Shortlisted, Visited, InterestSent ...) read it. */
    static Map<String, String> relJson(Rel r, String kind) {
        if (r == null) {
            return null;
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("ID", r.id);
        m.put("sender", r.sender);
        m.put("receiver", r.receiver);
        m.put("created_time", r.created);
        if (kind.equals("interest")) {
            m.put("status", r.status);
        } else if (kind.equals("visit")) {
            m.put("is_contacted", "1".equals(r.status) ? "1" : "0");
            m.put("contacted_time", r.contacted);
        }
        return m;
    }

    private static List<Map<String, String>> urls(List<String> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String url : list) {
            out.add(Collections.singletonMap("url", url));
        }
        return out;
    }

    /**
     * The Candidate record of u as viewer sees it: the owner gets everything plus token and
     * visited summary; others get the relation sub-objects and only what privacy allows.
     */
    Map<String, Object> candidate(User u, String viewer) {
        boolean self = u.id.equals(viewer);
        Map<String, String> login = new LinkedHashMap<>(u.login);
        login.remove("Password");
        Map<String, String> personal = new LinkedHashMap<>(u.personal);
        personal.put("isShowBio", u.bioVisible);
        personal.put("isShowFamily", u.familyVisible);
        personal.put("isShowContact", u.contactVisible);
        Map<String, Object> c = new LinkedHashMap<>();
        if (self) {
            c.put("token", u.token());
            c.put("visited_summery", visitedSummary(u.id));
        } else {
            login.remove("token");
            login.remove("notification_token");
            login.remove("verifiedContact");
            if ("0".equals(u.contactVisible)) {
                personal.put("contact_number", "");
                personal.put("contact_name", "");
            }
            if ("0".equals(u.familyVisible)) {
                for (String key : FAMILY_KEYS) {
                    personal.put(key, "");
                }
            }
            c.put("shortlisted", relJson(rel("shortlist", viewer, u.id), "shortlist"));
            c.put("visited", relJson(rel("visit", viewer, u.id), "visit"));
            c.put("visitors", relJson(rel("visit", u.id, viewer), "visit"));
            c.put("interest_sent", relJson(rel("interest", viewer, u.id), "interest"));
            c.put("interest_received", relJson(rel("interest", u.id, viewer), "interest"));
            c.put("ignored", relJson(rel("ignore", viewer, u.id), "ignore"));
            c.put("blocked", relJson(rel("block", viewer, u.id), "block"));
        }
        c.put("user", Collections.singletonList(login));
        c.put("personal", Collections.singletonList(personal));
        c.put("profile_images", urls(u.profile));
        c.put("biodata", self || !"0".equals(u.bioVisible) ? urls(u.biodata) : urls(Collections.<String>emptyList()));
        c.put("created_time", u.login.get("created_at"));
        c.put("last_active", u.login.get("last_active"));
        return c;
    }
}
