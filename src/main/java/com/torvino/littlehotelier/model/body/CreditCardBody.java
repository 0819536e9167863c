/*
 * Holds card details and invoice options as private snake_case fields behind getters and setters,
 * with no logic of its own. The fields carry no serialization annotations, so a Gson serializer,
 * which other body classes use, would take the field names themselves as keys.
 */
package com.torvino.littlehotelier.model.body;

public class CreditCardBody {
    private String card_number;
    private String cvv;
    private String expiry_year;
    private String expiry_month;
    private String name_on_card;
    private String card_type;
    /**
     * This is a primitive boolean, so it reads false until set and, unlike the String fields, is
     * never null.
     */
    private boolean use_card_on_file;
    private String guest_email;
    private boolean email_invoice;
    /**
     * The id is a boxed Integer, so an unset id stays null. Under Gson's default settings null
     * fields are left out of the output, while the two booleans are always written.
     */
    private Integer id;

    public String getCard_number() {
        return card_number;
    }

    public String getCvv() {
        return cvv;
    }

    public String getExpiry_year() {
        return expiry_year;
    }

    public String getExpiry_month() {
        return expiry_month;
    }

    public String getName_on_card() {
        return name_on_card;
    }

    public String getCard_type() {
        return card_type;
    }

    /**
     * The boolean getters use the get prefix rather than is, so their names match the field names
     * one to one.
     */
    public boolean getUse_card_on_file() {
        return use_card_on_file;
    }

    public String getGuest_email() {
        return guest_email;
    }

    public boolean getEmail_invoice() {
        return email_invoice;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpiry_year(String expiry_year) {
        this.expiry_year = expiry_year;
    }

    public void setExpiry_month(String expiry_month) {
        this.expiry_month = expiry_month;
    }

    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setUse_card_on_file(boolean use_card_on_file) {
        this.use_card_on_file = use_card_on_file;
    }

    public void setGuest_email(String guest_email) {
        this.guest_email = guest_email;
    }

    public void setEmail_invoice(boolean email_invoice) {
        this.email_invoice = email_invoice;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
