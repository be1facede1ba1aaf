package com.ralretix.anagame.model;

/**
 * Today's sign-in: the points it gives, the day in the streak, and whether it is done.
 */
public class todaySign {

    private String point = "";
    private int index = 0;
    private boolean state = false;

    public String getPoint() {
        return point;
    }

    public int getIndex() {
        return index;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
