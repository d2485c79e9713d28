// Stand-in for the kundli match service the app calls (not reachable here): ashtakoot (guna
// milan) matching computed from the two birth details of a CreateMatchData body, answered in the
// keys of com.basic.matrimony_model.kundli.Data.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

final class Kundli {

    static final String[] RASHI = {"Mesha", "Vrishabha", "Mithuna", "Karka", "Simha", "Kanya",
            "Tula", "Vrishchika", "Dhanu", "Makara", "Kumbha", "Meena"};
    static final String[] NAKSHATRA = {"Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira",
            "Ardra", "Punarvasu", "Pushya", "Ashlesha", "Magha", "Purva Phalguni", "Uttara Phalguni",
            "Hasta", "Chitra", "Swati", "Vishakha", "Anuradha", "Jyeshtha", "Mula", "Purva Ashadha",
            "Uttara Ashadha", "Shravana", "Dhanishta", "Shatabhisha", "Purva Bhadrapada",
            "Uttara Bhadrapada", "Revati"};
    /** Varna by rank; a sign's rank follows its element (fire 2, earth 1, air 0, water 3). */
    static final String[] VARNA = {"Shudra", "Vaishya", "Kshatriya", "Brahmin"};
    static final int[] VARNA_OF_ELEMENT = {2, 1, 0, 3};
    static final String[] VASHYA = {"Chatushpada", "Manava", "Jalachara", "Vanachara", "Keeta"};
    /** Vashya group per sign for its first and second half (Dhanu and Makara change halfway). */
    static final int[][] VASHYA_OF_SIGN = {{0, 0}, {0, 0}, {1, 1}, {2, 2}, {3, 3}, {1, 1}, {1, 1},
            {4, 4}, {1, 0}, {0, 2}, {1, 1}, {2, 2}};
    /**
     * Vashya points between groups: same group 2; one group under the other's control (humans
     * over quadrupeds and water beings) 1; prey or enemy (the wild lion with quadrupeds and
     * humans) 0; otherwise 0.5.
     */
    static final double[][] VASHYA_POINTS = {
            {2, 1, 0.5, 0, 0.5}, {1, 2, 1, 0, 0.5}, {0.5, 1, 2, 0.5, 0.5}, {0, 0, 0.5, 2, 0.5},
            {0.5, 0.5, 0.5, 0.5, 2}};
    static final String[] TARA = {"Janma", "Sampat", "Vipat", "Kshema", "Pratyak", "Sadhana",
            "Naidhana", "Mitra", "Param Mitra"};
    static final String[] YONI = {"Horse", "Elephant", "Sheep", "Serpent", "Dog", "Cat", "Rat",
            "Cow", "Buffalo", "Tiger", "Deer", "Monkey", "Mongoose", "Lion"};
    static final int[] YONI_OF_NAKSHATRA = {0, 1, 2, 3, 3, 4, 5, 2, 5, 6, 6, 7, 8, 9, 8, 9, 10, 10,
            4, 11, 12, 11, 13, 0, 13, 7, 1};
    /** The sworn enemy of each yoni animal. */
    static final int[] YONI_ENEMY = {8, 13, 11, 12, 10, 6, 5, 9, 0, 7, 4, 2, 3, 1};
    static final String[] PLANET = {"Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn"};
    static final int[] LORD_OF_SIGN = {2, 5, 3, 1, 0, 3, 5, 2, 4, 6, 6, 4};
    /** Natural relation of each planet (row) to each other (column): Friend, Neutral, Enemy. */
    static final String[] FRIENDSHIP = {"SFFNFEE", "FSNFNNN", "FFSEFNN", "FENSNFN", "FFFESEN",
            "EENFNSF", "EEEFNFS"};
    static final String[] GANA = {"Deva", "Manushya", "Rakshasa"};
    static final String GANA_OF_NAKSHATRA = "012101002211020202211022110";
    /** Gana points, boy's gana (row) with girl's gana (column). */
    static final int[][] GANA_POINTS = {{6, 6, 0}, {5, 6, 0}, {1, 0, 6}};
    static final String[] NADI = {"Adi", "Madhya", "Antya"};
    static final int[] NADI_CYCLE = {0, 1, 2, 2, 1, 0};

    /** One person's moon: sidereal longitude, rashi, degree in the rashi and nakshatra. */
    static final class Moon {
        final double longitude;
        final int rashi, nakshatra;
        final double degree;

        Moon(double longitude) {
            this.longitude = longitude;
            rashi = (int) (longitude / 30);
            degree = longitude - rashi * 30;
            nakshatra = (int) (longitude / (360.0 / 27));
        }
    }

