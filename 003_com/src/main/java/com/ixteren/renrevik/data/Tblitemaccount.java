/*
 * JPA entity for an item account row keyed by a caller-assigned string of up to 30 characters and
 * tied to a required Tblaccount. It keeps an active flag, a description and a separately stored
 * upper-case form of it, and balance, quota and timestamp columns like those on Tblgroup. Groups,
 * job histories and users point to it through their tblitemaccount property, and those entities
 * own the foreign keys behind its three lazy inverse sets.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Tblitemaccount implements Serializable {

	private String iditemaccount;
	private Tblaccount tblaccount;
	private String dsitem;
	/**
	 * A primitive short, so a no-arg instance holds 0 until it is set.
	 */
	private short stactive;
	/**
	 * Nothing here derives this from dsitem, so callers must set both columns and keep them in
	 * step.
	 */
	private String dsitemupper;
	private BigDecimal vlbalance;
	private BigDecimal vlquota;
	private Date dtbalanceupdate;
	private String dsemail;
	private Date dtlowquota;
	private Set<Tblgroup> tblgroups = new HashSet<Tblgroup>(0);
	private Set<Jobhistory> jobhistories = new HashSet<Jobhistory>(0);
	private Set<Tbluser> tblusers = new HashSet<Tbluser>(0);

	public Tblitemaccount() {
	}

	/**
	 * Fills exactly the columns declared non-null: id, account, description, active flag and
	 * upper-case description.
	 */
	public Tblitemaccount(String iditemaccount, Tblaccount tblaccount, String dsitem, short stactive,
			String dsitemupper) {
		this.iditemaccount = iditemaccount;
		this.tblaccount = tblaccount;
		this.dsitem = dsitem;
		this.stactive = stactive;
		this.dsitemupper = dsitemupper;
	}

	/**
	 * The three sets are stored as passed, so a null argument makes that getter return null.
	 */
	public Tblitemaccount(String iditemaccount, Tblaccount tblaccount, String dsitem,
			short stactive, String dsitemupper, BigDecimal vlbalance, BigDecimal vlquota,
			Date dtbalanceupdate, String dsemail, Date dtlowquota, Set<Tblgroup> tblgroups,
			Set<Jobhistory> jobhistories, Set<Tbluser> tblusers) {
		this.iditemaccount = iditemaccount;
		this.tblaccount = tblaccount;
		this.dsitem = dsitem;
		this.stactive = stactive;
		this.dsitemupper = dsitemupper;
		this.vlbalance = vlbalance;
		this.vlquota = vlquota;
		this.dtbalanceupdate = dtbalanceupdate;
		this.dsemail = dsemail;
		this.dtlowquota = dtlowquota;
		this.tblgroups = tblgroups;
		this.jobhistories = jobhistories;
		this.tblusers = tblusers;
	}

	/**
	 * The key is limited to 30 characters and is never generated.
	 */
	@Id
	@Column(name = "IDITEMACCOUNT", unique = true, nullable = false, length = 30)
	public String getIditemaccount() {
		return this.iditemaccount;
	}

	public void setIditemaccount(String iditemaccount) {
		this.iditemaccount = iditemaccount;
	}

	/**
	 * Required link: IDACCOUNT must be non-null, and the account object loads lazily on first
	 * access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDACCOUNT", nullable = false)
	public Tblaccount getTblaccount() {
		return this.tblaccount;
	}

	public void setTblaccount(Tblaccount tblaccount) {
		this.tblaccount = tblaccount;
	}

	@Column(name = "DSITEM", nullable = false)
	public String getDsitem() {
		return this.dsitem;
	}

	public void setDsitem(String dsitem) {
		this.dsitem = dsitem;
	}

	@Column(name = "STACTIVE", nullable = false)
	public short getStactive() {
		return this.stactive;
	}

	public void setStactive(short stactive) {
		this.stactive = stactive;
	}

	@Column(name = "DSITEMUPPER", nullable = false)
	public String getDsitemupper() {
		return this.dsitemupper;
	}

	public void setDsitemupper(String dsitemupper) {
		this.dsitemupper = dsitemupper;
	}

	/**
	 * Precision 10 with scale 4 allows values up to 999999.9999.
	 */
	@Column(name = "VLBALANCE", precision = 10, scale = 4)
	public BigDecimal getVlbalance() {
		return this.vlbalance;
	}

	public void setVlbalance(BigDecimal vlbalance) {
		this.vlbalance = vlbalance;
	}

	@Column(name = "VLQUOTA", precision = 10, scale = 4)
	public BigDecimal getVlquota() {
		return this.vlquota;
	}

	public void setVlquota(BigDecimal vlquota) {
		this.vlquota = vlquota;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTBALANCEUPDATE", length = 23)
	public Date getDtbalanceupdate() {
		return this.dtbalanceupdate;
	}

	public void setDtbalanceupdate(Date dtbalanceupdate) {
		this.dtbalanceupdate = dtbalanceupdate;
	}

	@Column(name = "DSEMAIL")
	public String getDsemail() {
		return this.dsemail;
	}

	public void setDsemail(String dsemail) {
		this.dsemail = dsemail;
	}

	/**
	 * Full timestamp column, kept apart from the balance update time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTLOWQUOTA", length = 23)
	public Date getDtlowquota() {
		return this.dtlowquota;
	}

	public void setDtlowquota(Date dtlowquota) {
		this.dtlowquota = dtlowquota;
	}

	/**
	 * Inverse of Tblgroup.getTblitemaccount; only that side writes IDITEMACCOUNT, so adding a
	 * group here alone stores nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblitemaccount")
	public Set<Tblgroup> getTblgroups() {
		return this.tblgroups;
	}

	public void setTblgroups(Set<Tblgroup> tblgroups) {
		this.tblgroups = tblgroups;
	}

	/**
	 * Inverse side read from the tblitemaccount property of Jobhistory, loaded on first access.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblitemaccount")
	public Set<Jobhistory> getJobhistories() {
		return this.jobhistories;
	}

	public void setJobhistories(Set<Jobhistory> jobhistories) {
		this.jobhistories = jobhistories;
	}

	/**
	 * Inverse side for users; to store a link, set the tblitemaccount property of Tbluser.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblitemaccount")
	public Set<Tbluser> getTblusers() {
		return this.tblusers;
	}

	public void setTblusers(Set<Tbluser> tblusers) {
		this.tblusers = tblusers;
	}

}
