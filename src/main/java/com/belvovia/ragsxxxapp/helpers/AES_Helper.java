/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using a 16-byte key built
 * from a string's UTF-8 bytes by getKeyWithCustomKey or getKey. The two constructors each build an
 * encrypt/decrypt Cipher pair into instance fields, but the key specs they use sit in static
 * fields shared by every instance. encodeString and decodeString do not read those fields: each
 * call builds its own key and Cipher from the customKey argument, which makes them independent of
 * which constructor ran. Cipher failures are printed and turn into an empty-string result rather
 * than an exception.
 */
package com.belvovia.ragsxxxapp.helpers;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES_Helper {

    private Cipher cipherEncryptCustom;
    private Cipher cipherDecryptCustom;
    /**
     * Static, so each AES_Helper(String) construction replaces the custom key for all instances.
     */
    static SecretKeySpec skeySpecCustom;

    private Cipher cipherEncrypt;
    private Cipher cipherDecrypt;
    /**
     * Static like skeySpecCustom; every no-argument construction rebuilds it from the same fixed
     * string.
     */
    static SecretKeySpec skeySpec;

    /**
     * If any setup step throws, the exception is only printed and the cipher fields stay null.
     */
    public AES_Helper() {
        try {
            skeySpec = getKey();
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            this.cipherEncrypt = Cipher.getInstance("AES/CBC/PKCS7Padding");
            this.cipherEncrypt.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);

            this.cipherDecrypt = Cipher.getInstance("AES/CBC/PKCS7Padding");
            this.cipherDecrypt.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public AES_Helper(String customKey) {
        try {
            // Both ciphers share this key and the IV below, so text encrypted by one pair decrypts
            // only with a pair built from the same key string.
            skeySpecCustom = AES_Helper.getKeyWithCustomKey(customKey);
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00); IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            this.cipherEncryptCustom = Cipher.getInstance("AES/CBC/PKCS7Padding");
            this.cipherEncryptCustom.init(Cipher.ENCRYPT_MODE, skeySpecCustom, ivParameterSpec);

            this.cipherDecryptCustom = Cipher.getInstance("AES/CBC/PKCS7Padding");
            this.cipherDecryptCustom.init(Cipher.DECRYPT_MODE, skeySpecCustom, ivParameterSpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null customKey with non-empty input reaches getBytes in getKeyWithCustomKey and throws
     * NullPointerException, which no catch here handles.
     */
    public String encodeString(String customKey, String strToEncrypt) throws NullPointerException{
        // Null and empty input return "" before the key is built, so a null customKey is harmless
        // here.
        if (strToEncrypt == null) return ""; else if (strToEncrypt.isEmpty()) return "";
        try
        {
            SecretKeySpec skeySpecCustom = AES_Helper.getKeyWithCustomKey(customKey);
            byte[] clean = strToEncrypt.getBytes("UTF8");
            // all-zero IV
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            // Encrypt cipher
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); cipher.init(Cipher.ENCRYPT_MODE, skeySpecCustom, ivParameterSpec);
            // Encrypt
            byte[] encrypted = cipher.doFinal(clean);

            // Ciphertext length is the input rounded up to the next 16-byte block. For example, 20
            // UTF-8 bytes pad to 32, which Base64.DEFAULT turns into 44 characters plus a newline.
            String base64ToSend = Base64.encodeToString(encrypted, Base64.DEFAULT);
            Log.d("AES_Helper", "Encrypted string");
            // DEFAULT mode breaks lines every 76 characters and ends with a newline; removing them
            // yields a single-line string.
            return base64ToSend.replace("\n", "");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Here the closing catch of Exception also takes a null customKey or malformed Base64, so
     * every failure returns "".
     */
    public String decodeString(String customKey, String strToDecrypt) throws NullPointerException {
        if (strToDecrypt == null) return ""; else if (strToDecrypt.isEmpty()) return "";
        try
        {
            SecretKeySpec skeySpecCustom = AES_Helper.getKeyWithCustomKey(customKey);
            // all-zero IV
            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            // Decrypt cipher
            byte[] toDecrypt = Base64.decode(strToDecrypt, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); cipher.init(Cipher.DECRYPT_MODE, skeySpecCustom, ivParameterSpec);
            // Decrypt
            byte[] decrypted = cipher.doFinal(toDecrypt);

            // Uses the platform default charset, which on Android is UTF-8, matching how
            // encodeString encoded the text.
            String decodedString = new String(decrypted);
            return decodedString;
        }
        catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    // Key bytes are the UTF-8 string, zero-padded or truncated to 16 bytes
    private static SecretKeySpec getKey() throws UnsupportedEncodingException {
        byte[] raw = new byte[16]; Arrays.fill(raw, (byte) 0x00);
        byte[] d = "YOUR_AES_KEY_HERE".getBytes("UTF-8");
        System.arraycopy(d, 0, raw, 0, d.length < raw.length ? d.length : raw.length);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        return skeySpec;
    }

    /**
     * Gives AES-128 for any string. For example, "abc" becomes 61 62 63 followed by 13 zero bytes,
     * and a 20-byte string keeps only its first 16 bytes. Cutting can split a multi-byte UTF-8
     * character.
     */
    private static SecretKeySpec getKeyWithCustomKey(String customKey) throws UnsupportedEncodingException {
        byte[] raw = new byte[16]; Arrays.fill(raw, (byte) 0x00);
        byte[] d = customKey.getBytes("UTF-8");
        System.arraycopy(d, 0, raw, 0, d.length < raw.length ? d.length : raw.length);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        return skeySpec;
    }
}
