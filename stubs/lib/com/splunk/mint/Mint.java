/*
 * Stand-in for Splunk Mint's crash reporting (an outside service, not rebuilt): prints the
 * exception it is handed.
 */
package com.splunk.mint;

public class Mint {

    public static void logException(Exception exception) {
        exception.printStackTrace();
    }
}
