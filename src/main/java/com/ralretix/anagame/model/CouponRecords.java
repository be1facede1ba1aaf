/*
 * Holds one bonus record. pno, gifTamount, typeName and tempCreateTime are read-only. amount,
 * betMultiples and remark can be set, and their names match the three views that
 * CouponChildViewHolder_ViewBinding binds.
 */
package com.ralretix.anagame.model;

/**
 * A bonus record. mType 0 is the parent row, 1 the detail row built from it.
 */
public class CouponRecords {

    /**
     * Starts at 0, so a record counts as a parent row until setmType changes it.
     */
    private int mType = 0;
    /**
     * Starts false and only stores the open state; nothing in this class reads it.
     */
    private boolean isExpand = false;
    private String pno = "";
    private String gifTamount = "";
    private String typeName = "";
    private String tempCreateTime = "";
    private String amount = "";
    private String betMultiples = "";
    private String remark = "";

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getPno() {
        return pno;
    }

    public String getGifTamount() {
        return gifTamount;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTempCreateTime() {
        return tempCreateTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBetMultiples() {
        return betMultiples;
    }

    public void setBetMultiples(String betMultiples) {
        this.betMultiples = betMultiples;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
