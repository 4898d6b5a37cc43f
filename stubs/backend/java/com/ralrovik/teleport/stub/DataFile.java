/* Stub backend (see StubBackend): reads its plain data files (stubs/backend/data/). */
package com.ralrovik.teleport.stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class DataFile {
    private DataFile() {
    }

    /** The lines of stubs/backend/data/name, each split at "|" and trimmed; comments and blank lines left out. */
    static List<String[]> rows(String name) {
        try {
            List<String[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs/backend/data", name), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    String[] fields = line.split("\\|");
                    for (int i = 0; i < fields.length; i++) {
                        fields[i] = fields[i].trim();
                    }
                    rows.add(fields);
                }
            }
            return rows;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
