package com.sx985.am.login.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sx985.am.application.Sx985MainApplication;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the password that is kept in the local User table. The AES key is generated randomly
 * on first use and kept in the app's private preferences, so no key is built into the app.
 */
public class AES {

    private static final String PREFS = "local_crypto";
    private static final String PREF_KEY = "aes_key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static byte[] sKey;

    /**
     * Returns Base64 (no line breaks) of a random 16-byte IV followed by the AES-128/CBC/PKCS5
     * ciphertext of the UTF-8 bytes of text, or "" when encryption fails.
     */
    public static String getEncryptStr(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static synchronized byte[] getKey() throws Exception {
        if (sKey != null) {
            return sKey;
        }
        Context context = Sx985MainApplication.getInstance();
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs == null ? null : prefs.getString(PREF_KEY, null);
        if (stored != null) {
            sKey = Base64.decode(stored, Base64.NO_WRAP);
        } else {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            sKey = generator.generateKey().getEncoded();
            if (prefs != null) {
                prefs.edit().putString(PREF_KEY, Base64.encodeToString(sKey, Base64.NO_WRAP)).apply();
            }
        }
        return sKey;
    }
}
