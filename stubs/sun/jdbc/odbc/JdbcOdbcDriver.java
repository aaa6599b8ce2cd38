/*
 * Stand-in for the JDBC-ODBC bridge driver, which left the JDK with Java 8. It accepts the
 * Access URLs the program builds, jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=<file>,
 * and hands them on to UCanAccess, which reads and writes the Access file itself. Like the bridge,
 * it reports each result column under its select-list name (the alias), which is the name that
 * Hibernate then reads the column by.
 */
package sun.jdbc.odbc;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ucanaccess.jdbc.UcanaccessConnection;
import net.ucanaccess.jdbc.UcanaccessDriver;

import org.hsqldb.jdbc.JDBCConnection;

public class JdbcOdbcDriver implements Driver {

	private static final String PREFIX = "jdbc:odbc:";

	private static final Pattern DBQ = Pattern.compile("(?i)(?:^|;)\\s*DBQ\\s*=\\s*([^;]+)");

	private final Driver target = new UcanaccessDriver();

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		Matcher m = DBQ.matcher(url.substring(PREFIX.length()));
		if (!m.find())
			throw new SQLException("No DBQ=<file> in " + url);
		Connection connection = target.connect("jdbc:ucanaccess://" + m.group(1).trim(), info);
		try {
			// HSQLDB's get_column_name=false, which UCanAccess has no setting for
			Field useColumnName = JDBCConnection.class.getDeclaredField("isUseColumnName");
			useColumnName.setAccessible(true);
			useColumnName.setBoolean(((UcanaccessConnection) connection).getHSQLDBConnection(), false);
		} catch (ReflectiveOperationException e) {
			throw new SQLException(e);
		}
		return connection;
	}

	public boolean acceptsURL(String url) {
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
