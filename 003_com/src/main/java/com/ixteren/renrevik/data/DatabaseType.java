/*
 * Lists the database kinds matched case-insensitively against the db_type setting.
 */
package com.ixteren.renrevik.data;

public enum DatabaseType {
    MSACCESS,
    MSSQL,
    ORACLE
}
