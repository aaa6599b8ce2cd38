package com.ixteren.renrevik.web.report;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Maps column names to display labels read from column.properties as UTF-8.
 */
final class ColumnLabels {

	private final Properties properties = new Properties();

	public ColumnLabels() {
		try {
			// Loaded through this class's own class loader; a missing file gives a null URL and
			// fails construction.
			URL url = ColumnLabels.class.getClassLoader().getResource("com/ixteren/renrevik/web/report/column.properties");

			try (InputStreamReader reader = new InputStreamReader(url.openStream(), Charset.forName("UTF-8"))) {
				properties.load(reader);
			}
		} catch (Throwable e) {
			throw ColumnLabels.<RuntimeException>sneakyThrow(e);
		}
	}

	final String getLabel(String name) {
		// A name with no label falls back to the name itself.
		return properties.getProperty(name, name);
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
