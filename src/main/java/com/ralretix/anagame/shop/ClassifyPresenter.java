/*
 * Presenter subclass inheriting callback attachment; its getData has an empty body.
 */
package com.ralretix.anagame.shop;

public class ClassifyPresenter extends BasePresenter {
    @Override
    protected void getData() {
    }
}
