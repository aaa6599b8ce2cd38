/*
 * Wraps a JDBC PreparedStatement so that each call is forwarded to the driver's statement and, if
 * the driver raises SQLException, the owning ConnectionWrapper is closed before the same exception
 * is rethrown. Every overridden method follows this try, forward, catch, close and rethrow shape.
 * The connection and statement are fields inherited from WrappedStatement and are shared with it.
 * Only executeQuery changes a return value: it wraps the driver's ResultSet in a ResultSetProxy
 * tied to this wrapper. Other exception types, such as RuntimeException, are not caught and leave
 * the connection open.
 */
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
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

// Delegates to the wrapped prepared statement and closes the connection when a call fails.
public class ClosingPreparedStatement extends WrappedStatement implements PreparedStatement{
    /**
     * The driver statement is typed as PreparedStatement here, but it is stored through the
     * superclass, so every method below casts the inherited field back before forwarding.
     */
    public ClosingPreparedStatement(ConnectionWrapper connection, PreparedStatement statement) {
        // The superclass keeps both references. Each later call reads them, so the
        // close-on-failure rule always closes the connection given here.
        super(connection, statement);
    }

    /**
     * Runs the prepared query and returns a proxy rather than the driver's ResultSet, so rows are
     * read through a wrapper that holds a reference back to this statement.
     */
    @Override
    public ResultSet executeQuery() throws SQLException {
        try {
            // The proxy receives this wrapper, not the raw statement. If the driver query fails,
            // or the proxy construction throws SQLException, the catch below handles it.
            return new ResultSetProxy(this, ((PreparedStatement)statement).executeQuery());
        } catch (SQLException e) {
            // Closing happens before the rethrow, so by the time the caller sees the exception the
            // connection is already closed and should not be reused.
            connection.close();
            // The original exception object is rethrown unchanged, so callers see the driver's
            // SQLState and error code.
            throw e;
        }
    }

