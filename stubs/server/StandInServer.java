/*
 * Stand-in for the outside servers the app reaches by host name (stubs/hosts maps them to this
 * machine): the streaming media host, the app's cloud REST API (sign-in tokens, favourite lists,
 * notes, the OBB download), Google Drive v2 REST, Google's geocoding API, Flickr's photo search and
 * image hosts, and Google's connectivity check. State is kept in memory only.
 * Run with the JDK alone: java stubs/server/StandInServer.java MEDIA_DIR KEYSTORE PASSWORD
 * (build/with-server.sh does this). -Dstandin.accessTtl=SECONDS sets how long a cloud access token
 * lives (default 3600). Test-only paths on the cloud host: POST /test/expire/access (every access
 * token expires), POST /test/expire/refresh (every refresh token is forgotten), POST /test/reset.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each request is routed by its Host header to one handler family; the cloud and Drive state lives
 * in static maps for the life of the process and is shared by both listeners.
 */
public class StandInServer {

    /**
     * The property is in seconds and is turned into milliseconds, so -Dstandin.accessTtl=60 gives
     * 60000 and the default gives 3600000.
     */
    static final long ACCESS_TTL = Long.getLong("standin.accessTtl", 3600) * 1000;
    /**
     * Set from the first argument before the listeners start; file() and the database lookup
     * resolve everything under it.
     */
    static Path media;

    /**
     * The arguments are the media folder, a PKCS12 keystore and one password that unlocks both the
     * store and its keys; a missing argument ends startup with an ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        media = Paths.get(args[0]);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
            ks.load(in, args[2].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only the server's own keys are given; null takes the default trust managers and random
        // source.
        ssl.init(kmf.getKeyManagers(), null, null);

        // Both listeners bind the loopback address only, on the standard ports 80 and 443; backlog
        // 0 takes the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Both servers share one handler and a cached thread pool, so the same host answers alike
        // over http and https and requests can run at once.
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("stand-in server ready");
    }

    /** One request as the handlers see it: path segments are decoded one by one. */
    static class Req {
        /**
         * seg is the raw path after its leading slash, split on every slash with empty parts kept
         * (limit -1), so "/services/rest/" gives "services", "rest", "".
         */
        HttpExchange ex;
        String method;
        String[] seg;
        Map<String, String> q = new HashMap<>();
        byte[] body;

        /**
         * Returns "" when the header is missing or not a Bearer one; "" is never a minted token,
         * so such a request fails the cloud token lookup and is refused by driveUser.
         */
        String bearer() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
        }

