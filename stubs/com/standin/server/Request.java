// Stand-in server for the app's remote APIs (cannot be had here): one parsed request: query
// string, path variables, form body (@Field), JSON body (@Body) and multipart parts (@Part).
package com.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    /** One multipart part that carried a filename. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    public final String method;
    /** Always starts with "/". */
    public final String path;
    public final Headers headers;
    private final State state;
    /** Query, path variables, form fields, text parts and the JSON body's top-level primitives. */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private JsonElement json;

    Request(String method, String path, String query, Headers headers, byte[] body, State state) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.state = state;
        parseUrlEncoded(query);
        String type = headers.getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, headers.getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            parseJson(new String(body, StandardCharsets.UTF_8));
        }
    }

    void putParam(String name, String value) {
        params.put(name, value);
    }

    public String str(String name) {
        return params.get(name);
    }

    /** The parameter, or ApiError when it is missing or empty. */
    public String need(String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(ApiError.FAILED, "缺少参数 " + name);
        }
        return value;
    }

    public int integer(String name, int defaultValue) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.FAILED, "参数不是数字 " + name);
        }
    }

    /** The whole JSON body (for @Body lists and beans), or null. */
    public JsonElement json() {
        return json;
    }

    public <T> T body(Class<T> type) {
        return json == null ? null : StandInServer.GSON.fromJson(json, type);
    }

    public List<Part> files() {
        return files;
    }

    /**
     * The logged-in user: the access token may come in any request header (the app sets it
     * under HttpHeaderParam.HEADER_PARAM_ACCESS_TOKEN) or as an "accessToken" parameter.
     */
    public User user() {
        return state.userByToken(token());
    }

    public User requireUser() throws ApiError {
        User user = user();
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "登录信息失效，请重新登录");
        }
        return user;
    }

    /** The live access token this request was made with, or null. */
    public String token() {
        if (state.sessions.containsKey(params.get("accessToken"))) {
            return params.get("accessToken");
        }
        for (List<String> values : headers.values()) {
            for (String value : values) {
                if (state.sessions.containsKey(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
    }

    private void parseJson(String text) {
        json = new JsonParser().parse(text);
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    params.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = contentType.substring(contentType.toLowerCase().indexOf("boundary=") + 9);
        if (boundary.contains(";")) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        boundary = boundary.replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blankLine, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher m = NAME.matcher(line.substring(20));
                    name = m.find() ? m.group(1) : null;
                    m = FILENAME.matcher(line);
                    filename = m.find() ? m.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (filename != null) {
                files.add(new Part(name, filename, partType, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
