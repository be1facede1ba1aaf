/*
 * Serializable list entry for one roll-cash event, read only through getters. The two ids are ints
 * that start at 0, and the other fields are strings that start at "".
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

/**
 * One roll-cash event in the list. status "0" is open, "1" not started, anything else ended.
 */
public class Rollcash implements Serializable {

    private int id = 0;
    private int create_by_id = 0;
    private String imageUrl = "";
    private String loginname = "";
    private String title = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Amounts and counts are kept as text, so they must be parsed before any arithmetic.
     */
    private String bonus_pool = "";
    private String numberCount = "";
    /**
     * The default "" is neither "0" nor "1", so an unfilled entry falls into the ended case.
     */
    private String status = "";

    public int getId() {
        return id;
    }

    public int getCreate_by_id() {
        return create_by_id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBonus_pool() {
        return bonus_pool;
    }

    public String getNumberCount() {
        return numberCount;
    }

    public String getStatus() {
        return status;
    }
}
