/*
 * Copies everything left in an input stream to an output stream in chunks of 10240 bytes until end
 * of stream, and closes neither stream.
 */
package com.renrero.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

	/**
	 * Copies a stream.
	 * @param in input stream
	 * @param out output stream
	 * @throws IOException
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[10240];
		for (int c = in.read(buf); c != -1; c = in.read(buf)) {
			out.write(buf, 0, c);
		}
	}
}
