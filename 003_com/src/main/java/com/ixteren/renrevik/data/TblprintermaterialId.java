/*
 * Serves as the embeddable composite key for Tblprintermaterial, built from a use timestamp, a
 * material id and a printer id. equals and hashCode both use all three values, so two keys with
 * the same values match inside the persistence context and in hash-based collections.
 */
package com.ixteren.renrevik.data;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TblprintermaterialId implements java.io.Serializable {

	/**
	 * A mutable Date inside a key. Changing it after the key goes into a hashed collection changes
	 * its hash code and the entry is lost.
	 */
	private Date dtuse;
	private int idmaterial;
	private int idprinter;

	public TblprintermaterialId() {
	}

	public TblprintermaterialId(Date dtuse, int idmaterial, int idprinter) {
		this.dtuse = dtuse;
		this.idmaterial = idmaterial;
		this.idprinter = idprinter;
	}

	@Column(name = "DTUSE", nullable = false, length = 23)
	public Date getDtuse() {
		return this.dtuse;
	}

	public void setDtuse(Date dtuse) {
		this.dtuse = dtuse;
	}

	@Column(name = "IDMATERIAL", nullable = false)
	public int getIdmaterial() {
		return this.idmaterial;
	}

	public void setIdmaterial(int idmaterial) {
		this.idmaterial = idmaterial;
	}

	@Column(name = "IDPRINTER", nullable = false)
	public int getIdprinter() {
		return this.idprinter;
	}

	public void setIdprinter(int idprinter) {
		this.idprinter = idprinter;
	}

	/**
	 * Returns true only when all three parts match. The dates are compared by reference first, so
	 * two null dates are equal, then with equals when both are non-null; instanceof also accepts
	 * subclasses.
	 */
	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof TblprintermaterialId))
			return false;
		TblprintermaterialId castOther = (TblprintermaterialId) other;

		return ((this.getDtuse() == castOther.getDtuse()) || (this.getDtuse() != null
				&& castOther.getDtuse() != null && this.getDtuse().equals(
				castOther.getDtuse())))
				&& (this.getIdmaterial() == castOther.getIdmaterial())
				&& (this.getIdprinter() == castOther.getIdprinter());
	}

	/**
	 * Seeds with 17 and folds in each part times 37, with a null date adding 0. For example, a
	 * null date, material 2 and printer 3 give 17·37=629, then 629·37+2=23275, then
	 * 23275·37+3=861178; int overflow wraps silently.
	 */
	@Override
	public int hashCode() {
		int result = 17;

		result = 37 * result
				+ (getDtuse() == null ? 0 : this.getDtuse().hashCode());
		result = 37 * result + this.getIdmaterial();
		result = 37 * result + this.getIdprinter();
		return result;
	}

}
