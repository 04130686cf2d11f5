/*
 * Stand-in for the Mapbox geocoding server, which can't be reached from here (see README). It answers
 * the forward-geocoding request of com.mapbox.mapboxsdk:mapbox-sdk-services,
 *   GET /geocoding/v5/mapbox.places/<query>.json?access_token=...
 * from the places file beside it (name, latitude, longitude, tab-separated): a place matches when each
 * word of the query begins a word of its name. At most 5 features, as the real service by default.
 *
 * Run from the project root: java stubs/geocoding/GeocodingServer.java [port] [places file]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeocodingServer {
    private static final Pattern FORWARD = Pattern.compile("/geocoding/v5/mapbox\\.places/(.+)\\.json");
    private static final int LIMIT = 5;

    record Place(String name, double latitude, double longitude) {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/geocoding/places.tsv");
        List<Place> places = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells.length == 3 && !line.startsWith("#")) {
                places.add(new Place(cells[0], Double.parseDouble(cells[1]), Double.parseDouble(cells[2])));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, places));
        server.start();
        System.out.println("geocoding stand-in on http://127.0.0.1:" + port + "/ with " + places.size() + " places");
    }

    private static void answer(HttpExchange exchange, List<Place> places) throws IOException {
        Matcher path = FORWARD.matcher(exchange.getRequestURI().getPath());
        // Any non-empty token is accepted here, whereas the real service also answers 401 to a
        // token it does not know.
        String token = parameter(exchange.getRequestURI().getRawQuery(), "access_token");
        if (!path.matches()) {
            send(exchange, 404, "{\"message\":\"Not Found\"}");
        } else if (token == null || token.isEmpty()) {
            send(exchange, 401, "{\"message\":\"Not Authorized - No Token\"}");
        } else {
            send(exchange, 200, response(words(path.group(1)), places));
        }
    }

    private static String parameter(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals(name)) {
                return keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.removeIf(String::isEmpty);
        return words;
    }

    private static boolean matches(List<String> query, Place place) {
        List<String> name = words(place.name());
        return !query.isEmpty() && query.stream().allMatch(q -> name.stream().anyMatch(w -> w.startsWith(q)));
    }

    private static String response(List<String> query, List<Place> places) {
        List<String> features = new ArrayList<>();
        for (Place place : places) {
            // Matches are taken in file order up to LIMIT, and query parameters such as limit are
            // ignored, whereas the real service ranks features by relevance and honours them.
            if (features.size() < LIMIT && matches(query, place)) {
                String center = "[" + place.longitude() + "," + place.latitude() + "]";
                // Every feature gets relevance 1 rather than a computed score.
                features.add("{\"id\":\"place." + (places.indexOf(place) + 1) + "\",\"type\":\"Feature\","
                        + "\"place_type\":[\"place\"],\"relevance\":1,\"properties\":{},"
                        + "\"text\":" + quote(place.name().split(",")[0]) + ",\"place_name\":" + quote(place.name())
                        + ",\"center\":" + center + ",\"geometry\":{\"type\":\"Point\",\"coordinates\":" + center + "}}");
            }
        }
        List<String> quoted = new ArrayList<>();
        query.forEach(word -> quoted.add(quote(word)));
        return "{\"type\":\"FeatureCollection\",\"query\":[" + String.join(",", quoted) + "],\"features\":["
                + String.join(",", features) + "],\"attribution\":\"geocoding stand-in\"}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
