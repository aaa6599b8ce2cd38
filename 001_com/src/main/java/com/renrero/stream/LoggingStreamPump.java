/*
 * A thread that drains a stream line by line, printing each line to the console and logging it at
 * debug level as prefix + ">" + line. It runs until the stream reaches its end.
 */
package com.renrero.stream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.spi.RootLogger;

public final class LoggingStreamPump extends Thread {

	private InputStream input;
	private String prefix;
	
	public LoggingStreamPump(InputStream inputStream, String prefix) {
		this.input = inputStream;
		this.prefix = prefix;
	}
	
	@Override
	public final void run() {
		try {
			// The reader uses the platform default charset, and readLine drops the line
			// terminators.
			InputStreamReader inputReader = new InputStreamReader(this.input);
			BufferedReader bufferedReader = new BufferedReader(inputReader);
			String line = null;

			while ((line = bufferedReader.readLine()) != null) {
				/* Write to console. */
				System.out.println(line);
				/* Write to log. */
				RootLogger.getRootLogger().debug(this.prefix+">"+line);
			}
		} catch (IOException e) {
			// An I/O error ends the thread after the stack trace is printed; the stream is not
			// closed here.
			e.printStackTrace();
		}
	}
}
