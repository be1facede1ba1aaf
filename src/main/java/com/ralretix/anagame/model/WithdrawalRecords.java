/*
 * Carries one withdrawal record as four getter-only strings, the amount kept as text too; each
 * starts empty, so an unset field reads as "" rather than null.
 */
package com.ralretix.anagame.model;

/**
 * A withdrawal record.
 */
public class WithdrawalRecords {

    private String pno = "";
    private String amount = "";
    private String flagName = "";
    private String tempCreateTime = "";

    public String getPno() {
        return pno;
    }

    public String getAmount() {
        return amount;
    }

    public String getFlagName() {
        return flagName;
    }

    public String getTempCreateTime() {
        return tempCreateTime;
    }
}
