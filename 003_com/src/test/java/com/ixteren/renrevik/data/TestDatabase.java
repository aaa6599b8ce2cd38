package com.ixteren.renrevik.data;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;

/**
 * A new Access file made from schema.sql, as the build makes the program's database.
 */
public class TestDatabase {

	/**
	 * Two users of the domain CORP: alice, to whom the restriction of details does not apply, and
	 * bob, whom it restricts; account administrators see only their accounts.
	 */
	public static final String[] USERS = {
		"insert into Containertype (IDTYPE, DSTYPE) values (1, 'domain')",
		"insert into Tblcontainer (IDCONTAINER, IDTYPE, NMCONTAINER) values (1, 1, 'CORP')",
		"insert into Tbluser (IDUSER, IDCONTAINER, NMUSER) values (1, 1, 'alice')",
		"insert into Tbluser (IDUSER, IDCONTAINER, NMUSER) values (2, 1, 'bob')",
		"insert into Configuration (IDCONFIG, DSCONFIG, VLCONFIG) values (39, 'WebRestrictDetails', '1')",
		"insert into Configuration (IDCONFIG, DSCONFIG, VLCONFIG) values (41, 'WebRestrictCCAdmin', '1')",
		"insert into TBLCONFIGURATIONUSER (IDCONFIG, IDUSER) values (39, 1)",
	};

	public static Connection create(File file, String[]... rows) throws Exception {
		Connection connection = DriverManager.getConnection("jdbc:ucanaccess://" + file + ";newdatabaseversion=V2003");
		Statement statement = connection.createStatement();
		String schema = new Scanner(TestDatabase.class.getResourceAsStream("/schema.sql"), "UTF-8").useDelimiter("\\A").next();
		for (String sql : schema.replaceAll("(?m)^--.*$", "").split(";"))
			if (sql.trim().length() > 0)
				statement.execute(sql);
		for (String[] table : rows)
			for (String sql : table)
				statement.execute(sql);
		return connection;
	}

	/**
	 * Opens the file as the program opens its database: DataAccess over the ODBC bridge.
	 */
	public static void open(File file) {
		Properties settings = new Properties();
		settings.setProperty("db_type", "MSACCESS");
		settings.setProperty("db_catalog", file.getPath());
		DataAccess.initialize(settings);
	}

	public static void close() {
		DataAccess.closeEntityManager();
		DataAccess.entityManagerFactory.close();
	}
}
