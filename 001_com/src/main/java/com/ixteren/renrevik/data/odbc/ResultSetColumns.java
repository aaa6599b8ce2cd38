/*
 * Builds one column descriptor per column of a JDBC result set from its metadata, and finds them
 * by 1-based position or by name, ignoring case. The constructor fills the array. findColumnIndex
 * scans it by name, getColumn maps a 1-based position to the 0-based array, and getColumnByName
 * chains the two. setColumnsLoaded(true) asks each descriptor to load itself.
 */
package com.ixteren.renrevik.data.odbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class ResultSetColumns
{
    ResultSet resultSet;
    private ColumnInfo[] columns;
    boolean columnsLoaded;
    private static short typeCodeOne = 1;
    private static short typeCodeTwentyFour = 24;
    private static short typeCodeSix = 6;
    private static short typeCodeTwentyTwo = 22;

    public ResultSetColumns(ResultSet resultSet) throws SQLException
    {
        this.resultSet = resultSet;
        ResultSetMetaData metaData = this.resultSet.getMetaData();
        int numberOfColumns = metaData.getColumnCount();

        this.columns = new ColumnInfo[numberOfColumns];

        for (int i = 0; i < numberOfColumns; i++)
        {
            // JDBC numbers metadata columns from 1, so array slot i describes column i + 1; each
            // descriptor also receives this owner object.
            this.columns[i] = new ColumnInfo(this, metaData, i + 1);
        }
    }

    public final int findColumnIndex(String columnName) throws SQLException
    {
        for (int i = 0; i < this.columns.length; i++)
        {
            // The first match wins, so when two names are equal ignoring case, the lower position
            // is returned; a match in slot 0 returns 1.
            if (this.columns[i].columnName.equalsIgnoreCase(columnName))
            {
                return (i + 1);
            }
        }
        throw new SQLException("Column " + columnName + " not found");
    }

    public final ColumnInfo getColumn(int columnIndex)
    {
        // Maps the 1-based position to its array slot, so 3 reads slot 2; 0 or a position above
        // the column count throws ArrayIndexOutOfBoundsException.
        return this.columns[(columnIndex - 1)];
    }

    public final ColumnInfo getColumnByName(String columnName)
            throws SQLException
    {
        return getColumn(findColumnIndex(columnName));
    }

    public final boolean isColumnsLoaded()
    {
        return this.columnsLoaded;
    }

    public final boolean setColumnsLoaded(boolean load)
            throws SQLException
    {
        // Only true triggers loading, and the return value is always the argument.
        if (load)
        {
            for (int index = 0; index < this.columns.length; index++)
            {
                columns[index].load();
            }
        }
        return load;
    }

    /**
     * The no-argument constructor leaves resultSet and columns null, so every lookup method throws
     * NullPointerException on an instance built this way.
     */
    public ResultSetColumns()
    {
    }

}
