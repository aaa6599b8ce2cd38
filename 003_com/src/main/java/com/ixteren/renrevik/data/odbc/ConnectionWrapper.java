package com.ixteren.renrevik.data.odbc;

import java.sql.*;

/**
 * The connection handed out by HibernateProvider: delegates to the pooled
 * connection and wraps the statements it creates, so that a failing statement
 * closes its connection.
 */
public class ConnectionWrapper implements Connection {

	private final Connection connection;

	public ConnectionWrapper(Connection connection) {
		this.connection = connection;
	}

	public Statement createStatement() throws SQLException {
		return new WrappedStatement(this, this.connection.createStatement());
	}

	public PreparedStatement prepareStatement(String a0) throws SQLException {
		return new ClosingPreparedStatement(this, this.connection.prepareStatement(a0));
	}

	public CallableStatement prepareCall(String a0) throws SQLException {
		return new CallableStatementWrapper(this, this.connection.prepareCall(a0));
	}

	public String nativeSQL(String a0) throws SQLException {
		return this.connection.nativeSQL(a0);
	}

	public void setAutoCommit(boolean a0) throws SQLException {
		this.connection.setAutoCommit(a0);
	}

	public boolean getAutoCommit() throws SQLException {
		return this.connection.getAutoCommit();
	}

	public void commit() throws SQLException {
		this.connection.commit();
	}

	public void rollback() throws SQLException {
		this.connection.rollback();
	}

	public void close() throws SQLException {
		this.connection.close();
	}

	public boolean isClosed() throws SQLException {
		return this.connection.isClosed();
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		return this.connection.getMetaData();
	}

	public void setReadOnly(boolean a0) throws SQLException {
		this.connection.setReadOnly(a0);
	}

	public boolean isReadOnly() throws SQLException {
		return this.connection.isReadOnly();
	}

	public void setCatalog(String a0) throws SQLException {
		this.connection.setCatalog(a0);
	}

	public String getCatalog() throws SQLException {
		return this.connection.getCatalog();
	}

	public void setTransactionIsolation(int a0) throws SQLException {
		this.connection.setTransactionIsolation(a0);
	}

	public int getTransactionIsolation() throws SQLException {
		return this.connection.getTransactionIsolation();
	}

	public SQLWarning getWarnings() throws SQLException {
		return this.connection.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		this.connection.clearWarnings();
	}

	public Statement createStatement(int a0, int a1) throws SQLException {
		return new WrappedStatement(this, this.connection.createStatement(a0, a1));
	}

	public PreparedStatement prepareStatement(String a0, int a1, int a2) throws SQLException {
		return new ClosingPreparedStatement(this, this.connection.prepareStatement(a0, a1, a2));
	}

	public CallableStatement prepareCall(String a0, int a1, int a2) throws SQLException {
		return new CallableStatementWrapper(this, this.connection.prepareCall(a0, a1, a2));
	}

	public java.util.Map<String, Class<?>> getTypeMap() throws SQLException {
		return this.connection.getTypeMap();
	}

	public void setTypeMap(java.util.Map<String, Class<?>> a0) throws SQLException {
		this.connection.setTypeMap(a0);
	}

	public void setHoldability(int a0) throws SQLException {
		this.connection.setHoldability(a0);
	}

	public int getHoldability() throws SQLException {
		return this.connection.getHoldability();
	}

	public Savepoint setSavepoint() throws SQLException {
		return this.connection.setSavepoint();
	}

	public Savepoint setSavepoint(String a0) throws SQLException {
		return this.connection.setSavepoint(a0);
	}

	public void rollback(Savepoint a0) throws SQLException {
		this.connection.rollback(a0);
	}

	public void releaseSavepoint(Savepoint a0) throws SQLException {
		this.connection.releaseSavepoint(a0);
	}

	public Statement createStatement(int a0, int a1, int a2) throws SQLException {
		return new WrappedStatement(this, this.connection.createStatement(a0, a1, a2));
	}

	public PreparedStatement prepareStatement(String a0, int a1, int a2, int a3) throws SQLException {
		return new ClosingPreparedStatement(this, this.connection.prepareStatement(a0, a1, a2, a3));
	}

	public CallableStatement prepareCall(String a0, int a1, int a2, int a3) throws SQLException {
		return new CallableStatementWrapper(this, this.connection.prepareCall(a0, a1, a2, a3));
	}

	public PreparedStatement prepareStatement(String a0, int a1) throws SQLException {
		return new ClosingPreparedStatement(this, this.connection.prepareStatement(a0, a1));
	}

	public PreparedStatement prepareStatement(String a0, int[] a1) throws SQLException {
		return new ClosingPreparedStatement(this, this.connection.prepareStatement(a0, a1));
	}

	public PreparedStatement prepareStatement(String a0, String[] a1) throws SQLException {
		return new ClosingPreparedStatement(this, this.connection.prepareStatement(a0, a1));
	}

	public Clob createClob() throws SQLException {
		return this.connection.createClob();
	}

	public Blob createBlob() throws SQLException {
		return this.connection.createBlob();
	}

	public NClob createNClob() throws SQLException {
		return this.connection.createNClob();
	}

	public SQLXML createSQLXML() throws SQLException {
		return this.connection.createSQLXML();
	}

	public boolean isValid(int a0) throws SQLException {
		return this.connection.isValid(a0);
	}

	public void setClientInfo(String a0, String a1) throws SQLClientInfoException {
		this.connection.setClientInfo(a0, a1);
	}

	public void setClientInfo(java.util.Properties a0) throws SQLClientInfoException {
		this.connection.setClientInfo(a0);
	}

	public String getClientInfo(String a0) throws SQLException {
		return this.connection.getClientInfo(a0);
	}

	public java.util.Properties getClientInfo() throws SQLException {
		return this.connection.getClientInfo();
	}

	public Array createArrayOf(String a0, Object[] a1) throws SQLException {
		return this.connection.createArrayOf(a0, a1);
	}

	public Struct createStruct(String a0, Object[] a1) throws SQLException {
		return this.connection.createStruct(a0, a1);
	}

	public void setSchema(String a0) throws SQLException {
		this.connection.setSchema(a0);
	}

	public String getSchema() throws SQLException {
		return this.connection.getSchema();
	}

	public void abort(java.util.concurrent.Executor a0) throws SQLException {
		this.connection.abort(a0);
	}

	public void setNetworkTimeout(java.util.concurrent.Executor a0, int a1) throws SQLException {
		this.connection.setNetworkTimeout(a0, a1);
	}

	public int getNetworkTimeout() throws SQLException {
		return this.connection.getNetworkTimeout();
	}
	public <T> T unwrap(Class<T> a0) throws SQLException {
		return this.connection.unwrap(a0);
	}

	public boolean isWrapperFor(Class<?> a0) throws SQLException {
		return this.connection.isWrapperFor(a0);
	}
}
