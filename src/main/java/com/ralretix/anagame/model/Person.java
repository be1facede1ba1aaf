package com.ralretix.anagame.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in user, as the login answer gives it and as the app stores it.
 */
@Entity
public class Person {
    @Id
    private Long id;
    private String token;
    private String loginname;
    private String credit;
    private String points;
    private String appGift;

    @Generated(hash = 1617707442)
    public Person(Long id, String token, String loginname, String credit, String points,
            String appGift) {
        this.id = id;
        this.token = token;
        this.loginname = loginname;
        this.credit = credit;
        this.points = points;
        this.appGift = appGift;
    }

    @Generated(hash = 1024547259)
    public Person() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginname() {
        return this.loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getCredit() {
        return this.credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getPoints() {
        return this.points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getAppGift() {
        return this.appGift;
    }

    public void setAppGift(String appGift) {
        this.appGift = appGift;
    }
}
