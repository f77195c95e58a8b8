package mega.inventarios;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines to the app's log file, log.txt in the backup folder (MainActivity.PATH_BACKUP).
 */
public class LogtoFile {
    public static void add(String text) {
        File dir = new File(MainActivity.PATH_BACKUP);
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.append(text).append("\r\n");
        } catch (IOException e) {
            Log.e("LogtoFile", e.getMessage(), e);
        }
    }
}
