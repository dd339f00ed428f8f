/*
 * Part of the stand-in for the operator's servers (stubs/server), for local runs and tests.
 * SiteService: the site API under /MyAppServer/api/. api/auth/login opens a session and gives
 * its token; every other call (except api/wce/establishidentity, which the app sends without
 * it) must carry "Authorization: Bearer <token>". A missing or unknown token is answered with
 * HTTP 200 and errorCode "2010" (session ended): several of the app's clients read the body
 * without a null check, so an HTTP error status would crash them.
 *
 * The answers use the Java field names of the app's response classes as JSON keys. errorCode
 * "0" is success; any other errorCode is a popup id whose text is in the bundle.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import standin.StandInServer.HttpError;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;

import static standin.Store.array;
import static standin.Store.bool;
import static standin.Store.isEmpty;
import static standin.Store.object;
import static standin.Store.str;

final class SiteService {

    private static final DateTimeFormatter AT = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter MONTH_LABEL = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter MONTH_KEY = DateTimeFormatter.ofPattern("yyyyMM");
    private static final DateTimeFormatter MONTH_DATE = DateTimeFormatter.ofPattern("MM/yyyy");

    private final Store store;

    SiteService(Store store) {
        this.store = store;
    }

    /** path is what follows /MyAppServer/, e.g. "api/mybill/archiveinvoice/INV-1". */
    Object handle(Request r, String path) {
        if (path.equals("api/auth/login")) {
            StandInServer.requireMethod(r, "POST");
            return login(r.json());
        }
        if (path.equals("api/wce/establishidentity")) {
            StandInServer.requireMethod(r, "POST");
            return establishIdentity(r.json());
        }
        if (!path.startsWith("api/")) throw new HttpError(404, "No such path: /MyAppServer/" + path);

        String token = r.bearer();
        Store.Session session = token == null ? null : store.sessions.get(token);
        if (session == null) return error("sessionExpired");

        String p = path.substring(4);
        switch (p) {
            case "auth/shorttoken": return get(r, () -> shortToken(session));
            case "auth/checkspecialpermission": return get(r, () -> checkSpecialPermission(session, token));
            case "auth/approveusersubid": return post(r, b -> approveUserSubId(session, token, b));
            case "auth/loginsub": return post(r, b -> loginSub(session, token, b));
            case "menus/main": return get(r, () -> menus(session));
            case "contact": return get(r, () -> contact(session));
            case "whatsnew": return get(r, this::whatsNew);
            case "packages/current": return get(r, () -> packages(session));
            case "mybill": return get(r, () -> myBill(session));
            case "mybill/archiveinvoice": return get(r, () -> archive(session));
            case "mybill/equipmentinvoice": return get(r, () -> equipment(session));
            case "mybill/calldetails": return post(r, b -> callDetails(session, b));
            case "messages": return get(r, () -> messages(session));
            case "messages/show": return get(r, () -> messagesShow(session));
            case "messages/read": return post(r, b -> messagesRead(session, b));
            case "messages/delete": return post(r, b -> messagesDelete(session, b));
            case "search": return post(r, this::search);
            case "myappservices": return get(r, () -> appServices(session));
            default:
                break;
        }
        if (p.startsWith("banners/")) return get(r, () -> banners(p.substring("banners/".length())));
        if (p.startsWith("mybill/archiveinvoice/")) {
            return get(r, () -> invoicePdf(session, "archiveInvoices", p.substring("mybill/archiveinvoice/".length())));
        }
        if (p.startsWith("mybill/equipmentinvoice/")) {
            return get(r, () -> invoicePdf(session, "equipmentInvoices", p.substring("mybill/equipmentinvoice/".length())));
        }
        if (p.startsWith("mybill/calldetails/")) {
            return post(r, b -> callDetailsPdf(session, p.substring("mybill/calldetails/".length()), b));
        }
        throw new HttpError(404, "No such path: /MyAppServer/" + path);
    }

    private interface Getter {
        JsonObject get();
    }

    private interface Poster {
        JsonObject post(JsonObject body);
    }

    private static JsonObject get(Request r, Getter g) {
        StandInServer.requireMethod(r, "GET");
        return g.get();
    }

    private static JsonObject post(Request r, Poster p) {
        StandInServer.requireMethod(r, "POST");
        return p.post(r.json());
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", "0");
        o.addProperty("errorMessage", "");
        return o;
    }

    /** A failure: errorCode is the popup id, errorMessage its text. */
    private JsonObject error(String popupKey) {
        String id = store.popup(popupKey);
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", id);
        o.addProperty("errorMessage", bundleText(id));
        return o;
    }

    private String bundleText(String id) {
        for (JsonElement e : store.data.getAsJsonObject("bundle").getAsJsonArray("popups")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return str(e.getAsJsonObject(), "text");
        }
        return "";
    }

    // ------------------------------------------------------------------ auth

    /** Opens a session for the access token of Auth2User, or for a short token (business sign-in). */
    private JsonObject login(JsonObject body) {
        String accessToken = str(body, "accessToken");
        String shortToken = str(body, "shortToken");
        String phone = null;
        boolean business = false;
        if (!isEmpty(accessToken)) {
            phone = store.accessTokens.get(accessToken.trim());
        } else if (!isEmpty(shortToken)) {
            phone = store.shortTokens.get(shortToken.trim());
            business = store.businessShortTokens.contains(shortToken.trim());
        }
        JsonObject sub = store.subscriber(phone);
        if (sub == null) return error("invalidLoginToken");
        if (bool(sub, "blocked")) return error("blocked");

        String token = store.newSession(phone, business);
        JsonObject o = ok();
        o.addProperty("token", token);
        o.addProperty("phone", phone);
        o.addProperty("subType", business ? "business" : str(store.line(phone), "subType"));
        return o;
    }

    private JsonObject shortToken(Store.Session session) {
        JsonObject o = ok();
        o.addProperty("token", store.newShortToken(session.currentLine));
        return o;
    }

    /** Recognized (a token in the answer) when this session was identified or the account remembers its permission. */
    private JsonObject checkSpecialPermission(Store.Session session, String token) {
        JsonObject sub = store.subscriber(session.accountPhone);
        JsonObject o = ok();
        if (session.identified || bool(sub, "specialPermission")) {
            session.identified = true;
            o.addProperty("token", token);
            o.addProperty("shortToken", store.newShortToken(session.currentLine));
        }
        return o;
    }

    /** code: the card digits the user typed; customerId: the ID number. */
    private JsonObject approveUserSubId(Store.Session session, String token, JsonObject body) {
        JsonObject sub = store.subscriber(session.accountPhone);
        if (!identificationMatches(sub, str(body, "customerId"), str(body, "code"))) return error("identificationMismatch");
        session.identified = true;
        if (bool(body, "addSpecialPermission")) sub.addProperty("specialPermission", true);
        JsonObject o = ok();
        o.addProperty("token", token);
        o.addProperty("shortToken", store.newShortToken(session.currentLine));
        return o;
    }

    /** Switches the session to another line of the account; later calls answer for that line. */
    private JsonObject loginSub(Store.Session session, String token, JsonObject body) {
        JsonObject sub = store.subscriber(session.accountPhone);
        if (!session.identified && !bool(sub, "specialPermission")) return error("identificationRequired");
        String wanted = str(body, "phone");
        String chosen = null;
        String w = wanted == null ? "" : wanted.trim();
        for (String line : Store.strings(array(sub, "lines"))) {
            JsonObject data = store.line(line);
            if (line.equals(w.replace("-", "")) || (data != null && w.equalsIgnoreCase(str(data, "subId")))) chosen = line;
        }
        if (chosen == null || store.line(chosen) == null) return error("lineNotOnAccount");
        session.currentLine = chosen;
        session.identified = true;
        JsonObject o = ok();
        o.addProperty("token", token);
        o.addProperty("shortToken", store.newShortToken(chosen));
        return o;
    }

    /** The ID number must be the account's; the typed card digits must end with the card's last digits. */
    private static boolean identificationMatches(JsonObject sub, String customerId, String cardDigits) {
        if (sub == null || isEmpty(customerId) || isEmpty(cardDigits)) return false;
        String id = str(sub, "identificationId");
        String card = str(sub, "cardDigits");
        String typed = cardDigits.replaceAll("\\D", "");
        return id != null && card != null && stripZeros(customerId.trim()).equals(stripZeros(id)) && typed.endsWith(card);
    }

    private static String stripZeros(String s) {
        String t = s.replaceFirst("^0+", "");
        return t.isEmpty() ? "0" : t;
    }

    private JsonObject establishIdentity(JsonObject body) {
        String qualifier = str(body, "qualifier");
        String destination = str(body, "destination");
        String group = str(body, "subscriberGrp");
        if (isEmpty(qualifier) || isEmpty(destination) || isEmpty(group)) {
            throw new HttpError(400, "qualifier, destination and subscriberGrp are needed");
        }
        store.identities.add(Store.record("qualifier", qualifier, "destination", destination, "subscriberGrp", group));
        return ok();
    }

    // ------------------------------------------------------------------ menus, banners, contact, what's new

    private JsonObject menus(Store.Session session) {
        JsonObject sub = store.subscriber(session.accountPhone);
        JsonObject menus = store.data.getAsJsonObject("menus");
        JsonObject o = ok();
        o.add("displayMenuList", menus.get("displayMenuList").deepCopy());
        o.add("mainActionSection", menus.get("mainActionSection").deepCopy());
        o.add("contentManagment", menus.get("contentManagment").deepCopy());
        o.addProperty("customerId", str(sub, "accountNumber"));
        o.add("subUsers", array(sub, "lines").deepCopy());
        o.addProperty("authCodeText", str(store.data.getAsJsonObject("texts"), "menuAuthCodeText"));
        return o;
    }

    private JsonObject banners(String path) {
        JsonObject banners = object(store.data.getAsJsonObject("banners"), path);
        if (banners == null) return error("notFound");
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : banners.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    /** A fresh chat code for the {chatcode} of the chat links. */
    private JsonObject contact(Store.Session session) {
        String code = str(store.data.getAsJsonObject("contact"), "chatCodePrefix") + "-" + Store.randomDigits(6);
        store.chatCodes.add(Store.record("line", session.currentLine, "code", code));
        JsonObject o = ok();
        o.addProperty("code", code);
        return o;
    }

    private JsonObject whatsNew() {
        JsonObject o = ok();
        for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("whatsNew").entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    // ------------------------------------------------------------------ packages

    private JsonObject packages(Store.Session session) {
        JsonObject line = store.line(session.currentLine);
        JsonObject pk = object(line, "packages");
        if (pk == null) return error("notFound");

        JsonObject local = ok();
        local.addProperty("packageName", str(pk, "packageName"));
        local.addProperty("title", str(pk, "title"));
        local.addProperty("packageLabel", str(pk, "packageLabel"));
        JsonArray infos = new JsonArray();
        for (JsonElement e : array(pk, "usage")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject info = ok();
            info.addProperty("iuType", str(u, "iuType"));
            info.addProperty("label", str(u, "label"));
            info.addProperty("units", str(u, "units"));
            addUsage(info, str(u, "allowed"), str(u, "used"));
            infos.add(info);
        }
        local.add("packagesInfo", infos);
        boolean showBill = !session.business && (!pk.has("showBillLink") || bool(pk, "showBillLink"));
        if (showBill) local.add("myBillLink", store.texts("packages").get("myBillLink").deepCopy());
        local.addProperty("remainDaysToCyc", remainDaysText(pk.has("cycleDay") ? pk.get("cycleDay").getAsInt() : 1));

        JsonObject o = ok();
        o.add("localPackages", local);
        o.addProperty("isAbroad", bool(pk, "isAbroad"));
        JsonObject abroad = object(pk, "abroad");
        if (abroad != null) o.add("abroadPackages", abroadPackages(abroad));
        o.addProperty("fullName", str(line, "fullName"));
        o.addProperty("subscriberNumber", session.currentLine);
        o.addProperty("customerId", str(store.subscriber(session.accountPhone), "accountNumber"));
        return o;
    }

    private JsonObject abroadPackages(JsonObject abroad) {
        JsonObject a = new JsonObject();
        for (Map.Entry<String, JsonElement> e : abroad.entrySet()) {
            if (!e.getKey().equals("usage")) a.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonArray sums = new JsonArray();
        for (JsonElement e : array(abroad, "usage")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject s = new JsonObject();
            for (String k : new String[]{"iuType", "label", "units", "leftLabel", "packageNameSoc"}) s.addProperty(k, str(u, k));
            s.addProperty("allowInd", str(u, "allowed") == null ? "N" : "Y");
            addUsage(s, str(u, "allowed"), str(u, "used"));
            JsonArray history = new JsonArray();
            for (JsonElement h : array(u, "travelHistory")) {
                JsonObject t = h.getAsJsonObject();
                JsonObject th = new JsonObject();
                th.addProperty("effectiveDate", str(t, "effectiveDate"));
                th.addProperty("units", str(t, "units"));
                BigDecimal allowed = Store.money(str(t, "iuAllowed"));
                BigDecimal used = Store.money(str(t, "iuUsed"));
                th.addProperty("iuAllowed", Store.formatNumber(allowed));
                th.addProperty("iuUsed", Store.formatNumber(used));
                th.addProperty("iuLeft", Store.formatNumber(allowed.subtract(used).max(BigDecimal.ZERO)));
                // Whole percent: one of the app's adapters reads it with Integer.parseInt.
                th.addProperty("iuAllowedPercent", allowed.signum() <= 0 ? "0"
                        : used.multiply(BigDecimal.valueOf(100)).divide(allowed, 0, RoundingMode.HALF_UP).min(BigDecimal.valueOf(100)).toPlainString());
                history.add(th);
            }
            s.add("travelHistory", history);
            sums.add(s);
        }
        a.add("packagesSumInfo", sums);
        return a;
    }

    /** Adds sumIuAllowed, sumIuUsed, sumIuLeft and sumIuUsedPercent; with no allowance only the used amount. */
    private static void addUsage(JsonObject o, String allowedText, String usedText) {
        BigDecimal used = Store.money(usedText);
        o.addProperty("sumIuUsed", Store.formatNumber(used));
        if (allowedText == null) {
            o.addProperty("sumIuUsedPercent", "0");
            return;
        }
        BigDecimal allowed = Store.money(allowedText);
        o.addProperty("sumIuAllowed", Store.formatNumber(allowed));
        o.addProperty("sumIuLeft", Store.formatNumber(allowed.subtract(used).max(BigDecimal.ZERO)));
        o.addProperty("sumIuUsedPercent", percent(used, allowed));
    }

    private static String percent(BigDecimal used, BigDecimal allowed) {
        if (allowed.signum() <= 0) return "0";
        BigDecimal p = used.multiply(BigDecimal.valueOf(100)).divide(allowed, 1, RoundingMode.HALF_UP);
        return Store.formatNumber(p.min(BigDecimal.valueOf(100)));
    }

    /** Days from today to the next cycle day (the cycle day of this month, or of the next one). */
    static int remainDays(int cycleDay, LocalDate today) {
        LocalDate next = YearMonth.from(today).atDay(Math.min(cycleDay, today.lengthOfMonth()));
        if (!next.isAfter(today)) {
            YearMonth nm = YearMonth.from(today).plusMonths(1);
            next = nm.atDay(Math.min(cycleDay, nm.lengthOfMonth()));
        }
        return (int) ChronoUnit.DAYS.between(today, next);
    }

    private String remainDaysText(int cycleDay) {
        return str(store.texts("billLabels"), "remainDays").replace("{days}", String.valueOf(remainDays(cycleDay, LocalDate.now())));
    }

    // ------------------------------------------------------------------ bill

    private JsonObject myBill(Store.Session session) {
        if (session.business) return error("businessNoBill");
        JsonObject bill = object(store.line(session.currentLine), "bill");
        if (bill == null) return error("notFound");
        JsonObject labels = store.texts("billLabels");
        BigDecimal vat = store.data.get("vatRate").getAsBigDecimal();

        Map<String, BigDecimal> byCategory = new TreeMap<>();
        JsonArray groups = new JsonArray();
        for (JsonElement e : array(bill, "groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement i : array(g, "items")) {
                JsonObject item = i.getAsJsonObject();
                BigDecimal amount = Store.money(str(item, "amount"));
                byCategory.merge(str(g, "category"), amount, BigDecimal::add);
                JsonObject out = new JsonObject();
                out.addProperty("name", str(item, "name"));
                out.addProperty("tax", Store.formatMoney(amount));
                out.addProperty("noTax", Store.formatMoney(amount.divide(BigDecimal.ONE.add(vat), 2, RoundingMode.HALF_UP)));
                items.add(out);
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", str(g, "name"));
            group.add("items", items);
            group.add("columnsLabels", labels.get("columnsLabels").deepCopy());
            groups.add(group);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal v : byCategory.values()) total = total.add(v);

        JsonObject o = ok();
        o.addProperty("socDesc", str(bill, "socDesc"));
        o.addProperty("billDate", str(bill, "billDate"));
        o.addProperty("totalCharge", Store.formatMoney(total));
        o.addProperty("fixedCharge", Store.formatMoney(byCategory.getOrDefault("fixed", BigDecimal.ZERO)));
        o.addProperty("dynamicCharge", Store.formatMoney(byCategory.getOrDefault("dynamic", BigDecimal.ZERO)));
        o.addProperty("oneTimeCharge", Store.formatMoney(byCategory.getOrDefault("oneTime", BigDecimal.ZERO)));
        o.addProperty("discounts", Store.formatMoney(byCategory.getOrDefault("discount", BigDecimal.ZERO)));
        o.addProperty("advancedServicescharge", str(bill, "advancedServicescharge"));
        o.addProperty("abroadPackagesCharge", str(bill, "abroadPackagesCharge"));
        for (String k : new String[]{"billDateLabel", "invoiceArchiveLabel", "equipmentInvoiceLabel", "callDetailsLabel",
                "fixedChargeLabel", "dynamicChargeLabel", "oneTimeChargeLabel", "discountsLabel", "bottomText",
                "totalChargeLabel", "totalChargeIncludeTaxLabel", "topText"}) {
            o.addProperty(k, str(labels, k));
        }
        o.addProperty("userPhoneText", str(labels, "userPhoneText").replace("{phone}", dashed(session.currentLine)));
        o.addProperty("remainDaysToCyc", remainDaysText(bill.has("cycleDay") ? bill.get("cycleDay").getAsInt() : 1));
        o.addProperty("isArchiveInvoice", true);
        o.addProperty("isEquipmentInvoice", true);
        o.addProperty("isCallDetails", true);
        JsonObject sub = new JsonObject();
        sub.add("groups", groups);
        o.add("subDetails", sub);
        JsonArray buttons = new JsonArray();
        buttons.add(button(str(labels, "equipmentButtonImage"), "equipmentinvoices", str(labels, "equipmentInvoiceLabel")));
        buttons.add(button(str(labels, "callDetailsButtonImage"), "calldetails", str(labels, "callDetailsLabel")));
        o.add("mainButtons", buttons);
        return o;
    }

    private static JsonObject button(String image, String link, String text) {
        JsonObject b = ok();
        b.addProperty("image", image);
        b.add("link", link("native", link, text));
        return b;
    }

    private static JsonObject link(String type, String link, String text) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("link", link);
        l.addProperty("text", text);
        return l;
    }

    private static String dashed(String phone) {
        return phone != null && phone.length() == 10 ? phone.substring(0, 3) + "-" + phone.substring(3) : phone;
    }

    private JsonObject archive(Store.Session session) {
        JsonObject labels = store.texts("archiveLabels");
        JsonArray items = new JsonArray();
        for (JsonElement e : array(store.line(session.currentLine), "archiveInvoices")) {
            JsonObject inv = e.getAsJsonObject();
            JsonObject item = invoiceItem(inv, str(labels, "pdfIcon"));
            boolean html = bool(inv, "htmlInd");
            item.addProperty("htmlInd", html);
            item.addProperty("isStrictIdentification", bool(inv, "strictIdentification"));
            if (html) {
                item.addProperty("htmlUrl", str(inv, "htmlUrl"));
                item.addProperty("htmlIcon", str(labels, "htmlIcon"));
            }
            items.add(item);
        }
        JsonObject o = ok();
        o.add("items", items);
        for (String k : new String[]{"chargeLabel", "dateLabel", "viewLabel", "interactiveInvoiceLabel", "interactiveInvoiceTitleLabel"}) {
            o.addProperty(k, str(labels, k));
        }
        return o;
    }

    private JsonObject equipment(Store.Session session) {
        JsonObject labels = store.texts("archiveLabels");
        JsonArray items = new JsonArray();
        for (JsonElement e : array(store.line(session.currentLine), "equipmentInvoices")) {
            JsonObject item = invoiceItem(e.getAsJsonObject(), str(labels, "pdfIcon"));
            item.addProperty("htmlInd", false);
            item.addProperty("isStrictIdentification", false);
            items.add(item);
        }
        JsonObject o = ok();
        o.add("items", items);
        for (String k : new String[]{"chargeLabel", "dateLabel", "viewLabel"}) o.addProperty(k, str(labels, k));
        return o;
    }

    private static JsonObject invoiceItem(JsonObject inv, String icon) {
        JsonObject item = new JsonObject();
        item.addProperty("label", str(inv, "label"));
        item.addProperty("charge", Store.formatMoney(Store.money(str(inv, "amount"))));
        item.addProperty("icon", icon);
        item.addProperty("docNum", str(inv, "docNum"));
        item.addProperty("invNo", str(inv, "invNo"));
        item.addProperty("billDate", str(inv, "billDate"));
        return item;
    }

    /** The PDF of an archive or equipment invoice of the current line, as base64 in fileContents. */
    private JsonObject invoicePdf(Store.Session session, String listKey, String docNum) {
        JsonObject line = store.line(session.currentLine);
        for (JsonElement e : array(line, listKey)) {
            JsonObject inv = e.getAsJsonObject();
            if (!docNum.equals(str(inv, "docNum"))) continue;
            List<String> lines = new ArrayList<>();
            lines.add("Invoice number: " + str(inv, "invNo"));
            lines.add("Document: " + docNum);
            lines.add("Date: " + str(inv, "billDate"));
            lines.add("For: " + str(inv, "label"));
            lines.add("Line: " + dashed(session.currentLine) + "   Customer: " + str(line, "fullName"));
            lines.add("Account: " + str(store.subscriber(session.accountPhone), "accountNumber"));
            lines.add("");
            JsonObject bill = object(line, "bill");
            if (listKey.equals("archiveInvoices") && bill != null && str(inv, "billDate").equals(str(bill, "billDate"))) {
                for (JsonElement g : array(bill, "groups")) {
                    JsonObject group = g.getAsJsonObject();
                    if (array(group, "items").size() == 0) continue;
                    lines.add(str(group, "name"));
                    for (JsonElement i : array(group, "items")) {
                        JsonObject item = i.getAsJsonObject();
                        lines.add(String.format("    %-40s %10s", str(item, "name"), Store.formatMoney(Store.money(str(item, "amount")))));
                    }
                }
                lines.add("");
            }
            lines.add("Total including VAT: " + Store.formatMoney(Store.money(str(inv, "amount"))));
            String title = listKey.equals("archiveInvoices") ? "Invoice " + str(inv, "invNo") : "Equipment invoice " + str(inv, "invNo");
            return pdfReply(Pdf.document(title, lines));
        }
        return error("documentNotFound");
    }

    private static JsonObject pdfReply(byte[] pdf) {
        JsonObject o = ok();
        o.addProperty("fileContents", Base64.getEncoder().encodeToString(pdf));
        return o;
    }

    // ------------------------------------------------------------------ call details

    /** Months of the current line's calls, newest first; needs the account's ID number and card digits. */
    private JsonObject callDetails(Store.Session session, JsonObject body) {
        JsonObject sub = store.subscriber(session.accountPhone);
        if (!identificationMatches(sub, str(body, "customerId"), str(body, "paymentLast4"))) return error("identificationMismatch");
        JsonObject labels = store.texts("callDetailsLabels");
        Map<YearMonth, List<JsonObject>> months = callsByMonth(session.currentLine);
        JsonArray items = new JsonArray();
        for (Map.Entry<YearMonth, List<JsonObject>> m : months.entrySet()) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject c : m.getValue()) sum = sum.add(Store.money(str(c, "charge")));
            JsonObject item = new JsonObject();
            item.addProperty("label", m.getKey().format(MONTH_LABEL));
            item.addProperty("charge", Store.formatMoney(sum));
            item.addProperty("billDate", m.getKey().format(MONTH_DATE));
            item.addProperty("docNum", callDocNum(session.currentLine, m.getKey()));
            item.addProperty("icon", str(labels, "pdfIcon"));
            item.addProperty("htmlInd", false);
            item.addProperty("isStrictIdentification", true);
            items.add(item);
        }
        JsonObject o = ok();
        o.add("items", items);
        for (String k : new String[]{"chargeLabel", "dateLabel", "viewLabel"}) o.addProperty(k, str(labels, k));
        return o;
    }

    private JsonObject callDetailsPdf(Store.Session session, String docNum, JsonObject body) {
        JsonObject sub = store.subscriber(session.accountPhone);
        if (!identificationMatches(sub, str(body, "customerId"), str(body, "paymentLast4"))) return error("identificationMismatch");
        for (Map.Entry<YearMonth, List<JsonObject>> m : callsByMonth(session.currentLine).entrySet()) {
            if (!callDocNum(session.currentLine, m.getKey()).equals(docNum)) continue;
            List<String> lines = new ArrayList<>();
            lines.add("Line: " + dashed(session.currentLine) + "   Customer: " + str(store.line(session.currentLine), "fullName"));
            lines.add("");
            lines.add(String.format("%-17s %-6s %-16s %8s %8s", "Date and time", "Kind", "Number", "Amount", "Charge"));
            BigDecimal sum = BigDecimal.ZERO;
            List<JsonObject> calls = new ArrayList<>(m.getValue());
            calls.sort(Comparator.comparing(c -> LocalDateTime.parse(str(c, "at"), AT)));
            for (JsonObject c : calls) {
                BigDecimal charge = Store.money(str(c, "charge"));
                sum = sum.add(charge);
                lines.add(String.format("%-17s %-6s %-16s %8s %8s", str(c, "at"), str(c, "kind"), str(c, "number"),
                        str(c, "quantity"), Store.formatMoney(charge)));
            }
            lines.add("");
            lines.add("Total: " + Store.formatMoney(sum));
            return pdfReply(Pdf.document("Call details " + m.getKey().format(MONTH_LABEL), lines));
        }
        return error("documentNotFound");
    }

    private Map<YearMonth, List<JsonObject>> callsByMonth(String line) {
        Map<YearMonth, List<JsonObject>> months = new TreeMap<>(Comparator.reverseOrder());
        for (JsonElement e : array(store.line(line), "calls")) {
            JsonObject c = e.getAsJsonObject();
            YearMonth ym = YearMonth.from(LocalDateTime.parse(str(c, "at"), AT));
            months.computeIfAbsent(ym, k -> new ArrayList<>()).add(c);
        }
        return months;
    }

    private static String callDocNum(String line, YearMonth month) {
        return "CD-" + line + "-" + month.format(MONTH_KEY);
    }

    // ------------------------------------------------------------------ messages

    private JsonObject messages(Store.Session session) {
        JsonObject texts = store.texts("messages");
        long shownAt = store.messagesShownAt.getOrDefault(session.currentLine, 0L);
        JsonArray list = new JsonArray();
        int unread = 0;
        int newSinceShown = 0;
        for (JsonElement e : array(store.line(session.currentLine), "messages")) {
            JsonObject m = e.getAsJsonObject();
            LocalDateTime at = LocalDateTime.parse(str(m, "at"), AT);
            long ticks = at.toInstant(ZoneOffset.UTC).toEpochMilli();
            boolean locked = bool(m, "authRequired") && !session.identified;
            JsonObject out = new JsonObject();
            out.addProperty("num", m.get("num").getAsInt());
            out.addProperty("type", m.get("type").getAsInt());
            out.addProperty("title", str(m, "title"));
            if (!locked) out.addProperty("text", str(m, "text"));
            out.addProperty("date", at.format(DAY));
            out.addProperty("dateTicks", ticks);
            out.addProperty("icon", str(m, "icon"));
            out.addProperty("isRead", bool(m, "isRead"));
            out.addProperty("isAuthRequired", locked);
            list.add(out);
            if (!bool(m, "isRead")) unread++;
            if (ticks > shownAt) newSinceShown++;
        }
        JsonObject o = ok();
        o.add("messages", list);
        for (String k : new String[]{"title", "welcome", "linkToMessages", "noMessagesText1", "noMessagesText2"}) {
            o.addProperty(k, str(texts, k));
        }
        o.addProperty("unreadMessagesCount", unread);
        String alert = unread == 0 ? str(texts, "unreadNone") : unread == 1 ? str(texts, "unreadOne")
                : str(texts, "unreadMany").replace("{count}", String.valueOf(unread));
        o.addProperty("unreadMessagesAlert", alert);
        o.addProperty("messagesAlert", newSinceShown == 0 ? "" : str(texts, "newSinceShown").replace("{count}", String.valueOf(newSinceShown)));
        return o;
    }

    /** The messages screen was shown: later answers count as new only what arrives after now. */
    private JsonObject messagesShow(Store.Session session) {
        store.messagesShownAt.put(session.currentLine, System.currentTimeMillis());
        return messages(session);
    }

    private JsonObject messagesRead(Store.Session session, JsonObject body) {
        JsonObject m = findMessage(session.currentLine, body);
        if (m == null) return error("notFound");
        m.addProperty("isRead", true);
        return messages(session);
    }

    private JsonObject messagesDelete(Store.Session session, JsonObject body) {
        JsonArray wanted = array(body, "items");
        JsonArray stored = array(store.line(session.currentLine), "messages");
        for (JsonElement w : wanted) {
            JsonObject key = w.getAsJsonObject();
            for (Iterator<JsonElement> it = stored.iterator(); it.hasNext(); ) {
                if (sameMessage(it.next().getAsJsonObject(), key)) it.remove();
            }
        }
        return messages(session);
    }

    private JsonObject findMessage(String line, JsonObject key) {
        for (JsonElement e : array(store.line(line), "messages")) {
            if (sameMessage(e.getAsJsonObject(), key)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Same num, and same type when the request gives one. */
    private static boolean sameMessage(JsonObject m, JsonObject key) {
        if (!key.has("num") || m.get("num").getAsInt() != key.get("num").getAsInt()) return false;
        return !key.has("type") || key.get("type").getAsInt() == 0 || m.get("type").getAsInt() == key.get("type").getAsInt();
    }

    // ------------------------------------------------------------------ search and services

    /** Items whose title, description or keywords contain every word of the text. */
    private JsonObject search(JsonObject body) {
        String text = str(body, "text");
        JsonObject search = store.data.getAsJsonObject("search");
        JsonArray items = new JsonArray();
        String[] words = text == null ? new String[0] : text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (text != null && !text.trim().isEmpty()) {
            for (JsonElement e : array(search, "items")) {
                JsonObject item = e.getAsJsonObject();
                StringBuilder hay = new StringBuilder();
                hay.append(str(item, "title")).append(' ').append(str(item, "description"));
                for (String k : Store.strings(array(item, "keywords"))) hay.append(' ').append(k);
                String h = hay.toString().toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) all &= h.contains(w);
                if (!all) continue;
                JsonObject out = new JsonObject();
                out.addProperty("title", str(item, "title"));
                out.addProperty("description", str(item, "description"));
                out.add("link", item.get("link").deepCopy());
                items.add(out);
            }
        }
        JsonObject o = ok();
        o.add("items", items);
        o.addProperty("moreDetailsText", str(search, "moreDetailsText"));
        return o;
    }

    private JsonObject appServices(Store.Session session) {
        List<String> active = Store.strings(array(store.line(session.currentLine), "activeServices"));
        List<JsonObject> services = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("appServices")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject out = ok();
            for (String k : new String[]{"name", "image", "alias", "description"}) out.addProperty(k, str(s, k));
            out.addProperty("sort", s.get("sort").getAsInt());
            out.addProperty("isActive", active.contains(str(s, "alias")));
            out.add("applicationLink", Store.orNull(s.get("applicationLink")).deepCopy());
            out.add("registrationLink", Store.orNull(s.get("registrationLink")).deepCopy());
            out.add("params", JsonNull.INSTANCE);
            services.add(out);
        }
        services.sort(Comparator.comparingInt(s -> s.get("sort").getAsInt()));
        JsonObject o = ok();
        o.add("services", StandInServer.jsonArray(services));
        return o;
    }
}
