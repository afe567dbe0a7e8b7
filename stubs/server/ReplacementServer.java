// Replacement server for the HTTP services the app calls by URL (deals search, legacy product search, link unwrapping, images) and for the onSearchesRelated callable: loopback only, answering from products.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves, on 127.0.0.1:
 * <ul>
 * <li>{@code GET /search/deals?q=..&quality=..}: a JSON array of the deals whose text holds every
 * word of q and whose quality is at least the one asked for (the catalog's deals search);</li>
 * <li>{@code GET /products/search?q=..&offset=..&limit=..}: {@code {"items":[..]}}, one page of the
 * matching products (the legacy REST search);</li>
 * <li>{@code GET /l/..}: a 302 to the next hop of a link's redirect chain (link unwrapping);</li>
 * <li>{@code GET /img/NAME?w=..&h=..}: a PNG in the image's colour; {@code GET /<an image url>}: the
 * thumbnail of that url (the image host nests the url in its path);</li>
 * <li>{@code POST /functions/onSearchesRelated} with {@code {"data":{"query":..}}}: {@code {"result":[..]}},
 * the searches related to the query (the callable the onboarding asks for suggestions).</li>
 * </ul>
 * "{base}" in the data file stands for this server's own base URL.
 *
 * <p>Start: {@code java -cp gson-2.3.1.jar stubs/server/ReplacementServer.java [port] [data.json]},
 * or {@link #start(int)} in a test. Point the app at it with {@code -Dapi.base=<base>}.
 */
public final class ReplacementServer {
  public static final String DEFAULT_DATA = "stubs/server/products.json";

  static {
    // The images are drawn without a display.
    System.setProperty("java.awt.headless", "true");
  }

  public final HttpServer http;
  public final JsonObject data;
  public final String base;

  private ReplacementServer(int port, JsonObject data) throws IOException {
    this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    this.base = "http://127.0.0.1:" + http.getAddress().getPort();
    this.data = new JsonParser().parse(data.toString().replace("{base}", base)).getAsJsonObject();
    http.createContext("/", this::handle);
    http.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "replacement-server");
      t.setDaemon(true);
      return t;
    }));
    http.start();
  }

  /** Starts on the port (0 = a free one) with the data file named by api.data, else the default one. */
  public static ReplacementServer start(int port) throws IOException {
    return start(port, System.getProperty("api.data"));
  }

  public static ReplacementServer start(int port, String dataPath) throws IOException {
    return new ReplacementServer(port, load(dataPath));
  }

  /** The server shared() started (a test may stop it to find the app's "no server" paths). */
  public static ReplacementServer sharedServer;

  /**
   * For tests: starts the server once per JVM, on the port api.base names when it is set (the
   * build sets it for the whole test run, so that no class reads it before), else on a free port,
   * and sets api.base to it. ApiHost reads api.base once, so the tests of one JVM share this server.
   */
  public static synchronized String shared() throws IOException {
    if (sharedServer == null) {
      String base = System.getProperty("api.base");
      sharedServer = start(base == null ? 0 : URI.create(base).getPort());
      System.setProperty("api.base", sharedServer.base());
    }
    return sharedServer.base();
  }

  /** The base URL to give the app as api.base. */
  public String base() {
    return base;
  }

  public void stop() {
    http.stop(0);
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
    ReplacementServer server = start(port, args.length > 1 ? args[1] : System.getProperty("api.data"));
    System.out.println("Replacement server on " + server.base() + "  (run the app with -Dapi.base=" + server.base() + ")");
  }

  static JsonObject load(String path) throws IOException {
    File file = new File(path != null ? path : DEFAULT_DATA);
    Reader reader;
    if (file.isFile()) {
      reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
    } else {
      InputStream in = ReplacementServer.class.getResourceAsStream("products.json");
      if (path != null || in == null) {
        throw new IOException("No data file: " + file.getAbsolutePath());
      }
      reader = new InputStreamReader(in, StandardCharsets.UTF_8);
    }
    try (Reader r = reader) {
      return new JsonParser().parse(r).getAsJsonObject();
    }
  }

  void handle(HttpExchange exchange) throws IOException {
    try {
      URI uri = exchange.getRequestURI();
      String path = uri.getPath();
      Map<String, String> query = query(uri.getRawQuery());
      if (path.startsWith("/http:") || path.startsWith("/https:")) {
        thumbnail(exchange, path.substring(1), query);
      } else if (path.equals("/search/deals")) {
        json(exchange, deals(query.getOrDefault("q", ""), parse(query.get("quality"), 0)));
      } else if (path.equals("/products/search")) {
        json(exchange, products(query.getOrDefault("q", ""), (int) parse(query.get("offset"), 0), (int) parse(query.get("limit"), 10)));
      } else if (path.startsWith("/l/")) {
        redirect(exchange, path);
      } else if (path.equals("/functions/onSearchesRelated")) {
        JsonElement data = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
            .getAsJsonObject().get("data");
        String q = data != null && data.isJsonObject() ? text(data.getAsJsonObject(), "query") : "";
        JsonObject result = new JsonObject();
        result.add("result", relatedSearches(q));
        json(exchange, result);
      } else if (path.startsWith("/img/")) {
        image(exchange, path.substring(5), query);
      } else {
        send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8), false);
      }
    } catch (RuntimeException e) {
      send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
    }
  }

  JsonArray deals(String q, double quality) {
    JsonArray result = new JsonArray();
    for (JsonElement deal : data.getAsJsonArray("deals")) {
      JsonObject d = deal.getAsJsonObject();
      double dealQuality = d.has("quality") ? d.get("quality").getAsDouble() : 0;
      if (dealQuality >= quality && matches(q, text(d, "title"), text(d, "description"), text(d, "retailerName"))) {
        result.add(d);
      }
    }
    return result;
  }

  JsonObject products(String q, int offset, int limit) {
    JsonArray matching = new JsonArray();
    for (JsonElement product : data.getAsJsonArray("products")) {
      if (matches(q, text(product.getAsJsonObject(), "title"))) {
        matching.add(product);
      }
    }
    JsonArray page = new JsonArray();
    for (int i = Math.max(0, offset); i < matching.size() && page.size() < limit; i++) {
      page.add(matching.get(i));
    }
    JsonObject result = new JsonObject();
    result.add("items", page);
    return result;
  }

  /**
   * Searches related to q: the categories and titles of the products that match it (q itself left
   * out), at most 6; with no q, the catalogue's categories.
   */
  JsonElement relatedSearches(String q) {
    Set<String> searches = new LinkedHashSet<>();
    for (JsonElement element : data.getAsJsonArray("products")) {
      JsonObject product = element.getAsJsonObject();
      String category = text(product, "category");
      if (q.trim().isEmpty()) {
        searches.add(category);
      } else if (matches(q, text(product, "title"), category)) {
        searches.add(category);
        searches.add(text(product, "title").toLowerCase(Locale.ROOT));
      }
    }
    searches.remove("");
    searches.remove(q.trim().toLowerCase(Locale.ROOT));
    return new Gson().toJsonTree(new ArrayList<>(searches).subList(0, Math.min(6, searches.size())));
  }

  /** True when the text holds every word of q; an empty q matches nothing. */
  static boolean matches(String q, String... texts) {
    String haystack = String.join(" ", texts).toLowerCase(Locale.ROOT);
    String[] words = q.trim().toLowerCase(Locale.ROOT).split("\\s+");
    if (words.length == 0 || words[0].isEmpty()) {
      return false;
    }
    for (String word : words) {
      if (!haystack.contains(word)) {
        return false;
      }
    }
    return true;
  }

  static String text(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  void redirect(HttpExchange exchange, String path) throws IOException {
    JsonObject redirects = data.getAsJsonObject("redirects");
    if (!redirects.has(path)) {
      send(exchange, 404, "text/plain", ("No link: " + path).getBytes(StandardCharsets.UTF_8), false);
      return;
    }
    exchange.getResponseHeaders().set("Location", redirects.get(path).getAsString());
    exchange.sendResponseHeaders(302, -1);
    exchange.close();
  }

  /** The image host nests the image url in its path: serve ours by name, others as a grey square. */
  void thumbnail(HttpExchange exchange, String nested, Map<String, String> query) throws IOException {
    int at = nested.indexOf("/img/");
    String name = at >= 0 && nested.startsWith(base) ? nested.substring(at + 5) : null;
    image(exchange, name, query);
  }

  void image(HttpExchange exchange, String name, Map<String, String> query) throws IOException {
    JsonObject colours = data.getAsJsonObject("images");
    if (name != null && !colours.has(name)) {
      send(exchange, 404, "text/plain", ("No image: " + name).getBytes(StandardCharsets.UTF_8), false);
      return;
    }
    Color colour = name != null ? Color.decode(colours.get(name).getAsString()) : Color.LIGHT_GRAY;
    int w = (int) Math.max(1, Math.min(1024, parse(query.get("w"), 160)));
    int h = (int) Math.max(1, Math.min(1024, parse(query.get("h"), 160)));
    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        image.setRGB(x, y, colour.getRGB());
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    send(exchange, 200, "image/png", png.toByteArray(), true);
  }

  void json(HttpExchange exchange, JsonElement body) throws IOException {
    send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8), false);
  }

  static void send(HttpExchange exchange, int status, String type, byte[] body, boolean cacheable) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.getResponseHeaders().set("Cache-Control", cacheable ? "max-age=86400" : "no-store");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  static Map<String, String> query(String raw) {
    Map<String, String> result = new HashMap<>();
    if (raw == null) {
      return result;
    }
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq >= 0 ? pair.substring(0, eq) : pair;
      String value = eq >= 0 ? pair.substring(eq + 1) : "";
      result.putIfAbsent(decode(key), decode(value));
    }
    return result;
  }

  static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (IOException e) {
      return s;
    }
  }

  static double parse(String s, double fallback) {
    try {
      return s == null ? fallback : Double.parseDouble(s);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
