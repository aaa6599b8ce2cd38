/*
 * Maps a paper type offered by a printer: a composite key of printer and paper id, a paper name,
 * an optional page cost, and the job histories that used it. The printer link shares IDPRINTER
 * with the key and is read-only. The job histories are the inverse side owned by
 * Jobhistory.tblprinterpaper.
 */
package com.ixteren.renrevik.data;

import java.math.BigDecimal;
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
public class Tblprinterpaper implements java.io.Serializable {

	private TblprinterpaperId id;
	private Printer printer;
	private String nmpaper;
	private BigDecimal vlpagecost;
	/**
	 * Empty by default, so an instance that was never loaded returns a non-null set.
	 */
	private Set<Jobhistory> jobhistories = new HashSet<Jobhistory>(0);

	public Tblprinterpaper() {
	}

	/**
	 * Fills only the NOT NULL parts; vlpagecost stays null and jobhistories stays the empty set.
	 */
	public Tblprinterpaper(TblprinterpaperId id, Printer printer,
			String nmpaper) {
		this.id = id;
		this.printer = printer;
		this.nmpaper = nmpaper;
	}

	/**
	 * Keeps the given set reference; passing null replaces the empty default.
	 */
	public Tblprinterpaper(TblprinterpaperId id, Printer printer,
			String nmpaper, BigDecimal vlpagecost, Set<Jobhistory> jobhistories) {
		this.id = id;
		this.printer = printer;
		this.nmpaper = nmpaper;
		this.vlpagecost = vlpagecost;
		this.jobhistories = jobhistories;
	}

	/**
	 * The override names must match the property names in TblprinterpaperId (idprinter, idpaper).
	 */
	@EmbeddedId
	@AttributeOverrides({
			@AttributeOverride(name = "idprinter", column = @Column(name = "IDPRINTER", nullable = false)),
			@AttributeOverride(name = "idpaper", column = @Column(name = "IDPAPER", nullable = false)) })
	public TblprinterpaperId getId() {
		return this.id;
	}

	public void setId(TblprinterpaperId id) {
		this.id = id;
	}

	/**
	 * IDPRINTER is written through id.idprinter, so changing this object alone does not move the
	 * row to another printer.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDPRINTER", nullable = false, insertable = false, updatable = false)
	public Printer getPrinter() {
		return this.printer;
	}

	public void setPrinter(Printer printer) {
		this.printer = printer;
	}

	@Column(name = "NMPAPER", nullable = false)
	public String getNmpaper() {
		return this.nmpaper;
	}

	public void setNmpaper(String nmpaper) {
		this.nmpaper = nmpaper;
	}

	/**
	 * Nullable with scale 4, so a paper can have no page cost; null is not the same as zero.
	 */
	@Column(name = "VLPAGECOST", precision = 10, scale = 4)
	public BigDecimal getVlpagecost() {
		return this.vlpagecost;
	}

	public void setVlpagecost(BigDecimal vlpagecost) {
		this.vlpagecost = vlpagecost;
	}

	/**
	 * Inverse side: adding a Jobhistory here writes nothing, and the link is stored through
	 * Jobhistory's tblprinterpaper property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy="tblprinterpaper")
	public Set<Jobhistory> getJobhistories() {
		return this.jobhistories;
	}

	public void setJobhistories(Set<Jobhistory> jobhistories) {
		this.jobhistories = jobhistories;
	}

}
