/*
 * Maps a printer hardware row through public annotated fields, so field access applies and there
 * are no getters or setters. The id is database-generated, and three string columns hold MAC,
 * serial and device text. Every association uses insertable = false, updatable = false, so the
 * account, item account, job histories and printer links are only read here and are never written
 * from this entity.
 */
package com.ixteren.renrevik.data;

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
import javax.persistence.OneToOne;

@Entity
public class Tblprinterhdw implements java.io.Serializable {

	/**
	 * IDENTITY lets the database assign the key on insert; the Integer stays null until the entity
	 * is persisted.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	public Integer idprinterhdw;

	@Column
	public String dsmac;

	@Column
    public String dsserial;

    @Column
    public String dsdevice;

    /**
     * Read-only and lazily loaded; nothing mapped in this class writes the idaccount column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idaccount", nullable = true, insertable = false, updatable = false)
    public Tblaccount tblaccount;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "iditemaccount", nullable = true, insertable = false, updatable = false)
    public Tblitemaccount tblitemaccount;

	/**
	 * A one-to-many with no mappedBy and a join column, so the IDPRINTERHDW foreign key sits in
	 * the Jobhistory table; as it is read-only, adding to this set changes no rows.
	 */
	@OneToMany(fetch = FetchType.LAZY)
	@JoinColumn(name = "IDPRINTERHDW", nullable = false, insertable = false, updatable = false)
    public Set<Jobhistory> jobhistories = new HashSet<Jobhistory>(0);
	
    /**
     * Lazy one-to-one through idprinter, declared non-null but read-only, so the printer link
     * comes only from data already in the table.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "idprinter", nullable = false, insertable = false, updatable = false)
    public Printer printer;
	

}
