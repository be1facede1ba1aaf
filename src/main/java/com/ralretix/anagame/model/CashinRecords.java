/*
 * Holds one deposit's pno, remit, type, flagname and tempCreateTime as strings that start as "",
 * plus the row kind and an expanded flag. Only type, flagname and the two flags can be changed.
 */
package com.ralretix.anagame.model;

/**
 * A deposit record. mType 0 is the parent row, 1 the detail row built from it.
 */
public class CashinRecords {

    /**
     * Starts at 0, so a new record counts as a parent row until setmType(1) is called.
     */
    private int mType = 0;
    private boolean isExpand = false;
    private String pno = "";
    private String remit = "";
    private String tempCreateTime = "";
    private String type = "";
    private String flagname = "";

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

    public String getRemit() {
        return remit;
    }

    public String getTempCreateTime() {
        return tempCreateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlagname() {
        return flagname;
    }

    public void setFlagname(String flagname) {
        this.flagname = flagname;
    }
}
