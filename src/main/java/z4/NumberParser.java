/*
 * Gathers small static helpers. It parses numbers leniently with a fallback, opens a url in
 * another app, and splits '/'-separated paths into directory, file name and extension by string
 * search alone.
 */
package z4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class NumberParser {
    static public int parseInt(String text, int fallback) {
        try {
            // trim lets " 12 " parse as 12. Text such as "abc" or "" gives the fallback. Null text
            // throws NullPointerException, which is not caught.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static public double parseDouble(String text, double fallback) {
        try {
            // Accepts forms such as "1e3" and "NaN". Unparseable text gives the fallback, and null
            // throws NullPointerException.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static public void openUrl(Context context, String url) {
        // The url is passed on without checks. If no app handles it, ActivityNotFoundException
        // reaches the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * @brief "a/b/c.txt" -> "c.txt"
     */
    static public String getFileName(String path) {
        // With no slash, lastIndexOf gives -1 and +1 makes 0, so the whole string is returned. A
        // trailing slash, as in "a/b/", gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * @brief "a/b/c.txt" -> "txt", "" when the name has no dot
     */
    static public String getExtension(String path) {
        String name = getFileName(path);
        // The dot is searched in the file name only, so "a.d/file" gives "". ".hidden" gives
        // "hidden", and "c." gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * @brief "a/b/c.txt" -> "a/b/c"
     */
    static public String removeExtension(String path) {
        String ext = getExtension(path);
        // For "a/b/c.txt" the extension "txt" has length 3, so 3 + 1 chars are cut, leaving
        // "a/b/c". For "c." the extension is empty, so the path is returned unchanged, dot
        // included.
        return ext.isEmpty() ? path : path.substring(0, path.length() - ext.length() - 1);
    }

    /**
     * @brief "a/b/c.txt" -> "a/b", "" for a bare name
     */
    static public String getDirectory(String path) {
        int slash = path.lastIndexOf('/');
        // "/c.txt" has its slash at index 0, so the result is "".
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /**
     * Stands where the app decodes its hidden names; this build decodes nothing and returns the
     * name as it is given.
     */
    static public String decodeName(String name) {
        return name;
    }
}
