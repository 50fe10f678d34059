/*
 * Holds one shared string that, being non-final, any code may reassign.
 */
package com.garrolia.dkw.config;

public class AppConstants {

    public static String defaultValue = "0";

}
