/*
 * Maps one use of a material on a printer: a composite key of use timestamp, material id and
 * printer id, plus a quantity and a cost. The material and printer associations reuse the key's
 * IDMATERIAL and IDPRINTER columns with insert and update turned off. So the stored links come
 * only from the embedded id, and the two objects are read-side views of the same columns.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class Tblprintermaterial implements java.io.Serializable {

	/**
	 * There is no generator, so the id with all three parts must be set before persisting.
	 */
	private TblprintermaterialId id;
	private Tblmaterial tblmaterial;
	private Printer printer;
	private short qtuse;
	private BigDecimal vlcost;

	public Tblprintermaterial() {
	}

	public Tblprintermaterial(TblprintermaterialId id,
			Tblmaterial tblmaterial,Printer printer, short qtuse, BigDecimal vlcost) {
		this.id = id;
		this.tblmaterial = tblmaterial;
		this.printer = printer;
		this.qtuse = qtuse;
		this.vlcost = vlcost;
	}

	/**
	 * The overrides name the properties of TblprintermaterialId (dtuse, idmaterial, idprinter);
	 * renaming a property there without changing these names breaks the mapping.
	 */
	@EmbeddedId
    @AttributeOverrides({
            @AttributeOverride(name = "dtuse", column = @Column(name = "DTUSE", nullable = false, length = 23)),
            @AttributeOverride(name = "idmaterial", column = @Column(name = "IDMATERIAL", nullable = false)),
            @AttributeOverride(name = "idprinter", column = @Column(name = "IDPRINTER", nullable = false))})
	public TblprintermaterialId getId() {
		return this.id;
	}

	public void setId(TblprintermaterialId id) {
		this.id = id;
	}

	/**
	 * IDMATERIAL is already written through id.idmaterial, so this join is read-only. Calling
	 * setTblmaterial with another material does not change the stored row unless the id changes
	 * too.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDMATERIAL", nullable = false, insertable = false, updatable = false)
	public Tblmaterial getTblmaterial() {
		return this.tblmaterial;
	}

	public void setTblmaterial(Tblmaterial tblmaterial) {
		this.tblmaterial = tblmaterial;
	}

	/**
	 * Same rule as the material link: the printer stored in the row follows id.idprinter, not this
	 * object.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDPRINTER", nullable = false, insertable = false, updatable = false)
	public Printer getPrinter() {
		return this.printer;
	}

	public void setPrinter(Printer printer) {
		this.printer = printer;
	}

	/**
	 * Primitive short and NOT NULL, with a range of -32768 to 32767, defaulting to 0.
	 */
	@Column(name = "QTUSE", nullable = false)
	public short getQtuse() {
		return this.qtuse;
	}

	public void setQtuse(short qtuse) {
		this.qtuse = qtuse;
	}

	/**
	 * Same precision and scale as Tblmaterial.vlcost, with six integer digits and four decimals,
	 * but kept in its own column on each use row.
	 */
	@Column(name = "VLCOST", nullable = false, precision = 10, scale = 4)
	public BigDecimal getVlcost() {
		return this.vlcost;
	}

	public void setVlcost(BigDecimal vlcost) {
		this.vlcost = vlcost;
	}

}
