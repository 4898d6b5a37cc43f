/* Stub backend (see StubBackend): reads a multipart/form-data body into text values and files. */
package com.ralrovik.teleport.stub;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, java.util.List<String>> values,
                      Map<String, byte[]> files) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char a byte, so positions in the text are positions in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int next = text.indexOf(boundary, headersStart);
            if (next < 0 || text.startsWith("--", start + boundary.length())) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            String headers = text.substring(headersStart, headersEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    // A later file part of the same name replaces the earlier one, and its
                    // filename and Content-Type are dropped, though multipart/form-data allows
                    // several files under one name.
                    files.put(name.group(1), content);
                } else {
                    values.computeIfAbsent(name.group(1), k -> new java.util.ArrayList<>())
                            .add(new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }
}
