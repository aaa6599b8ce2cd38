/*
 * Mutable holder for one grouped usage row (item, account, color flag, summed quantity), plus a
 * stream copy helper.
 */
package com.renrevik.gosoft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintUsage
{
  public String item;
  public String account;
  public boolean color;
  public long quantity;
  
  public PrintUsage(String account, String item, boolean color, long quantity)
  {
    this.item = item;
    this.account = account;
    this.color = color;
    this.quantity = quantity;
  }
  
  public PrintUsage() {}
  
  /**
   * Copies in 10 KB reads until end of stream, closing neither stream.
   */
  public static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buf = new byte[10240];
    for (int read = in.read(buf); read != -1; read = in.read(buf)) {
      out.write(buf, 0, read);
    }
  }
}
