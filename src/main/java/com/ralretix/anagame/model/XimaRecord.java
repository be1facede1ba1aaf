/*
 * A serializable row of a statistics list, marked through mType as a parent or child row with an
 * expanded flag. It holds a record number, a time range, valid and xima amounts, a type, a rate
 * and a status. Every text field starts empty, and the amounts and rate are strings, so a caller
 * must parse them before any arithmetic and handle an empty string for an unset value.
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

public class XimaRecord implements Serializable {
    /**
     * These are the values for mType, but setmType stores any int without checking it against
     * them.
     */
    public static final int PARENT_ITEM = 0;
    public static final int CHILD_ITEM = 1;

    /**
     * New rows start as parent rows.
     */
    private int mType = PARENT_ITEM;

    /**
     * Rows start collapsed.
     */
    private boolean isExpand = false;

    private String pno = "";
    private String statisticsTimeRange = "";
    private String validAmount = "";
    private String ximaAmount = "";
    private String ximaType = "";
    private String rate = "";
    private String ximaStatus = "";

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public String getStatisticsTimeRange() {
        return statisticsTimeRange;
    }

    public void setStatisticsTimeRange(String statisticsTimeRange) {
        this.statisticsTimeRange = statisticsTimeRange;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public String getXimaAmount() {
        return ximaAmount;
    }

    public void setXimaAmount(String ximaAmount) {
        this.ximaAmount = ximaAmount;
    }

    public String getXimaType() {
        return ximaType;
    }

    public void setXimaType(String ximaType) {
        this.ximaType = ximaType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getXimaStatus() {
        return ximaStatus;
    }

    public void setXimaStatus(String ximaStatus) {
        this.ximaStatus = ximaStatus;
    }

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
}
