/*
 * Read-only shop item with getters only; fields that aren't numbers start as "".
 */
package com.ralretix.anagame.model;

/**
 * One shop item. price and scount are integer strings.
 */
public class ShopDetail {

    private String shopName = "";
    /**
     * scount and price start at "0" rather than "", so parsing an unfilled item as an integer
     * gives 0 instead of failing.
     */
    private String scount = "0";
    private String description = "";
    private String price = "0";
    private String stype = "";
    private String imgurl = "";

    public String getShopName() {
        return shopName;
    }

    public String getScount() {
        return scount;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getStype() {
        return stype;
    }

    public String getImgurl() {
        return imgurl;
    }
}
