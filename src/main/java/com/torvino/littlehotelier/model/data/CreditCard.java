/*
 * Plain holder for one card entry, not mapped from JSON since it carries no Gson annotations. It
 * is built either empty and filled through setters, or with type, number and expiry at once.
 * cardName and cardId are set only through their setters, so both are null after either
 * constructor.
 */
package com.torvino.littlehotelier.model.data;

import java.io.Serializable;

/**
 * A card that the payment screen offers: the reservation's card, a card on file, or the entry
 * that adds new payment details.
 */
public class CreditCard implements Serializable {

    private String cardType;
    private String cardNumber;
    private String expire;
    private String cardName;
    /**
     * Integer rather than int, so an entry without an id, such as one built by the three-argument
     * constructor, holds null.
     */
    private Integer cardId;

    public CreditCard() {
    }

    public CreditCard(String cardType, String cardNumber, String expire) {
        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.expire = expire;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }
}
