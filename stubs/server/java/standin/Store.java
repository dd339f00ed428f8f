/*
 * Part of the stand-in for the operator's servers (stubs/server), for local runs and tests.
 * Store: the data one server instance works on (its own copy of data.json) and everything the
 * server remembers while it runs: one-time codes, the SMS it "sent", and the tokens it issued.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads a JSON file once at construction and keeps the parsed object as data, which the lookup
 * methods search by phone under its subscribers and lines sections and by key under errorPopups
 * and texts. Alongside it, in-memory maps and lists hold run-time state; the new...Token methods
 * and newSession fill them with random hex tokens (prefixed UT, AT or ST by kind, unprefixed for
 * sessions) mapped to the phone they were issued for. The static helpers read fields that may be
 * missing or JSON null, giving null, false or an empty array rather than throwing, and round money
 * half-up to two decimals.
 */
final class Store {

    /** A one-time code waiting to be typed. */
    static final class Otp {
        final String code;
        final long expiresAt;
        int wrongAttempts;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** A user token from the login server (GetTokenByOTP, GetTokenByUserPassword, ...). */
    static final class UserToken {
        final String phone;
        boolean accountPasswordGiven;

        UserToken(String phone) {
            this.phone = phone;
        }
    }

    /** A session of the site API, opened by api/auth/login and named by its bearer token. */
    static final class Session {
        final String accountPhone;
        String currentLine;
        final boolean business;
        boolean identified;

        Session(String accountPhone, boolean business) {
            this.accountPhone = accountPhone;
            this.currentLine = accountPhone;
            this.business = business;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, UserToken> userTokens = new HashMap<>();
    final Map<String, String> accessTokens = new HashMap<>();
    final Map<String, String> shortTokens = new HashMap<>();
    final Set<String> businessShortTokens = new HashSet<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Long> messagesShownAt = new HashMap<>();
    final List<Map<String, String>> pushRegistrations = new ArrayList<>();
    final List<Map<String, String>> campaignOpens = new ArrayList<>();
    final List<Map<String, String>> identities = new ArrayList<>();
    final List<Map<String, String>> chatCodes = new ArrayList<>();
    final List<String> requestLog = new ArrayList<>();

    Store(Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        this.data = new JsonParser().parse(text).getAsJsonObject();
    }

    // ---------------------------------------------------------------- lookups in the data

    /** The subscriber (a line that can sign in) with this phone, or null. */
    JsonObject subscriber(String phone) {
        if (phone == null) return null;
        for (JsonElement e : data.getAsJsonArray("subscribers")) {
            JsonObject s = e.getAsJsonObject();
            if (phone.equals(str(s, "phone"))) return s;
        }
        return null;
    }

    /** The line data (packages, bill, messages...) of this phone, or null. */
    JsonObject line(String phone) {
        JsonObject lines = data.getAsJsonObject("lines");
        if (phone == null || !lines.has(phone)) return null;
        return lines.getAsJsonObject(phone);
    }

    String popup(String key) {
        return str(data.getAsJsonObject("errorPopups"), key);
    }

    JsonObject texts(String group) {
        return data.getAsJsonObject("texts").getAsJsonObject(group);
    }

    // ---------------------------------------------------------------- tokens

    static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String newUserToken(String phone) {
        String token = "UT" + randomToken(16);
        userTokens.put(token, new UserToken(phone));
        return token;
    }

    String newAccessToken(String phone) {
        String token = "AT" + randomToken(16);
        accessTokens.put(token, phone);
        return token;
    }

    String newShortToken(String phone) {
        String token = "ST" + randomToken(8);
        shortTokens.put(token, phone);
        return token;
    }

    String newSession(String phone, boolean business) {
        String token = randomToken(24);
        sessions.put(token, new Session(phone, business));
        return token;
    }

    // ---------------------------------------------------------------- small JSON helpers

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static JsonArray array(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) return new JsonArray();
        return o.getAsJsonArray(key);
    }

    static JsonObject object(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonObject()) return null;
        return o.getAsJsonObject(key);
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsString());
        return out;
    }

    static JsonArray toArray(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    // ---------------------------------------------------------------- money and numbers

    static BigDecimal money(String s) {
        if (isEmpty(s)) return BigDecimal.ZERO;
        return new BigDecimal(s.trim());
    }

    static String formatMoney(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "37.50" -> "37.5", "412.0" -> "412". */
    static String formatNumber(BigDecimal n) {
        BigDecimal s = n.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    static Map<String, String> record(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return Collections.unmodifiableMap(m);
    }
}
