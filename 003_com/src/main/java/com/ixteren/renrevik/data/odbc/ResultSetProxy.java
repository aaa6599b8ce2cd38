package com.ixteren.renrevik.data.odbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Wraps a ResultSet so that column reads come from a ResultSetWrapper, which flushColumns refreshes on
 * every cursor move that returns a row flag. Updates, warnings, metadata and the N-type, RowId and
 * SQLXML getters go straight to the wrapped result set.
 */
public final class ResultSetProxy implements ResultSet
{
	private Statement statement;
	private ResultSet resultSet;
	
	private ResultSetWrapper columns;
	
	public ResultSetProxy(Statement statement, ResultSet resultSet) throws SQLException
	{
		this.statement = statement;
		this.resultSet = resultSet;
		
		// The column wrapper is built once, from the wrapped result set, when this object is
		// created. An SQLException raised while building it propagates out of the constructor.
		columns = new ResultSetWrapper(this.resultSet);
	}
	
	//
	//--- Column Functions
	//
	
	/**
	 * Moves the cursor down one row from its current position.
	 * 
	 * A cursor is initially positioned above the first row of a ResultSet object, 
	 * and the first call to the method next makes the first row the current row; 
	 * the second call makes the second row the current row, and so on.
	 * 
	 * The method next is called to move to the next row, 
	 * and it is usually used in while loop to iterate through the result set. 
	 * A ResultSet cursor is not closed automatically when it has returned false, 
	 * and so it is possible to call the method beforeFirst to move the cursor back to the start of the ResultSet object.
	 * 
	 * Note: A SQLException will be thrown if this method is called on a closed ResultSet object. 
	 * An application can call the method isClosed to find out if a ResultSet object is closed. 
	 */
	public final boolean next() throws SQLException
	{
		// The flag from the wrapped cursor goes through flushColumns, so the cached column values move
		// with the cursor. The value returned is whatever flushColumns returns for that flag. Any other
		// cursor move that should refresh the cached values needs the same wrapping.
		return columns.flushColumns(resultSet.next());		
	}

	/**
	 * Closes the underlying result set.
	 */
	public final void close() throws SQLException
	{
		// Only the wrapped result set is closed. The statement passed to the constructor is left
		// open.
		resultSet.close();
	}

	/**
	 * Reports whether the last column read had a value of SQL NULL.
	 * Note that you must first call one of the getter methods on a column to try to read its value and 
	 * then call the method wasNull to see if the value read was SQL NULL.
	 */
	public final boolean wasNull()
	{
		// This reports the null state kept by the column wrapper. It reflects only getters that
		// read through columns, not the ones further down that call the wrapped result set
		// directly.
		return columns.wasNull();
	}

	//
	// Getters of column by index
	//
	
	/**
	 * Gets the value of a column in the current row as a string
	 */
	public final String getString(int index) throws SQLException
	{
		return columns.getColumn(index).getString();
	}

	/**
	 * Gets the value of a column in the current row as a Java boolean
	 */
	public final boolean getBoolean(int index) throws SQLException
	{
		return columns.getColumn(index).getBoolean();
	}

	/**
	 * Gets the value of a column in the current row as a Java byte
	 */
	public final byte getByte(int index) throws SQLException
	{
		return columns.getColumn(index).getByte();		
	}

	/**
	 * Gets the value of a column in the current row as a Java short
	 */
	public final short getShort(int index) throws SQLException
	{
		return columns.getColumn(index).getShort();
	}

	/**
	 * Gets the value of a column in the current row as a Java int
	 */
	public final int getInt(int index) throws SQLException
	{
		return columns.getColumn(index).getInt();
	}

	/**
	 * Gets the value of a column in the current row as a Java long
	 */
	public final long getLong(int index) throws SQLException
	{
		return columns.getColumn(index).getLong();
	}

	/**
	 * Gets the value of a column in the current row as a Java float
	 */
	public final float getFloat(int index) throws SQLException
	{
		return columns.getColumn(index).getFloat();
	}

	/**
	 * Gets the value of a column in the current row as a Java double
	 */
	public final double getDouble(int index) throws SQLException
	{
		return columns.getColumn(index).getDouble();
	}

	/**
	 * Not implemented
	 * Gets the value of a column in the current row as a java.math.BigDecimal object
	 */
	public final BigDecimal getBigDecimal(int index, int scale) throws SQLException
	{
		// Unlike the label overload, this does not look up the column. A bad index is not reported
		// before the unsupported result.
		return ResultSetColumn.unsupportedBigDecimal();
	}

