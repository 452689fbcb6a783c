/*
 * Returns a readable name for a Uri, asking the content resolver for its display name first and
 * falling back to the last Uri path segment.
 */
package common;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public abstract class UriNameUtil {
    /**
     * @brief display name of a document, or the last part of its uri when the provider has none
     */
    static public String getFileName(Context context, Uri uri) {
        // try-with-resources closes the cursor; a null cursor is skipped.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int col = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (col >= 0 && cursor.getString(col) != null) {
                    return cursor.getString(col);
                }
            }
        }
        // May be null when the Uri has no path segments.
        return uri.getLastPathSegment();
    }
}
