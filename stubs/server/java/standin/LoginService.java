/*
 * Part of the stand-in for the operator's servers (stubs/server), for local runs and tests.
 * LoginService: the login server (version check, one-time codes, user tokens, Auth2User), the
 * marketing server, the popup-text bundle and the push registration endpoints.
 *
 * The answers use the JSON keys the app's Gson reads: the Java field names of its response
 * classes (RetCode, RetDesc, RetMsg, PopUpID, UserToken, AccessToken, AppsParams, ...).
 * RetCode "0" is success. Failures carry a PopUpID whose text is in the bundle.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Pattern;

import standin.StandInServer.HttpError;
import standin.StandInServer.Request;

import static standin.Store.bool;
import static standin.Store.isEmpty;
import static standin.Store.str;

/**
 * Routes login, marketing and push requests to handlers that read and change the shared Store, so
 * each answer depends on earlier calls. handle serves the listed paths; bundle, addClientReg and
 * pushMsgOpened are called directly by their caller. Every POST goes through post, which rejects a
 * wrong ApplicationID before any handler runs. A normal sign-in chains the stored tokens: SendOTP
 * keeps a code per phone, GetTokenByOTP consumes it for a user token, Auth2User turns that into an
 * access token and a short token, and UpdateUserMarketing finds the phone by that access token.
 */
final class LoginService {

