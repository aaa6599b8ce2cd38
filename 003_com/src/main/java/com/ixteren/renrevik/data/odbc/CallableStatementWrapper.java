/*
 * Adapts a JDBC CallableStatement to the closing prepared-statement wrapper used with
 * ConnectionWrapper. The constructor hands the connection wrapper and the driver statement to
 * ClosingPreparedStatement. Every CallableStatement method declared here casts the inherited
 * statement field back to CallableStatement and forwards the call unchanged, adding no state,
 * checks or conversions, so argument rules, exceptions and return values are the driver's own.
 * Execution comes from the superclass chain, since it is not declared here. The usual order is:
 * register OUT parameters, set IN values, execute, then read OUT values with the getters here.
 */
package com.ixteren.renrevik.data.odbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Wrapper for DB CallableStatement
 */
public final class CallableStatementWrapper extends ClosingPreparedStatement
		implements CallableStatement {

	/**
	 * Both arguments go to the superclass. The casts in every method below assume the inherited
	 * statement field is this callableStatement; any other object there would make each call throw
	 * ClassCastException.
	 */
	public CallableStatementWrapper(ConnectionWrapper connectionWrapper,
			CallableStatement callableStatement) {
		super(connectionWrapper, callableStatement);
	}

	/**
	 * Must be called for each OUT or INOUT slot before the statement runs, so the driver knows
	 * which java.sql.Types code to read back. Parameter indexes start at 1, as everywhere in JDBC.
	 */
	public final void registerOutParameter(int parameterIndex, int sqlType)
			throws SQLException {
		((CallableStatement) this.statement).registerOutParameter(
				parameterIndex, sqlType);
	}

	/**
	 * The scale is the number of digits after the decimal point, for DECIMAL and NUMERIC outputs;
	 * for example, scale 2 suits a value such as 12.34.
	 */
	public final void registerOutParameter(int parameterIndex, int sqlType,
			int scale) throws SQLException {
		((CallableStatement) this.statement).registerOutParameter(
				parameterIndex, sqlType, scale);
	}

	/**
	 * Refers to the OUT parameter read most recently through one of the getters here. Call it
	 * right after a primitive getter such as getInt, where SQL NULL comes back as 0 and cannot be
	 * told apart from a real 0.
	 */
	public final boolean wasNull() throws SQLException {
		return ((CallableStatement) this.statement).wasNull();
	}

	public final String getString(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getString(parameterIndex);
	}

	/**
	 * Under JDBC an SQL NULL here yields false, so wasNull is the only way to tell NULL from a
	 * stored false.
	 */
	public final boolean getBoolean(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getBoolean(parameterIndex);
	}

	public final byte getByte(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getByte(parameterIndex);
	}

	public final short getShort(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getShort(parameterIndex);
	}

	/**
	 * As with the other numeric primitive getters, SQL NULL yields 0; check wasNull afterwards
	 * when 0 is a legal value.
	 */
	public final int getInt(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getInt(parameterIndex);
	}

	public final long getLong(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getLong(parameterIndex);
	}

	public final float getFloat(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getFloat(parameterIndex);
	}

	public final double getDouble(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getDouble(parameterIndex);
	}

	/**
	 * This scale-taking form is deprecated in JDBC. The single-argument overload below returns the
	 * value at the scale the driver produces.
	 */
	public final BigDecimal getBigDecimal(int parameterIndex, int scale)
			throws SQLException {
		return ((CallableStatement) this.statement).getBigDecimal(
				parameterIndex, scale);
	}

	/**
	 * Returns null for SQL NULL, unlike the primitive getters above.
	 */
	public final byte[] getBytes(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getBytes(parameterIndex);
	}

	/**
	 * Without a Calendar the driver builds the value in the JVM default time zone. The Calendar
	 * overloads further down use the calendar's zone instead.
	 */
	public final Date getDate(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getDate(parameterIndex);
	}

	public final Time getTime(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getTime(parameterIndex);
	}

	public final Timestamp getTimestamp(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getTimestamp(parameterIndex);
	}

	/**
	 * The Java type of the result follows the SQL type given to registerOutParameter for this
	 * slot. The typed getObject at the end of the class asks for a specific class instead.
	 */
	public final Object getObject(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getObject(parameterIndex);
	}

	public final BigDecimal getBigDecimal(int parameterIndex)
			throws SQLException {
		return ((CallableStatement) this.statement)
				.getBigDecimal(parameterIndex);
	}

	public final Ref getRef(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getRef(parameterIndex);
	}

	/**
	 * The Blob and Clob getters hand back the driver's own objects as they are, with no copying or
	 * wrapping here.
	 */
	public final Blob getBlob(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getBlob(parameterIndex);
	}

	public final Clob getClob(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getClob(parameterIndex);
	}

	public final Array getArray(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getArray(parameterIndex);
	}

	/**
	 * The calendar supplies the time zone for building the date when the database value carries
	 * none, so a UTC calendar yields a UTC-based date.
	 */
	public final Date getDate(int parameterIndex, Calendar cal)
			throws SQLException {
		return ((CallableStatement) this.statement).getDate(parameterIndex, cal);
	}

	public final Time getTime(int parameterIndex, Calendar cal)
			throws SQLException {
		return ((CallableStatement) this.statement).getTime(parameterIndex, cal);
	}

	public final Timestamp getTimestamp(int parameterIndex, Calendar cal)
			throws SQLException {
		return ((CallableStatement) this.statement).getTimestamp(parameterIndex,
				cal);
	}

	/**
	 * The typeName form is for user-defined, REF and named array outputs, where the Types code
	 * alone does not identify the SQL type.
	 */
	public final void registerOutParameter(int parameterIndex, int sqlType,
			String typeName) throws SQLException {
		((CallableStatement) this.statement).registerOutParameter(
				parameterIndex, sqlType, typeName);
	}

	/**
	 * The named registration forms identify the slot by the stored procedure's parameter name
	 * instead of its 1-based position.
	 */
	public final void registerOutParameter(String parameterName, int sqlType)
			throws SQLException {
		((CallableStatement) this.statement).registerOutParameter(
				parameterName, sqlType);
	}

	public final void registerOutParameter(String parameterName, int sqlType,
			int scale) throws SQLException {
		((CallableStatement) this.statement).registerOutParameter(
				parameterName, sqlType, scale);
	}

	public final void registerOutParameter(String parameterName, int sqlType,
			String typeName) throws SQLException {
		((CallableStatement) this.statement).registerOutParameter(
				parameterName, sqlType, typeName);
	}

	public final URL getURL(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getURL(parameterIndex);
	}

	/**
	 * The named setters supply IN values by procedure parameter name. The plain indexed setters
	 * are not redeclared here and so come from the superclass.
	 */
	public final void setURL(String parameterName, URL val) throws SQLException {
		((CallableStatement) this.statement).setURL(parameterName, val);
	}

	/**
	 * The SQL type is required because there is no value from which the driver could infer it.
	 */
	public final void setNull(String parameterName, int sqlType)
			throws SQLException {
		((CallableStatement) this.statement).setNull(parameterName, sqlType);
	}

	public final void setBoolean(String parameterName, boolean x)
			throws SQLException {
		((CallableStatement) this.statement).setBoolean(parameterName, x);
	}

	public final void setByte(String parameterName, byte x)
			throws SQLException {
		((CallableStatement) this.statement).setByte(parameterName, x);
	}

	public final void setShort(String parameterName, short x)
			throws SQLException {
		((CallableStatement) this.statement).setShort(parameterName, x);
	}

	public final void setInt(String parameterName, int x) throws SQLException {
		((CallableStatement) this.statement).setInt(parameterName, x);
	}

	public final void setLong(String parameterName, long x)
			throws SQLException {
		((CallableStatement) this.statement).setLong(parameterName, x);
	}

	public final void setFloat(String parameterName, float x)
			throws SQLException {
		((CallableStatement) this.statement).setFloat(parameterName, x);
	}

	public final void setDouble(String parameterName, double x)
			throws SQLException {
		((CallableStatement) this.statement).setDouble(parameterName, x);
	}

	public final void setBigDecimal(String parameterName, BigDecimal x)
			throws SQLException {
		((CallableStatement) this.statement).setBigDecimal(parameterName, x);
	}

	public final void setString(String parameterName, String x)
			throws SQLException {
		((CallableStatement) this.statement).setString(parameterName, x);
	}

	public final void setBytes(String parameterName, byte[] x)
			throws SQLException {
		((CallableStatement) this.statement).setBytes(parameterName, x);
	}

	public final void setDate(String parameterName, Date x)
			throws SQLException {
		((CallableStatement) this.statement).setDate(parameterName, x);
	}

	public final void setTime(String parameterName, Time x)
			throws SQLException {
		((CallableStatement) this.statement).setTime(parameterName, x);
	}

	public final void setTimestamp(String parameterName, Timestamp x)
			throws SQLException {
		((CallableStatement) this.statement).setTimestamp(parameterName, x);
	}

	/**
	 * The driver reads the stream itself; it is not buffered here. It must therefore stay open and
	 * unread until the statement has run, and length gives the number of bytes to take.
	 */
	public final void setAsciiStream(String parameterName, InputStream x,
			int length) throws SQLException {
		((CallableStatement) this.statement).setAsciiStream(parameterName, x,
				length);
	}

	public final void setBinaryStream(String parameterName, InputStream x,
			int length) throws SQLException {
		((CallableStatement) this.statement).setBinaryStream(parameterName, x,
				length);
	}

	/**
	 * The scale applies to DECIMAL and NUMERIC targets, and to streams of those types, which the
	 * driver converts x into before sending.
	 */
	public final void setObject(String parameterName, Object x, int targetSqlType,
			int scale) throws SQLException {
		((CallableStatement) this.statement).setObject(parameterName, x,
				targetSqlType, scale);
	}

	public final void setObject(String parameterName, Object x, int targetSqlType)
			throws SQLException {
		((CallableStatement) this.statement).setObject(parameterName, x,
				targetSqlType);
	}

	public final void setObject(String parameterName, Object x) throws SQLException {
		((CallableStatement) this.statement).setObject(parameterName, x);
	}

	/**
	 * Here length counts characters, not bytes.
	 */
	public final void setCharacterStream(String parameterName, Reader reader, int length)
			throws SQLException {
		((CallableStatement) this.statement).setCharacterStream(parameterName,
				reader, length);
	}

	public final void setDate(String parameterName, Date x, Calendar cal)
			throws SQLException {
		((CallableStatement) this.statement).setDate(parameterName, x, cal);
	}

	public final void setTime(String parameterName, Time x, Calendar cal)
			throws SQLException {
		((CallableStatement) this.statement).setTime(parameterName, x, cal);
	}

	public final void setTimestamp(String parameterName, Timestamp x,
			Calendar cal) throws SQLException {
		((CallableStatement) this.statement).setTimestamp(parameterName, x, cal);
	}

	/**
	 * The typeName names a user-defined or REF type, for NULLs of those types.
	 */
	public final void setNull(String parameterName, int sqlType,
			String typeName) throws SQLException {
		((CallableStatement) this.statement).setNull(parameterName, sqlType,
				typeName);
	}

	/**
	 * The named getters follow the same NULL rules as the indexed ones: null for object types, and
	 * 0 or false for primitives, with wasNull as the check.
	 */
	public final String getString(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getString(parameterName);
	}

	public final boolean getBoolean(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getBoolean(parameterName);
	}

	public final byte getByte(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getByte(parameterName);
	}

	public final short getShort(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getShort(parameterName);
	}

	public final int getInt(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getInt(parameterName);
	}

	public final long getLong(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getLong(parameterName);
	}

	public final float getFloat(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getFloat(parameterName);
	}

	public final double getDouble(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getDouble(parameterName);
	}

	public final byte[] getBytes(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getBytes(parameterName);
	}

	public final Date getDate(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getDate(parameterName);
	}

	public final Time getTime(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getTime(parameterName);
	}

	public final Timestamp getTimestamp(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getTimestamp(parameterName);
	}

	public final Object getObject(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getObject(parameterName);
	}

	public final BigDecimal getBigDecimal(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getBigDecimal(parameterName);
	}

	/**
	 * The parameter name and the type map reach the inner statement here.
	 */
	@SuppressWarnings("unchecked")
	public final Object getObject(String parameterName, @SuppressWarnings("rawtypes") Map map)
			throws SQLException {
		// The raw Map is passed where the JDBC signature expects Map<String, Class<?>>. The
		// unchecked conversion is why the warning is suppressed, so any key or value types reach
		// the driver unchecked.
		return ((CallableStatement) this.statement).getObject(parameterName, map);
	}

	public final Ref getRef(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getRef(parameterName);
	}

	public final Blob getBlob(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getBlob(parameterName);
	}

	public final Clob getClob(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getClob(parameterName);
	}

	public final Array getArray(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getArray(parameterName);
	}

	public final Date getDate(String parameterName, Calendar cal)
			throws SQLException {
		return ((CallableStatement) this.statement).getDate(parameterName, cal);
	}

	public final Time getTime(String parameterName, Calendar cal)
			throws SQLException {
		return ((CallableStatement) this.statement).getTime(parameterName, cal);
	}

	public final Timestamp getTimestamp(String parameterName, Calendar cal)
			throws SQLException {
		return ((CallableStatement) this.statement).getTimestamp(parameterName,
				cal);
	}

	public final URL getURL(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getURL(parameterName);
	}

	/**
	 * The Reader comes straight from the driver and is neither read nor closed here.
	 */
	public final Reader getCharacterStream(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement)
				.getCharacterStream(parameterIndex);
	}

	public final Reader getCharacterStream(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement)
				.getCharacterStream(parameterName);
	}

	/**
	 * The N-prefixed getters read national character set data (NCHAR, NVARCHAR, NCLOB).
	 */
	public final Reader getNCharacterStream(int parameterIndex)
			throws SQLException {
		return ((CallableStatement) this.statement)
				.getNCharacterStream(parameterIndex);
	}

	public final Reader getNCharacterStream(String parameterName)
			throws SQLException {
		return ((CallableStatement) this.statement)
				.getNCharacterStream(parameterName);
	}

	public final NClob getNClob(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getNClob(parameterIndex);
	}

	public final NClob getNClob(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getNClob(parameterName);
	}

	public final String getNString(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getNString(parameterIndex);
	}

	public final String getNString(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getNString(parameterName);
	}

	/**
	 * Like the named form above, this passes the type map through.
	 */
	public final Object getObject(int parameterIndex,
			Map<String, Class<?>> map) throws SQLException {
		// The map links SQL user-defined type names to the Java classes the driver should build
		// for them.
		return ((CallableStatement) this.statement).getObject(parameterIndex,
				map);
	}

	public final RowId getRowId(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getRowId(parameterIndex);
	}

	public final RowId getRowId(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getRowId(parameterName);
	}

	public final SQLXML getSQLXML(int parameterIndex) throws SQLException {
		return ((CallableStatement) this.statement).getSQLXML(parameterIndex);
	}

	public final SQLXML getSQLXML(String parameterName) throws SQLException {
		return ((CallableStatement) this.statement).getSQLXML(parameterName);
	}

	/**
	 * Without a length, the driver reads until the end of the stream.
	 */
	public final void setAsciiStream(String parameterName, InputStream x)
			throws SQLException {
		((CallableStatement) this.statement).setAsciiStream(parameterName, x);
	}

	/**
	 * The long-length overloads come from JDBC 4.0 and allow sizes above Integer.MAX_VALUE, which
	 * the int form at the top cannot express.
	 */
	public final void setAsciiStream(String parameterName, InputStream x, long length)
			throws SQLException {
		((CallableStatement) this.statement).setAsciiStream(parameterName, x,
				length);
	}

	public final void setBinaryStream(String parameterName, InputStream x)
			throws SQLException {
		((CallableStatement) this.statement).setBinaryStream(parameterName, x);
	}

	public final void setBinaryStream(String parameterName, InputStream x,
			long length) throws SQLException {
		((CallableStatement) this.statement).setBinaryStream(parameterName, x,
				length);
	}

	public final void setBlob(String parameterName, Blob x) throws SQLException {
		((CallableStatement) this.statement).setBlob(parameterName, x);
	}

	/**
	 * Passing a stream to setBlob marks the value as a BLOB, rather than a LONGVARBINARY as
	 * setBinaryStream would.
	 */
	public final void setBlob(String parameterName, InputStream inputStream)
			throws SQLException {
		((CallableStatement) this.statement).setBlob(parameterName, inputStream);
	}

	public final void setBlob(String parameterName, InputStream inputStream, long length)
			throws SQLException {
		((CallableStatement) this.statement).setBlob(parameterName,
				inputStream, length);
	}

	public final void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		((CallableStatement) this.statement).setCharacterStream(parameterName,
				reader);
	}

	public final void setCharacterStream(String parameterName, Reader reader, long length)
			throws SQLException {
		((CallableStatement) this.statement).setCharacterStream(parameterName,
				reader, length);
	}

	public final void setClob(String parameterName, Clob x) throws SQLException {
		((CallableStatement) this.statement).setClob(parameterName, x);
	}

	/**
	 * As with setBlob, the Reader forms of setClob send the value as a CLOB, rather than the
	 * LONGVARCHAR that setCharacterStream could produce.
	 */
	public final void setClob(String parameterName, Reader reader) throws SQLException {
		((CallableStatement) this.statement).setClob(parameterName, reader);
	}

	public final void setClob(String parameterName, Reader reader, long length)
			throws SQLException {
		((CallableStatement) this.statement)
				.setClob(parameterName, reader, length);
	}

	public final void setNCharacterStream(String parameterName, Reader value)
			throws SQLException {
		((CallableStatement) this.statement).setNCharacterStream(parameterName,
				value);
	}

	public final void setNCharacterStream(String parameterName, Reader value, long length)
			throws SQLException {
		((CallableStatement) this.statement).setNCharacterStream(parameterName,
				value, length);
	}

	/**
	 * The NClob setters send national character set data. The Reader overloads follow the same
	 * length rules as the setClob forms above.
	 */
	public final void setNClob(String parameterName, NClob value)
			throws SQLException {
		((CallableStatement) this.statement).setNClob(parameterName, value);
	}

	public final void setNClob(String parameterName, Reader reader)
			throws SQLException {
		((CallableStatement) this.statement).setNClob(parameterName, reader);
	}

	public final void setNClob(String parameterName, Reader reader, long length)
			throws SQLException {
		((CallableStatement) this.statement)
				.setNClob(parameterName, reader, length);
	}

	public final void setNString(String parameterName, String value)
			throws SQLException {
		((CallableStatement) this.statement).setNString(parameterName, value);
	}

	public final void setRowId(String parameterName, RowId x) throws SQLException {
		((CallableStatement) this.statement).setRowId(parameterName, x);
	}

	public final void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		((CallableStatement) this.statement).setSQLXML(parameterName, xmlObject);
	}

	/**
	 * These indexed stream, LOB, NString, RowId and SQLXML setters are declared here and call the
	 * inner statement directly, so any superclass version of these signatures is bypassed.
	 */
	public final void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		((CallableStatement) this.statement).setAsciiStream(parameterIndex, x);
	}

	public final void setAsciiStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		((CallableStatement) this.statement).setAsciiStream(parameterIndex, x,
				length);
	}

	public final void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		((CallableStatement) this.statement).setBinaryStream(parameterIndex, x);
	}

	public final void setBinaryStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		((CallableStatement) this.statement).setBinaryStream(parameterIndex, x,
				length);
	}

	/**
	 * The stream is passed on unread, so it must stay open until execution, as with the named
	 * forms above.
	 */
	public final void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		((CallableStatement) this.statement).setBlob(parameterIndex, inputStream);
	}

	public final void setBlob(int parameterIndex, InputStream inputStream, long length)
			throws SQLException {
		((CallableStatement) this.statement).setBlob(parameterIndex,
				inputStream, length);
	}

	public final void setCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {
		((CallableStatement) this.statement).setCharacterStream(parameterIndex,
				reader);
	}

	public final void setCharacterStream(int parameterIndex, Reader reader, long length)
			throws SQLException {
		((CallableStatement) this.statement).setCharacterStream(parameterIndex,
				reader, length);
	}

	public final void setClob(int parameterIndex, Reader reader)
			throws SQLException {
		((CallableStatement) this.statement).setClob(parameterIndex, reader);
	}

	public final void setClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		((CallableStatement) this.statement).setClob(parameterIndex, reader,
				length);
	}

	public final void setNCharacterStream(int parameterIndex, Reader value)
			throws SQLException {
		((CallableStatement) this.statement).setNCharacterStream(parameterIndex,
				value);
	}

	public final void setNCharacterStream(int parameterIndex, Reader value,
			long length) throws SQLException {
		((CallableStatement) this.statement).setNCharacterStream(parameterIndex,
				value, length);
	}

	/**
	 * This mirrors the named NClob setters, identifying the slot by 1-based position.
	 */
	public final void setNClob(int parameterIndex, NClob value)
			throws SQLException {
		((CallableStatement) this.statement).setNClob(parameterIndex, value);
	}

	public final void setNClob(int parameterIndex, Reader reader)
			throws SQLException {
		((CallableStatement) this.statement).setNClob(parameterIndex, reader);
	}

	public final void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		((CallableStatement) this.statement).setNClob(parameterIndex, reader,
				length);
	}

	public final void setNString(int parameterIndex, String value)
			throws SQLException {
		((CallableStatement) this.statement).setNString(parameterIndex, value);
	}

	public final void setRowId(int parameterIndex, RowId x) throws SQLException {
		((CallableStatement) this.statement).setRowId(parameterIndex, x);
	}

	public final void setSQLXML(int parameterIndex, SQLXML xmlObject)
			throws SQLException {
		((CallableStatement) this.statement).setSQLXML(parameterIndex,
				xmlObject);
	}

	/**
	 * The closed state is the inner statement's, with no separate flag read from the wrapper.
	 */
	public final boolean isClosed() throws SQLException {
		return ((CallableStatement) this.statement).isClosed();
	}

	public final boolean isPoolable() throws SQLException {
		return ((CallableStatement) this.statement).isPoolable();
	}

	/**
	 * The pool hint goes to the driver statement, which is what any statement pool sees.
	 */
	public final void setPoolable(boolean poolable) throws SQLException {
		((CallableStatement) this.statement).setPoolable(poolable);
	}

	/**
	 * The check is made against the inner statement alone, with no test against this wrapper's own
	 * types.
	 */
	public final boolean isWrapperFor(Class<?> iface) throws SQLException {
		return ((CallableStatement) this.statement).isWrapperFor(iface);
	}

	/**
	 * Unwrapping likewise is done by the inner statement alone, so the object returned comes from
	 * the driver side, not from this wrapper.
	 */
	public final <T> T unwrap(Class<T> iface) throws SQLException {
		return ((CallableStatement) this.statement).unwrap(iface);
	}

	/**
	 * This JDBC 4.1 typed form lets the driver convert the OUT value to the requested class, for
	 * example LocalDate where the driver supports it.
	 */
	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		return ((CallableStatement) this.statement).getObject(parameterIndex, type);
	}

	/**
	 * This is the named counterpart of the typed getObject above, with conversion left to the
	 * driver in the same way.
	 */
	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		return ((CallableStatement) this.statement).getObject(parameterName, type);
	}
}
