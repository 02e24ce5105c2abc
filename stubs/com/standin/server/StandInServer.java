// Stand-in server for the app's remote APIs (cannot be had here): the app API
// (ZMSx985AmApiInterface), the mall API (Sx985MallApiInterface), the menu API
// (Sx985MenuApiInterface) and the parents-circle API (ZmTeacherApiService), all served from one
// base URL on 127.0.0.1 and routed by method and path.
package com.standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage: {@code StandInServer server = new StandInServer().start();} then point the app at
 * {@code server.getBaseUrl()} with the system property "sx985.server"; {@code server.stop()}.
 */
public class StandInServer {

    static final Gson GSON = new Gson();

    private static class Route {
        final String method;
        final String[] segments;
        final Envelope envelope;
        final Handler handler;

        Route(String method, String path, Envelope envelope, Handler handler) {
            this.method = method;
            this.segments = normalize(path).substring(1).split("/");
            this.envelope = envelope;
            this.handler = handler;
        }

        /** Matches method and path; "{name}" segments go into the request's parameters. */
        boolean matches(String method, String[] path, Request request) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < segments.length; i++) {
                if (!segments[i].startsWith("{") && !segments[i].equals(path[i])) {
                    return false;
                }
            }
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{")) {
                    request.putParam(segments[i].substring(1, segments[i].length() - 1), Request.decode(path[i]));
                }
            }
            return true;
        }
    }

    private final State state = new State();
    private final List<Route> routes = new ArrayList<>();

    /**
     * A handler's answer for "not mine": routing goes on to the next route of the same method and
     * path. Several areas serve one path (e.g. agencyUser/exist, agencyUser/followUser) from their
     * own tables, each registered under the same base URL.
     */
    public static final Object PASS = new Object();
    private PasswordCodec passwordCodec = new RsaPasswordCodec();
    private HttpServer http;
    private ExecutorService executor;

    public StandInServer() {
        new AccountRoutes().register(this);
        new CircleRoutes().register(this);
        new ExpertsRoutes().register(this);
        new UserRoutes().register(this);
        new HomeRoutes().register(this);
        new UniRoutes().register(this);
        new CourseRoutes().register(this);
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public StandInServer start() throws IOException {
        return start(0);
    }

    /** Binds 127.0.0.1 on that port (0: a free one) and starts answering. */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        synchronized (state) {
            state.links.put("schoolUrl", getBaseUrl() + "h5/school");
            state.links.put("userPrivateUrl", getBaseUrl() + "h5/userPrivate");
            state.links.put("informationDetailUrl", getBaseUrl() + "h5/informationDetail?id=");
            HomeRoutes.seedHomePage(state, getBaseUrl());
        }
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    // ---- route table ----

    public void route(String method, String path, Envelope envelope, Handler handler) {
        routes.add(new Route(method, path, envelope, handler));
    }

    /** A POST route of the app API (ZMSx985ResponseBaseBean envelope). */
    public void app(String path, Handler handler) {
        route("POST", path, Envelope.APP, handler);
    }

    /** A POST route of the mall API (Sx985MallResponseBaseBean envelope). */
    public void mall(String path, Handler handler) {
        route("POST", path, Envelope.MALL, handler);
    }

    /** A POST route of the parents-circle API (ZmTeacherBaseResponseBean envelope). */
    public void circle(String path, Handler handler) {
        route("POST", path, Envelope.CIRCLE, handler);
    }

    // ---- state, for handlers and tests ----

    /** Handlers run holding this object's lock; tests that touch it directly should too. */
    public State state() {
        return state;
    }

    public void setPasswordCodec(PasswordCodec codec) {
        passwordCodec = codec;
    }

    /**
     * The plain password from what the app sent: decoded with the PasswordCodec, then the
     * time the app put in front of it (loginTime, registerTime...) taken off when given.
     */
    public String password(String encoded, String time) throws ApiError {
        String plain;
        try {
            plain = passwordCodec.decode(encoded);
        } catch (Exception e) {
            throw new ApiError(ApiError.FAILED, "密码无法解析");
        }
        if (plain != null && time != null && plain.startsWith(time)) {
            plain = plain.substring(time.length());
        }
        return plain;
    }

    /** Adds an account and returns its id. */
    public int addUser(String phone, String password) {
        synchronized (state) {
            return state.addUser(phone, password).id;
        }
    }

    /** The SMS code last issued to phone (any code type), or null. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCodes.get(phone);
        }
    }

    public void setVip(int userId, boolean vip) {
        synchronized (state) {
            state.users.get(userId).vip = vip;
        }
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        // "//a/b" arrives parsed as authority "a" and path "/b".
        String path = normalize((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                + uri.getRawPath());
        try {
            byte[] body = Request.readAll(exchange.getRequestBody());
            Request request = new Request(method, path, uri.getRawQuery(),
                    exchange.getRequestHeaders(), body, state);
            String[] segments = path.substring(1).split("/");
            reply = null;
            for (Route route : routes) {
                if (!route.matches(method, segments, request)) {
                    continue;
                }
                try {
                    Object data;
                    synchronized (state) {
                        data = route.handler.handle(request);
                    }
                    if (data == PASS) {
                        continue;
                    }
                    reply = route.envelope.ok(data);
                } catch (ApiError e) {
                    reply = route.envelope.error(e.code, e.getMessage());
                }
                break;
            }
            if (reply == null) {
                status = 404;
                reply = Envelope.APP.error(404, "no route: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = Envelope.APP.error(500, "stand-in server failed: " + e);
        }
        // A byte[] answer (a stored file the app downloads) goes out as it is.
        boolean raw = reply instanceof byte[];
        byte[] bytes = raw ? (byte[]) reply : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** "/a//b/" and "a/b" both become "/a/b", as Retrofit resolves both against a root base URL. */
    private static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                out.append('/').append(segment);
            }
        }
        return out.length() == 0 ? "/" : out.toString();
    }
}
