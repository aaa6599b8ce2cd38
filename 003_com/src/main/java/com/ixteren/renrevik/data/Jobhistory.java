/*
 * Maps one row of a job-history table as a JPA entity. Mapping annotations sit on the getters, so
 * the persistence provider reads and writes state through the getter/setter pairs rather than the
 * fields. Each of the eight associations is a lazily fetched many-to-one. Two of them share the
 * IDPRINTER column: it is written through the composite printer-paper join, while the Printer
 * association only reads it.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Implements Serializable so instances, including detached ones, can be serialized by the provider
 * or by callers that hold them between requests.
 */
@Entity
public class Jobhistory implements Serializable {

	/**
	 * Primitive, so it reads 0 until assigned. There is no generator annotation, so the caller
	 * must set a unique id before persisting.
	 */
	private int idjob;
	private Tblitemaccount tblitemaccount;
	/**
	 * Both container associations use the same target type and differ only by join column,
	 * IDCOMPUTER here and IDCLIENT for the field below.
	 */
	private Tblcontainer tblcontainerByIdcomputer;
	private Tblprinterpaper tblprinterpaper;
	private Tbluser tbluser;
	private Tblcontainer tblcontainerByIdclient;
	private Tblaccount tblaccount;
	private Tblprinterhdw tblprinterhdw;
	private Tblcounterhdw tblcounterhdw;
	private Printer printer;
	private Date dtstart;
	private int nupages;
	private short stallowed;
	private String nmfile;
	private int nucopies;
	private BigDecimal vljobcost;
	private String nmfileupper;
	/**
	 * Optional columns use wrapper types so that a null property maps to SQL NULL, while required
	 * columns use primitives.
	 */
	private Short stcolor;
	private Short stduplex;
	private String dscomment;
	private Date dtrecord;
	private String dsclientversion;
	private Integer idclientjobid;
	private Short stcopy;
	private Short starchive;
	private Short idlanguage;

	/**
	 * The persistence provider needs this no-argument constructor to instantiate rows it loads.
	 */
	public Jobhistory() {
	}

	/**
	 * Sets the id, the properties mapped with nullable=false, tblprinterpaper and printer. Because
	 * printer is read-only, the stored IDPRINTER comes from tblprinterpaper, so the two should
	 * refer to the same printer.
	 */
	public Jobhistory(int idjob, Tblprinterpaper tblprinterpaper,
			Tbluser tbluser, Printer printer, Date dtstart, int nupages, short stallowed, String nmfile,
			int nucopies, BigDecimal vljobcost) {
		this.idjob = idjob;
		this.tblprinterpaper = tblprinterpaper;
		this.tbluser = tbluser;
		this.printer = printer;
		this.dtstart = dtstart;
		this.nupages = nupages;
		this.stallowed = stallowed;
		this.nmfile = nmfile;
		this.nucopies = nucopies;
		this.vljobcost = vljobcost;
	}

	@Id
	@Column(name = "IDJOB", unique = true, nullable = false)
	public int getIdjob() {
		return this.idjob;
	}

	public void setIdjob(int idjob) {
		this.idjob = idjob;
	}

