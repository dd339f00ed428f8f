/*
 * Part of the stand-in for the operator's servers (stubs/server), for local runs and tests.
 * Pdf: writes a small but valid PDF (Helvetica text, one or more A4 pages) for the invoices
 * and call details the stand-in serves.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {

    private static final int LINES_PER_PAGE = 46;

    private Pdf() {
    }

    /** A PDF whose pages show the title in bold and then the lines, top to bottom. */
    static byte[] document(String title, List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += LINES_PER_PAGE) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + LINES_PER_PAGE)));
        }
        if (pages.isEmpty()) pages.add(new ArrayList<>());

        // Objects: 1 catalog, 2 pages, 3 regular font, 4 bold font, then a page and its content
        // stream for every page.
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) kids.append(5 + 2 * p).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < pages.size(); p++) {
            int contentObject = 6 + 2 * p;
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents "
                    + contentObject + " 0 R >>");
            String stream = pageStream(title + (pages.size() > 1 ? "  (page " + (p + 1) + " of " + pages.size() + ")" : ""), pages.get(p));
            objects.add("<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream");
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder sb = new StringBuilder();
        sb.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, sb.toString());
        return out.toByteArray();
    }

    private static String pageStream(String title, List<String> lines) {
        StringBuilder s = new StringBuilder();
        s.append("BT\n/F2 16 Tf\n50 790 Td\n(").append(escape(title)).append(") Tj\n");
        s.append("/F1 11 Tf\n0 -28 Td\n15 TL\n");
        for (String line : lines) s.append("(").append(escape(line)).append(") '\n");
        s.append("ET");
        return s.toString();
    }

    /** Keeps Latin-1 text, replaces anything else with '?', and escapes the PDF string delimiters. */
    private static String escape(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == '(' || c == ')') sb.append('\\').append(c);
            else if (c < 32 || c > 255) sb.append('?');
            else sb.append(c);
        }
        return sb.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
