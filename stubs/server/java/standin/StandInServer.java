/*
 * Stand-in for the outside cricket data, rankings, image and news services the app calls.
 * It serves invented data from stubs/server/data on 127.0.0.1 only; it is no real service.
 * Cricket answers are built from compact ball data: one string per inning, overs split by
 * spaces, one character per ball: 0-6 runs off the bat, W bowled, w wide, n no-ball, b bye,
 * l leg bye. Batting order is the team's player list; its last three bowl in turn.
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

public class StandInServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] TYPE = {"Dot", "One", "Two", "Three", "Four", "Five", "Six"};
    static final String[] TEXT = {"No run. Defended to the off side.", "1 run. Pushed into the gap.",
            "2 runs. Driven into the deep.", "3 runs. Chased down near the rope.", "FOUR! Driven through cover.",
            "5 runs. Overthrows.", "SIX! Lofted over long-on."};
    static HttpServer server;
    static ExecutorService pool;
    static String base;
    static JsonObject cricket, rankings, news;
    static final Set<String> images = new HashSet<>();
    static final Map<Integer, JsonObject> teams = new HashMap<>();
    static final Map<Integer, JsonArray> players = new HashMap<>();

    static class Fail extends RuntimeException {
        final int code;
        final JsonObject body;
        Fail(int code, JsonObject body) { this.code = code; this.body = body; }
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            Path d = Paths.get(System.getProperty("user.dir"), "stubs", "server", "data");
            cricket = read(d.resolve("cricket.json"));
            rankings = read(d.resolve("rankings.json"));
            news = read(d.resolve("news.json"));
            images.clear();
            teams.clear();
            players.clear();
            for (JsonElement t : cricket.getAsJsonArray("teams")) {
                teams.put(t.getAsJsonObject().get("id").getAsInt(), t.getAsJsonObject());
                images.add("/logos/" + s(t, "id") + ".png");
                for (JsonElement p : t.getAsJsonObject().getAsJsonArray("players")) {
                    players.put(p.getAsJsonArray().get(0).getAsInt(), p.getAsJsonArray());
                    images.add("/photos/" + p.getAsJsonArray().get(0).getAsString() + ".png");
                }
            }
            for (Map.Entry<String, JsonElement> f : rankings.getAsJsonObject("Player").entrySet())
                for (Map.Entry<String, JsonElement> c : f.getValue().getAsJsonObject().entrySet())
                    for (JsonElement r : c.getValue().getAsJsonObject().getAsJsonArray("playerCurrentRanks"))
                        images.add("/faces/" + s(r, "id") + ".jpg");
            for (Map.Entry<String, JsonElement> f : rankings.getAsJsonObject("Team").entrySet())
                for (JsonElement r : f.getValue().getAsJsonObject().getAsJsonArray("teamCurrentRanks"))
                    images.add("/flags/" + s(r, "id") + ".jpg");
            for (JsonElement a : news.getAsJsonArray("articles")) images.add(s(a, "urlToImage"));
            HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            srv.createContext("/", StandInServer::handle);
            srv.setExecutor(pool = Executors.newFixedThreadPool(4));
            srv.start();
            base = "http://127.0.0.1:" + srv.getAddress().getPort();
            server = srv;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    public static void main(String[] args) {
        start(Integer.parseInt(args[0]));
        System.out.println("Stand-in server on " + base);
    }

    static JsonObject read(Path p) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void handle(HttpExchange x) throws IOException {
        try {
            String p = x.getRequestURI().getPath(), raw = x.getRequestURI().getRawQuery();
            Map<String, String> q = new HashMap<>();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            if (images.contains(p)) {
                image(x, p);
                return;
            }
            try {
                JsonElement body;
                switch (p) {
                    case "/cricket/views/fixtures": body = fixtures(q); break;
                    case "/cricket/views/comments": body = comments(q); break;
                    case "/cricket/views/scorecard": body = scorecard(q); break;
                    case "/rankings": body = rankings; break;
                    case "/news/everything": case "/news/top-headlines": body = news(p, q); break;
                    default: throw new Fail(404, o("error", "Not found: " + p));
                }
                json(x, 200, body);
            } catch (Fail f) {
                json(x, f.code, f.body);
            } catch (NumberFormatException e) {
                json(x, 400, o("error", "Bad number: " + e.getMessage()));
            }
        } finally {
            x.close();
        }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void json(HttpExchange x, int code, JsonElement body) throws IOException {
        send(x, code, "application/json; charset=utf-8", G.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
    }

    /** A plain square in a colour taken from the path. */
    static void image(HttpExchange x, String p) throws IOException {
        boolean jpg = p.endsWith(".jpg");
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) im.setRGB(i % 64, i / 64, p.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, jpg ? "jpg" : "png", b);
        send(x, 200, jpg ? "image/jpeg" : "image/png", b.toByteArray());
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return r;
    }

    static String s(JsonElement e, String k) { return e.getAsJsonObject().get(k).getAsString(); }

    static int num(Map<String, String> q, String k, int def) {
        String v = q.getOrDefault(k, "");
        return v.isEmpty() ? def : Integer.parseInt(v);
    }

    static String name(int id) { return players.get(id).get(1).getAsString(); }

    static JsonObject fixture(Map<String, String> q) {
        int id = num(q, "FixtureId", 0);
        for (JsonElement f : cricket.getAsJsonArray("fixtures"))
            if (f.getAsJsonObject().get("id").getAsInt() == id) return f.getAsJsonObject();
        throw new Fail(404, o("error", "No fixture " + id));
    }

    static JsonObject team(int id, boolean full) {
        JsonObject t = teams.get(id);
        String logo = base + "/logos/" + id + ".png";
        return full ? o("id", id, "shortName", t.get("short"), "name", t.get("name"), "logoUrl", logo)
                : o("Id", id, "ShortName", t.get("short"), "LogoUrl", logo);
    }

    static JsonObject fixtures(Map<String, String> q) {
        JsonObject r = new JsonObject();
        for (String[] g : new String[][]{{"Completed", "Completed"}, {"InProgress", "Live"}, {"Upcoming", "Prematch"}}) {
            JsonArray a = new JsonArray();
            int max = num(q, g[0] + "FixturesCount", Integer.MAX_VALUE);
            for (JsonElement e : cricket.getAsJsonArray("fixtures")) {
                JsonObject f = e.getAsJsonObject();
                if (a.size() >= max || !s(f, "status").equals(g[1])) continue;
                JsonArray inns = new JsonArray();
                for (int i = 0; i < f.getAsJsonArray("innings").size(); i++) {
                    Inn n = inn(f, i);
                    inns.add(o("BattingTeamId", n.bat, "RunsScored", n.runs, "NumberOfWicketsFallen", n.wk, "OversBowled", Inn.ov(n.legal)));
                }
                JsonArray c = cricket.getAsJsonObject("comps").getAsJsonArray(s(f, "comp"));
                a.add(o("Id", f.get("id"), "Name", f.get("name"), "GameType", f.get("type"), "ResultText", f.get("result"),
                        "TossResult", f.get("toss"), "GameStatusId", f.get("status"), "StartDateTime", f.get("start"),
                        "Competition", o("Name", f.get("comp"), "StartDateTime", c.get(0), "EndDateTime", c.get(1)),
                        "Venue", o("Name", f.get("venue")), "HomeTeam", team(f.get("home").getAsInt(), false),
                        "AwayTeam", team(f.get("away").getAsInt(), false), "Innings", inns));
            }
            r.add(g[0] + "Fixtures", a);
        }
        return r;
    }

    static JsonObject comments(Map<String, String> q) {
        JsonObject f = fixture(q);
        int n = num(q, "InningNumber", 0), last = num(q, "lastOverNumber", Integer.MAX_VALUE), limit = num(q, "OverLimit", 0);
        if (n < 1 || n > f.getAsJsonArray("innings").size())
            throw new Fail(404, o("error", "No inning " + n + " in fixture " + f.get("id")));
        if (limit < 1) limit = Integer.MAX_VALUE;
        String type = q.getOrDefault("CommentType", "");
        JsonArray overs = inn(f, n - 1).overs, out = new JsonArray();
        boolean more = false;
        for (int i = overs.size() - 1; i >= 0; i--) {
            JsonObject ov = overs.get(i).getAsJsonObject();
            if (ov.get("OverNumber").getAsInt() >= last) continue;
            if (!type.isEmpty()) {
                JsonArray keep = new JsonArray();
                for (JsonElement b : ov.getAsJsonArray("Balls")) {
                    JsonArray c = b.getAsJsonObject().getAsJsonArray("Comments");
                    if (s(c.get(c.size() - 1), "CommentTypeId").equalsIgnoreCase(type)) keep.add(b);
                }
                if (keep.size() == 0) continue;
                ov.add("Balls", keep);
            }
            if (out.size() == limit) {
                more = true;
                break;
            }
            out.add(ov);
        }
        return o("Innings", o("Overs", out), "NextPage", more ? s(out.get(out.size() - 1), "OverNumber") : "");
    }

    static JsonObject scorecard(Map<String, String> q) {
        JsonObject f = fixture(q);
        int h = f.get("home").getAsInt(), a = f.get("away").getAsInt();
        JsonArray inns = new JsonArray(), ps = new JsonArray();
        for (int i = 0; i < f.getAsJsonArray("innings").size(); i++) inns.add(inn(f, i).card(i + 1));
        for (int t : new int[]{h, a})
            for (JsonElement e : teams.get(t).getAsJsonArray("players")) {
                JsonArray p = e.getAsJsonArray();
                String nm = p.get(1).getAsString();
                ps.add(o("id", p.get(0), "displayName", nm, "dob", p.get(2), "birthPlace", p.get(3), "height", p.get(4),
                        "type", p.get(5), "bio", nm + " (" + p.get(5).getAsString() + ") was born in " + p.get(3).getAsString() + ".",
                        "didyouKnow", nm.split(" ")[0] + " bats " + p.get(6).getAsString().toLowerCase() + "-handed and bowls "
                                + p.get(7).getAsString().toLowerCase() + ".",
                        "imageUrl", base + "/photos/" + p.get(0).getAsString() + ".png", "battingHandId", p.get(6), "bowlingType", p.get(7)));
            }
        return o("fixture", o("id", f.get("id"), "name", f.get("name"), "resultText", f.get("result"), "gameStatusId", f.get("status"),
                "homeTeam", team(h, true), "awayTeam", team(a, true), "innings", inns.size() == 0 ? null : inns), "players", ps); // none before the start
    }

    static JsonObject news(String p, Map<String, String> q) {
        // Only the apiKey query parameter is read here. NewsAPI also accepts the key in an
        // X-Api-Key or Authorization header, so a key sent only in a header gets this 401 here.
        if (q.getOrDefault("apiKey", "").isEmpty())
            throw new Fail(401, o("status", "error", "code", "apiKeyMissing", "message", "Your API key is missing. Pass it in the apiKey parameter."));
        String w = q.getOrDefault("q", "").toLowerCase();
        JsonArray a = new JsonArray();
        for (JsonElement e : news.getAsJsonArray("articles")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            String c = n.remove("country").getAsString(), g = n.remove("category").getAsString();
            // An empty or absent q matches every article here, since contains("") is true;
            // top-headlines with neither country nor category also returns all. NewsAPI answers
            // parametersMissing in those cases. NewsAPI's q also takes quotes and AND, OR, NOT;
            // here it is a plain case-insensitive substring of title or description.
            boolean ok = p.endsWith("everything")
                    ? s(n, "title").toLowerCase().contains(w) || s(n, "description").toLowerCase().contains(w)
                    : is(q, "country", c) && is(q, "category", g);
            n.addProperty("urlToImage", base + s(n, "urlToImage"));
            if (ok) a.add(n);
        }
        // page and pageSize are ignored, so every match comes in one answer and totalResults
        // equals its length, whereas NewsAPI pages its results.
        return o("status", "ok", "totalResults", a.size(), "articles", a);
    }

    static boolean is(Map<String, String> q, String k, String v) {
        String x = q.getOrDefault(k, "");
        return x.isEmpty() || x.equalsIgnoreCase(v);
    }

    /** One inning worked out ball by ball: overs for the commentary, totals and the scorecard. */
    static class Inn {
        int bat, bowl, runs, wk, legal, b, lb, wd, nb;
        JsonArray overs = new JsonArray(), fow = new JsonArray();
        // batsman: runs, balls, fours, sixes, bowler who got him out; bowler: balls, runs, wickets, maidens
        Map<Integer, int[]> bats = new LinkedHashMap<>(), bowls = new LinkedHashMap<>();

        static String ov(int balls) { return balls / 6 + "." + balls % 6; }

        static double rate(int x, int y) { return y == 0 ? 0 : Math.round(x * 100.0 / y) / 100.0; }

        JsonObject card(int n) {
            JsonArray bt = new JsonArray(), bw = new JsonArray();
            bats.forEach((id, s) -> bt.add(o("playerId", id, "battingOrder", bt.size() + 1, "runsScored", s[0], "ballsFaced", s[1],
                    "foursScored", s[2], "sixesScored", s[3], "strikeRate", rate(s[0] * 100, s[1]),
                    "dismissalText", s[4] > 0 ? "b " + name(s[4]) : "not out", "isOut", s[4] > 0)));
            bowls.forEach((id, s) -> bw.add(o("playerId", id, "oversBowled", String.valueOf(s[0] / 6), "ballsBowled", s[0] % 6,
                    "maidensBowled", s[3], "runsConceded", s[1], "wicketsTaken", s[2], "economy", rate(s[1] * 6, s[0]))));
            return o("inningNumber", n, "battingTeamId", bat, "bowlingTeamId", bowl, "runsScored", runs, "numberOfWicketsFallen", wk,
                    "oversBowled", ov(legal), "totalExtras", b + lb + wd + nb, "byesRuns", b, "legByesRuns", lb, "wideBalls", wd,
                    "noBalls", nb, "penalties", 0, "batsmen", bt, "bowlers", bw, "wickets", fow);
        }
    }

    static Inn inn(JsonObject f, int i) {
        JsonObject in = f.getAsJsonArray("innings").get(i).getAsJsonObject();
        Inn r = new Inn();
        r.bat = in.get("bat").getAsInt();
        r.bowl = f.get("home").getAsInt() == r.bat ? f.get("away").getAsInt() : f.get("home").getAsInt();
        JsonArray order = teams.get(r.bat).getAsJsonArray("players"), attack = teams.get(r.bowl).getAsJsonArray("players");
        int next = 2, st = order.get(0).getAsJsonArray().get(0).getAsInt(), ns = order.get(1).getAsJsonArray().get(0).getAsInt();
        r.bats.put(st, new int[5]);
        r.bats.put(ns, new int[5]);
        String[] ovs = in.get("balls").getAsString().split(" ");
        for (int v = 0; v < ovs.length; v++) {
            int bw = attack.get(attack.size() - 1 - v % 3).getAsJsonArray().get(0).getAsInt(), overRuns = 0, conceded = 0, inOver = 0;
            int[] B = r.bowls.computeIfAbsent(bw, k -> new int[4]);
            JsonArray balls = new JsonArray();
            for (char c : ovs[v].toCharArray()) {
                int[] S = r.bats.get(st);
                int bat = 0, ex = 0, ran;
                String type, text;
                switch (c) {
                    case 'W': type = "Wicket"; text = "OUT! Bowled, " + name(st) + " has to go."; break;
                    case 'w': ex = 1; r.wd++; type = "Wide"; text = "Wide. Down the leg side."; break;
                    case 'n': ex = 1; r.nb++; type = "NoBall"; text = "No ball. Overstepped."; break;
                    case 'b': ex = 1; r.b++; type = "Bye"; text = "1 bye. Past the keeper."; break;
                    case 'l': ex = 1; r.lb++; type = "LegBye"; text = "1 leg bye. Off the pad."; break;
                    default: bat = c - '0'; type = TYPE[bat]; text = TEXT[bat];
                }
                ran = c == 'b' || c == 'l' ? 1 : bat;
                r.runs += bat + ex;
                overRuns += bat + ex;
                S[0] += bat;
                if (bat == 4) S[2]++;
                if (bat == 6) S[3]++;
                if (c != 'w') S[1]++;
                if (c != 'b' && c != 'l') {
                    B[1] += bat + ex;
                    conceded += bat + ex;
                }
                if (c != 'w' && c != 'n') {
                    r.legal++;
                    B[0]++;
                    inOver++;
                }
                balls.add(o("BallNumber", balls.size() + 1, "Comments", List.of(o("Message", name(bw) + " to " + name(st), "CommentTypeId", type),
                        o("Message", text, "CommentTypeId", type))));
                if (c == 'W') {
                    S[4] = bw;
                    B[2]++;
                    r.fow.add(o("playerId", st, "runs", r.runs, "order", ++r.wk, "overBallDisplay", v + "." + inOver));
                    if (next < order.size()) r.bats.put(st = order.get(next++).getAsJsonArray().get(0).getAsInt(), new int[5]);
                } else if (ran % 2 == 1) {
                    int t = st; st = ns; ns = t;
                }
            }
            if (inOver == 6 && conceded == 0) B[3]++;
            int t = st; st = ns; ns = t;
            r.overs.add(o("OverNumber", v + 1, "TotalRuns", overRuns, "TotalInningRuns", r.runs, "TotalInningWickets", r.wk,
                    "Runrate", String.format(Locale.ROOT, "%.2f", r.runs * 6.0 / Math.max(1, r.legal)), "Balls", balls));
        }
        return r;
    }
}
