package com.braderen.oligoproject.general.db;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The program's one database connection (HSQLDB), with the query store that holds the SQL of the
 * data access objects and the executor that runs it. The schema ships as the resource
 * db/schema.sql and is created when the database has no NSEQUENCE table yet.
 */
public class DbAccess {

	private static final String SCHEMA_RESOURCE = "/db/schema.sql";

	private static Connection itsConnection;
	private static QueryStore itsQueryStore;
	private static QueryExecutor itsExecutor;

	/**
	 * Opens the connection to the given JDBC address, closing the one open before, and creates
	 * the schema on first start.
	 */
	public static synchronized void open(String jdbcUrl) throws SQLException {
		// A second open closes the first connection and replaces the executor, so executors
		// fetched earlier hold a closed connection.
		if (itsConnection != null) {
			itsConnection.close();
		}
		itsConnection = DriverManager.getConnection(jdbcUrl, "SA", "");
		itsExecutor = new QueryExecutor(itsConnection);
		// An existing NSEQUENCE table marks a created schema; a database without it gets the whole
		// schema script run.
		if (!hasTable("NSEQUENCE")) {
			createSchema();
		}
	}

	/** Closes the connection; with shutdown=true in its address the database shuts down and releases its lock. */
	public static synchronized void close() {
		try {
			itsConnection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The queries are read on first use, not when the database opens.
	 */
	public static synchronized QueryStore getQueryStore() {
		if (itsQueryStore == null) {
			itsQueryStore = new QueryStore();
		}
		return itsQueryStore;
	}

	/**
	 * Null until open has run.
	 */
	public static QueryExecutor getExecutor() {
		return itsExecutor;
	}

	private static boolean hasTable(String name) throws SQLException {
		try (ResultSet rs = itsConnection.getMetaData().getTables(null, null, name, null)) {
			return rs.next();
		}
	}

	private static void createSchema() throws SQLException {
		String schema;
		try (InputStream in = DbAccess.class.getResourceAsStream(SCHEMA_RESOURCE)) {
			// Comment lines are removed first, so a ';' inside a comment does not split a
			// statement.
			schema = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
		} catch (IOException e) {
			throw new SQLException("Cannot read " + SCHEMA_RESOURCE, e);
		}
		try (Statement statement = itsConnection.createStatement()) {
			// Splits at every ';', so no statement in the schema may hold a ';' inside a string
			// literal.
			for (String sql : schema.split(";")) {
				// Blank pieces, such as the one after the last ';', are skipped.
				if (sql.trim().length() > 0) {
					statement.execute(sql);
				}
			}
		}
	}
}
