/*
 * Serves as the embeddable composite key for Tblprinterpaper, pairing an int printer id with a
 * short paper id. equals and hashCode use both parts, so equal keys find the same entity.
 */
package com.ixteren.renrevik.data;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TblprinterpaperId implements java.io.Serializable {

	private int idprinter;
	private short idpaper;

	public TblprinterpaperId() {
	}

	public TblprinterpaperId(int idprinter, short idpaper) {
		this.idprinter = idprinter;
		this.idpaper = idpaper;
	}

	@Column(name = "IDPRINTER", nullable = false)
	public int getIdprinter() {
		return this.idprinter;
	}

	public void setIdprinter(int idprinter) {
		this.idprinter = idprinter;
	}

	@Column(name = "IDPAPER", nullable = false)
	public short getIdpaper() {
		return this.idpaper;
	}

	public void setIdpaper(short idpaper) {
		this.idpaper = idpaper;
	}

	/**
	 * Both parts are primitives compared with ==, so there is no null case beyond the argument
	 * itself.
	 */
	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof TblprinterpaperId))
			return false;
		TblprinterpaperId castOther = (TblprinterpaperId) other;

		return (this.getIdprinter() == castOther.getIdprinter())
				&& (this.getIdpaper() == castOther.getIdpaper());
	}

	/**
	 * The short idpaper is widened to int before it is added. For printer 5 and paper 2 the steps
	 * are 17·37+5=634, then 634·37+2=23460.
	 */
	@Override
	public int hashCode() {
		int result = 17;

		result = 37 * result + this.getIdprinter();
		result = 37 * result + this.getIdpaper();
		return result;
	}

}
