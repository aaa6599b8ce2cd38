/*
 * Wraps a driver PreparedStatement so that callers work through the proxy layer rather than the
 * raw driver object. The constructor hands the connection wrapper and the driver statement to
 * WrappedStatement, and each method here casts the _statement field back to
 * PreparedStatement and forwards the call. The only method that adds behaviour is executeQuery,
 * which wraps the driver's ResultSet in a ResultSetProxy whose parent is this proxy. The other
 * methods pass their arguments and results through unchanged, so the driver's rules on parameter
 * indexes, types and statement state apply as they are.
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
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Each forwarding method relies on _statement holding the PreparedStatement given to the
 * constructor. If it held some other Statement, every cast below would throw ClassCastException
 * rather than SQLException.
 */
public class PreparedStatementProxy extends WrappedStatement implements PreparedStatement {

    /**
     * The connection wrapper is passed up to WrappedStatement, which keeps it alongside the wrapped
     * statement. The driver statement must come from the same connection for the pairing to be
     * consistent.
     */
    public PreparedStatementProxy(ConnectionWrapper connection, PreparedStatement statement) {
        super(connection, statement);
    }

    /**
     * The wrapped driver statement, as WrappedStatement holds it.
     */
    protected final Statement _statement = statement;

    /**
     * The driver runs the query first, and only then is the ResultSetProxy built. If the driver
     * throws, no wrapper is created and the SQLException reaches the caller unchanged.
     */
    @Override
    public ResultSet executeQuery() throws SQLException {
        // The result set is tied to this proxy, not to the raw statement, so code walking back
        // from the result set stays inside the proxy layer.
        return new ResultSetProxy(this, ((PreparedStatement)_statement).executeQuery());
    }

    /**
     * The driver's update count comes back as is, with no wrapping or bookkeeping.
     */
    @Override
    public int executeUpdate() throws SQLException {
        return ((PreparedStatement)_statement).executeUpdate();
    }

