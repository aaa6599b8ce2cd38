package com.ixteren.renrevik.data;

import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.dialect.Dialect;

/**
 * Hibernate dialect of the Access database (DatabaseType.MSACCESS): the Access names of the column
 * types a cast() can name, cast() rendered by MSAccessCastFunction, and the engine's 64-bit
 * results (count, sums) read as long, since Access knows no bigger integer.
 */
public class MSAccessDialect extends Dialect {

	public MSAccessDialect() {
		registerColumnType(Types.BIT, "yesno");
		registerColumnType(Types.SMALLINT, "smallint");
		registerColumnType(Types.INTEGER, "long");
		registerColumnType(Types.DOUBLE, "double");
		registerColumnType(Types.DECIMAL, "decimal($p,$s)");
		registerColumnType(Types.VARCHAR, "varchar($l)");
		registerColumnType(Types.TIMESTAMP, "datetime");
		registerHibernateType(Types.BIGINT, Hibernate.LONG.getName());
		registerFunction("cast", new MSAccessCastFunction());
	}
}
