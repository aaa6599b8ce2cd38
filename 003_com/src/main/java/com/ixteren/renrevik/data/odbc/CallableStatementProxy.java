/*
 * Wraps a JDBC CallableStatement so that callers hold a proxy tied to a ConnectionWrapper, while
 * every stored-procedure call still reaches the driver's statement. The constructor hands both
 * objects to PreparedStatementProxy. Each method here then casts the inherited _statement field to
 * CallableStatement and forwards its arguments unchanged, returning whatever the driver returns
 * and letting any SQLException pass straight through. Nothing in this class keeps its own state,
 * checks values or converts them. The usual JDBC order applies: register out parameters and bind
 * inputs, run the statement through the execute methods inherited from the parent proxy, then read
 * outputs with the getters and wasNull.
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
* WRAPPER FOR {@link CallableStatement} SUPPORT
*/
public class CallableStatementProxy extends PreparedStatementProxy implements CallableStatement
{
	/**
	* CONSTRUCTOR
	*/
	public CallableStatementProxy(final ConnectionWrapper connection, final CallableStatement statement)
	{
		// Passes the CallableStatement up as the statement the parent proxy expects. Every method
		// below casts _statement back to CallableStatement, so those casts succeed only while that
		// field refers to a CallableStatement; anything else would fail with ClassCastException on
		// the first call.
		super(connection, statement);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void registerOutParameter(final int parameterIndex, final int sqlType) throws SQLException
	{
		((CallableStatement)_statement).registerOutParameter(parameterIndex, sqlType);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void registerOutParameter(final int parameterIndex, final int sqlType, final int scale) throws SQLException
	{
		((CallableStatement)_statement).registerOutParameter(parameterIndex, sqlType, scale);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public boolean wasNull() throws SQLException
	{
		// Per the JDBC contract this reports on the out parameter read most recently, so it only
		// means something right after a getter. For example, if getInt returns 0, the value is a
		// real zero only when this call then returns false.
		return ((CallableStatement)_statement).wasNull();
	}

	/**
	* {@inheritDoc}
	*/
	@Override public String getString(final int parameterIndex) throws SQLException
	{
		// Indexes count from 1 in the order the call's parameters are declared. The parameter must
		// have been registered with registerOutParameter before the statement ran, and an SQL NULL
		// comes back as a null reference.
		return ((CallableStatement)_statement).getString(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public boolean getBoolean(final int parameterIndex) throws SQLException
	{
		// Under JDBC an SQL NULL yields false here, which cannot be told apart from a stored false
		// without calling wasNull afterwards.
		return ((CallableStatement)_statement).getBoolean(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public byte getByte(final int parameterIndex) throws SQLException
	{
		// An SQL NULL maps to 0. Any range handling for values outside -128..127 is left to the
		// driver, since the proxy does no checking of its own.
		return ((CallableStatement)_statement).getByte(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public short getShort(final int parameterIndex) throws SQLException
	{
		// An SQL NULL comes back as 0, the same as a stored zero, so wasNull is needed to tell
		// them apart.
		return ((CallableStatement)_statement).getShort(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public int getInt(final int parameterIndex) throws SQLException
	{
		// A primitive result cannot carry NULL, so the driver returns 0 for it. Callers that must
		// keep NULL apart call wasNull next.
		return ((CallableStatement)_statement).getInt(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public long getLong(final int parameterIndex) throws SQLException
	{
		// Same NULL rule as getInt: 0 is returned and only wasNull shows whether the parameter
		// held NULL.
		return ((CallableStatement)_statement).getLong(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public float getFloat(final int parameterIndex) throws SQLException
	{
		// A NULL out parameter reads as 0.0f; any narrowing from a wider database type is the
		// driver's conversion, not the proxy's.
		return ((CallableStatement)_statement).getFloat(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public double getDouble(final int parameterIndex) throws SQLException
	{
		// A NULL out parameter reads as 0.0. The value is passed back exactly as the driver
		// produced it.
		return ((CallableStatement)_statement).getDouble(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public BigDecimal getBigDecimal(final int parameterIndex, final int scale) throws SQLException
	{
		// The scale asks for that many digits after the decimal point, so with a scale of 2 a
		// stored 12.5 comes back as 12.50. The one-argument overload further down lets the driver
		// keep the value's own scale.
		return ((CallableStatement)_statement).getBigDecimal(parameterIndex, scale);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public byte[] getBytes(final int parameterIndex) throws SQLException
	{
		// The array comes straight from the driver, and an SQL NULL gives a null reference rather
		// than an empty array.
		return ((CallableStatement)_statement).getBytes(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Date getDate(final int parameterIndex) throws SQLException
	{
		// Without a Calendar the driver builds the Date in the JVM's default time zone; the
		// Calendar overloads below let the caller choose another zone.
		return ((CallableStatement)_statement).getDate(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Time getTime(final int parameterIndex) throws SQLException
	{
		// As with getDate, the default time zone applies; a null reference is returned for SQL
		// NULL.
		return ((CallableStatement)_statement).getTime(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Timestamp getTimestamp(final int parameterIndex) throws SQLException
	{
		// The nanosecond part, if any, is kept in the returned Timestamp as the driver supplies
		// it. SQL NULL gives null.
		return ((CallableStatement)_statement).getTimestamp(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Object getObject(final int parameterIndex) throws SQLException
	{
		// The Java type is picked by the driver from the SQL type of the parameter, following the
		// JDBC standard mapping (for example INTEGER to Integer). The proxy does no mapping of its
		// own.
		return ((CallableStatement)_statement).getObject(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public BigDecimal getBigDecimal(final int parameterIndex) throws SQLException
	{
		// Unlike the scaled overload above, no scale is imposed, so the value keeps the precision
		// the driver reports.
		return ((CallableStatement)_statement).getBigDecimal(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Ref getRef(final int parameterIndex) throws SQLException
	{
		// The Ref is returned unwrapped, so the caller works directly with the driver's object.
		return ((CallableStatement)_statement).getRef(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Blob getBlob(final int parameterIndex) throws SQLException
	{
		// The Blob handle is the driver's own, not wrapped by any proxy, so its validity follows
		// the driver's rules for large objects.
		return ((CallableStatement)_statement).getBlob(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Clob getClob(final int parameterIndex) throws SQLException
	{
		// Like getBlob, the driver's Clob is handed back directly, with no proxy around it.
		return ((CallableStatement)_statement).getClob(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Array getArray(final int parameterIndex) throws SQLException
	{
		// The driver's Array is returned as is; its elements are fetched through that object, not
		// through this proxy.
		return ((CallableStatement)_statement).getArray(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Date getDate(final int parameterIndex, final Calendar cal) throws SQLException
	{
		// The Calendar supplies the time zone used to build the Date when the database stores
		// none. It is forwarded untouched, so a null Calendar behaves however the driver treats
		// it.
		return ((CallableStatement)_statement).getDate(parameterIndex, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Time getTime(final int parameterIndex, final Calendar cal) throws SQLException
	{
		// Same Calendar rule as getDate: the zone comes from the caller's Calendar instead of the
		// JVM default.
		return ((CallableStatement)_statement).getTime(parameterIndex, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Timestamp getTimestamp(final int parameterIndex, final Calendar cal) throws SQLException
	{
		// The caller's Calendar decides the zone for the Timestamp. For example, a UTC calendar
		// makes the driver read the stored wall time as UTC.
		return ((CallableStatement)_statement).getTimestamp(parameterIndex, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void registerOutParameter(final int paramIndex, final int sqlType, final String typeName) throws SQLException
	{
		((CallableStatement)_statement).registerOutParameter(paramIndex, sqlType, typeName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void registerOutParameter(final String parameterName, final int sqlType) throws SQLException
	{
		((CallableStatement)_statement).registerOutParameter(parameterName, sqlType);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void registerOutParameter(final String parameterName, final int sqlType, final int scale) throws SQLException
	{
		((CallableStatement)_statement).registerOutParameter(parameterName, sqlType, scale);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void registerOutParameter(final String parameterName, final int sqlType, final String typeName) throws SQLException
	{
		((CallableStatement)_statement).registerOutParameter(parameterName, sqlType, typeName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public URL getURL(final int parameterIndex) throws SQLException
	{
		// Any conversion of the stored text to a java.net.URL happens in the driver; a malformed
		// value surfaces as the driver's SQLException.
		return ((CallableStatement)_statement).getURL(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setURL(final String parameterName, final URL val) throws SQLException
	{
		((CallableStatement)_statement).setURL(parameterName, val);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNull(final String parameterName, final int sqlType) throws SQLException
	{
		((CallableStatement)_statement).setNull(parameterName, sqlType);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBoolean(final String parameterName, final boolean x) throws SQLException
	{
		((CallableStatement)_statement).setBoolean(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setByte(final String parameterName, final byte x) throws SQLException
	{
		((CallableStatement)_statement).setByte(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setShort(final String parameterName, final short x) throws SQLException
	{
		((CallableStatement)_statement).setShort(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setInt(final String parameterName, final int x) throws SQLException
	{
		((CallableStatement)_statement).setInt(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setLong(final String parameterName, final long x) throws SQLException
	{
		((CallableStatement)_statement).setLong(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setFloat(final String parameterName, final float x) throws SQLException
	{
		((CallableStatement)_statement).setFloat(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setDouble(final String parameterName, final double x) throws SQLException
	{
		((CallableStatement)_statement).setDouble(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBigDecimal(final String parameterName, final BigDecimal x) throws SQLException
	{
		((CallableStatement)_statement).setBigDecimal(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setString(final String parameterName, final String x) throws SQLException
	{
		((CallableStatement)_statement).setString(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBytes(final String parameterName, final byte[] x) throws SQLException
	{
		((CallableStatement)_statement).setBytes(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setDate(final String parameterName, final Date x) throws SQLException
	{
		((CallableStatement)_statement).setDate(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setTime(final String parameterName, final Time x) throws SQLException
	{
		((CallableStatement)_statement).setTime(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setTimestamp(final String parameterName, final Timestamp x) throws SQLException
	{
		((CallableStatement)_statement).setTimestamp(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setAsciiStream(final String parameterName, final InputStream x, final int length) throws SQLException
	{
		((CallableStatement)_statement).setAsciiStream(parameterName, x, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBinaryStream(final String parameterName, final InputStream x, final int length) throws SQLException
	{
		((CallableStatement)_statement).setBinaryStream(parameterName, x, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setObject(final String parameterName, final Object x, final int targetSqlType, final int scale) throws SQLException
	{
		((CallableStatement)_statement).setObject(parameterName, x, targetSqlType, scale);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setObject(final String parameterName, final Object x, final int targetSqlType) throws SQLException
	{
		((CallableStatement)_statement).setObject(parameterName, x, targetSqlType);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setObject(final String parameterName, final Object x) throws SQLException
	{
		((CallableStatement)_statement).setObject(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setCharacterStream(final String parameterName, final Reader reader, final int length) throws SQLException
	{
		((CallableStatement)_statement).setCharacterStream(parameterName, reader, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setDate(final String parameterName, final Date x, final Calendar cal) throws SQLException
	{
		((CallableStatement)_statement).setDate(parameterName, x, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setTime(final String parameterName, final Time x, final Calendar cal) throws SQLException
	{
		((CallableStatement)_statement).setTime(parameterName, x, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setTimestamp(final String parameterName, final Timestamp x, final Calendar cal) throws SQLException
	{
		((CallableStatement)_statement).setTimestamp(parameterName, x, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNull(final String parameterName, final int sqlType, final String typeName) throws SQLException
	{
		((CallableStatement)_statement).setNull(parameterName, sqlType, typeName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public String getString(final String parameterName) throws SQLException
	{
		// Named lookups reach the driver exactly as given. How names are matched, and the
		// SQLException raised for a name the procedure lacks, are the driver's behaviour, not the
		// proxy's.
		return ((CallableStatement)_statement).getString(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public boolean getBoolean(final String parameterName) throws SQLException
	{
		// The named form of getBoolean, with the same JDBC rule that NULL reads as false.
		return ((CallableStatement)_statement).getBoolean(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public byte getByte(final String parameterName) throws SQLException
	{
		// The named counterpart of getByte: NULL gives 0, and range handling stays with the
		// driver.
		return ((CallableStatement)_statement).getByte(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public short getShort(final String parameterName) throws SQLException
	{
		// Returns 0 for NULL, like the index-based getShort.
		return ((CallableStatement)_statement).getShort(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public int getInt(final String parameterName) throws SQLException
	{
		// The named form of getInt; check wasNull afterwards to separate NULL from 0.
		return ((CallableStatement)_statement).getInt(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public long getLong(final String parameterName) throws SQLException
	{
		// Returns 0 for NULL, like every primitive getter in this class.
		return ((CallableStatement)_statement).getLong(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public float getFloat(final String parameterName) throws SQLException
	{
		// The named form of getFloat; NULL reads as 0.0f.
		return ((CallableStatement)_statement).getFloat(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public double getDouble(final String parameterName) throws SQLException
	{
		// The named form of getDouble; NULL reads as 0.0.
		return ((CallableStatement)_statement).getDouble(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public byte[] getBytes(final String parameterName) throws SQLException
	{
		// The driver's byte array is returned directly, or null for SQL NULL.
		return ((CallableStatement)_statement).getBytes(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Date getDate(final String parameterName) throws SQLException
	{
		// Uses the JVM default time zone, as the index-based getDate does.
		return ((CallableStatement)_statement).getDate(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Time getTime(final String parameterName) throws SQLException
	{
		// Default time zone applies; null for SQL NULL.
		return ((CallableStatement)_statement).getTime(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Timestamp getTimestamp(final String parameterName) throws SQLException
	{
		// Same behaviour as the index-based getTimestamp, but looked up by name.
		return ((CallableStatement)_statement).getTimestamp(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Object getObject(final String parameterName) throws SQLException
	{
		// The Java type again follows the driver's standard mapping of the parameter's SQL type.
		return ((CallableStatement)_statement).getObject(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public BigDecimal getBigDecimal(final String parameterName) throws SQLException
	{
		// No scale is imposed, so the driver's precision is kept.
		return ((CallableStatement)_statement).getBigDecimal(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Object getObject(final String parameterName, final Map map) throws SQLException
	{
		// The map pairs SQL user-defined type names with Java classes for custom mapping. It is
		// declared raw here but is handed to the driver untouched.
		return ((CallableStatement)_statement).getObject(parameterName, map);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Ref getRef(final String parameterName) throws SQLException
	{
		// The driver's Ref for the named parameter, returned unwrapped.
		return ((CallableStatement)_statement).getRef(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Blob getBlob(final String parameterName) throws SQLException
	{
		// The named counterpart of getBlob; the handle stays the driver's own object.
		return ((CallableStatement)_statement).getBlob(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Clob getClob(final String parameterName) throws SQLException
	{
		// The named counterpart of getClob, also unwrapped.
		return ((CallableStatement)_statement).getClob(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Array getArray(final String parameterName) throws SQLException
	{
		// The named counterpart of getArray.
		return ((CallableStatement)_statement).getArray(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Date getDate(final String parameterName, final Calendar cal) throws SQLException
	{
		// The Calendar's time zone is used when the stored date carries none, as in the
		// index-based overload.
		return ((CallableStatement)_statement).getDate(parameterName, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Time getTime(final String parameterName, final Calendar cal) throws SQLException
	{
		// As in the index-based overload, the Calendar's zone governs how the Time is built.
		return ((CallableStatement)_statement).getTime(parameterName, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Timestamp getTimestamp(final String parameterName, final Calendar cal) throws SQLException
	{
		// The caller's Calendar fixes the zone used to build the Timestamp.
		return ((CallableStatement)_statement).getTimestamp(parameterName, cal);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public URL getURL(final String parameterName) throws SQLException
	{
		// The named form of getURL; URL parsing is the driver's.
		return ((CallableStatement)_statement).getURL(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Reader getCharacterStream(int parameterIndex) throws SQLException
	{
		// Returns the value as a driver-made Reader, which suits large text outputs, instead of
		// materialising a String. Under JDBC it returns null for SQL NULL.
		return ((CallableStatement)_statement).getCharacterStream(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Reader getCharacterStream(String parameterName) throws SQLException
	{
		// The named form of getCharacterStream, with the same null-on-NULL rule.
		return ((CallableStatement)_statement).getCharacterStream(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Reader getNCharacterStream(int parameterIndex) throws SQLException
	{
		// Used for NCHAR, NVARCHAR and NCLOB outputs, which use the national character set. The
		// Reader comes from the driver.
		return ((CallableStatement)_statement).getNCharacterStream(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Reader getNCharacterStream(String parameterName) throws SQLException
	{
		// The named form of getNCharacterStream.
		return ((CallableStatement)_statement).getNCharacterStream(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public NClob getNClob(int parameterIndex) throws SQLException
	{
		// The driver's NClob for a national-character large object, returned unwrapped.
		return ((CallableStatement)_statement).getNClob(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public NClob getNClob(String parameterName) throws SQLException
	{
		// The named form of getNClob.
		return ((CallableStatement)_statement).getNClob(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public String getNString(int parameterIndex) throws SQLException
	{
		// Reads an NCHAR-family output as a String; null for SQL NULL.
		return ((CallableStatement)_statement).getNString(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public String getNString(String parameterName) throws SQLException
	{
		// The named form of getNString.
		return ((CallableStatement)_statement).getNString(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException
	{
		// The map links SQL type names to Java classes for custom type mapping. It is forwarded as
		// given, so the driver alone applies it.
		return ((CallableStatement)_statement).getObject(parameterIndex, map);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public RowId getRowId(int parameterIndex) throws SQLException
	{
		// The RowId is the driver's own representation of a row address. It is returned without a
		// wrapper.
		return ((CallableStatement)_statement).getRowId(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public RowId getRowId(String parameterName) throws SQLException
	{
		// The named form of getRowId.
		return ((CallableStatement)_statement).getRowId(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public SQLXML getSQLXML(int parameterIndex) throws SQLException
	{
		// The SQLXML object is returned as the driver built it; reading its content goes through
		// that object.
		return ((CallableStatement)_statement).getSQLXML(parameterIndex);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public SQLXML getSQLXML(String parameterName) throws SQLException
	{
		// The named form of getSQLXML.
		return ((CallableStatement)_statement).getSQLXML(parameterName);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setAsciiStream(String parameterName, InputStream x) throws SQLException
	{
		((CallableStatement)_statement).setAsciiStream(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException
	{
		((CallableStatement)_statement).setAsciiStream(parameterName, x, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBinaryStream(String parameterName, InputStream x) throws SQLException
	{
		((CallableStatement)_statement).setBinaryStream(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException
	{
		((CallableStatement)_statement).setBinaryStream(parameterName, x, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBlob(String parameterName, Blob x) throws SQLException
	{
		((CallableStatement)_statement).setBlob(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBlob(String parameterName, InputStream inputStream) throws SQLException
	{
		((CallableStatement)_statement).setBlob(parameterName, inputStream);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException
	{
		((CallableStatement)_statement).setBlob(parameterName, inputStream, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setCharacterStream(String parameterName, Reader reader) throws SQLException
	{
		((CallableStatement)_statement).setCharacterStream(parameterName, reader);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException
	{
		((CallableStatement)_statement).setCharacterStream(parameterName, reader, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setClob(String parameterName, Clob x) throws SQLException
	{
		((CallableStatement)_statement).setClob(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setClob(String parameterName, Reader reader) throws SQLException
	{
		((CallableStatement)_statement).setClob(parameterName, reader);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setClob(String parameterName, Reader reader, long length) throws SQLException
	{
		((CallableStatement)_statement).setClob(parameterName, reader, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNCharacterStream(String parameterName, Reader value) throws SQLException
	{
		((CallableStatement)_statement).setNCharacterStream(parameterName, value);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException
	{
		((CallableStatement)_statement).setNCharacterStream(parameterName, value, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNClob(String parameterName, NClob value) throws SQLException
	{
		((CallableStatement)_statement).setNClob(parameterName, value);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNClob(String parameterName, Reader reader) throws SQLException
	{
		((CallableStatement)_statement).setNClob(parameterName, reader);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNClob(String parameterName, Reader reader, long length) throws SQLException
	{
		((CallableStatement)_statement).setNClob(parameterName, reader, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNString(String parameterName, String value) throws SQLException
	{
		((CallableStatement)_statement).setNString(parameterName, value);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setRowId(String parameterName, RowId x) throws SQLException
	{
		((CallableStatement)_statement).setRowId(parameterName, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException
	{
		((CallableStatement)_statement).setSQLXML(parameterName, xmlObject);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException
	{
		((CallableStatement)_statement).setAsciiStream(parameterIndex, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException
	{
		((CallableStatement)_statement).setAsciiStream(parameterIndex, x, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException
	{
		((CallableStatement)_statement).setBinaryStream(parameterIndex, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException
	{
		((CallableStatement)_statement).setBinaryStream(parameterIndex, x, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException
	{
		((CallableStatement)_statement).setBlob(parameterIndex, inputStream);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException
	{
		((CallableStatement)_statement).setBlob(parameterIndex, inputStream, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException
	{
		((CallableStatement)_statement).setCharacterStream(parameterIndex, reader);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
	{
		((CallableStatement)_statement).setCharacterStream(parameterIndex, reader, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setClob(int parameterIndex, Reader reader) throws SQLException
	{
		((CallableStatement)_statement).setClob(parameterIndex, reader);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setClob(int parameterIndex, Reader reader, long length) throws SQLException
	{
		((CallableStatement)_statement).setClob(parameterIndex, reader, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException
	{
		((CallableStatement)_statement).setNCharacterStream(parameterIndex, value);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException
	{
		((CallableStatement)_statement).setNCharacterStream(parameterIndex, value, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNClob(int parameterIndex, NClob value) throws SQLException
	{
		((CallableStatement)_statement).setNClob(parameterIndex, value);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNClob(int parameterIndex, Reader reader) throws SQLException
	{
		((CallableStatement)_statement).setNClob(parameterIndex, reader);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException
	{
		((CallableStatement)_statement).setNClob(parameterIndex, reader, length);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setNString(int parameterIndex, String value) throws SQLException
	{
		((CallableStatement)_statement).setNString(parameterIndex, value);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setRowId(int parameterIndex, RowId x) throws SQLException
	{
		((CallableStatement)_statement).setRowId(parameterIndex, x);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException
	{
		((CallableStatement)_statement).setSQLXML(parameterIndex, xmlObject);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public boolean isClosed() throws SQLException
	{
		// The answer comes from the wrapped statement alone; this proxy keeps no closed flag of
		// its own here.
		return ((CallableStatement)_statement).isClosed();
	}

	/**
	* {@inheritDoc}
	*/
	@Override public boolean isPoolable() throws SQLException
	{
		// Reports the wrapped statement's pooling hint; the value read back is whatever the driver
		// holds.
		return ((CallableStatement)_statement).isPoolable();
	}

	/**
	* {@inheritDoc}
	*/
	@Override public void setPoolable(boolean poolable) throws SQLException
	{
		((CallableStatement)_statement).setPoolable(poolable);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public boolean isWrapperFor(final Class<?> iface) throws SQLException
	{
		// Only the wrapped statement is asked, so this proxy's own classes are not considered. For
		// example, passing CallableStatementProxy.class yields the driver's answer, not a check of
		// this object.
		return ((CallableStatement)_statement).isWrapperFor(iface);
	}

	/**
	* {@inheritDoc}
	*/
	@Override public <T> T unwrap(final Class<T> iface) throws SQLException
	{
		// Unwrapping is also delegated, so the result is whatever the driver statement returns for
		// iface, never this proxy itself. An unsupported interface surfaces as the driver's
		// SQLException.
		return ((CallableStatement)_statement).unwrap(iface);
	}

	@Override public <T> T getObject(final int parameterIndex, final Class<T> type) throws SQLException
	{
		return ((CallableStatement)_statement).getObject(parameterIndex, type);
	}

	@Override public <T> T getObject(final String parameterName, final Class<T> type) throws SQLException
	{
		return ((CallableStatement)_statement).getObject(parameterName, type);
	}
}
