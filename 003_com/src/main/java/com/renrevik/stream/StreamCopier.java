/*
 * Copies an input stream to an output stream in 10 KB reads until end of input, closing and
 * flushing neither.
 */
package com.renrevik.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier
{
  public static void copy(InputStream in, OutputStream out)
    throws IOException
  {
    byte[] buf = new byte[10240];
    for (int read = in.read(buf); read != -1; read = in.read(buf)) {
      out.write(buf, 0, read);
    }
  }
}
