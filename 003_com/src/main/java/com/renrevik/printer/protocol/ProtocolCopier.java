/*
 * Strips up to two command blocks, each running from !R! to EXIT;, from a print stream and copies
 * the rest; the stream must support mark and reset.
 */
package com.renrevik.printer.protocol;

import com.renrevik.stream.StreamCopier;
import com.renrevik.stream.StreamMatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ProtocolCopier
{
  public static boolean copy(short code, InputStream in, OutputStream out)
    throws IOException
  {
    char[] markerInit = "!R!".toCharArray();
    char[] markerExit = "EXIT;".toCharArray();
    if ((code != 1) && 
      (code != 24) && 
      (code != 6)) {
      return false;
    }
    // The first !R! must be at the very start; input !R!A;EXIT;DATA!R!B;EXIT;MORE yields DATAMORE.
    if (!StreamMatcher.matches(in, markerInit)) {
      return false;
    }
    if (!StreamMatcher.skipUntil(in, markerExit)) {
      return false;
    }
    // Copia os dados ate o proximo bloco iniciado pelo marcador
    while (!StreamMatcher.matches(in, markerInit))
    {
      int c = in.read();
      if (c == -1) {
        // End of input without a second block counts as success.
        return true;
      }
      out.write(c);
    }
    if (!StreamMatcher.skipUntil(in, markerExit)) {
      return false;
    }
    StreamCopier.copy(in, out);
    
    return true;
  }
}