        /**
         * The method and the segment count must match exactly, and "*" stands for any one segment,
         * empty included: ("GET","obb","*") matches /obb/a.obb but not /obb/a/b.
         */
        boolean is(String m, String... path) {
            if (!method.equals(m) || seg.length != path.length) return false;
            for (int i = 0; i < path.length; i++)
                if (!path[i].equals("*") && !path[i].equals(seg[i])) return false;
            return true;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        // Closing the exchange in try-with-resources ends the response even when a handler sent
        // nothing.
        try (ex) {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            // URLDecoder turns '+' into a space, but in a path '+' is literal, so it is escaped
            // first: "a+b" stays "a+b".
            r.seg = Arrays.stream(raw.substring(1).split("/", -1)).map(s -> decode(s.replace("+", "%2B"))).toArray(String[]::new);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String kv : query.split("&")) {
                    // Pairs with no '=' or an empty name are skipped, a repeated name keeps its
                    // last value, and '+' in the query decodes to a space.
                    int i = kv.indexOf('=');
                    if (i > 0) r.q.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            // Google's client libraries send gzip request bodies.
            r.body = ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody()).readAllBytes();
            // The port suffix is cut and the name lowercased, so "API.fieldguide.example:443"
            // routes to the cloud; a missing Host header becomes "null" and gets the unknown-host
            // 404.
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            try {
                switch (host) {
                    case "assets.fieldguide.example": media(r); break;
                    // Cloud and Drive run under one class lock because they share static maps
                    // (reset clears Drive's, driveUser reads the cloud token maps) and requests
                    // arrive on pool threads.
                    case "api.fieldguide.example": synchronized (StandInServer.class) { cloud(r); } break;
                    case "www.googleapis.com": synchronized (StandInServer.class) { drive(r); } break;
                    case "maps.googleapis.com": geocode(r); break;
                    case "api.flickr.com": flickr(r); break;
                    case "clients3.google.com":
                        // Connectivity checks expect an empty 204; length -1 tells HttpExchange
                        // that no body follows.
                        if (r.is("GET", "generate_204")) {
                            ex.getResponseHeaders().set("Content-Length", "0");
                            ex.sendResponseHeaders(204, -1);
                        } else send(r, 404, "text/plain", "not found");
                        break;
                    default:
                        if (host.endsWith(".staticflickr.com")) flickrImage(r, host);
                        else send(r, 404, "text/plain", "unknown host " + host);
                }
            } catch (Exception e) {
                // Any handler exception, such as a non-numeric timestamp in haschanges, becomes a
                // 500 whose body is the exception text.
                e.printStackTrace();
                send(r, 500, "text/plain", String.valueOf(e));
            }
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * A HEAD answer carries the Content-Length the GET would have but no body; for other methods
     * an empty body is sent as length -1, because 0 would make HttpExchange use chunked encoding.
     */
    static void send(Req r, int code, String type, byte[] body) throws IOException {
        r.ex.getResponseHeaders().set("Content-Type", type);
        if (r.method.equals("HEAD")) {
            r.ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            r.ex.sendResponseHeaders(code, -1);
        } else {
            r.ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            r.ex.getResponseBody().write(body);
        }
    }

    static void send(Req r, int code, String type, String body) throws IOException {
        send(r, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void json(Req r, int code, Object o) throws IOException {
        send(r, code, "application/json; charset=utf-8", toJson(o));
    }

    /** Serves MEDIA_DIR/dir/name if the name is a plain file name, else 404. */
    static void file(Req r, String dir, String name) throws IOException {
        // The name must consist of word characters, dots and hyphens and point at an existing
        // regular file; a name containing a slash, or a directory, gets 404.
        Path p = media.resolve(dir).resolve(name);
        if (!name.matches("[\\w.-]+") || !Files.isRegularFile(p)) {
            send(r, 404, "text/plain", "not found");
            return;
        }
        // The type follows the extension only, so an .obb download goes out as
        // application/octet-stream.
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(r, 200, type, Files.readAllBytes(p));
    }

    // ---- Streaming media: /api/image|attribute|sound/{set}/image|sound/{id} (see StreamingPatterns)

    static void media(Req r) throws IOException {
        // Only the id in seg[4] picks the file and the set name in seg[2] is ignored: GET
        // /api/image/birds/image/42 serves MEDIA_DIR/image/42.png, and attribute images come from
        // the icon folder.
        if (r.is("GET", "api", "image", "*", "image", "*")) file(r, "image", r.seg[4] + ".png");
        else if (r.is("GET", "api", "attribute", "*", "image", "*")) file(r, "icon", r.seg[4] + ".png");
        else if (r.is("GET", "api", "sound", "*", "sound", "*")) file(r, "sound", r.seg[4] + ".wav");
        else send(r, 404, "text/plain", "not found");
    }

    // ---- Cloud REST API (CloudRestService)

    static class Token {
        /**
         * expires is an absolute time in ms; it is mutable so that /test/expire/access can zero it
         * while the token stays known.
         */
        final String user;
        long expires;

        Token(String user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    /**
     * accessTokens maps each access token to its user and expiry; refreshTokens maps each refresh
     * token straight to a user name.
     */
    static final Map<String, Token> accessTokens = new HashMap<>();
    static final Map<String, String> refreshTokens = new HashMap<>();
    /** user → (key "fav/pkg/name" or "note/pkg/speciesId" → stored JSON object). */
    static final Map<String, Map<String, Map<String, Object>>> userItems = new HashMap<>();
    /** user → (pkg or "" for the user → time of the last edit, ms). */
    static final Map<String, Map<String, Long>> userEdits = new HashMap<>();

    /**
     * Mints a fresh access token on every call and hands the refresh token back unchanged; earlier
     * access tokens stay valid until their own expiry.
     */
    static Map<String, Object> tokens(String user, String refresh) {
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(user, System.currentTimeMillis() + ACCESS_TTL));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access", access);
        m.put("refresh", refresh);
        return m;
    }

    /** The user a Google ID token names: the email in its payload, else the token itself. */
    static String googleUser(String idToken) {
        // A three-part dotted token has its middle part base64url-decoded and parsed; bad base64,
        // bad JSON or a non-object payload throws a RuntimeException and falls back to the whole
        // token, so "abc" names user "abc".
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                Object claims = parseJson(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
                Object email = ((Map<?, ?>) claims).get("email");
                if (email != null) return email.toString();
            } catch (RuntimeException ignored) {
            }
        }
        return idToken;
    }

    static void touch(String user, String pkg) {
        Map<String, Long> edits = userEdits.computeIfAbsent(user, k -> new HashMap<>());
        // The user-wide stamp under "" and the package stamp get the same time, kept strictly
        // rising: with a last stamp of 1000 and a clock reading 1000, both become 1001.
        long now = Math.max(System.currentTimeMillis(), edits.getOrDefault("", 0L) + 1);
        edits.put("", now);
        edits.put(pkg, now);
    }

    @SuppressWarnings("unchecked")
    static void cloud(Req r) throws IOException {
        // Any non-empty token is accepted; each sign-in mints a new refresh token while keeping
        // the ones already issued.
        if (r.is("GET", "api", "auth", "google")) {
            String token = r.q.getOrDefault("token", "");
            if (token.isEmpty()) {
                json(r, 401, Map.of("message", "no token"));
                return;
            }
            String user = googleUser(token);
            String refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, user);
            json(r, 200, tokens(user, refresh));
            return;
        }
        // A refresh keeps the same refresh token and only adds a new access token.
        if (r.is("GET", "api", "auth", "refresh")) {
            String refresh = r.q.getOrDefault("refreshtoken", "");
            String user = refreshTokens.get(refresh);
            if (user == null) json(r, 401, Map.of("message", "unknown refresh token"));
            else json(r, 200, tokens(user, refresh));
            return;
        }
        if (r.is("POST", "test", "expire", "access")) {
            // Zeroing the expiry makes the check below fail while the tokens stay in the map, so
            // driveUser still refuses them.
            accessTokens.values().forEach(t -> t.expires = 0);
            send(r, 200, "text/plain", "OK");
            return;
        }
        if (r.is("POST", "test", "expire", "refresh")) {
            refreshTokens.clear();
            send(r, 200, "text/plain", "OK");
            return;
        }
        if (r.is("POST", "test", "reset")) {
            // The Drive maps are cleared here as well, so one reset empties every host's state.
            accessTokens.clear();
            refreshTokens.clear();
            userItems.clear();
            userEdits.clear();
            driveFiles.clear();
            uploads.clear();
            send(r, 200, "text/plain", "OK");
            return;
        }
        // The OBB download needs no token; seg[1] is the file name looked up under MEDIA_DIR/obb.
        if (r.is("GET", "obb", "*") || r.is("HEAD", "obb", "*")) {
            file(r, "obb", r.seg[1]);
            return;
        }

        Token t = accessTokens.get(r.bearer());
        // Every route below needs a known access token whose expiry has not yet passed.
        if (t == null || t.expires < System.currentTimeMillis()) {
            json(r, 401, Map.of("message", "unauthorized"));
            return;
        }
        String user = t.user;
        Map<String, Map<String, Object>> items = userItems.computeIfAbsent(user, k -> new LinkedHashMap<>());
        Map<String, Long> edits = userEdits.computeIfAbsent(user, k -> new HashMap<>());
        // For /api/favorites/com.x, kind is "favorites" and pkg is "com.x"; the user routes get
        // filler values here that they never read.
        String kind = r.seg.length > 1 ? r.seg[1] : "";
        String pkg = r.seg.length > 2 ? r.seg[2] : "";

        if (r.is("GET", "api", "user", "seen")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", user);
            // A user who has never edited reads lastEdit 0.
            m.put("lastEdit", edits.getOrDefault("", 0L));
            json(r, 200, m);
        } else if (r.is("GET", "api", "user", "haschanges", "*", "*")) {
            // The path is /api/user/haschanges/{pkg}/{since}, and an empty pkg segment
            // (haschanges//123) reads the user-wide stamp; with last 5000 and since 5000 the
            // answer is true, because the test is inclusive.
            long since = Long.parseLong(r.seg[4]);
            long last = edits.getOrDefault(r.seg[3], 0L);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hasChanges", last >= since);
            m.put("timestamp", last);
            json(r, 200, m);
        } else if (r.is("GET", "api", "resource", "database", "*", "*")) {
            // The first file in MEDIA_DIR/obb ending in ".{seg[3]}.obb" wins, in File.list order;
            // seg[4] is not read.
            String[] obbs = media.resolve("obb").toFile().list((d, n) -> n.endsWith("." + r.seg[3] + ".obb"));
            if (obbs == null || obbs.length == 0) {
                json(r, 404, Map.of("message", "no database for " + r.seg[3]));
                return;
            }
            // The link always uses http and the request's own Host header, port included, and
            // points at the token-free /obb route.
            json(r, 200, Map.of("obb", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/obb/" + obbs[0]));
        } else if (r.is("GET", "api", "favorites", "*") || r.is("GET", "api", "notes", "*")) {
            // Deleted entries are listed too, marked deleted; order is first insertion, since
            // re-putting a key in a LinkedHashMap keeps its place.
            String prefix = (kind.equals("favorites") ? "fav/" : "note/") + pkg + "/";
            List<Object> out = new ArrayList<>();
            items.forEach((k, v) -> {
                if (k.startsWith(prefix)) out.add(v);
            });
            json(r, 200, out);
        } else if (r.is("POST", "api", "favorites", "*") || r.is("POST", "api", "notes", "*")
                || r.is("PUT", "api", "favorites", "*", "*") || r.is("PUT", "api", "notes", "*", "*")) {
            Map<String, Object> in = (Map<String, Object>) parseJson(new String(r.body, StandardCharsets.UTF_8));
            boolean fav = kind.equals("favorites");
            // PUT takes the id from the path and POST from the body's name or speciesId.
            String id = r.seg.length > 3 ? r.seg[3] : String.valueOf(fav ? in.get("name") : in.get("speciesId"));
            if (id.equals("null")) {
                json(r, 400, Map.of("message", fav ? "no name" : "no speciesId"));
                return;
            }
            // Note ids go through double and int so that a body value 42 (parsed as 42.0, giving
            // "42.0") and a path "42" both give key note/pkg/42; a non-numeric id throws and
            // answers 500.
            String key = (fav ? "fav/" : "note/") + pkg + "/" + (fav ? id : String.valueOf((int) Double.parseDouble(id)));
            Map<String, Object> old = items.get(key);
            // POST refuses a live entry with 409 but revives a deleted one; PUT always writes,
            // creating the entry if it is absent.
            if (r.method.equals("POST") && old != null && !Boolean.TRUE.equals(old.get("deleted"))) {
                json(r, 409, Map.of("message", "already exists"));
                return;
            }
            // The stored item is rebuilt from the body alone: the version is taken as sent (0 if
            // missing) with no comparison to the stored one, fields not listed are dropped and
            // deleted is reset.
            Map<String, Object> item = new LinkedHashMap<>();
            if (fav) {
                item.put("name", id);
                item.put("version", number(in.get("version")));
                item.put("speciesIds", in.get("speciesIds") == null ? List.of() : in.get("speciesIds"));
            } else {
                item.put("speciesId", (int) Double.parseDouble(id));
                item.put("text", in.get("text") == null ? "" : in.get("text"));
                item.put("version", number(in.get("version")));
            }
            item.put("deleted", false);
            items.put(key, item);
            touch(user, pkg);
            json(r, r.method.equals("POST") ? 201 : 200, item);
        } else if (r.is("DELETE", "api", "favorites", "*", "*") || r.is("DELETE", "api", "notes", "*", "*")) {
            // The key is built from the raw path segment, with no number normalising as in PUT.
            Map<String, Object> item = items.get((kind.equals("favorites") ? "fav/" : "note/") + pkg + "/" + r.seg[3]);
            if (item == null || Boolean.TRUE.equals(item.get("deleted"))) {
                json(r, 404, Map.of("message", "not found"));
                return;
            }
            // Kept as a deleted entry with a higher version, so other devices drop their copy.
            item.put("deleted", true);
            // For example, a stored version 3 becomes 4.
            item.put("version", number(item.get("version")) + 1);
            touch(user, pkg);
            json(r, 200, item);
        } else {
            json(r, 404, Map.of("message", "not found"));
        }
    }

    static long number(Object o) {
        // Parsed JSON numbers arrive as Double and are truncated to long; a missing value counts
        // as 0, and a non-number throws ClassCastException and answers 500.
        return o == null ? 0 : ((Number) o).longValue();
    }

    // ---- Google Drive v2 REST (DriveRestMappedService, FavoritesActivity's Drive client)

    static final String FOLDER = "application/vnd.google-apps.folder";
    /** user → (file id → metadata JSON; "content" holds the bytes and is never sent as JSON). */
    static final Map<String, Map<String, Map<String, Object>>> driveFiles = new HashMap<>();
    /** resumable upload id → {user, file id}. */
    static final Map<String, String[]> uploads = new HashMap<>();

    /**
     * Drive takes any Google OAuth token (the stand-in GoogleAuthUtil hands out the test's
     * AccountManager tokens, which name no account), and files are kept per token. The cloud API's
     * own tokens are not Google's, so they get 401 as they would from Google.
     */
    static String driveUser(String token) {
        // The returned token is the key into driveFiles, so each distinct token sees its own,
        // initially empty, set of files.
        return token.isEmpty() || accessTokens.containsKey(token) || refreshTokens.containsKey(token) ? null : token;
    }

    @SuppressWarnings("unchecked")
    static void drive(Req r) throws IOException {
        String user = driveUser(r.bearer());
        if (user == null) {
            json(r, 401, Map.of("error", Map.of("code", 401, "message", "Invalid Credentials")));
            return;
        }
        // Files are kept in creation order, which is the order listings return them in.
        Map<String, Map<String, Object>> files = driveFiles.computeIfAbsent(user, k -> new LinkedHashMap<>());
        // Built from the Host header and used for downloadUrl and the resumable-upload Location.
        String host = "https://" + r.ex.getRequestHeaders().getFirst("Host");
        Map<String, Object> f;

        if (r.is("GET", "drive", "v2", "files")) {
            List<Object> items = new ArrayList<>();
            // This returns the first maxResults matches (default 100) in creation order and gives
            // no paging token; an empty or missing q matches every file.
            int max = Integer.parseInt(r.q.getOrDefault("maxResults", "100"));
            for (Map<String, Object> file : files.values())
                if (items.size() < max && matches(file, r.q.getOrDefault("q", ""))) items.add(driveJson(file, host));
            json(r, 200, Map.of("kind", "drive#fileList", "items", items));
        } else if (r.is("POST", "drive", "v2", "files")) {
            // A metadata-only create; an empty body makes parseJson throw, which answers 500.
            f = newDriveFile(files, (Map<String, Object>) parseJson(new String(r.body, StandardCharsets.UTF_8)));
            json(r, 200, driveJson(f, host));
        } else if (r.seg[0].equals("upload") && r.q.containsKey("upload_id")) {
            // The bytes of a resumable upload session.
            String[] up = uploads.remove(r.q.get("upload_id"));
            // The session is removed before use, so a second upload to the same id gets 404, as
            // does a session opened under another token or a file deleted in the meantime.
            f = up == null || !up[0].equals(user) ? null : files.get(up[1]);
            if (f == null) {
                json(r, 404, Map.of("error", Map.of("code", 404, "message", "Upload not found")));
                return;
            }
            f.put("content", r.body);
            json(r, 200, driveJson(f, host));
        } else if (r.is("POST", "upload", "drive", "v2", "files") || r.is("PUT", "upload", "drive", "v2", "files", "*")) {
            // This is checked after the session branch, because the bytes PUT of a session also
            // carries uploadType=resumable in its URL.
            String type = r.q.getOrDefault("uploadType", "");
            if (!type.equals("media") && !type.equals("resumable")) {
                json(r, 400, Map.of("error", Map.of("code", 400, "message", "uploadType not supported")));
                return;
            }
            // Only a resumable start carries metadata in its body; for a media upload the body is
            // the content, so a media POST creates an "Untitled" octet-stream file.
            Map<String, Object> meta = type.equals("resumable") && r.body.length > 0
                    ? (Map<String, Object>) parseJson(new String(r.body, StandardCharsets.UTF_8)) : Map.of();
            // POST creates a file, while PUT /upload/drive/v2/files/{id} targets the existing file
            // in seg[4].
            f = r.method.equals("POST") ? newDriveFile(files, meta) : files.get(r.seg[4]);
            if (f == null) {
                json(r, 404, Map.of("error", Map.of("code", 404, "message", "File not found")));
                return;
            }
            if (type.equals("media")) {
                f.put("content", r.body);
                json(r, 200, driveJson(f, host));
                return;
            }
            // Starting a session applies the metadata at once, even to an existing file;
            // X-Upload-Content-Type sets the type only when the metadata names none, and the
            // content arrives later at the Location URL.
            metadata(f, meta);
            String contentType = r.ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
            if (contentType != null && meta.get("mimeType") == null) f.put("mimeType", contentType);
            String id = UUID.randomUUID().toString();
            uploads.put(id, new String[] {user, (String) f.get("id")});
            r.ex.getResponseHeaders().set("Location", host + "/upload/drive/v2/files?uploadType=resumable&upload_id=" + id);
            send(r, 200, "text/plain", "");
        } else if ((r.is("GET", "drive", "v2", "files", "*") || r.is("DELETE", "drive", "v2", "files", "*"))
                && files.containsKey(r.seg[3])) {
            f = files.get(r.seg[3]);
            if (r.method.equals("DELETE")) {
                // Deletion removes the file outright, without a trash step.
                files.remove(r.seg[3]);
                send(r, 204, "text/plain", "");
            } else if ("media".equals(r.q.get("alt"))) {
                // The raw bytes are sent with the stored mimeType; a file that never got content
                // sends an empty body.
                send(r, 200, String.valueOf(f.get("mimeType")), (byte[]) f.getOrDefault("content", new byte[0]));
            } else {
                json(r, 200, driveJson(f, host));
            }
        } else {
            json(r, 404, Map.of("error", Map.of("code", 404, "message", "File not found")));
        }
    }

    static Map<String, Object> newDriveFile(Map<String, Map<String, Object>> files, Map<String, Object> meta) {
        Map<String, Object> f = new LinkedHashMap<>();
        // The id is 32 hex characters (a UUID without hyphens); the defaults below are then
        // overridden by any metadata given.
        f.put("id", UUID.randomUUID().toString().replace("-", ""));
        f.put("title", "Untitled");
        f.put("mimeType", "application/octet-stream");
        f.put("parents", List.of(Map.of("id", "root")));
        metadata(f, meta);
        files.put((String) f.get("id"), f);
        return f;
    }

    /** Takes title, mimeType, description and parents (by id; "root" is the top folder) from meta. */
    @SuppressWarnings("unchecked")
    static void metadata(Map<String, Object> f, Map<String, Object> meta) {
        // Null values leave the current ones in place, and keys other than these four are ignored.
        for (String k : new String[] {"title", "mimeType", "description"})
            if (meta.get(k) != null) f.put(k, meta.get(k));
        // Parents are replaced only by a non-empty list, and each entry is cut down to its id.
        if (meta.get("parents") instanceof List && !((List<?>) meta.get("parents")).isEmpty()) {
            List<Object> parents = new ArrayList<>();
            for (Object p : (List<Object>) meta.get("parents")) parents.add(Map.of("id", ((Map<String, Object>) p).get("id")));
            f.put("parents", parents);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> driveJson(Map<String, Object> f, String host) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", "drive#file");
        m.put("id", f.get("id"));
        m.put("title", f.get("title"));
        m.put("mimeType", f.get("mimeType"));
        // The content bytes are never copied here, and trashed is always false.
        if (f.get("description") != null) m.put("description", f.get("description"));
        List<Object> parents = new ArrayList<>();
        for (Object p : (List<Object>) f.get("parents")) {
            Object id = ((Map<String, Object>) p).get("id");
            parents.add(Map.of("kind", "drive#parentReference", "id", id, "isRoot", "root".equals(id)));
        }
        m.put("parents", parents);
        m.put("labels", Map.of("trashed", false));
        // Folders get no downloadUrl or fileSize; fileSize is sent as a decimal string of the
        // content length.
        if (!FOLDER.equals(f.get("mimeType"))) {
            m.put("downloadUrl", host + "/drive/v2/files/" + f.get("id") + "?alt=media");
            m.put("fileSize", String.valueOf(((byte[]) f.getOrDefault("content", new byte[0])).length));
        }
        return m;
    }

    /**
     * Drive query terms joined by "and": 'ID' in parents, title = 'X', mimeType = 'X',
     * trashed = false, trashed != true (values in single or double quotes, backslash escapes).
     */
    @SuppressWarnings("unchecked")
    static boolean matches(Map<String, Object> f, String q) {
        // Quoted values become tokens marked by a leading "'", so "'abc' in parents and trashed =
        // false" gives 'abc, in, parents, and, trashed, =, false.
        List<String> tok = new ArrayList<>();
        for (int i = 0; i < q.length(); ) {
            char c = q.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'' || c == '"') {
                StringBuilder sb = new StringBuilder("'");
                for (i++; i < q.length() && q.charAt(i) != c; i++) sb.append(q.charAt(i) == '\\' ? q.charAt(++i) : q.charAt(i));
                i++;
                tok.add(sb.toString());
            } else if (c == '=' || c == '!') {
                // "!=" is read as one token and a lone '!' or '=' as one character; "==" therefore
                // becomes two "=" tokens.
                int j = q.charAt(i + (c == '!' ? 1 : 0)) == '=' ? i + (c == '!' ? 2 : 1) : i + 1;
                tok.add(q.substring(i, j));
                i = j;
            } else {
                int j = i;
                while (j < q.length() && !Character.isWhitespace(q.charAt(j)) && "='\"!".indexOf(q.charAt(j)) < 0) j++;
                tok.add(q.substring(i, j));
                i = j;
            }
        }
        // Clauses are read four tokens at a time: left, operator, right and then an optional
        // joiner.
        for (int i = 0; i < tok.size(); i += 4) {
            // A clause with fewer than three tokens, such as one left by a trailing "and", fails
            // the match.
            if (i + 2 >= tok.size()) return false;
            String a = tok.get(i), op = tok.get(i + 1), b = tok.get(i + 2);
            boolean ok;
            if (op.equals("in") && b.equals("parents")) {
                ok = false;
                // The leading quote mark is cut from the left value, which is compared to each
                // parent id.
                for (Object p : (List<Object>) f.get("parents")) ok |= a.substring(1).equals(((Map<String, Object>) p).get("id"));
            } else {
                String value = b.startsWith("'") ? b.substring(1) : b;
                // trashed is always "false" because files are never trashed; any other field is
                // compared as text, and a field the file lacks reads "null".
                String actual = a.equals("trashed") ? "false" : String.valueOf(f.get(a));
                // "=" wants equality and any other operator inequality: for "trashed != true",
                // "false" differs from "true", so the clause holds.
                ok = op.equals("=") == actual.equals(value);
            }
            if (!ok) return false;
            // Only "and", in any case, may join clauses; "or" or any other word makes the whole
            // query fail.
            if (i + 3 < tok.size() && !tok.get(i + 3).equalsIgnoreCase("and")) return false;
        }
        return true;
    }

    // ---- Google geocoding API (GoogleGeocoder)

    static final Object[][] PLACES = {
        {"Boston, MA, USA", 42.3601, -71.0589},
        {"Denver, CO, USA", 39.7392, -104.9903},
        {"Austin, TX, USA", 30.2672, -97.7431},
        {"Seattle, WA, USA", 47.6062, -122.3321},
        {"Miami, FL, USA", 25.7617, -80.1918},
        {"Toronto, ON, Canada", 43.6532, -79.3832},
        {"Honolulu, HI, USA", 21.3069, -157.8583},
    };

    /** A place answers when every word of the address is one of the words of its name. */
    static void geocode(Req r) throws IOException {
        // Only GET /maps/api/geocode/json is answered; a missing key still gets HTTP 200 with
        // status REQUEST_DENIED.
        if (!r.is("GET", "maps", "api", "geocode", "json")) {
            send(r, 404, "text/plain", "not found");
            return;
        }
        if (r.q.getOrDefault("key", "").isEmpty()) {
            json(r, 200, Map.of("error_message", "The provided API key is invalid.", "results", List.of(), "status", "REQUEST_DENIED"));
            return;
        }
        // "Boston, MA" splits into boston and ma, both among boston, ma and usa, so Boston
        // answers; an empty address or one starting with a comma gives an empty first word and no
        // results.
        List<String> words = Arrays.asList(r.q.getOrDefault("address", "").toLowerCase().split("[\\s,]+"));
        List<Object> results = new ArrayList<>();
        for (Object[] p : PLACES) {
            List<String> name = Arrays.asList(((String) p[0]).toLowerCase().split("[\\s,]+"));
            if (!words.get(0).isEmpty() && name.containsAll(words))
                results.add(Map.of("formatted_address", p[0], "geometry", Map.of("location", Map.of("lat", p[1], "lng", p[2]))));
        }
        json(r, 200, Map.of("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
    }

    // ---- Flickr photo search and image hosts (FlickrFragment)

    /** id, secret, server, farm, title, tags; the image is MEDIA_DIR/flickr/{id}.png. */
    static final String[][] PHOTOS = {
        {"52810000101", "3f9a1c0b7e", "65535", "5", "Golden Reedlark singing", "calamalauda aurea reedlark marsh"},
        {"52810000102", "b24e8d61a0", "65535", "8", "Golden Reedlark on a cattail", "calamalauda aurea reedlark"},
        {"52810000103", "0c7d5e93f2", "65535", "5", "Dusky Reedlark", "calamalauda fusca reedlark"},
        {"52810000104", "91e6a2b4c8", "65535", "8", "Ember Finch at the forest edge", "pyrrhospiza ignea finch"},
        {"52810000105", "5da0f73e19", "65535", "5", "Ashy Emberfinch", "pyrrhospiza cinerea finch"},
        {"52810000106", "e8b31c7f42", "65535", "8", "Piperel on the beach", "aegialophonus litoralis shorebird"},
    };

    /** A photo answers when every word of the text is found in its title or tags. */
    static void flickr(Req r) throws IOException {
        // The route needs the trailing slash, which leaves an empty last segment.
        if (!r.is("GET", "services", "rest", "")) {
            send(r, 404, "text/plain", "not found");
            return;
        }
        String method = r.q.getOrDefault("method", "");
        Map<String, Object> out;
        // The key check comes before the method check, so a request lacking both gets code 100.
        if (r.q.getOrDefault("api_key", "").isEmpty()) {
            out = Map.of("stat", "fail", "code", 100, "message", "Invalid API Key (Key not found)");
        } else if (!method.equals("flickr.photos.search")) {
            out = Map.of("stat", "fail", "code", 112, "message", "Method \"" + method + "\" not found");
        } else {
            // Words are matched as substrings of the title plus tags, so "reed aurea" finds the
            // two Golden Reedlark photos; empty text yields no results.
            String[] words = r.q.getOrDefault("text", "").toLowerCase().trim().split("\\s+");
            List<Object> found = new ArrayList<>();
            for (String[] p : PHOTOS) {
                String text = (p[4] + " " + p[5]).toLowerCase();
                boolean ok = !words[0].isEmpty();
                for (String w : words) ok &= text.contains(w);
                if (ok) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p[0]);
                    m.put("owner", "00000000@N00");
                    m.put("secret", p[1]);
                    m.put("server", p[2]);
                    m.put("farm", Integer.parseInt(p[3]));
                    m.put("title", p[4]);
                    m.put("ispublic", 1);
                    m.put("isfriend", 0);
                    m.put("isfamily", 0);
                    found.add(m);
                }
            }
            // pages is found count divided by per_page, rounded up: 3 hits at 2 per page give 2
            // pages and page 2 holds one photo; a page past the end is empty, while per_page 0 or
            // page 0 throws and answers 500.
            int perPage = Integer.parseInt(r.q.getOrDefault("per_page", "100"));
            int page = Integer.parseInt(r.q.getOrDefault("page", "1"));
            Map<String, Object> photos = new LinkedHashMap<>();
            photos.put("page", page);
            photos.put("pages", (found.size() + perPage - 1) / perPage);
            photos.put("perpage", perPage);
            photos.put("total", String.valueOf(found.size()));
            photos.put("photo", found.subList(Math.min(found.size(), (page - 1) * perPage), Math.min(found.size(), page * perPage)));
            out = Map.of("photos", photos, "stat", "ok");
        }
        String body = toJson(out);
        // The body is wrapped as jsonFlickrApi(...) unless nojsoncallback=1.
        send(r, 200, "application/json", "1".equals(r.q.get("nojsoncallback")) ? body : "jsonFlickrApi(" + body + ")");
    }

    /** https://farm{farm}.staticflickr.com/{server}/{id}_{secret}.jpg */
    static void flickrImage(Req r, String host) throws IOException {
        // The farm comes from the host and the server, id and secret from the path; the matching
        // PNG is sent under the .jpg name, typed image/png.
        for (String[] p : PHOTOS)
            if (host.equals("farm" + p[3] + ".staticflickr.com") && r.is("GET", p[2], p[0] + "_" + p[1] + ".jpg")) {
                file(r, "flickr", p[0] + ".png");
                return;
            }
        send(r, 404, "text/plain", "not found");
    }

    // ---- JSON: objects as Map, arrays as List, numbers as Double

    static Object parseJson(String s) {
        // The one-element array is a cursor shared by the recursive value calls.
        return value(s, new int[] {0});
    }

    /**
     * The parser is lenient: commas are skipped wherever they appear and anything between a key
     * and ':' is ignored; a non-string key throws ClassCastException, and cut-off input runs past
     * the end and throws StringIndexOutOfBoundsException.
     */
    static Object value(String s, int[] at) {
        while (Character.isWhitespace(s.charAt(at[0]))) at[0]++;
        char c = s.charAt(at[0]);
        if (c == '{' || c == '[') {
            boolean obj = c == '{';
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            at[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(at[0])) || s.charAt(at[0]) == ',') at[0]++;
                if (s.charAt(at[0]) == (obj ? '}' : ']')) {
                    at[0]++;
                    return obj ? m : l;
                }
                if (obj) {
                    String k = (String) value(s, at);
                    while (s.charAt(at[0]) != ':') at[0]++;
                    at[0]++;
                    m.put(k, value(s, at));
                } else {
                    l.add(value(s, at));
                }
            }
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            for (at[0]++; s.charAt(at[0]) != '"'; at[0]++) {
                char ch = s.charAt(at[0]);
                if (ch == '\\') {
                    ch = s.charAt(++at[0]);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16);
                        at[0] += 4;
                    } else {
                        // Escapes other than n, t, r, b and f give the character itself, as with
                        // \" and \\.
                        ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
                    }
                }
                sb.append(ch);
            }
            at[0]++;
            return sb.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) at[0]++;
        String word = s.substring(start, at[0]);
        // Every number becomes a Double, and any other bare word throws NumberFormatException.
        return word.equals("null") ? null : word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE : Double.valueOf(word);
    }

    static String toJson(Object o) {
        if (o == null) return "null";
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                // byte[] values (Drive content) are left out of every JSON object.
                if (e.getValue() instanceof byte[]) continue;
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) o) sb.append(sb.length() > 1 ? "," : "").append(toJson(e));
            return sb.append(']').toString();
        }
        // Whole-valued doubles print without ".0", so a parsed version 3.0 goes back out as 3 and
        // 1.5 stays 1.5.
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder sb = new StringBuilder("\"");
        for (char c : o.toString().toCharArray())
            sb.append(c == '"' ? "\\\"" : c == '\\' ? "\\\\" : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return sb.append('"').toString();
    }
}