    /**
     * Returns the driver's update count as is. For example, an UPDATE that touches 3 rows returns
     * 3, and a failed statement closes the connection instead of returning.
     */
    @Override
    public int executeUpdate() throws SQLException {
        try {
            return ((PreparedStatement)statement).executeUpdate();
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * JDBC parameter indexes start at 1. A bad index such as 0 normally makes the driver throw
     * SQLException, which here also closes the connection.
     */
    @Override
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        // Setter failures are treated the same as execution failures, so even a type mismatch
        // while binding a value closes the whole connection.
        try {
            ((PreparedStatement)statement).setNull(parameterIndex, sqlType);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        try {
            ((PreparedStatement)statement).setBoolean(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Uses this.statement explicitly where the other methods use the bare name. Both refer to the
     * same inherited field.
     */
    @Override
    public void setByte(int parameterIndex, byte x) throws SQLException {
        try {
            ((PreparedStatement)this.statement).setByte(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setShort(int parameterIndex, short x) throws SQLException {
        try {
            ((PreparedStatement)statement).setShort(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * For example, setInt(2, 7) binds 7 to the second placeholder. If the driver rejects it, the
     * caller gets the SQLException and a closed connection.
     */
    @Override
    public void setInt(int parameterIndex, int x) throws SQLException {
        try {
            ((PreparedStatement)statement).setInt(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setLong(int parameterIndex, long x) throws SQLException {
        try {
            ((PreparedStatement)statement).setLong(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setFloat(int parameterIndex, float x) throws SQLException {
        try {
            ((PreparedStatement)statement).setFloat(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setDouble(int parameterIndex, double x) throws SQLException {
        try {
            ((PreparedStatement)statement).setDouble(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The BigDecimal is passed on untouched. Any rounding or scale handling is left to the driver.
     */
    @Override
    public void setBigDecimal(int parameterIndex, BigDecimal bigDecimal) throws SQLException {
        try {
            ((PreparedStatement)statement).setBigDecimal(parameterIndex, bigDecimal);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Passes null through to the driver unchanged. How a null string is bound depends on the
     * driver, not on this wrapper.
     */
    @Override
    public void setString(int parameterIndex, String x) throws SQLException {
        try {
            ((PreparedStatement)statement).setString(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setBytes(int parameterIndex, byte[] bytes) throws SQLException {
        try {
            ((PreparedStatement)statement).setBytes(parameterIndex, bytes);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setDate(int parameterIndex, Date date) throws SQLException {
        try {
            ((PreparedStatement)statement).setDate(parameterIndex, date);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setTime(int parameterIndex, Time time) throws SQLException {
        try {
            ((PreparedStatement)statement).setTime(parameterIndex, time);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Forwards without a Calendar, so the driver applies its default time zone. The three-argument
     * overload further down supplies one explicitly.
     */
    @Override
    public void setTimestamp(int parameterIndex, Timestamp timestamp) throws SQLException {
        try {
            ((PreparedStatement)statement).setTimestamp(parameterIndex, timestamp);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The length is an int here, and a long in the later overload. Both forward the stream without
     * reading or buffering it in this class.
     */
    @Override
    public void setAsciiStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
        try {
            ((PreparedStatement)statement).setAsciiStream(parameterIndex, inputStream, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Forwards a method that JDBC marks as deprecated. The wrapper adds nothing beyond the
     * close-on-failure handling.
     */
    @Override
    public void setUnicodeStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
        try {
            ((PreparedStatement)statement).setUnicodeStream(parameterIndex, inputStream, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
        try {
            ((PreparedStatement)statement).setBinaryStream(parameterIndex, inputStream, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Clearing bindings touches only the driver statement. A failure here still closes the
     * connection, like any other call.
     */
    @Override
    public void clearParameters() throws SQLException {
        try {
            ((PreparedStatement)statement).clearParameters();
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The four-argument form passes scale along with the target SQL type. The driver decides how
     * the scale applies to the value.
     */
    @Override
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
        try {
            ((PreparedStatement)statement).setObject(parameterIndex, x, targetSqlType, scale);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        try {
            ((PreparedStatement)statement).setObject(parameterIndex, x, targetSqlType);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * With no target type, the driver infers the SQL type from the Java object's class.
     */
    @Override
    public void setObject(int parameterIndex, Object x) throws SQLException {
        try {
            ((PreparedStatement)statement).setObject(parameterIndex, x);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Returns the driver's flag unchanged: true means the first result is a ResultSet. Unlike
     * executeQuery, nothing is wrapped here.
     */
    @Override
    public boolean execute() throws SQLException {
        try {
            return ((PreparedStatement)statement).execute();
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Adds the current bindings to the driver's batch. A failure while queuing closes the
     * connection, which also discards any batch collected so far on it.
     */
    @Override
    public void addBatch() throws SQLException {
        try {
            ((PreparedStatement)statement).addBatch();
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        try {
            ((PreparedStatement)statement).setCharacterStream(parameterIndex, reader, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setRef(int parameterIndex, Ref ref) throws SQLException {
        try {
            ((PreparedStatement)statement).setRef(parameterIndex, ref);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The Blob object is handed to the driver as is, so the wrapper does not copy or close it.
     */
    @Override
    public void setBlob(int parameterIndex, Blob blob) throws SQLException {
        try {
            ((PreparedStatement)statement).setBlob(parameterIndex, blob);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setClob(int parameterIndex, Clob clob) throws SQLException {
        try {
            ((PreparedStatement)statement).setClob(parameterIndex, clob);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setArray(int parameterIndex, Array array) throws SQLException {
        try {
            ((PreparedStatement)statement).setArray(parameterIndex, array);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Returns the driver's ResultSetMetaData directly, without a proxy, unlike the ResultSet
     * returned by executeQuery.
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        try {
            return ((PreparedStatement)statement).getMetaData();
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The Calendar is forwarded for the driver to use when converting the date.
     */
    @Override
    public void setDate(int parameterIndex, Date date, Calendar calendar) throws SQLException {
        try {
            ((PreparedStatement)statement).setDate(parameterIndex, date, calendar);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setTime(int parameterIndex, Time time, Calendar calendar) throws SQLException {
        try {
            ((PreparedStatement)statement).setTime(parameterIndex, time, calendar);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setTimestamp(int parameterIndex, Timestamp timestamp, Calendar calendar) throws SQLException {
        try {
            ((PreparedStatement)statement).setTimestamp(parameterIndex, timestamp, calendar);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The typeName argument is forwarded alongside sqlType. The driver decides whether to use it.
     */
    @Override
    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        try {
            ((PreparedStatement)statement).setNull(parameterIndex, sqlType, typeName);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setURL(int parameterIndex, URL url) throws SQLException {
        try {
            ((PreparedStatement)statement).setURL(parameterIndex, url);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Returns the driver's ParameterMetaData object itself. Failures close the connection, just as
     * execution failures do.
     */
    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        try {
            return ((PreparedStatement)statement).getParameterMetaData();
        } catch (SQLException e) {
            connection.close();
            throw e;
        }

    }

    /**
     * This overload has no length argument, so the driver reads the stream without a declared
     * size.
     */
    @Override
    public void setAsciiStream(int parameterIndex, InputStream inputStream) throws SQLException {
        try {
            ((PreparedStatement)statement).setAsciiStream(parameterIndex, inputStream);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        try {
            ((PreparedStatement)statement).setAsciiStream(parameterIndex, inputStream, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream inputStream) throws SQLException {
        try {
            ((PreparedStatement)statement).setBinaryStream(parameterIndex, inputStream);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The long length allows streams larger than the int overload above can describe. Otherwise
     * the handling is the same.
     */
    @Override
    public void setBinaryStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        try {
            ((PreparedStatement)statement).setBinaryStream(parameterIndex, inputStream, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Binds a Blob from an InputStream rather than a Blob object. The stream is owned by the
     * caller and passed through as is.
     */
    @Override
    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        try {
            ((PreparedStatement)statement).setBlob(parameterIndex, inputStream);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        try {
            ((PreparedStatement)statement).setBlob(parameterIndex, inputStream, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * A Reader with no length. The driver reads from it as needed.
     */
    @Override
    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        try {
            ((PreparedStatement)statement).setCharacterStream(parameterIndex, reader);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        try {
            ((PreparedStatement)statement).setCharacterStream(parameterIndex, reader, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        try {
            ((PreparedStatement)statement).setClob(parameterIndex, reader);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        try {
            ((PreparedStatement)statement).setClob(parameterIndex, reader, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The N-prefixed setters forward national-character variants. The wrapper treats them exactly
     * like the plain-character setters.
     */
    @Override
    public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        try {
            ((PreparedStatement)statement).setNCharacterStream(parameterIndex, reader);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        try {
            ((PreparedStatement)statement).setNCharacterStream(parameterIndex, reader, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setNClob(int parameterIndex, NClob nClob) throws SQLException {
        try {
            ((PreparedStatement)statement).setNClob(parameterIndex, nClob);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * A Reader-based NClob binding, forwarded with the same close-on-failure rule.
     */
    @Override
    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        try {
            ((PreparedStatement)statement).setNClob(parameterIndex, reader);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    @Override
    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        try {
            ((PreparedStatement)statement).setNClob(parameterIndex, reader, length);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * Forwards an NString value. A driver that does not support national character types will
     * throw, closing the connection.
     */
    @Override
    public void setNString(int parameterIndex, String value) throws SQLException {
        try {
            ((PreparedStatement)statement).setNString(parameterIndex, value);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The RowId object is passed on unchanged to the driver.
     */
    @Override
    public void setRowId(int parameterIndex, RowId rowId) throws SQLException {
        try {
            ((PreparedStatement)statement).setRowId(parameterIndex, rowId);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    /**
     * The last forwarded setter. Like every method in this class, it closes the connection on
     * SQLException and then rethrows it.
     */
    @Override
    public void setSQLXML(int parameterIndex, SQLXML sqlxml) throws SQLException {
        try {
            ((PreparedStatement)statement).setSQLXML(parameterIndex, sqlxml);
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

}
