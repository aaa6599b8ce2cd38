/*
 * Stand-in for a BIRT ODA driver that runs HQL: the report designs' data sets hold HQL over the
 * program's entities (ReportModel counts their rows through JPA with the same text). It is
 * registered by stubs/plugin.xml as the data source "oda.hql" and takes the EntityManagerFactory
 * that ReportEngineHolder puts in the engine's app context under "SessionFactory".
 *
 * A column is named by its "as" alias, or else by its select expression with '.' turned into ':'
 * (jh.dtstart gives jh:dtstart). Parameters are set by position; the query binds those of its
 * own '?' marks and leaves the others, which stand for filters that are not in the text.
 */
package oda.hql;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.eclipse.datatools.connectivity.oda.IConnection;
import org.eclipse.datatools.connectivity.oda.IQuery;
import org.eclipse.datatools.connectivity.oda.IResultSet;
import org.eclipse.datatools.connectivity.oda.IResultSetMetaData;
import org.eclipse.datatools.connectivity.oda.OdaException;
import org.eclipse.datatools.connectivity.oda.impl.SimpleConnection;
import org.eclipse.datatools.connectivity.oda.impl.SimpleDriver;
import org.eclipse.datatools.connectivity.oda.impl.SimpleQuery;
import org.eclipse.datatools.connectivity.oda.impl.SimpleResultSet;
import org.eclipse.datatools.connectivity.oda.impl.SimpleResultSetMetaData;
import org.hibernate.Session;
import org.hibernate.engine.query.ParameterMetadata;
import org.hibernate.impl.AbstractQueryImpl;
import org.hibernate.type.Type;

public class HqlDriver extends SimpleDriver {

	@Override
	protected IConnection newConnection(String dataSourceType) {
		return new Connection();
	}

	static class Connection extends SimpleConnection {
		private EntityManager em;

		@Override
		public void setAppContext(Object context) {
			if (em == null && context instanceof Map) {
				Object factory = ((Map<?, ?>) context).get("SessionFactory");
				if (factory instanceof EntityManagerFactory) {
					em = ((EntityManagerFactory) factory).createEntityManager();
				}
			}
		}

		@Override
		public void open(Properties properties) throws OdaException {
			if (em == null) {
				throw new OdaException("No SessionFactory in the application context");
			}
			setIsOpen(true);
		}

		@Override
		public IQuery newQuery(String dataSetType) {
			return new Query((Session) em.getDelegate());
		}

		@Override
		public void close() {
			if (em != null && em.isOpen()) {
				em.close();
			}
			em = null;
			setIsOpen(false);
		}
	}

	static class Query extends SimpleQuery {
		private final Session session;
		private final Map<Integer, Object> values = new TreeMap<Integer, Object>();
		private org.hibernate.Query query;
		private Columns columns;

		Query(Session session) {
			this.session = session;
		}

		@Override
		public void prepare(String text) throws OdaException {
			try {
				query = session.createQuery(text).setReadOnly(true);
				columns = new Columns(selectNames(text), query.getReturnTypes());
			} catch (RuntimeException e) {
				throw (OdaException) new OdaException(e.getMessage()).initCause(e);
			}
		}

		// The select list split at the commas that are outside brackets.
		private static List<String> selectNames(String text) {
			String lower = text.toLowerCase();
			String list = text.substring(lower.indexOf("select") + 6, lower.indexOf("from"));
			List<String> names = new ArrayList<String>();
			int depth = 0, start = 0;
			for (int i = 0; i <= list.length(); i++) {
				char c = i < list.length() ? list.charAt(i) : ',';
				depth += c == '(' ? 1 : c == ')' ? -1 : 0;
				if (c == ',' && depth == 0) {
					String item = list.substring(start, i).trim();
					String[] alias = item.split("(?i)\\s+as\\s+");
					names.add(alias.length > 1 ? alias[alias.length - 1].trim() : item.replace('.', ':'));
					start = i + 1;
				}
			}
			return names;
		}

		@Override
		public IResultSetMetaData getMetaData() {
			return columns;
		}

		@Override
		public IResultSet executeQuery() throws OdaException {
			ParameterMetadata parameters = ((AbstractQueryImpl) query).getParameterMetadata();
			for (int i = 1; i <= parameters.getOrdinalParameterCount(); i++) {
				if (!values.containsKey(i)) {
					throw new OdaException("No value for parameter " + i);
				}
				Object value = values.get(i);
				Type expected = parameters.getOrdinalParameterExpectedType(i);
				// BIRT has no short type, and hands a whole number over as Integer
				if (value instanceof Number && expected != null && Short.class.equals(expected.getReturnedClass())) {
					value = ((Number) value).shortValue();
				}
				query.setParameter(i - 1, value);
			}
			try {
				return new Rows(query.list(), columns);
			} catch (RuntimeException e) {
				throw (OdaException) new OdaException(e.getMessage()).initCause(e);
			}
		}

