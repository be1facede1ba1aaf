/*
 * A serializable holder for one set of account details: strings for names, bank, account number,
 * role, remark, image code and alias, plus an int type with its name and int min and max limits.
 * Every string starts empty and every int starts at zero, so a fresh instance returns an empty
 * string rather than null from each string getter. The setters store what they are given, so
 * passing null replaces that default.
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

public class Company implements Serializable {

    private String vpnname = "";
    private String bankname = "";
    private String remark = "";
    private String vpnpassword = "";
    private String userrole = "";
    private String accountno = "";
    private String username = "";
    private String zfbImgCode = "";
    private String manage_alias = "";

    /**
     * No named values for type exist here, and 0 is also the default, so an unset type cannot be
     * told apart from one set to 0.
     */
    private int type = 0;
    private String type_name = "";
    /**
     * The setters store min and max as given, with no check between them; with neither set, the
     * range is 0 to 0.
     */
    private int min = 0;
    private int max = 0;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getVpnname() {
        return vpnname;
    }

    public void setVpnname(String vpnname) {
        this.vpnname = vpnname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVpnpassword() {
        return vpnpassword;
    }

    public void setVpnpassword(String vpnpassword) {
        this.vpnpassword = vpnpassword;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZfbImgCode() {
        return zfbImgCode;
    }

    public void setZfbImgCode(String zfbImgCode) {
        this.zfbImgCode = zfbImgCode;
    }

    public String getManage_alias() {
        return manage_alias;
    }

    public void setManage_alias(String manage_alias) {
        this.manage_alias = manage_alias;
    }
}
