/*
 * Stand-in for the servers the app talks to and that can't be had here: Terra (the vendor platform: config, content,
 * surveys, talent, spaces, status messages, feature highlights), Explorer (the institution's backend: login, user,
 * timetable, results, ...) and ActiveCampaign's contact_sync (the demo form). One HTTP server on 127.0.0.1: Terra under
 * /terra/, Explorer under /explorer/, ActiveCampaign at /admin/api.php. Its data lives in memory, loaded at start from a
 * JSON data file; every answer comes from that data or from earlier calls.
 *
 * Run: java -cp <classes>:<gson.jar> backend.Backend DATA_FILE [PORT]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data file is one JSON object: {"terra": {PATH: VALUE}, "explorer": {"users": [...], PATH: VALUE}}. A PATH is the
 * part of a request's path below /terra/ or /explorer/, e.g. "config/app" or "timetable/subscriptions". A request
 * goes to the longest PATH that starts its path; what follows are an item's id and, below that, a field of the item
 * (spaces/7/registration is field "registration" of item 7 of "spaces").
 * <ul>
 * <li>GET of an object answers it; of a list, its items filtered by the query: start_date/end_date (items within the
 * range; end_date alone: items not yet ended that start by then, soonest first), limit, index + count (page index and page size), query and
 * name (contained in the item's name), and any other parameter naming a field of the items (equal value).</li>
 * <li>GET of an item answers the item with that id (404 if none). POST to a list stores the body as a new item with a new
 * id and answers it; POST to an item's field adds to it (or sets it). PUT/PATCH of an item merges the body and the query
 * into it; DELETE removes it.</li>
 * <li>POST or DELETE of a JSON array to a list names existing items by the ids of its elements; each named item takes
 * the fields of its own "on_post" or "on_delete" object (the state that call moves it to; 404 for an unknown id, 409
 * if a named item has none, and then nothing changes). E.g. an open exam {"type": "within_registration_period",
 * "on_post": {"type": "my_reg", ...}} is found by ?type=my_reg once registered.</li>
 * <li>An object entry {"items_of": LIST, "where": FIELD, "in": OWNERS} is a view: GET answers LIST's items, filtered
 * by the query, whose FIELD is the id of an item of OWNERS (404 while OWNERS is empty). start_date and end_date may be
 * given as Unix seconds.</li>
 * <li>An object entry {"group_of": LIST, "by": FIELD, "into": NAME} is a view: GET answers LIST's items, filtered by
 * the query, grouped by FIELD in order of first appearance: [{"group": value, NAME: [items]}].</li>
 * <li>An object entry {"one_of": LIST} is a view of one item: GET answers the first of LIST's items that the query
 * keeps (404 if none), e.g. content?category=3 for an endpoint that answers one object per parameter value.</li>
 * <li>An object entry {"days_of": SOURCE, "by": FIELD} is a view: GET answers an object that maps each day
 * ("yyyy-MM-dd") to the items of GET SOURCE (a list or a view, with the same query) whose FIELD falls on that day, days
 * in date order; with start_date and end_date every day of that range has an entry, empty when it has no items. Days
 * are taken in the stand-in's time zone (from Unix seconds or ISO date-times). An error answer of SOURCE is passed on.
 * E.g. timetable/group-by-day {"days_of": "timetable", "by": "start_date"}.</li>
 * <li>An entry "METHOD PATH" (e.g. "POST timetable/options") takes the requests of that method to exactly PATH, in
 * place of PATH's own entry. It is an action on a list: {"search": LIST, "params": {FIELD: ITEM_FIELD}} answers like
 * GET LIST with the request's body fields added to the query (renamed by params; a renamed field matches items whose
 * ITEM_FIELD equals it); {"upsert": LIST, "id": FIELD, "from": CATALOG, "expand": {FIELD: [ITEM_FIELD, LIST2]},
 * "with": {...}} stores the item of the CATALOG item whose id is the body's FIELD (404 if none) under that id: the
 * catalog item's fields, then the other body fields (each expanded one as ITEM_FIELD, the LIST2 items with those ids),
 * then "with", merged into LIST's item of that id or added to LIST; it answers the stored item. E.g. "POST
 * timetable/subscriptions" subscribes to a timetable of timetable/search by its timetable_id. {"add": LIST, "link":
 * {FIELD: [ITEM_FIELD, LIST2]}, "files": FIELD, "with": {...}, "stamp": [FIELD, ...]} stores the body's fields as a
 * new item of LIST with a new id: each linked FIELD replaced by ITEM_FIELD, the LIST2 item with that id (404 if none),
 * the file names of the (multipart) body's file parts named by "files" as a list under that name, then "with", and
 * each "stamp" field set to the current time and each "today" field to the current UTC date (yyyy-MM-dd), each field
 * of "code" {FIELD: LENGTH} to a new random code of LENGTH digits; it answers the new item; with "unlink": {LIST3:
 * FIELD} it also removes from LIST3 the items whose id is the body's FIELD. E.g.
 * "POST support/issues" stores an issue with its category and the status "open".</li>
 * <li>An entry whose value is null is a place for one object that is not there yet: GET answers 404 until a POST or
 * PUT stores the body there (e.g. buddy/profile).</li>
 * <li>An entry "OPTIONS PATH" {"allow": "GET, POST", "users": [...]} names the methods that PATH takes: its answers
 * carry them in an Allow header, other methods get 405; with "users", an Explorer user not named there gets 403.
 * E.g. absence: whether calling in sick is possible today (POST) is read from the Allow header of GET absence.</li>
 * <li>Terra check-in, per user (the X-User-Id header): GET space-registrations answers the user's registrations;
 * POST space-registrations {space_id} checks the user in at that item of "spaces" (404 if none), answering the new
 * registration {id, user_id, space, status, start_date, end_date (the end of the day), created_at, updated_at}:
 * APPROVED while the space holds fewer approved registrations than its capacity, DECLINED otherwise (an approved one of
 * the user there is answered again); PUT spaces/{id}/registration checks the user out there (the approved ones become
 * EXPIRED, ending now). Approved registrations past their end_date are EXPIRED.</li>
 * <li>Explorer presence, per logged-in user: POST presence {object_id, type} registers it, answering {id, user,
 * object_id, type, start_date}; PATCH presence/{id} ends it (end_date now; 404 for an id not of the user).</li>
 * <li>A section's entry "request_headers" {HEADER: FIELD} adds the value of each such request header to the query as
 * FIELD (e.g. Terra's talentHash header as talent_hash, so a list is filtered by it and a stored item carries it).</li>
 * <li>An object entry {"matches_of": LIST, "profile": PROFILES, "by": FIELD} is a view: GET answers the items of LIST
 * that match the last item of PROFILES the query keeps (404 if none): the profile's "answers" object holds answer ids
 * (a number or a list of numbers per question) and may hold an area {"radius" (km), "latitude", "longitude"}; an item
 * matches when its FIELD (a list of answer ids) shares an id with the profile and, if both have coordinates, it lies
 * within the area. Each answered item gets "matched_count" (the shared ids) and "score" (their percentage of its FIELD),
 * best score first. A path below the view addresses LIST's item (POST talent/matches/3 stores on vacancy 3).</li>
 * <li>Explorer: GET login (and GET login/external, a parent's, and POST session) checks "Authorization: Basic
 * user:password" against the users (or a Bearer token against the open sessions) and answers a new access token; every
 * other Explorer call needs a live token in the accessToken header (401 otherwise); GET user/info and GET user answer
 * the logged-in user; GET logout ends the session. devices/current is the item of "devices" that the logged-in user
 * last added (POST devices); 404 before that.</li>
 * <li>SSO sign-in page (SURFconext, OAuth): GET /sso/authorize with the user's username and password (what its form
 * sends) and a redirect_uri opens a session and redirects (302) to redirect_uri#id_token=JWT&state=STATE&access_token=
 * TOKEN, the JWT (unsigned) carrying the request's nonce; TOKEN logs in at Explorer as a Bearer token. Else 401.</li>
 * <li>Query values true and false are stored as JSON booleans (e.g. PUT user/device/notifications/3?enabled=false).</li>
 * </ul>
 */
