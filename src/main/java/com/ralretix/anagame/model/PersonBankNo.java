/*
 * Read-only holder of withdrawal bank details; each field starts as "", so an unfilled instance
 * returns empty strings, never null.
 */
package com.ralretix.anagame.model;

/**
 * The bank account bound for withdrawals.
 */
public class PersonBankNo {

    private String bank = "";
    private String accountNo = "";
    private String bankaddress = "";

    public String getBank() {
        return bank;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankaddress() {
        return bankaddress;
    }
}
