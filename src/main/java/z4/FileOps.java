/*
 * Wraps java.io.File delete and mkdirs so that each reports the end state rather than whether this
 * call changed anything.
 */
package z4;

import java.io.File;

public abstract class FileOps {
    /**
     * @brief deletes a file (or an empty folder)
     * @return true when nothing is left at path
     */
    static public boolean delete(String path) {
        File f = new File(path);
        // A missing path counts as success without calling delete. A folder that still holds files
        // makes delete return false.
        return !f.exists() || f.delete();
    }

    /**
     * @brief creates the folder and any missing parents
     * @return true when the folder exists afterwards
     */
    static public boolean makeDirs(String path) {
        File f = new File(path);
        // mkdirs returns false when the folder already exists, and isDirectory turns that into
        // true. If a plain file sits at path, the result is false.
        return f.mkdirs() || f.isDirectory();
    }
}
