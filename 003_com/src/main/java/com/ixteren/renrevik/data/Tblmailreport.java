/*
 * Maps one mail report row to a JPA entity. The row holds the report text, a recipient address
 * list, a one-character regularity code, a start timestamp and a time quantity. It also holds an
 * optional day number, two filter texts (plain and SQL) and the timestamp, text and status of the
 * last execution. Because @Id sits on a getter, the provider reads and writes every column through
 * the getter/setter pairs rather than the fields. The shorter constructor fills only the NOT NULL
 * columns, and the longer one fills all of them.
 */
package com.ixteren.renrevik.data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Tblmailreport implements java.io.Serializable {

	/**
	 * Primary key with no generator, so the caller supplies the value; the no-argument constructor
	 * leaves it 0.
	 */
	private int idmailreport;
	private short idactive;
	private String dsreport;
	private String dsaddresses;
	private char idregularity;
	private Date dtstart;
	private short qttime;
	/**
	 * The wrapper type Short is used for the nullable columns, so null means no value; primitive
	 * short is used only where the column is NOT NULL.
	 */
	private Short nuday;
	private String dsfilter;
	private String dsfiltersql;
	private Date dtlastexecution;
	private String dslastexecution;
	private Short stlastexecution;

	public Tblmailreport() {
	}

	/**
	 * Covers exactly the seven columns declared nullable = false; nuday, the filters and the
	 * last-execution fields stay null.
	 */
	public Tblmailreport(int idmailreport, short idactive, String dsreport,
			String dsaddresses, char idregularity, Date dtstart, short qttime) {
		this.idmailreport = idmailreport;
		this.idactive = idactive;
		this.dsreport = dsreport;
		this.dsaddresses = dsaddresses;
		this.idregularity = idregularity;
		this.dtstart = dtstart;
		this.qttime = qttime;
	}

	public Tblmailreport(int idmailreport, short idactive, String dsreport,
			String dsaddresses, char idregularity, Date dtstart, short qttime,
			Short nuday, String dsfilter, String dsfiltersql,
			Date dtlastexecution, String dslastexecution,
			Short stlastexecution) {
		this.idmailreport = idmailreport;
		this.idactive = idactive;
		this.dsreport = dsreport;
		this.dsaddresses = dsaddresses;
		this.idregularity = idregularity;
		this.dtstart = dtstart;
		this.qttime = qttime;
		this.nuday = nuday;
		this.dsfilter = dsfilter;
		this.dsfiltersql = dsfiltersql;
		this.dtlastexecution = dtlastexecution;
		this.dslastexecution = dslastexecution;
		this.stlastexecution = stlastexecution;
	}


	@Id
	@Column(name = "IDMAILREPORT", unique = true, nullable = false)
	public int getIdmailreport() {
		return this.idmailreport;
	}

	public void setIdmailreport(int idmailreport) {
		this.idmailreport = idmailreport;
	}

	@Column(name = "IDACTIVE", nullable = false)
	public short getIdactive() {
		return this.idactive;
	}

	public void setIdactive(short idactive) {
		this.idactive = idactive;
	}

	@Column(name = "DSREPORT", nullable = false)
	public String getDsreport() {
		return this.dsreport;
	}

	public void setDsreport(String dsreport) {
		this.dsreport = dsreport;
	}

	/**
	 * Length 1000 only shapes generated DDL; nothing in this class checks string length before it
	 * reaches the database.
	 */
	@Column(name = "DSADDRESSES", nullable = false, length = 1000)
	public String getDsaddresses() {
		return this.dsaddresses;
	}

	public void setDsaddresses(String dsaddresses) {
		this.dsaddresses = dsaddresses;
	}

	@Column(name = "IDREGULARITY", nullable = false, length = 1)
	public char getIdregularity() {
		return this.idregularity;
	}

	public void setIdregularity(char idregularity) {
		this.idregularity = idregularity;
	}

	/**
	 * TIMESTAMP keeps both date and time. Length 23 fits the text form yyyy-MM-dd HH:mm:ss.SSS,
	 * which is 10 + 1 + 8 + 1 + 3 = 23 characters.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTSTART", nullable = false, length = 23)
	public Date getDtstart() {
		return this.dtstart;
	}

	public void setDtstart(Date dtstart) {
		this.dtstart = dtstart;
	}

	/**
	 * Primitive and NOT NULL, so a row built with the no-argument constructor stores 0 unless the
	 * setter is called.
	 */
	@Column(name = "QTTIME", nullable = false)
	public short getQttime() {
		return this.qttime;
	}

	public void setQttime(short qttime) {
		this.qttime = qttime;
	}

	@Column(name = "NUDAY")
	public Short getNuday() {
		return this.nuday;
	}

	public void setNuday(Short nuday) {
		this.nuday = nuday;
	}

	@Column(name = "DSFILTER", length = 1000)
	public String getDsfilter() {
		return this.dsfilter;
	}

	public void setDsfilter(String dsfilter) {
		this.dsfilter = dsfilter;
	}

	@Column(name = "DSFILTERSQL", length = 1000)
	public String getDsfiltersql() {
		return this.dsfiltersql;
	}

	public void setDsfiltersql(String dsfiltersql) {
		this.dsfiltersql = dsfiltersql;
	}

	/**
	 * Nullable, unlike dtstart, so a row can exist with no recorded execution timestamp.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTLASTEXECUTION", length = 23)
	public Date getDtlastexecution() {
		return this.dtlastexecution;
	}

	public void setDtlastexecution(Date dtlastexecution) {
		this.dtlastexecution = dtlastexecution;
	}

	@Column(name = "DSLASTEXECUTION")
	public String getDslastexecution() {
		return this.dslastexecution;
	}

	public void setDslastexecution(String dslastexecution) {
		this.dslastexecution = dslastexecution;
	}

	@Column(name = "STLASTEXECUTION")
	public Short getStlastexecution() {
		return this.stlastexecution;
	}

	public void setStlastexecution(Short stlastexecution) {
		this.stlastexecution = stlastexecution;
	}

}
