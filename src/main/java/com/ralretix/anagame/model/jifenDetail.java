package com.ralretix.anagame.model;

/**
 * A points record. credit is a signed numeric string; ptype 1 register, 2 sign-in, 3 profile, 5 deposit.
 */
public class jifenDetail {

    private String pno = "";
    private String createTime = "";
    private String remark = "";
    private String newCredit = "";
    private String credit = "0";
    private int ptype = 0;

    public String getPno() {
        return pno;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getNewCredit() {
        return newCredit;
    }

    public String getCredit() {
        return credit;
    }

    public int getPtype() {
        return ptype;
    }
}
