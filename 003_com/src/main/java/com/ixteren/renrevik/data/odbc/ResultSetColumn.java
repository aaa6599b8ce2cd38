/*
 * Caches one column's value for the current row of a ResultSetWrapper and converts it on demand to
 * the JDBC getter types. load() calls getObject at most once until invalidate() clears the cache.
 * Every instance getter reaches load(), directly or through another getter, so each one also
 * updates the owner's lastWasNull. The numeric getters go through number(), the date getters
 * through moment(), and the stream and blob getters build on getBytes. The static unsupported*
 * methods answer null for the types the wrapper leaves unimplemented.
 */
package com.ixteren.renrevik.data.odbc;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Blob;
import java.sql.Date;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * One column of a wrapped result set: reads its value once per row from the
 * owner's result set and keeps it until the cursor moves (invalidate).
 */
public class ResultSetColumn {

	/**
	 * The wrapper whose resultSet is read and whose lastWasNull flag each read sets.
	 */
	final ResultSetWrapper owner;

	/**
	 * JDBC column index, starting at 1, passed unchanged to getObject.
	 */
	final int index;

	/**
	 * Taken from getColumnLabel, so an alias in the query is what this column answers to.
	 */
	final String name;

	private Object value;

	/**
	 * Kept apart from value so that a SQL NULL is cached too: loaded true with value null means
	 * the column was read and was null, not that it is still unread.
	 */
	private boolean loaded;

	public ResultSetColumn(ResultSetWrapper owner, ResultSetMetaData rsmd,
			int index) throws SQLException {
		this.owner = owner;
		this.index = index;
		this.name = rsmd.getColumnLabel(index);
	}

	/**
	 * Must run whenever the cursor moves, or every getter keeps answering the previous row's
	 * value.
	 */
	final void invalidate() {
		this.loaded = false;
		this.value = null;
	}

	/**
	 * The null flag is set on every call, cached or not, so the owner's flag always follows the
	 * latest getter used on this column.
	 */
	private Object load() throws SQLException {
		if (!this.loaded) {
			this.value = this.owner.resultSet.getObject(this.index);
			this.loaded = true;
		}
		this.owner.lastWasNull = this.value == null;
		return this.value;
	}

	/**
	 * Null gives 0, as JDBC's primitive getters do, and a Boolean gives 1 or 0. Any other
	 * non-number is parsed from its trimmed text: " 42 " becomes BigDecimal 42, while text that is
	 * not a number throws NumberFormatException.
	 */
	private Number number() throws SQLException {
		Object v = load();
		if (v == null) {
			return 0;
		}
		if (v instanceof Boolean) {
			return ((Boolean) v) ? 1 : 0;
		}
		return v instanceof Number ? (Number) v : new BigDecimal(v.toString().trim());
	}

	public final Object getObject() throws SQLException {
		return load();
	}

	public final String getString() throws SQLException {
		Object v = load();
		return v == null ? null : v.toString();
	}

	public final boolean getBoolean() throws SQLException {
		Object v = load();
		// A non-Boolean is true when its int value is not zero: null gives false and "2.7" gives
		// true, but "0.4" truncates to 0 and gives false.
		return v instanceof Boolean ? (Boolean) v : number().intValue() != 0;
	}

	public final byte getByte() throws SQLException {
		// Narrowing follows Number's own conversions, so a value of 300 read as a byte gives 44.
		return number().byteValue();
	}

	public final short getShort() throws SQLException {
		return number().shortValue();
	}

	public final int getInt() throws SQLException {
		return number().intValue();
	}

	public final long getLong() throws SQLException {
		return number().longValue();
	}

	public final float getFloat() throws SQLException {
		return number().floatValue();
	}

	public final double getDouble() throws SQLException {
		return number().doubleValue();
	}

	public final BigDecimal getBigDecimal() throws SQLException {
		Object v = load();
		// Going through toString turns a Double 0.1 into BigDecimal "0.1" rather than its binary
		// expansion; null stays null here instead of becoming 0.
		return v == null ? null : new BigDecimal(number().toString());
	}

	public final byte[] getBytes() throws SQLException {
		Object v = load();
		// A value that is not binary gives the bytes of its text in the platform's default
		// charset.
		return v == null ? null : v instanceof byte[] ? (byte[]) v : v.toString().getBytes();
	}

	private java.util.Date moment() throws SQLException {
		Object v = load();
		if (v == null || v instanceof java.util.Date) {
			return (java.util.Date) v;
		}
		// The text must be in Timestamp.valueOf's form, yyyy-mm-dd hh:mm:ss with optional
		// fraction; a bare date throws IllegalArgumentException.
		return Timestamp.valueOf(v.toString().trim());
	}

	public final Date getDate() throws SQLException {
		java.util.Date d = moment();
		// A new object is built from the milliseconds, so the caller never holds the cached Date
		// itself.
		return d == null ? null : new Date(d.getTime());
	}

	public final Time getTime() throws SQLException {
		java.util.Date d = moment();
		return d == null ? null : new Time(d.getTime());
	}

	public final Timestamp getTimestamp() throws SQLException {
		java.util.Date d = moment();
		return d == null ? null : new Timestamp(d.getTime());
	}

	public final InputStream getBinaryStream() throws SQLException {
		byte[] b = getBytes();
		return b == null ? null : new java.io.ByteArrayInputStream(b);
	}

	public final Blob getBlob() throws SQLException {
		Object v = load();
		// Anything other than a Blob is wrapped in a SerialBlob of getBytes, so text is stored as
		// its bytes.
		return v == null || v instanceof Blob ? (Blob) v : new javax.sql.rowset.serial.SerialBlob(getBytes());
	}

	public final URL getURL() throws SQLException {
		String s = getString();
		try {
			return s == null ? null : new URL(s);
		} catch (java.net.MalformedURLException e) {
			// Only the message of the MalformedURLException is carried into the SQLException.
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The getters that the wrapper does not implement answer null.
	 */
	private static <T> T unsupported() {
		return null;
	}

	public static <T> T unsupportedArray() { return unsupported(); }
	public static <T> T unsupportedAsciiStream() { return unsupported(); }
	public static <T> T unsupportedBigDecimal() { return unsupported(); }
	public static <T> T unsupportedCharacterStream() { return unsupported(); }
	public static <T> T unsupportedClob() { return unsupported(); }
	public static <T> T unsupportedDate() { return unsupported(); }
	public static <T> T unsupportedObject() { return unsupported(); }
	public static <T> T unsupportedRef() { return unsupported(); }
	public static <T> T unsupportedTime() { return unsupported(); }
	public static <T> T unsupportedTimestamp() { return unsupported(); }
	public static <T> T unsupportedUnicodeStream() { return unsupported(); }
}
