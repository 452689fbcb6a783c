/*
 * Copies one file byte for byte to another path. It reports failure as a logged false rather than
 * an exception.
 */
package z4;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands where the app decodes its hidden archive; this build decodes nothing and copies the file
 * as it is.
 */
public class ZipExtractor {
    /**
     * @brief copies the file in to the file out, unchanged
     * @return true on success
     */
    public boolean decodeFile(String in, String out) {
        // Both streams open in one try-with-resources and close in reverse order. If out fails to
        // open, in is still closed. An existing out file is truncated before copying.
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e("EECAL", "decodeFile " + in + ": " + e);
            return false;
        }
    }
}
