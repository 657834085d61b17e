// Stand-in for the app's server: JDK HTTP server, data from stubs/server/data, state in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class AppServer {
    private static final int PAGE = 6;
    private static final Charset U8 = StandardCharsets.UTF_8, L1 = StandardCharsets.ISO_8859_1;
    private final File dir;
    private final HttpServer http;
    private final Map<String, Object> site, questions, menus, articles;
    private final Random random = new Random();
    private final Map<String, Map<String, Object>> players = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String[]> feedback = new ArrayList<>();
    private long lastId;

    private AppServer(int port, File dir) throws IOException {
        this.dir = dir;
        site = (Map<String, Object>) read("site.json");
        questions = (Map<String, Object>) read("questions.json");
        menus = (Map<String, Object>) read("menus.json");
        articles = (Map<String, Object>) read("articles.json");
        for (Object o : (List<Object>) read("players.json")) {
            Map<String, Object> p = (Map<String, Object>) o;
            players.put((String) p.get("account"), p);
            lastId = Math.max(lastId, (Long) p.get("id"));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with the data in dataDir. */
    public static AppServer start(int port, File dataDir) throws IOException {
        return new AppServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to phone for type ("1" register, "3" reset), or null. */
    public synchronized String lastCode(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /** Feedback so far, each {account, type, content}. */
    public synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, new File("stubs/server/data"));
        System.out.println("AppServer on 127.0.0.1:" + s.port());
    }

    private Object read(String name) throws IOException {
        return new Json(Files.readString(new File(dir, name).toPath())).value();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(uri.getRawQuery(), p);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type.startsWith("multipart/form-data")) {
                multipart(new String(body, L1), type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), p, files);
            } else {
                form(new String(body, U8), p);
            }
            String path = uri.getPath();
            if (path.startsWith("/index.php")) {
                path = p.containsKey("s") ? p.get("s") : path.substring(10);
            }
            String r = path.toLowerCase();
            if (r.startsWith("/home/guide/article_info/id/")) {
                Map<String, Object> a = (Map<String, Object>) articles.get(path.substring(28));
                String html = a == null ? "<p>文章不存在</p>" : "<h3>" + a.get("title") + "</h3>" + a.get("body");
                send(ex, a == null ? 404 : 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + html + "</body></html>").getBytes(U8));
                return;
            }
            Object out;
            try {
                out = route(r, p, files);
            } catch (Fail f) {
                out = envelope(1, f.getMessage(), null);
            }
            byte[] file = r.startsWith("/uploads/") ? uploads.get(path.substring(9)) : null;
            File pub = new File(dir, "public" + path);
            if (out != null) {
                StringBuilder b = new StringBuilder();
                write(b, out);
                send(ex, 200, "application/json; charset=utf-8", b.toString().getBytes(U8));
            } else if (file != null || pub.isFile()) {
                send(ex, 200, r.endsWith(".png") ? "image/png" : r.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream",
                        file != null ? file : Files.readAllBytes(pub.toPath()));
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes(U8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(U8));
        }
    }

    /** The envelope for a JSON call, or null when r names none. */
    private Map<String, Object> route(String r, Map<String, String> p, Map<String, byte[]> files) {
        String phone = p.get("phone"), type = p.get("type");
        Map<String, Object> pl;
        switch (r) {
            case "/home/loginreg/send_auth_code": {
                if (phone == null || !phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
                if (!"1".equals(type) && !"3".equals(type)) throw new Fail("验证码类型错误");
                if ("1".equals(type) && players.containsKey(phone)) throw new Fail("该手机号已注册");
                if ("3".equals(type) && !players.containsKey(phone)) throw new Fail("该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone + "|" + type, code);
                verified.remove(phone + "|" + type);
                System.out.println("SMS to " + phone + ": " + code);
                return ok("验证码已发送", new LinkedHashMap<>());
            }
            case "/home/loginreg/check_verify_code": {
                String code = codes.get(phone + "|" + type);
                if (code == null || !code.equals(p.get("verify_code"))) throw new Fail("验证码错误");
                verified.add(phone + "|" + type);
                return ok("验证成功", new LinkedHashMap<>());
            }
            case "/home/loginreg/register":
                if (players.containsKey(phone)) throw new Fail("该手机号已注册");
                if (!verified.remove(phone + "|1")) throw new Fail("请先验证手机号");
                pl = new LinkedHashMap<>();
                pl.put("id", ++lastId);
                pl.put("account", phone);
                pl.put("password", p.get("password"));
                pl.put("nickname", phone);
                pl.put("header_img", "");
                players.put(phone, pl);
                return ok("注册成功", player(pl));
            case "/home/loginreg/login": {
                pl = players.get(p.get("account"));
                if (pl == null) throw new Fail("账号不存在");
                if (!pl.get("password").equals(p.get("password"))) throw new Fail("密码错误");
                String rand = UUID.randomUUID().toString().replace("-", "");
                tokens.put(rand, (String) pl.get("account"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("rand", rand);
                d.put("player", player(pl));
                return ok("登录成功", d);
            }
            case "/home/loginreg/edit_password":
                pl = players.get(phone);
                if (pl == null || !verified.remove(phone + "|3")) throw new Fail("请先验证手机号");
                pl.put("password", p.get("password"));
                return ok("密码修改成功", new LinkedHashMap<>());
            case "/home/logout/index":
                if (tokens.remove(p.get("rand")) == null) throw new Fail("请先登录");
                return ok("已退出登录", new LinkedHashMap<>());
            case "/home/playerinfo/edit_nickname":
                pl = me(p);
                pl.put("nickname", p.get("nickname"));
                return ok("昵称修改成功", player(pl));
            case "/home/uploadimg/index": {
                pl = me(p);
                byte[] img = files.get("header_img");
                if (img == null) throw new Fail("请选择图片");
                String fn = p.get("header_img"), name = "h" + pl.get("id") + "_" + (uploads.size() + 1)
                        + (fn.lastIndexOf('.') > 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg");
                uploads.put(name, img);
                pl.put("header_img", "/uploads/" + name);
                return ok("上传成功", Map.of("img_url", "/uploads/" + name));
            }
            case "/home/public/send_gbook":
                feedback.add(new String[]{(String) me(p).get("account"), type, p.get("content")});
                return ok("提交成功", new LinkedHashMap<>());
            case "/home/public/get_myself_information":
                return ok("获取成功", Map.of("player", player(me(p))));
            case "/exam/index/version":
                return ok("获取成功", Map.of("version", site.get("version")));
            case "/home/notloginpublic/slide_list":
                return ok("获取成功", ((Map<String, Object>) site.get("slides")).getOrDefault(type, new ArrayList<>()));
            case "/home/notloginpublic/best_coach_list":
            case "/home/notloginpublic/hot_coach_list": {
                String key = r.contains("best") ? "star_level" : "coach_order_num";
                List<Map<String, Object>> l = new ArrayList<>((List<Map<String, Object>>) site.get("coaches"));
                l.sort(Comparator.comparing(c -> -(Long) c.get(key)));
                int from = Math.min(l.size(), (Math.max(1, Integer.parseInt(p.getOrDefault("p", "1"))) - 1) * PAGE);
                return ok("获取成功", Map.of("list", l.subList(from, Math.min(l.size(), from + PAGE))));
            }
            case "/home/applystudentdriver/product_list":
                me(p);
                return ok("获取成功", site.get("products"));
            case "/home/applystudentdriver/product_info":
                me(p);
                for (Object o : (List<Object>) site.get("products")) {
                    if (String.valueOf(((Map<String, Object>) o).get("id")).equals(p.get("id"))) return ok("获取成功", o);
                }
                throw new Fail("商品不存在");
            case "/home/guide/article_class":
                return ok("获取成功", site.get("article_class"));
            case "/exam/jkpage/index":
                return ok("获取成功", menus);
            case "/exam/question/questionlist":
                return ok("获取成功", questionList());
            default:
                return null;
        }
    }

    /** Chapters with their questions numbered in file order; subject 1 in listone, 4 in listtow. */
    private Map<String, Object> questionList() {
        List<Object> one = new ArrayList<>(), two = new ArrayList<>(), chapters = new ArrayList<>();
        long id = 0;
        for (Object o : (List<Object>) questions.get("zhangjie")) {
            Map<String, Object> c = (Map<String, Object>) o, z = new LinkedHashMap<>();
            z.put("id", c.get("id"));
            z.put("type", c.get("type"));
            z.put("desc", c.get("desc"));
            chapters.add(z);
            for (Object qo : (List<Object>) c.get("list")) {
                Map<String, Object> s = (Map<String, Object>) qo, q = new LinkedHashMap<>();
                q.put("id", ++id);
                q.put("title", s.get("title"));
                q.put("answer", s.get("answer"));
                q.put("analyse", s.getOrDefault("analyse", ""));
                q.put("img", s.getOrDefault("img", ""));
                q.put("video", "");
                q.put("zhangjie", c.get("id"));
                q.put("type", c.get("type"));
                q.put("tixing", s.get("tixing"));
                List<Object> texts = (List<Object>) s.getOrDefault("option", List.of("正确", "错误")), opts = new ArrayList<>();
                for (int i = 0; i < texts.size(); i++) opts.add(Map.of("option", (char) ('A' + i) + "、" + texts.get(i)));
                q.put("option", opts);
                ((Long) c.get("type") == 1 ? one : two).add(q);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("listone", one);
        d.put("listtow", two);
        d.put("zhangjie", chapters);
        return d;
    }

    private Map<String, Object> me(Map<String, String> p) {
        String account = tokens.get(p.get("rand"));
        if (account == null) throw new Fail("请先登录");
        return players.get(account);
    }

    private static Map<String, Object> player(Map<String, Object> pl) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "account", "nickname", "header_img"}) m.put(k, pl.get(k));
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return envelope(0, msg, data);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> status = new LinkedHashMap<>(), m = new LinkedHashMap<>();
        status.put("code", code);
        status.put("msg", msg);
        m.put("status", status);
        m.put("data", data);
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), U8), URLDecoder.decode(kv.substring(e + 1), U8));
        }
    }

    /** body is the raw bytes read as ISO-8859-1; file parts go to files, their file name to p. */
    private static void multipart(String body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(part.substring(0, h).getBytes(L1), U8), val = part.substring(h + 4, part.length() - 2);
            String name = attr(head, "name"), fn = attr(head, "filename");
            if (name == null) continue;
            if (fn != null) files.put(name, val.getBytes(L1));
            p.put(name, fn != null ? fn : new String(val.getBytes(L1), U8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void write(StringBuilder b, Object o) {
        if (o instanceof Map || o instanceof List) {
            boolean map = o instanceof Map;
            b.append(map ? '{' : '[');
            int n = 0;
            for (Object e : map ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
                if (n++ > 0) b.append(',');
                if (map) {
                    write(b, String.valueOf(((Map.Entry<?, ?>) e).getKey()));
                    b.append(':');
                    e = ((Map.Entry<?, ?>) e).getValue();
                }
                write(b, e);
            }
            b.append(map ? '}' : ']');
        } else if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else {
            b.append(o);
        }
    }

    /** Minimal JSON reader: objects to LinkedHashMap, arrays to ArrayList, integers to Long. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        private char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                boolean map = c == '{';
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                i++;
                while (next() != (map ? '}' : ']')) {
                    if (map) {
                        String k = (String) value();
                        next();
                        i++;
                        m.put(k, value());
                    } else {
                        l.add(value());
                    }
                    if (next() == ',') i++;
                }
                i++;
                return map ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; b.append(c)) {
                    if (c != '\\') continue;
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("btnfr".indexOf(c) >= 0) {
                        c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                    }
                }
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",]}".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) i++;
            String t = s.substring(start, i);
            return t.equals("null") ? null : t.equals("true") || t.equals("false") ? (Object) Boolean.valueOf(t)
                    : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
        }
    }

    private static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }
}
