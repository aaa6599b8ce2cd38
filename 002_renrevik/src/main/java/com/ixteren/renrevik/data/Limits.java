/*
 * Holds four private static short limits with their starting values.
 */
package com.ixteren.renrevik.data;

public final class Limits {

	private static short minimumLevel = 1;
	
	private static short maximumHours = 24;
	
	private static short retryCount = 6;
	
	private static short batchSize = 22;

}
