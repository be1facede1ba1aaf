package com.ralretix.anagame.model;

/**
 * One participant of a roll-cash event. isWinner "1" marks a winner.
 */
public class JoinRollcash {

    private int user_id = 0;
    private String user_name = "";
    private String imageUrl = "";
    private String isWinner = "";

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsWinner() {
        return isWinner;
    }
}
