/*
 * Serializable data holder grouping eight lists of RightBean items, one per shop section such as
 * accessories, cash, lottery or shop keys. Each list has a plain getter and setter pair with no
 * copying or validation, so the bean simply carries whatever lists a caller sets.
 */
package com.ralretix.anagame.shop;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a bean with a non-null list also requires its RightBean elements to be
 * serializable.
 */
public class ShopBean implements Serializable {
    private List<RightBean> accessories;
    private List<RightBean> peripherals;
    private List<RightBean> cash;
    private List<RightBean> integral;
    private List<RightBean> lottery;
    private List<RightBean> shopkey;
    private List<RightBean> other;
    private List<RightBean> shopkeyvip;

    /**
     * The no-argument constructor leaves every list null until its setter runs, so readers must
     * check each getter's result for null.
     */
    public ShopBean() {
    }

    /**
     * Getters return the stored list reference itself, so changes a caller makes to it show up in
     * this bean.
     */
    public List<RightBean> getAccessories() {
        return accessories;
    }

    public void setAccessories(List<RightBean> accessories) {
        this.accessories = accessories;
    }

    public List<RightBean> getPeripherals() {
        return peripherals;
    }

    public void setPeripherals(List<RightBean> peripherals) {
        this.peripherals = peripherals;
    }

    public List<RightBean> getCash() {
        return cash;
    }

    public void setCash(List<RightBean> cash) {
        this.cash = cash;
    }

    public List<RightBean> getIntegral() {
        return integral;
    }

    public void setIntegral(List<RightBean> integral) {
        this.integral = integral;
    }

    public List<RightBean> getLottery() {
        return lottery;
    }

    public void setLottery(List<RightBean> lottery) {
        this.lottery = lottery;
    }

    public List<RightBean> getShopkey() {
        return shopkey;
    }

    public void setShopkey(List<RightBean> shopkey) {
        this.shopkey = shopkey;
    }

    public List<RightBean> getShopkeyvip() {
        return shopkeyvip;
    }

    public void setShopkeyvip(List<RightBean> shopkeyvip) {
        this.shopkeyvip = shopkeyvip;
    }

    public List<RightBean> getOther() {
        return other;
    }

    public void setOther(List<RightBean> other) {
        this.other = other;
    }
}
