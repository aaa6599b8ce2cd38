/*
 * Holds four private static short constants, each named after its value.
 */
package com.ixteren.renrevik.data;

public final class ConfigCodes {

	private static short code1	= 1;
	private static short code24	= 24;
	private static short code6	= 6;
	private static short code22 = 22;
}
