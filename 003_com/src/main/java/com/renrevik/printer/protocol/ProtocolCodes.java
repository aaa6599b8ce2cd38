package com.renrevik.printer.protocol;

/**
 * Codigos de protocolo; 1, 24 e 6 sao os aceitos por ProtocolCopier.
 */
public final class ProtocolCodes
{
  /**
   * Only 1, 24 and 6 are checked by ProtocolCopier, which compares literals and does not read
   * these fields.
   */
  private static short codeOne = 1;
  private static short codeTwentyFour = 24;
  private static short codeSix = 6;
  private static short codeTwentyTwo = 22;
  private static short codeTwentyFive = 25;
}
