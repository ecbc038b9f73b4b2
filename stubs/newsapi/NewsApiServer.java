// Stand-in for the news web API, which these machines can't reach: a small HTTP server on
// 127.0.0.1 that answers GET /everything over a JSON file of articles, filtered for real, and
// serves the articles' image.
package newsapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NewsApiServer {
    private final HttpServer server;
    private final String articles;

    /** Serves data (a JSON array of articles) and image.png beside it on a free port. */
    public NewsApiServer(File data) throws IOException {
        articles = new String(Files.readAllBytes(data.toPath()), "UTF-8");
        byte[] image = Files.readAllBytes(new File(data.getParentFile(), "image.png").toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/everything", exchange -> send(exchange, "application/json",
                everything(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8")));
        server.createContext("/image.png", exchange -> send(exchange, "image/png", image));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String everything(String query) throws IOException {
        List<String> terms = new ArrayList<>(), sources = new ArrayList<>();
        int pageSize = 100;
        // Keys other than q, sources and pageSize, the API key among them, are ignored here,
        // whereas the news API refuses a request without a valid key.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8");
            if (kv[0].equals("q")) {
                // Only " OR " splits the query, and each term matches as a lowercase substring of
                // title plus description; the news API's query syntax also has AND, NOT and quoted
                // phrases.
                for (String term : value.split(" OR ")) {
                    terms.add(term.toLowerCase(Locale.ROOT));
                }
            } else if (kv[0].equals("sources")) {
                sources.addAll(Arrays.asList(value.split(",")));
            } else if (kv[0].equals("pageSize")) {
                pageSize = Integer.parseInt(value);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : new Gson().fromJson(articles, JsonArray.class)) {
            JsonObject article = element.getAsJsonObject();
            String text = (article.get("title").getAsString() + " " + article.get("description").getAsString())
                    .toLowerCase(Locale.ROOT);
            boolean matches = terms.isEmpty();
            for (String term : terms) {
                matches |= text.contains(term);
            }
            String source = article.getAsJsonObject("source").get("id").getAsString();
            if (matches && (sources.isEmpty() || sources.contains(source))) {
                article.addProperty("urlToImage", url() + article.get("urlToImage").getAsString());
                found.add(article);
            }
        }
        found.sort((a, b) -> b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("totalResults", found.size());
        JsonArray page = new JsonArray();
        for (JsonObject article : found.subList(0, Math.min(pageSize, found.size()))) {
            page.add(article);
        }
        answer.add("articles", page);
        return answer.toString();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
