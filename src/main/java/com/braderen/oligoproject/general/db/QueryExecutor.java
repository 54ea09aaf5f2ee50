package com.braderen.oligoproject.general.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import lombok.SneakyThrows;

/**
 * Runs SQL on the database connection. SQL errors are passed on unchecked. Each query runs on a
 * statement of its own, so a result set stays open while other queries run.
 */
public class QueryExecutor {

	private Connection itsConnection;

	QueryExecutor(Connection connection) {
		itsConnection = connection;
	}

	@SneakyThrows
	public PreparedStatement prepare(String sql) {
		// The caller closes the returned statement.
		return itsConnection.prepareStatement(sql);
	}

	@SneakyThrows
	public ResultSet executeQuery(String sql) {
		Statement statement = itsConnection.createStatement();
		// The statement closes with its result set, so the caller closes only the result set.
		statement.closeOnCompletion();
		return statement.executeQuery(sql);
	}

	@SneakyThrows
	public int executeUpdate(String sql) {
		try (Statement statement = itsConnection.createStatement()) {
			// Returns the number of rows changed.
			return statement.executeUpdate(sql);
		}
	}
}
