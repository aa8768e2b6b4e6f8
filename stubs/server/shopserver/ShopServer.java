/*
 * A stand-in for the shop's HTTP server (written for this app): answers the app's newapi/*.php requests, the goods
 * description page and picture URLs from the state in Shop (fresh from /shop-seed.json on each start). It routes on
 * the request path alone, so the app reaches it through the JVM proxy setting whatever host its URLs name.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ShopServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService executor;
    private volatile Shop shop;
    private final Map<String, String> answers = Collections.synchronizedMap(new HashMap<String, String>());

    private ShopServer(HttpServer http, ExecutorService executor, Shop shop) {
        this.http = http;
        this.executor = executor;
        this.shop = shop;
    }

    /** 0 = any free port; binds the loopback address; fresh state from the seed each start. */
    public static ShopServer start(int port) throws IOException {
        Shop shop = Shop.fromSeed();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final ShopServer server = new ShopServer(http, executor, shop);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Back to the seed's state: each test starts from it. */
    public void reset() throws IOException {
        shop = Shop.fromSeed();
        answers.clear();
    }

    /** Until the next reset, a request for that path gets this body (null: a failing HTTP 500) and not the shop's. */
    public void answer(String path, String body) {
        answers.put(path, body);
    }

    /** The last SMS code sent to that number, or null. */
    public String lastSmsCode(String account) {
        synchronized (shop) {
            return shop.lastSmsCode(account);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ShopServer server = start(port);
        System.out.println("ShopServer port " + server.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path == null) {
                path = "";
            }
            Map<String, String> p = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), p);
            // a password is read from a POST body only, never from a URL
            p.remove("UserPwd");
            p.remove("pwd");
            byte[] body = readAll(exchange.getRequestBody());
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod()) && body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if (answers.containsKey(path)) {
                String given = answers.get(path);
                send(exchange, given == null ? 500 : 200, JSON, String.valueOf(given).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
                send(exchange, 200, "image/png", placeholderPng(path));
                return;
            }
            String answer;
            String type = JSON;
            synchronized (shop) {
                if (path.equals("/newapi/login.php")) {
                    answer = shop.login(p);
                } else if (path.equals("/newapi/new_regesit.php")) {
                    answer = shop.register(p);
                    if (!answer.startsWith("{")) {
                        type = TEXT;
                    }
                } else if (path.equals("/newapi/getAdList.php")) {
                    answer = shop.ads("banner");
                } else if (path.equals("/newapi/get_indexAd.php")) {
                    answer = shop.ads(p.get("name"));
                } else if (path.equals("/newapi/getProductList.php")) {
                    answer = shop.productList(p);
                } else if (path.equals("/newapi/getProductClass.php")) {
                    answer = shop.productClass();
                } else if (path.equals("/newapi/getOneProduct.php")) {
                    answer = shop.oneProduct(p);
                } else if (path.equals("/mobile/goods.php")) {
                    answer = shop.goodsPage(p.get("id"));
                    if (answer == null) {
                        send(exchange, 404, HTML, "<html><body>商品不存在</body></html>".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    type = HTML;
                } else if (path.equals("/newapi/getCat_goods.php")) {
                    answer = shop.cart(p);
                } else if (path.equals("/newapi/join_cart.php")) {
                    answer = shop.joinCart(p);
                } else if (path.equals("/newapi/address.php")) {
                    answer = shop.address(p);
                } else if (path.equals("/newapi/order_creat.php")) {
                    answer = shop.orderCreate(p);
                } else if (path.equals("/newapi/order_insert_into.php")) {
                    answer = shop.submitOrder(p);
                } else if (path.equals("/newapi/order_info.php")) {
                    answer = shop.orderList(p);
                } else if (path.equals("/newapi/order_info_one.php")) {
                    answer = shop.orderInfo(p);
                } else if (path.equals("/newapi/goods_condition.php")) {
                    answer = shop.orderCondition(p);
                } else if (path.equals("/newapi/region.php")) {
                    answer = shop.regions();
                } else {
                    send(exchange, 404, TEXT, ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 200, type, answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, TEXT, ("error: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Reads key=value&... (URL-encoded UTF-8) into the map; later values win, empty keys are skipped. */
    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!key.isEmpty()) {
                into.put(key, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** A 96x96 PNG of one colour, the colour picked from the picture's path. */
    static byte[] placeholderPng(String path) throws IOException {
        int[] palette = {0xE57373, 0x81C784, 0x64B5F6, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0xA1887F};
        int rgb = palette[(path.hashCode() & 0x7fffffff) % palette.length];
        int size = 96;
        byte[] raw = new byte[size * (1 + size * 3)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0}; // 8-bit RGB
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, data.length);
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
