package com.ralretix.anagame.model;

/**
 * The user's points account: balance, shop keys and delivery address.
 */
public class PointsInfo {

    private String account = "";
    private String shopKey = "";
    private String address = "";

    public String getAccount() {
        return account;
    }

    public String getShopKey() {
        return shopKey;
    }

    public String getAddress() {
        return address;
    }
}
