/*
 * Joins text and an int in decimal; ("pid ", 42) gives "pid 42".
 */
package com.uc.base.process_launcher;

public abstract class StringUtils {
    public static String concat(String text, int number) {
    	return text + number;
    }
}
