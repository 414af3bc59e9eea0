package brivetor.data;

import java.io.Serializable;

/**
 * A name and value line of a payment method's schema.
 */
public class FormItem implements Serializable {
    public String name;
    public String value;
}
