package brivetor.data;

/**
 * A payment method offered in the method list.
 */
public class PaymentMethod {
    private String name;
    private String methodId;

    public PaymentMethod(String name, String methodId) {
        this.name = name;
        this.methodId = methodId;
    }

    public String getName() {
        return name;
    }

    public String getMethodId() {
        return methodId;
    }
}
