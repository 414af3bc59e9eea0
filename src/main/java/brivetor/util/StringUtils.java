package brivetor.util;

/**
 * String checks of the payment form.
 */
public class StringUtils {

    /** True when any of the values is null or empty. */
    public static boolean isEmpty(String... values) {
        for (String value : values) {
            if (value == null || value.length() == 0) {
                return true;
            }
        }
        return false;
    }
}
