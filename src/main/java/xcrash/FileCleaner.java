package xcrash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes and removes crash files. A crash file is a list of "Key: 'value'" lines and named sections (a line
 * "key:" followed by the content and one empty line), which CrashParser.parseFile reads back.
 */
public class FileCleaner {

    public static void delete(String path) {
        // A null path is ignored. A failed delete, including a missing file, is only logged.
        if (path != null && !new File(path).delete()) {
            android.util.Log.w("xcrash", "could not delete " + path);
        }
    }

    /** Appends a section named key; empty lines of the content are left out, so that they cannot end it early. */
    public static void writeFile(String path, String key, String content) {
        StringBuilder section = new StringBuilder(key).append(":\n");
        // A null content becomes the text "null".
        for (String line : String.valueOf(content).split("\n")) {
            if (!line.trim().isEmpty()) {
                section.append(line).append('\n');
            }
        }
        // This empty line is what ends the section for parseFile.
        section.append('\n');
        // Append mode: each call adds a section. If the same key is written twice, parseFile keeps
        // the later one.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path, true), StandardCharsets.UTF_8)) {
            writer.write(section.toString());
        } catch (Exception e) {
            android.util.Log.w("xcrash", "could not write " + key + " to " + path, e);
        }
    }
}
