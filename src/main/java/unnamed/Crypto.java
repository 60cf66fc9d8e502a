/*
 * Encrypts and decrypts strings with a password. The password and the class salt go through PBKDF2
 * with HMAC-SHA1 to make a 256-bit AES key, the text is encrypted with that key, and the result is
 * written as uppercase hex. decrypt runs the same steps in reverse, so a string only round-trips
 * when both sides use the same password and salt.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private static String salt = "some_salt_to_change!";

    public static String encrypt(String password, String plain) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return bytesToHex(aesEncrypt(deriveKey(password.toCharArray(), salt.getBytes()).getEncoded(), plain.getBytes()));
    }

    public static String decrypt(String password, String enc) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return new String(aesDecrypt(deriveKey(password.toCharArray(), salt.getBytes()).getEncoded(), hexToBytes(enc)));
    }

    private static SecretKey deriveKey(char[] password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Uses 1000 iterations and a 256-bit length, so the encoded key is 32 bytes, which
        // SecretKeySpec takes as an AES-256 key.
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password, salt, 1000, 256));
    }

    private static byte[] aesEncrypt(byte[] keyBytes, byte[] text) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher aesCipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE; aesDecrypt passes 2, which is Cipher.DECRYPT_MODE.
        aesCipher.init(1, keySpec);
        return aesCipher.doFinal(text);
    }

    private static byte[] aesDecrypt(byte[] keyBytes, byte[] encryptedByes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher aesCipher = Cipher.getInstance("AES");
        aesCipher.init(2, keySpec);
        return aesCipher.doFinal(encryptedByes);
    }

    /**
     * Reads two characters per byte, and an odd trailing character is ignored. "FF" parses to 255
     * and byteValue wraps it to -1; a non-hex character throws NumberFormatException.
     */
    private static byte[] hexToBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; ++i)
            bytes[i] = Integer.valueOf(str.substring(i * 2, (i * 2) + 2), 16).byteValue();

        return bytes;
    }

    private static String bytesToHex(byte[] data) {
        if (data == null)
            return "";

        StringBuffer buf = new StringBuffer(data.length * 2);

        for (int i = 0; i < data.length; ++i)
            appendHexByte(buf, data[i]);

        return buf.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // Masking with 15 after the shift keeps the high nibble right for negative bytes: for -1,
        // -1 >> 4 is -1, and & 15 gives 15, so both characters are 'F'.
        buf.append("0123456789ABCDEF".charAt(b >> 4 & 15));
        buf.append("0123456789ABCDEF".charAt(b & 15));
    }
}
