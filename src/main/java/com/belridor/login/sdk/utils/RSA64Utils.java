/*
 * Any failure, such as a malformed key string, is thrown to the caller rather than caught here.
 */
package com.belridor.login.sdk.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密工具：用服务器的公钥加密 手机号&时间戳&随机数&密码，结果 Base64 编码
 */
public class RSA64Utils {

    public static String getEncodeInfo(String publicKey, String phone, String password, String timestamp, String nonce) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, for example
        // 117 bytes for a 1024-bit key, so a longer joined string fails in doFinal.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        String info = phone + "&" + timestamp + "&" + nonce + "&" + password;
        // NO_WRAP keeps the Base64 ciphertext on one line with no line breaks.
        return Base64.encodeToString(cipher.doFinal(info.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
