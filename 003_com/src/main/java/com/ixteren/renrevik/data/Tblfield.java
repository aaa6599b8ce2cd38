/*
 * JPA entity for a field row whose identity is the embedded TblfieldId pair of idtable and
 * idfield. The IDTABLE column is written only through that key, while the Tbltable relationship
 * reads the same column without writing it, so the key and the relationship must agree. Audit
 * detail rows point to the field through a lazy inverse set.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class Tblfield implements Serializable {

	private TblfieldId id;
	private Tbltable tbltable;
	private String nmfield;
	private String dsfield;
	private Set<Tblauditdetail> tblauditdetails = new HashSet<Tblauditdetail>(0);

	public Tblfield() {
	}

	/**
	 * Sets every non-null column and the table link, but leaves the audit detail set as its empty
	 * default.
	 */
	public Tblfield(TblfieldId id, Tbltable tbltable, String nmfield, String dsfield) {
		this.id = id;
		this.tbltable = tbltable;
		this.nmfield = nmfield;
		this.dsfield = dsfield;
	}

	public Tblfield(TblfieldId id, Tbltable tbltable, String nmfield, String dsfield,
			Set<Tblauditdetail> tblauditdetails) {
		this.id = id;
		this.tbltable = tbltable;
		this.nmfield = nmfield;
		this.dsfield = dsfield;
		this.tblauditdetails = tblauditdetails;
	}

	/**
	 * Maps the two key parts onto IDTABLE and IDFIELD; these values are what the provider inserts.
	 */
	@EmbeddedId
	@AttributeOverrides({
			@AttributeOverride(name = "idtable", column = @Column(name = "IDTABLE", nullable = false)),
			@AttributeOverride(name = "idfield", column = @Column(name = "IDFIELD", nullable = false)) })
	public TblfieldId getId() {
		return this.id;
	}

	public void setId(TblfieldId id) {
		this.id = id;
	}

	/**
	 * The insertable and updatable flags make this link read-only, so changing only tbltable never
	 * changes the stored IDTABLE; update id.idtable as well.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDTABLE", nullable = false, insertable = false, updatable = false)
	public Tbltable getTbltable() {
		return this.tbltable;
	}

	public void setTbltable(Tbltable tbltable) {
		this.tbltable = tbltable;
	}

	@Column(name = "NMFIELD", nullable = false)
	public String getNmfield() {
		return this.nmfield;
	}

	public void setNmfield(String nmfield) {
		this.nmfield = nmfield;
	}

	@Column(name = "DSFIELD", nullable = false)
	public String getDsfield() {
		return this.dsfield;
	}

	public void setDsfield(String dsfield) {
		this.dsfield = dsfield;
	}

	/**
	 * Inverse side; the stored link is owned by the tblfield property of Tblauditdetail.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblfield")
	public Set<Tblauditdetail> getTblauditdetails() {
		return this.tblauditdetails;
	}

	public void setTblauditdetails(Set<Tblauditdetail> tblauditdetails) {
		this.tblauditdetails = tblauditdetails;
	}

}
