// Stand-in backend: reads the plain data files in stubs/backend/data (CSV with a header row, JSON).
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Data {
    private Data() {
    }

    /** Rows of a CSV file, each keyed by the header's column names. Fields may be "quoted". */
    public static List<Map<String, String>> csv(String file) {
        List<String> lines;
        try {
            lines = Files.readAllLines(StandInBackend.dataDir().resolve(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        List<String> header = null;
        for (String line : lines) {
            if (line.isBlank()) continue;
            List<String> fields = split(line);
            if (header == null) {
                header = fields;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.size(); i++) {
                row.put(header.get(i), i < fields.size() ? fields.get(i) : "");
            }
            rows.add(row);
        }
        return rows;
    }

    public static String text(String file) {
        try {
            return Files.readString(StandInBackend.dataDir().resolve(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> split(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields;
    }

    /** "2026-01-31" or "2026-01-31T10:30" (UTC) as a Date; blank gives null. */
    public static Date utc(String value) {
        if (value == null || value.isBlank()) return null;
        LocalDateTime time = value.length() <= 10 ? LocalDate.parse(value).atStartOfDay() : LocalDateTime.parse(value);
        return Date.from(time.toInstant(ZoneOffset.UTC));
    }

    /** ServiceStack's JSON date: "/Date(<ms>-0000)/". */
    public static String wcfDate(Date date) {
        return date == null ? null : "/Date(" + date.getTime() + "-0000)/";
    }

    /** ISO-8601 UTC, e.g. "2026-01-31T00:00:00Z". */
    public static String isoDate(Date date) {
        return date == null ? null : Instant.ofEpochMilli(date.getTime()).toString();
    }
}
