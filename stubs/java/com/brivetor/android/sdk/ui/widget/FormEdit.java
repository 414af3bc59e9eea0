// Stand-in for the Brivetor payment SDK's FormEdit: a form text field with validation rules, added
// with a(rule, message[, pattern]): 0 the text matches the pattern (a regular expression), 16 a card
// number passing the Luhn check, 14 a date in the pattern's format (e.g. "MM/yy") not in the past.
// isValid shows the rule's message as the field error when one fails.
package com.brivetor.android.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormEdit extends EditText {
    private int formType;
    private String mask;
    private final List<Object[]> rules = new ArrayList<>();

    public FormEdit(Context context) {
        super(context);
    }

    public FormEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getFormType() {
        return formType;
    }

    /** The input mask shown to the user (e.g. "#### #### #### ####"); its spaces are not part of the value. */
    public void setMask(String mask) {
        this.mask = mask;
    }

    public void a(int rule, String message) {
        a(rule, message, null);
    }

    public void a(int rule, String message, String pattern) {
        rules.add(new Object[]{rule, message, pattern});
    }

    /** The text without the spaces of the mask. */
    public String getValue() {
        String text = getText().toString();
        return TextUtils.isEmpty(mask) ? text.trim() : text.replace(" ", "");
    }

    public boolean isValid() {
        String value = getValue();
        for (Object[] r : rules) {
            if (!passes((Integer) r[0], value, (String) r[2])) {
                setError((String) r[1]);
                return false;
            }
        }
        setError(null);
        return true;
    }

    private static boolean passes(int rule, String value, String pattern) {
        switch (rule) {
            case 0:
                return pattern == null || value.matches(pattern);
            case 16:
                return luhn(value);
            case 14:
                return notPast(value, TextUtils.isEmpty(pattern) ? "MM/yy" : pattern);
            default:
                return true;
        }
    }

    private static boolean luhn(String digits) {
        if (digits.length() < 12 || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static boolean notPast(String value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(value);
            Calendar end = Calendar.getInstance();
            end.setTime(date);
            end.add(Calendar.MONTH, 1);
            return end.getTime().after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
