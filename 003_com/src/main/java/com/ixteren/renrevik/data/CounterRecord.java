/*
 * Bundles one read date with five nullable Integer counter fields, all package-private.
 */
package com.ixteren.renrevik.data;

import java.util.Date;

final class CounterRecord {
    Date readDate;
    Integer totalCounter;
    Integer bwCounter;
    Integer colorCounter;
    Integer a3BwCounter;
    Integer a3ColorCounter;
}
