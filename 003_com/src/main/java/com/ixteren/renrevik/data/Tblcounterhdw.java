/*
 * JPA entity mapped through public fields that holds two counter values and a read time, each
 * linked to one Tblprinterhdw row. Job history rows refer back to it through a lazy inverse
 * collection.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class Tblcounterhdw implements Serializable {

	/**
	 * The database identity column assigns the key, so it stays null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer idcounterhdw;
	@Column
	public Integer vlend;
	@Column
	public Integer vlendcolor;
	@Column
	public Date dtread;
	/**
	 * The only field that maps the join column, so it writes the stored printer link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDPRINTERHDW", nullable = false)
	public Tblprinterhdw tblprinterhdw;
	/**
	 * Inverse side; the link is stored by the tblcounterhdw property of Jobhistory.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "tblcounterhdw")
	public Set<Jobhistory> jobhistories = new HashSet<Jobhistory>(0);

}
