package brivetor.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a payment attempt answered: a title and any further fields to fill in.
 */
public class PaymentResponse implements Serializable {
    private String title;
    private ArrayList<FormField> fields;

    public PaymentResponse(String title, ArrayList<FormField> fields) {
        this.title = title;
        this.fields = fields;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<FormField> getFields() {
        return fields;
    }
}
