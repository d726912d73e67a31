/*
 * Stands in for the web sites and web APIs that the app reads: the listing, search, detail and top-chart pages of
 * every site behind a remote-config domain key, their episode pages and video sources, their JSON APIs, the YouTube
 * Data API playlist items, the search suggestion service, news, pictures and video files. One local HTTP server renders every answer from
 * site-data.json through the markup shapes of shapes.html. The first path segment says which site's shapes to
 * serve (remote-config.properties points each domain key at "{site}/<prefix>"); a request for another host, sent
 * here through the JVM's http.proxyHost, is served by the shapes of that host.
 */
package localsite;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class SiteServer implements HttpHandler {
    /** Site prefix -> markup family of its pages (shapes.html). */
    private static final Map<String, String> FAMILY = new HashMap<>();
    private static final Pattern SLOT = Pattern.compile("\\{([a-z0-9.]+)(?::([a-z]+))?\\}");
    private static SiteServer running;

    static {
        String[] sites = {"ahtv", "ah", "ah0", "ah", "atvn", "atvn", "anivs", "tp", "topad", "tp", "ani27", "tp",
                "hiani", "hiani", "ah69", "wp", "anivn", "wp", "anivg", "tray", "animez", "az", "xemani", "xemani",
                "animevn", "avn", "animebt", "abt", "movie4u", "m4u", "anitin", "tin", "clip", "tray"};
        for (int i = 0; i < sites.length; i += 2) {
            FAMILY.put(sites[i], sites[i + 1]);
        }
    }

    public final String base;
    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> titles = new ArrayList<>();
    private final Map<String, String> words = new HashMap<>();
    private final Map<String, String[]> shapes = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Properties config = new Properties();

    /** Starts the server once per JVM on the port of the system property localsite.port (default 8089, 0 = any). */
    public static SiteServer start() {
        return start(Integer.getInteger("localsite.port", 8089));
    }

    /**
     * Starts the server once per JVM and points this JVM at it: animetv.site (the base the remote-config stand-in
     * puts in place of "{site}") and http(s).proxyHost/http(s).proxyPort, so that requests for outside addresses
     * reach it too and nothing leaves this machine (local addresses stay direct through the default
     * http.nonProxyHosts; https to outside hosts ends there, as this server does not tunnel).
     */
    public static synchronized SiteServer start(int port) {
        if (running == null) {
            try {
                running = new SiteServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("animetv.site", running.base);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.http.getAddress().getPort()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(running.http.getAddress().getPort()));
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) {
        SiteServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("localsite.port", 8089));
        System.out.println("Local site server on " + server.base);
    }

    private SiteServer(int port) throws IOException {
        try (InputStream in = SiteServer.class.getResourceAsStream("site-data.json");
             InputStream shapeIn = SiteServer.class.getResourceAsStream("shapes.html");
             InputStream configIn = SiteServer.class.getResourceAsStream("/remote-config.properties")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            config.load(new InputStreamReader(configIn, StandardCharsets.UTF_8));
            String[] parts = new String(readAll(shapeIn), StandardCharsets.UTF_8).split("(^|\n)@@");
            for (String part : parts) {
                int nl = part.indexOf('\n');
                if (nl > 0) {
                    String[] head = part.substring(0, nl).trim().split(" ");
                    shapes.put(head[0], new String[]{head.length > 1 ? head[1] : "html", part.substring(nl + 1).replaceAll("\n$", "")});
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("words").entrySet()) {
            words.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement g : data.getAsJsonArray("genres")) {
            String cond = "genres=" + g.getAsJsonObject().get("name").getAsString();
            words.put("#" + g.getAsJsonObject().get("id").getAsString(), cond);
            for (JsonElement slug : g.getAsJsonObject().getAsJsonArray("slugs")) {
                words.put(slug.getAsString(), cond);
            }
        }
        for (JsonElement t : data.getAsJsonArray("titles")) {
            JsonObject title = t.getAsJsonObject();
            title.addProperty("id", titles.size() + 1);
            if (!title.has("series")) {
                title.addProperty("series", title.get("slug").getAsString());
            }
            words.put(title.get("series").getAsString(), "series=" + title.get("series").getAsString());
            titles.add(title);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "localsite");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> q = new HashMap<>();
        for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        List<String> seg = new ArrayList<>();
        for (String s : uri.getPath().split("/")) {
            if (!s.isEmpty()) {
                seg.add(s);
            }
        }
        String host = uri.getHost();
        String pre = host != null && !host.equals("127.0.0.1") && !host.equals("localhost") ? host : seg.isEmpty() ? "" : seg.remove(0);
        String first = seg.isEmpty() ? "" : seg.get(0), last = seg.isEmpty() ? "" : seg.get(seg.size() - 1);
        String dir = seg.size() > 1 ? seg.get(seg.size() - 2) : pre;
        Row page = pageRow(FAMILY.containsKey(pre) ? pre : "ahtv");
        if (dir.equals("img") && last.endsWith(".png") && (title(strip(last)) != null || news(strip(last)) != null)) {
            image(ex, strip(last));
        } else if (dir.equals("video") && last.endsWith(".mp4")) {
            video(ex, strip(last));
        } else if (pre.equals("video") && seg.size() == 1 && title(last.replaceAll("-\\d+$", "")) != null) {
            Row row = new Row(page, title(last.replaceAll("-\\d+$", "")));
            row.v.put("n", last.replaceAll("^.*-", ""));
            send(ex, 200, "application/json; charset=utf-8", render("qualities", row, "xem"));
        } else if (pre.equals("suggestqueries.google.com") && uri.getPath().equals("/complete/search")) {
            page.v.put("q", q.getOrDefault("q", ""));
            page.lists.put("items", rows(page, find(new ArrayList<>(), q.getOrDefault("q", "")), 0, 10));
            send(ex, 200, "text/javascript; charset=utf-8", render("page", page, "suggest"));
        } else if (pre.equals("yt") && last.equals("playlistItems")) {
            playlist(ex, q, page);
        } else if (pre.equals("api") && shape(first, "page") != null) {
            list(ex, seg.remove(0), page, seg, q);
        } else if (pre.equals("news")) {
            news(ex, last, page, q);
        } else if ((pre.equals("anivg") || pre.equals("clip")) && first.equals("api")) {
            aniVgApi(ex, seg, q, page);
        } else if (pre.equals("atvn") && first.equals("bang-xep-hang")) {
            topChart(ex, page);
        } else if (FAMILY.containsKey(pre) && (first.equals("xem") || first.equals("ajax"))) {
            episodePage(ex, seg, q, page);
        } else if (FAMILY.containsKey(pre) && !first.equals("xem")) {
            sitePage(ex, pre, seg, q, page);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A page of one site: a title's detail page (path ending in its slug), its episode groups, or a listing. */
    private void sitePage(HttpExchange ex, String pre, List<String> seg, Map<String, String> q, Row page) throws IOException {
        String fam = FAMILY.get(pre), first = seg.isEmpty() ? "" : seg.get(0);
        JsonObject title = seg.isEmpty() ? null : title(strip(seg.get(seg.size() - 1)));
        if (seg.size() == 3 && seg.get(2).equals("tap") && title(seg.get(1)) != null && shape(fam, "group") != null) {
            html(ex, render("group", new Row(page, title(seg.get(1))), fam));
        } else if (title != null) {
            html(ex, render("detail", new Row(page, title), fam));
        } else {
            // Some sites serve another site's list markup on a few paths; those items lead to that site's pages.
            if (pre.equals("hiani") && String.join("/", seg).contains("trang-")) {
                fam = "tp";
                page.v.put("home", "topad");
            } else if (pre.equals("topad") && first.matches("phim-(bo|le)")) {
                fam = "wp";
                page.v.put("home", "ah69");
            } else if (pre.equals("animevn") && first.equals("danh-sach")) {
                fam = "wp";
                page.v.put("home", "anivn");
            }
            list(ex, fam, page, seg, q);
        }
    }

    /**
     * A listing: the words of the path and the query pick titles (genre, type, country, season, year, sort; see
     * "words" in site-data.json), "tim-kiem/<text>", "search/<text>", ?q= or ?s= search them, and ?page=N,
     * trang-N or page/N pick the page. JSON lists come whole unless a page is asked for.
     */
    private void list(HttpExchange ex, String fam, Row page, List<String> seg, Map<String, String> q) throws IOException {
        List<String> conds = new ArrayList<>();
        String text = q.containsKey("q") ? q.get("q") : q.get("s");
        String number = q.get("page");
        for (int i = 0; i < seg.size(); i++) {
            String s = strip(seg.get(i)).toLowerCase();
            if (s.matches("trang-\\d+")) {
                number = s.substring(6);
            } else if (s.equals("page") && i + 1 < seg.size()) {
                number = seg.get(++i);
            } else if ((s.equals("tim-kiem") || s.equals("search")) && i + 1 < seg.size()) {
                text = text != null ? text : strip(seg.get(++i));
            } else if (!word(s, conds)) {
                for (String w : s.split("[+ ]")) {
                    word(w, conds);
                }
            }
        }
        boolean json = shape(fam, "page")[0].equals("json");
        int size = number == null && json ? Integer.MAX_VALUE : data.get("pageSize").getAsInt();
        int n = number == null ? 1 : Integer.parseInt(number.trim());
        List<JsonObject> found = find(conds, text);
        page.v.put("page", String.valueOf(n));
        page.lists.put("items", rows(page, found, (n - 1) * size, size));
        page.lists.put("pages", rows(page, null, 0, (found.size() + size - 1) / size));
        send(ex, 200, json ? "application/json; charset=utf-8" : "text/html; charset=utf-8", render("page", page, fam));
    }

    /** The top chart: GET gives the page with its CSRF token (and session cookie); POST type/page gives the ranking. */
    private void topChart(HttpExchange ex, Row page) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie"), session = null;
        for (String c : cookie == null ? new String[0] : cookie.split(";\\s*")) {
            session = c.startsWith("atvn_session=") ? c.substring(13) : session;
        }
        if (ex.getRequestMethod().equals("GET")) {
            if (session == null || !sessions.containsKey(session)) {
                session = UUID.randomUUID().toString();
                sessions.put(session, UUID.randomUUID().toString().replace("-", ""));
                ex.getResponseHeaders().add("Set-Cookie", "atvn_session=" + session + "; Path=/");
            }
            page.v.put("token", sessions.get(session));
            html(ex, render("page", page, "csrf"));
            return;
        }
        Map<String, String> form = multipart(ex);
        JsonElement days = data.getAsJsonObject("rankDays").get(form.getOrDefault("type", ""));
        if (session == null || !String.valueOf(sessions.get(session)).equals(ex.getRequestHeaders().getFirst("X-CSRF-TOKEN"))) {
            send(ex, 419, "text/html; charset=utf-8", "CSRF token mismatch.".getBytes(StandardCharsets.UTF_8));
        } else if (days == null || !form.getOrDefault("page", "").matches("\\d+")) {
            send(ex, 422, "text/html; charset=utf-8", "The type and page fields are required.".getBytes(StandardCharsets.UTF_8));
        } else {
            LocalDate newest = titles.stream().map(t -> LocalDate.parse(t.get("updated").getAsString())).max(LocalDate::compareTo).get();
            List<JsonObject> found = find(new ArrayList<>(Arrays.asList("sort=views")), null).stream()
                    .filter(t -> LocalDate.parse(t.get("updated").getAsString()).isAfter(newest.minusDays(days.getAsInt())))
                    .collect(Collectors.toList());
            int size = data.get("pageSize").getAsInt();
            page.lists.put("items", rows(page, found, (Integer.parseInt(form.get("page")) - 1) * size, size));
            html(ex, render("page", page, "rank"));
        }
    }

    /**
     * An episode page xem/<slug>/tap-<n>.html (the servers with their episodes, and the player's sources), or for
     * such a page (?url=) ajax/episodes (its servers), ajax/player (its sources, JSON) or ajax/servers (JSON).
     */
    private void episodePage(HttpExchange ex, List<String> seg, Map<String, String> q, Row page) throws IOException {
        String what = seg.get(0).equals("xem") ? "page" : seg.get(seg.size() - 1);
        Matcher m = Pattern.compile("xem/([^/]+)/tap-(\\d+)\\.html").matcher(what.equals("page") ? String.join("/", seg) : q.getOrDefault("url", ""));
        JsonObject title = m.find() ? title(m.group(1)) : null;
        String[] shapes = {"page", "page", "episodes", "serverlist", "player", "player", "servers", "serverjson"};
        int i = Arrays.asList(shapes).indexOf(what);
        if (title == null || Integer.parseInt(m.group(2)) > title.get("eps").getAsInt() || i < 0 || i % 2 == 1) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Row row = new Row(page, title);
        row.v.put("n", m.group(2));
        row.v.put("purl", URLEncoder.encode(q.getOrDefault("url", ""), "UTF-8"));
        boolean json = shape("xem", shapes[i + 1])[0].equals("json");
        send(ex, 200, json ? "application/json; charset=utf-8" : "text/html; charset=utf-8", render(shapes[i + 1], row, "xem"));
    }

    /**
     * The AniVG (and clip) JSON API: api/v2/search?q=&limit=, api/v2/films/{id}/seasons (the titles of its
     * series), api/v2/films/{id}/episodes and api/v2/films/{id}/episodes/{episode} (with its video sources).
     */
    private void aniVgApi(HttpExchange ex, List<String> seg, Map<String, String> q, Row page) throws IOException {
        if (seg.size() == 3 && seg.get(2).equals("search")) {
            List<JsonObject> found = find(new ArrayList<>(), q.getOrDefault("q", ""));
            page.lists.put("items", rows(page, found, 0, Integer.parseInt(q.getOrDefault("limit", "20"))));
            send(ex, 200, "application/json; charset=utf-8", render("page", page, "vg"));
            return;
        }
        JsonObject film = seg.size() == 5 && seg.get(3).matches("\\d+") ? title(Integer.parseInt(seg.get(3))) : null;
        if (film != null && seg.get(4).matches("seasons|episodes")) {
            send(ex, 200, "application/json; charset=utf-8", render(seg.get(4), new Row(page, film), "vg"));
            return;
        }
        JsonObject title = seg.size() == 6 && seg.get(3).matches("\\d+") ? title(Integer.parseInt(seg.get(3))) : null;
        if (title == null || !seg.get(5).matches("\\d+") || Integer.parseInt(seg.get(5)) > title.get("eps").getAsInt()) {
            send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Row row = new Row(page, title);
        row.v.put("n", seg.get(5));
        send(ex, 200, "application/json; charset=utf-8", render("episode", row, "vg"));
    }

    /** The YouTube Data API v3 playlistItems answer for a title's playlist: maxResults per page, pageToken. */
    private void playlist(HttpExchange ex, Map<String, String> q, Row page) throws IOException {
        JsonObject title = titles.stream().filter(t -> t.has("playlist") && t.get("playlist").getAsString().equals(q.get("playlistId")))
                .findFirst().orElse(null);
        String token = q.getOrDefault("pageToken", "");
        // An unknown playlistId gets 400 here, where the YouTube Data API answers 404
        // (playlistNotFound). Page tokens are accepted only as "PT" plus an item offset, unlike
        // the API's opaque tokens: "PT10" starts the page at episode 11, and any other non-empty
        // token gets 400.
        if (!config.getProperty("CONFIG_KEY_YT", "").equals(q.get("key")) || title == null || !token.matches("(PT\\d+)?")) {
            send(ex, 400, "application/json; charset=utf-8", "{\"error\":{\"code\":400,\"message\":\"Bad key, playlistId or pageToken\"}}"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        int from = token.isEmpty() ? 0 : Integer.parseInt(token.substring(2));
        int per = Math.min(50, Integer.parseInt(q.getOrDefault("maxResults", "5"))), eps = title.get("eps").getAsInt();
        Row row = new Row(page, title);
        row.v.put("per", String.valueOf(per));
        row.lists.put("episodes", new ArrayList<>());
        for (int n = from + 1; n <= Math.min(eps, from + per); n++) {
            Row ep = new Row(row, null);
            ep.v.put("n", String.valueOf(n));
            ep.v.put("pos", String.valueOf(n - 1));
            row.lists.get("episodes").add(ep);
        }
        if (from + per < eps) {
            Row next = new Row(row, null);
            next.v.put("token", "PT" + (from + per));
            row.lists.put("nextpage", Arrays.asList(next));
        }
        send(ex, 200, "application/json; charset=utf-8", render("page", row, "ytv"));
    }

    /** News: the JSON list (?page=N) or one article page (<slug>.html). */
    private void news(HttpExchange ex, String last, Row page, Map<String, String> q) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        data.getAsJsonArray("news").forEach(n -> all.add(n.getAsJsonObject()));
        if (news(strip(last)) != null) {
            html(ex, render("detail", new Row(page, news(strip(last))), "news"));
            return;
        }
        int size = data.get("pageSize").getAsInt(), n = Integer.parseInt(q.getOrDefault("page", "1"));
        page.v.put("page", String.valueOf(n));
        page.v.put("pages", String.valueOf((all.size() + size - 1) / size));
        page.lists.put("items", rows(page, all, (n - 1) * size, size));
        send(ex, 200, "application/json; charset=utf-8", render("page", page, "news"));
    }

    /** A poster: a picture in two colours drawn from the name. */
    private void image(HttpExchange ex, String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 170, BufferedImage.TYPE_INT_RGB);
        int hash = name.hashCode();
        for (int y = 0; y < 170; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, y < 120 ? hash & 0xffffff : ~hash & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** Episode n of a title as <slug>-<n>.mp4: an MP4 header and generated bytes, whole or by Range. */
    private void video(HttpExchange ex, String name) throws IOException {
        int dash = name.lastIndexOf('-');
        JsonObject title = dash > 0 ? title(name.substring(0, dash)) : null;
        if (title == null || !name.substring(dash + 1).matches("\\d+") || Integer.parseInt(name.substring(dash + 1)) > title.get("eps").getAsInt()) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int size = data.get("videoBytes").getAsInt();
        ByteBuffer buf = ByteBuffer.allocate(size);
        buf.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        buf.putInt(size - 24).put("mdat".getBytes(StandardCharsets.US_ASCII));
        byte[] rest = new byte[buf.remaining()];
        new Random(name.hashCode()).nextBytes(rest);
        buf.put(rest);
        // Only one range of the form bytes=first-last or bytes=first- is served; a suffix range
        // (bytes=-N) or a list of ranges does not match, so the whole file comes back with 200, as
        // HTTP allows when a server ignores Range.
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        int from = 0, to = size - 1;
        if (range.matches()) {
            from = Integer.parseInt(range.group(1));
            to = range.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(range.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // A start past the end of the file, or an end before the start, makes copyOfRange throw,
        // and handle() turns that into a 500, where HTTP answers 416 or ignores the header; a
        // start equal to the size gives an empty 206.
        send(ex, range.matches() ? 206 : 200, "video/mp4", Arrays.copyOfRange(buf.array(), from, to + 1));
    }

    /** Reads a word of a path or query into a condition: field=value, field=* (present), year<N, sort=field. */
    private boolean word(String w, List<String> conds) {
        String cond = words.get(w);
        if (cond == null && w.matches("older-\\d{4}")) {
            cond = "year<" + w.substring(6);
        } else if (cond == null && w.matches("(19|20)\\d\\d")) {
            cond = "year=" + w;
        } else if (cond == null && w.matches("\\d+(-\\d+)*")) {
            for (String id : w.split("-")) {
                conds.add(words.getOrDefault("#" + id, "genres=#" + id));
            }
            return true;
        } else if (cond == null && w.matches(".+-\\d+")) {
            cond = words.get(w.replaceAll("-\\d+$", ""));
        }
        if (cond != null) {
            conds.add(cond);
        }
        return cond != null;
    }

    /** Titles meeting every condition and matching the search text (by name, or by its words), in the sort order. */
    private List<JsonObject> find(List<String> conds, String text) {
        List<String> textConds = new ArrayList<>();
        String key = text == null ? null : norm(text);
        boolean byWords = key != null && !key.isEmpty() && Arrays.stream(key.split(" ")).allMatch(w -> word(w, textConds));
        String sort = conds.stream().filter(c -> c.startsWith("sort=")).map(c -> c.substring(5)).reduce("updated", (a, b) -> b);
        return titles.stream()
                .filter(t -> conds.stream().allMatch(c -> meets(t, c)))
                .filter(t -> key == null || norm(t.get("name").getAsString()).contains(key) || byWords && textConds.stream().allMatch(c -> meets(t, c)))
                .sorted((a, b) -> a.get(sort).getAsJsonPrimitive().isNumber()
                        ? Double.compare(b.get(sort).getAsDouble(), a.get(sort).getAsDouble())
                        : b.get(sort).getAsString().compareTo(a.get(sort).getAsString()))
                .collect(Collectors.toList());
    }

    private static boolean meets(JsonObject t, String cond) {
        int eq = cond.indexOf('=');
        if (eq < 0) {
            int lt = cond.indexOf('<');
            return t.get(cond.substring(0, lt)).getAsInt() < Integer.parseInt(cond.substring(lt + 1));
        }
        JsonElement e = t.get(cond.substring(0, eq));
        String v = cond.substring(eq + 1);
        if (cond.startsWith("sort=") || e != null && v.equals("*")) {
            return true;
        }
        JsonArray values = e == null ? new JsonArray() : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (e != null && !e.isJsonArray()) {
            values.add(e);
        }
        for (JsonElement x : values) {
            if (x.getAsString().equalsIgnoreCase(v)) {
                return true;
            }
        }
        return false;
    }

    /** Lower case, no Vietnamese marks, words split by single spaces ("Kiếm-Sĩ" -> "kiem si"). */
    private static String norm(String s) {
        String plain = Normalizer.normalize(s.toLowerCase().replace('đ', 'd'), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.replaceAll("[^a-z0-9]+", " ").trim();
    }

    private JsonObject title(String slug) {
        return titles.stream().filter(t -> t.get("slug").getAsString().equals(slug)).findFirst().orElse(null);
    }

    private JsonObject title(int id) {
        return id >= 1 && id <= titles.size() ? titles.get(id - 1) : null;
    }

    private JsonObject news(String slug) {
        for (JsonElement n : data.getAsJsonArray("news")) {
            if (n.getAsJsonObject().get("slug").getAsString().equals(slug)) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    private static String strip(String segment) {
        return segment.replaceAll("\\.(html|png|mp4)$", "");
    }

    /** One row of values that a shape is filled from; a value or list it lacks is looked up in its parent row. */
    private static final class Row {
        final Row up;
        final JsonObject item;
        final Map<String, String> v = new HashMap<>();
        final Map<String, List<Row>> lists = new HashMap<>();

        Row(Row up, JsonObject item) {
            this.up = up;
            this.item = item;
            for (Map.Entry<String, JsonElement> e : item == null ? new JsonObject().entrySet() : item.entrySet()) {
                v.put(e.getKey(), e.getValue().isJsonArray() ? String.join(", ", strings(e.getValue().getAsJsonArray())) : e.getValue().getAsString());
            }
        }

        String get(String key) {
            return v.containsKey(key) ? v.get(key) : up == null ? null : up.get(key);
        }

        JsonObject item() {
            return item != null || up == null ? item : up.item();
        }
    }

    private Row pageRow(String home) {
        Row row = new Row(null, null);
        row.v.put("base", base);
        row.v.put("home", home);
        return row;
    }

    /** Rows [from, from + count) of the items (or count empty rows when items is null). */
    private List<Row> rows(Row parent, List<JsonObject> items, int from, int count) {
        List<Row> out = new ArrayList<>();
        for (int i = Math.max(0, from); i < (items == null ? count : Math.min(items.size(), from + (long) count)); i++) {
            out.add(new Row(parent, items == null ? null : items.get(i)));
        }
        return out;
    }

    /** The lists of a row: those the route set, else genrelist, related, episodes or anime of the row's item. */
    private List<Row> list(String name, Row row) {
        for (Row r = row; r != null; r = r.up) {
            if (r.lists.containsKey(name)) {
                return r.lists.get(name);
            }
        }
        JsonObject item = row.item();
        List<Row> out = new ArrayList<>();
        if (name.equals("genrelist")) {
            for (String g : strings(item.getAsJsonArray("genres"))) {
                for (JsonElement e : data.getAsJsonArray("genres")) {
                    JsonObject genre = e.getAsJsonObject();
                    if (genre.get("name").getAsString().equals(g)) {
                        Row x = new Row(row, null);
                        x.v.put("gname", g);
                        x.v.put("gslug", genre.getAsJsonArray("slugs").get(0).getAsString());
                        out.add(x);
                    }
                }
            }
        } else if (name.equals("related")) {
            for (JsonObject t : titles) {
                if (t.get("series").equals(item.get("series"))) {
                    Row x = new Row(row, t);
                    x.v.put("active", t == item ? "active" : "");
                    x.v.put("current", t == item ? "current" : "");
                    out.add(x);
                }
            }
        } else if (name.equals("episodes")) {
            for (int n = 1; n <= item.get("eps").getAsInt(); n++) {
                Row x = new Row(row, null);
                x.v.put("n", String.valueOf(n));
                out.add(x);
            }
        } else if (name.equals("servers") || name.equals("sources")) {
            // An episode's servers (the watch link is on the first) and its video sources, one per quality.
            int k = 0;
            for (String value : strings(data.getAsJsonArray(name))) {
                Row x = new Row(row, null);
                x.v.put(name.equals("servers") ? "sname" : "quality", value);
                x.v.put("sq", ++k == 1 ? "" : "?server=" + k);
                out.add(x);
            }
        } else if (name.equals("anime")) {
            strings(item.getAsJsonArray("anime")).forEach(slug -> out.add(new Row(row, title(slug))));
        }
        return out;
    }

    private String[] shape(String fam, String name) {
        return shapes.containsKey(fam + "." + name) ? shapes.get(fam + "." + name) : shapes.get(name);
    }

    private byte[] render(String name, Row row, String fam) {
        return fill(name, row, fam).getBytes(StandardCharsets.UTF_8);
    }

    /** Fills shape name of family fam from row: {key} a value or a shape, {shape:list} a shape per row of a list. */
    private String fill(String name, Row row, String fam) {
        String[] shape = shape(fam, name);
        boolean json = shape[0].equals("json");
        // A title with no episodes has no watch link: the links to its episode page are left out, their content stays.
        Matcher m = SLOT.matcher("0".equals(row.get("eps"))
                ? shape[1].replaceAll("<a [^>]*href='[^']*(\\{watch\\}|tap-\\{eps\\}\\.html)'[^>]*>(.*?)</a>", "$2") : shape[1]);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String key = m.group(1), value = m.group(2) == null ? row.get(key) : null;
            if (value != null) {
                value = json ? jsonText(value) : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
            } else if (m.group(2) != null) {
                StringBuilder b = new StringBuilder();
                int k = 0;
                for (Row x : list(m.group(2), row)) {
                    x.v.put("k", String.valueOf(++k));
                    x.v.put("comma", k > 1 ? "," : "");
                    b.append(fill(key, x, fam));
                }
                value = json && !shape(fam, key)[0].equals("json") ? jsonText(b.toString()) : b.toString();
            } else if (shape(fam, key) != null) {
                value = fill(key, row, fam);
                value = json && !shape(fam, key)[0].equals("json") ? jsonText(value) : value;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : value));
        }
        return m.appendTail(out).toString();
    }

    private static String jsonText(String s) {
        String quoted = new com.google.gson.JsonPrimitive(s).toString();
        return quoted.substring(1, quoted.length() - 1);
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** The fields of a multipart/form-data body. */
    private static Map<String, String> multipart(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (b.find()) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
                Matcher f = Pattern.compile("(?s)name=\"([^\"]*)\".*?\r\n\r\n(.*)\r\n$").matcher(part);
                if (f.find()) {
                    fields.put(f.group(1), new String(f.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void html(HttpExchange ex, byte[] body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
