package com.braderen.oligoproject.general.db;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The SQL of the data access objects, read from the resource db/queries.properties, where each
 * query stands under the key TABLE.QUERYKEY.
 */
public class QueryStore {

	private static final String QUERY_RESOURCE = "/db/queries.properties";

	private Properties itsQueries = new Properties();

	QueryStore() {
		try (InputStream in = QueryStore.class.getResourceAsStream(QUERY_RESOURCE)) {
			itsQueries.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + QUERY_RESOURCE, e);
		}
	}

	/** Returns the SQL stored for the table under the key, or null when there is none. */
	public String getQuery(String table, String key) {
		// For example, table OLIGORESULT with key ADD_QRY reads OLIGORESULT.ADD_QRY.
		return itsQueries.getProperty(table + "." + key);
	}

	/**
	 * Replaces every placeholder of the map (e.g. "#SEQNO#") in the SQL with its value as it
	 * stands.
	 */
	public String fillParams(String sql, Map<String, String> params) {
		Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			// Every occurrence is replaced, in map order, and the value goes in unquoted. For
			// example, {"#SEQNO#"="12"} turns "NO = #SEQNO#" into "NO = 12"; a value holding a
			// later key gets replaced again.
			sql = sql.replace(entry.getKey(), entry.getValue());
		}
		return sql;
	}
}
