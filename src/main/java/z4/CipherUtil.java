/*
 * Offers one static decrypt call whose result is always the very input string, whatever key is
 * passed.
 */
package z4;

/**
 * Stands where the app decodes its hidden archive; this build decodes nothing.
 */
public abstract class CipherUtil {
    /**
     * @brief returns text unchanged; key is not used
     */
    static public String decrypt(String text, String key) {
        return text;
    }
}
