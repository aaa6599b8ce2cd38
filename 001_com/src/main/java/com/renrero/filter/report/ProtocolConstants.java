/*
 * Keeps five short codes as private static fields; 1, 24 and 6 are the types ReportExtractor
 * accepts.
 */
package com.renrero.filter.report;

public final class ProtocolConstants {

	private static short primaryCode = 1;
	
	private static short secondaryCode = 24;
	
	private static short tertiaryCode = 6;
	
	private static short quaternaryCode = 22;
	
	private static short quinaryCode = 25;
}