	/**
	 * With lazy fetching, getters may return an uninitialized proxy that loads on first access,
	 * which needs an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDITEMACCOUNT")
	public Tblitemaccount getTblitemaccount() {
		return this.tblitemaccount;
	}

	public void setTblitemaccount(Tblitemaccount tblitemaccount) {
		this.tblitemaccount = tblitemaccount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDCOMPUTER")
	public Tblcontainer getTblcontainerByIdcomputer() {
		return this.tblcontainerByIdcomputer;
	}

	public void setTblcontainerByIdcomputer(
			Tblcontainer tblcontainerByIdcomputer) {
		this.tblcontainerByIdcomputer = tblcontainerByIdcomputer;
	}

	/**
	 * Composite foreign key: the pair (IDPRINTER, IDPAPER) must match a printer-paper row, and
	 * this mapping is the one that writes IDPRINTER.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "IDPRINTER", referencedColumnName = "IDPRINTER"),  	@JoinColumn(name = "IDPAPER", referencedColumnName = "IDPAPER") })
	public Tblprinterpaper getTblprinterpaper() {
		return this.tblprinterpaper;
	}

	public void setTblprinterpaper(Tblprinterpaper tblprinterpaper) {
		this.tblprinterpaper = tblprinterpaper;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDUSER", nullable = false)
	public Tbluser getTbluser() {
		return this.tbluser;
	}

	public void setTbluser(Tbluser tbluser) {
		this.tbluser = tbluser;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDCLIENT")
	public Tblcontainer getTblcontainerByIdclient() {
		return this.tblcontainerByIdclient;
	}

	public void setTblcontainerByIdclient(Tblcontainer tblcontainerByIdclient) {
		this.tblcontainerByIdclient = tblcontainerByIdclient;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDACCOUNT")
	public Tblaccount getTblaccount() {
		return this.tblaccount;
	}

	public void setTblaccount(Tblaccount tblaccount) {
		this.tblaccount = tblaccount;
	}

	/**
	 * insertable=false and updatable=false let this association reuse IDPRINTER without a
	 * duplicate column write. Calling setPrinter changes the object in memory only; the stored
	 * value follows tblprinterpaper.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDPRINTER", nullable = false, insertable = false, updatable = false)
	public Printer getPrinter() {
		return this.printer;
	}

	public void setPrinter(Printer printer) {
		this.printer = printer;
	}

	/**
	 * Also read-only, so setting this association never writes IDPRINTERHDW. That column is only
	 * read from rows already stored.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDPRINTERHDW", nullable = true, insertable = false, updatable = false)
	public Tblprinterhdw getTblprinterhdw() {
		return tblprinterhdw;
	}

	public void setTblprinterhdw(Tblprinterhdw tblprinterhdw) {
		this.tblprinterhdw = tblprinterhdw;
	}

	/**
	 * Read-only like the hardware printer association above; the value comes only from stored
	 * rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idcounterhdw",nullable = true, insertable = false, updatable = false)
	public Tblcounterhdw getTblcounterhdw() {
		return tblcounterhdw;
	}

	public void setTblcounterhdw(Tblcounterhdw tblcounterhdw) {
		this.tblcounterhdw = tblcounterhdw;
	}
	
	/**
	 * TIMESTAMP keeps both the date and the time of day. Length is only used when the schema is
	 * generated from these mappings.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTSTART", nullable = false, length = 23)
	public Date getDtstart() {
		return this.dtstart;
	}

	public void setDtstart(Date dtstart) {
		this.dtstart = dtstart;
	}

	@Column(name = "NUPAGES", nullable = false)
	public int getNupages() {
		return this.nupages;
	}

	public void setNupages(int nupages) {
		this.nupages = nupages;
	}

	@Column(name = "STALLOWED", nullable = false)
	public short getStallowed() {
		return this.stallowed;
	}

	public void setStallowed(short stallowed) {
		this.stallowed = stallowed;
	}

	@Column(name = "NMFILE", nullable = false)
	public String getNmfile() {
		return this.nmfile;
	}

	public void setNmfile(String nmfile) {
		this.nmfile = nmfile;
	}

	@Column(name = "NUCOPIES", nullable = false)
	public int getNucopies() {
		return this.nucopies;
	}

	public void setNucopies(int nucopies) {
		this.nucopies = nucopies;
	}

	/**
	 * Precision 10 with scale 4 allows six integer digits and four decimals, for example
	 * 123456.7890; the setter does not enforce this.
	 */
	@Column(name = "VLJOBCOST", nullable = false, precision = 10, scale = 4)
	public BigDecimal getVljobcost() {
		return this.vljobcost;
	}

	public void setVljobcost(BigDecimal vljobcost) {
		this.vljobcost = vljobcost;
	}

	@Column(name = "NMFILEUPPER")
	public String getNmfileupper() {
		return this.nmfileupper;
	}

	public void setNmfileupper(String nmfileupper) {
		this.nmfileupper = nmfileupper;
	}

	@Column(name = "STCOLOR")
	public Short getStcolor() {
		return this.stcolor;
	}

	public void setStcolor(Short stcolor) {
		this.stcolor = stcolor;
	}

	@Column(name = "STDUPLEX")
	public Short getStduplex() {
		return this.stduplex;
	}

	public void setStduplex(Short stduplex) {
		this.stduplex = stduplex;
	}

	@Column(name = "DSCOMMENT")
	public String getDscomment() {
		return this.dscomment;
	}

	public void setDscomment(String dscomment) {
		this.dscomment = dscomment;
	}

	/**
	 * Nullable, unlike dtstart, so a job can be stored before this timestamp is known.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTRECORD", length = 23)
	public Date getDtrecord() {
		return this.dtrecord;
	}

	public void setDtrecord(Date dtrecord) {
		this.dtrecord = dtrecord;
	}

	@Column(name = "DSCLIENTVERSION", length = 11)
	public String getDsclientversion() {
		return this.dsclientversion;
	}

	public void setDsclientversion(String dsclientversion) {
		this.dsclientversion = dsclientversion;
	}

	/**
	 * Integer rather than int so that rows without a client-side job id read back as null instead
	 * of 0.
	 */
	@Column(name = "IDCLIENTJOBID")
	public Integer getIdclientjobid() {
		return this.idclientjobid;
	}

	public void setIdclientjobid(Integer idclientjobid) {
		this.idclientjobid = idclientjobid;
	}

	@Column(name = "STCOPY")
	public Short getStcopy() {
		return this.stcopy;
	}

	public void setStcopy(Short stcopy) {
		this.stcopy = stcopy;
	}

	@Column(name = "STARCHIVE")
	public Short getStarchive() {
		return starchive;
	}

	public void setStarchive(Short starchive) {
		this.starchive = starchive;
	}

	@Column(name = "IDLANGUAGE")
	public Short getIdlanguage() {
		return idlanguage;
	}

	public void setIdlanguage(Short idlanguage) {
		this.idlanguage = idlanguage;
	}

}
