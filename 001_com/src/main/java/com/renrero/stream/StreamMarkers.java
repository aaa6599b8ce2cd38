/*
 * Byte-level matching helpers for delimited streams. matchSequence tests for a sequence at the
 * current position and rewinds on a mismatch. skipUntilMatch repeats that test, dropping one byte
 * after each miss.
 */
package com.renrero.stream;

import java.io.IOException;
import java.io.InputStream;

public class StreamMarkers {

	/**
	 * Return boolean to indicate whether a sequence of characters can be matched on given stream start.
	 * Resets stream back to start on fail.
	 * @param inputStream the input stream
	 * @param sequence char array to match
	 * @return true if sequence was found, false if it doesnt match
	 * @throws IOException
	 */
	public static boolean matchSequence(final InputStream inputStream, final char[] sequence) throws IOException {
		assert(inputStream.markSupported());
		/* Keep track of position, in case match fails. */
		inputStream.mark(sequence.length);
		int b;
		// Each byte (0–255) is compared with a char's code, so only chars below 256 can match. An
		// empty sequence matches without reading anything.
		for (int i=0; i<sequence.length; i++) {
			/* Abort on any error, character mismatch. */
			if ((b = inputStream.read()) == -1 || b != sequence[i]) {
				/* Go back to original position. */
				inputStream.reset();
				/* Report error. */
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Read the stream, until a sequence of characters is matched.
	 * @param inputStream the input stream
	 * @param endSequence end sequence to find
	 * @throws IOException
	 */
	public static  boolean skipUntilMatch(final InputStream inputStream, final char[] endSequence) throws IOException {
		/* Continue until sequence is found. */
		while (!matchSequence(inputStream, endSequence)) {
			/* Read byte, return if end of stream. */
			if (inputStream.read() == -1) {
				return false;
			}
		}
		// On true, the stream sits just after the end sequence; for "xxEXIT;" two bytes are
		// skipped before the match.
		return true;
	}
	
}
