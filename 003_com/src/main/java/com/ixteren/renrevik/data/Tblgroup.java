/*
 * JPA entity for a group row with a caller-assigned IDGROUP key and three lazy many-to-one links,
 * of which only the container link is required. It stores a name, balance and quota amounts, their
 * update and low-quota timestamps, a group type and an e-mail. It owns the IDCONTAINER and
 * IDITEMACCOUNT foreign keys that the tblgroups sets on Tblcontainer and Tblitemaccount read back.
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
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Tblgroup implements Serializable {

	private int idgroup;
	private Tblitemaccount tblitemaccount;
	private Tblcontainer tblcontainer;
	private Tblaccount tblaccount;
	private String nmgroup;
	private BigDecimal vlbalance;
	private BigDecimal vlquota;
	private Date dtbalanceupdate;
	private String dsgrouptype;
	private String dsemail;
	private Date dtlowquota;

	public Tblgroup() {
	}

	/**
	 * Covers only the values declared non-null, meaning id, container and name; every other column
	 * stays null.
	 */
	public Tblgroup(int idgroup, Tblcontainer tblcontainer, String nmgroup) {
		this.idgroup = idgroup;
		this.tblcontainer = tblcontainer;
		this.nmgroup = nmgroup;
	}

	public Tblgroup(int idgroup, Tblitemaccount tblitemaccount, Tblcontainer tblcontainer,
			Tblaccount tblaccount, String nmgroup, BigDecimal vlbalance, BigDecimal vlquota,
			Date dtbalanceupdate, String dsgrouptype, String dsemail, Date dtlowquota) {
		this.idgroup = idgroup;
		this.tblitemaccount = tblitemaccount;
		this.tblcontainer = tblcontainer;
		this.tblaccount = tblaccount;
		this.nmgroup = nmgroup;
		this.vlbalance = vlbalance;
		this.vlquota = vlquota;
		this.dtbalanceupdate = dtbalanceupdate;
		this.dsgrouptype = dsgrouptype;
		this.dsemail = dsemail;
		this.dtlowquota = dtlowquota;
	}

	/**
	 * No generator is declared, so the caller supplies a unique id before persisting.
	 */
	@Id
	@Column(name = "IDGROUP", unique = true, nullable = false)
	public int getIdgroup() {
		return this.idgroup;
	}

	public void setIdgroup(int idgroup) {
		this.idgroup = idgroup;
	}

	/**
	 * Optional link: a null item account leaves IDITEMACCOUNT null, and this field is what
	 * Tblitemaccount.getTblgroups reads.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDITEMACCOUNT")
	public Tblitemaccount getTblitemaccount() {
		return this.tblitemaccount;
	}

	public void setTblitemaccount(Tblitemaccount tblitemaccount) {
		this.tblitemaccount = tblitemaccount;
	}

	/**
	 * Required link whose value fills IDCONTAINER; Tblcontainer.getTblgroups is the inverse view
	 * of it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDCONTAINER", nullable = false)
	public Tblcontainer getTblcontainer() {
		return this.tblcontainer;
	}

	public void setTblcontainer(Tblcontainer tblcontainer) {
		this.tblcontainer = tblcontainer;
	}

	/**
	 * Optional link stored in IDACCOUNT, loaded only when first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDACCOUNT")
	public Tblaccount getTblaccount() {
		return this.tblaccount;
	}

	public void setTblaccount(Tblaccount tblaccount) {
		this.tblaccount = tblaccount;
	}

	@Column(name = "NMGROUP", nullable = false)
	public String getNmgroup() {
		return this.nmgroup;
	}

	public void setNmgroup(String nmgroup) {
		this.nmgroup = nmgroup;
	}

	/**
	 * Precision 10 with scale 4 allows six digits before the point and four after, as in
	 * 123456.7890.
	 */
	@Column(name = "VLBALANCE", precision = 10, scale = 4)
	public BigDecimal getVlbalance() {
		return this.vlbalance;
	}

	public void setVlbalance(BigDecimal vlbalance) {
		this.vlbalance = vlbalance;
	}

	/**
	 * Same precision and scale as the balance, so quota and balance can be compared digit for
	 * digit.
	 */
	@Column(name = "VLQUOTA", precision = 10, scale = 4)
	public BigDecimal getVlquota() {
		return this.vlquota;
	}

	public void setVlquota(BigDecimal vlquota) {
		this.vlquota = vlquota;
	}

	/**
	 * Stored with both date and time of day, not just the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTBALANCEUPDATE", length = 23)
	public Date getDtbalanceupdate() {
		return this.dtbalanceupdate;
	}

	public void setDtbalanceupdate(Date dtbalanceupdate) {
		this.dtbalanceupdate = dtbalanceupdate;
	}

	@Column(name = "DSGROUPTYPE")
	public String getDsgrouptype() {
		return this.dsgrouptype;
	}

	public void setDsgrouptype(String dsgrouptype) {
		this.dsgrouptype = dsgrouptype;
	}

	@Column(name = "DSEMAIL")
	public String getDsemail() {
		return this.dsemail;
	}

	public void setDsemail(String dsemail) {
		this.dsemail = dsemail;
	}

	/**
	 * Also a full timestamp; it is set independently of the balance update time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTLOWQUOTA", length = 23)
	public Date getDtlowquota() {
		return this.dtlowquota;
	}

	public void setDtlowquota(Date dtlowquota) {
		this.dtlowquota = dtlowquota;
	}

}
