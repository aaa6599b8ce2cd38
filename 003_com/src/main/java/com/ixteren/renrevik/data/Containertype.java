/*
 * JPA entity for a container type with an id and a required description, forming the inverse side
 * of the relation whose foreign key is owned by the containertype property of Tblcontainer.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class Containertype implements Serializable {

	private short idtype;
	private String dstype;
	private Set<Tblcontainer> tblcontainers = new HashSet<Tblcontainer>(0);

	public Containertype() {
	}

	public Containertype(short idtype, String dstype) {
		this.idtype = idtype;
		this.dstype = dstype;
	}

	public Containertype(short idtype, String dstype,
			Set<Tblcontainer> tblcontainers) {
		this.idtype = idtype;
		this.dstype = dstype;
		this.tblcontainers = tblcontainers;
	}
	@Id
	@Column(name = "IDTYPE", unique = true, nullable = false)
	public short getIdtype() {
		return this.idtype;
	}

	public void setIdtype(short idtype) {
		this.idtype = idtype;
	}

	@Column(name = "DSTYPE", nullable = false)
	public String getDstype() {
		return this.dstype;
	}

	public void setDstype(String dstype) {
		this.dstype = dstype;
	}
	/**
	 * Because of mappedBy, adding a container to this set stores nothing unless that container's
	 * own containertype is set. Loaded lazily.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "containertype")
	public Set<Tblcontainer> getTblcontainers() {
		return this.tblcontainers;
	}

	public void setTblcontainers(Set<Tblcontainer> tblcontainers) {
		this.tblcontainers = tblcontainers;
	}

}
