package brivetor.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One field of a payment form. type: 1 text, 2 remember-me box, 3 select (choices in data),
 * 4 card number, 5 and 8 dates, 6 number, 7 e-mail, 9 phone.
 */
public class FormField implements Serializable {
    public int type;
    public String name;
    public String hint;
    public String mask;
    public boolean required;
    public String pattern;
    public String validator;
    public ArrayList<String> data;
}
