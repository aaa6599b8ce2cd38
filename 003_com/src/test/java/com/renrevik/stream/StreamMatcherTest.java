/*
 * Checks StreamMatcher against in-memory streams: skipUntil must consume input through the end of
 * the pattern, and matches must leave the stream where it started when the pattern fails partway.
 */
package com.renrevik.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class StreamMatcherTest
{
  private static ByteArrayInputStream bytes(String text)
  {
    return new ByteArrayInputStream(text.getBytes());
  }

  @Test
  public void skipUntilLeavesTheStreamJustAfterThePattern() throws IOException
  {
    ByteArrayInputStream in = bytes("@PJL JOB\u001b%-12345XDATA");
    assertTrue(StreamMatcher.skipUntil(in, "\u001b%-12345X".toCharArray()));
    assertEquals('D', in.read());
  }

  @Test
  public void partialMatchRewindsAndMissingPatternEndsTheStream() throws IOException
  {
    ByteArrayInputStream in = bytes("ABX");
    assertFalse(StreamMatcher.matches(in, "ABC".toCharArray()));
    // This read consumes the 'A', so skipUntil then searches only "BX" and, finding no pattern,
    // must leave the stream at its end.
    assertEquals('A', in.read());
    assertFalse(StreamMatcher.skipUntil(in, "ABC".toCharArray()));
    assertEquals(-1, in.read());
  }
}
