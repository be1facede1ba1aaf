/*
 * Masks names, e.g. "abcdefg" becomes "abcd****g".
 */
package com.ralretix.anagame.util;

public class StringUtils {
    public static String maskName(String name) {
        // Keeps the first four characters; a name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String sub = name.substring(0,4);
        String end = name.substring(name.length()-1);
        return sub + "****" + end;
    }
}
