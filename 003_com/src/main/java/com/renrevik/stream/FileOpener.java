/*
 * Opens files by joining basePath and name with no separator added, so base /data/ and a.prn give
 * /data/a.prn.
 */
package com.renrevik.stream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileOpener
{
  String basePath;
  
  public InputStream open(String name)
    throws FileNotFoundException
  {
    return new FileInputStream(this.basePath + name);
  }
  
  private FileOpener(String basePath)
  {
    this.basePath = basePath;
  }
}