public final class Backend {

  private static final Gson GSON = new GsonBuilder().serializeNulls().create();
  private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

  private final HttpServer server;
  private final JsonObject data;
  private final Map<String, String> sessions = new ConcurrentHashMap<>();
  private final Map<String, String> devices = new ConcurrentHashMap<>();
  private int nextId = 1000;
  private final AtomicInteger open = new AtomicInteger();
  private volatile long lastAnswered;

  private Backend(JsonObject data, int port) throws IOException {
    this.data = data;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public static Backend start(Path dataFile, int port) throws IOException {
    return new Backend(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject(), port);
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public String terraUrl() {
    return "http://127.0.0.1:" + port() + "/terra/";
  }

  /** The live data: what the data file held, changed by the calls so far. */
  public JsonObject data() {
    return data;
  }

  public void stop() {
    server.stop(0);
  }

  /** Whether no call is being answered and none was in the last given milliseconds: a host may wait for that. */
  public boolean quietFor(long millis) {
    return open.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
  }

  public static void main(String[] args) throws IOException {
    if (args.length < 1) {
      System.err.println("usage: backend.Backend DATA_FILE [PORT]");
      System.exit(2);
    }
    Backend backend = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
    System.out.println("backend: Terra " + backend.terraUrl() + ", Explorer http://127.0.0.1:" + backend.port()
        + "/explorer/");
  }

  private void handle(HttpExchange exchange) throws IOException {
    open.incrementAndGet();
    try {
      String path = exchange.getRequestURI().getRawPath();
      Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      Answer answer;
      synchronized (data) {
        if (path.equals("/admin/api.php")) {
          answer = activeCampaign(exchange, query, body);
        } else if (path.equals("/sso/authorize")) {
          answer = authorize(exchange, query);
        } else if (path.startsWith("/terra/") && isCheckIn(path.substring(7))) {
          answer = checkIn(exchange.getRequestMethod(), path.substring(7), exchange.getRequestHeaders().getFirst("X-User-Id"),
              body);
        } else if (path.startsWith("/terra/")) {
          answer = rest(section("terra"), exchange.getRequestMethod(), path.substring(7),
              withHeaders(section("terra"), exchange, query), body);
        } else if (path.startsWith("/explorer/")) {
          answer = explorer(exchange, path.substring(10), query, body);
        } else {
          answer = new Answer(404, null);
        }
      }
      byte[] out = answer.body == null ? new byte[0] : GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
      if (answer.allow != null) {
        exchange.getResponseHeaders().add("Allow", answer.allow);
      }
      exchange.sendResponseHeaders(answer.status, out.length == 0 ? -1 : out.length);
      if (out.length > 0) {
        try (OutputStream stream = exchange.getResponseBody()) {
          stream.write(out);
        }
      }
    } finally {
      exchange.close();
      lastAnswered = System.currentTimeMillis();
      open.decrementAndGet();
    }
  }

  private Answer explorer(HttpExchange exchange, String path, Map<String, String> query, String body) {
    String method = exchange.getRequestMethod();
    if (((path.equals("login") || path.equals("login/external")) && method.equals("GET"))
        || (path.equals("session") && method.equals("POST"))) {
      return login(exchange.getRequestHeaders().getFirst("Authorization"));
    }
    String token = exchange.getRequestHeaders().getFirst("accessToken");
    String username = token == null ? null : sessions.get(token);
    if (username == null) {
      return new Answer(401, error("not logged in"));
    }
    if (path.equals("logout") || path.equals("user/logout/external")) {
      sessions.remove(token);
      return new Answer(200, null);
    }
    if ((path.equals("user/info") || path.equals("user")) && method.equals("GET")) {
      JsonObject user = user(username).deepCopy();
      user.remove("password");
      return new Answer(200, user);
    }
    if (path.equals("devices/current") || path.startsWith("devices/current/")) {
      String device = devices.get(username);
      if (device == null) {
        return new Answer(404, error("no device registered by " + username));
      }
      path = "devices/" + device + path.substring("devices/current".length());
    }
    if (path.equals("presence") || path.startsWith("presence/")) {
      return presence(method, path, username, body);
    }
    JsonElement options = section("explorer").get("OPTIONS " + path);
    if (options != null && options.isJsonObject() && options.getAsJsonObject().has("users")
        && !options.getAsJsonObject().getAsJsonArray("users").contains(new JsonPrimitive(username))) {
      return new Answer(403, error(username + " may not use " + path));
    }
    Answer answer = rest(section("explorer"), method, path, query, body);
    if (path.equals("devices") && method.equals("POST") && answer.body != null && string(answer.body, "id") != null) {
      devices.put(username, string(answer.body, "id"));
    }
    return answer;
  }

  private Answer login(String authorization) {
    String username = null;
    if (authorization != null && authorization.startsWith("Basic ")) {
      String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
          StandardCharsets.UTF_8).split(":", 2);
      JsonObject user = pair.length == 2 ? user(pair[0]) : null;
      if (user != null && pair[1].equals(string(user, "password"))) {
        username = pair[0];
      }
    } else if (authorization != null && authorization.startsWith("Bearer ")) {
      username = sessions.get(authorization.substring(7).trim());
    }
    if (username == null) {
      return new Answer(401, error("wrong user name or password"));
    }
    String token = UUID.randomUUID().toString();
    sessions.put(token, username);
    Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    JsonObject login = new JsonObject();
    login.addProperty("access_token", token);
    login.addProperty("refresh_token", UUID.randomUUID().toString());
    login.addProperty("access_token_expire_date", now.plus(1, ChronoUnit.DAYS).toString());
    login.addProperty("refresh_token_expire_date", now.plus(30, ChronoUnit.DAYS).toString());
    return new Answer(200, login);
  }

  /** The SSO sign-in page (see the class comment). */
  private Answer authorize(HttpExchange exchange, Map<String, String> query) {
    JsonObject user = query.get("username") == null ? null : user(query.get("username"));
    if (user == null || !string(user, "password").equals(query.get("password")) || query.get("redirect_uri") == null) {
      return new Answer(401, error("wrong user name or password"));
    }
    String token = UUID.randomUUID().toString();
    sessions.put(token, query.get("username"));
    JsonObject claims = new JsonObject();
    claims.addProperty("sub", query.get("username"));
    claims.addProperty("nonce", query.getOrDefault("nonce", ""));
    Base64.Encoder jwt = Base64.getUrlEncoder().withoutPadding();
    String idToken = jwt.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
        + jwt.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    exchange.getResponseHeaders().add("Location", query.get("redirect_uri") + "#id_token=" + idToken + "&state="
        + query.getOrDefault("state", "") + "&access_token=" + token);
    return new Answer(302, null);
  }

  private JsonObject user(String username) {
    for (JsonElement user : section("explorer").getAsJsonArray("users")) {
      if (username.equals(string(user.getAsJsonObject(), "username"))) {
        return user.getAsJsonObject();
      }
    }
    return null;
  }

  private static boolean isCheckIn(String path) {
    return path.equals("space-registrations") || path.matches("spaces/[^/]+/registration");
  }

  /** Terra check-in: the user's space registrations (see the class comment). */
  private Answer checkIn(String method, String path, String user, String body) {
    JsonObject terra = section("terra");
    if (!terra.has("space-registrations") || !terra.get("space-registrations").isJsonArray()) {
      terra.add("space-registrations", new JsonArray());
    }
    JsonArray registrations = terra.getAsJsonArray("space-registrations");
    String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    for (JsonElement registration : registrations) {
      if ("APPROVED".equals(string(registration, "status")) && string(registration, "end_date") != null
          && string(registration, "end_date").compareTo(now) < 0) {
        registration.getAsJsonObject().addProperty("status", "EXPIRED");
      }
    }
    if (user == null || user.isEmpty()) {
      return new Answer(401, error("no X-User-Id"));
    }
    String spaceId = path.startsWith("spaces/") ? path.split("/")[1] : null;
    if (path.equals("space-registrations") && method.equals("GET")) {
      JsonArray own = new JsonArray();
      registrations.forEach(registration -> {
        if (user.equals(string(registration, "user_id"))) {
          own.add(registration);
        }
      });
      return new Answer(200, own);
    } else if (path.equals("space-registrations") && method.equals("POST")) {
      spaceId = string(body(body, Map.of()), "space_id");
      JsonElement spaces = terra.get("spaces");
      JsonObject space = spaceId == null || spaces == null || !spaces.isJsonArray() ? null : find(spaces.getAsJsonArray(), spaceId);
      if (space == null) {
        return new Answer(404, error("no space " + spaceId));
      }
      int approved = 0;
      for (JsonElement registration : registrations) {
        if (spaceId.equals(string(registration.getAsJsonObject().get("space"), "id"))
            && "APPROVED".equals(string(registration, "status"))) {
          if (user.equals(string(registration, "user_id"))) {
            return new Answer(200, registration);
          }
          approved++;
        }
      }
      JsonObject registration = new JsonObject();
      registration.addProperty("id", nextId++);
      registration.addProperty("user_id", user);
      registration.add("space", space.deepCopy());
      JsonElement capacity = space.get("capacity");
      boolean full = capacity != null && capacity.isJsonPrimitive() && approved >= capacity.getAsInt();
      registration.addProperty("status", full ? "DECLINED" : "APPROVED");
      registration.addProperty("start_date", now);
      registration.addProperty("end_date", LocalDate.now(ZoneId.systemDefault()).plusDays(1)
          .atStartOfDay(ZoneId.systemDefault()).toInstant().minusSeconds(1).toString());
      registration.addProperty("created_at", now);
      registration.addProperty("updated_at", now);
      registrations.add(registration);
      return new Answer(200, registration);
    } else if (spaceId != null && method.equals("PUT")) {
      for (JsonElement registration : registrations) {
        if (spaceId.equals(string(registration.getAsJsonObject().get("space"), "id"))
            && user.equals(string(registration, "user_id")) && "APPROVED".equals(string(registration, "status"))) {
          registration.getAsJsonObject().addProperty("status", "EXPIRED");
          registration.getAsJsonObject().addProperty("end_date", now);
          registration.getAsJsonObject().addProperty("updated_at", now);
        }
      }
      return new Answer(200, null);
    }
    return new Answer(405, null);
  }

  /** Explorer presence: the logged-in user's presence registrations (see the class comment). */
  private Answer presence(String method, String path, String username, String body) {
    JsonObject explorer = section("explorer");
    if (!explorer.has("presence") || !explorer.get("presence").isJsonArray()) {
      explorer.add("presence", new JsonArray());
    }
    JsonArray presence = explorer.getAsJsonArray("presence");
    String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    if (path.equals("presence") && method.equals("POST")) {
      JsonObject request = body(body, Map.of());
      if (string(request, "object_id") == null || string(request, "type") == null) {
        return new Answer(400, error("object_id and type are needed"));
      }
      JsonObject registration = new JsonObject();
      registration.addProperty("id", String.valueOf(nextId++));
      registration.addProperty("user", username);
      registration.addProperty("object_id", string(request, "object_id"));
      registration.addProperty("type", string(request, "type"));
      registration.addProperty("start_date", now);
      presence.add(registration);
      return new Answer(200, registration);
    } else if (path.startsWith("presence/") && method.equals("PATCH")) {
      JsonObject registration = find(presence, path.substring("presence/".length()));
      if (registration == null || !username.equals(string(registration, "user"))) {
        return new Answer(404, error("no presence " + path.substring("presence/".length()) + " of " + username));
      }
      registration.addProperty("end_date", now);
      return new Answer(200, null);
    }
    return new Answer(405, null);
  }

  /** ActiveCampaign's contact_sync: the form's fields become a contact. */
  private Answer activeCampaign(HttpExchange exchange, Map<String, String> query, String body) {
    if (!exchange.getRequestMethod().equals("POST") || !"contact_sync".equals(query.get("api_action"))) {
      return new Answer(404, null);
    }
    JsonObject contact = new JsonObject();
    parse(body).forEach(contact::addProperty);
    JsonObject section = section("active_campaign");
    if (!section.has("contacts")) {
      section.add("contacts", new JsonArray());
    }
    contact.addProperty("id", nextId++);
    section.getAsJsonArray("contacts").add(contact);
    JsonObject result = new JsonObject();
    result.addProperty("result_code", 1);
    result.addProperty("subscriber_id", contact.get("id").getAsInt());
    return new Answer(200, result);
  }

  private Answer rest(JsonObject section, String method, String path, Map<String, String> query, String body) {
    JsonElement options = section.get("OPTIONS " + path);
    if (options != null && options.isJsonObject() && string(options, "allow") != null) {
      String allow = string(options, "allow");
      Answer answer = method.equals("OPTIONS") ? new Answer(200, null)
          : List.of(allow.split("\\s*,\\s*")).contains(method) ? route(section, method, path, query, body)
          : new Answer(405, error(method + " is not allowed on " + path));
      return new Answer(answer.status, answer.body, allow);
    }
    return route(section, method, path, query, body);
  }

  private Answer route(JsonObject section, String method, String path, Map<String, String> query, String body) {
    JsonElement action = section.get(method + " " + path);
    if (action != null && action.isJsonObject()) {
      return action(section, action.getAsJsonObject(), query, body);
    }
    String key = null;
    for (String candidate : section.keySet()) {
      if ((path.equals(candidate) || path.startsWith(candidate + "/"))
          && (key == null || candidate.length() > key.length())) {
        key = candidate;
      }
    }
    if (key == null) {
      return new Answer(404, error("no such resource: " + path));
    }
    List<String> rest = path.equals(key) ? List.of() : Arrays.asList(path.substring(key.length() + 1).split("/"));
    JsonElement resource = section.get(key);
    if (rest.isEmpty() && resource.isJsonArray() && body.trim().startsWith("[")
        && (method.equals("POST") || method.equals("DELETE"))) {
      return transition(resource.getAsJsonArray(), method, JsonParser.parseString(body).getAsJsonArray());
    }
    if (resource.isJsonObject() && resource.getAsJsonObject().has("matches_of")) {
      return rest.isEmpty() ? method.equals("GET") ? matches(section, resource.getAsJsonObject(), query)
          : new Answer(405, null)
          : rest(section, method, string(resource, "matches_of") + "/" + String.join("/", rest), query, body);
    }
    if (rest.isEmpty() && method.equals("GET") && resource.isJsonNull()) {
      return new Answer(404, error("nothing stored at " + path));
    }
    if (rest.isEmpty() && method.equals("GET") && resource.isJsonObject() && resource.getAsJsonObject().has("group_of")) {
      return new Answer(200, group(section, resource.getAsJsonObject(), query));
    }
    if (rest.isEmpty() && method.equals("GET") && resource.isJsonObject() && resource.getAsJsonObject().has("one_of")) {
      JsonElement list = section.get(string(resource, "one_of"));
      JsonArray kept = list != null && list.isJsonArray() ? filter(list.getAsJsonArray(), query) : new JsonArray();
      return kept.isEmpty() ? new Answer(404, error("no item of " + path + " for " + query)) : new Answer(200, kept.get(0));
    }
    if (rest.isEmpty() && method.equals("GET") && resource.isJsonObject() && resource.getAsJsonObject().has("days_of")) {
      return days(section, resource.getAsJsonObject(), query, body);
    }
    if (rest.isEmpty() && method.equals("GET") && resource.isJsonObject() && resource.getAsJsonObject().has("items_of")) {
      return itemsOf(section, resource.getAsJsonObject(), path, query);
    }
    if (rest.isEmpty()) {
      switch (method) {
        case "GET":
          return new Answer(200, resource.isJsonArray() ? filter(resource.getAsJsonArray(), query) : resource);
        case "POST":
        case "PUT":
          if (resource.isJsonArray()) {
            JsonObject item = body(body, query);
            if (!item.has("id")) {
              item.addProperty("id", nextId++);
            }
            resource.getAsJsonArray().add(item);
            return new Answer(200, item);
          }
          section.add(key, body(body, query));
          return new Answer(200, section.get(key));
        case "DELETE":
          if (resource.isJsonArray()) {
            JsonObject match = body(body, query);
            resource.getAsJsonArray().asList().removeIf(item -> contains(item, match));
          }
          return new Answer(200, null);
        default:
          return new Answer(405, null);
      }
    }
    if (!resource.isJsonArray()) {
      return new Answer(404, error("no such resource: " + path));
    }
    JsonObject item = find(resource.getAsJsonArray(), rest.get(0));
    if (item == null) {
      return new Answer(404, error("no item " + rest.get(0) + " in " + key));
    }
    for (int i = 1; i < rest.size() - 1; i++) {
      JsonElement child = item.get(rest.get(i));
      JsonObject next = child != null && child.isJsonArray() ? find(child.getAsJsonArray(), rest.get(i + 1)) : null;
      if (next == null) {
        return new Answer(404, error("no such resource: " + path));
      }
      item = next;
      i++;
    }
    String field = rest.size() % 2 == 0 ? rest.get(rest.size() - 1) : null;
    switch (method) {
      case "GET":
        return new Answer(200, field == null ? item : item.get(field));
      case "PUT":
      case "PATCH":
      case "POST":
        if (field == null) {
          JsonObject target = item;
          body(body, query).entrySet().forEach(entry -> target.add(entry.getKey(), entry.getValue()));
          return new Answer(200, target);
        }
        JsonObject value = body(body, query);
        if (item.has(field) && item.get(field).isJsonArray()) {
          if (!value.has("id")) {
            value.addProperty("id", nextId++);
          }
          item.getAsJsonArray(field).add(value);
        } else {
          item.add(field, value);
        }
        return new Answer(200, value);
      case "DELETE":
        if (field == null) {
          resource.getAsJsonArray().remove(item);
        } else {
          item.remove(field);
        }
        return new Answer(200, null);
      default:
        return new Answer(405, null);
    }
  }

  /** An entry "METHOD PATH": {"add": LIST, ...}, {"search": LIST, "params": {...}} or {"upsert": LIST, "id": FIELD, ...}. */
  private Answer action(JsonObject section, JsonObject action, Map<String, String> query, String body) {
    JsonObject request = body(body, query);
    if (action.has("add")) {
      return add(section, action, body, request);
    }
    if (action.has("search")) {
      JsonObject params = action.has("params") ? action.getAsJsonObject("params") : new JsonObject();
      Map<String, String> search = new LinkedHashMap<>();
      request.entrySet().forEach(entry -> search.put(params.has(entry.getKey()) ? string(params, entry.getKey())
          : entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString()));
      JsonElement list = section.get(string(action, "search"));
      return new Answer(200, list != null && list.isJsonArray() ? filter(list.getAsJsonArray(), search) : new JsonArray());
    }
    String idField = string(action, "id");
    String id = string(request, idField);
    JsonElement catalog = section.get(string(action, "from"));
    JsonObject source = id == null || catalog == null || !catalog.isJsonArray() ? null : find(catalog.getAsJsonArray(), id);
    if (source == null) {
      return new Answer(404, error("no item " + id + " in " + string(action, "from")));
    }
    JsonObject stored = source.deepCopy();
    JsonObject expand = action.has("expand") ? action.getAsJsonObject("expand") : new JsonObject();
    for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
      if (entry.getKey().equals(idField)) {
        continue;
      }
      if (!expand.has(entry.getKey())) {
        stored.add(entry.getKey(), entry.getValue());
        continue;
      }
      JsonArray how = expand.getAsJsonArray(entry.getKey());
      JsonElement from = section.get(how.get(1).getAsString());
      JsonArray items = new JsonArray();
      for (JsonElement element : entry.getValue().isJsonArray() ? entry.getValue().getAsJsonArray() : new JsonArray()) {
        JsonObject item = from != null && from.isJsonArray() ? find(from.getAsJsonArray(), element.getAsString()) : null;
        if (item == null) {
          return new Answer(404, error("no item " + element + " in " + how.get(1).getAsString()));
        }
        items.add(item.deepCopy());
      }
      stored.add(how.get(0).getAsString(), items);
    }
    if (action.has("with")) {
      action.getAsJsonObject("with").entrySet().forEach(entry -> stored.add(entry.getKey(), entry.getValue().deepCopy()));
    }
    if (!section.has(string(action, "upsert")) || !section.get(string(action, "upsert")).isJsonArray()) {
      section.add(string(action, "upsert"), new JsonArray());
    }
    JsonArray list = section.getAsJsonArray(string(action, "upsert"));
    JsonObject existing = find(list, id);
    if (existing == null) {
      list.add(stored);
      return new Answer(200, stored);
    }
    stored.entrySet().forEach(entry -> existing.add(entry.getKey(), entry.getValue()));
    return new Answer(200, existing);
  }