		@Override
		public void close() {
			query = null;
		}

		@Override
		public void clearInParameters() {
			values.clear();
		}

		@Override
		public void setInt(int position, int value) {
			values.put(position, value);
		}

		@Override
		public void setDouble(int position, double value) {
			values.put(position, value);
		}

		@Override
		public void setBigDecimal(int position, BigDecimal value) {
			values.put(position, value);
		}

		@Override
		public void setString(int position, String value) {
			values.put(position, value);
		}

		@Override
		public void setDate(int position, java.sql.Date value) {
			values.put(position, value);
		}

		@Override
		public void setTimestamp(int position, Timestamp value) {
			values.put(position, value);
		}

		@Override
		public void setBoolean(int position, boolean value) {
			values.put(position, value);
		}

		@Override
		public void setObject(int position, Object value) {
			values.put(position, value);
		}
	}

	static class Columns extends SimpleResultSetMetaData {
		private final List<String> names;
		private final int[] types;

		Columns(List<String> names, Type[] returnTypes) throws OdaException {
			if (names.size() != returnTypes.length) {
				throw new OdaException("Select list and result types differ");
			}
			this.names = names;
			types = new int[returnTypes.length];
			for (int i = 0; i < types.length; i++) {
				Class<?> c = returnTypes[i].getReturnedClass();
				// java.sql.Types codes, mapped to ODA types by the dataTypeMapping of plugin.xml
				types[i] = String.class.equals(c) ? Types.VARCHAR : BigDecimal.class.equals(c) ? Types.DECIMAL
						: Date.class.isAssignableFrom(c) ? Types.TIMESTAMP
						: Double.class.equals(c) || Float.class.equals(c) ? Types.DOUBLE
						: Boolean.class.equals(c) ? Types.BOOLEAN : Number.class.isAssignableFrom(c) ? Types.INTEGER
						: Types.JAVA_OBJECT;
			}
		}

		@Override
		public int getColumnCount() {
			return types.length;
		}

		@Override
		public String getColumnName(int index) {
			return names.get(index - 1);
		}

		@Override
		public String getColumnLabel(int index) {
			return getColumnName(index);
		}

		@Override
		public int getColumnType(int index) {
			return types[index - 1];
		}

		@Override
		public String getColumnTypeName(int index) {
			return String.valueOf(types[index - 1]);
		}
	}

	static class Rows extends SimpleResultSet {
		private final List<?> rows;
		private final Columns columns;
		private int row;
		private Object last;

		Rows(List<?> rows, Columns columns) {
			this.rows = rows;
			this.columns = columns;
		}

		@Override
		public IResultSetMetaData getMetaData() {
			return columns;
		}

		@Override
		public boolean next() {
			return ++row <= rows.size() && (getMaxRows() <= 0 || row <= getMaxRows());
		}

		@Override
		public void close() {
		}

		@Override
		public int getRow() {
			return row;
		}

		@Override
		public Object getObject(int index) {
			Object r = rows.get(row - 1);
			return last = r instanceof Object[] ? ((Object[]) r)[index - 1] : r;
		}

		@Override
		public boolean wasNull() {
			return last == null;
		}

		@Override
		public int findColumn(String name) throws OdaException {
			int i = columns.names.indexOf(name);
			if (i < 0) {
				throw new OdaException("No column " + name);
			}
			return i + 1;
		}

		@Override
		public String getString(int index) {
			Object o = getObject(index);
			return o == null ? null : o.toString();
		}

		@Override
		public int getInt(int index) {
			Object o = getObject(index);
			return o == null ? 0 : ((Number) o).intValue();
		}

		@Override
		public double getDouble(int index) {
			Object o = getObject(index);
			return o == null ? 0 : ((Number) o).doubleValue();
		}

		@Override
		public BigDecimal getBigDecimal(int index) {
			Object o = getObject(index);
			return o == null || o instanceof BigDecimal ? (BigDecimal) o : new BigDecimal(o.toString());
		}

		@Override
		public Timestamp getTimestamp(int index) {
			Object o = getObject(index);
			return o == null ? null : new Timestamp(((Date) o).getTime());
		}

		@Override
		public boolean getBoolean(int index) {
			return Boolean.TRUE.equals(getObject(index));
		}
	}
}
