/*
 * Builds a C3P0-backed Hibernate connection provider in configure and hands out each pooled
 * connection wrapped in ConnectionWrapper. All other calls go to that delegate.
 */
package com.ixteren.renrevik.data.odbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import org.hibernate.connection.ConnectionProvider;
import org.hibernate.connection.ConnectionProviderFactory;

/**
 * Hibernate connection provider that delegates to a C3P0 connection provider
 * and wraps every connection it hands out.
 * */
public class HibernateProvider implements ConnectionProvider {
	
	/**
	 * Stays null until configure runs, so any other method called earlier throws
	 * NullPointerException.
	 */
	private ConnectionProvider delegate = null;

	public void configure(Properties props) {
		
		// Overwrites the caller's Properties in place, so that the factory below builds the C3P0
		// provider whatever class was configured before.
		props.setProperty("hibernate.connection.provider_class", "org.hibernate.connection.C3P0ConnectionProvider");
		props.setProperty("hibernate.c3p0.AcquireRetryAttempts", "1");
		props.setProperty("hibernate.c3p0.min_size", "1");
		// 86400 seconds is one day.
		props.setProperty("hibernate.c3p0.timeout", "86400");
		// Sets a JVM-wide system property before the pool is created, which affects every C3P0
		// pool in the process.
		System.getProperties().setProperty(
				"com.mchange.v2.c3p0.management.ManagementCoordinator",
				"com.mchange.v2.c3p0.management.NullManagementCoordinator");
		
		delegate = ConnectionProviderFactory.newConnectionProvider(props);
	}

	public Connection getConnection() throws SQLException {
		// Each call returns a new wrapper around the delegate's connection.
		return new ConnectionWrapper(delegate.getConnection());
	}

	public void closeConnection(Connection con) throws SQLException {
		delegate.closeConnection(con);
	}

	protected void finalize() {
		close();
	}

	public void close() {
		delegate.close();
	}

	public boolean supportsAggressiveRelease() {
		return delegate.supportsAggressiveRelease();
	}
}
