/*
 * Holds shared string key constants for login name, password, token, first entry, app gift and
 * sign flags.
 */
package com.ralretix.anagame.param;

public interface Constant {
    String LOGIN_NAME = "login_name";
    String PASSWORD = "password";
    String TOKEN_ID = "tokenID";
    String IFNEEDSIGN = "ifneedsign";
    String FIRST_ENTER = "first_enter";
    String APPGIFT = "appGift";
    String IFSIGN = "ifsign";

}
