/*
 * Read-only detail of one roll-cash event. All eleven fields are strings that start at "" and have
 * getters only.
 */
package com.ralretix.anagame.model;

/**
 * The details of one roll-cash event. need_password "0" means no password.
 */
public class RollcashDetail {

    private String loginname = "";
    private String title = "";
    /**
     * A count held as text; parse it before using it as a number.
     */
    private String number_winners = "";
    private String startDate = "";
    private String endDate = "";
    private String remark = "";
    private String tickets = "";
    /**
     * The default "" is not "0", so an unfilled detail does not compare as password-free.
     */
    private String need_password = "";
    private String bonus_pool = "";
    private String status = "";
    private String imageUrl = "";

    public String getLoginname() {
        return loginname;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber_winners() {
        return number_winners;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRemark() {
        return remark;
    }

    public String getTickets() {
        return tickets;
    }

    public String getNeed_password() {
        return need_password;
    }

    public String getBonus_pool() {
        return bonus_pool;
    }

    public String getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
