package com.ralretix.anagame.util;

public class StringUtils {
    public static String getString(String number) {
        // Throws if the input is null or under 4 characters; "abcdefgh" becomes "abcd****h".
        String sub = number.substring(0,4);
        String end = number.substring(number.length()-1);
        return sub + "****" + end;
    }
}
