package app.base64;

/**
 * Alipay merchant settings, filled from the server's recharge config (aliapp_*).
 */
public class AliPayConfig {
    public static String partner = "";
    public static String sellerId = "";
    /** RSA private key (PKCS#8, Base64) the order is signed with. */
    public static String androidKey = "";
}
