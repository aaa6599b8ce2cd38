/*
 * Database kinds the repository can build connection settings for.
 */
package com.ixteren.renrevik.data;

public enum DatabaseType {
	MSACCESS, MSSQL, ORACLE;
}
