package com.sx985.am.login.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts credentials (time prefix + password) with the server's RSA public key before they are
 * sent. Only the public key lives in the app; the server decrypts with its private key.
 */
public class RSA {

    /**
     * X.509 (SubjectPublicKeyInfo) RSA 2048 public key, Base64.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoMrSjxa2Ooc/k/v/zC06wbCdtHZFBLeZvEVfHJK6QwPhdoS7iuJKgyhxlvX8QHUz4zt3Lc/8PQMa35pPQ/XdEXuJu32ryY2pIE/5hxPFLSsjfNzyoZ2buw9/Dz465P1OS8aU7XjmHJQ+pj10BAFjrGzpOSzuKkajIkUZJf6E2i9WrGKlOn8kXc2JKbeVWagiIaJyX9nub8P+2Kli+LNI0YBdz+Q065NTSyN1H+gp6mh+VeAW/VPEckYB6GnYylFBoPZQhoJ8yRt2JUQCslXiR8VoF+u58LaGflcv7FXIBztzpjHdXZ/I8lbRvBC+gu9Qcw3n4aRL8Lmo7CKlod+SKQIDAQAB";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Returns the Base64 (no line breaks) RSA/ECB/PKCS1 ciphertext of the UTF-8 bytes of text,
     * or "" when encryption fails.
     */
    public static String encode(String text) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
