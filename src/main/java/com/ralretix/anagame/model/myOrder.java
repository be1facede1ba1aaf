/*
 * A serializable order row holding a number, creation time, item name, image address, remit,
 * status, count and address. Each field is read and written through plain accessors that do no
 * conversion and no checks.
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

/**
 * One order entry. Every field is a String
 * defaulting to empty, scount included. A count must be parsed before use, and an unset one is
 * empty, not 0.
 */
public class myOrder implements Serializable {

    private String pno = "";
    private String createTime = "";
    private String shopName = "";
    private String imgurl = "";
    private String remit = "";
    private String status = "";
    private String scount = "";
    private String address = "";

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getRemit() {
        return remit;
    }

    public void setRemit(String remit) {
        this.remit = remit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScount() {
        return scount;
    }

    /**
     * Stores the value as given, so passing null replaces the empty default and getScount then
     * returns null, unlike a count that was never set.
     */
    public void setScount(String scount) {
        this.scount = scount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
