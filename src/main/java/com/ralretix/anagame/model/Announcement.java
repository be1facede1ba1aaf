/*
 * Exposes a bulletin's title and time through getters only. Both start as "", so an unset value
 * reads as empty.
 */
package com.ralretix.anagame.model;

import java.io.Serializable;

/**
 * One bulletin.
 */
public class Announcement implements Serializable {

    private String title = "";
    private String time = "";

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
