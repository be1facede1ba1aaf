package com.ralretix.anagame.shop;

import java.io.Serializable;

/**
 * One shop item of a ShopBean category, as the shop list reply gives it. The id is what
 * ShopDetailActivity gets as "shopId".
 */
public class RightBean implements Serializable {
    private String id;
    private String shopName;
    private String price;
    private String imgurl;

    public String getId() {
        return id;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPrice() {
        return price;
    }

    public String getImgurl() {
        return imgurl;
    }
}