    /**
     * The whole string must be ten digits starting with 05: "0501234567" matches, "+972501234567"
     * does not.
     */
    private static final Pattern PHONE = Pattern.compile("05\\d{8}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Store store;

    LoginService(Store store) {
        this.store = store;
    }

    /** path is e.g. "api/SendOTP". */
    JsonElement handle(Request r, String path) {
        // An unknown path ends as a 404 HttpError. Every route but GetUserMarketing is a POST with
        // a JSON body.
        switch (path) {
            case "api/UpdateAppVer":
                return post(r, this::updateAppVer);
            case "api/SendOTP":
                return post(r, this::sendOtp);
            case "api/GetTokenByOTP":
                return post(r, this::getTokenByOtp);
            case "api/Auth2User":
                return post(r, this::auth2User);
            case "api/GetTokenByUserPassword":
                return post(r, this::getTokenByUserPassword);
            case "api/GetShortTokenByUserPassword":
                return post(r, this::getShortTokenByUserPassword);
            case "api/GetUserTokenByHI":
                return post(r, this::getUserTokenByHi);
            case "api/GetUserMarketing":
                // The only GET route: its phone comes from the MDN query parameter, not from a
                // body.
                StandInServer.requireMethod(r, "GET");
                return getUserMarketing(r.query.get("MDN"));
            case "api/UpdateUserMarketing":
                return post(r, this::updateUserMarketing);
            default:
                throw new HttpError(404, "No such path: /" + path);
        }
    }

    /**
     * Lets post run the method and ApplicationID checks once, then hand the parsed body to the
     * chosen handler.
     */
    private interface BodyHandler {
        JsonObject handle(JsonObject body);
    }

    /** Checks the method and the ApplicationID every login request carries. */
    private JsonObject post(Request r, BodyHandler handler) {
        StandInServer.requireMethod(r, "POST");
        JsonObject body = r.json();
        String app = str(body, "ApplicationID");
        // A missing ApplicationID is null, which equals() rejects, so it fails like a wrong one
        // and the handler is never called.
        if (!store.data.get("applicationId").getAsString().equals(app)) {
            JsonObject o = ret("1", "Application not found!", "Application not found!");
            o.addProperty("PopUpID", store.popup("generic"));
            return o;
        }
        return handler.handle(body);
    }

    private static JsonObject ret(String code, String desc, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("RetCode", code);
        o.addProperty("RetDesc", desc);
        o.addProperty("RetMsg", msg);
        return o;
    }

    /**
     * RetDesc is copied into RetMsg, and the popup key is turned into a PopUpID through
     * store.popup.
     */
    private JsonObject fail(String code, String desc, String popupKey) {
        JsonObject o = ret(code, desc, desc);
        o.addProperty("PopUpID", store.popup(popupKey));
        return o;
    }

    // ------------------------------------------------------------------ api/UpdateAppVer

    private JsonObject updateAppVer(JsonObject body) {
        // OS is matched case-insensitively against the appVersions keys; if several keys match,
        // the last one wins, and a null OS matches none.
        String os = str(body, "OS");
        String version = str(body, "AppVersion");
        // A missing version fails before any lookup.
        if (isEmpty(version)) return fail("1", "MISSING_APP_VERSION", "generic");
        JsonObject versions = null;
        JsonObject all = store.data.getAsJsonObject("appVersions");
        for (String key : all.keySet()) if (key.equalsIgnoreCase(os)) versions = all.getAsJsonObject(key);

        JsonObject o = ret("0", "OK", "");
        o.addProperty("ForceUpd", "N");
        o.addProperty("RecommendedUpd", "N");
        // An OS with no entry gets a plain success with both flags "N" and no RepeatHours or
        // UpdateURL.
        if (versions == null) return o;
        o.addProperty("RepeatHours", str(versions, "repeatHours"));
        o.addProperty("UpdateURL", str(versions, "updateUrl"));
        // The minimum is checked first, so at most one flag turns "Y". With minimum 2.0 and
        // recommended 2.5: 1.9 forces, 2.3 recommends, 2.5 gets neither.
        if (compareVersions(version, str(versions, "minimum")) < 0) {
            o.addProperty("ForceUpd", "Y");
            o.addProperty("RetMsg", str(versions, "forceMessage"));
            o.addProperty("PopUpID", store.popup("forceUpdate"));
        } else if (compareVersions(version, str(versions, "recommended")) < 0) {
            o.addProperty("RecommendedUpd", "Y");
            o.addProperty("RetMsg", str(versions, "recommendMessage"));
            o.addProperty("PopUpID", store.popup("recommendedUpdate"));
        }
        return o;
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        // A missing bound counts as equal, so an absent minimum or recommended never asks for an
        // update.
        if (b == null) return 0;
        // Splitting on runs of non-digits makes the comparison numeric: "2.10" is above "2.9", and
        // "2.1" equals "2.1.0".
        String[] x = a.trim().split("[^0-9]+");
        String[] y = b.trim().split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A part past Long's range makes parseLong throw NumberFormatException.
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    // ------------------------------------------------------------------ api/SendOTP

    private JsonObject sendOtp(JsonObject body) {
        String phone = str(body, "MDN");
        // The format is checked before the subscriber lookup; a null MDN fails here.
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return fail("1", "INVALID_MDN", "invalidPhone");
        }
        JsonObject sub = store.subscriber(phone);
        if (sub == null) return fail("1", "NOT_A_SUBSCRIBER", "notSubscriber");
        // Only SendOTP looks at blockedAtSendOtp; Auth2User checks the separate blocked flag.
        if (bool(sub, "blockedAtSendOtp")) return fail("1", "USER_IS_BLOCKED", "blocked");

        JsonObject otpConf = store.data.getAsJsonObject("otp");
        // The new Otp replaces any earlier code for the phone, which also resets its wrong-attempt
        // count. It expires validSeconds after now.
        String code = Store.randomDigits(6);
        long validMs = otpConf.get("validSeconds").getAsLong() * 1000L;
        store.otps.put(phone, new Store.Otp(code, System.currentTimeMillis() + validMs));
        // No SMS is sent: the text is kept in lastSms and printed so a test or person can read the
        // code.
        String sms = str(otpConf, "smsText").replace("{code}", code);
        store.lastSms.put(phone, sms);
        System.out.println("SMS to " + phone + ": " + sms);

        JsonObject o = ret("0", "OK", "");
        // "Y" only when the subscriber is both registered and has signed the terms.
        o.addProperty("Register", bool(sub, "registered") && bool(sub, "termsSigned") ? "Y" : "N");
        return o;
    }

    // ------------------------------------------------------------------ api/GetTokenByOTP

    private JsonObject getTokenByOtp(JsonObject body) {
        String phone = str(body, "MDN");
        String code = str(body, "OTP");
        Store.Otp otp = phone == null ? null : store.otps.get(phone);
        // An unknown, missing or expired code gives RetCode "2", and the expired entry is dropped,
        // so a retry needs a new SendOTP. A code whose expiresAt equals now is still accepted.
        if (otp == null || otp.expiresAt < System.currentTimeMillis()) {
            if (phone != null) store.otps.remove(phone);
            return fail("2", "OTP_EXPIRED", "otpExpired");
        }
        // The given code is trimmed. With maxWrongAttempts 3, the third wrong code removes the
        // entry and a fourth try gets OTP_EXPIRED.
        if (code == null || !otp.code.equals(code.trim())) {
            otp.wrongAttempts++;
            int max = store.data.getAsJsonObject("otp").get("maxWrongAttempts").getAsInt();
            if (otp.wrongAttempts >= max) store.otps.remove(phone);
            return fail("1", "WRONG_OTP", "wrongOtp");
        }
        // A correct code works once.
        store.otps.remove(phone);
        JsonObject o = ret("0", "OK", "");
        o.addProperty("UserToken", store.newUserToken(phone));
        return o;
    }

    // ------------------------------------------------------------------ api/Auth2User

    /**
     * Order of checks: user token, blocked, account password, registration and terms, success.
     * Each failure is one of the branches RFClientAuth2User tells apart by RetDesc.
     */
    private JsonObject auth2User(JsonObject body) {
        String token = str(body, "UserToken");
        Store.UserToken ut = token == null ? null : store.userTokens.get(token);
        JsonObject sub = ut == null ? null : store.subscriber(ut.phone);
        // An unknown token, or one whose phone is no longer a subscriber, fails with "-1" and,
        // unlike the later failures, does not echo the UserToken.
        if (sub == null) return fail("-1", "INVALID_USER_TOKEN", "generic");

        if (bool(sub, "blocked")) return withToken(fail("1", "USER_IS_BLOCKED", "blocked"), token);

        String accountPassword = str(sub, "accountPassword");
        // The account password is asked once per user token: accountPasswordGiven stays on the
        // token, so later calls with it skip this check. The given value is trimmed.
        if (!isEmpty(accountPassword) && !ut.accountPasswordGiven) {
            String given = str(body, "AccPassword");
            if (isEmpty(given) || !accountPassword.equals(given.trim())) {
                return withToken(fail("1", "badAccPassword", "wrongAccountPassword"), token);
            }
            ut.accountPasswordGiven = true;
        }

        // Register "Y" in the request registers the subscriber and signs the terms in the stored
        // data, so later calls pass this check without it.
        if (!bool(sub, "registered") || !bool(sub, "termsSigned")) {
            if ("Y".equalsIgnoreCase(str(body, "Register"))) {
                sub.addProperty("registered", true);
                sub.addProperty("termsSigned", true);
            } else {
                return withToken(fail("1", "PCL_NOT_REGISTERED", "newTerms"), token);
            }
        }

        String phone = ut.phone;
        JsonObject line = store.line(phone);
        JsonObject params = new JsonObject();
        // Falls back to the phone itself when store.line finds no line.
        params.addProperty("PushNotifCustomerID", line == null ? phone : str(line, "subId"));
        // Base64 of "mdn:" followed by the phone.
        params.addProperty("Encrypted_Mdn", Base64.getEncoder().encodeToString(("mdn:" + phone).getBytes(StandardCharsets.UTF_8)));
        params.addProperty("subscriber-grp-no", str(sub, "subscriberGroupNo"));
        // Each success issues a fresh short token and access token, while the UserToken is echoed
        // unchanged.
        params.addProperty("ShortToken", store.newShortToken(phone));

        JsonObject o = ret("0", "OK", "");
        o.addProperty("UserToken", token);
        o.addProperty("AccessToken", store.newAccessToken(phone));
        o.add("AppsParams", params);
        return o;
    }

    /**
     * Failures after the token check carry the UserToken back.
     */
    private static JsonObject withToken(JsonObject o, String token) {
        o.addProperty("UserToken", token);
        return o;
    }

    // ------------------------------------------------------------------ user and password

    private JsonObject getTokenByUserPassword(JsonObject body) {
        String user = str(body, "USER");
        String password = str(body, "PASSWORD");
        // The first subscriber whose userName equals the trimmed USER and whose non-empty password
        // equals PASSWORD wins; the password is not trimmed, and one with an empty password can
        // never sign in here.
        for (JsonElement e : store.data.getAsJsonArray("subscribers")) {
            JsonObject s = e.getAsJsonObject();
            if (user != null && user.trim().equals(str(s, "userName"))
                    && !isEmpty(str(s, "password")) && str(s, "password").equals(password)) {
                JsonObject o = ret("0", "OK", "");
                o.addProperty("UserToken", store.newUserToken(str(s, "phone")));
                return o;
            }
        }
        return fail("1", "WRONG_USER_OR_PASSWORD", "wrongUserPassword");
    }

    private JsonObject getShortTokenByUserPassword(JsonObject body) {
        String user = str(body, "USER");
        String password = str(body, "PASSWORD");
        for (JsonElement e : store.data.getAsJsonArray("subscribers")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject business = Store.object(s, "business");
            // Subscribers without a business entry or with another user are skipped.
            if (business == null || user == null || !user.trim().equals(str(business, "user"))) continue;
            // The first subscriber with the same user decides: a wrong password stops the scan, so
            // later subscribers with that user are never tried.
            if (!str(business, "password").equals(password)) break;
            if (bool(s, "blocked")) return fail("1", "USER_IS_BLOCKED", "blocked");
            String token = store.newShortToken(str(s, "phone"));
            // Kept in businessShortTokens, apart from the short tokens that Auth2User issues.
            store.businessShortTokens.add(token);
            JsonObject o = ret("0", "OK", "");
            o.addProperty("ShortToken", token);
            return o;
        }
        return fail("1", "WRONG_USER_OR_PASSWORD", "wrongBusinessUserPassword");
    }

    /** Header identification: only works when the data names a phone as identified by the network. */
    private JsonObject getUserTokenByHi(JsonObject body) {
        // The request body is not read: the phone comes from the data and must be a subscriber.
        String phone = str(store.data, "headerIdentifiedPhone");
        if (phone == null || store.subscriber(phone) == null) return fail("1", "NO_HEADER_IDENTIFICATION", "generic");
        JsonObject o = ret("0", "OK", "");
        o.addProperty("UserToken", store.newUserToken(phone));
        return o;
    }

    // ------------------------------------------------------------------ marketing

    private JsonObject getUserMarketing(String phone) {
        JsonObject sub = store.subscriber(phone);
        if (sub == null) return fail("1", "NOT_A_SUBSCRIBER", "notSubscriber");
        JsonObject m = Store.object(sub, "marketing");
        JsonObject o = ret("0", "OK", "");
        o.addProperty("MarketingInd", str(m, "MarketingInd"));
        o.addProperty("EmailInd", str(m, "EmailInd"));
        return o;
    }

    /**
     * MarketingInd "O" (or "Y") opts in, "N" opts out, empty leaves it; a non-empty Email is
     * checked and saved, and turns EmailInd to "Y".
     */
    private JsonObject updateUserMarketing(JsonObject body) {
        // The phone is found by the access token Auth2User issued; an unknown token fails with
        // INVALID_ACCESS_TOKEN below.
        String phone = store.accessTokens.get(str(body, "AccessToken"));
        JsonObject sub = store.subscriber(phone);
        if (sub == null) return fail("1", "INVALID_ACCESS_TOKEN", "generic");
        String ind = str(body, "MarketingInd");
        String email = str(body, "Email");
        // The email is checked before any change, so an invalid one also leaves MarketingInd as it
        // was.
        if (!isEmpty(email) && !EMAIL.matcher(email.trim()).matches()) {
            return fail("1", "INVALID_EMAIL", "invalidEmail");
        }
        JsonObject m = Store.object(sub, "marketing");
        // The marketing object is created on the first update.
        if (m == null) {
            m = new JsonObject();
            sub.add("marketing", m);
        }
        // Case-insensitive; any other value leaves MarketingInd as it was.
        if ("O".equalsIgnoreCase(ind) || "Y".equalsIgnoreCase(ind)) m.addProperty("MarketingInd", "Y");
        else if ("N".equalsIgnoreCase(ind)) m.addProperty("MarketingInd", "N");
        if (!isEmpty(email)) {
            m.addProperty("email", email.trim());
            m.addProperty("EmailInd", "Y");
        }
        JsonObject o = ret("0", "OK", "");
        o.addProperty("PopUpID", store.popup("marketingSaved"));
        return o;
    }

    // ------------------------------------------------------------------ bundle

    /** rest is "{applicationId}/{lang}". Every language gets the data's texts. */
    JsonObject bundle(String rest) {
        // The language part is not used. Anything but exactly two parts with the right
        // applicationId fails, still with an empty PopUps array.
        String[] parts = rest.split("/");
        JsonObject o = new JsonObject();
        JsonArray popups = new JsonArray();
        if (parts.length != 2 || !store.data.get("applicationId").getAsString().equals(parts[0])) {
            o.addProperty("RetCode", "1");
            o.addProperty("RetDesc", "Application not found!");
            o.add("PopUps", popups);
            return o;
        }
        for (JsonElement e : store.data.getAsJsonObject("bundle").getAsJsonArray("popups")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("PopupID", str(p, "id"));
            item.addProperty("PopupText", str(p, "text"));
            // PopupUrl is only added for entries that have a url.
            if (p.has("url")) item.addProperty("PopupUrl", str(p, "url"));
            popups.add(item);
        }
        o.addProperty("RetCode", "0");
        o.addProperty("RetDesc", "OK");
        o.add("PopUps", popups);
        return o;
    }

    // ------------------------------------------------------------------ push

    /** AddClientReg: remembers the device token of the phone; the app reads the answer as a JSON string. */
    JsonElement addClientReg(Request r) {
        String phone = r.query.get("Customer_User_id");
        String device = r.query.get("Device_Token");
        if (isEmpty(phone) || isEmpty(device)) throw new HttpError(400, "Customer_User_id and Device_Token are needed");
        // A phone and device pair that is already kept is removed first, so registering again
        // keeps one entry, while one phone may keep several devices.
        store.pushRegistrations.removeIf(m -> phone.equals(m.get("Customer_User_id")) && device.equals(m.get("Device_Token")));
        store.pushRegistrations.add(Store.record("App_id", r.query.get("App_id"), "OS", r.query.get("OS"),
                "Customer_User_id", phone, "Device_Token", device));
        return new JsonPrimitive("OK");
    }

    JsonElement pushMsgOpened(Request r) {
        String campaign = r.query.get("campaign_id");
        if (isEmpty(campaign)) throw new HttpError(400, "campaign_id is needed");
        // Each open is recorded, repeats included; Customer_User_id may be absent.
        store.campaignOpens.add(Store.record("campaign_id", campaign, "Customer_User_id", r.query.get("Customer_User_id")));
        return ret("0", "OK", "");
    }
}
