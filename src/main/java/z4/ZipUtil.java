/*
 * Streams a zip archive entry by entry into destDir. Entries on the skip list are dropped, folders
 * are created as entries need them, and existing files are overwritten.
 */
package z4;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ZipUtil {
    /**
     * @brief extracts the zip file into destDir, keeping its folders and replacing files already
     * there. An entry whose name (full, or its last part) is listed in skip is left out.
     * @param flag the caller's flag; nothing in the app says what it means, so it is not used
     * @return true when every entry was extracted or skipped
     */
    static public boolean unzip(Context context, String zip, String destDir, String[] skip, boolean flag) {
        // Arrays.asList wraps the array without copying. A null skip throws NullPointerException
        // before the zip is opened.
        List<String> skipList = Arrays.asList(skip);
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                // Matches on the full entry name or its last part. For entry "data/model.bin",
                // either "model.bin" or "data/model.bin" in skip drops it.
                if (skipList.contains(name) || skipList.contains(NumberParser.getFileName(name))) {
                    continue;
                }
                File target = new File(destDir, name);
                if (entry.isDirectory()) {
                    // A directory entry only creates its folder, and nothing is read from it.
                    target.mkdirs();
                    continue;
                }
                // Zips need not list directory entries, so the parent folders are made before each
                // file is written.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // zin.read returns -1 at the end of the current entry, not of the archive, so
                    // each file gets only its own bytes. getNextEntry then moves on.
                    while ((n = zin.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
            // Reached only when every entry was handled without an IOException. Any failure aborts
            // the rest of the archive.
            return true;
        } catch (IOException e) {
            Log.e("EECAL", "unzip " + zip + ": " + e);
            return false;
        }
    }
}
