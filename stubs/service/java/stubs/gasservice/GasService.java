// Stands in for the gas utility's HTTP service, the server the app calls at CstGas.API_URL + the paths of CstGasUrl.
// A small working replacement on the JDK's com.sun.net.httpserver, on loopback only; its data and rules are in GasStore.
package stubs.gasservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class GasService {

    /** OPEN: sent without sign; SIGNED: sign checked, login optional; USER: sign checked and login needed. */
    private enum Mode { OPEN, SIGNED, USER }

    private static final class Route {
        final Mode mode;
        final Function<Call, Object> run;

        Route(Mode mode, Function<Call, Object> run) {
            this.mode = mode;
            this.run = run;
        }
    }

    /** One request: its query values, its body (an object, or an array for the operation logs) and who sent it. */
    static final class Call {
        final Map<String, String> params;
        final String raw, base;
        JsonObject body = new JsonObject();
        JsonArray array;
        GasStore.AppUser user;

        Call(Map<String, String> params, String raw, String base) {
            this.params = params;
            this.raw = raw;
            this.base = base;
        }

        /** A body field as text; null when missing or null. */
        String text(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    private final HttpServer server;
    private final GasStore store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port), seeded from stubs/service/gas-data.json. */
    public static GasService start(int port) throws IOException {
        return new GasService(port, GasStore.load());
    }

    public static void main(String[] args) throws IOException {
        GasService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Gas service stand-in at " + s.url() + " (set CstGas.API_URL to it)");
    }

    /** The base address to put in CstGas.API_URL, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private GasService(int port, GasStore store) throws IOException {
        this.store = store;
        route(Mode.OPEN, "/app/getSessionKey.do", store::sessionKey);
        route(Mode.OPEN, "/app/userLogin.do", store::login);
        route(Mode.OPEN, "/user/userLoginByOtherType.do", store::loginOther);
        route(Mode.OPEN, "/app/getAuthCode.do", store::authCode); // signed (and checked) only for type 2
        route(Mode.OPEN, "/app/userRegister.do", store::register);
        route(Mode.OPEN, "/app/forgetUserPassword.do", store::forgetPassword);
        route(Mode.OPEN, "/app/checkVersion.do", store::checkVersion);
        route(Mode.OPEN, "/company/support/city", store::cities);
        route(Mode.OPEN, "/company/getCompanyByCityCode", store::companies);
        route(Mode.OPEN, "/company/detail", store::companyDetail);
        route(Mode.OPEN, "/mobileOperLog/saveBatchOperLogs", store::operLogs);
        route(Mode.OPEN, "/channel/notify", store::channelNotify); // the payment channel's paid notice
        route(Mode.SIGNED, "/company/getPayMethod", store::payMethods);
        route(Mode.USER, "/app/modUserPassword.do", store::modifyPassword);
        route(Mode.USER, "/app/getNotifyList", store::notices);
        route(Mode.USER, "/app/readNotify", c -> store.markNotices(c, false));
        route(Mode.USER, "/app/removeNotify", c -> store.markNotices(c, true));
        route(Mode.USER, "/app/getBindedGasUserList", store::boundAccounts);
        route(Mode.USER, "/app/bindGasUser", store::bind);
        route(Mode.USER, "/app/unbundledGasUser", store::unbind);
        route(Mode.USER, "/app/getUserInfoByUserNo", store::userInfo);
        route(Mode.USER, "/user/getUserInfoByICCard", store::userInfoByCard);
        route(Mode.USER, "/app/getUserBillByUserNo", store::bills);
        route(Mode.USER, "/app/getBillDetailBybillCode", store::billDetail);
        route(Mode.USER, "/app/getGasUsageAnalysisByUserNo", store::usage);
        route(Mode.USER, "/app/getLadderUsageByUserNo", store::ladder);
        route(Mode.USER, "/app/saveRechargePayment", store::savePayment);
        route(Mode.USER, "/app/notifyByCcb", store::notifyByCcb);
        route(Mode.USER, "/paymentRecord/getPaymentRecords", store::paymentRecords);
        route(Mode.USER, "/paymentRecord/getPaymentDetail", store::paymentDetail);
        route(Mode.USER, "/paymentRecord/getLastPaymentRecord", store::lastPayment);
        route(Mode.USER, "/transfer/isCanRecharge", store::validCharge);
        route(Mode.USER, "/transfer/calculatePrice", store::calculatePrice);
        route(Mode.USER, "/transfer/isCanWrite", store::validWrite);
        route(Mode.USER, "/transfer/updateWriteStatus", store::updateWriteStatus);
        route(Mode.USER, "/app/saveBusinessApply", c -> store.saveApply(c, false));
        route(Mode.USER, "/app/getBusinessApplyList", c -> store.listApplies(c, false));
        route(Mode.USER, "/app/getBusinessApplyByApplyNo", c -> store.applyDetail(c, false));
        route(Mode.USER, "/app/deleteBusinessApply", c -> store.deleteApply(c, false));
        route(Mode.USER, "/app/saveFaultService", c -> store.saveApply(c, true));
        route(Mode.USER, "/app/getFaultServiceList", c -> store.listApplies(c, true));
        route(Mode.USER, "/app/getFaultServiceByApplyNo", c -> store.applyDetail(c, true));
        route(Mode.USER, "/app/deleteFaultService", c -> store.deleteApply(c, true));
        route(Mode.USER, "/app/saveServiceProblem", store::suggest);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "gas-service");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    private void route(Mode mode, String path, Function<Call, Object> run) {
        routes.put(path, new Route(mode, run));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            int views = path.indexOf("/views/");
            if (views >= 0) {
                String page;
                synchronized (store) {
                    page = store.page(path.substring(views + 7), q);
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=UTF-8", page == null ? "<h1>404</h1>" : page);
                return;
            }
            String key = null;
            for (String k : routes.keySet()) if (key == null && path.endsWith(k)) key = k;
            if (key == null) {
                send(ex, 404, "application/json;charset=UTF-8", gson.toJson(GasStore.map("success", 0, "errMsg", "接口不存在：" + path)));
                return;
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, path.length() - key.length());
            Object answer;
            synchronized (store) {
                answer = dispatch(key, new Call(q, raw, base));
            }
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", gson.toJson(GasStore.map("success", 0, "errMsg", "系统异常")));
        }
    }

    private Object dispatch(String key, Call c) {
        Route r = routes.get(key);
        try {
            if (!c.raw.trim().isEmpty()) {
                JsonElement e;
                try {
                    e = JsonParser.parseString(c.raw);
                } catch (RuntimeException bad) {
                    throw new GasStore.Fail(0, "请求格式错误");
                }
                if (e.isJsonArray()) c.array = e.getAsJsonArray();
                else if (e.isJsonObject()) c.body = e.getAsJsonObject();
            }
            boolean authCode = key.equals("/app/getAuthCode.do");
            if (r.mode != Mode.OPEN || (authCode && c.params.containsKey("sign"))) c.user = store.checkSign(authCode, c.params, c.raw);
            if (r.mode == Mode.USER && c.user == null) throw new GasStore.Fail(-3, "请先登录");
            return r.run.apply(c);
        } catch (GasStore.Fail f) {
            return GasStore.map("success", f.code, "errMsg", f.getMessage());
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String v = pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
            q.put(pair.substring(0, eq), v);
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
