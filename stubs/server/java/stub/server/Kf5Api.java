/*
 * Serves the customer-service endpoints that register puts into the shared api map. All of them
 * share one Kf5Api instance whose sessions, tickets and chats are held only in memory. Every
 * endpoint except login needs a user_token that login made, and session() rejects that token once
 * the app token it was made from changes or expires. Chat sends and ticket comments both go
 * through answer(), which scores seed article titles by shared two-character pieces. comment()
 * then sets the ticket's status from whether an answer was found, and every list endpoint goes
 * through page().
 */
package stub.server;

import static stub.server.StubServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.server.StubServer.Call;
import stub.server.StubServer.Endpoint;
import stub.server.StubServer.Fail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the KF5 customer-service server that the KF5 replacement (stubs/java/com/kf5) asks
 * at ?s=/Kf5/action: form posts without a sign, answered {code,message,data}. Login takes the app's
 * own token and gives a user_token that every later request carries; it lasts while that app token
 * does. The help center's categories and articles come from seed.json ("kf5"); search matches every
 * word of the query in an article's title or text. Chat messages and tickets belong to the user.
 * The support robot answers a chat message, and a ticket's comment, with the article whose title
 * the text's two-character pieces cover most (30% at least); a ticket it cannot answer waits for a
 * person. Ticket status: 0 new, 1 in progress, 2 awaiting the user, 3 solved (rated).
 */
final class Kf5Api {
    private static final String SUPPORT = "客服";

    private static final class Session {
        Store.User u;
        String appToken, mobile, nickname;
    }

    private static final class Ticket {
        int id, status, rating;
        String title, ratingContent = "";
        Session by;
        long created, updated;
        final List<Object[]> comments = new ArrayList<>(); // id, author, content, time
    }

    private final Store store;
    private final JsonObject seed;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final Map<Store.User, List<Object>> chats = new LinkedHashMap<>();

    private Kf5Api(Store store) {
        this.store = store;
        seed = store.seed.getAsJsonObject("kf5");
        int id = 0;
        for (JsonElement e : seed.getAsJsonArray("articles")) e.getAsJsonObject().addProperty("id", ++id);
    }

