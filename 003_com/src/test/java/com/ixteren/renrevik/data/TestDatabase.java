package com.ixteren.renrevik.data;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

/**
 * A new Access file made from schema.sql, as the build makes the program's database.
 */
public class TestDatabase {

	public static Connection create(File file) throws Exception {
		Connection connection = DriverManager.getConnection("jdbc:ucanaccess://" + file + ";newdatabaseversion=V2003");
		Statement statement = connection.createStatement();
		String schema = new Scanner(TestDatabase.class.getResourceAsStream("/schema.sql"), "UTF-8").useDelimiter("\\A").next();
		for (String sql : schema.replaceAll("(?m)^--.*$", "").split(";"))
			if (sql.trim().length() > 0)
				statement.execute(sql);
		return connection;
	}
}
