// Stand-in for the app's backend server (it cannot be had here): in memory, on this machine.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small multipart/form-data reader: the parts by their form name.
 */
class Multipart {

    static class Part {
        String filename;
        byte[] content;
    }

    static Map<String, Part> parse(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find())
            throw new StubServer.Fail(400, "Not multipart");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            // "--" after a delimiter ends the body.
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-')
                break;
            int next = indexOf(body, delimiter, from);
            if (next < 0)
                break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headersEnd < 0 || headersEnd > next)
                throw new StubServer.Fail(400, "Bad multipart part");
            String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
            Part part = new Part();
            // The content ends with the CRLF before the next delimiter.
            part.content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = param(line, "name");
                    part.filename = param(line, "filename");
                }
            }
            if (name != null)
                parts.put(name, part);
            start = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
