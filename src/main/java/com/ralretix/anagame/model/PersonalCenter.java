/*
 * Read-only profile with getters only; every field starts as "", so an unfilled instance has
 * phonestatus "" rather than "0".
 */
package com.ralretix.anagame.model;

/**
 * The user's profile. phonestatus "0" means the phone is not verified.
 */
public class PersonalCenter {

    private String loginname = "";
    private String accountName = "";
    private String phone = "";
    private String email = "";
    private String qq = "";
    /**
     * Kept as text and compared as text, so its default "" matches neither "0" nor any other
     * status.
     */
    private String phonestatus = "";

    public String getLoginname() {
        return loginname;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getPhonestatus() {
        return phonestatus;
    }
}
