/*
 * Holds a channel's title, flag, type and bank code as read-only strings, plus two integer amount
 * limits.
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

/**
 * One online deposit channel. min and max bound the amount, both inclusive.
 */
public class DepositSaoma implements Serializable {

    private String payTitle = "";
    private String payFlag = "";
    private String payType = "";
    private String bankCode = "";
    /**
     * Both limits default to 0. With inclusive bounds, min 10 and max 500 accept 10 and 500 but
     * not 501.
     */
    private int min = 0;
    private int max = 0;

    public String getPayTitle() {
        return payTitle;
    }

    public String getPayFlag() {
        return payFlag;
    }

    public String getPayType() {
        return payType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
