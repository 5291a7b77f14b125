// Stands in for the gas utility's HTTP service (the server behind CstGas.API_URL): its data and its rules.
// State lives in memory, seeded from stubs/service/gas-data.json. Every answer is built from that state.
package stubs.gasservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class GasStore {

    /** Life of a session key; -Dgasservice.keyMillis=... shortens it (e.g. to see a key expire). */
    static final long KEY_LIFE = Long.getLong("gasservice.keyMillis", 2 * 3600_000L);
    static final long CODE_LIFE = 10 * 60_000L;
    static final long DAY = 24 * 3600_000L;
    static final List<String> CARD_BIZ = Arrays.asList("COMM_ICCARD_BUY_GAS", "BLT_ICCARD_BUY_GAS", "BLT_METER_BUY_GAS");

    /** An answer with success <= 0 and errMsg, as BaseYgpResp reads it. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    // ---- the model; field names as in gas-data.json ----
    static class City { String cityCode, cityName, firstLetter; }
    static class Tier { double price, volumn; } // volumn: upper bound of the tier in the cycle, 0 = open
    static class Company {
        String companyCode, companyName, cityCode, icAndCompanyCode, roles, servicePhone, address, priceUpdateNum, priceStartTime;
        List<String> payMethods = new ArrayList<>();
        List<Tier> stairs = new ArrayList<>();
    }
    static class Meter { String meterNo, meterType, paymentType, iccardNo, iccardType, icCountType, rechargeMax; double accountBalance, reading; }
    static class GasUser {
        String userCode, userName, userAddr, companyCode, paymentType, userStatus;
        double accountBalance;
        List<Meter> meters = new ArrayList<>();
        double[] usage = new double[0]; // usage[k]: gas used in the month k+1 months back
        int billMonths, unpaidMonths;
    }
    static class AppUser {
        String id, mobile, password, nickName, avatarUrl, regChannel, uid, token;
        Map<String, String> bound = new LinkedHashMap<>(); // gas user code -> label (00 parent, 10 self, 20 tenant, 30 friend, 40 other)
        Set<Integer> read = new HashSet<>(), removed = new HashSet<>();
    }
    static class Bill { String billCode, userCode, meterNo, status, deadline; int year, month; double usage, totalFee, lastVolumn, currVolumn; }
    static class Order {
        String paymentOrderNo, tradeNo, appUserId, userCode, meterCode, iccardNo, billCode, paymentBizType, paymentMethod, paymentChannel,
                icCountType, gasDetails, transferStatus, transferTime, randomNo, content;
        double amount, gas;
        boolean paid;
        long createTime, paidTime;
        int daysAgo;
    }
    static class Notice { int notifyId, daysAgo; String notifyTitle, notifyContent, notifyType, companyCode, appUserId; long time; }
    static class Apply { String reqNo, appUserId, typeId, typeName, userNo, userName, reqTime, contact, contactMobile, addr, reqContent, status; long submitTime; int daysAgo; }
    static class Version { int versionCode; String versionName, msg, url, md5; boolean forceUpdate; }
    static class Seed { Version version; List<City> cities; List<Company> companies; List<GasUser> gasUsers; List<AppUser> appUsers; List<Order> orders; List<Notice> notices; List<Apply> applies, repairs; }
    static class Key { String key, owner; long expire; }
    static class Code { String code; long expire; }

    final Version version;
    final List<City> cities;
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, GasUser> gasUsers = new LinkedHashMap<>();
    final Map<String, AppUser> appUsers = new LinkedHashMap<>();
    final Map<String, Bill> bills = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Notice> notices;
    final Map<String, Apply> applies = new LinkedHashMap<>(), repairs = new LinkedHashMap<>();
    final List<Key> keys = new ArrayList<>();
    final Map<String, Code> codes = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<JsonElement> operLogs = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private int seq = 1000, nextUserId = 5000, nextNoticeId = 1;

    static GasStore load() throws IOException {
        String given = System.getProperty("gasservice.data");
        Path p = given != null ? Paths.get(given) : null;
        for (Path d = Paths.get("").toAbsolutePath(); p == null && d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/service/gas-data.json");
            if (Files.exists(f)) p = f;
        }
        if (p == null) throw new IOException("gas-data.json not found (set -Dgasservice.data=PATH)");
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return new GasStore(new Gson().fromJson(r, Seed.class));
        }
    }

    GasStore(Seed s) {
        long now = System.currentTimeMillis();
        version = s.version;
        cities = s.cities;
        for (Company c : s.companies) companies.put(c.companyCode, c);
        for (AppUser a : s.appUsers) {
            a.password = md5(a.password);
            appUsers.put(a.id, a);
        }
        for (GasUser g : s.gasUsers) gasUsers.put(g.userCode, g);
        for (GasUser g : s.gasUsers) makeBills(g);
        for (Order o : s.orders) {
            o.createTime = now - o.daysAgo * DAY;
            o.paymentOrderNo = newOrderNo(o.createTime);
            o.paymentChannel = "ANDROID";
            if (o.paid) {
                o.paidTime = o.createTime + 60_000;
                o.tradeNo = newTradeNo(o.paymentMethod, o.paidTime);
            }
            orders.put(o.paymentOrderNo, o);
        }
        notices = s.notices;
        for (Notice n : notices) {
            n.notifyId = nextNoticeId++;
            n.time = now - n.daysAgo * DAY;
        }
        for (List<Apply> seeded : List.of(s.applies, s.repairs))
            for (Apply a : seeded) { // earlier ones, submitted daysAgo for two days later
                a.submitTime = now - a.daysAgo * DAY;
                a.reqTime = time(a.submitTime + 2 * DAY).substring(0, 10) + " 00:00:00";
                (seeded == s.repairs ? repairs : applies).put(a.reqNo, a);
            }
    }

    /** Monthly bills of the last billMonths months, priced over the ladder; the newest unpaidMonths stay unpaid. */
    private void makeBills(GasUser g) {
        if (g.billMonths <= 0 || g.meters.isEmpty()) return;
        Company co = companies.get(g.companyCode);
        YearMonth cur = YearMonth.now();
        double reading = g.meters.get(0).reading;
        for (int k = 0; k < Math.min(g.billMonths, g.usage.length); k++) {
            YearMonth ym = cur.minusMonths(k + 1);
            Bill b = new Bill();
            b.userCode = g.userCode;
            b.meterNo = g.meters.get(0).meterNo;
            b.billCode = g.userCode + String.format("%04d%02d", ym.getYear(), ym.getMonthValue());
            b.year = ym.getYear();
            b.month = ym.getMonthValue();
            b.usage = g.usage[k];
            b.currVolumn = reading;
            b.lastVolumn = reading - b.usage;
            reading = b.lastVolumn;
            b.totalFee = byVolume(co.stairs, usedBefore(g, k), b.usage).amount;
            b.deadline = ym.plusMonths(1).atDay(20).toString();
            b.status = k < g.unpaidMonths ? "NOT_PAYMENT" : "PAID";
            bills.put(b.billCode, b);
            if (k >= g.unpaidMonths) { // a paid bill has its payment on record
                Order o = new Order();
                o.userCode = g.userCode;
                o.billCode = b.billCode;
                o.paymentBizType = "GAS_BILL_PAYMENT";
                o.paymentMethod = co.payMethods.isEmpty() ? "ALIPAY" : co.payMethods.get(0);
                o.paymentChannel = "ANDROID";
                o.amount = b.totalFee;
                o.paid = true;
                o.paidTime = Math.min(System.currentTimeMillis() - 3600_000,
                        ym.plusMonths(1).atDay(15).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                o.createTime = o.paidTime - 60_000;
                o.paymentOrderNo = newOrderNo(o.createTime);
                o.tradeNo = newTradeNo(o.paymentMethod, o.paidTime);
                orders.put(o.paymentOrderNo, o);
            }
        }
    }

    /** Gas used earlier in the same calendar year (the ladder cycle) before the month k+1 months back. */
    private static double usedBefore(GasUser g, int k) {
        YearMonth cur = YearMonth.now();
        int year = cur.minusMonths(k + 1).getYear();
        double sum = 0;
        for (int j = k + 1; j < g.usage.length && cur.minusMonths(j + 1).getYear() == year; j++) sum += g.usage[j];
        return sum;
    }

    /** Gas used in the current cycle (this calendar year), from the monthly usage. */
    static double accumulated(GasUser g) {
        return g.usage.length == 0 || YearMonth.now().getMonthValue() == 1 ? 0 : g.usage[0] + usedBefore(g, 0);
    }

    // ---- pricing over the ladder ----
    static final class Priced { final List<Map<String, Object>> details = new ArrayList<>(); double gas, amount; }

    static Priced byVolume(List<Tier> tiers, double used, double volume) {
        Priced p = new Priced();
        double lo = 0;
        for (int i = 0; i < tiers.size(); i++) {
            Tier t = tiers.get(i);
            double hi = t.volumn > 0 && i < tiers.size() - 1 ? t.volumn : Double.MAX_VALUE;
            double a = Math.max(used, lo), b = Math.min(used + volume, hi);
            if (b > a) {
                double amount = round2((b - a) * t.price);
                p.details.add(stair(i + 1, b - a, t.price, amount));
                p.amount += amount;
            }
            lo = hi;
        }
        p.gas = volume;
        p.amount = round2(p.amount);
        return p;
    }

    static Priced byAmount(List<Tier> tiers, double used, double money) {
        Priced p = new Priced();
        double lo = 0, left = money;
        for (int i = 0; i < tiers.size() && left > 0.004; i++) {
            Tier t = tiers.get(i);
            double hi = t.volumn > 0 && i < tiers.size() - 1 ? t.volumn : Double.MAX_VALUE;
            double a = Math.max(used, lo);
            lo = hi;
            if (hi <= a) continue;
            double cost = (hi - a) * t.price;
            double volume = left < cost ? floor2(left / t.price) : hi - a;
            double amount = left < cost ? left : round2(cost);
            p.details.add(stair(i + 1, volume, t.price, amount));
            p.gas += volume;
            left = round2(left - amount);
        }
        p.gas = round2(p.gas);
        p.amount = money;
        return p;
    }

    private static Map<String, Object> stair(int stair, double volume, double price, double amount) {
        return map("stair", String.valueOf(stair), "volumn", num(volume), "price", money(price), "amount", money(amount));
    }

    // ---- sessions, signs, SMS codes ----
    Key newKey(String owner) {
        Key k = new Key();
        k.key = hex(16);
        k.owner = owner;
        k.expire = System.currentTimeMillis() + KEY_LIFE;
        keys.add(k);
        return k;
    }

    /**
     * Checks the sign as BaseYgpReq/BaseSgpReq/SmsCodeReq build it: MD5 of the signed query values, the raw body and
     * the session key, upper-cased. The key is looked up among the keys issued to that user, or to nobody before login.
     * Returns the logged-in app user, or null for a request made before login.
     */
    AppUser checkSign(boolean authCode, Map<String, String> q, String rawBody) {
        String sign = q.get("sign"), userId = q.get("userId");
        if (blank(sign)) throw new Fail(0, "签名不能为空");
        AppUser u = null;
        if (given(userId)) {
            u = appUsers.get(userId);
            if (u == null || u.token == null || !u.token.equals(q.get("token"))) throw new Fail(-100, "登录已失效，请重新登录");
        }
        StringBuilder s = new StringBuilder();
        if (authCode) s.append("authCodeType").append(q.get("authCodeType"));
        if (!blank(q.get("mobile"))) s.append("mobile").append(q.get("mobile"));
        s.append("timestamp").append(q.get("timestamp")).append("token").append(q.get("token"))
                .append("userId").append(q.get("userId")).append("version").append(q.get("version")).append(rawBody);
        String owner = u == null ? null : u.id;
        boolean expired = false;
        for (Key k : keys) {
            if (Objects.equals(k.owner, owner) && md5(s + k.key).equalsIgnoreCase(sign)) {
                if (k.expire >= System.currentTimeMillis()) return u;
                expired = true;
            }
        }
        if (expired) throw new Fail(-101, "会话已过期，请重新登录");
        throw new Fail(0, "签名错误");
    }

    private void useCode(String mobile, String purpose, String code) {
        Code c = codes.get(mobile + "/" + purpose);
        if (c == null || blank(code) || !c.code.equals(code.trim())) throw new Fail(0, "验证码错误");
        codes.remove(mobile + "/" + purpose);
        if (c.expire < System.currentTimeMillis()) throw new Fail(0, "验证码已过期，请重新获取");
    }

    private AppUser byMobile(String mobile) {
        for (AppUser a : appUsers.values()) if (mobile != null && mobile.equals(a.mobile)) return a;
        return null;
    }

    private static void checkMobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号码");
    }

    // ---- endpoints: accounts and sessions ----
    Object sessionKey(GasService.Call c) {
        String userId = c.params.get("userId");
        AppUser u = null;
        if (given(userId)) {
            u = appUsers.get(userId);
            if (u == null || u.token == null || !u.token.equals(c.params.get("token"))) throw new Fail(-100, "登录已失效，请重新登录");
        }
        Key k = newKey(u == null ? null : u.id);
        return map("success", 1, "sessionKey", k.key, "sessionKeyExpireTime", String.valueOf(k.expire));
    }

    Object login(GasService.Call c) {
        String mobile = c.text("mobile"), password = c.text("password");
        if (blank(mobile) || blank(password)) throw new Fail(0, "请输入手机号和密码");
        AppUser u = byMobile(mobile);
        if (u == null) throw new Fail(0, "该手机号未注册");
        if (!password.equalsIgnoreCase(u.password)) throw new Fail(0, "密码错误");
        return loggedIn(u);
    }

    Object loginOther(GasService.Call c) {
        String uid = c.text("uid"), channel = c.text("regChannel");
        if (blank(uid) || blank(channel)) throw new Fail(0, "第三方登录信息不完整");
        AppUser u = null;
        for (AppUser a : appUsers.values()) if (uid.equals(a.uid) && channel.equals(a.regChannel)) u = a;
        if (u == null) {
            u = new AppUser();
            u.id = String.valueOf(nextUserId++);
            u.uid = uid;
            u.regChannel = channel;
            appUsers.put(u.id, u);
        }
        if (!blank(c.text("nickName"))) u.nickName = c.text("nickName");
        if (!blank(c.text("avatarUrl"))) u.avatarUrl = c.text("avatarUrl");
        return loggedIn(u);
    }

    /** A new token per login, and a session key of its own. */
    private Object loggedIn(AppUser u) {
        u.token = hex(16);
        Key k = newKey(u.id);
        return map("success", 1, "data", map("id", u.id, "token", u.token, "sessionKey", k.key, "sessionExpireTime", String.valueOf(k.expire),
                "mobile", u.mobile, "nickName", u.nickName, "avatarUrl", u.avatarUrl, "regChannel", u.regChannel));
    }

    Object authCode(GasService.Call c) {
        String type = c.text("authCodeType") != null ? c.text("authCodeType") : c.params.get("authCodeType");
        String mobile = c.text("mobile");
        String purpose = "0".equals(type) ? "REGISTER" : "1".equals(type) ? "FORGET_PASSWORD" : "2".equals(type) ? "MODIFY_PASSWORD" : null;
        if (purpose == null) throw new Fail(0, "验证码类型错误");
        checkMobile(mobile);
        AppUser u = byMobile(mobile);
        if (purpose.equals("REGISTER") && u != null) throw new Fail(0, "该手机号已注册");
        if (!purpose.equals("REGISTER") && u == null) throw new Fail(0, "该手机号未注册");
        if (purpose.equals("MODIFY_PASSWORD") && c.user == null) throw new Fail(-3, "请先登录");
        if (purpose.equals("MODIFY_PASSWORD") && c.user != u) throw new Fail(0, "手机号与登录账号不一致");
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.expire = System.currentTimeMillis() + CODE_LIFE;
        codes.put(mobile + "/" + purpose, code);
        // The code is printed to the console instead of being sent by text message, so a test
        // reads it from the service's output before calling register, forgetPassword or
        // modifyPassword with it.
        System.out.println("SMS code for " + mobile + " (" + purpose + "): " + code.code);
        return ok();
    }

    Object register(GasService.Call c) {
        String mobile = c.text("mobile"), password = c.text("password");
        checkMobile(mobile);
        if (byMobile(mobile) != null) throw new Fail(0, "该手机号已注册");
        if (blank(password)) throw new Fail(0, "请输入密码");
        useCode(mobile, "REGISTER", c.text("authCode"));
        AppUser u = new AppUser();
        u.id = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.password = password.toLowerCase(Locale.ROOT);
        u.nickName = mobile.substring(0, 3) + "****" + mobile.substring(7);
        u.regChannel = blank(c.text("regChannel")) ? "PHONE" : c.text("regChannel");
        appUsers.put(u.id, u);
        return ok();
    }

    Object forgetPassword(GasService.Call c) {
        String mobile = c.text("mobile"), password = c.text("password");
        checkMobile(mobile);
        AppUser u = byMobile(mobile);
        if (u == null) throw new Fail(0, "该手机号未注册");
        if (blank(password)) throw new Fail(0, "请输入密码");
        useCode(mobile, "FORGET_PASSWORD", c.text("authCode"));
        u.password = password.toLowerCase(Locale.ROOT);
        return ok();
    }

    Object modifyPassword(GasService.Call c) {
        if (!Objects.equals(c.text("mobile"), c.user.mobile)) throw new Fail(0, "手机号与登录账号不一致");
        if (blank(c.text("password"))) throw new Fail(0, "请输入密码");
        useCode(c.user.mobile, "MODIFY_PASSWORD", c.text("authCode"));
        c.user.password = c.text("password").toLowerCase(Locale.ROOT);
        return ok();
    }

    // ---- gas users and bindings ----
    private GasUser gasUser(String userCode) {
        GasUser g = userCode == null ? null : gasUsers.get(userCode.trim());
        if (g == null) throw new Fail(0, "用户编号不存在");
        return g;
    }

    private GasUser bound(AppUser u, String userCode) {
        GasUser g = gasUser(userCode);
        if (!u.bound.containsKey(g.userCode)) throw new Fail(0, "您尚未绑定该用户");
        return g;
    }

    private Meter meterByCard(String iccardNo) {
        for (GasUser g : gasUsers.values())
            for (Meter m : g.meters) if (iccardNo != null && iccardNo.equals(m.iccardNo)) return m;
        throw new Fail(0, "未找到该卡对应的用户");
    }

    private GasUser ownerOf(Meter m) {
        for (GasUser g : gasUsers.values()) if (g.meters.contains(m)) return g;
        throw new IllegalStateException();
    }

    private double unpaid(GasUser g) {
        double sum = 0;
        for (Bill b : bills.values()) if (b.userCode.equals(g.userCode) && !"PAID".equals(b.status)) sum += b.totalFee;
        return round2(sum);
    }

    private List<Object> meterList(GasUser g) {
        List<Object> list = new ArrayList<>();
        for (Meter m : g.meters)
            list.add(map("meterNo", m.meterNo, "paymentType", m.paymentType, "paymentTypeStr", paymentTypeStr(m.paymentType),
                    "accountBalance", money(m.accountBalance), "accumulatedVolumn", num(accumulated(g)), "meterType", m.meterType,
                    "iccardNo", m.iccardNo, "iccardType", m.iccardType, "icCountType", m.icCountType, "rechargeMax", m.rechargeMax));
        return list;
    }

    /** Account as the bound list carries it. */
    private Map<String, Object> account(GasUser g, String label) {
        return map("userCode", g.userCode, "userName", g.userName, "userAddr", g.userAddr, "userLabel", label, "paymentType", g.paymentType,
                "userStatus", g.userStatus, "accountBalance", money(g.accountBalance), "accumulatedVolumn", num(accumulated(g)),
                "unPayMoney", money(unpaid(g)), "meterInfoList", meterList(g));
    }

    /** ClientUserInfoVO. */
    private Map<String, Object> userInfo(GasUser g, String label) {
        return map("accountBalance", money(g.accountBalance), "userCode", g.userCode, "userName", g.userName, "userAddr", g.userAddr,
                "paymentType", g.paymentType, "paymentTypeStr", paymentTypeStr(g.paymentType), "userStatus", g.userStatus,
                "unPayMoney", money(unpaid(g)), "accumulatedVolumn", num(accumulated(g)), "companyCode", g.companyCode, "userLabel", label,
                "meterList", meterList(g), "icCode", g.meters.isEmpty() ? null : g.meters.get(0).iccardNo);
    }

    Object boundAccounts(GasService.Call c) {
        String company = c.text("companyCode");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : c.user.bound.entrySet()) {
            GasUser g = gasUsers.get(e.getKey());
            if (g != null && (blank(company) || company.equals(g.companyCode))) list.add(account(g, e.getValue()));
        }
        return map("success", 1, "userArr", list);
    }

    Object bind(GasService.Call c) {
        GasUser g = gasUser(c.text("userCode"));
        String company = c.text("companyCode"), label = blank(c.text("userLabel")) ? "40" : c.text("userLabel");
        if (!blank(company) && !company.equals(g.companyCode)) throw new Fail(0, "该用户不属于当前燃气公司");
        if (!blank(c.text("userName")) && !c.text("userName").equals(g.userName)) throw new Fail(0, "户名与用户编号不符");
        if (!Arrays.asList("00", "10", "20", "30", "40").contains(label)) throw new Fail(0, "用户标签错误");
        if (c.user.bound.containsKey(g.userCode)) throw new Fail(0, "该用户已绑定");
        c.user.bound.put(g.userCode, label);
        return ok();
    }

    Object unbind(GasService.Call c) {
        GasUser g = bound(c.user, c.text("userCode"));
        c.user.bound.remove(g.userCode);
        return ok();
    }

    Object userInfo(GasService.Call c) {
        GasUser g = gasUser(c.text("userCode"));
        Map<String, Object> m = ok();
        m.putAll(userInfo(g, c.user.bound.get(g.userCode)));
        return m;
    }

    /** success 2 with the user code as data when the card's user is not bound to this app user yet. */
    Object userInfoByCard(GasService.Call c) {
        GasUser g = ownerOf(meterByCard(c.text("iccardNo")));
        if (!c.user.bound.containsKey(g.userCode)) return map("success", 2, "data", g.userCode);
        return map("success", 1, "data", userInfo(g, c.user.bound.get(g.userCode)));
    }

    // ---- bills ----
    private Map<String, Object> bill(Bill b) {
        return map("billCode", b.billCode, "billYear", String.valueOf(b.year), "billMonth", String.valueOf(b.month),
                "consumptionAmount", num(b.usage), "totalFee", money(b.totalFee), "overdueFee", "0.00", "paymentDeadline", b.deadline,
                "paymentStatus", b.status, "meterInfos", List.of(map("meterNo", b.meterNo, "lastVolumn", num(b.lastVolumn),
                        "currVolumn", num(b.currVolumn), "consumptionAmount", num(b.usage))));
    }

    Object bills(GasService.Call c) {
        GasUser g = bound(c.user, c.text("userCode"));
        String status = c.text("paymentStatus"), from = month(c.text("beginDate")), to = month(c.text("endDate"));
        List<Object> list = new ArrayList<>();
        for (Bill b : bills.values()) {
            String ym = String.format("%04d-%02d", b.year, b.month);
            if (b.userCode.equals(g.userCode) && (blank(status) || status.equals(b.status))
                    && (from == null || ym.compareTo(from) >= 0) && (to == null || ym.compareTo(to) <= 0)) list.add(bill(b));
        }
        return map("success", 1, "billArr", list);
    }

    Object billDetail(GasService.Call c) {
        GasUser g = bound(c.user, c.text("userCode"));
        Bill b = bills.get(String.valueOf(c.text("billCode")));
        if (b == null || !b.userCode.equals(g.userCode)) throw new Fail(0, "账单不存在");
        return map("success", 1, "userCode", g.userCode, "userName", g.userName, "userAddr", g.userAddr, "billArr", bill(b));
    }

    // ---- usage and ladder ----
    Object usage(GasService.Call c) {
        GasUser g = bound(c.user, c.text("userCode"));
        int n = 6;
        try {
            n = Math.max(1, Math.min(12, Integer.parseInt(c.text("billNum"))));
        } catch (RuntimeException ignored) {
        }
        List<Object> curr = new ArrayList<>(), last = new ArrayList<>();
        YearMonth now = YearMonth.now();
        for (int k = n - 1; k >= 0; k--) {
            if (k < g.usage.length) curr.add(usageOf(now.minusMonths(k + 1), g.usage[k]));
            if (k + 12 < g.usage.length) last.add(usageOf(now.minusMonths(k + 13), g.usage[k + 12]));
        }
        return map("success", 1, "currUsageArr", curr, "concurrentUsageArr", last);
    }

    private static Map<String, Object> usageOf(YearMonth ym, double usage) {
        return map("billYear", String.valueOf(ym.getYear()), "billMonth", String.valueOf(ym.getMonthValue()), "usage", num(usage));
    }

    Object ladder(GasService.Call c) {
        GasUser g = bound(c.user, c.text("userCode"));
        List<Tier> tiers = companies.get(g.companyCode).stairs;
        double acc = accumulated(g);
        int curr = tiers.size();
        List<Object> arr = new ArrayList<>();
        for (int i = 0; i < tiers.size(); i++) {
            Tier t = tiers.get(i);
            if (curr == tiers.size() && t.volumn > 0 && acc < t.volumn) curr = i + 1;
            arr.add(map("stair", String.valueOf(i + 1), "price", money(t.price), "volumn", num(t.volumn)));
        }
        int year = LocalDate.now().getYear();
        return map("success", 1, "currStair", String.valueOf(curr), "accumulatedVolumn", num(acc), "stairBeginTime", year + "-01-01",
                "stairEndTime", year + "-12-31", "stairType", "YEAR", "stairArr", arr);
    }

    // ---- payments ----
    private String newOrderNo(long time) {
        return "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + (++seq);
    }

    private String newTradeNo(String method, long time) {
        return (method == null ? "PAY" : method) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + (++seq);
    }

    private boolean visible(AppUser u, Order o) {
        return u.bound.containsKey(o.userCode) || u.id.equals(o.appUserId);
    }

    private Order order(AppUser u, String paymentOrderNo, String tradeNo) {
        Order o = paymentOrderNo == null ? null : orders.get(paymentOrderNo);
        for (Order x : orders.values()) if (o == null && tradeNo != null && tradeNo.equals(x.tradeNo)) o = x;
        if (o == null || (u != null && !visible(u, o))) throw new Fail(0, "订单不存在");
        return o;
    }

    /** An order for this card that is paid but not yet written to the card or meter. */
    private Order pendingWrite(String iccardNo) {
        Order found = null;
        for (Order o : orders.values())
            if (o.paid && CARD_BIZ.contains(o.paymentBizType) && iccardNo.equals(o.iccardNo) && !"TRANSFERED".equals(o.transferStatus)) found = o;
        return found;
    }

    /** ClientPayDetailVO. */
    private Map<String, Object> payDetail(Order o, AppUser u) {
        GasUser g = gasUsers.get(o.userCode);
        AppUser payer = o.appUserId == null ? null : appUsers.get(o.appUserId);
        Bill b = o.billCode == null ? null : bills.get(o.billCode);
        boolean card = CARD_BIZ.contains(o.paymentBizType), meterCharge = "METER_PREPAYMENT".equals(o.paymentBizType) && o.paid;
        String remark = b != null ? b.year + "年" + b.month + "月燃气费" : card ? "购气" + num(o.gas) + "m³" : null;
        return map("meterChargeStatus", meterCharge ? "CHARGED" : null, "meterChargeStatusStr", meterCharge ? "已充值" : null,
                "meterChargeDesc", meterCharge ? "已充入表具账户" : null,
                "saveCmd", "BLT_METER_BUY_GAS".equals(o.paymentBizType) ? String.format("%08X", Math.round(o.gas * 100)) : null,
                "randomNo", o.randomNo, "iccardNo", o.iccardNo, "userCode", o.userCode, "userName", g.userName, "userAddr", g.userAddr,
                "payer", payer == null ? g.userName : payer.nickName, "paidAmount", money(o.amount), "paymentMethod", o.paymentMethod,
                "paymentMethodStr", methodStr(o.paymentMethod), "paidTime", o.paid ? time(o.paidTime) : null,
                "paymentOrderNo", o.paymentOrderNo, "tradeNo", o.tradeNo, "paymentBizType", o.paymentBizType,
                "paymentBizTypeStr", bizStr(o.paymentBizType), "paymentBizCode", o.billCode, "paymentRemark", remark,
                "paymentStatus", o.paid ? "PAID_SUCCESS" : "WAIT_PAY", "userLabel", u == null ? null : u.bound.get(o.userCode),
                "meterCode", o.meterCode, "gas", card ? num(o.gas) : null, "transferStatus", o.transferStatus,
                "transferStatusStr", o.transferStatus == null ? null : "TRANSFERED".equals(o.transferStatus) ? "已写入" : "未写入",
                "transferTime", o.transferTime, "icCountType", o.icCountType);
    }

    Object paymentRecords(GasService.Call c) {
        GasUser g = bound(c.user, c.text("userCode"));
        String status = c.text("paymentStatus"), from = day(c.text("beginDate")), to = day(c.text("endDate"));
        List<Order> found = new ArrayList<>();
        for (Order o : orders.values()) {
            String d = time(o.paid ? o.paidTime : o.createTime).substring(0, 10);
            if (o.userCode.equals(g.userCode) && (blank(status) || status.equals(o.paid ? "PAID_SUCCESS" : "WAIT_PAY"))
                    && (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0)) found.add(o);
        }
        found.sort(Comparator.comparingLong((Order o) -> o.paid ? o.paidTime : o.createTime).reversed());
        int size = parseInt(c.text("pageSize"), found.size()), page = parseInt(c.text("pageNo"), 1);
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(found.size(), page * size); i++) {
            Order o = found.get(i);
            list.add(map("paymentOrderNo", o.paymentOrderNo, "tradeNo", o.tradeNo, "paidAmount", money(o.amount),
                    "paidTime", o.paid ? time(o.paidTime) : null, "paymentBizType", o.paymentBizType, "paymentBizTypeStr", bizStr(o.paymentBizType),
                    "paymentMethod", o.paymentMethod, "paymentMethodStr", methodStr(o.paymentMethod)));
        }
        return map("success", 1, "data", map("userCode", g.userCode, "userName", g.userName, "paymentList", list));
    }

    Object paymentDetail(GasService.Call c) {
        return map("success", 1, "data", payDetail(order(c.user, blankToNull(c.text("paymentOrderNo")), blankToNull(c.text("tradeNo"))), c.user));
    }

    Object lastPayment(GasService.Call c) {
        Order last = null;
        for (Order o : orders.values())
            if (o.paid && visible(c.user, o) && (last == null || o.paidTime > last.paidTime)) last = o;
        return map("success", 1, "data", last == null ? null : payDetail(last, c.user));
    }

    /** Creates a payment order (bill, account or meter prepayment, card or Bluetooth gas) and answers the pay info of the method. */
    Object savePayment(GasService.Call c) {
        GasUser g = bound(c.user, c.text("userCode"));
        Company co = companies.get(g.companyCode);
        String biz = c.text("paymentBizType"), method = c.text("paymentMethod");
        if (blank(method) || !co.payMethods.contains(method)) throw new Fail(0, "燃气公司不支持该支付方式");
        if (!"USER_ENABLED".equals(g.userStatus)) throw new Fail(0, "该用户不能缴费");
        Order o = new Order();
        o.appUserId = c.user.id;
        o.userCode = g.userCode;
        o.paymentBizType = biz;
        o.paymentMethod = method;
        o.paymentChannel = c.text("paymentChannel");
        double amount = parseDouble(c.text("paymentAmount"));
        if ("GAS_BILL_PAYMENT".equals(biz)) {
            Bill b = bills.get(String.valueOf(c.text("billCode")));
            if (b == null || !b.userCode.equals(g.userCode)) throw new Fail(0, "账单不存在");
            if ("PAID".equals(b.status)) throw new Fail(0, "该账单已缴纳");
            o.billCode = b.billCode;
            o.amount = b.totalFee;
        } else if ("BACKEND_PREPAYMENT".equals(biz) || "METER_PREPAYMENT".equals(biz)) {
            if (amount <= 0) throw new Fail(0, "请输入正确的金额");
            if ("METER_PREPAYMENT".equals(biz)) {
                Meter m = null;
                for (Meter x : g.meters) if (x.meterNo.equals(c.text("meterCode"))) m = x;
                if (m == null) throw new Fail(0, "表具不存在");
                o.meterCode = m.meterNo;
            }
            o.amount = amount;
        } else if (CARD_BIZ.contains(biz)) {
            Meter m = meterByCard(c.text("iccardNo"));
            if (!g.meters.contains(m)) throw new Fail(0, "卡号与用户不匹配");
            if (pendingWrite(m.iccardNo) != null) throw new Fail(0, "该卡有已支付未写卡的订单，请先完成写卡");
            double gas = parseDouble(c.text("rechargeVolumn"));
            List<Tier> tiers = co.stairs;
            o.gas = gas > 0 ? gas : byAmount(tiers, accumulated(g), amount).gas;
            o.amount = amount > 0 ? amount : byVolume(tiers, accumulated(g), gas).amount;
            if (o.gas <= 0 || o.amount <= 0) throw new Fail(0, "请输入正确的购气量或金额");
            o.iccardNo = m.iccardNo;
            o.meterCode = m.meterNo;
            o.icCountType = blank(c.text("icCountType")) ? m.icCountType : c.text("icCountType");
            o.gasDetails = c.text("gasDetails");
        } else {
            throw new Fail(0, "业务类型错误");
        }
        o.createTime = System.currentTimeMillis();
        o.paymentOrderNo = newOrderNo(o.createTime);
        orders.put(o.paymentOrderNo, o);
        return payInfo(o);
    }

    /** What the pay SDK of the method needs: Alipay order string, WeChat pay request, CCB query string, ICBC form data. */
    private Map<String, Object> payInfo(Order o) {
        String amount = money(o.amount), no = o.paymentOrderNo;
        Map<String, Object> m = map("success", 1, "paymentOrderNo", no, "userCode", o.userCode, "billCode", o.billCode,
                "paymentBizType", o.paymentBizType, "icCountType", o.icCountType);
        // Every pay info here is built from placeholder merchant ids, and its sign is an MD5 of
        // its own text plus a fixed word rather than a sign issued by a payment provider, so no
        // real pay SDK can complete it; an order becomes paid only through channelNotify or, for
        // POLYMERIZE, notifyByCcb.
        switch (o.paymentMethod) {
            case "ALIPAY":
                String s = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no + "&total_amount=" + amount + "&subject=gas";
                m.put("payInfo", s + "&sign=" + md5(s + "alipay"));
                break;
            case "WECHAT":
                String nonce = hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
                m.put("payInfo", map("appid", "wx0000000000000000", "partnerid", "1900000000", "prepay_id", "wx" + no, "package", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", ts, "sign", md5(no + nonce + ts + "wechat").toUpperCase(Locale.ROOT)));
                break;
            case "POLYMERIZE":
                String q = "MERCHANTID=105000000000000&POSID=000000000&BRANCHID=330000000&ORDERID=" + no + "&PAYMENT=" + amount
                        + "&CURCODE=01&TXCODE=520100&REMARK1=&REMARK2=&TYPE=1&GATEWAY=0&CLIENTIP=&REGINFO=&PROINFO=&REFERER=";
                m.put("payInfo", q + "&MAC=" + md5(q + "ccb"));
                break;
            default: // ICBCPAY
                String tran = Base64.getEncoder().encodeToString(gson.toJson(map("orderid", no, "amount", amount)).getBytes(StandardCharsets.UTF_8));
                m.put("payInfo", gson.toJson(map("tranData", tran, "merSignMsg", md5(tran + "icbc"), "merCert", "STANDIN-CERT")));
        }
        return m;
    }

    /** Marks an order paid: the bill paid, the balance raised, or the card order waiting to be written; tells the payer. */
    void markPaid(Order o, String tradeNo) {
        if (o.paid) return;
        o.paid = true;
        o.paidTime = System.currentTimeMillis();
        o.tradeNo = tradeNo != null ? tradeNo : newTradeNo(o.paymentMethod, o.paidTime);
        GasUser g = gasUsers.get(o.userCode);
        if (o.billCode != null) bills.get(o.billCode).status = "PAID";
        else if ("BACKEND_PREPAYMENT".equals(o.paymentBizType)) g.accountBalance = round2(g.accountBalance + o.amount);
        else if ("METER_PREPAYMENT".equals(o.paymentBizType)) {
            for (Meter m : g.meters) if (m.meterNo.equals(o.meterCode)) m.accountBalance = round2(m.accountBalance + o.amount);
        } else o.transferStatus = "NOT_TRANSFER";
        if (o.appUserId != null) {
            Notice n = new Notice();
            n.notifyId = nextNoticeId++;
            n.appUserId = o.appUserId;
            n.notifyType = o.billCode != null ? "BILL" : "BALANCE";
            n.notifyTitle = "缴费成功";
            n.notifyContent = g.userName + "(" + g.userCode + ")" + bizStr(o.paymentBizType) + money(o.amount) + "元已到账。";
            n.time = o.paidTime;
            notices.add(n);
        }
    }

    Object notifyByCcb(GasService.Call c) {
        Order o = order(c.user, blankToNull(c.text("paymentOrderNo")), null);
        if (!"POLYMERIZE".equals(o.paymentMethod)) throw new Fail(0, "该订单不是建行支付");
        markPaid(o, null);
        return ok();
    }

    /** The payment channel's own notice to the service (what a bank sends after the customer paid). */
    Object channelNotify(GasService.Call c) {
        // No signature or amount from the channel is read here: a request that names the
        // paymentOrderNo, in the query or the body, marks the order paid, with the query's tradeNo
        // if one is given and otherwise a generated one.
        String no = c.params.containsKey("paymentOrderNo") ? c.params.get("paymentOrderNo") : c.text("paymentOrderNo");
        Order o = order(null, no, null);
        markPaid(o, c.params.get("tradeNo"));
        return map("success", 1, "paymentOrderNo", o.paymentOrderNo, "tradeNo", o.tradeNo);
    }

    // ---- card and meter writes ----
    Object validCharge(GasService.Call c) {
        GasUser g = bound(c.user, c.text("userCode"));
        Meter m = meterByCard(c.text("iccardNo"));
        if (!g.meters.contains(m)) throw new Fail(0, "卡号与用户不匹配");
        Order pending = pendingWrite(m.iccardNo);
        return map("success", 1, "data", pending == null ? null : payDetail(pending, c.user));
    }

    Object calculatePrice(GasService.Call c) {
        Meter m = meterByCard(c.text("iccardNo"));
        GasUser g = ownerOf(m);
        Company co = companies.get(g.companyCode);
        double volume = parseDouble(c.text("rechargeVolumn")), fee = parseDouble(c.text("payfee"));
        if (volume <= 0 && fee <= 0) throw new Fail(0, "请输入购气量或金额");
        Priced p = volume > 0 ? byVolume(co.stairs, accumulated(g), volume) : byAmount(co.stairs, accumulated(g), fee);
        StringBuilder detail = new StringBuilder();
        for (Map<String, Object> d : p.details)
            detail.append(detail.length() == 0 ? "" : ";").append(d.get("stair")).append(':').append(d.get("volumn")).append(':')
                    .append(d.get("price")).append(':').append(d.get("amount"));
        List<Object> model = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Tier t = i < co.stairs.size() ? co.stairs.get(i) : null;
            model.add(map("price", t == null ? "" : money(t.price), "volumn", t == null ? "" : num(t.volumn)));
        }
        return map("success", 1, "data", map("iccardNo", m.iccardNo, "custName", g.userName, "rechargeVolumn", num(p.gas),
                "paymentAmount", money(p.amount), "gasDetails", p.details, "gasDetailStr", detail.toString(),
                "gasPriceModel", map("priceUpdateNum", co.priceUpdateNum, "startTime", co.priceStartTime,
                        "cicleStartTime", LocalDate.now().getYear() + "0101", "modelList", model)));
    }

    Object validWrite(GasService.Call c) {
        Order o = order(c.user, blankToNull(c.text("paymentOrderNo")), null);
        if (!CARD_BIZ.contains(o.paymentBizType)) throw new Fail(0, "该订单不需要写卡");
        if (!Objects.equals(o.iccardNo, c.text("iccardNo"))) throw new Fail(0, "卡号和订单中的卡号不匹配");
        if (!o.paid) throw new Fail(0, "订单未支付");
        if (!"TRANSFERED".equals(o.transferStatus)) {
            o.randomNo = blank(c.text("randomNo")) ? hex(4) : c.text("randomNo");
            o.content = c.text("content");
        }
        return map("success", 1, "data", payDetail(o, c.user));
    }

    Object updateWriteStatus(GasService.Call c) {
        Order o = order(c.user, blankToNull(c.text("paymentOrderNo")), null);
        if (!Objects.equals(o.iccardNo, c.text("iccardNo"))) throw new Fail(0, "卡号和订单中的卡号不匹配");
        if (!o.paid) throw new Fail(0, "订单未支付");
        if (blank(c.text("transferStatus"))) throw new Fail(0, "写卡状态不能为空");
        o.transferStatus = c.text("transferStatus");
        if ("TRANSFERED".equals(o.transferStatus)) o.transferTime = time(System.currentTimeMillis());
        return ok();
    }

    // ---- appointments and repairs ----
    private Map<String, Apply> applies(boolean repair) {
        return repair ? repairs : applies;
    }

    Object saveApply(GasService.Call c, boolean repair) {
        GasUser g = bound(c.user, c.text("userNo"));
        String typeId = c.text(repair ? "faultTypeId" : "businessTypeId");
        String name = repair ? ("1".equals(typeId) ? "表具故障报修" : "2".equals(typeId) ? "燃气灶故障报修" : null)
                : ("1".equals(typeId) ? "开户预约" : "2".equals(typeId) ? "点火预约" : null);
        if (name == null) throw new Fail(0, "请选择" + (repair ? "报修" : "预约") + "类型");
        if (blank(c.text("reqTime")) || blank(c.text("contactPerson")) || blank(c.text("contactMobile")) || blank(c.text("addr")))
            throw new Fail(0, "请填写完整的预约信息");
        if (!c.text("reqTime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) throw new Fail(0, "请选择预约日期");
        Apply a = new Apply();
        a.reqNo = blank(c.text("reqNo")) ? String.valueOf(System.currentTimeMillis()) : c.text("reqNo");
        if (applies(repair).containsKey(a.reqNo)) throw new Fail(0, "请勿重复提交");
        a.appUserId = c.user.id;
        a.typeId = typeId;
        a.typeName = name;
        a.userNo = g.userCode;
        a.userName = blank(c.text("userName")) ? g.userName : c.text("userName");
        a.reqTime = c.text("reqTime");
        a.contact = c.text("contactPerson");
        a.contactMobile = c.text("contactMobile");
        a.addr = c.text("addr");
        a.reqContent = c.text("reqContent");
        a.status = "0";
        a.submitTime = System.currentTimeMillis();
        applies(repair).put(a.reqNo, a);
        return ok();
    }

    private static Map<String, Object> apply(Apply a) {
        return map("reqNo", a.reqNo, "businessOrFailureTypeId", a.typeId, "businessOrFailureTypeName", a.typeName, "userNo", a.userNo,
                "userName", a.userName, "reqTime", a.reqTime, "contact", a.contact, "contactMobile", a.contactMobile, "addr", a.addr,
                "reqContent", a.reqContent, "status", a.status, "submitTime", time(a.submitTime));
    }

    Object listApplies(GasService.Call c, boolean repair) {
        List<Apply> mine = new ArrayList<>();
        for (Apply a : applies(repair).values()) if (a.appUserId.equals(c.user.id)) mine.add(a);
        mine.sort(Comparator.comparingLong((Apply a) -> a.submitTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Apply a : mine) list.add(apply(a));
        return map("success", 1, repair ? "faultServiceData" : "businessApplyData", list);
    }

    private Apply mine(GasService.Call c, boolean repair) {
        Apply a = applies(repair).get(String.valueOf(c.text("applyNo")));
        if (a == null || !a.appUserId.equals(c.user.id)) throw new Fail(0, "记录不存在");
        return a;
    }

    Object applyDetail(GasService.Call c, boolean repair) {
        return map("success", 1, repair ? "faultServiceData" : "businessApplyData", List.of(apply(mine(c, repair))));
    }

    Object deleteApply(GasService.Call c, boolean repair) {
        Apply a = mine(c, repair);
        if (!"0".equals(a.status)) throw new Fail(0, "已受理的申请不能删除");
        applies(repair).remove(a.reqNo);
        return ok();
    }

    // ---- notices, feedback, logs ----
    private boolean sees(AppUser u, Notice n, String company) {
        return (n.appUserId == null || n.appUserId.equals(u.id)) && !u.removed.contains(n.notifyId)
                && (n.companyCode == null || blank(company) || n.companyCode.equals(company));
    }

    Object notices(GasService.Call c) {
        String type = c.text("notifyType"), company = c.text("companyCode");
        List<Notice> seen = new ArrayList<>();
        for (Notice n : notices) if (sees(c.user, n, company) && (blank(type) || type.equals(n.notifyType))) seen.add(n);
        seen.sort(Comparator.comparingLong((Notice n) -> n.time).reversed());
        List<Object> list = new ArrayList<>();
        for (Notice n : seen)
            list.add(map("notifyId", n.notifyId, "notifyTitle", n.notifyTitle, "notifyContent", n.notifyContent, "notifyType", n.notifyType,
                    "createTime", time(n.time), "isRead", c.user.read.contains(n.notifyId) ? "READ" : "UNREAD",
                    "url", "SYSTEM".equals(n.notifyType) ? c.base + "/views/notice.html?notifyId=" + n.notifyId : null));
        return map("success", 1, "notifyList", list);
    }

    /** Marks notices read (remove = false) or removes them for this app user; notifyIds is a JSON array in a string. */
    Object markNotices(GasService.Call c, boolean remove) {
        List<Integer> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(String.valueOf(c.text("notifyIds"))).getAsJsonArray()) ids.add(e.getAsInt());
        } catch (RuntimeException e) {
            throw new Fail(0, "消息编号格式错误");
        }
        if (ids.isEmpty()) throw new Fail(0, "请选择消息");
        for (int id : ids) {
            boolean found = false;
            for (Notice n : notices) found |= n.notifyId == id && sees(c.user, n, null);
            if (!found) throw new Fail(0, "消息不存在");
        }
        (remove ? c.user.removed : c.user.read).addAll(ids);
        return ok();
    }

    Object suggest(GasService.Call c) {
        if (blank(c.text("suggestContent"))) throw new Fail(0, "请输入留言内容");
        feedback.add(map("userId", c.user.id, "mobile", c.user.mobile, "content", c.text("suggestContent"), "time", time(System.currentTimeMillis())));
        return ok();
    }

    Object operLogs(GasService.Call c) {
        if (c.array == null) throw new Fail(0, "日志格式错误");
        for (JsonElement e : c.array) operLogs.add(e);
        return ok();
    }

    // ---- cities, companies, version ----
    private Map<String, Object> company(Company co) {
        String cityName = null;
        for (City city : cities) if (city.cityCode.equals(co.cityCode)) cityName = city.cityName;
        return map("companyCode", co.companyCode, "companyName", co.companyName, "cityCode", co.cityCode, "cityName", cityName,
                "roles", co.roles, "icAndCompanyCode", co.icAndCompanyCode, "payMethods", co.payMethods, "servicePhone", co.servicePhone,
                "address", co.address);
    }

    Object cities(GasService.Call c) {
        List<Object> list = new ArrayList<>();
        for (City city : cities) list.add(map("cityCode", city.cityCode, "cityName", city.cityName, "firstLetter", city.firstLetter));
        return map("success", 1, "data", map("cities", list));
    }

    Object companies(GasService.Call c) {
        String code = c.text("cityCode"), name = c.text("cityName");
        if (blank(code) && blank(name)) throw new Fail(0, "请选择城市");
        List<Object> list = new ArrayList<>();
        for (City city : cities) {
            boolean match = !blank(code) ? code.equals(city.cityCode)
                    : city.cityName.equals(name) || city.cityName.startsWith(name) || name.startsWith(city.cityName);
            if (match) for (Company co : companies.values()) if (co.cityCode.equals(city.cityCode)) list.add(company(co));
        }
        return map("success", 1, "data", map("companies", list));
    }

    private Company companyOf(GasService.Call c) {
        if (blank(c.text("companyCode"))) throw new Fail(0, "请先选择燃气公司");
        Company co = companies.get(c.text("companyCode"));
        if (co == null) throw new Fail(0, "燃气公司不存在");
        return co;
    }

    Object companyDetail(GasService.Call c) {
        return map("success", 1, "data", company(companyOf(c)));
    }

    Object payMethods(GasService.Call c) {
        return map("success", 1, "data", companyOf(c).payMethods);
    }

    Object checkVersion(GasService.Call c) {
        int client = parseInt(c.text("clientVersion"), Integer.MAX_VALUE);
        if (version == null || client >= version.versionCode) return map("success", 1, "forceUpdate", false, "msg", "已是最新版本");
        return map("success", 1, "versionCode", version.versionCode, "versionName", version.versionName, "msg", version.msg,
                "url", c.base + version.url, "md5", version.md5, "forceUpdate", version.forceUpdate);
    }

    /** The H5 pages under /views/, as plain HTML; null when there is no such page. */
    String page(String name, Map<String, String> q) {
        Company co = q.get("companyCode") == null ? null : companies.get(q.get("companyCode"));
        String body;
        if (name.equals("aboutUs.html")) {
            body = "<h1>关于我们</h1>" + (co == null ? "<p>请先选择燃气公司。</p>"
                    : "<p>" + esc(co.companyName) + "</p><p>地址：" + esc(co.address) + "</p><p>服务电话：" + esc(co.servicePhone) + "</p>")
                    + (q.get("version") == null ? "" : "<p>版本：" + esc(q.get("version")) + "</p>");
        } else if (name.equals("helpCenter.html")) {
            body = "<h1>帮助中心</h1><h3>如何绑定燃气用户？</h3><p>在“我的-账户管理”中输入用户编号，核对户名与地址后绑定。</p>"
                    + "<h3>如何缴纳燃气费？</h3><p>在首页选择“账单缴费”，选中未缴账单并选择支付方式。</p>"
                    + "<h3>如何为燃气卡购气？</h3><p>连接蓝牙读卡器或蓝牙表，选择购气量并支付后写卡。</p>"
                    + (co == null ? "" : "<p>服务电话：" + esc(co.servicePhone) + "</p>");
        } else if (name.equals("notice.html")) {
            Notice n = null;
            for (Notice x : notices) if (String.valueOf(x.notifyId).equals(q.get("notifyId"))) n = x;
            if (n == null) return null;
            body = "<h1>" + esc(n.notifyTitle) + "</h1><p>" + time(n.time) + "</p><p>" + esc(n.notifyContent) + "</p>";
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + name + "</title></head><body>" + body + "</body></html>";
    }

    // ---- small helpers ----
    static Map<String, Object> ok() {
        return map("success", 1);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String paymentTypeStr(String t) {
        return t == null ? null : t.equals("POSTPAID") ? "后付费" : t.equals("PREPAYMENT") ? "预付费" : t.equals("BACK_PREPAYMENT") ? "后台预付费"
                : t.equals("MIX_PAYMENT") ? "混合付费" : t;
    }

    static String bizStr(String t) {
        return t == null ? null : t.equals("GAS_BILL_PAYMENT") ? "账单缴费" : t.equals("BACKEND_PREPAYMENT") ? "账户充值"
                : t.equals("METER_PREPAYMENT") ? "表具充值" : t.equals("COMM_ICCARD_BUY_GAS") ? "IC卡购气"
                : t.equals("BLT_ICCARD_BUY_GAS") ? "蓝牙读卡器购气" : t.equals("BLT_METER_BUY_GAS") ? "蓝牙表购气" : t;
    }

    static String methodStr(String t) {
        return t == null ? null : t.equals("ALIPAY") ? "支付宝" : t.equals("WECHAT") ? "微信支付" : t.equals("POLYMERIZE") ? "建行支付"
                : t.equals("ICBCPAY") ? "工商银行" : t;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A query value that names something: not blank and not the "null" the app's requests write for a missing one. */
    static boolean given(String s) {
        return !blank(s) && !"null".equals(s);
    }

    static String blankToNull(String s) {
        return blank(s) ? null : s.trim();
    }

    static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd[ ...]" -> "yyyy-MM-dd", or null. */
    static String day(String s) {
        return s == null || s.trim().length() < 10 ? null : s.trim().substring(0, 10);
    }

    static String month(String s) {
        return s == null || s.trim().length() < 7 ? null : s.trim().substring(0, 7);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String num(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static double round2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double floor2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as the app's UtilMD5.getStringMD5. */
    static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", x));
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
