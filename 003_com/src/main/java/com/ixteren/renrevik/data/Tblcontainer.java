/*
 * JPA entity for a container row, keyed by a caller-assigned IDCONTAINER and tied to a required
 * Containertype through the IDTYPE join column. It holds the container's own columns plus five
 * lazily loaded inverse collections of users, printers, groups and two kinds of job history. The
 * foreign keys behind those collections live on the other entities, so only changes made on their
 * side are stored.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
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
public class Tblcontainer implements Serializable {

	private int idcontainer;
	private Containertype containertype;
	private String nmcontainer;
	private Integer idparent;
	private Date dtregistry;
	private Short stcontainer;
	/**
	 * Each collection starts as an empty set, so a new container built with either of the first
	 * two constructors returns an empty set from its getter, not null.
	 */
	private Set<Tbluser> tblusers = new HashSet<Tbluser>(0);
	private Set<Printer> printers = new HashSet<Printer>(0);
	private Set<Tblgroup> tblgroups = new HashSet<Tblgroup>(0);
	private Set<Jobhistory> jobhistoriesForIdcomputer = new HashSet<Jobhistory>(0);
	private Set<Jobhistory> jobhistoriesForIdclient = new HashSet<Jobhistory>(0);

	public Tblcontainer() {
	}

	/**
	 * Sets exactly the three values whose mappings are declared nullable = false: id, type and
	 * name.
	 */
	public Tblcontainer(int idcontainer, Containertype containertype, String nmcontainer) {
		this.idcontainer = idcontainer;
		this.containertype = containertype;
		this.nmcontainer = nmcontainer;
	}

	/**
	 * The given sets are stored as passed, so a null argument leaves that collection null.
	 */
	public Tblcontainer(int idcontainer, Containertype containertype, String nmcontainer,
			Integer idparent, Date dtregistry, Short stcontainer, Set<Tbluser> tblusers,
			Set<Printer> printers, Set<Tblgroup> tblgroups,
			Set<Jobhistory> jobhistoriesForIdcomputer, Set<Jobhistory> jobhistoriesForIdclient) {
		this.idcontainer = idcontainer;
		this.containertype = containertype;
		this.nmcontainer = nmcontainer;
		this.idparent = idparent;
		this.dtregistry = dtregistry;
		this.stcontainer = stcontainer;
		this.tblusers = tblusers;
		this.printers = printers;
		this.tblgroups = tblgroups;
		this.jobhistoriesForIdcomputer = jobhistoriesForIdcomputer;
		this.jobhistoriesForIdclient = jobhistoriesForIdclient;
	}

	/**
	 * Mapping sits on the getters, so the provider reads and writes state through these accessors;
	 * the id has no generator and must be set before persisting.
	 */
	@Id
	@Column(name = "IDCONTAINER", unique = true, nullable = false)
	public int getIdcontainer() {
		return this.idcontainer;
	}

	public void setIdcontainer(int idcontainer) {
		this.idcontainer = idcontainer;
	}

	/**
	 * Lazy, required link: the IDTYPE column must hold a value, and the type object is loaded only
	 * when first used.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDTYPE", nullable = false)
	public Containertype getContainertype() {
		return this.containertype;
	}

	public void setContainertype(Containertype containertype) {
		this.containertype = containertype;
	}

	/**
	 * The unique flag makes container names distinct at the schema level.
	 */
	@Column(name = "NMCONTAINER", unique = true, nullable = false)
	public String getNmcontainer() {
		return this.nmcontainer;
	}

	public void setNmcontainer(String nmcontainer) {
		this.nmcontainer = nmcontainer;
	}

	/**
	 * Kept as a plain nullable number, not a relationship, so no parent entity is loaded or
	 * checked through this mapping.
	 */
	@Column(name = "IDPARENT")
	public Integer getIdparent() {
		return this.idparent;
	}

	public void setIdparent(Integer idparent) {
		this.idparent = idparent;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DTREGISTRY", length = 23)
	public Date getDtregistry() {
		return this.dtregistry;
	}

	public void setDtregistry(Date dtregistry) {
		this.dtregistry = dtregistry;
	}

	@Column(name = "STCONTAINER")
	public Short getStcontainer() {
		return this.stcontainer;
	}

	public void setStcontainer(Short stcontainer) {
		this.stcontainer = stcontainer;
	}

	/**
	 * Inverse side mapped by the tblcontainer property of Tbluser; adding a user here without
	 * setting that property stores no link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblcontainer")
	public Set<Tbluser> getTblusers() {
		return this.tblusers;
	}

	public void setTblusers(Set<Tbluser> tblusers) {
		this.tblusers = tblusers;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblcontainer")
	public Set<Printer> getPrinters() {
		return this.printers;
	}

	public void setPrinters(Set<Printer> printers) {
		this.printers = printers;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblcontainer")
	public Set<Tblgroup> getTblgroups() {
		return this.tblgroups;
	}

	public void setTblgroups(Set<Tblgroup> tblgroups) {
		this.tblgroups = tblgroups;
	}

	/**
	 * Job history rows point at a container in two separate roles, and this set follows only the
	 * tblcontainerByIdcomputer property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblcontainerByIdcomputer")
	public Set<Jobhistory> getJobhistoriesForIdcomputer() {
		return this.jobhistoriesForIdcomputer;
	}

	public void setJobhistoriesForIdcomputer(Set<Jobhistory> jobhistoriesForIdcomputer) {
		this.jobhistoriesForIdcomputer = jobhistoriesForIdcomputer;
	}

	/**
	 * Companion set for the tblcontainerByIdclient role, kept apart so a single container can hold
	 * both roles without mixing them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblcontainerByIdclient")
	public Set<Jobhistory> getJobhistoriesForIdclient() {
		return this.jobhistoriesForIdclient;
	}

	public void setJobhistoriesForIdclient(Set<Jobhistory> jobhistoriesForIdclient) {
		this.jobhistoriesForIdclient = jobhistoriesForIdclient;
	}

}
