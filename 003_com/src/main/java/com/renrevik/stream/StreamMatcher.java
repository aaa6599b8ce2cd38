/*
 * Matches byte markers at the current position of a mark-capable stream, consuming them on success
 * and rewinding on failure.
 */
package com.renrevik.stream;

import java.io.IOException;
import java.io.InputStream;

public class StreamMatcher
{
  public static boolean matches(InputStream in, char[] match)
    throws IOException
  {
    assert (in.markSupported());
    in.mark(match.length);
    for (int i = 0; i < match.length; i++)
    {
      int c = in.read();
      if ((c == -1) || (c != match[i]))
      {
        in.reset();
        return false;
      }
    }
    return true;
  }
  
  /**
   * Advances one byte per failed attempt; on true the stream sits just after the marker.
   */
  public static boolean skipUntil(InputStream in, char[] match)
    throws IOException
  {
    while (!matches(in, match)) {
      if (in.read() == -1) {
        return false;
      }
    }
    return true;
  }
}
