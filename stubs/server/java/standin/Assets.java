/*
 * Part of the stand-in for the operator's servers (stubs/server), for local runs and tests.
 * Assets: the small images (icons, banners) and web pages that the stand-in's links point to,
 * made by code: a plain colored PNG per image name, and a short HTML page per web path.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Assets {

    private Assets() {
    }

    /** A 48x48 PNG in one color that depends on the name, so different icons look different. */
    static byte[] png(String name) {
        int h = name.hashCode();
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** The page a web-view link opens: what was asked for, and who the short token belongs to. */
    static String webPage(String path, Map<String, String> query, String tokenOwner) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(path)).append("</title></head><body style=\"font-family:sans-serif\">");
        sb.append("<h1>").append(html(path.replaceFirst("^/web/?", "").replace('/', ' ').trim())).append("</h1>");
        if (query.containsKey("token")) {
            sb.append(tokenOwner != null
                    ? "<p id=\"who\">Signed in as line " + html(tokenOwner) + "</p>"
                    : "<p id=\"who\">The link's token is not valid.</p>");
        }
        sb.append("<ul>");
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().equals("token")) continue;
            sb.append("<li>").append(html(e.getKey())).append(": ").append(html(e.getValue())).append("</li>");
        }
        sb.append("</ul><p><a href=\"/web/\">More pages</a></p></body></html>");
        return sb.toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
