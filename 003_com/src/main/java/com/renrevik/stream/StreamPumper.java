/*
 * Thread that reads its stream line by line until the end, echoing each line to standard output
 * and logging it at debug level as prefix>line.
 */
package com.renrevik.stream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.spi.RootLogger;

public final class StreamPumper
  extends Thread
{
  private InputStream input;
  private String prefix;
  
  public StreamPumper(InputStream input, String prefix)
  {
    this.input = input;
    this.prefix = prefix;
  }
  
  public final void run()
  {
    try
    {
      InputStreamReader streamReader = new InputStreamReader(this.input);
      BufferedReader inputReader = new BufferedReader(streamReader);
      for (String str = inputReader.readLine(); str != null; str = inputReader.readLine())
      {
        System.out.println(str);
        RootLogger.getRootLogger().debug(this.prefix + ">" + str);
      }
    }
    catch (IOException e)
    {
      // An I/O failure prints the stack trace and ends the thread; lines are decoded with the
      // platform default charset.
      e.printStackTrace();
    }
  }
}
