/*
 * Signs text with an RSA private key using SHA1withRSA and returns the signature as Base64. The
 * key arrives as Base64 PKCS#8 text, and any failure gives null.
 */
package app.base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名
 *
 */
public class RsaSigner {

    /**
     * 加密算法RSA
     */
    private static final String KEY_ALGORITHM = "RSA";

    /**
     * 签名算法
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    /**
     * 默认编码
     */
    private static final String CHARSET = "UTF-8";

    /**
     * RSA签名
     *
     * @param content
     *            待签名数据
     * @param privateKey
     *            私钥，Base64编码
     * @return 签名值，失败时为null
     */
    public static String sign(String content, String privateKey) {
        try {
            // The Base64 text is decoded to raw PKCS#8 bytes. A key in another encoding makes
            // generatePrivate throw, which ends in the null result.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature.getInstance(SIGNATURE_ALGORITHM);

            signature.initSign(priKey);
            // The content is hashed as UTF-8 bytes, so a verifier must encode the same text the
            // same way.
            signature.update(content.getBytes(CHARSET));

            byte[] signed = signature.sign();

            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