	/**
	 * Gets the value of a column in the current row as a Java byte array
	 */
	public final byte[] getBytes(int index) throws SQLException
	{		
		return columns.getColumn(index).getBytes();
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Date object
	 */
	public final java.sql.Date getDate(int index) throws SQLException
	{
		return columns.getColumn(index).getDate();
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Time object
	 */
	public final java.sql.Time getTime(int index) throws SQLException
	{		
		return columns.getColumn(index).getTime();
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Timestamp object
	 */
	public final java.sql.Timestamp getTimestamp(int index) throws SQLException
	{
		return columns.getColumn(index).getTimestamp();
	}

	/**
	 * Not implemented
	 * A column value can be retrieved as a stream of ASCII characters 
	 * and then read in chunks from the stream. 
	 * This method is particularly suitable for retrieving 
	 * large LONGVARCHAR values. The JDBC driver will do any necessary conversion from the database format 
	 * into ASCII.
	 */
	public final InputStream getAsciiStream(int index) throws SQLException
	{
		return ResultSetColumn.unsupportedAsciiStream();
	}

	/**
	 * Not implemented
	 * A column value can be retrieved as a stream of two-byte Unicode characters 
	 * and then read in chunks from the stream.
	 * The first byte is the high byte; the second byte is the low byte. 
	 * This method is particularly suitable for retrieving large LONGVARCHAR values. 
	 * The JDBC technology-enabled driver will do any necessary conversion from the database format into Unicode.
	 * @deprecated
	 */
	public final InputStream getUnicodeStream(int index) throws SQLException
	{
		return ResultSetColumn.unsupportedUnicodeStream();
	}

	/**
	 * Gets the value of a column in the current row as a stream of uninterpreted bytes. 
	 * The value can then be read in chunks from the stream. 
	 * This method is particularly suitable for retrieving large LONGVARBINARY values.
	 */
	public final InputStream getBinaryStream(int index) throws SQLException
	{
		return columns.getColumn(index).getBinaryStream();
	}

	//
	// Getters of column by name
	//
	
	/**
	 * Gets the value of a column in the current row as a string
	 */
	public final String getString(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getString();		
	}

	/**
	 * Gets the value of a column in the current row as a Java boolean
	 */
	public final boolean getBoolean(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getBoolean();
	}

	/**
	 * Gets the value of a column in the current row as a Java byte
	 */
	public final byte getByte(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getByte();
	}

	/**
	 * Gets the value of a column in the current row as a Java short
	 */
	public final short getShort(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getShort();
	}

	/**
	 * Gets the value of a column in the current row as a Java int
	 */
	public final int getInt(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getInt();
	}

	/**
	 * Gets the value of a column in the current row as a Java long
	 */
	public final long getLong(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getLong();
	}

	/**
	 * Gets the value of a column in the current row as a Java float
	 */
	public final float getFloat(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getFloat();
	}

	/**
	 * Gets the value of a column in the current row as a Java double
	 */
	public final double getDouble(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getDouble();
	}
	
	/**
	 * Not implemented
	 * Gets the value of a column in the current row as java.math.BigDecimal object
	 * @deprecated
	 */
	public final BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException
	{
		// The column is looked up first, so an unknown label fails in the lookup before the
		// unsupported result is returned.
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedBigDecimal();
	}

	/**
	 * Gets the value of a column in the current row as a Java byte array
	 */
	public final byte[] getBytes(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getBytes();
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Date object
	 */
	public final java.sql.Date getDate(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getDate();
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Time object
	 */
	public final java.sql.Time getTime(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getTime();
	}

	/**
	 * Gets the value of a column in the current row as a java.sql.Timestamp object
	 */
	public final Timestamp getTimestamp(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getTimestamp();
	}
	
	/**
	 * Not implemented
	 * A column value can be retrieved as a stream of ASCII characters 
	 * and then read in chunks from the stream. 
	 * This method is particularly suitable for retrieving 
	 * large LONGVARCHAR values. The JDBC driver will do any necessary conversion from the database format 
	 * into ASCII.
	 */
	public final java.io.InputStream getAsciiStream(String columnLabel) throws SQLException
	{
		// The column is looked up first, so an unknown label fails in the lookup before the
		// unsupported result is returned.
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedAsciiStream();
	}
	
	/**
	 * Not implemented
	 * A column value can be retrieved as a stream of two-byte Unicode characters 
	 * and then read in chunks from the stream.
	 * The first byte is the high byte; the second byte is the low byte. 
	 * This method is particularly suitable for retrieving large LONGVARCHAR values. 
	 * The JDBC technology-enabled driver will do any necessary conversion from the database format into Unicode.
	 * @deprecated
	 */
	public final java.io.InputStream getUnicodeStream(String columnLabel) throws SQLException
	{
		// The column is looked up first, so an unknown label fails in the lookup before the
		// unsupported result is returned.
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedUnicodeStream();		
	}
	
	/**
	 * Gets the value of a column in the current row as a stream of uninterpreted bytes. 
	 * The value can then be read in chunks from the stream. 
	 * This method is particularly suitable for retrieving large LONGVARBINARY values.
	 */
	public final java.io.InputStream getBinaryStream(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getBinaryStream();
	}
	
	/**
	 * Retrieves the first warning reported by calls on this ResultSet. 
	 * Subsequent warnings on this ResultSet will be chained to the first one.
	 * 
	 * The warning chain is automatically cleared each time a new row is read. 
	 */
	public final SQLWarning getWarnings() throws SQLException
	{
		return resultSet.getWarnings();
	}
	
	/**
	 * Clears all warnings reported for this ResultSet. After this method is called, the getWarnings method returns null until a new warning is reported for this ResultSet.
	 * 
	 * Calling the method clearWarnings allows the warning chain to start over again. 
	 */
	public final void clearWarnings() throws SQLException
	{
		resultSet.clearWarnings();
	}
	
	/**
	 * Gets the name of the SQL cursor used by this ResultSet. In SQL, a result table is retrieved through a cursor that is named. 
	 * The current row of a result set can be updated or deleted using a positioned update/delete statement that references the cursor name.
	 * Method getCursorName is optional, and database vendors are not required to support it.
	 * To ensure that a cursor has the proper isolation level to support an update operation: 
	 * the cursor's SELECT statement should be of the form 'select for update'.
	 * If 'for update' is missing, positioned updates may fail.
	 */
	public final String getCursorName() throws SQLException
	{
		return resultSet.getCursorName();
	}
	
	/**
	 * Retrieves the number, types interface {ResultSetMetaData} and properties of this ResultSet object's columns.
	 * Obtains the ResultSet interface's metadata class that describes the ResultSet columns.
	 */
	public final ResultSetMetaData getMetaData() throws SQLException
	{
		return resultSet.getMetaData();
	}

	/**
	 * Gets the value of a column in the current row as a Java Object. 
	 * This method will return the value of the given column as a Java object. 
	 * The type of the Java object will be the default Java object type corresponding 
	 * to the column's SQL type, following the mapping for built-in types specified in the JDBC specification. 
	 * If the value is a NULL, the driver returns a Java null.
	 */
	public final Object getObject(int index) throws SQLException
	{
		return columns.getColumn(index).getObject();
	}

	/**
	 * Gets the value of a column in the current row as a Java Object.
	 */
	public final Object getObject(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getObject();
	}

	/**
	 * Maps the given ResultSet column label to its ResultSet column index.
	 */
	public final int findColumn(String columnLabel) throws SQLException
	{
		return columns.findColumnIndex(columnLabel);
	}

	/**
	 * Not implemented
	 */
	public final Reader getCharacterStream(int columnIndex) throws SQLException
	{
		return ResultSetColumn.unsupportedCharacterStream();
	}

	/**
	 * Not implemented
	 */
	public final Reader getCharacterStream(String columnLabel) throws SQLException
	{
		// The column is looked up first, so an unknown label fails in the lookup before the
		// unsupported result is returned.
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedCharacterStream();
	}

	/**
	 * Gets the value of a column in the current row as a java.math.BigDecimal object
	 */
	public final BigDecimal getBigDecimal(int index) throws SQLException
	{
		return columns.getColumn(index).getBigDecimal();
	}

	/**
	 * Gets the value of a column in the current row as a java.math.BigDecimal object
	 */
	public final BigDecimal getBigDecimal(String columnLabel) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getBigDecimal();
	}
	
	//
	//--- Literal Position Functions
	//
	
	public final void beforeFirst() throws SQLException
	{
		// No flushColumns call here, so the column wrapper still holds whatever it last read.
		resultSet.beforeFirst();
	}
	
	public final void afterLast() throws SQLException
	{
		// No flushColumns call here, so the column wrapper still holds whatever it last read.
		resultSet.afterLast();
	}
	
	/**
	 * Moves the cursor to the first row in this ResultSet object.
	 */
	public final boolean first() throws SQLException
	{
		// The flag goes through flushColumns, so the cached values follow the jump to the first row.
		return columns.flushColumns(resultSet.first());
	}
	
	public final boolean last() throws SQLException
	{
		// The flag goes through flushColumns, so the cached values follow the jump to the last row.
		return columns.flushColumns(resultSet.last());
	}
	
	
	public final boolean isBeforeFirst() throws SQLException
	{
		return resultSet.isBeforeFirst();
	}
	
	
	public final boolean isAfterLast() throws SQLException
	{
		return resultSet.isAfterLast();
	}	
	
	public final boolean isFirst() throws SQLException
	{
		return resultSet.isFirst();
	}	
	
	/**
	 * Retrieves whether the cursor is on the last row of this ResultSet object.
	 * Note: Calling the method isLast may be expensive 
	 * because the JDBC driver 
	 * might need to fetch ahead one row in order 
	 * to determine whether the current row is the last row 
	 * in the result set.
	 */
	public final boolean isLast() throws SQLException
	{
		return resultSet.isLast();
	}	
	
	/**
	 * Gets the current row number. The first row is number 1, the second number 2, and so on.
	 */
	public final int getRow() throws SQLException
	{
		return resultSet.getRow();
	}
	
	/**
	 * Moves the cursor to the given row number in this ResultSet object.
	 */
	public final boolean absolute( int row ) throws SQLException
	{
		// The flag goes through flushColumns, so the cached values follow the jump to the given row.
		return columns.flushColumns(resultSet.absolute(row));
	}	
	
	/**
	 * Moves the cursor a relative number of rows, either positive or negative.
	 * Attempting to move beyond the first/last row in the result set positions the cursor before/after the the first/last row. 
	 * Calling relative(0) is valid, but does not change the cursor position.
	 */
	public final boolean relative(int rows) throws SQLException
	{
		// The flag goes through flushColumns for every offset, including 0.
		return columns.flushColumns(resultSet.relative(rows));
	}
	
	/**
	 * Moves the cursor to the previous row in this ResultSet object.
	 * When a call to the previous method returns false, the cursor is positioned before the first row.
	 */
	public final boolean previous() throws SQLException
	{
		// The flag goes through flushColumns, so the cached values follow the move back.
		return columns.flushColumns(resultSet.previous());
	}

	/**
	 * Gives a hint as to the direction in which the rows in this ResultSet object will be processed. 
	 * 
	 * The initial value is determined by 
	 * the Statement object that produced this ResultSet object. 
	 * The fetch direction may be changed at any time.
	 */
	public final void setFetchDirection( int direction ) throws SQLException
	{
		resultSet.setFetchDirection(direction);
	}
	
	/**
	 * Gets the fetch direction for this ResultSet object.
	 */
	public final int getFetchDirection() throws SQLException
	{
		return resultSet.getFetchDirection();
	}
	
	/**
	 * Gives the JDBC driver a hint as to the number of rows that 
	 * should be fetched from the database 
	 * when more rows are needed for this ResultSet object. 
	 * 
	 * If the fetch size specified is zero, 
	 * the JDBC driver ignores the value and 
	 * is free to make its own best guess as to what 
	 * the fetch size should be. 
	 * 
	 * The default value is set by the Statement object that created the result set. 
	 * The fetch size may be changed at any time.
	 */
	public final void setFetchSize( int rows ) throws SQLException
	{
		resultSet.setFetchSize(rows);
	}
		
	/**
	 * Gets the fetch size for this ResultSet object.
	 */
	public final int getFetchSize() throws SQLException
	{
		return resultSet.getFetchSize();
	}
	
	/**
	 * Retrieves the type of this ResultSet object. 
	 * The type is determined by the Statement object that created the result set.
	 */
	public final int getType() throws SQLException
	{
		return resultSet.getType();
	}
	
	/**
	 * Retrieves the concurrency mode of this ResultSet object. 
	 * The concurrency used is determined by the Statement object that created the result set.
	 */
	public final int getConcurrency() throws SQLException
	{
		return resultSet.getConcurrency();
	}
	
	public final boolean rowUpdated() throws SQLException
	{
		return resultSet.rowUpdated();
	}
	
	public final boolean rowInserted() throws SQLException
	{
		return resultSet.rowInserted();
	}
	
	public final boolean rowDeleted() throws SQLException
	{
		return resultSet.rowDeleted();
	}

	//
	// Updaters by index
	//
	
	/**
	 * Updates the designated column with a String value.
	 * @param index
	 * @param s
	 * @throws SQLException
	 */
	public final void updateString( int index, String s) throws SQLException
	{
		resultSet.updateString(index, s);
	}
	
	/**
	 * Updates the designated column with a boolean value. 
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateBoolean( int index, boolean value) throws SQLException
	{
		resultSet.updateBoolean(index, value);
	}
	
	/**
	 * Updates the designated column with a byte value.
	 * @param index
	 * @param value A byte
	 * @throws SQLException
	 */
	public final void updateByte( int index, byte value) throws SQLException
	{
		resultSet.updateByte(index, value);
	}
	
	/**
	 * Updates the designated column with a short value.
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateShort( int index, short value) throws SQLException
	{
		resultSet.updateShort(index, value);
	}
	
	/**
	 * Updates the designated column with an int value.
	 * @param index
	 * @param value 
	 * @throws SQLException
	 */
	public final void updateInt( int index, int value) throws SQLException
	{
		resultSet.updateInt(index, value);
	}
	
	/**
	 * Updates the designated column with a long value.
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateLong( int index, long value) throws SQLException
	{
		resultSet.updateLong(index, value);
	}
	
	/**
	 * Updates the designated column with a float value.
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateFloat( int index, float value) throws SQLException
	{
		resultSet.updateFloat(index, value);
	}
	
	/**
	 * Updates the designated column with a double value.
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateDouble( int index, double value) throws SQLException
	{
		resultSet.updateDouble(index, value);
	}
	
	/**
	 * Updates the designated column with a java.math.BigDecimal value.
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateBigDecimal( int index, BigDecimal value) throws SQLException
	{
		resultSet.updateBigDecimal(index, value);
	}	
	
	
	/**
	 * Updates the designated column with a byte array value.
	 * @param index
	 * @param value A byte array
	 * @throws SQLException
	 */
	public final void updateBytes( int index, byte[] value) throws SQLException
	{
		resultSet.updateBytes(index, value);
	}		
	
	/**
	 * Updates the designated column with a java.sql Date value.
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateDate( int index, Date value) throws SQLException
	{
		resultSet.updateDate(index, value);
	}	
	
	/**
	 * Updates the designated column with a java.sql.Time value.
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateTime( int index, Time value) throws SQLException
	{
		resultSet.updateTime(index, value);
	}
	
	/**
	 * Updates the designated column with a java.sql.Timestamp value.
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	public final void updateTimestamp( int index, Timestamp value) throws SQLException
	{
		resultSet.updateTimestamp(index, value);
	}	
	
	/**
	 *  Updates the designated column with an ascii stream value.
	 *  The stream containing the ASCII characters should be supplied as an InputStream An exception is thrown if the conversion can not be executed.
	 *  The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
	 *  updateRow is called
	 */
	public final void updateAsciiStream(int index, java.io.InputStream x, int length) throws SQLException
	{
		resultSet.updateAsciiStream(index, x, length);
	}
	
	/**
	 *  Updates the designated column with a binary stream value.
		The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
		updateRow is called
	 */
	public final void updateBinaryStream(int index, java.io.InputStream x, int length) throws SQLException
	{
		resultSet.updateBinaryStream(index, x, length);
	}	
	
	/**
	 *  Updates the designated column with a character stream value.
		The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
		updateRow is called
	 */
	public final void updateCharacterStream(int index, java.io.Reader x, int length) throws SQLException
	{
		resultSet.updateCharacterStream(index, x, length);
	}	
	
	/**
	 * Updates the designated column with an Object value. 
	 * 
	 * If the second argument is an InputStream then the stream must contain the number of bytes specified by length. 
	 * If the second argument is a Reader then the reader must contain the number of characters specified by length. 
	 * If these conditions are not true the driver will generate a SQLException when the statement is executed.
	 * 
	 * scaleOrLength int	  In the case of a character picture value or decimal the second argument indicates the maximum number of characters to be 
	 * used or the number of digits after the decimal			
	 */
	
	public final void updateObject( int index, Object value, int scaleOrLength) throws SQLException
	{
		resultSet.updateObject(index, value, scaleOrLength);
	}

	/**
	 * Updates the designated column with an Object value. 
	 */
	public final void updateObject( int index, Object value) throws SQLException
	{
		resultSet.updateObject(index, value);
	}

	
	//
	// Updaters by name
	//
	
	/**
	 * Updates the designated column with a String value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateString( String columnLabel, String value) throws SQLException
	{
		resultSet.updateString(columnLabel, value);
	}
	
	/**
	 * Updates the designated column with a boolean value. 
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateBoolean( String columnLabel, boolean value) throws SQLException
	{
		resultSet.updateBoolean(columnLabel, value);
	}
	
	/**
	 * Updates the designated column with a byte value.
	 * @param columnLabel
	 * @param value A byte
	 * @throws SQLException
	 */
	public final void updateByte( String columnLabel, byte value) throws SQLException
	{
		resultSet.updateByte(columnLabel, value);
	}
	
	/**
	 * Updates the designated column with a short value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateShort( String columnLabel, short value ) throws SQLException
	{
		resultSet.updateShort(columnLabel, value);
	}
	
	/**
	 * Updates the designated column with an int value.
	 * @param columnLabel
	 * @param value 
	 * @throws SQLException
	 */
	public final void updateInt( String columnLabel, int value ) throws SQLException
	{
		resultSet.updateInt(columnLabel, value);
	}

	/**
	 * Updates the designated column with a long value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateLong( String columnLabel, long value) throws SQLException
	{
		resultSet.updateLong(columnLabel, value);
	}
	
	/**
	 * Updates the designated column with a float value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateFloat( String columnLabel, float value) throws SQLException
	{
		resultSet.updateFloat(columnLabel, value);
	}

	/**
	 * Updates the designated column with a double value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateDouble( String columnLabel, double value) throws SQLException
	{
		resultSet.updateDouble(columnLabel, value);
	}
	
	
	/**
	 * Updates the designated column with a java.math.BigDecimal value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateBigDecimal( String columnLabel, BigDecimal value) throws SQLException
	{
		resultSet.updateBigDecimal(columnLabel, value);
	}	
	
	/**
	 * Updates the designated column with a byte array value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateBytes( String columnLabel, byte[] value) throws SQLException
	{
		resultSet.updateBytes(columnLabel, value);
	}
	
	/**
	 * Updates the designated column with a java.sql Date value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateDate( String columnLabel, Date value) throws SQLException
	{
		resultSet.updateDate(columnLabel, value);
	}

	/**
	 * Updates the designated column with a java.sql.Time value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateTime( String columnLabel, Time value) throws SQLException
	{
		resultSet.updateTime(columnLabel, value);
	}

	/**
	 * Updates the designated column with a java.sql.Timestamp value.
	 * @param columnLabel
	 * @param value
	 * @throws SQLException
	 */
	public final void updateTimestamp( String columnLabel, Timestamp value) throws SQLException
	{
		resultSet.updateTimestamp(columnLabel, value);
	}
	
	/**
	 * Updates the designated column with an ascii stream value.
	 * The stream containing the ASCII characters should be supplied as an InputStream An exception is thrown if the conversion can not be executed.
	 * The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
	 * updateRow is called
	 */
	public final void updateAsciiStream( String columnLabel, InputStream x, int length) throws SQLException
	{
		resultSet.updateAsciiStream(columnLabel, x, length);
	}
	
	/**
	 * Updates the designated column with a binary stream value.
	 * The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
	 * updateRow is called
	 */
	public final void updateBinaryStream( String columnLabel, InputStream x, int length) throws SQLException
	{
		resultSet.updateBinaryStream(columnLabel, x, length);
	}
	
	/**
	 * Updates the designated column with a java.io.Reader value.
	 * The reader manages the conversion to char data. 
	 * The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable,
	 *  updateRow is called
	 */
	public final void updateCharacterStream( String columnLabel, Reader reader, int length) throws SQLException
	{
		resultSet.updateCharacterStream(columnLabel, reader, length);
	}	
	
	/**
	 * Updates the designated column with an Object value.
	 * If the second argument is an InputStream then the stream must contain the number of bytes specified by length. 
	 * If the second argument is a Reader then the reader must contain the number of characters specified by length. 
	 * If these conditions are not true the driver will generate a SQLException when the statement is executed.
	 * 
	 * scaleOrLength int	In the case of a character picture value or decimal the second argument indicates the maximum number of characters to be used or the number of digits after the decimal			
	 */
	public final void updateObject( String columnLabel, Object x, int scaleOrLength) throws SQLException
	{
		resultSet.updateObject(columnLabel, x, scaleOrLength);
	}
	
	/**
	 * Updates the designated column with an Object value.
	 */
	public final void updateObject( String columnLabel, Object x) throws SQLException
	{
		resultSet.updateObject(columnLabel, x);
	}
	
	//
	//--- Setting null to columns
	//
	
	/**
	 * Updates the designated column to NULL. 
	 */
	public final void updateNull( int index ) throws SQLException
	{
		resultSet.updateNull(index);
	}
	
	public final void updateNull( String columnLabel ) throws SQLException
	{
		// Sets a column of the current row to NULL by its label.
		resultSet.updateNull(columnLabel);
	}
	
	
	/**
	 * Inserts the contents of the insert row into this ResultSet.
	 */
	public final void insertRow() throws SQLException
	{
		resultSet.insertRow();
	}	
	
	/**
	 * Updates the underlying database with the contents of the current row.
	 */
	public final void updateRow() throws SQLException
	{
		resultSet.updateRow();
	}
	
	public final void deleteRow() throws SQLException
	{
		// Deletes the current row from the wrapped result set. The cached column values are not
		// refreshed here.
		resultSet.deleteRow();
	}
	
	/**
	 * Refreshes the current row with its most recent value in the database.
	 */
	public final void refreshRow() throws SQLException
	{
		// The wrapped result set is refreshed, then the cached column values are dropped so the
		// getters read the refreshed row.
		resultSet.refreshRow();
		columns.flushColumns(true);
	}
	
	/**
	 * Cancels the updates made to the current row.
	 */
	public final void cancelRowUpdates() throws SQLException
	{		
		resultSet.cancelRowUpdates();
	}
	
	public final void moveToInsertRow() throws SQLException
	{
		// Only the wrapped cursor moves. The cached column values still hold the last row read.
		resultSet.moveToInsertRow();
	}
	
	public final void moveToCurrentRow() throws SQLException
	{
		// Only the wrapped cursor moves back. The cached column values are not reread.
		resultSet.moveToCurrentRow();
	}
		
	public final Statement getStatement()
	{
		// Returns the statement handed to the constructor, which may be null if the caller passed
		// null.
		return statement;		
	}	
	
	/**
	 * Not implemented
	 */
	public final Object getObject(int columnIndex, java.util.Map<String,Class<?>> typeMap) throws SQLException
	{
		return ResultSetColumn.unsupportedObject();		
	}
	
	/**
	 * Not implemented
	 */
	public final Ref getRef(int columnIndex) throws SQLException
	{
		return ResultSetColumn.unsupportedRef();		
	}
	
	/**
	 * Read through the column wrapper, like the other supported getters.
	 */
	public final Blob getBlob(int index) throws SQLException
	{
		return columns.getColumn(index).getBlob();
	}
	
	/**
	 * Not implemented
	 */
	public final Clob getClob(int columnIndex) throws SQLException
	{
		return ResultSetColumn.unsupportedClob();
	}
	
	/**
	 * Not implemented
	 */
	public final Array getArray(int columnIndex) throws SQLException
	{
		return ResultSetColumn.unsupportedArray();
	}
	
	/**
	 * Not implemented
	 */
	public final Object getObject(String columnLabel, java.util.Map<String, Class<?>> map) throws SQLException
	{
		// The column is looked up first, so an unknown label fails in the lookup before the
		// unsupported result is returned.
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedObject();
	}
	
	
	/**
	 * Not implemented
	 */
	public final java.sql.Ref getRef( String columnLabel ) throws SQLException
	{
		// The column is looked up first, so an unknown label fails in the lookup before the
		// unsupported result is returned.
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedRef();
	}
	
	public final Blob getBlob( String columnLabel ) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getBlob();
	}
	
	/**
	 * Not implemented
	 */
	public final Clob getClob( String columnLabel ) throws SQLException
	{
		// The column is looked up first, so an unknown label fails in the lookup before the
		// unsupported result is returned.
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedClob();
	}
	
	/**
	 * Not implemented
	 */
	public final Array getArray(String columnLabel) throws SQLException
	{
		// The column is looked up first, so an unknown label fails in the lookup before the
		// unsupported result is returned.
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedArray();
	}
	
	/**
	 * The calendar is not used, and the column is not looked up by index.
	 */
	public final java.sql.Date getDate(int columnIndex, java.util.Calendar cal) throws SQLException
	{
		return ResultSetColumn.unsupportedDate();
	}
	
	/**
	 * The label is checked by lookup, and the calendar is not used.
	 */
	public final java.sql.Date getDate( String columnLabel, java.util.Calendar cal) throws SQLException
	{
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedDate();
	}
	
	/**
	 * The calendar is not used, and the column is not looked up by index.
	 */
	public final java.sql.Time getTime( int columnIndex, java.util.Calendar cal) throws SQLException
	{
		return ResultSetColumn.unsupportedTime();
	}
	
	/**
	 * The label is checked by lookup, and the calendar is not used.
	 */
	public final java.sql.Time getTime( String columnLabel, java.util.Calendar cal ) throws SQLException
	{
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedTime();
	}	
	
	/**
	 * The calendar is not used, and the column is not looked up by index.
	 */
	public final java.sql.Timestamp getTimestamp(int columnIndex, java.util.Calendar cal) throws SQLException
	{
		return ResultSetColumn.unsupportedTimestamp();
	}
	
	/**
	 * The label is checked by lookup, and the calendar is not used.
	 */
	public final java.sql.Timestamp getTimestamp( String columnLabel, java.util.Calendar cal ) throws SQLException
	{		
		columns.getColumnByName(columnLabel);
		return ResultSetColumn.unsupportedTimestamp();
	}		

	public final URL getURL( int columnIndex ) throws SQLException
	{
		// Read through the column wrapper, like the other supported getters.
		return columns.getColumn(columnIndex).getURL();
	}
	
	public final URL getURL( String columnLabel ) throws SQLException
	{
		return columns.getColumnByName(columnLabel).getURL();
	}	

	/**
	 * Updates the designated column with a REF value.
	 * The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
	 * you call updateRow.
	 */
	public final void updateRef( int index, Ref x) throws SQLException
	{
		resultSet.updateRef(index, x);
	}	
	
	/**
	 * Updates the designated column with a REF value.
	 * The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
	 * you call updateRow.
	 */
	public final void updateRef( String columnLabel, Ref ref) throws SQLException
	{
		resultSet.updateRef(columnLabel, ref);
	}	
	
	/**
	 * Updates the designated column with a Blob value.
	 * The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
	 * you call updateRow. 
	 */
	public final void updateBlob( int columnIndex, Blob blob) throws SQLException
	{
		resultSet.updateBlob(columnIndex, blob);
	}

	
	/**
	 * Updates the designated column with a Blob value.
	 */
	public final void updateBlob( String columnLabel, Blob value) throws SQLException
	{	
		resultSet.updateBlob(columnLabel, value);
	}
	
	/**
	 * Updates the designated column with a Clob value.
	 * The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
	 * you call updateRow. 
	 */
	public final void updateClob( int columnIndex, Clob value) throws SQLException
	{
		resultSet.updateClob(columnIndex, value);
	}	

	/**
	 * Updates the designated column with a Clob value.
	 */
	public final void updateClob( String columnLabel, Clob value) throws SQLException
	{
		resultSet.updateClob(columnLabel, value);
	}	
	
	/**
	 * Updates the designated column with a Array value.
	 * The updateXXX operations only affect the in memory data set they do not update the underlying database until, if the ResultSet is updatable, 
	 * you call updateRow. 
	 */
	public final void updateArray( int columnIndex, Array value) throws SQLException
	{
		resultSet.updateArray(columnIndex, value);
	}	
	
	/**
	 * Updates the designated column with a Array value.
	 */
	public final void updateArray( String columnLabel, Array value) throws SQLException
	{
		resultSet.updateArray(columnLabel, value);
	}

	/**
	 * Retrieves the holdability of this ResultSet object.
	 */
	public final int getHoldability() throws SQLException
	{
		return resultSet.getHoldability();
	}		
	
	/*
	 *  Retrieves the value of the designated column in the current row of this ResultSet object as a Reader object.
	 *  If the value is an SQL NULL the value returned is NULL. 
	 */
	public final Reader getNCharacterStream( int columnIndex ) throws SQLException
	{
		// This and the following N-type, RowId and SQLXML getters read the wrapped result set
		// directly. They do not go through the column wrapper.
		return resultSet.getNCharacterStream(columnIndex);
	}
	
	public final Reader getNCharacterStream( String columnLabel ) throws SQLException
	{
		return resultSet.getNCharacterStream(columnLabel);
	}
	
	public final NClob getNClob( int columnIndex) throws SQLException
	{
		return resultSet.getNClob(columnIndex);
	}
	
	public final NClob getNClob( String columnLabel) throws SQLException
	{
		return resultSet.getNClob(columnLabel);
	}
	
	public final String getNString( int columnIndex) throws SQLException
	{
		return resultSet.getNString(columnIndex);
	}
	
	public final String getNString( String columnLabel) throws SQLException
	{
		return resultSet.getNString(columnLabel);
	}	
	
	public final RowId getRowId( int columnIndex) throws SQLException
	{
		return resultSet.getRowId(columnIndex);
	}

	public final RowId getRowId( String columnLabel) throws SQLException
	{
		return resultSet.getRowId(columnLabel);
	}

	/*
	 * Retrieves the value of the designated column in the current row of this ResultSet object as an SQLXML object in the Java programming language.
	 * If the value is an SQL NULL, the value returned is null.
	 */
	public final SQLXML getSQLXML( int columnIndex) throws SQLException
	{
		return resultSet.getSQLXML(columnIndex);
	}

	/*
	 * Retrieves the value of the designated column in the current row of this ResultSet object as a java.sql.SQLXML object in the Java programing language. 
	 * If the value is an SQL NULL, the value returned is null. 
	 */
	public final SQLXML getSQLXML( String columnLabel) throws SQLException
	{
		return resultSet.getSQLXML(columnLabel);
	}
	
	/** 
	 * Retrieves whether this ResultSet object has been closed. A ResultSet is closed if the method close has been called on it, 
	 * or if it is automatically closed.
	 */
	public final boolean isClosed() throws SQLException
	{
		return resultSet.isClosed();
	}	
	
	/*
	 * Updates the designated column with an ascii stream value, 
	 *  which will have the specified number of bytes.
	 * The updateXXX operations only affect the in memory data set, 
	 * they do not update the underlying database until, if the ResultSet is updatable, 
	 * updateRow is called. 
	 */
	public final void updateAsciiStream( int columnIndex, InputStream x, long length) throws SQLException
	{
		resultSet.updateAsciiStream(columnIndex, x, length);			
	}
	
	public final void updateAsciiStream( String columnLabel, InputStream x, long length) throws SQLException
	{
		resultSet.updateAsciiStream(columnLabel, x, length);			
	}
	
	public final void updateAsciiStream( int columnIndex, InputStream x) throws SQLException	
	{
		resultSet.updateAsciiStream(columnIndex, x);
	}
	
	public final void updateAsciiStream( String columnLabel, InputStream x) throws SQLException
	{
		resultSet.updateAsciiStream(columnLabel, x);
	}
	
	
	public final void updateBinaryStream( int columnIndex, InputStream x, long length) throws SQLException
	{
		resultSet.updateBinaryStream(columnIndex, x, length);
	}	
	
	public final void updateBinaryStream( String columnLabel, InputStream x, long length) throws SQLException
	{
		resultSet.updateBinaryStream(columnLabel, x, length);
	}
	
	public final void updateBinaryStream( int columnIndex, InputStream x) throws SQLException
	{
		resultSet.updateBinaryStream(columnIndex, x);
	}	
	
	/* 
	 * Updates the designated column with a binary stream value.
	 * The updateXXX operations only affect the in memory data set, 
	 * they do not update the underlying database until, if the ResultSet is updatable, 
	 * updateRow is called. 
	 */
	public final void updateBinaryStream( String columnLabel, InputStream x) throws SQLException
	{
		resultSet.updateBinaryStream(columnLabel, x);
	}
	
	public final void updateBlob( int columnIndex, java.io.InputStream inputStream, long length) throws SQLException
	{
		resultSet.updateBlob(columnIndex, inputStream, length);
	}	
	
	/*
	 * Updates the designated column using the given input stream,
	 * which will have the specified number of bytes.
	 * The updateXXX operations only affect the in memory data set, 
	 * they do not update the underlying database until, if the ResultSet is updatable, 
	 * updateRow is called. 
	 */	
	public final void updateBlob( String columnLabel, java.io.InputStream inputStream, long length) throws SQLException
	{
		resultSet.updateBlob(columnLabel, inputStream, length);
	}	
	
	public final void updateBlob( int columnIndex, java.io.InputStream inputStream) throws SQLException
	{
		resultSet.updateBlob(columnIndex, inputStream);
	}
	
	public final void updateBlob( String columnLabel, java.io.InputStream inputStream) throws SQLException
	{
		resultSet.updateBlob(columnLabel, inputStream);
	}
	
	public final void updateCharacterStream( int columnIndex, java.io.Reader x, long length) throws SQLException
	{
		resultSet.updateCharacterStream(columnIndex, x, length);
	}
	
	public final void updateCharacterStream( String columnLabel, java.io.Reader reader, long length) throws SQLException
	{
		resultSet.updateCharacterStream(columnLabel, reader, length);		
	}
	
	public final void updateCharacterStream( int columnIndex, java.io.Reader x) throws SQLException
	{
		resultSet.updateCharacterStream(columnIndex, x);
	}
	
	public final void updateCharacterStream( String columnLabel, java.io.Reader reader) throws SQLException
	{
		resultSet.updateCharacterStream(columnLabel, reader);
	}
	
	public final void updateClob( int columnIndex, Reader reader, long length) throws SQLException
	{
		resultSet.updateClob(columnIndex, reader, length);
	}
	
	public final void updateClob( String columnLabel, Reader reader, long length) throws SQLException
	{
		resultSet.updateClob(columnLabel, reader, length);
	}
	
	public final void updateClob( int columnIndex, Reader reader ) throws SQLException
	{
		resultSet.updateClob(columnIndex, reader);
	}
	
	public final void updateClob( String columnLabel, Reader reader) throws SQLException
	{
		resultSet.updateClob(columnLabel, reader);
	}
	
	// The length-limited national character stream updaters and the following
	// NClob, NString, RowId and SQLXML updaters do nothing.
	public final void updateNCharacterStream( int columnIndex, Reader x, long length)
	{
	}
	
	public final void updateNCharacterStream( String columnLabel, Reader reader, long length )
	{
	}
	
	/**
	 * Unlike the length-limited overloads above, the unlimited forms pass through to the wrapped
	 * result set.
	 */
	public final void updateNCharacterStream( int columnIndex, Reader x) throws SQLException
	{
		resultSet.updateNCharacterStream(columnIndex, x);		
	}
	
	public final void updateNCharacterStream( String columnLabel, Reader reader) throws SQLException
	{
		resultSet.updateNCharacterStream(columnLabel, reader);
	}
	
	public final void updateNClob( int columnIndex, NClob nClob )
	{
	}
	
	public final void updateNClob( String columnLabel, NClob nClob)
	{
	}
	
	public final void updateNClob( int columnIndex, Reader reader, long length)
	{
	}	

	public final void updateNClob( String columnLabel, Reader reader, long length)
	{
	}
	
	public final void updateNClob( int columnIndex, Reader reader)
	{
	}
	
	public final void updateNClob( String columnLabel, Reader reader)
	{
	}
	
	public final void updateNString( int columnIndex, String nString)
	{
	}
	
	public final void updateNString( String columnLabel, String nString )
	{				
	}
	
	public final void updateRowId( int columnIndex, RowId x )
	{
	}
	
	public final void updateRowId( String columnLabel, RowId x )
	{
	}
	
	public final void updateSQLXML( int columnIndex, SQLXML xmlObject )
	{		
	}
	
	public final void updateSQLXML( String columnLabel, SQLXML xmlObject)
	{
	}
	
	/**
	 * Always returns false.
	 */
	public final boolean isWrapperFor( Class<?> iface )
	{
		// The wrapper never reports wrapping any interface, so callers cannot reach the wrapped
		// result set this way.
		return false;
	}
	
	/**
	 * Returns this wrapper for an interface it implements, such as ResultSet.
	 */
	public final <T> T unwrap(Class<T> iface) throws SQLException
	{
		// Any other class is not unwrapped and gives an exception.
		if (iface.isInstance(this)) return iface.cast(this);
		throw new SQLException("Not a wrapper for " + iface.getName());
	}

	public final <T> T getObject(int columnIndex, Class<T> type) throws SQLException
	{
		return type.cast(columns.getColumn(columnIndex).getObject());
	}

	public final <T> T getObject(String columnLabel, Class<T> type) throws SQLException
	{
		return type.cast(columns.getColumnByName(columnLabel).getObject());
	}
}
