package com.braderen.oligoproject.sequence;

import com.braderen.common.msa.data.AlignedSeqInfo;
import com.braderen.common.sequence.data.SeqRecord;
import com.braderen.oligoproject.general.db.DbAccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import lombok.SneakyThrows;

/**
 * The program's sequences, kept in the table NSEQUENCE. Each sequence has a number (SEQNO) given
 * when it is stored. The members of an alignment carry the number of their master sequence
 * (MASTERSEQNO); a sequence stored without a master is its own master.
 */
public class SequenceModule {

	private static final String TABLE = "NSEQUENCE";

	public SequenceModule() {
	}

	/** The number the next stored sequence gets: one above the highest stored, 1 when empty. */
	public int getNextSeqNo() throws SQLException {
		try (ResultSet rs = DbAccess.getExecutor().executeQuery(query("NEXT_SEQNO_QRY"))) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Stores the record under the next sequence number and gives the record that number.
	 */
	public synchronized void addSequence(SeqRecord record) throws SQLException {
		// The method is synchronized so two threads using this module cannot read the same next
		// number before either one stores. Other writers of the table are not covered.
		int seqNo = getNextSeqNo();
		// A master number of 0 means none, so the sequence becomes its own master.
		int masterSeqNo = record.getMasterSeqNo() != 0 ? record.getMasterSeqNo() : seqNo;
		try (PreparedStatement statement = prepare("ADD_SEQ_QRY")) {
			statement.setInt(1, seqNo);
			statement.setInt(2, masterSeqNo);
			statement.setInt(3, record.getAlignSeqNo());
			statement.setString(4, record.getAccNo());
			statement.setString(5, record.getDefinition());
			statement.setInt(6, record.getSeqType());
			statement.setString(7, record.getSequence().getBases());
			statement.executeUpdate();
		}
		// The number is set only after the insert succeeds. On an exception the record keeps its
		// old number.
		record.setSeqNo(seqNo);
	}

	/**
	 * The rows of the search-status table for the sequences numbered above afterSeqNo, in number
	 * order: name, definition, number, length without gaps, SYBR Green status, capture-probe
	 * status, sequence type (7 an alignment's master, 8 its member).
	 */
	@SneakyThrows
	public Vector getSeqRows(int afterSeqNo) {
		Vector rows = new Vector();
		try (PreparedStatement statement = prepare("GET_SEQ_ROWS_QRY")) {
			statement.setInt(1, afterSeqNo);
			// The result set is closed together with its statement.
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				Vector row = new Vector();
				row.add(rs.getString("ACCNNO"));
				row.add(rs.getString("DEFINITION"));
				row.add(Integer.valueOf(rs.getInt("SEQNO")));
				// The Length cell counts bases without gaps, not the length of the stored string.
				row.add(Integer.valueOf(ungappedLength(rs.getString("BASES"))));
				row.add(rs.getString("SYBRPRIMERSTATUS"));
				row.add(rs.getString("CAPTUREPROBESEARCHSTATUS"));
				row.add(Integer.valueOf(rs.getInt("SEQTYPE")));
				rows.add(row);
			}
		}
		return rows;
	}

	public String getAccNo(int seqNo) throws SQLException {
		return readString("GET_ACCNO_QRY", seqNo);
	}

	/** The stored bases of the sequence, gaps included. */
	public String getSeqBases(int seqNo) throws SQLException {
		return readString("GET_BASES_QRY", seqNo);
	}

	/**
	 * The member sequences of the alignment whose master has the given number, in the order they
	 * were stored, each named by its definition.
	 */
	public List getAlignedSeqs(int alignSeqNo) throws SQLException {
		List seqs = new ArrayList();
		try (PreparedStatement statement = prepare("GET_ALIGNED_SEQS_QRY")) {
			statement.setInt(1, alignSeqNo);
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				seqs.add(new AlignedSeqInfo(rs.getInt("SEQNO"), rs.getString("DEFINITION"), rs.getString("BASES")));
			}
		}
		return seqs;
	}

	/** Stores edited bases (gaps included) of the sequence. */
	public void setSeqBases(int seqNo, String bases) throws SQLException {
		try (PreparedStatement statement = prepare("SET_BASES_QRY")) {
			statement.setString(1, bases);
			statement.setInt(2, seqNo);
			statement.executeUpdate();
		}
	}

	/** The names (accessions) of all stored sequences; column 1 is the name. */
	public ResultSet getSequenceNames() throws SQLException {
		// The result set is returned open, and the caller must close it.
		return DbAccess.getExecutor().executeQuery(query("GET_SEQ_NAMES_QRY"));
	}

	/** The number of the next alignment: one above the number of masters that have members. */
	public int nextAlignmentNumber() throws SQLException {
		try (ResultSet rs = DbAccess.getExecutor().executeQuery(query("ALIGNMENT_COUNT_QRY"))) {
			rs.next();
			// Plus one, so with no alignment stored the first is number 1.
			return rs.getInt(1) + 1;
		}
	}

	/** Whether a stored sequence has this name (accession), compared as it stands. */
	public boolean containsName(String name) throws SQLException {
		try (PreparedStatement statement = prepare("CONTAINS_NAME_QRY")) {
			statement.setString(1, name);
			ResultSet rs = statement.executeQuery();
			rs.next();
			return rs.getInt(1) > 0;
		}
	}

	/** Sets one column (a search status) of the sequence's row. */
	@SneakyThrows
	public void setColumnValue(int seqNo, String column, String value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("#COLUMN#", column);
		// The column name is written into the SQL text, because JDBC parameters cannot stand for
		// column names. Only the value and number are bound.
		String sql = DbAccess.getQueryStore().fillParams(query("SET_COLUMN_QRY"), params);
		try (PreparedStatement statement = DbAccess.getExecutor().prepare(sql)) {
			statement.setString(1, value);
			statement.setInt(2, seqNo);
			statement.executeUpdate();
		}
	}

	public void saveSeqStatus(int seqNo, String column, String value) {
		setColumnValue(seqNo, column, value);
	}

	private String readString(String key, int seqNo) throws SQLException {
		try (PreparedStatement statement = prepare(key)) {
			statement.setInt(1, seqNo);
			ResultSet rs = statement.executeQuery();
			// With no row for the number, next() is false and getString throws SQLException.
			rs.next();
			return rs.getString(1);
		}
	}

	/** The length of the bases without gaps, as the table's Length column shows it. */
	public static int ungappedLength(String bases) {
		// Only '-' counts as a gap. For example, "AC-GT--A" gives 5.
		int length = 0;
		for (int i = 0; i < bases.length(); i++) {
			if (bases.charAt(i) != '-') {
				length++;
			}
		}
		return length;
	}

	private PreparedStatement prepare(String key) {
		return DbAccess.getExecutor().prepare(query(key));
	}

	private String query(String key) {
		return DbAccess.getQueryStore().getQuery(TABLE, key);
	}
}
