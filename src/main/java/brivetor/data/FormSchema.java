package brivetor.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The schema lines of a payment method.
 */
public class FormSchema {
    private final List<FormItem> items = new ArrayList<>();

    public List<FormItem> getItems() {
        return items;
    }
}
