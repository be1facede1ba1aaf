/*
 * Holds one row of a match list, marked through type as a parent or a child entry, with an
 * expanded flag and a group number alongside. Each row carries match fields such as teams, scores,
 * league, times, odds, handicap and winner, all kept as strings. It may also hold a nested list of
 * further Guess rows through setOdds and getOdds. Unlike the other model classes here, it does not
 * implement Serializable.
 */
package com.ralretix.anagame.model;

import java.util.List;

/**
 *  竞猜主页列表
 * */
public class Guess {

    /**
     * These are the values for type, but setType stores any int without checking it against them.
     */
    public static final int PARENT_ITEM = 0;
    public static final int CHILD_ITEM = 1;


    /**
     * New rows start as parent entries.
     */
    private int type = PARENT_ITEM;
    /**
     * Group number, zero until set; nothing in this class ties it to a particular parent row.
     */
    private int Grounp = 0;
    /**
     * Rows start collapsed.
     */
    private boolean isExpand = false;
    private String gid = "";
    private String gameTime = "";
    /**
     * Only startTime, status and oddsRight have no initializer. They stay null until set, so their
     * getters can return null while every other string getter returns an empty string.
     */
    private String startTime;
    private String league = "";
    private String liveUrl = "";
    private String leftLog = "";
    private String matchFormat = "";
    private String remark = "";
    private String rightLog = "";
    private String status;
    private String scoreLeft = "";
    private String scoreRight = "";
    private String oddsId = "";
    private String oddsName = "";
    private String oddsLeft = "";
    private String oddsRight;
    private String teamLeft = "";
    private String teamRight = "";
    private String category = "";
    private String handicap = "";
    private String handicapTeam = "";
    private String winner = "";
    /**
     * Nested rows of this same class. The list is null until setOdds is called, and its accessors
     * are named setOdds and getOdds rather than after the field.
     */
    private List<Guess> arrayOdds;

    public String getHandicapTeam() {
        return handicapTeam;
    }

    public void setHandicapTeam(String handicapTeam) {
        this.handicapTeam = handicapTeam;
    }

    public void setOdds(List<Guess> arrayOdds) {
        this.arrayOdds = arrayOdds;
    }

    public String getOddsId() {
        return oddsId;
    }

    public void setOddsId(String oddsId) {
        this.oddsId = oddsId;
    }

    public String getOddsName() {
        return oddsName;
    }

    public void setOddsName(String oddsName) {
        this.oddsName = oddsName;
    }

    public String getOddsLeft() {
        return oddsLeft;
    }

    public void setOddsLeft(String oddsLeft) {
        this.oddsLeft = oddsLeft;
    }

    public String getOddsRight() {
        return oddsRight;
    }

    public void setOddsRight(String oddsRight) {
        this.oddsRight = oddsRight;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGameTime() {
        return gameTime;
    }

    public void setGameTime(String gameTime) {
        this.gameTime = gameTime;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLeftLog() {
        return leftLog;
    }

    public void setLeftLog(String leftLog) {
        this.leftLog = leftLog;
    }

    public String getMatchFormat() {
        return matchFormat;
    }

    public void setMatchFormat(String matchFormat) {
        this.matchFormat = matchFormat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRightLog() {
        return rightLog;
    }

    public void setRightLog(String rightLog) {
        this.rightLog = rightLog;
    }

    public String getScoreLeft() {
        return scoreLeft;
    }

    public void setScoreLeft(String scoreLeft) {
        this.scoreLeft = scoreLeft;
    }

    public String getScoreRight() {
        return scoreRight;
    }

    public void setScoreRight(String scoreRight) {
        this.scoreRight = scoreRight;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getTeamLeft() {
        return teamLeft;
    }

    public void setTeamLeft(String teamLeft) {
        this.teamLeft = teamLeft;
    }

    public String getTeamRight() {
        return teamRight;
    }

    public void setTeamRight(String teamRight) {
        this.teamRight = teamRight;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this row's
     * list.
     */
    public List<Guess> getOdds() {
        return arrayOdds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getGrounp() {
        return Grounp;
    }

    public void setGrounp(int grounp) {
        Grounp = grounp;
    }

    public String getHandicap() {
        return handicap;
    }

    public void setHandicap(String handicap) {
        this.handicap = handicap;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }
}
