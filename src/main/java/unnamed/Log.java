/*
 * Prints error lines in the form "(E) tag - message" to standard error, but only while isDebug is
 * true.
 */
package unnamed;

public final class Log {
    public static boolean isDebug;
    public static boolean encryptionEnabled;

    public static void logError(String str, String str2) {
        maybeDecrypt(str2);
        if (isDebug) {
            System.err.println(String.format("(E) %s - %s", str, str2));
        }
    }

    /**
     * When encryptionEnabled is set, it returns the Base64 of the text decrypted with the key from
     * AppUtils. On any exception it prints the stack trace and returns the input unchanged.
     */
    private static String maybeDecrypt(String str) {
        if (encryptionEnabled) {
            try {
                str = Base64Util.encode(Crypto.decrypt(AppUtils.getCryptoKey(null), str).getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
