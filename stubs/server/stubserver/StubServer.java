// Stand-in for the app's backend server (it cannot be had here): in memory, on this machine.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Data.Badge;
import stubserver.Data.Brocode;
import stubserver.Data.User;
import stubserver.Data.Vote;

/**
 * The app's backend, in memory, on the loopback interface. Every answer is {status, message, next,
 * data}; lists hold PAGE items from ?offset= and next is the following offset, or -1 on the last
 * page. The asking device is the "uuid" header. Writes (everything but GET and signing in, POST
 * devices) need a device that has signed in, else 401.
 */
public class StubServer {

    static final int PAGE = 10;
    static final long DAY = 24L * 60 * 60 * 1000;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;

    private final Map<String, User> usersByUuid = new LinkedHashMap<>();
    private final Map<Integer, User> usersById = new LinkedHashMap<>();
    private final Map<Integer, Brocode> brocodes = new LinkedHashMap<>();
    /** Every vote in the order cast; one per device and bro code. */
    private final List<Vote> votes = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextUserId = 1;
    private int nextBrocodeId = 1;
    private int nextImageId = 1;

    /** An HTTP error status with its message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Port 0 takes a free port. With seed, loads stubs/server/seed.json (or -Dstubserver.seed). */
    public static StubServer start(int port, boolean seed) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http);
        if (seed)
            stub.loadSeed(new File(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** java stubserver.StubServer [port], default 8080, with the seed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port, true);
        System.out.println("Stub server on http://127.0.0.1:" + stub.port() + "/");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            if (method.equals("GET") && p[0].equals("images") && p.length == 3) {
                byte[] img = images.get(p[2]);
                if (img == null)
                    throw new Fail(404, "No such image");
                String type = URLConnection.guessContentTypeFromName(p[2]);
                send(ex, 200, img, type == null ? "application/octet-stream" : type);
                return;
            }
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
            String uuid = ex.getRequestHeaders().getFirst("uuid");
            byte[] body = readAll(ex.getRequestBody());
            Object[] answer = route(method, p, offset, uuid, body, ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject json = new JsonObject();
            json.addProperty("status", "success");
            json.addProperty("message", "OK");
            json.addProperty("next", (Integer) answer[1]);
            json.add("data", gson.toJsonTree(answer[0]));
            send(ex, 200, gson.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Fail f) {
            error(ex, f.code, f.getMessage());
        } catch (RuntimeException e) {
            error(ex, 400, "Bad request: " + e);
        } finally {
            ex.close();
        }
    }

    private void error(HttpExchange ex, int code, String message) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty("message", message);
        json.addProperty("next", -1);
        json.add("data", null);
        send(ex, code, gson.toJson(json).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Answers {data, next}; next is -1 for single objects. */
    private Object[] route(String method, String[] p, int offset, String uuid, byte[] body, String contentType) {
        String path = method + " " + p[0] + (p.length > 1 ? "/" + (p[1].matches("\\d+") ? "#" : p[1]) : "")
                + (p.length > 2 ? "/" + p[2] : "");
        int id = p.length > 1 && p[1].matches("\\d+") ? Integer.parseInt(p[1]) : 0;
        switch (path) {
            case "POST devices":
                return one(signIn(gson.fromJson(new String(body, StandardCharsets.UTF_8), Data.Device.class), uuid));
            case "GET brocodes":
                return page(sorted(new ArrayList<>(brocodes.values()), newestFirst()), offset, uuid);
            case "GET brocodes/hall_of_fame": {
                List<Brocode> all = new ArrayList<>(brocodes.values());
                all.sort(Comparator.comparingInt((Brocode b) -> -points(b.id)).thenComparing(newestFirst()));
                return page(all, offset, uuid);
            }
            case "GET brocodes/recent_upvotes_count":
                return one(recentUpvotes(uuid));
            case "GET brocodes/#":
                return one(out(brocode(id), uuid));
            case "POST brocodes":
                return one(out(post(me(uuid), gson.fromJson(new String(body, StandardCharsets.UTF_8), Brocode.class)), uuid));
            case "DELETE brocodes/#":
                return one(delete(me(uuid), brocode(id)));
            case "POST brocodes/#/upvote":
                return one(out(vote(me(uuid), brocode(id), true), uuid));
            case "POST brocodes/#/downvote":
                return one(out(vote(me(uuid), brocode(id), false), uuid));
            case "POST brocodes/#/report":
                brocode(id).reports.add(me(uuid).uuid);
                return one(null);
            case "GET users/#":
                return one(out(user(id), true));
            case "GET users/#/brocodes": {
                User u = user(id);
                List<Brocode> list = new ArrayList<>();
                for (Brocode b : brocodes.values())
                    if (b.user_id == u.id) list.add(b);
                return page(sorted(list, newestFirst()), offset, uuid);
            }
            case "GET users/#/upvotes":
                return page(votedBy(user(id), true), offset, uuid);
            case "GET users/#/downvotes":
                return page(votedBy(user(id), false), offset, uuid);
            case "GET users/#/followers":
                return userPage(followers(user(id)), offset);
            case "GET users/#/following": {
                List<User> list = new ArrayList<>();
                for (int f : user(id).following) list.add(usersById.get(f));
                return userPage(list, offset);
            }
            case "POST users/#/follow":
                return one(follow(me(uuid), user(id)));
            case "PUT users/#/username":
                return one(out(setUsername(own(uuid, id), form(new String(body, StandardCharsets.UTF_8)).get("username")), true));
            case "POST users/#/profile":
                return one(out(profile(own(uuid, id), Multipart.parse(body, contentType)), true));
            default:
                throw new Fail(404, "No such call: " + method + " " + String.join("/", p));
        }
    }

    private static Object[] one(Object data) {
        return new Object[]{data, -1};
    }

    private Object[] page(List<Brocode> all, int offset, String uuid) {
        List<Brocode> list = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE); i++)
            list.add(out(all.get(i), uuid));
        return new Object[]{list, offset + PAGE < all.size() ? offset + PAGE : -1};
    }

    private Object[] userPage(List<User> all, int offset) {
        List<User> list = new ArrayList<>();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE); i++)
            list.add(out(all.get(i), true));
        return new Object[]{list, offset + PAGE < all.size() ? offset + PAGE : -1};
    }

    private static Comparator<Brocode> newestFirst() {
        return Comparator.comparingLong((Brocode b) -> -b.created).thenComparingInt(b -> -b.id);
    }

    private static List<Brocode> sorted(List<Brocode> list, Comparator<Brocode> order) {
        list.sort(order);
        return list;
    }

    // ---- lookups ----

    private Brocode brocode(int id) {
        Brocode b = brocodes.get(id);
        if (b == null)
            throw new Fail(404, "No such Bro Code");
        return b;
    }

    private User user(int id) {
        User u = usersById.get(id);
        if (u == null)
            throw new Fail(404, "No such user");
        return u;
    }

    /** The asking device's user; 401 when the device has not signed in. */
    private User me(String uuid) {
        User u = uuid == null ? null : usersByUuid.get(uuid);
        if (u == null)
            throw new Fail(401, "Sign this device in first");
        return u;
    }

    /** User id when it is the asking device's own, else 404 / 403. */
    private User own(String uuid, int id) {
        User me = me(uuid);
        if (user(id) != me)
            throw new Fail(403, "Not your profile");
        return me;
    }

    private Vote voteOf(int brocodeId, String uuid) {
        for (Vote v : votes)
            if (v.brocode_id == brocodeId && v.uuid.equals(uuid)) return v;
        return null;
    }

    private int points(int brocodeId) {
        int points = 0;
        for (Vote v : votes)
            if (v.brocode_id == brocodeId) points += v.up ? 1 : -1;
        return points;
    }

    private List<User> followers(User u) {
        List<User> list = new ArrayList<>();
        for (User other : usersById.values())
            if (other.following.contains(u.id)) list.add(other);
        return list;
    }

    // ---- answers ----

    /** The bro code with its author, points and the asking device's own vote. */
    private Brocode out(Brocode b, String uuid) {
        Brocode o = b.copy();
        User author = usersById.get(b.user_id);
        o.username = author.username;
        o.user_uuid = author.uuid;
        o.points = points(b.id);
        Vote mine = uuid == null ? null : voteOf(b.id, uuid);
        o.upvoted = mine != null && mine.up ? mine : null;
        o.downvoted = mine != null && !mine.up ? mine : null;
        return o;
    }

    /** The user with counts and badges; with followers, also the followers (without theirs). */
    private User out(User u, boolean withFollowers) {
        User o = u.copy();
        for (Brocode b : brocodes.values())
            if (b.user_id == u.id) o.posts_count++;
        for (Vote v : votes) {
            if (v.uuid.equals(u.uuid)) {
                if (v.up) o.upvotes_count++; else o.downvotes_count++;
            }
            if (brocodes.get(v.brocode_id).user_id == u.id) {
                if (v.up) o.upvotes_received_count++; else o.downvotes_received_count++;
            }
        }
        List<User> followers = followers(u);
        o.followers_count = followers.size();
        o.following_count = u.following.size();
        if (withFollowers)
            for (User f : followers) o.followers.add(out(f, false));
        if (o.posts_count >= 1)
            o.badges.add(new Badge("First Bro Code", "Posted a first Bro Code.", "A place in the feed."));
        if (o.posts_count >= 10)
            o.badges.add(new Badge("Bro Author", "Posted 10 Bro Codes.", ""));
        if (o.upvotes_received_count >= 1)
            o.badges.add(new Badge("First Brophy", "Got a first upvote on a Bro Code.", "Respect from the bros."));
        if (o.upvotes_received_count >= 100)
            o.badges.add(new Badge("Bro Hero", "Got 100 upvotes on Bro Codes.", "Eternal bro glory."));
        if (o.followers_count >= 10)
            o.badges.add(new Badge("Bro Leader", "Has 10 followers.", ""));
        return o;
    }

    // ---- rules ----

    /** Creates the device's user (empty username) or answers the existing one; is_pro follows the device. */
    private User signIn(Data.Device device, String uuid) {
        String key = device != null && device.uuid != null && !device.uuid.isEmpty() ? device.uuid : uuid;
        if (key == null || key.isEmpty())
            throw new Fail(400, "Device uuid is empty");
        User u = usersByUuid.get(key);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.uuid = key;
            usersByUuid.put(key, u);
            usersById.put(u.id, u);
        }
        u.is_pro = device != null && device.is_pro;
        return out(u, true);
    }

    private Brocode post(User me, Brocode in) {
        if (in == null || blank(in.title) || blank(in.description))
            throw new Fail(400, "Title and description are needed");
        return add(me, in.title.trim(), in.description.trim(), System.currentTimeMillis());
    }

    private Brocode add(User author, String title, String description, long time) {
        Brocode b = new Brocode();
        b.id = nextBrocodeId++;
        b.user_id = author.id;
        b.title = title;
        b.description = description;
        b.status = "active";
        b.created = time;
        b.last_updated = time;
        brocodes.put(b.id, b);
        return b;
    }

    private Object delete(User me, Brocode b) {
        if (b.user_id != me.id)
            throw new Fail(403, "Not your Bro Code");
        brocodes.remove(b.id);
        votes.removeIf(v -> v.brocode_id == b.id);
        return null;
    }

    /** Toggles as Brocode.upvote / downvote do: the same vote again removes it, the other one is replaced. */
    private Brocode vote(User me, Brocode b, boolean up) {
        Vote old = voteOf(b.id, me.uuid);
        votes.remove(old);
        if (old == null || old.up != up)
            votes.add(new Vote(b.id, me.uuid, up, System.currentTimeMillis()));
        return b;
    }

    /** Bro codes the user's device voted that way on, latest vote first. */
    private List<Brocode> votedBy(User u, boolean up) {
        List<Brocode> list = new ArrayList<>();
        for (int i = votes.size() - 1; i >= 0; i--) {
            Vote v = votes.get(i);
            if (v.uuid.equals(u.uuid) && v.up == up) list.add(brocodes.get(v.brocode_id));
        }
        return list;
    }

    private int recentUpvotes(String uuid) {
        User me = uuid == null ? null : usersByUuid.get(uuid);
        int count = 0;
        long since = System.currentTimeMillis() - DAY;
        for (Vote v : votes)
            if (me != null && v.up && v.created >= since && brocodes.get(v.brocode_id).user_id == me.id) count++;
        return count;
    }

    private Object follow(User me, User other) {
        if (me == other)
            throw new Fail(400, "You can't follow yourself");
        if (!me.following.remove(other.id))
            me.following.add(other.id);
        return null;
    }

    private User setUsername(User me, String username) {
        if (blank(username))
            throw new Fail(400, "Username is empty");
        for (User u : usersById.values())
            if (u != me && username.trim().equalsIgnoreCase(u.username))
                throw new Fail(409, "Username is already in use");
        me.username = username.trim();
        return me;
    }

    /** Part "user_data" (the User as JSON) and optional part "image" (a file). */
    private User profile(User me, Map<String, Multipart.Part> parts) {
        Multipart.Part data = parts.get("user_data");
        if (data == null)
            throw new Fail(400, "user_data is missing");
        User in = gson.fromJson(new String(data.content, StandardCharsets.UTF_8), User.class);
        setUsername(me, in.username);
        me.name = in.name;
        me.bio = in.bio;
        me.email = in.email;
        me.website = in.website;
        me.instagram = in.instagram;
        me.snapchat = in.snapchat;
        Multipart.Part image = parts.get("image");
        if (image != null) {
            String file = image.filename == null ? "" : image.filename;
            String name = me.id + "-" + nextImageId++ + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
            images.put(name, image.content);
            me.profile_pic = "http://127.0.0.1:" + port() + "/images/original/" + name;
        }
        return me;
    }

    private void loadSeed(File file) throws IOException {
        Data.Seed seed;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Data.Seed.class);
        }
        for (User in : seed.users) {
            User u = new User();
            u.id = nextUserId++;
            u.uuid = in.uuid;
            u.username = in.username;
            u.bio = in.bio;
            usersByUuid.put(u.uuid, u);
            usersById.put(u.id, u);
        }
        long now = System.currentTimeMillis();
        for (Data.SeedBrocode s : seed.brocodes) {
            long time = now - s.hours_ago * 60L * 60 * 1000;
            Brocode b = add(usersByUuid.get(s.user_uuid), s.title, s.description, time);
            b.is_featured = s.is_featured;
            b.is_classic = s.is_classic;
            b.featured_url = s.featured_url;
            for (String voter : s.upvoted_by) votes.add(new Vote(b.id, voter, true, time));
            for (String voter : s.downvoted_by) votes.add(new Vote(b.id, voter, false, time));
        }
    }

    // ---- helpers ----

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2, URL-decoded. */
    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty())
            return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0)
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
