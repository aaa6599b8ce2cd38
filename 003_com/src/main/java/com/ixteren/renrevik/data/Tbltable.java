/*
 * Maps a table-description row with a short id, a name and a description. It is the inverse side
 * of a one-to-many to Tblfield, whose tbltable property owns the link. Mapping goes through the
 * getters because @Id is on getIdtable.
 */
package com.ixteren.renrevik.data;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class Tbltable implements java.io.Serializable {

	/**
	 * The key is a short with no generator, so ids assigned by the caller must stay within 32767.
	 */
	private short idtable;
	private String nmtable;
	private String dstable;
	/**
	 * Empty by default, so the getter returns a non-null set until a null is set explicitly.
	 */
	private Set<Tblfield> tblfields = new HashSet<Tblfield>(0);

	public Tbltable() {
	}

	public Tbltable(short idtable, String nmtable, String dstable) {
		this.idtable = idtable;
		this.nmtable = nmtable;
		this.dstable = dstable;
	}

	/**
	 * Stores the given set as is, without copying.
	 */
	public Tbltable(short idtable, String nmtable, String dstable,
			Set<Tblfield> tblfields) {
		this.idtable = idtable;
		this.nmtable = nmtable;
		this.dstable = dstable;
		this.tblfields = tblfields;
	}


	@Id
	@Column(name = "IDTABLE", unique = true, nullable = false)
	public short getIdtable() {
		return this.idtable;
	}

	public void setIdtable(short idtable) {
		this.idtable = idtable;
	}

	@Column(name = "NMTABLE", nullable = false)
	public String getNmtable() {
		return this.nmtable;
	}

	public void setNmtable(String nmtable) {
		this.nmtable = nmtable;
	}

	@Column(name = "DSTABLE", nullable = false)
	public String getDstable() {
		return this.dstable;
	}

	public void setDstable(String dstable) {
		this.dstable = dstable;
	}

	/**
	 * mappedBy means changes to this set are not persisted; the lazy load needs an open
	 * persistence context when first read.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tbltable")
	public Set<Tblfield> getTblfields() {
		return this.tblfields;
	}

	public void setTblfields(Set<Tblfield> tblfields) {
		this.tblfields = tblfields;
	}

}