    /** The moon's sidereal longitude (Lahiri) for a local date and time in zone tz (hours). */
    static double moonLongitude(int year, int month, int day, double hour, double tz) {
        int y = month <= 2 ? year - 1 : year, m = month <= 2 ? month + 12 : month;
        int a = y / 100, b = 2 - a + a / 4;
        double jd = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + b - 1524.5
                + (hour - tz) / 24.0;
        double t = (jd - 2451545.0) / 36525;
        double l = 218.3164477 + 481267.88123421 * t;
        double d = Math.toRadians(297.8501921 + 445267.1114034 * t);
        double ms = Math.toRadians(357.5291092 + 35999.0502909 * t);
        double mm = Math.toRadians(134.9633964 + 477198.8675055 * t);
        double f = Math.toRadians(93.2720950 + 483202.0175233 * t);
        l += 6.288774 * Math.sin(mm) + 1.274027 * Math.sin(2 * d - mm) + 0.658314 * Math.sin(2 * d)
                + 0.213618 * Math.sin(2 * mm) - 0.185116 * Math.sin(ms) - 0.114332 * Math.sin(2 * f)
                + 0.058793 * Math.sin(2 * d - 2 * mm) + 0.057066 * Math.sin(2 * d - ms - mm)
                + 0.053322 * Math.sin(2 * d + mm) + 0.045758 * Math.sin(2 * d - ms)
                - 0.040923 * Math.sin(ms - mm) - 0.034720 * Math.sin(d) - 0.030383 * Math.sin(ms + mm);
        double ayanamsa = 23.853 + 1.3969 * t;
        return ((l - ayanamsa) % 360 + 360) % 360;
    }

