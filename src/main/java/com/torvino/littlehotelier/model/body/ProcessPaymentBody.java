/*
 * Pairs a locale string with a PaymentBody. Both start null, and the payment field has package
 * access, so code in the same package can set it directly.
 */
package com.torvino.littlehotelier.model.body;

public class ProcessPaymentBody {
    private String locale;
    PaymentBody payment;

    public PaymentBody getPayment() {
        return payment;
    }

    public String getLocale() {
        return locale;
    }

    public void setPayment(PaymentBody payment) {
        this.payment = payment;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
