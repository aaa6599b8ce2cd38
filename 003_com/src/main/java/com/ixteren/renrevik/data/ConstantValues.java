/*
 * Keeps four private static short values, 24, 6, 22 and 1, named for day, retry and month limits.
 */
package com.ixteren.renrevik.data;

public final class ConstantValues {
    private static short hoursPerDay = 24;
    private static short maxRetries = 6;
    private static short workdayEnd = 22;
    private static short firstDayOfMonth = 1;
}
