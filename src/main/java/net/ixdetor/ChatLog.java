/*
 * Keeps an in-memory list of chat lines, each stamped with the time it was captured, and turns a
 * chosen list of them into a text file. record appends to the shared static list. getAll hands out
 * copies so callers can filter without touching it. write lays out a header, one "[HH:mm:ss] line"
 * row per entry and a closing rule.
 */
package net.ixdetor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public class ChatLog {

    /**
     * Entries stay in capture order, so exports list messages oldest first.
     */
    private static final List<Entry> entries = new ArrayList<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    public record Entry(long timestamp, String line) {}

    public static void record(class_2561 content) {
        // Stores the string from getString together with wall-clock milliseconds.
        entries.add(new Entry(System.currentTimeMillis(), content.getString()));
    }

    public static List<Entry> getAll() {
        return new ArrayList<>(entries);
    }

    public static int count() {
        return entries.size();
    }

    public static Path write(List<Entry> data, String userName, boolean filtered) {
        // Files go into a chatdumps folder under the process working directory, which is created
        // on the first write if it is absent.
        Path dir = Path.of(System.getProperty("user.dir"), "chatdumps");

        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        String stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss").format(LocalDateTime.now());
        // Characters other than letters, digits, underscore and hyphen become underscores, so
        // "Steve.2" gives "Steve_2" and a name cannot add path separators to the file name.
        String safe = userName == null ? "all" : userName.replaceAll("[^\\w-]", "_");

        String fileName = safe + "-" + stamp + ".txt";

        Path file = dir.resolve(fileName);

        List<String> lines = new ArrayList<>();
        lines.add("Chat Download");
        lines.add("Date: " + LocalDateTime.now());
        lines.add(filtered ? "Filtered for: " + userName : "All chat");
        lines.add("Messages: " + data.size());
        lines.add("========================================");

        for (Entry e : data) {
            // Times are rendered in the system default zone and show only the time of day.
            String t = Instant.ofEpochMilli(e.timestamp())
                    .atZone(ZoneId.systemDefault())
                    .format(TIME);
            lines.add("[" + t + "] " + e.line());
        }

        lines.add("========================================");

        try {
            Files.write(file, lines, StandardCharsets.UTF_8);
            return file;
        } catch (IOException e) {
            // Both IO failures are rethrown unchecked, leaving the caller to report them.
            throw new RuntimeException(e);
        }
    }
}
