/*
 * Holds a form's title, the payment method id it belongs to and its fields. The constructor stores
 * the given list itself, so later changes to that list show through getFields.
 */
package brivetor.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The form the user fills in for a payment method.
 */
public class PaymentForm implements Serializable {
    private String title;
    private String methodId;
    private ArrayList<FormField> fields;

    public PaymentForm(String title, String methodId, ArrayList<FormField> fields) {
        this.title = title;
        this.methodId = methodId;
        this.fields = fields;
    }

    public String getTitle() {
        return title;
    }

    public String getMethodId() {
        return methodId;
    }

    public ArrayList<FormField> getFields() {
        return fields;
    }
}
