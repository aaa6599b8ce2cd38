package com.ixteren.renrevik.data;

import java.util.Date;

/**
 * Package-level holder with no behaviour; all fields start null.
 */
final class CounterRecord {
    Date readDate;
    Integer printerId;
    Integer counterValue;
    Integer startCounter;
    Integer endCounter;
    Integer pageTotal;
}
