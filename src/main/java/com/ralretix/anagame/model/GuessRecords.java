/*
 * A serializable record of one placed bet, marked through mType as a parent or child row with an
 * expanded flag. It carries bet, team, odds, handicap, status and time fields. Every text field
 * starts as an empty string except settleOdds, which starts as a double dash, and winloss is the
 * only numeric field. toString renders most of these fields into one line of name and value pairs.
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

public class GuessRecords implements Serializable {

    /**
     * These are the values for mType, but setmType stores any int without checking it against
     * them.
     */
    public static final int PARENT_ITEM = 0;
    public static final int CHILD_ITEM = 1;


    /**
     * New records start as parent rows and collapsed.
     */
    private int mType = PARENT_ITEM;
    private boolean isExpand = false;

    private String wagerId = "";
    private String betAmount = "";
    private String betName = "";
    private String betOdds = "";
    private String betStatus = "";
    private String teamLeft = "";
    private String oddsLeft = "";
    /**
     * Kept as a double, so an unset record reports 0.0 rather than an empty string like the
     * neighbouring fields, and a real zero cannot be told apart from an unset value.
     */
    private double winloss = 0;
    private String betTimeStr = "";
    private String betTeam = "";
    private String category = "";
    private String teamRight = "";
    private String oddsRight = "";
    /**
     * The only text field with a non-empty default, so a record whose settle odds were never set
     * reads as a double dash rather than as blank.
     */
    private String settleOdds = "--";
    private String handicap = "";
    private String handicapTeam = "";
    private String change_flg = "";

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getBetName() {
        return betName;
    }

    public void setBetName(String betName) {
        this.betName = betName;
    }

    public String getBetOdds() {
        return betOdds;
    }

    public void setBetOdds(String betOdds) {
        this.betOdds = betOdds;
    }

    public String getBetStatus() {
        return betStatus;
    }

    public void setBetStatus(String betStatus) {
        this.betStatus = betStatus;
    }

    public String getTeamLeft() {
        return teamLeft;
    }

    public void setTeamLeft(String teamLeft) {
        this.teamLeft = teamLeft;
    }

    public String getOddsLeft() {
        return oddsLeft;
    }

    public void setOddsLeft(String oddsLeft) {
        this.oddsLeft = oddsLeft;
    }

    public double getWinloss() {
        return winloss;
    }

    public void setWinloss(double winloss) {
        this.winloss = winloss;
    }

    public String getBetTimeStr() {
        return betTimeStr;
    }

    public void setBetTimeStr(String betTimeStr) {
        this.betTimeStr = betTimeStr;
    }

    public String getBetTeam() {
        return betTeam;
    }

    public void setBetTeam(String betTeam) {
        this.betTeam = betTeam;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTeamRight() {
        return teamRight;
    }

    public void setTeamRight(String teamRight) {
        this.teamRight = teamRight;
    }

    public String getOddsRight() {
        return oddsRight;
    }

    public void setOddsRight(String oddsRight) {
        this.oddsRight = oddsRight;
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

    public String getWagerId() {
        return wagerId;
    }

    public void setWagerId(String wagerId) {
        this.wagerId = wagerId;
    }

    public String getChange_flg() {
        return change_flg;
    }

    public void setChange_flg(String change_flg) {
        this.change_flg = change_flg;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getHandicapTeam() {
        return handicapTeam;
    }

    public void setHandicapTeam(String handicapTeam) {
        this.handicapTeam = handicapTeam;
    }

    public String getSettleOdds() {
        return settleOdds;
    }

    public void setSettleOdds(String settleOdds) {
        this.settleOdds = settleOdds;
    }

    /**
     * Prints sixteen of the seventeen data fields; settleOdds is left out, as are mType and
     * isExpand. winloss is quoted like the strings, so a fresh record shows winloss='0.0', and a
     * string field set to null prints as the text null rather than throwing.
     */
    @Override
    public String toString() {
        return "GuessRecords{" +
                "wagerId='" + wagerId + '\'' +
                ", betAmount='" + betAmount + '\'' +
                ", betName='" + betName + '\'' +
                ", betOdds='" + betOdds + '\'' +
                ", betStatus='" + betStatus + '\'' +
                ", teamLeft='" + teamLeft + '\'' +
                ", oddsLeft='" + oddsLeft + '\'' +
                ", winloss='" + winloss + '\'' +
                ", betTimeStr='" + betTimeStr + '\'' +
                ", betTeam='" + betTeam + '\'' +
                ", category='" + category + '\'' +
                ", teamRight='" + teamRight + '\'' +
                ", oddsRight='" + oddsRight + '\'' +
                ", handicap='" + handicap + '\'' +
                ", handicapTeam='" + handicapTeam + '\'' +
                ", change_flg='" + change_flg + '\'' +
                '}';
    }
}
