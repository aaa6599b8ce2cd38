package com.ixteren.renrevik.data.odbc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import com.renrevik.stream.StreamMatcher;

/**
 * Wrapper class for accessing the ResultSet in a more convenient fashion
 */
public class ResultSetWrapper {

	/**
	 * Column list
	 */
	private ResultSetColumn[] columns;

	/**
	 * Pointer to resultSet to be wrapped
	 */
	ResultSet resultSet;

	/**
	 * Exhausted flag of the wrapped ResultSet.
	 */
	boolean exhausted;

	/**
	 * Whether the last value read through a column was SQL NULL.
	 */
	boolean lastWasNull;

	/**
	 * Init the resultSet and wrap it
	 * 
	 * @param resultSet
	 *            The ResultSet to be wrapped
	 * @throws SQLException
	 *             -
	 */
	public ResultSetWrapper(ResultSet resultSet) throws SQLException {
		this.resultSet = resultSet;

		ResultSetMetaData rsmd = this.resultSet.getMetaData();
		int columnCount = rsmd.getColumnCount();

		this.columns = new ResultSetColumn[columnCount];
		for (int i = 0; i < columnCount; i++) {
			// Column positions are 1-based as in JDBC, so slot i holds column i + 1.
			this.columns[i] = new ResultSetColumn(this, rsmd, i + 1);
		}
	}

	/**
	 * Get column from the columns array and return the matching id
	 * 
	 * @param columnName
	 *            name of column to lookup id for
	 * @return id of matching column
	 * @throws SQLException
	 *             -
	 */
	public final int findColumnIndex(String columnName) throws SQLException {
		// This is a linear, case-insensitive search. When names repeat, the first column wins.
		for (int i = 0; i < this.columns.length; i++) {
			ResultSetColumn column = this.getColumn(i + 1);

			if (column.name.equalsIgnoreCase(columnName)) {
				return i + 1;
			}
		}
		
		// An unknown name throws instead of returning an index, so callers never get 0 or -1.
		throw new SQLException("Column " + columnName + " not found");
	}

	/**
	 * Get column by id with a 1 index. Account for the 0 index internally.
	 * 
	 * @param columnIndex
	 *            ID of column to get
	 * @return Resulting ResultSetColumn object
	 */
	public final ResultSetColumn getColumn(int columnIndex) {
		// Valid indexes run from 1 to the column count. 0 or a larger number throws an
		// ArrayIndexOutOfBoundsException.
		return this.columns[columnIndex - 1];
	}

	/**
	 * Lookup the column by name
	 * 
	 * @param columnName
	 *            name of matching column
	 * @return Resulting ResultSetColumn object
	 * @throws SQLException
	 *             Thrown if error occurs
	 */
	public final ResultSetColumn getColumnByName(String columnName)
			throws SQLException {
		int columnIndex = this.findColumnIndex(columnName);
		return this.getColumn(columnIndex);
	}

	/**
	 * @return whether the last value read through a column was SQL NULL
	 */
	public final boolean wasNull() {
		return this.lastWasNull;
	}

	/**
	 * @return the exhausted flag
	 */
	public final boolean isExhausted() {
		return this.exhausted;
	}

	/**
	 * Invalidate the column cache if the given value is true.
	 * 
	 * @param res
	 *            value to return
	 * @return the given value
	 * @throws SQLException
	 *             thrown if error occurs
	 */
	public final boolean flushColumns(boolean res) throws SQLException {
		// Lets a cursor move be wrapped as flushColumns(rs.next()), so cached column values are
		// dropped only when a new row exists.
		if (res) {
			for (int i = 0; i < this.columns.length; i++) {
				this.columns[i].invalidate();
			}
		}
		return res;
	}

	/**
	 * Leaves columns null, so the column methods fail until it is set.
	 */
	public ResultSetWrapper() {
	}

	/**
	 * Expects a "!R!" marker followed by "EXIT;", then copies the data up to
	 * the next "!R!" marker to the output stream. After a second "EXIT;" the
	 * rest of the input is copied as well.
	 * </br>
	 * Blocking call.
	 * 
	 * @param cmd
	 *            Cmd code; only 1, 6 and 24 are handled
	 * @param in
	 *            Input stream
	 * @param out
	 *            Output stream
	 * @return success
	 * @throws IOException
	 */
	public static boolean pipeResponse(short cmd, InputStream in,
			OutputStream out) throws IOException {
		char[] bang = "!R!".toCharArray();
		char[] exit = "EXIT;".toCharArray();

		// Any other command code returns false before the stream is read.
		if (cmd != 1 && cmd != 24 && cmd != 6) {
			return false;
		}

		if (!StreamMatcher.matches(in, bang)) {
			return false;
		}
		if (!StreamMatcher.skipUntil(in, exit)) {
			return false;
		}
		// Copies byte by byte until the second marker. End of input here counts as success.
		while (!StreamMatcher.matches(in, bang)) {
			int b = in.read();
			if (b == -1) {
				return true;
			}
			out.write(b);
		}
		if (!StreamMatcher.skipUntil(in, exit)) {
			return false;
		}
		// After the second EXIT; the rest is copied in 10240-byte chunks until end of stream.
		int len = 10240;

		byte[] buffer = new byte[len];

		for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
			out.write(buffer, 0, read);
		}
		return true;
	}
}
