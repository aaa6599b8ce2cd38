/*
 * Pulls a report body out of a stream framed by "!R!" … "EXIT;" command blocks, for type
 * identifiers 1, 24 and 6 only. It checks for a leading "!R!", skips through the first "EXIT;",
 * copies bytes up to the next "!R!", skips that block through its "EXIT;", and then copies the
 * rest. It reads through StreamMarkers, so the input stream must support mark and reset.
 */
package com.renrero.filter.report;

import com.renrero.stream.StreamMarkers;
import com.renrero.stream.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ReportExtractor {
	
	public static boolean extractReport(final short typeIdentifier, final InputStream inputStream, final OutputStream outputStream) throws IOException {
		/* Start and end delimiters. */
		final char[] startDelim = "!R!".toCharArray();
		final char[] endDelim = "EXIT;".toCharArray();
		
		/* Only these types carry a report. */
		if (typeIdentifier != 1 && typeIdentifier != 24 && typeIdentifier != 6) {
			return false;
		}
		
		/* The stream has to begin with the start delimiter. */
		if (!StreamMarkers.matchSequence(inputStream, startDelim)) {
			return false;
		}
		
		/* Ignore any content until the end delimiter. */
		if (!StreamMarkers.skipUntilMatch(inputStream, endDelim)) {
			return false;
		}
		
		/* Keep reading until the next start delimiter. */
		while (!StreamMarkers.matchSequence(inputStream, startDelim)) {
			int b;
			/* Read the next byte, return if end of stream reached. */
			if ((b = inputStream.read()) == -1) {
				return true;
			}
			/* Copy the byte to the output. */
			outputStream.write(b);
		}
		
		/* Ignore any content until the end delimiter. */
		if (!StreamMarkers.skipUntilMatch(inputStream, endDelim)) {
			// When this returns false, the bytes copied by the loop above are already in the
			// output.
			return false;
		}
		
		/* Copy the rest of the content of the stream to the report. */
		StreamUtils.copyStream(inputStream, outputStream);
		return true;
	}
}
