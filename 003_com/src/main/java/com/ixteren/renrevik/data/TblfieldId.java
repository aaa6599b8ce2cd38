/*
 * Embeddable two-part key of short values, idtable and idfield, mapped to the non-null IDTABLE and
 * IDFIELD columns. Equality needs both parts to match and hashCode uses the same two parts, which
 * keeps instances usable as map keys and as entity identity.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TblfieldId implements Serializable {

	private short idtable;
	private short idfield;

	public TblfieldId() {
	}

	public TblfieldId(short idtable, short idfield) {
		this.idtable = idtable;
		this.idfield = idfield;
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
		if (!(other instanceof TblfieldId))
			return false;
		TblfieldId castOther = (TblfieldId) other;

		return (this.getIdtable() == castOther.getIdtable())
				&& (this.getIdfield() == castOther.getIdfield());
	}

	@Override
	public int hashCode() {
		// Widened to int and mixed with 37; for idtable 2 and idfield 5, 17 becomes 631 and then
		// 23352.
		int result = 17;

		result = 37 * result + this.getIdtable();
		result = 37 * result + this.getIdfield();
		return result;
	}

}
