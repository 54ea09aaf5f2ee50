package com.braderen.oligoproject.general.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class QueryStoreTest {

	@Test
	void placeholdersAreFilledInTheStoredQuery() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("#MASTERSEQNO#", "12");
		params.put("#OLIGOTYPE#", "3");
		String sql = DbAccess.getQueryStore().getQuery("MINPROBEMATRIX", "DELETE_SEL_PROPS_QRY");

		assertEquals("DELETE FROM MINPROBEMATRIX WHERE MASTERSEQNO = 12 AND OLIGOTYPE = 3",
				DbAccess.getQueryStore().fillParams(sql, params));
	}
}
