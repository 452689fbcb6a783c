/*
 * Streams bytes from the asset store or from a ContentResolver uri into a file path, through one
 * shared copy loop. On any failure it deletes the target, so no half-written file remains.
 * copyAsset reports by boolean. copyFromUri reports by a Message whose arg1 carries the status and
 * whose obj carries the error text. openFile turns a path into a FileProvider content uri under
 * AUTHORITY and grants the receiving app read access. The MIME type comes from getMimeType, which
 * relies on NumberParser's extension parsing.
 */
package z4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files out of the assets or from a content uri into the app's files, and hands a local
 * file to another app.
 */
public abstract class CloudFileCopier {
    static final String logTag = "EECAL";
    static public final String AUTHORITY = "com.norritec.logisticregressionplayground.fileprovider";

    /**
     * @brief copies an asset ("dir/name.ext") to the file dest, replacing it
     * @return true on success; on failure nothing is left at dest
     */
    static public boolean copyAsset(Context context, String asset, String dest) {
        // try-with-resources closes the asset stream even when copy throws. If the asset cannot be
        // opened, the catch below still deletes any older file at dest.
        try (InputStream in = context.getAssets().open(asset)) {
            copy(in, dest);
            return true;
        } catch (IOException e) {
            Log.e(logTag, "copyAsset " + asset + ": " + e);
            // FileOutputStream has already truncated dest once copy began, so the partial file is
            // removed rather than left short.
            new File(dest).delete();
            return false;
        }
    }

    /**
     * @brief copies what uri points at to the file target
     * @return a Message with arg1 1 on success, else arg1 0 and obj the error text
     */
    static public Message copyFromUri(Context context, Uri uri, String target) {
        Message msg = new Message();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null for some providers. Throwing here routes that case
            // into the same failure Message as any other error.
            if (in == null) throw new FileNotFoundException("cannot open " + uri);
            copy(in, target);
            msg.arg1 = 1;
        } catch (Exception e) {
            Log.e(logTag, "copyFromUri " + uri + ": " + e);
            new File(target).delete();
            msg.arg1 = 0;
            // getMessage can be null, for example on a bare FileNotFoundException. toString then
            // gives at least the exception's class name.
            msg.obj = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        return msg;
    }

    /**
     * @brief opens a local file under the app's files dir in another app (ACTION_VIEW), through
     * the FileProvider. The type comes from the extension; text/plain when it is unknown.
     */
    static public void openFile(Context context, String path) {
        File file = new File(path);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider authority.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(path));
        // The receiving app can read the content uri only because of this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no installed app handles the type, startActivity throws ActivityNotFoundException to
        // the caller.
        context.startActivity(intent);
    }

    /**
     * @brief "a/b/c.txt" -> "c.txt"
     */
    static public String getFileName(String path) {
        return NumberParser.getFileName(path);
    }

    static String getMimeType(String path) {
        // MimeTypeMap matches lower-case extensions only. So "Report.PDF" becomes "pdf", which is
        // looked up as application/pdf. A path with no extension looks up "" and falls back to
        // text/plain.
        String ext = NumberParser.getExtension(path).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "text/plain";
    }

    /**
     * The caller owns and closes in, while out is closed here. read blocks until it has at least
     * one byte or reaches the end, so the loop stops only at the -1 end marker.
     */
    static void copy(InputStream in, String dest) throws IOException {
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
