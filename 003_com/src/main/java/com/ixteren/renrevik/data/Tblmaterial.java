/*
 * Maps a material row with a display name, a cost, and an uppercase name that has a unique
 * constraint. It is the inverse side of a one-to-many link to Tblprintermaterial, whose
 * tblmaterial property owns the mapping. Access goes through the getters, as set by @Id.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

@Entity
public class Tblmaterial implements java.io.Serializable {

	private int idmaterial;
	private String dsmaterial;
	private BigDecimal vlcost;
	private String dsmaterialupper;
	/**
	 * Starts as an empty set, so an instance that was never loaded returns a non-null collection
	 * instead of null.
	 */
	private Set<Tblprintermaterial> tblprintermaterials = new HashSet<Tblprintermaterial>(
			0);

	public Tblmaterial() {
	}

	public Tblmaterial(int idmaterial, String dsmaterial, BigDecimal vlcost,
			String dsmaterialupper) {
		this.idmaterial = idmaterial;
		this.dsmaterial = dsmaterial;
		this.vlcost = vlcost;
		this.dsmaterialupper = dsmaterialupper;
	}

	/**
	 * Stores the given set reference as is; passing null replaces the empty default with null.
	 */
	public Tblmaterial(int idmaterial, String dsmaterial, BigDecimal vlcost,
			String dsmaterialupper, Set<Tblprintermaterial> tblprintermaterials) {
		this.idmaterial = idmaterial;
		this.dsmaterial = dsmaterial;
		this.vlcost = vlcost;
		this.dsmaterialupper = dsmaterialupper;
		this.tblprintermaterials = tblprintermaterials;
	}

	@Id
	@Column(name = "IDMATERIAL", unique = true, nullable = false)
	public int getIdmaterial() {
		return this.idmaterial;
	}

	public void setIdmaterial(int idmaterial) {
		this.idmaterial = idmaterial;
	}

	@Column(name = "DSMATERIAL", nullable = false)
	public String getDsmaterial() {
		return this.dsmaterial;
	}

	public void setDsmaterial(String dsmaterial) {
		this.dsmaterial = dsmaterial;
	}

	/**
	 * Precision 10 with scale 4 allows six digits before the point and four after, for example
	 * 123456.7890.
	 */
	@Column(name = "VLCOST", nullable = false, precision = 10, scale = 4)
	public BigDecimal getVlcost() {
		return this.vlcost;
	}

	public void setVlcost(BigDecimal vlcost) {
		this.vlcost = vlcost;
	}

	/**
	 * The setters never derive this value from dsmaterial, so callers set both. Two materials
	 * whose uppercase names match break the unique constraint.
	 */
	@Column(name = "DSMATERIALUPPER", unique = true, nullable = false)
	public String getDsmaterialupper() {
		return this.dsmaterialupper;
	}

	public void setDsmaterialupper(String dsmaterialupper) {
		this.dsmaterialupper = dsmaterialupper;
	}

	/**
	 * mappedBy makes this the read side: adding an element here writes nothing, because the stored
	 * link comes from IDMATERIAL in Tblprintermaterial's key. LAZY loading needs an open
	 * persistence context on first access.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblmaterial")
	public Set<Tblprintermaterial> getTblprintermaterials() {
		return this.tblprintermaterials;
	}

	public void setTblprintermaterials(
			Set<Tblprintermaterial> tblprintermaterials) {
		this.tblprintermaterials = tblprintermaterials;
	}

}
