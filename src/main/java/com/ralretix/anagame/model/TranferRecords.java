/*
 * Carries one transfer record as four getter-only strings; each starts empty, so a field left
 * unset reads as "" rather than null.
 */
package com.ralretix.anagame.model;

/**
 * A transfer record.
 */
public class TranferRecords {

    private String pno = "";
    private String remit = "";
    private String type = "";
    private String tempCreateTime = "";

    public String getPno() {
        return pno;
    }

    public String getRemit() {
        return remit;
    }

    public String getType() {
        return type;
    }

    public String getTempCreateTime() {
        return tempCreateTime;
    }
}
