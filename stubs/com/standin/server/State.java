// Stand-in server for the app's remote APIs (cannot be had here): everything the server knows,
// in memory. Handlers run one at a time under this object's lock.
package com.standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** access token -> user id */
    public final Map<String, Integer> sessions = new HashMap<>();
    /** phone + "#" + codeType -> the SMS code last issued and not yet used */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** phone -> the SMS code last issued, whatever its type */
    public final Map<String, String> lastCodes = new HashMap<>();
    /** GetGlobalConfig: schoolUrl, userPrivateUrl, informationDetailUrl */
    public final Map<String, String> links = new LinkedHashMap<>();
    /** the published apk (CheckUpdateModel fields plus versionCode), null while none is */
    public Map<String, Object> release;
    /**
     * Rows of what later areas keep (topics, comments, follows, courses, notices...), by table
     * name. Each row is a map with an "id" from nextId(). Convention: "notices" rows carry
     * "userId" (the receiver) and "read" (Boolean); getUnReadNum counts the unread ones.
     */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    public int nextId() {
        return nextId++;
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds the row to the table under a new "id" and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", nextId());
        table(table).add(row);
        return row;
    }

    public User addUser(String phone, String password) {
        User user = new User(nextId(), phone, password);
        users.put(user.id, user);
        return user;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    public String newSession(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, user.id);
        return token;
    }

    public String issueCode(String phone, int codeType, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone + "#" + codeType, code.toString());
        lastCodes.put(phone, code.toString());
        return code.toString();
    }

    /** True when code is the one issued for phone and codeType; a matching code is used up. */
    public boolean useCode(String phone, int codeType, String code) {
        String key = phone + "#" + codeType;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }
}
