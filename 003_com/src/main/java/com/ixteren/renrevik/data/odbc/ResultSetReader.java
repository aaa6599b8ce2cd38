/*
 * Wraps a JDBC result set by building one Column per result column from its metadata, so columns
 * can be looked up by 1-based index or by label. It also offers a static JPA lookup of a user by
 * domain and user name.
 */
package com.ixteren.renrevik.data.odbc;

import com.ixteren.renrevik.data.RenreVikDatabase;
import com.ixteren.renrevik.data.Tbluser;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class ResultSetReader {
	ResultSet resultSet;
	private Column[] columns;
	boolean closed;
	
	/**
	 * Columns are built in metadata order, and each one gets its 1-based JDBC position, so
	 * columns[0] is column 1.
	 */
	public ResultSetReader(ResultSet resultSet) throws SQLException {		
		this.resultSet = resultSet;
		ResultSetMetaData md = resultSet.getMetaData();	
		int columnCount = md.getColumnCount();
		columns = new Column[columnCount];
		for (int i = 0; i < columnCount; i++) {
			columns[i] = new Column(this, md, i + 1);
		}		
	}
	
	/**
	 * Scans in column order and returns the first label that matches ignoring case, as a 1-based
	 * index; for example, "NAME" matching columns[2] gives 3.
	 */
	public final int findColumnIndex(String columnLabel) throws SQLException {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].name.equalsIgnoreCase(columnLabel)) {
				return i + 1;
			}
		} 

		throw new SQLException("Column " + columnLabel + " not found");
	}

	/**
	 * Takes a 1-based index, the same numbering that findColumnIndex returns.
	 */
	public final Column getColumn(int idx) {
		return columns[idx - 1];
	}

	public final Column getColumnByName(String name) throws SQLException {
		return getColumn(findColumnIndex(name));
	}
	
	public final boolean isClosed() {
		return closed;
	}
	
	/**
	 * Flushes each column only when val is true, then returns val unchanged, so a caller can pass
	 * a result straight through.
	 */
	public final boolean flushColumns(boolean val) throws SQLException {
		if (val) {
			for (int i = 0; i < columns.length; i++) {
				columns[i].flush();
			}
		}
		return val;
	}

	
	public ResultSetReader() {
		
	}
	
	/**
	 * Joins the user with its container and returns the single row matching both names, or null
	 * when none matches; the read-only hint tells Hibernate not to track the loaded entity.
	 */
	public static Tbluser findUser(String domain, String user) {
		
		EntityManager em = RenreVikDatabase.globalEntityManager.get();
		Tbluser ret = null;
		String findString = "select t from Tbluser t inner join t.tblcontainer c where nmuser = :nmuser and nmcontainer = :nmcontainer";
		Query query = em.createQuery(findString);
		query.setParameter("nmuser", user);
		query.setParameter("nmcontainer", domain);
		query.setHint("org.hibernate.readOnly", new Boolean(true));
		try {
			ret = (Tbluser) query.getSingleResult();
		}
		catch (NoResultException e) {
			//no results to show
		}
		
		return ret;
		}

}
