/*
 * Supplies a fixed sample of three hardware printer records for a date range, with no database
 * access.
 */
package com.ixteren.renrevik.data.mock;

import com.ixteren.renrevik.data.HardwarePrinter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class HardwarePrinterDataSet implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The list lives in the instance; each getData call starts it anew and returns three records.
   */
  private ArrayList<HardwarePrinter> printers;

  {
    printers = new ArrayList<HardwarePrinter>();
  }

  public ArrayList<HardwarePrinter> getData(Date initial_date, Date last_date) {
    printers = new ArrayList<HardwarePrinter>();
    HardwarePrinter hp = new HardwarePrinter();

    hp.id = 1;
    hp.serial = "serial-xyz";
    hp.model = "model-xyz";
    hp.mac = "mac-xyz";
    hp.initial_counter = 1;
    hp.last_counter = 2;
    hp.queue = "impressora-a";
    hp.page_count = 1L;
    // The first record takes the current time and ignores the requested range, while the other two
    // take the given dates.
    hp.initial_date = new Date();
    hp.last_date = new Date();

    printers.add(hp);

    hp = new HardwarePrinter();
    hp.id = 2;
    hp.serial = "serial-123";
    hp.model = "model-123";
    hp.mac = "mac-123";
    hp.initial_counter = 12345678;
    hp.last_counter = 12356329;
    hp.queue = "impressora-c";
    hp.page_count = 10512L;
    hp.initial_date = initial_date;
    hp.last_date = last_date;

    printers.add(hp);

    hp = new HardwarePrinter();
    hp.id = 3;
    // This record shares serial, model and MAC with the second but has a different queue and zero
    // counters.
    hp.serial = "serial-123";
    hp.model = "model-123";
    hp.mac = "mac-123";
    hp.initial_counter = 0;
    hp.last_counter = 0;
    hp.queue = "impressora-b";
    hp.page_count = 500L;
    hp.initial_date = initial_date;
    hp.last_date = last_date;

    printers.add(hp);

    return printers;
  }
}