  /** An entry {"add": LIST, "link": {...}, "files": FIELD, "with": {...}, "stamp": [...], "code": {...}}: the body as a new item. */
  private Answer add(JsonObject section, JsonObject action, String body, JsonObject request) {
    JsonObject item = request.deepCopy();
    JsonObject link = action.has("link") ? action.getAsJsonObject("link") : new JsonObject();
    for (Map.Entry<String, JsonElement> entry : link.entrySet()) {
      JsonArray how = entry.getValue().getAsJsonArray();
      String id = string(item, entry.getKey());
      JsonElement from = section.get(how.get(1).getAsString());
      JsonObject linked = id == null || from == null || !from.isJsonArray() ? null : find(from.getAsJsonArray(), id);
      if (linked == null) {
        return new Answer(404, error("no item " + id + " in " + how.get(1).getAsString()));
      }
      item.remove(entry.getKey());
      item.add(how.get(0).getAsString(), linked.deepCopy());
    }
    if (action.has("files")) {
      item.add(string(action, "files"), files(body, string(action, "files")));
    }
    JsonObject unlink = action.has("unlink") ? action.getAsJsonObject("unlink") : new JsonObject();
    for (Map.Entry<String, JsonElement> entry : unlink.entrySet()) {
      String id = string(request, entry.getValue().getAsString());
      JsonElement from = section.get(entry.getKey());
      if (id != null && from != null && from.isJsonArray()) {
        from.getAsJsonArray().asList().removeIf(linked -> id.equals(string(linked, "id")));
      }
    }
    if (action.has("with")) {
      action.getAsJsonObject("with").entrySet().forEach(entry -> item.add(entry.getKey(), entry.getValue().deepCopy()));
    }
    if (action.has("stamp")) {
      String now = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
      action.getAsJsonArray("stamp").forEach(field -> item.addProperty(field.getAsString(), now));
    }
    if (action.has("today")) {
      String today = LocalDate.now(ZoneOffset.UTC).toString();
      action.getAsJsonArray("today").forEach(field -> item.addProperty(field.getAsString(), today));
    }
    if (action.has("code")) {
      action.getAsJsonObject("code").entrySet().forEach(entry -> {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < entry.getValue().getAsInt(); i++) {
          code.append(RANDOM.nextInt(10));
        }
        item.addProperty(entry.getKey(), code.toString());
      });
    }
    item.addProperty("id", nextId++);
    if (!section.has(string(action, "add")) || !section.get(string(action, "add")).isJsonArray()) {
      section.add(string(action, "add"), new JsonArray());
    }
    section.getAsJsonArray(string(action, "add")).add(item);
    return new Answer(200, item);
  }

  /** The file names of a multipart body's file parts named field. */
  private static JsonArray files(String body, String field) {
    JsonArray names = new JsonArray();
    java.util.regex.Pattern name = java.util.regex.Pattern.compile("[; ]name=\"" + java.util.regex.Pattern.quote(field) + "\"");
    for (String part : body.split("\r\n--")) {
      int split = part.indexOf("\r\n\r\n");
      String head = split < 0 ? part : part.substring(0, split);
      int file = head.indexOf("filename=\"");
      if (file >= 0 && name.matcher(head).find()) {
        names.add(head.substring(file + 10, head.indexOf('"', file + 10)));
      }
    }
    return names;
  }

  /** POST/DELETE of an array to a list: each named item takes the fields of its "on_post"/"on_delete" object. */
  private static Answer transition(JsonArray items, String method, JsonArray named) {
    String state = "on_" + method.toLowerCase();
    List<JsonObject> targets = new ArrayList<>();
    for (JsonElement element : named) {
      String id = element.isJsonObject() ? string(element, "id") : element.isJsonPrimitive() ? element.getAsString() : null;
      JsonObject item = id == null ? null : find(items, id);
      if (item == null) {
        return new Answer(404, error("no item " + id));
      }
      if (!item.has(state) || !item.get(state).isJsonObject()) {
        return new Answer(409, error("item " + id + " has no " + state));
      }
      targets.add(item);
    }
    for (JsonObject item : targets) {
      item.getAsJsonObject(state).deepCopy().entrySet().forEach(entry -> item.add(entry.getKey(), entry.getValue()));
    }
    return new Answer(200, null);
  }

  /** A view {"days_of": SOURCE, "by": FIELD}: the items of GET SOURCE by the day of their FIELD. */
  private Answer days(JsonObject section, JsonObject view, Map<String, String> query, String body) {
    Answer source = rest(section, "GET", string(view, "days_of"), query, body);
    if (source.status != 200 || source.body == null || !source.body.isJsonArray()) {
      return source;
    }
    Map<String, JsonArray> days = new TreeMap<>();
    LocalDate from = day(query.get("start_date"));
    LocalDate to = day(query.get("end_date"));
    for (LocalDate day = from; from != null && to != null && !day.isAfter(to); day = day.plusDays(1)) {
      days.put(day.toString(), new JsonArray());
    }
    for (JsonElement item : source.body.getAsJsonArray()) {
      LocalDate day = day(string(item, string(view, "by")));
      if (day != null) {
        days.computeIfAbsent(day.toString(), name -> new JsonArray()).add(item);
      }
    }
    JsonObject result = new JsonObject();
    days.forEach(result::add);
    return new Answer(200, result);
  }

  /** The day of a date given as Unix seconds or an ISO date-time (in the stand-in's time zone), or an ISO date. */
  private static LocalDate day(String value) {
    try {
      if (value == null || value.isEmpty()) {
        return null;
      } else if (value.chars().allMatch(Character::isDigit)) {
        return Instant.ofEpochSecond(Long.parseLong(value)).atZone(ZoneId.systemDefault()).toLocalDate();
      } else if (value.length() == 10) {
        return LocalDate.parse(value);
      }
      return OffsetDateTime.parse(value).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
    } catch (DateTimeParseException e) {
      return null;
    }
  }

  /** The query plus the request headers that the section's "request_headers" {HEADER: FIELD} names, as FIELD. */
  private static Map<String, String> withHeaders(JsonObject section, HttpExchange exchange, Map<String, String> query) {
    JsonElement headers = section.get("request_headers");
    if (headers == null || !headers.isJsonObject()) {
      return query;
    }
    Map<String, String> all = new LinkedHashMap<>(query);
    for (Map.Entry<String, JsonElement> header : headers.getAsJsonObject().entrySet()) {
      String value = exchange.getRequestHeaders().getFirst(header.getKey());
      if (value != null) {
        all.put(header.getValue().getAsString(), value);
      }
    }
    return all;
  }

  /** A view {"matches_of": LIST, "profile": PROFILES, "by": FIELD}: LIST's items that match the last kept profile. */
  private static Answer matches(JsonObject section, JsonObject view, Map<String, String> query) {
    JsonElement profiles = section.get(string(view, "profile"));
    JsonArray kept = profiles != null && profiles.isJsonArray() ? filter(profiles.getAsJsonArray(), query) : new JsonArray();
    if (kept.isEmpty() || !kept.get(kept.size() - 1).isJsonObject()) {
      return new Answer(404, error("no profile for " + query));
    }
    Set<String> ids = new HashSet<>();
    JsonObject area = null;
    JsonElement answers = kept.get(kept.size() - 1).getAsJsonObject().get("answers");
    if (answers != null && answers.isJsonObject()) {
      for (Map.Entry<String, JsonElement> answer : answers.getAsJsonObject().entrySet()) {
        JsonElement value = answer.getValue();
        if (value.isJsonObject() && value.getAsJsonObject().has("radius")) {
          area = value.getAsJsonObject();
        }
        for (JsonElement id : value.isJsonArray() ? value.getAsJsonArray() : List.of(value)) {
          if (id.isJsonPrimitive()) {
            ids.add(id.getAsString());
          }
        }
      }
    }
    String field = string(view, "by");
    List<JsonObject> found = new ArrayList<>();
    JsonElement list = section.get(string(view, "matches_of"));
    for (JsonElement element : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
      JsonElement wanted = element.isJsonObject() ? element.getAsJsonObject().get(field) : null;
      if (wanted == null || !wanted.isJsonArray() || wanted.getAsJsonArray().isEmpty()) {
        continue;
      }
      int shared = 0;
      for (JsonElement id : wanted.getAsJsonArray()) {
        shared += id.isJsonPrimitive() && ids.contains(id.getAsString()) ? 1 : 0;
      }
      if (shared == 0 || !within(element.getAsJsonObject(), area)) {
        continue;
      }
      JsonObject match = element.getAsJsonObject().deepCopy();
      match.addProperty("matched_count", shared);
      match.addProperty("score", Math.round(100f * shared / wanted.getAsJsonArray().size()));
      found.add(match);
    }
    found.sort(Comparator.comparing((JsonObject match) -> -match.get("score").getAsInt()));
    JsonArray result = new JsonArray();
    found.forEach(result::add);
    return new Answer(200, result);
  }

  /** Whether an item lies within the area's radius (km, great-circle); true when either lacks coordinates. */
  private static boolean within(JsonObject item, JsonObject area) {
    if (area == null || string(area, "latitude") == null || string(area, "longitude") == null
        || string(item, "latitude") == null || string(item, "longitude") == null) {
      return true;
    }
    double lat1 = Math.toRadians(area.get("latitude").getAsDouble());
    double lat2 = Math.toRadians(item.get("latitude").getAsDouble());
    double dLat = lat2 - lat1;
    double dLng = Math.toRadians(item.get("longitude").getAsDouble() - area.get("longitude").getAsDouble());
    double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
    return 2 * 6371.0 * Math.asin(Math.sqrt(h)) <= area.get("radius").getAsDouble();
  }

  /** A view {"group_of": LIST, "by": FIELD, "into": NAME}: LIST's filtered items grouped by FIELD. */
  private static JsonArray group(JsonObject section, JsonObject view, Map<String, String> query) {
    JsonElement list = section.get(string(view, "group_of"));
    Map<String, JsonArray> groups = new LinkedHashMap<>();
    if (list != null && list.isJsonArray()) {
      for (JsonElement item : filter(list.getAsJsonArray(), query)) {
        groups.computeIfAbsent(String.valueOf(string(item, string(view, "by"))), name -> new JsonArray()).add(item);
      }
    }
    JsonArray result = new JsonArray();
    groups.forEach((name, members) -> {
      JsonObject group = new JsonObject();
      group.addProperty("group", name);
      group.add(string(view, "into"), members);
      result.add(group);
    });
    return result;
  }

  /**
   * View {"items_of": LIST, "where": FIELD, "in": OWNERS}: LIST's items (filtered by the query) whose FIELD is the id
   * of an item of OWNERS, e.g. the events of the timetables a student is subscribed to; 404 while OWNERS is empty.
   */
  private static Answer itemsOf(JsonObject section, JsonObject view, String path, Map<String, String> query) {
    JsonElement owners = section.get(string(view, "in"));
    List<String> ids = new ArrayList<>();
    if (owners != null && owners.isJsonArray()) {
      owners.getAsJsonArray().forEach(owner -> ids.add(string(owner, "id")));
    }
    if (ids.isEmpty()) {
      return new Answer(404, error("nothing in " + string(view, "in") + " to answer " + path + " from"));
    }
    JsonElement list = section.get(string(view, "items_of"));
    JsonArray owned = new JsonArray();
    if (list != null && list.isJsonArray()) {
      list.getAsJsonArray().forEach(item -> {
        if (ids.contains(string(item, string(view, "where")))) {
          owned.add(item);
        }
      });
    }
    // Owned items are picked before the query filters, so limit and paging count only those.
    return new Answer(200, filter(owned, query));
  }

  /** A date given as Unix seconds (all digits) becomes an ISO instant, so it compares with the items' dates. */
  private static String isoDate(String value) {
    return value != null && !value.isEmpty() && value.chars().allMatch(Character::isDigit)
        ? Instant.ofEpochSecond(Long.parseLong(value)).toString() : value;
  }

  private static JsonArray filter(JsonArray items, Map<String, String> query) {
    List<JsonElement> list = new ArrayList<>(items.asList());
    String start = isoDate(query.get("start_date"));
    String end = isoDate(query.get("end_date"));
    if (start != null && end != null) {
      String to = end.length() == 10 ? end + "T23:59:59Z" : end;
      list.removeIf(item -> string(item, "start_date") == null
          || string(item, "start_date").compareTo(start) < 0 || string(item, "start_date").compareTo(to) > 0);
    } else if (end != null) {
      String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
      String to = end.length() == 10 ? end + "T23:59:59Z" : end;
      list.removeIf(item -> string(item, "end_date") == null || string(item, "end_date").compareTo(now) < 0
          || string(item, "start_date") == null || string(item, "start_date").compareTo(to) > 0);
    }
    if (end != null) {
      list.sort(Comparator.comparing(item -> String.valueOf(string(item, "start_date"))));
    }
    for (Map.Entry<String, String> entry : query.entrySet()) {
      String name = entry.getKey();
      String value = entry.getValue();
      if (name.equals("query") || name.equals("name")) {
        list.removeIf(item -> string(item, "name") == null
            || !string(item, "name").toLowerCase().contains(value.toLowerCase()));
      } else if (!List.of("start_date", "end_date", "limit", "index", "count").contains(name)) {
        String field = snake(name);
        list.removeIf(item -> item.isJsonObject() && item.getAsJsonObject().has(field)
            && !value.equals(string(item, field)));
      }
    }
    if (query.containsKey("count")) {
      int count = Integer.parseInt(query.get("count"));
      int from = Math.min(list.size(), Integer.parseInt(query.getOrDefault("index", "0")) * count);
      list = list.subList(from, Math.min(list.size(), from + count));
    }
    if (query.containsKey("limit")) {
      list = list.subList(0, Math.min(list.size(), Integer.parseInt(query.get("limit"))));
    }
    JsonArray result = new JsonArray();
    list.forEach(result::add);
    return result;
  }

  private JsonObject section(String name) {
    if (!data.has(name)) {
      data.add(name, new JsonObject());
    }
    return data.getAsJsonObject(name);
  }

  private static JsonObject find(JsonArray items, String id) {
    for (JsonElement item : items) {
      if (item.isJsonObject() && id.equals(string(item, "id"))) {
        return item.getAsJsonObject();
      }
    }
    return null;
  }

  private static boolean contains(JsonElement item, JsonObject match) {
    if (!item.isJsonObject() || match.size() == 0) {
      return false;
    }
    for (Map.Entry<String, JsonElement> entry : match.entrySet()) {
      if (!entry.getValue().equals(item.getAsJsonObject().get(entry.getKey()))) {
        return false;
      }
    }
    return true;
  }

  /** The request's JSON object body (a form or multipart body's text fields otherwise), plus its query. */
  private static JsonObject body(String body, Map<String, String> query) {
    JsonObject object = new JsonObject();
    String text = body.trim();
    if (text.startsWith("{")) {
      object = JsonParser.parseString(text).getAsJsonObject();
    } else if (text.startsWith("--")) {
      String boundary = text.substring(0, text.indexOf('\r') > 0 ? text.indexOf('\r') : text.indexOf('\n'));
      for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
        int name = part.indexOf("name=\"");
        int split = part.indexOf("\r\n\r\n");
        if (name >= 0 && split > 0 && !part.substring(0, split).contains("filename=")) {
          String field = part.substring(name + 6, part.indexOf('"', name + 6));
          object.addProperty(field, part.substring(split + 4).replaceAll("\r\n$", ""));
        }
      }
    } else if (!text.isEmpty()) {
      parse(text).forEach(object::addProperty);
    }
    for (Map.Entry<String, String> entry : query.entrySet()) {
      if (entry.getValue().equals("true") || entry.getValue().equals("false")) {
        object.addProperty(snake(entry.getKey()), Boolean.parseBoolean(entry.getValue()));
      } else {
        object.addProperty(snake(entry.getKey()), entry.getValue());
      }
    }
    return object;
  }

  private static Map<String, String> parse(String form) {
    Map<String, String> values = new LinkedHashMap<>();
    if (form == null || form.isEmpty()) {
      return values;
    }
    for (String pair : form.split("&")) {
      String[] parts = pair.split("=", 2);
      values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
          parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
    }
    return values;
  }

  private static String snake(String name) {
    return name.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
  }

  private static String string(JsonElement item, String field) {
    if (!item.isJsonObject()) {
      return null;
    }
    JsonElement value = item.getAsJsonObject().get(field);
    return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
  }

  private static JsonObject error(String message) {
    JsonObject error = new JsonObject();
    error.addProperty("message", message);
    return error;
  }

  private static final class Answer {
    final int status;
    final JsonElement body;
    final String allow;

    Answer(int status, JsonElement body) {
      this(status, body, null);
    }

    Answer(int status, JsonElement body, String allow) {
      this.status = status;
      this.body = body;
      this.allow = allow;
    }
  }
}
