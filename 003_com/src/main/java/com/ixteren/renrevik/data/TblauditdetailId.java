/*
 * Embeddable composite key made of three numbers, idaudit, idtable and idfield, that JPA maps to
 * the non-null columns IDAUDIT, IDTABLE and IDFIELD through the annotated getters. Two keys are
 * equal only when all three values match, and hashCode mixes the same three values, so the key
 * behaves consistently in hash-based sets and in the persistence context.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TblauditdetailId implements Serializable {

	private int idaudit;
	private short idtable;
	private short idfield;

	public TblauditdetailId() {
	}

	public TblauditdetailId(int idaudit, short idtable, short idfield) {
		this.idaudit = idaudit;
		this.idtable = idtable;
		this.idfield = idfield;
	}

	@Column(name = "IDAUDIT", nullable = false)
	public int getIdaudit() {
		return this.idaudit;
	}

	public void setIdaudit(int idaudit) {
		this.idaudit = idaudit;
	}

	@Column(name = "IDTABLE", nullable = false)
	public short getIdtable() {
		return this.idtable;
	}

	public void setIdtable(short idtable) {
		this.idtable = idtable;
	}

	@Column(name = "IDFIELD", nullable = false)
	public short getIdfield() {
		return this.idfield;
	}

	public void setIdfield(short idfield) {
		this.idfield = idfield;
	}

	@Override
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof TblauditdetailId))
			return false;
		TblauditdetailId castOther = (TblauditdetailId) other;

		return (this.getIdaudit() == castOther.getIdaudit())
				&& (this.getIdtable() == castOther.getIdtable())
				&& (this.getIdfield() == castOther.getIdfield());
	}

	@Override
	public int hashCode() {
		// Start at 17 and fold in each part times 37; for idaudit 1, idtable 2, idfield 3 this
		// gives 630, then 23312, then 862547, and int overflow just wraps.
		int result = 17;

		result = 37 * result + this.getIdaudit();
		result = 37 * result + this.getIdtable();
		result = 37 * result + this.getIdfield();
		return result;
	}

}
