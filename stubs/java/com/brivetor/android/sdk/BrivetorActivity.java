// Stand-in for the Brivetor payment SDK's BrivetorActivity (the host of its payment form). There is
// no Brivetor service or account here: pay answers unpaid ("PAYMENT_FAILED" in B, false). Only tests
// may set paidForTests, to get "PAYMENT_SUCCESS" and true.
package com.brivetor.android.sdk;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class BrivetorActivity extends FragmentActivity {
    /** Set only by tests. */
    public static volatile boolean paidForTests;

    /** The outcome of the last payment attempt ("" before any). */
    public String B = "";

    /** Sends the form's values (field name to value) as a payment. */
    public boolean pay(Map<String, String> values) {
        B = paidForTests ? "PAYMENT_SUCCESS" : "PAYMENT_FAILED";
        return paidForTests;
    }
}
