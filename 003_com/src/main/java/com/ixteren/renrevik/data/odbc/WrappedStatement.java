/*
 * Wraps a driver Statement and forwards each JDBC call to it. When a forwarded call throws
 * SQLException, most methods first call close on the owning ConnectionWrapper and then rethrow the
 * same exception. Result sets from executeQuery, getResultSet and getGeneratedKeys are wrapped in
 * ResultSetProxy, with this wrapper as their statement. getConnection hands back the
 * ConnectionWrapper instead of the driver's connection. The query timeout is not forwarded: it
 * always reads as 0, and any value set is dropped.
 */
package com.ixteren.renrevik.data.odbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

public class WrappedStatement implements Statement {

	/**
	 * Closed when a forwarded call fails, and returned by getConnection; set once by the
	 * constructor.
	 */
	protected final ConnectionWrapper connection;

	/**
	 * The driver statement that receives the forwarded calls.
	 */
	protected final Statement statement;

	public WrappedStatement(ConnectionWrapper connection, Statement statement) {
		this.connection = connection;
		this.statement = statement;
	}

	/**
	 * Wraps the driver's result set so that callers see this wrapper, not the driver statement, as
	 * its owner.
	 */
	@Override
	public ResultSet executeQuery(String query) throws SQLException {
		try {
			return new ResultSetProxy(this, statement.executeQuery(query));
		} catch (SQLException e) {
			// The close comes before the rethrow, so the caller gets the original exception after
			// the connection is closed; if close itself throws, that exception propagates in place
			// of the original.
			connection.close();
			throw e;
		}
	}

	@Override
	public int executeUpdate(String query) throws SQLException {
		try {
			return statement.executeUpdate(query);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	/**
	 * A failure while closing the statement also closes the connection, the same as for the other
	 * wrapped calls.
	 */
	@Override
	public void close() throws SQLException {
		try {
			statement.close();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		try {
			return statement.getMaxFieldSize();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		try {
			statement.setMaxFieldSize(max);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int getMaxRows() throws SQLException {
		try {
			return statement.getMaxRows();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		try {
			statement.setMaxRows(max);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
		try {
			statement.setEscapeProcessing(enable);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	/**
	 * Answers 0 without asking the driver; in JDBC, 0 means no time limit.
	 */
	@Override
	public int getQueryTimeout() {
		return 0;
	}

	/**
	 * The requested seconds are ignored, so the driver statement keeps whatever timeout it already
	 * has.
	 */
	@Override
	public void setQueryTimeout(int seconds) {
	}

	@Override
	public void cancel() throws SQLException {
		try {
			statement.cancel();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		try {
			return statement.getWarnings();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void clearWarnings() throws SQLException {
		try {
			statement.clearWarnings();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void setCursorName(String name) throws SQLException {
		try {
			statement.setCursorName(name);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		try {
			// True means a result set is available through getResultSet; false means an update
			// count or no result.
			return statement.execute(sql);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		try {
			ResultSet resultSet = statement.getResultSet();
			// A null from the driver stays null, so a caller looping over getMoreResults and
			// getResultSet still sees the end. For example, after execute returns false for an
			// update, the driver reports no result set and so does this method.
			return resultSet == null ? null : new ResultSetProxy(this, resultSet);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int getUpdateCount() throws SQLException {
		try {
			return statement.getUpdateCount();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		try {
			// Moving to the next result may close the current driver result set, which a
			// ResultSetProxy obtained earlier from getResultSet still wraps.
			return statement.getMoreResults();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		try {
			statement.setFetchDirection(direction);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int getFetchDirection() throws SQLException {
		try {
			return statement.getFetchDirection();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		try {
			statement.setFetchSize(rows);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int getFetchSize() throws SQLException {
		try {
			return statement.getFetchSize();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		try {
			return statement.getResultSetConcurrency();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int getResultSetType() throws SQLException {
		try {
			return statement.getResultSetType();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void addBatch(String sql) throws SQLException {
		try {
			statement.addBatch(sql);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void clearBatch() throws SQLException {
		try {
			statement.clearBatch();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int[] executeBatch() throws SQLException {
		try {
			// Returns the driver's per-command update counts unchanged.
			return statement.executeBatch();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public Connection getConnection() {
		// Returns the wrapper, so code that reaches the connection through this statement never
		// gets the driver's connection from this method.
		return this.connection;
	}

	@Override
	public boolean getMoreResults(int current) throws SQLException {
		try {
			return statement.getMoreResults(current);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		try {
			// Generated keys get the same proxy wrapping as query results.
			return new ResultSetProxy(this, statement.getGeneratedKeys());
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		try {
			return statement.executeUpdate(sql, autoGeneratedKeys);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		try {
			return statement.executeUpdate(sql, columnIndexes);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		try {
			return statement.executeUpdate(sql, columnNames);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		try {
			return statement.execute(sql, autoGeneratedKeys);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		try {
			return statement.execute(sql, columnIndexes);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public boolean execute(String sql, String[] columnNames) throws SQLException {
		try {
			return statement.execute(sql, columnNames);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		try {
			return statement.getResultSetHoldability();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public boolean isClosed() throws SQLException {
		try {
			return statement.isClosed();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public boolean isPoolable() throws SQLException {
		try {
			return statement.isPoolable();
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public void setPoolable(boolean poolable) throws SQLException {
		try {
			statement.setPoolable(poolable);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	/**
	 * Asks the driver statement, so the answer describes what that statement wraps, not this
	 * wrapper class.
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		try {
			return statement.isWrapperFor(iface);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		try {
			return statement.unwrap(iface);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
	}

	/**
	 * Forwarded without the try block, like isCloseOnCompletion below, so an exception here
	 * reaches the caller without closing the connection.
	 */
	@Override
	public void closeOnCompletion() throws SQLException {
		statement.closeOnCompletion();
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		return statement.isCloseOnCompletion();
	}
}
