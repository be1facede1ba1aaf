/*
 * Groups four Company records in named slots and is serializable together with them, since Company
 * is Serializable. Unlike Company's own fields, these slots start null, so the getter for any slot
 * never set returns null.
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

public class CompanyIncome implements Serializable {

    private Company bankCards;
    private Company weChat;
    private Company aliPay;
    private Company weChatToCard;

    public Company getBankCards() {
        return bankCards;
    }

    public void setBankCards(Company bankCards) {
        this.bankCards = bankCards;
    }

    public Company getWeChat() {
        return weChat;
    }

    public void setWeChat(Company weChat) {
        this.weChat = weChat;
    }

    public Company getAliPay() {
        return aliPay;
    }

    public void setAliPay(Company aliPay) {
        this.aliPay = aliPay;
    }

    public Company getWeChatToCard() {
        return weChatToCard;
    }

    public void setWeChatToCard(Company weChatToCard) {
        this.weChatToCard = weChatToCard;
    }
}
