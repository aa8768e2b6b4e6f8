/*
 * A stand-in for the shop server's data and rules (written for this app): users, SMS codes, the catalog, ads, the
 * region tree, and per user the cart, addresses and orders. Built from /shop-seed.json; each answer is computed from
 * this state. Not thread safe on its own: ShopServer calls it under one lock.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Shop {

    // 订单状态
    static final int UNPAID = 0;
    static final int AWAITING_RECEIPT = 1;
    static final int AWAITING_SHIPPING = 2;
    static final int FINISHED = 3;
    static final int CANCELLED = -1; // 取消的订单不再出现在任何列表中

    /** Shipping rule: 10.00 when the goods come to less than 99.00, free from 99.00 on. */
    static final BigDecimal FREE_SHIPPING_FROM = new BigDecimal("99.00");
    static final BigDecimal SHIPPING_FEE = new BigDecimal("10.00");

    static final String GOODS_PAGE = "http://shop.example/mobile/goods.php?id=";

    // ---- records; field names are the seed file's keys ----
    static class Category {
        String key; // dalei0, dalei1, dalei2
        String cat_id;
        String cat_name;
        List<SubCategory> child;
    }

    static class SubCategory {
        String cat_id;
        String cat_name;
        String cat_image; // relative to http://shop.example/weixin/
    }

    static class Goods {
        String goods_id;
        String cat_id;
        String goods_name;
        String goods_img;
        String market_price;
        String shop_price; // a plain number here; the lists and details add the "￥"
        String click_count;
        String add_time;
        int stock;
        boolean on_sale;
        boolean is_top;
        boolean is_hot;
        String address;
        List<String> pictures;
        String desc;
    }

    static class Ad {
        String goods_id;
        String picture;
    }

    static class User {
        String user_id;
        String account; // phone number, or the nickname of a third-party account
        String password; // plain; null for third-party accounts
        String uid; // third-party id, null for phone accounts
    }

    static class Address {
        String address_id;
        String user_id;
        String recipient;
        String phoneNumber;
        String zone;
        String addressDetail;
        String defaults; // "1" or "0"
    }

    static class CartRow {
        String rec_id;
        String user_id;
        String goods_id;
        int goods_number;
    }

    static class SeedOrder {
        String user_id;
        int status;
        String add_time;
        String address_id;
        String pay_name;
        String out_date;
        String shipping_name;
        List<CartRow> goods;
    }

    static class Seed {
        List<Category> categories;
        List<Goods> goods;
        Map<String, List<Ad>> ads;
        JsonArray regions;
        List<User> users;
        List<Address> addresses;
        List<CartRow> cart;
        List<SeedOrder> orders;
    }

    static class Item {
        Goods goods;
        int number;
    }

    static class Order {
        int order_id;
        String order_sn;
        String user_id;
        int status;
        String consignee;
        String phone;
        String address;
        String pay_name;
        String out_date;
        String shipping_name;
        BigDecimal goodsAmount;
        BigDecimal shippingFee;
        List<Item> items;
    }

    private final Seed seed;
    private final List<User> users;
    private final List<Address> addresses;
    private final List<CartRow> cart;
    private final List<Order> orders = new ArrayList<Order>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Random random = new Random();
    private int nextUserId;
    private int nextAddressId;
    private int nextRecId = 1;
    private int nextOrderId = 1;

    private Shop(Seed seed) {
        this.seed = seed;
        this.users = seed.users;
        this.addresses = seed.addresses;
        this.cart = seed.cart;
        nextUserId = 1;
        for (User u : users) {
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.user_id) + 1);
        }
        nextAddressId = 1;
        for (Address a : addresses) {
            nextAddressId = Math.max(nextAddressId, Integer.parseInt(a.address_id) + 1);
        }
        for (CartRow row : cart) {
            row.rec_id = "" + nextRecId++;
        }
        for (SeedOrder so : seed.orders) {
            List<Item> items = new ArrayList<Item>();
            for (CartRow g : so.goods) {
                Item item = new Item();
                item.goods = goods(g.goods_id);
                item.number = g.goods_number;
                items.add(item);
            }
            Order o = newOrder(so.user_id, address(so.user_id, so.address_id), items, so.pay_name, so.out_date,
                    so.shipping_name, parseTime(so.add_time));
            o.status = so.status;
        }
    }

    static Shop fromSeed() throws IOException {
        InputStream in = Shop.class.getResourceAsStream("/shop-seed.json");
        if (in == null) {
            throw new IOException("/shop-seed.json is not on the class path");
        }
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        try {
            return new Shop(new Gson().fromJson(reader, Seed.class));
        } finally {
            reader.close();
        }
    }

    String lastSmsCode(String account) {
        return smsCodes.get(account);
    }

    // ================= users =================

    /** login.php: UserNo + UserPwd (Base64 of the password), or a third-party uid. */
    String login(Map<String, String> p) {
        User user = null;
        String uid = p.get("uid");
        if (!empty(uid)) {
            user = userByUid(uid);
        } else {
            User u = userByAccount(p.get("UserNo"));
            String pwd = decodeBase64(p.get("UserPwd"));
            if (u != null && u.password != null && u.password.equals(pwd)) {
                user = u;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("Result", user != null ? "1" : "0");
        o.addProperty("UserID", user != null ? user.user_id : "");
        o.addProperty("UserNo", user != null ? user.account : "");
        return o.toString();
    }

    /** new_regesit.php: check_user_exist, check_verify_code (send / ajax_check_code), add_user, edite_user_pwd. */
    String register(Map<String, String> p) {
        String act = p.get("act");
        String account = p.get("account");
        String uid = p.get("uid");
        if ("check_user_exist".equals(act)) {
            boolean exists = !empty(uid) ? userByUid(uid) != null : userByAccount(account) != null;
            return code(exists ? "0" : "1", exists ? "用户已存在" : "用户不存在");
        }
        if ("check_verify_code".equals(act)) {
            if ("ajax_check_code".equals(p.get("type"))) {
                String sent = smsCodes.get(account);
                boolean match = sent != null && sent.equals(p.get("code"));
                return code(match ? 1 : 0, match ? "验证码正确" : "验证码错误");
            }
            if (empty(account)) {
                return "手机号不能为空";
            }
            String sms = String.format("%04d", random.nextInt(10000));
            smsCodes.put(account, sms);
            System.out.println("SMS code for " + account + ": " + sms);
            return "验证码已发送";
        }
        if ("add_user".equals(act)) {
            User user = new User();
            if (!empty(uid)) {
                if (userByUid(uid) != null) {
                    return code(0, "该账号已注册");
                }
                user.uid = uid;
            } else {
                String pwd = p.get("pwd");
                if (empty(account) || empty(pwd)) {
                    return code(0, "账号或密码为空");
                }
                if (userByAccount(account) != null) {
                    return code(0, "该用户已存在");
                }
                user.password = pwd;
            }
            user.user_id = "" + nextUserId++;
            user.account = account;
            users.add(user);
            return code(1, "注册成功");
        }
        if ("edite_user_pwd".equals(act)) {
            User user = userByAccount(account);
            String pwd = p.get("pwd");
            if (user == null || empty(pwd)) {
                return code(0, "修改失败");
            }
            user.password = pwd;
            return code(1, "修改成功");
        }
        return code(0, "未知操作");
    }

    // ================= catalog =================

    /** getAdList.php ("banner") and get_indexAd.php?name=index_app1 / index_app2. */
    String ads(String name) {
        JsonArray list = new JsonArray();
        List<Ad> ads = name == null ? null : seed.ads.get(name);
        if (ads != null) {
            for (Ad ad : ads) {
                JsonObject o = new JsonObject();
                o.addProperty("adIcon", ad.picture);
                o.addProperty("adUrl", GOODS_PAGE + ad.goods_id);
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o.toString();
    }

    /** getProductList.php: IsTop=1, IsHot=1, cat_id, search (part of the name); given filters all apply. */
    String productList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (Goods g : seed.goods) {
            if ("1".equals(p.get("IsTop")) && !g.is_top) {
                continue;
            }
            if ("1".equals(p.get("IsHot")) && !g.is_hot) {
                continue;
            }
            if (p.containsKey("cat_id") && !g.cat_id.equals(p.get("cat_id"))) {
                continue;
            }
            if (p.containsKey("search") && !g.goods_name.contains(p.get("search").trim())) {
                continue;
            }
            JsonObject o = listedGoods(g);
            o.addProperty("click_count", g.click_count);
            o.addProperty("add_time", g.add_time);
            list.add(o);
        }
        return list.toString();
    }

    /** getProductClass.php: {"list":{"dalei0":{cat_id, cat_name, child:[{cat_id, cat_name, cat_image}]}, ...}}. */
    String productClass() {
        Gson gson = new Gson();
        JsonObject list = new JsonObject();
        for (Category c : seed.categories) {
            JsonObject o = new JsonObject();
            o.addProperty("cat_id", c.cat_id);
            o.addProperty("cat_name", c.cat_name);
            o.add("child", gson.toJsonTree(c.child));
            list.add(c.key, o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o.toString();
    }

    /** The fields that a goods list and a goods page share; the shop price with its "￥". */
    private static JsonObject listedGoods(Goods g) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", g.goods_id);
        o.addProperty("goods_name", g.goods_name);
        o.addProperty("goods_img", g.goods_img);
        o.addProperty("market_price", g.market_price);
        o.addProperty("shop_price", "￥" + g.shop_price);
        return o;
    }

    /** getOneProduct.php act=onepro&goods=id; an unknown goods answers null. */
    String oneProduct(Map<String, String> p) {
        Goods g = goods(p.get("goods"));
        if (g == null || !"onepro".equals(p.get("act"))) {
            return "null";
        }
        JsonObject o = listedGoods(g);
        o.addProperty("address", g.address);
        JsonArray imgs = new JsonArray();
        for (String url : g.pictures) {
            JsonObject img = new JsonObject();
            img.addProperty("img_url", url);
            imgs.add(img);
        }
        o.add("proimg", imgs);
        return o.toString();
    }

    /** mobile/goods.php?id=: the description page, or null for an unknown goods. */
    String goodsPage(String id) {
        Goods g = goods(id);
        if (g == null) {
            return null;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(escape(g.goods_name)).append("</title></head><body>")
                .append("<h3>").append(escape(g.goods_name)).append("</h3>")
                .append("<p>").append(escape(g.desc)).append("</p>")
                .append("<p>产地：").append(escape(g.address)).append("</p>");
        for (String url : g.pictures) {
            html.append("<img style=\"width:100%\" src=\"").append(escape(url)).append("\">");
        }
        html.append("</body></html>");
        return html.toString();
    }

    /** region.php: {"list":[{"name", "city":[{"name", "district":[{"name", "zipcode"}]}]}]}. */
    String regions() {
        JsonObject o = new JsonObject();
        o.add("list", seed.regions);
        return o.toString();
    }

    // ================= cart =================

    /** getCat_goods.php: act=num {"num":n}, act=delete&rec_id {"code":1|0}, otherwise (get) {"list":[rows]}. */
    String cart(Map<String, String> p) {
        User user = userById(p.get("user_id"));
        String act = p.get("act");
        if ("num".equals(act)) {
            int num = 0; // the number of goods, all rows added up
            if (user != null) {
                for (CartRow row : cart) {
                    if (row.user_id.equals(user.user_id)) {
                        num += row.goods_number;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("num", num);
            return o.toString();
        }
        if ("delete".equals(act)) {
            boolean removed = false;
            if (user != null) {
                for (Iterator<CartRow> it = cart.iterator(); it.hasNext(); ) {
                    CartRow row = it.next();
                    if (row.user_id.equals(user.user_id) && row.rec_id.equals(p.get("rec_id"))) {
                        it.remove();
                        removed = true;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", removed ? 1 : 0);
            return o.toString();
        }
        JsonArray list = new JsonArray();
        if (user != null) {
            for (CartRow row : cart) {
                if (row.user_id.equals(user.user_id)) {
                    Goods g = goods(row.goods_id);
                    JsonObject o = new JsonObject();
                    o.addProperty("rec_id", row.rec_id);
                    o.addProperty("goods_id", g.goods_id);
                    o.addProperty("goods_name", g.goods_name);
                    o.addProperty("goods_img", g.goods_img);
                    o.addProperty("goods_number", "" + row.goods_number);
                    o.addProperty("shop_price", g.shop_price);
                    list.add(o);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o.toString();
    }

    /** join_cart.php user_id, goods_id, num: code 0 no such goods, 1 added, 2 off the shelf, 3 not enough stock, 4 failed. */
    String joinCart(Map<String, String> p) {
        User user = userById(p.get("user_id"));
        int num = parseInt(p.get("num"));
        String result;
        Goods g = goods(p.get("goods_id"));
        if (user == null || num <= 0) {
            result = "4";
        } else if (g == null) {
            result = "0";
        } else if (!g.on_sale) {
            result = "2";
        } else {
            CartRow row = null;
            for (CartRow r : cart) {
                if (r.user_id.equals(user.user_id) && r.goods_id.equals(g.goods_id)) {
                    row = r;
                }
            }
            int inCart = row == null ? 0 : row.goods_number;
            if (inCart + num > g.stock) {
                result = "3";
            } else {
                if (row == null) {
                    row = new CartRow();
                    row.rec_id = "" + nextRecId++;
                    row.user_id = user.user_id;
                    row.goods_id = g.goods_id;
                    cart.add(row);
                }
                row.goods_number += num;
                result = "1";
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", result);
        return o.toString();
    }

    // ================= addresses =================

    /** address.php user_id: no act lists; act=edit adds (no address_id) or updates; act=delete&address_id removes. */
    String address(Map<String, String> p) {
        User user = userById(p.get("user_id"));
        String act = p.get("act");
        if (empty(act)) {
            JsonArray list = new JsonArray();
            if (user != null) {
                for (Address a : addresses) {
                    if (a.user_id.equals(user.user_id)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("address_id", a.address_id);
                        o.addProperty("recipient", a.recipient);
                        o.addProperty("phoneNumber", a.phoneNumber);
                        o.addProperty("zone", a.zone);
                        o.addProperty("addressDetail", a.addressDetail);
                        o.addProperty("defaults", a.defaults);
                        list.add(o);
                    }
                }
            }
            return list.toString();
        }
        if (user == null) {
            return code(0, "用户不存在");
        }
        if ("edit".equals(act)) {
            Address a;
            if (empty(p.get("address_id"))) {
                a = new Address();
                a.address_id = "" + nextAddressId++;
                a.user_id = user.user_id;
                addresses.add(a);
            } else {
                a = address(user.user_id, p.get("address_id"));
                if (a == null) {
                    return code(0, "地址不存在");
                }
            }
            a.recipient = orEmpty(p.get("recipient"));
            a.phoneNumber = orEmpty(p.get("phoneNumber"));
            a.zone = orEmpty(p.get("zone"));
            a.addressDetail = orEmpty(p.get("addressDetail"));
            a.defaults = "1".equals(p.get("defaults")) ? "1" : "0";
            if ("1".equals(a.defaults)) {
                for (Address other : addresses) {
                    if (other != a && other.user_id.equals(user.user_id)) {
                        other.defaults = "0";
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 1);
            o.addProperty("res", "保存成功");
            o.addProperty("address_id", a.address_id);
            return o.toString();
        }
        if ("delete".equals(act)) {
            Address a = address(user.user_id, p.get("address_id"));
            if (a == null) {
                return code(0, "地址不存在");
            }
            addresses.remove(a);
            return code(1, "删除成功");
        }
        return code(0, "未知操作");
    }

    // ================= orders =================

    /** order_creat.php act=get_ship_fee, goods_id={"List":[{goods_id, goods_number, ...}]}: {"shipping_fee":"10.00"}. */
    String orderCreate(Map<String, String> p) {
        if (!"get_ship_fee".equals(p.get("act"))) {
            return code(0, "未知操作");
        }
        List<Item> items = parseGoods(p.get("goods_id"));
        JsonObject o = new JsonObject();
        o.addProperty("shipping_fee", money(shippingFee(goodsAmount(items == null ? new ArrayList<Item>() : items))));
        return o.toString();
    }

    /** order_insert_into.php act=sumbit_order: a new unpaid order; its goods leave the cart. */
    String submitOrder(Map<String, String> p) {
        if (!"sumbit_order".equals(p.get("act"))) {
            return code("0", "未知操作");
        }
        User user = userById(p.get("user_id"));
        if (user == null) {
            return code("0", "用户不存在");
        }
        Address a = address(user.user_id, p.get("address_id"));
        if (a == null) {
            return code("0", "请选择收货地址");
        }
        List<Item> items = parseGoods(p.get("goods_id"));
        if (items == null || items.isEmpty()) {
            return code("0", "商品有误");
        }
        Order o = newOrder(user.user_id, a, items, orDefault(p.get("pay_name"), "支付宝支付"),
                orDefault(p.get("out_date"), "一周均可配送"), orDefault(p.get("shipping_name"), "示例店铺"), new Date());
        for (Iterator<CartRow> it = cart.iterator(); it.hasNext(); ) {
            CartRow row = it.next();
            if (!row.user_id.equals(user.user_id)) {
                continue;
            }
            for (Item item : items) {
                if (item.goods.goods_id.equals(row.goods_id)) {
                    it.remove();
                    break;
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", "1");
        r.addProperty("res", "订单提交成功");
        r.addProperty("order_sn", o.order_sn);
        r.addProperty("out_date", o.out_date);
        r.addProperty("order_amount", money(o.goodsAmount.add(o.shippingFee)));
        r.addProperty("pay_name", o.pay_name);
        r.addProperty("uni_order_sn", "U" + o.order_sn);
        return r.toString();
    }

    /** order_info.php user_id, status (0 unpaid, 1 awaiting receipt, 2 awaiting shipping, 3 finished): newest first. */
    String orderList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        User user = userById(p.get("user_id"));
        int status = parseInt(p.get("status"));
        if (user == null) {
            return list.toString();
        }
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.user_id.equals(user.user_id) || o.status != status || status == CANCELLED) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("order_id", "" + o.order_id);
            j.addProperty("order_sn", o.order_sn);
            j.addProperty("status", "" + o.status);
            j.addProperty("status_text", statusText(o.status));
            j.addProperty("totalPrive", money(o.goodsAmount.add(o.shippingFee)));
            int quality = 0;
            JsonArray items = new JsonArray();
            for (Item item : o.items) {
                JsonObject it = new JsonObject();
                it.addProperty("goods_id", item.goods.goods_id);
                it.addProperty("photo", item.goods.goods_img);
                it.addProperty("name", item.goods.goods_name);
                it.addProperty("price", "￥" + item.goods.shop_price);
                it.addProperty("quality", "" + item.number);
                items.add(it);
                quality += item.number;
            }
            j.addProperty("totalQuality", "" + quality);
            j.addProperty("freight", money(o.shippingFee));
            j.add("item", items);
            list.add(j);
        }
        return list.toString();
    }

    /** order_info_one.php act=order_info&order_id: {"info":{address, consignee, phone, shipping_name, pay_name}}. */
    String orderInfo(Map<String, String> p) {
        Order o = "order_info".equals(p.get("act")) ? order(p.get("user_id"), p.get("order_id"), null) : null;
        JsonObject r = new JsonObject();
        if (o == null) {
            r.add("info", JsonNull.INSTANCE);
        } else {
            JsonObject info = new JsonObject();
            info.addProperty("order_id", "" + o.order_id);
            info.addProperty("order_sn", o.order_sn);
            info.addProperty("address", o.address);
            info.addProperty("consignee", o.consignee);
            info.addProperty("phone", o.phone);
            info.addProperty("shipping_name", o.shipping_name);
            info.addProperty("pay_name", o.pay_name);
            r.add("info", info);
        }
        return r.toString();
    }

    /** goods_condition.php order_sn: act=abolish cancels an unpaid order, act=finish finishes one awaiting receipt. */
    String orderCondition(Map<String, String> p) {
        Order o = order(p.get("user_id"), null, p.get("order_sn"));
        String act = p.get("act");
        if (o != null && "abolish".equals(act) && o.status == UNPAID) {
            o.status = CANCELLED;
            return code(1, "订单已取消");
        }
        if (o != null && "finish".equals(act) && o.status == AWAITING_RECEIPT) {
            o.status = FINISHED;
            return code(1, "已确认收货");
        }
        return code(0, o == null ? "订单不存在" : "订单状态不允许此操作");
    }

    private Order newOrder(String userId, Address a, List<Item> items, String payName, String outDate,
                           String shippingName, Date time) {
        Order o = new Order();
        o.order_id = nextOrderId++;
        o.order_sn = new SimpleDateFormat("yyyyMMddHHmmss").format(time) + String.format("%04d", o.order_id);
        o.user_id = userId;
        o.status = UNPAID;
        o.consignee = a.recipient;
        o.phone = a.phoneNumber;
        o.address = a.zone + " " + a.addressDetail;
        o.pay_name = payName;
        o.out_date = outDate;
        o.shipping_name = shippingName;
        o.items = items;
        o.goodsAmount = goodsAmount(items);
        o.shippingFee = shippingFee(o.goodsAmount);
        orders.add(o);
        return o;
    }

    /** The posted {"List":[{goods_id, goods_number, ...}]}, priced from the catalog; null if any entry is wrong. */
    private List<Item> parseGoods(String json) {
        List<Item> items = new ArrayList<Item>();
        try {
            JsonArray list = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("List");
            for (JsonElement e : list) {
                JsonObject entry = e.getAsJsonObject();
                Item item = new Item();
                item.goods = goods(entry.get("goods_id").getAsString());
                item.number = parseInt(entry.get("goods_number").getAsString());
                if (item.goods == null || item.number <= 0) {
                    return null;
                }
                items.add(item);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return items;
    }

    private static BigDecimal goodsAmount(List<Item> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Item item : items) {
            sum = sum.add(new BigDecimal(item.goods.shop_price).multiply(new BigDecimal(item.number)));
        }
        return sum;
    }

    // 运费规则：商品金额不满 99.00 收 10.00，满 99.00 免运费
    private static BigDecimal shippingFee(BigDecimal goodsAmount) {
        return goodsAmount.compareTo(FREE_SHIPPING_FROM) < 0 ? SHIPPING_FEE : BigDecimal.ZERO;
    }

    private static String statusText(int status) {
        switch (status) {
            case UNPAID:
                return "待付款";
            case AWAITING_RECEIPT:
                return "待收货";
            case AWAITING_SHIPPING:
                return "待发货";
            case FINISHED:
                return "已完成";
            default:
                return "已取消";
        }
    }

    // ================= look-ups and helpers =================

    private Goods goods(String id) {
        for (Goods g : seed.goods) {
            if (g.goods_id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    private User userById(String id) {
        for (User u : users) {
            if (u.user_id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** Phone accounts only; third-party accounts are found by uid. */
    private User userByAccount(String account) {
        for (User u : users) {
            if (u.uid == null && u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    private User userByUid(String uid) {
        for (User u : users) {
            if (uid.equals(u.uid)) {
                return u;
            }
        }
        return null;
    }

    private Address address(String userId, String addressId) {
        for (Address a : addresses) {
            if (a.user_id.equals(userId) && a.address_id.equals(addressId)) {
                return a;
            }
        }
        return null;
    }

    /** By order_id or order_sn; when a user_id is given the order must be that user's. */
    private Order order(String userId, String orderId, String orderSn) {
        for (Order o : orders) {
            if ((orderId != null && orderId.equals("" + o.order_id)) || (orderSn != null && orderSn.equals(o.order_sn))) {
                if (empty(userId) || userId.equals(o.user_id)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static String code(int code, String res) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("res", res);
        return o.toString();
    }

    private static String code(String code, String res) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("res", res);
        return o.toString();
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Base64 as the app sends it; a '+' may arrive decoded as a space. */
    private static String decodeBase64(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(s.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Date parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad add_time in the seed: " + s);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String orDefault(String s, String fallback) {
        return empty(s) || "null".equals(s) ? fallback : s;
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