    private static double number(Map<String, String> in, String key) {
        try {
            return Double.parseDouble(in.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Moon moon(Map<String, String> in, String prefix) {
        return new Moon(moonLongitude((int) number(in, prefix + "year"), (int) number(in, prefix + "month"),
                (int) number(in, prefix + "day"), number(in, prefix + "hour") + number(in, prefix + "min") / 60,
                number(in, prefix + "tzone")));
    }

    static String points(double p) {
        return p == Math.rint(p) ? String.valueOf((long) p) : String.valueOf(p);
    }

    private static Map<String, String> koot(String description, String male, String female, double received, int total) {
        Map<String, String> k = new LinkedHashMap<>();
        k.put("description", description);
        k.put("male_koot_attribute", male);
        k.put("female_koot_attribute", female);
        k.put("total_points", String.valueOf(total));
        k.put("received_points", points(received));
        return k;
    }

    private static boolean goodTara(int from, int to) {
        int tara = ((to - from + 27) % 27 + 1) % 9;
        return tara != 3 && tara != 5 && tara != 7;
    }

    private static int taraOf(int from, int to) {
        int tara = ((to - from + 27) % 27 + 1) % 9;
        return tara == 0 ? 9 : tara;
    }

    /** Reads the m_* (boy) and f_* (girl) fields from the JSON body, or from form parameters. */
    static Map<String, Object> match(String body, Map<String, String> form) {
        Map<String, String> in = new LinkedHashMap<>(form);
        if (body != null && body.trim().startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    in.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        if (number(in, "m_year") == 0 || number(in, "f_year") == 0) {
            return Api.reply("400", "Birth details of both persons are required.");
        }
        return match(moon(in, "m_"), moon(in, "f_"));
    }

    static Map<String, Object> match(Moon boy, Moon girl) {
        Map<String, Object> r = Api.ok("Ashtakoot match");
        int bv = VARNA_OF_ELEMENT[boy.rashi % 4], gv = VARNA_OF_ELEMENT[girl.rashi % 4];
        r.put("varna", koot("Varna compares the spiritual rank of the moon signs; the boy's should be equal or higher.",
                VARNA[bv], VARNA[gv], bv >= gv ? 1 : 0, 1));
        int bw = VASHYA_OF_SIGN[boy.rashi][boy.degree < 15 ? 0 : 1];
        int gw = VASHYA_OF_SIGN[girl.rashi][girl.degree < 15 ? 0 : 1];
        r.put("vashya", koot("Vashya measures mutual attraction and influence from the groups of the moon signs.",
                VASHYA[bw], VASHYA[gw], VASHYA_POINTS[bw][gw], 2));
        double tara = (goodTara(girl.nakshatra, boy.nakshatra) ? 1.5 : 0) + (goodTara(boy.nakshatra, girl.nakshatra) ? 1.5 : 0);
        r.put("tara", koot("Tara counts the birth stars from each other (" + TARA[taraOf(girl.nakshatra, boy.nakshatra) - 1]
                        + " and " + TARA[taraOf(boy.nakshatra, girl.nakshatra) - 1] + ") for fortune and health.",
                NAKSHATRA[boy.nakshatra], NAKSHATRA[girl.nakshatra], tara, 3));
        int by = YONI_OF_NAKSHATRA[boy.nakshatra], gy = YONI_OF_NAKSHATRA[girl.nakshatra];
        r.put("yoni", koot("Yoni compares the animal symbols of the birth stars for physical compatibility.",
                YONI[by], YONI[gy], by == gy ? 4 : YONI_ENEMY[by] == gy ? 0 : 2, 4));
        int bl = LORD_OF_SIGN[boy.rashi], gl = LORD_OF_SIGN[girl.rashi];
        r.put("maitri", koot("Graha Maitri compares the friendship of the moon sign lords, for mental compatibility.",
                PLANET[bl], PLANET[gl], maitri(bl, gl), 5));
        int bg = GANA_OF_NAKSHATRA.charAt(boy.nakshatra) - '0', gg = GANA_OF_NAKSHATRA.charAt(girl.nakshatra) - '0';
        r.put("gan", koot("Gana compares temperament: Deva, Manushya or Rakshasa.",
                GANA[bg], GANA[gg], GANA_POINTS[bg][gg], 6));
        int distance = (boy.rashi - girl.rashi + 12) % 12 + 1;
        boolean bhakutDosha = distance == 2 || distance == 12 || distance == 5 || distance == 9 || distance == 6 || distance == 8;
        r.put("bhakut", koot("Bhakut checks the distance between the moon signs for family welfare and prosperity.",
                RASHI[boy.rashi], RASHI[girl.rashi], bhakutDosha ? 0 : 7, 7));
        int bn = NADI_CYCLE[boy.nakshatra % 6], gn = NADI_CYCLE[girl.nakshatra % 6];
        r.put("nadi", koot("Nadi compares the constitution of the birth stars; the same nadi gives no points.",
                NADI[bn], NADI[gn], bn == gn ? 0 : 8, 8));

        double total = 0;
        for (String key : new String[]{"varna", "vashya", "tara", "yoni", "maitri", "gan", "bhakut", "nadi"}) {
            @SuppressWarnings("unchecked")
            Map<String, String> k = (Map<String, String>) r.get(key);
            total += Double.parseDouble(k.get("received_points"));
        }
        Map<String, String> sum = new LinkedHashMap<>();
        sum.put("total_points", "36");
        sum.put("received_points", points(total));
        sum.put("minimum_required", "18");
        r.put("total", sum);

        StringBuilder report = new StringBuilder();
        report.append("The boy's moon is in ").append(RASHI[boy.rashi]).append(", ").append(NAKSHATRA[boy.nakshatra])
                .append(" nakshatra; the girl's in ").append(RASHI[girl.rashi]).append(", ")
                .append(NAKSHATRA[girl.nakshatra]).append(" nakshatra. They get ").append(points(total))
                .append(" of 36 points, ");
        report.append(total >= 18 ? "which meets the minimum of 18: the match is acceptable."
                : "below the minimum of 18: the match is not recommended.");
        if (bn == gn) {
            report.append(" Nadi dosha: both have ").append(NADI[bn]).append(" nadi.");
        }
        if (bhakutDosha) {
            report.append(" Bhakut dosha: the moon signs are ").append(Math.min(distance, 14 - distance))
                    .append("/").append(Math.max(distance, 14 - distance)).append(" apart.");
        }
        Map<String, Object> conclusion = new LinkedHashMap<>();
        conclusion.put("status", total >= 18);
        conclusion.put("report", report.toString());
        r.put("conclusion", conclusion);
        return r;
    }

    /** Same lord 5; friend-friend 5, friend-neutral 4, neutral-neutral 3, friend-enemy 1, neutral-enemy 0.5, enemy-enemy 0. */
    static double maitri(int boyLord, int girlLord) {
        if (boyLord == girlLord) {
            return 5;
        }
        String pair = "" + FRIENDSHIP[boyLord].charAt(girlLord) + FRIENDSHIP[girlLord].charAt(boyLord);
        if (pair.equals("FF")) {
            return 5;
        }
        if (pair.equals("FN") || pair.equals("NF")) {
            return 4;
        }
        if (pair.equals("NN")) {
            return 3;
        }
        if (pair.equals("FE") || pair.equals("EF")) {
            return 1;
        }
        return pair.equals("NE") || pair.equals("EN") ? 0.5 : 0;
    }
}
