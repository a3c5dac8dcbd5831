// Stand-in for backend.example and the stream panel, which can't be had here: a small working
// replacement on loopback with in-memory state, written from what the app sends.
// Activation (activecode.php, checkifuid.php, parseresetgo.php) always refuses.
// Run: java stubs/Backend.java PORT, then start the app with -Dbackend.url=http://127.0.0.1:PORT/
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Serves the app's backend calls over HTTP on the loopback address, answering from in-memory maps.
 * start binds one context for every path. handle is synchronized, so requests on one instance run
 * one at a time against the shared state. It decodes the raw query into pairs, where a later
 * duplicate key replaces an earlier one. answer then picks the reply by the last path segment
 * alone, so any folder prefix is ignored. Favourites, locks and settings are kept per activecode
 * and type in sorted maps and sets, so replies list them in sorted order. Every reply, refusals
 * and unknown endpoints included, goes out with HTTP status 200 and a UTF-8 body.
 */
public final class Backend {
    /** The data set: the panel's channels with their programmes, and trailers by title. */
    static final Map<String, String> CHANNELS = Map.of("1", "News", "2", "Sports", "3", "Cinema");
    static final Map<String, List<String>> PROGRAMMES = Map.of(
            "1", List.of("Morning News", "Weather", "World Report"),
            "2", List.of("Match of the Day", "Highlights"),
            "3", List.of("Sintel", "Tears of Steel"));
    static final Map<String, String> TRAILERS = Map.of(
            "Big Buck Bunny", "YE7VzlLtp-4", "Sintel", "eRsGyueVLvQ", "Tears of Steel", "R6MlUcmOul8");

    /** State per active code: favourite stream ids and locked categories by type, and settings. */
    final Map<String, Map<String, TreeSet<String>>> favourites = new TreeMap<>();
    final Map<String, Map<String, TreeSet<String>>> locks = new TreeMap<>();
    final Map<String, Map<String, String>> settings = new TreeMap<>();
    /** Watch info received from the app, one line a call. */
    public final List<String> watched = new ArrayList<>();

    public static HttpServer start(Backend backend, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(new Backend(), Integer.parseInt(args[0]));
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String answer = answer(path.substring(path.lastIndexOf('/') + 1), query, exchange.getRequestHeaders().getFirst("Host"));
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    String answer(String endpoint, Map<String, String> query, String host) {
        String code = query.get("activecode");
        switch (endpoint) {
            case "activecode.php":
            case "checkifuid.php":
                return "{\"status\":false,\"message\":\"activation refused\"}";
            case "parseresetgo.php":
                return "reset refused";
            case "getfav.php":
                return code == null ? "{\"status\":false}" : favouriteAnswer(code);
            case "setfav.php":
                if (code == null) return "{\"status\":false}";
                if ("lock".equals(query.get("action"))) {
                    TreeSet<String> locked = set(locks, code, query.get("type"));
                    String category = query.get("cat_id[]");
                    if ("1".equals(query.get("lock"))) locked.add(category);
                    if ("0".equals(query.get("lock"))) locked.remove(category);
                    return "{\"status\":true,\"locked\":" + array(locked) + "}";
                }
                TreeSet<String> ids = set(favourites, code, query.get("type"));
                if ("1".equals(query.get("fav"))) ids.add(query.get("streamid"));
                else ids.remove(query.get("streamid"));
                return favouriteAnswer(code);
            case "setsetting.php":
                if (code == null) return "{\"status\":false}";
                Map<String, String> stored = settings.computeIfAbsent(code, c -> new TreeMap<>());
                for (String key : List.of("autoplay", "password", "lang")) {
                    if (query.containsKey(key)) stored.put(key, query.get(key));
                }
                return "{\"status\":true,\"autoplay\":" + stored.get("autoplay") + ",\"password\":"
                        + quote(stored.get("password")) + ",\"lang\":" + quote(stored.get("lang")) + "}";
            case "youtubetrailer.php":
                String wanted = query.getOrDefault("id", "").toLowerCase();
                return TRAILERS.entrySet().stream().filter(t -> !wanted.isEmpty() && t.getKey().toLowerCase().contains(wanted))
                        .map(t -> "{\"status\":true,\"trailer\":" + quote("https://www.youtube.com/watch?v=" + t.getValue()) + "}")
                        .findFirst().orElse("{\"status\":false}");
            case "player_api.php":
                if ("get_short_epg".equals(query.get("action"))) {
                    List<String> titles = PROGRAMMES.getOrDefault(query.get("stream_id"), List.of());
                    List<String> listings = new ArrayList<>();
                    for (int i = 0; i < titles.size(); i++) {
                        listings.add(String.format("{\"title\":%s,\"start\":\"%02d:00\",\"end\":\"%02d:00\"}", quote(titles.get(i)), 18 + i, 19 + i));
                    }
                    return "{\"listings\":[" + String.join(",", listings) + "]}";
                }
                watched.add(query.get("username") + " " + query.get("action") + " stream=" + query.get("stream_id")
                        + " vod=" + query.get("vod_id") + " series=" + query.get("series_id"));
                return "recorded " + watched.size();
            case "recordings.php":
                return "{\"recordings\":" + array(PROGRAMMES.getOrDefault(query.get("stream_id"), List.of())) + "}";
            case "get.php":
                StringBuilder playlist = new StringBuilder("#EXTM3U\n");
                new TreeMap<>(CHANNELS).forEach((id, name) -> playlist.append("#EXTINF:-1,").append(name).append("\nhttp://")
                        .append(host).append("/live/").append(query.get("username")).append('/').append(query.get("password"))
                        .append('/').append(id).append(".ts\n"));
                return playlist.toString();
            default:
                return "{\"status\":false,\"message\":\"unknown endpoint\"}";
        }
    }

    String favouriteAnswer(String code) {
        return "{\"status\":true,\"favourites\":{" + favourites.getOrDefault(code, Map.of()).entrySet().stream()
                .map(e -> quote(e.getKey()) + ":" + array(e.getValue())).collect(Collectors.joining(",")) + "}}";
    }

    static TreeSet<String> set(Map<String, Map<String, TreeSet<String>>> state, String code, String type) {
        return state.computeIfAbsent(code, c -> new TreeMap<>()).computeIfAbsent(String.valueOf(type), t -> new TreeSet<>());
    }

    static String array(Iterable<String> items) {
        List<String> quoted = new ArrayList<>();
        items.forEach(item -> quoted.add(quote(item)));
        return "[" + String.join(",", quoted) + "]";
    }

    static String quote(String text) {
        return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
