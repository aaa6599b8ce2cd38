/*
 * Wraps a JDBC ResultSet with one ResultSetColumn per result column, built from the metadata when
 * the wrapper is created. Columns are then found by 1-based position or by a case-insensitive
 * name. A separate static helper looks up a Tbluser through the entity manager taken from
 * RenreVikRepository.
 */
package com.ixteren.renrevik.data.odbc;

import com.ixteren.renrevik.data.Tbluser;
import com.ixteren.renrevik.data.RenreVikRepository;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class ResultSetWrapper {

	ResultSet resultSet;
	private ResultSetColumn [] columns;
	boolean loaded;
	
	public ResultSetWrapper(ResultSet resultSet) throws SQLException  {
		
		this.resultSet = resultSet;
		
		ResultSetMetaData rsmd = resultSet.getMetaData();
		int columnsCount = rsmd.getColumnCount();
		columns = new ResultSetColumn[columnsCount];
		
		for (int i = 0; i < columnsCount; i++) {
			columns[i] = new ResultSetColumn(this, rsmd, i + 1);
		}
		
	}

	/**
	 * Leaves columns null, so the lookup and load methods need the ResultSet constructor.
	 */
	public ResultSetWrapper() {
		
	}

	/**
	 * Scans in column order and returns the first case-insensitive match as a 1-based index, the
	 * same numbering JDBC uses. No match throws SQLException.
	 */
	public final int findColumnIndex(String columnName) throws SQLException  {
		
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].columnName.equalsIgnoreCase(columnName)) return i+1;
		}
		
		throw new SQLException("Column " + columnName + " not found");
		
	}
	
	/**
	 * Index 1 reads columns[0]; 0 or a value past the column count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final ResultSetColumn getColumn(int columnIndex) {
		return columns[columnIndex - 1];
	}
	
	public final ResultSetColumn getColumn(String columnName) throws SQLException  {
		return getColumn(findColumnIndex(columnName));
	}

	public final boolean isLoaded() {
		return this.loaded;
	}

	/**
	 * Calls load on every column only when the flag is true, and returns the flag unchanged.
	 */
	public final boolean loadColumns(boolean load) throws SQLException {
		if (load) {
			for (int i = 0; i < columns.length; i++) {
				columns[i].load();
			}
		}
		return load;
	}
	
	/**
	 * Matches on the user name and on the name of the user's tblcontainer, and returns null when
	 * no row matches. The read-only hint tells Hibernate not to track the loaded entity for
	 * changes.
	 */
	public static Tbluser findUser(String nmcontainer, String nmuser) {
		
		EntityManager em = RenreVikRepository.entityManagers.get();
		
		Tbluser result = null;
		
		Query query = em.createQuery("select t from Tbluser t " +
                "inner join t.tblcontainer c " +
                "where nmuser = :nmuser and nmcontainer = :nmcontainer");
		
		query.setParameter("nmuser", nmuser);
		query.setParameter("nmcontainer", nmcontainer);

		query.setHint("org.hibernate.readOnly", new Boolean(true));
		
		try {
			result = (Tbluser) query.getSingleResult();
		} catch (NoResultException e) {}
		
		return result;
		
	}
	
}