    static void register(Map<String, Endpoint> api, Store store) {
        Kf5Api k = new Kf5Api(store);
        api.put("Kf5/login", k::login);
        api.put("Kf5/categories", c -> {
            k.session(c);
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : k.seed.getAsJsonArray("categories")) {
                JsonObject o = e.getAsJsonObject();
                int parent = o.has("parent") ? o.get("parent").getAsInt() : 0;
                if (parent == c.i("category_id", 0)) rows.add(map("id", o.get("id").getAsInt(), "title", o.get("title").getAsString()));
            }
            return page(c, rows);
        });
        api.put("Kf5/articles", c -> k.articles(c, c.i("category_id", 0), null));
        api.put("Kf5/search", c -> {
            String query = c.s("query").toLowerCase();
            if (query.isEmpty()) throw new Fail(-1, "请输入搜索内容");
            return k.articles(c, c.i("category_id", 0), query.split("\\s+"));
        });
        api.put("Kf5/article", c -> {
            k.session(c);
            for (JsonElement e : k.seed.getAsJsonArray("articles")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsInt() == c.i("id")) {
                    return map("id", o.get("id").getAsInt(), "title", o.get("title").getAsString(),
                            "content", o.get("content").getAsString(), "created_at", k.seed.get("date").getAsString());
                }
            }
            throw new Fail(-1, "文档不存在");
        });
        api.put("Kf5/messages", c -> map("items", k.chat(k.session(c).u)));
        api.put("Kf5/send_message", c -> {
            Session s = k.session(c);
            String content = content(c);
            List<Object> chat = k.chat(s.u);
            chat.add(map("id", store.seq(), "role", "user", "content", content, "created_at", Store.time(store.now())));
            String answer = k.answer(content);
            if (answer == null) {
                List<String> titles = new ArrayList<>();
                for (JsonElement e : k.seed.getAsJsonArray("categories")) titles.add(e.getAsJsonObject().get("title").getAsString());
                answer = "您好，请简单描述您的问题，或在帮助中心查看：" + String.join("、", titles);
            }
            chat.add(map("id", store.seq(), "role", "agent", "content", answer, "created_at", Store.time(store.now())));
            return map();
        });
        api.put("Kf5/create_ticket", c -> {
            Ticket t = new Ticket();
            t.by = k.session(c);
            String content = content(c);
            t.id = store.seq();
            String first = content.split("\n")[0];
            t.title = first.length() > 20 ? first.substring(0, 20) + "…" : first;
            t.created = store.now();
            k.tickets.add(t);
            k.comment(t, t.by, content);
            c.message = "提交成功";
            return map("id", t.id);
        });
        api.put("Kf5/tickets", c -> {
            Session s = k.session(c);
            List<Ticket> own = new ArrayList<>();
            for (Ticket t : k.tickets) if (t.by.u == s.u) own.add(t);
            own.sort((a, b) -> a.updated != b.updated ? Long.compare(b.updated, a.updated) : b.id - a.id);
            List<Object> rows = new ArrayList<>();
            for (Ticket t : own) {
                rows.add(map("id", t.id, "title", t.title, "status", t.status, "last_comment_id", t.comments.get(t.comments.size() - 1)[0],
                        "updated_at", Store.time(t.updated)));
            }
            return page(c, rows);
        });
        api.put("Kf5/ticket", c -> {
            Ticket t = k.ticket(c);
            List<Object> comments = new ArrayList<>();
            for (Object[] m : t.comments) comments.add(map("id", m[0], "author", m[1], "content", m[2], "created_at", Store.time((Long) m[3])));
            return map("id", t.id, "title", t.title, "status", t.status, "rating", t.rating, "rating_content", t.ratingContent,
                    "comments", comments);
        });
        api.put("Kf5/reply", c -> {
            Ticket t = k.ticket(c);
            k.comment(t, k.session(c), content(c));
            return map();
        });
        api.put("Kf5/ticket_fields", c -> {
            Ticket t = k.ticket(c);
            String[] status = {"新建", "处理中", "待您回复", "已解决"};
            String[][] fields = {{"工单编号", "#" + t.id}, {"状态", status[t.status]}, {"提交人", t.by.nickname},
                    {"联系电话", t.by.mobile}, {"创建时间", Store.time(t.created)}, {"更新时间", Store.time(t.updated)}};
            List<Object> items = new ArrayList<>();
            for (String[] f : fields) items.add(map("name", f[0], "value", f[1]));
            return map("items", items);
        });
        api.put("Kf5/rating", c -> {
            Ticket t = k.ticket(c);
            int rating = c.i("rating", 0);
            if (rating < 1 || rating > 5) throw new Fail(-1, "请选择满意度");
            t.rating = rating;
            t.ratingContent = c.s("content");
            t.status = 3;
            t.updated = store.now();
            c.message = "评价成功";
            return map();
        });
    }

    /** The user_token's session; it ends with the app token it was made from. */
    private Session session(Call c) throws Fail {
        Session s = sessions.get(c.s("user_token"));
        if (s == null || !s.appToken.equals(s.u.token) || store.now() >= s.u.tokenExpires) {
            throw new Fail(-92002, "客服登录已失效，请重新进入");
        }
        return s;
    }

    private Object login(Call c) throws Fail {
        Store.User u = c.user();
        if (c.i("mid", 0) != u.uid) throw new Fail(-1, "用户信息不符");
        Session s = new Session();
        s.u = u;
        s.appToken = u.token;
        s.mobile = c.s("mobile").isEmpty() ? u.mobile : c.s("mobile");
        s.nickname = c.s("nickname").isEmpty() ? u.nickname : c.s("nickname");
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) token.append(Integer.toHexString(store.random.nextInt(16)));
        sessions.put(token.toString(), s);
        return map("user_token", token.toString());
    }

    private static String content(Call c) throws Fail {
        String content = c.s("content");
        if (content.isEmpty()) throw new Fail(-1, "内容不能为空");
        return content;
    }

    /** The articles of the category (0: all, for a search) whose title or text holds every word. */
    private Object articles(Call c, int category, String[] words) throws Fail {
        session(c);
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            if (category != 0 || words == null) {
                if (o.get("cate").getAsInt() != category) continue;
            }
            String text = (o.get("title").getAsString() + "\n" + o.get("content").getAsString()).toLowerCase();
            boolean all = true;
            for (int i = 0; words != null && i < words.length; i++) all &= text.contains(words[i]);
            if (all) rows.add(map("id", o.get("id").getAsInt(), "title", o.get("title").getAsString()));
        }
        return page(c, rows);
    }

    /** The page that page and per_page pick, with the next page to ask for, or -100 after the last. */
    private static Object page(Call c, List<?> rows) throws Fail {
        int page = Math.max(1, c.i("page", 1)), per = Math.max(1, c.i("per_page", 30));
        int from = Math.min(rows.size(), (page - 1) * per), to = Math.min(rows.size(), from + per);
        return map("next_page", to < rows.size() ? page + 1 : -100, "items", new ArrayList<>(rows.subList(from, to)));
    }

    private List<Object> chat(Store.User u) {
        return chats.computeIfAbsent(u, x -> new ArrayList<>());
    }

    private Ticket ticket(Call c) throws Fail {
        Session s = session(c);
        for (Ticket t : tickets) if (t.id == c.i("ticket_id", 0) && t.by.u == s.u) return t;
        throw new Fail(-1, "工单不存在");
    }

    /** The user's comment, and the robot's answer when it finds one (then the ticket awaits the user). */
    private void comment(Ticket t, Session by, String content) {
        long now = store.now();
        t.by = by;
        t.updated = now;
        t.comments.add(new Object[]{store.seq(), by.nickname, content, now});
        String answer = answer(content);
        if (answer != null) t.comments.add(new Object[]{store.seq(), SUPPORT, answer, now});
        t.status = answer != null ? 2 : t.comments.size() == 1 ? 0 : 1;
    }

    /** The robot's answer: the article whose title the text's two-character pieces cover most, at least 30%, or null. */
    private String answer(String text) {
        Set<String> asked = pieces(text);
        JsonObject best = null;
        double most = 0;
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            Set<String> title = pieces(e.getAsJsonObject().get("title").getAsString()), shared = new HashSet<>(title);
            shared.retainAll(asked);
            if (shared.size() >= 0.3 * title.size() && shared.size() / (double) title.size() > most) {
                most = shared.size() / (double) title.size();
                best = e.getAsJsonObject();
            }
        }
        return best == null ? null : "为您找到相关帮助《" + best.get("title").getAsString() + "》：" + best.get("content").getAsString();
    }

    private static Set<String> pieces(String text) {
        String s = text.toLowerCase().replaceAll("[\\p{P}\\s]", "");
        Set<String> set = new HashSet<>();
        for (int i = 0; i + 2 <= s.length(); i++) set.add(s.substring(i, i + 2));
        return set;
    }
}