    /**
     * Parameter indexes follow JDBC numbering, starting at 1. They are not checked here, so an
     * out-of-range index fails inside the driver.
     */
    @Override
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        ((PreparedStatement)_statement).setNull(parameterIndex, sqlType);
    }

    @Override
    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        ((PreparedStatement)_statement).setBoolean(parameterIndex, x);
    }

    @Override
    public void setByte(int parameterIndex, byte x) throws SQLException {
        ((PreparedStatement)_statement).setByte(parameterIndex, x);
    }

    @Override
    public void setShort(int parameterIndex, short x) throws SQLException {
        ((PreparedStatement)_statement).setShort(parameterIndex, x);
    }

    @Override
    public void setInt(int parameterIndex, int x) throws SQLException {
        ((PreparedStatement)_statement).setInt(parameterIndex, x);
    }

    @Override
    public void setLong(int parameterIndex, long x) throws SQLException {
        ((PreparedStatement)_statement).setLong(parameterIndex, x);
    }

    @Override
    public void setFloat(int parameterIndex, float x) throws SQLException {
        ((PreparedStatement)_statement).setFloat(parameterIndex, x);
    }

    @Override
    public void setDouble(int parameterIndex, double x) throws SQLException {
        ((PreparedStatement)_statement).setDouble(parameterIndex, x);
    }

    @Override
    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        ((PreparedStatement)_statement).setBigDecimal(parameterIndex, x);
    }

    @Override
    public void setString(int parameterIndex, String x) throws SQLException {
        ((PreparedStatement)_statement).setString(parameterIndex, x);
    }

    @Override
    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        ((PreparedStatement)_statement).setBytes(parameterIndex, x);
    }

    @Override
    public void setDate(int parameterIndex, Date x) throws SQLException {
        ((PreparedStatement)_statement).setDate(parameterIndex, x);
    }

    @Override
    public void setTime(int parameterIndex, Time x) throws SQLException {
        ((PreparedStatement)_statement).setTime(parameterIndex, x);
    }

    @Override
    public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
        ((PreparedStatement)_statement).setTimestamp(parameterIndex, x);
    }

    /**
     * This int-length stream setter and its long-length overload further down both forward to the
     * matching driver overload. Which one is called decides how the driver receives the length.
     */
    @Override
    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
        ((PreparedStatement)_statement).setAsciiStream(parameterIndex, x, length);
    }

    /**
     * Forwarded without any conversion, so whether the driver accepts this call is up to the
     * driver itself.
     */
    @Override
    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
        ((PreparedStatement)_statement).setUnicodeStream(parameterIndex, x, length);
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
        ((PreparedStatement)_statement).setBinaryStream(parameterIndex, x, length);
    }

    /**
     * Clearing parameters only resets the driver statement's bound values. The proxy keeps no copy
     * of them, so nothing else needs to be reset here.
     */
    @Override
    public void clearParameters() throws SQLException {
        ((PreparedStatement)_statement).clearParameters();
    }

    /**
     * The scale argument reaches the driver as given. The proxy adds no rounding and no type
     * mapping of its own.
     */
    @Override
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
        ((PreparedStatement)_statement).setObject(parameterIndex, x, targetSqlType, scale);
    }

    @Override
    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        ((PreparedStatement)_statement).setObject(parameterIndex, x, targetSqlType);
    }

    @Override
    public void setObject(int parameterIndex, Object x) throws SQLException {
        ((PreparedStatement)_statement).setObject(parameterIndex, x);
    }

    /**
     * The driver reports through this boolean whether the first result is a result set. Any result
     * set is not wrapped here; it has to be fetched through the statement's other methods.
     */
    @Override
    public boolean execute() throws SQLException {
        return ((PreparedStatement)_statement).execute();
    }

    /**
     * Adds the currently bound parameters to the driver's batch. Running the batch goes through
     * the inherited statement methods, so parameters must be set before this call.
     */
    @Override
    public void addBatch() throws SQLException {
        ((PreparedStatement)_statement).addBatch();
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        ((PreparedStatement)_statement).setCharacterStream(parameterIndex, reader, length);
    }

    @Override
    public void setRef(int parameterIndex, Ref x) throws SQLException {
        ((PreparedStatement)_statement).setRef(parameterIndex, x);
    }

    @Override
    public void setBlob(int parameterIndex, Blob x) throws SQLException {
        ((PreparedStatement)_statement).setBlob(parameterIndex, x);
    }

    @Override
    public void setClob(int parameterIndex, Clob x) throws SQLException {
        ((PreparedStatement)_statement).setClob(parameterIndex, x);
    }

    @Override
    public void setArray(int parameterIndex, Array x) throws SQLException {
        ((PreparedStatement)_statement).setArray(parameterIndex, x);
    }

    /**
     * The metadata object comes straight from the driver and is not wrapped, unlike the result set
     * returned by executeQuery.
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        return ((PreparedStatement)_statement).getMetaData();
    }

    /**
     * The Calendar is forwarded with the date, so the driver applies that calendar's time zone
     * when it converts the value. The Time and Timestamp overloads below work the same way.
     */
    @Override
    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        ((PreparedStatement)_statement).setDate(parameterIndex, x, cal);
    }

    @Override
    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        ((PreparedStatement)_statement).setTime(parameterIndex, x, cal);
    }

    @Override
    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        ((PreparedStatement)_statement).setTimestamp(parameterIndex, x, cal);
    }

    /**
     * This three-argument form passes the type name on for user-defined and reference types.
     */
    @Override
    public void setNull(int paramIndex, int sqlType, String typeName) throws SQLException {
        ((PreparedStatement)_statement).setNull(paramIndex, sqlType, typeName);
    }

    @Override
    public void setURL(int parameterIndex, URL x) throws SQLException {
        ((PreparedStatement)_statement).setURL(parameterIndex, x);
    }

    /**
     * Parameter metadata is returned from the driver unwrapped, so it reflects the driver's own
     * view of the statement.
     */
    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        return ((PreparedStatement)_statement).getParameterMetaData();
    }

    /**
     * The stream overloads with no length leave the driver to read until the stream ends. The
     * stream stays owned by the caller and is not closed here.
     */
    @Override
    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        ((PreparedStatement)_statement).setAsciiStream(parameterIndex, x);
    }

    @Override
    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        ((PreparedStatement)_statement).setAsciiStream(parameterIndex, x, length);
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        ((PreparedStatement)_statement).setBinaryStream(parameterIndex, x);
    }

    @Override
    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        ((PreparedStatement)_statement).setBinaryStream(parameterIndex, x, length);
    }

    /**
     * This overload binds a Blob from an InputStream, not from a Blob object. Java picks it over
     * setBlob(int, Blob) by the argument's static type.
     */
    @Override
    public void setBlob(int parameterIndex, InputStream x) throws SQLException {
        ((PreparedStatement)_statement).setBlob(parameterIndex, x);
    }

    @Override
    public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
        ((PreparedStatement)_statement).setBlob(parameterIndex, x, length);
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader x) throws SQLException {
        ((PreparedStatement)_statement).setCharacterStream(parameterIndex, x);
    }

    @Override
    public void setCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
        ((PreparedStatement)_statement).setCharacterStream(parameterIndex, x, length);
    }

    @Override
    public void setClob(int parameterIndex, Reader x) throws SQLException {
        ((PreparedStatement)_statement).setClob(parameterIndex, x);
    }

    @Override
    public void setClob(int parameterIndex, Reader x, long length) throws SQLException {
        ((PreparedStatement)_statement).setClob(parameterIndex, x, length);
    }

    @Override
    public void setNCharacterStream(int parameterIndex, Reader x) throws SQLException {
        ((PreparedStatement)_statement).setNCharacterStream(parameterIndex, x);
    }

    @Override
    public void setNCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
        ((PreparedStatement)_statement).setNCharacterStream(parameterIndex, x, length);
    }

    @Override
    public void setNClob(int parameterIndex, NClob x) throws SQLException {
        ((PreparedStatement)_statement).setNClob(parameterIndex, x);
    }

    @Override
    public void setNClob(int parameterIndex, Reader x) throws SQLException {
        ((PreparedStatement)_statement).setNClob(parameterIndex, x);
    }

    @Override
    public void setNClob(int parameterIndex, Reader x, long length) throws SQLException {
        ((PreparedStatement)_statement).setNClob(parameterIndex, x, length);
    }

    @Override
    public void setNString(int parameterIndex, String x) throws SQLException {
        ((PreparedStatement)_statement).setNString(parameterIndex, x);
    }

    @Override
    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        ((PreparedStatement)_statement).setRowId(parameterIndex, x);
    }

    @Override
    public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException {
        ((PreparedStatement)_statement).setSQLXML(parameterIndex, x);
    }

    /**
     * The closed state is read from the driver statement, so closing the driver statement directly
     * also shows up here.
     */
    @Override
    public boolean isClosed() throws SQLException {
        return ((PreparedStatement)_statement).isClosed();
    }

    /**
     * Poolability is both read and set on the driver statement, and the proxy stores no flag of
     * its own.
     */
    @Override
    public boolean isPoolable() throws SQLException {
        return ((PreparedStatement)_statement).isPoolable();
    }

    @Override
    public void setPoolable(boolean poolable) throws SQLException {
        ((PreparedStatement)_statement).setPoolable(poolable);
    }

    /**
     * This answers from the wrapped driver statement, not from the proxy's own type. A query for
     * the proxy class therefore depends on what the driver reports.
     */
    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return ((PreparedStatement)_statement).isWrapperFor(iface);
    }

    /**
     * Unwrapping hands back whatever the driver returns, which can be the raw driver object. Calls
     * made on that object go around this proxy and its ResultSetProxy wrapping.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return ((PreparedStatement)_statement).unwrap(iface);
    }

}
