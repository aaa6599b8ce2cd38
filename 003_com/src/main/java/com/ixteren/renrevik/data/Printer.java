/*
 * Maps one printer row to a JPA entity, using property access because the @Id sits on a getter, so
 * the persistence provider reads and writes state only through these getters and setters. Each
 * printer must belong to a Tblcontainer and may point to an account and an item account. Its
 * paper, material and job history sets are inverse sides owned by a printer property on those
 * classes. Cost per page, duplex and colour multipliers, and quota and history switches are plain
 * columns with no logic in this class.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

@Entity
public class Printer implements Serializable {

    /**
     * The primary key has no generator annotation, so the caller must assign a distinct value
     * before the entity is persisted.
     */
    private int idprinter;
    private Tblcontainer tblcontainer;
    private String nmprinter;
    /**
     * Primitive shorts back the non-null columns and default to 0 after the no-arg constructor,
     * while wrapper Shorts further down can hold null for nullable columns.
     */
    private short stloghistory;
    private BigDecimal vlcostperpage;
    private short stenforcequota;
    private String dsprintertype;
    private Double nuduplexmultiplier;
    private Double nucolormultiplier;
    private String dsudn;
    private Short idlanguage;
    private Short stcustom;
    private Short stcopies;
    /**
     * Starting each collection as an empty set means the getters return a usable set on a new,
     * unsaved printer instead of null.
     */
    private Set<Tblprinterpaper> tblprinterpapers = new HashSet<Tblprinterpaper>(0);
    private Set<Tblprintermaterial> tblprintermaterials = new HashSet<Tblprintermaterial>(0);
    private Set<Jobhistory> jobhistories = new HashSet<Jobhistory>(0);
    private Tblaccount tblaccount;
    private Tblitemaccount tblitemaccount;

    public Printer() {
    }

    /**
     * Fills only the columns declared non-null. Optional columns stay null and collections stay
     * empty. Neither constructor sets tblaccount or tblitemaccount, so those links need their
     * setters.
     */
    public Printer(int idprinter, Tblcontainer tblcontainer, String nmprinter, short stloghistory, BigDecimal vlcostperpage, short stenforcequota) {
        this.idprinter = idprinter;
        this.tblcontainer = tblcontainer;
        this.nmprinter = nmprinter;
        this.stloghistory = stloghistory;
        this.vlcostperpage = vlcostperpage;
        this.stenforcequota = stenforcequota;
    }

    /**
     * Stores the given sets as they are, replacing the empty defaults, so passing null here leaves
     * that collection null.
     */
    public Printer(int idprinter, Tblcontainer tblcontainer, String nmprinter, short stloghistory, BigDecimal vlcostperpage, short stenforcequota, String dsprintertype, Double nuduplexmultiplier, Double nucolormultiplier, String dsudn, Short idlanguage, Short stcustom, Short stcopies, Set<Tblprinterpaper> tblprinterpapers, Set<Tblprintermaterial> tblprintermaterials, Set<Jobhistory> jobhistories) {
        this.idprinter = idprinter;
        this.tblcontainer = tblcontainer;
        this.nmprinter = nmprinter;
        this.stloghistory = stloghistory;
        this.vlcostperpage = vlcostperpage;
        this.stenforcequota = stenforcequota;
        this.dsprintertype = dsprintertype;
        this.nuduplexmultiplier = nuduplexmultiplier;
        this.nucolormultiplier = nucolormultiplier;
        this.dsudn = dsudn;
        this.idlanguage = idlanguage;
        this.stcustom = stcustom;
        this.stcopies = stcopies;
        this.tblprinterpapers = tblprinterpapers;
        this.tblprintermaterials = tblprintermaterials;
        this.jobhistories = jobhistories;
    }

    @Id

    @Column(name = "IDPRINTER", unique = true, nullable = false)
    public int getIdprinter() {
        return this.idprinter;
    }

    public void setIdprinter(int idprinter) {
        this.idprinter = idprinter;
    }

    /**
     * A lazy many-to-one can hand back an unloaded reference, so reading the container's fields
     * may need an open persistence context. The join column is non-null, so a printer cannot be
     * saved without a container.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDCONTAINER", nullable = false)
    public Tblcontainer getTblcontainer() {
        return this.tblcontainer;
    }

    public void setTblcontainer(Tblcontainer tblcontainer) {
        this.tblcontainer = tblcontainer;
    }

   /**
    * An optional link on the idaccount column. Tblaccount has no collection of printers, so this
    * link is navigable only from the printer side.
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "idaccount", nullable = true ) 
    public Tblaccount getTblaccount() {
        return tblaccount;
    }

    public void setTblaccount(Tblaccount tblaccount) {
        this.tblaccount = tblaccount;
    } 
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "iditemaccount", nullable = true ) 
    public Tblitemaccount getTblitemaccount() {
        return tblitemaccount;
    }

    public void setTblitemaccount(Tblitemaccount tblitemaccount) {
        this.tblitemaccount = tblitemaccount;
    }

    @Column(name = "NMPRINTER", nullable = false)
    public String getNmprinter() {
        return this.nmprinter;
    }

    public void setNmprinter(String nmprinter) {
        this.nmprinter = nmprinter;
    }

    @Column(name = "STLOGHISTORY", nullable = false)
    public short getStloghistory() {
        return this.stloghistory;
    }

    public void setStloghistory(short stloghistory) {
        this.stloghistory = stloghistory;
    }

    /**
     * Precision 10 and scale 4 allow ten digits with four after the point, so the largest value is
     * 999999.9999 and a cost such as 0.035 is stored as 0.0350.
     */
    @Column(name = "VLCOSTPERPAGE", nullable = false, precision = 10, scale = 4)
    public BigDecimal getVlcostperpage() {
        return this.vlcostperpage;
    }

    public void setVlcostperpage(BigDecimal vlcostperpage) {
        this.vlcostperpage = vlcostperpage;
    }

    @Column(name = "STENFORCEQUOTA", nullable = false)
    public short getStenforcequota() {
        return this.stenforcequota;
    }

    public void setStenforcequota(short stenforcequota) {
        this.stenforcequota = stenforcequota;
    }

    @Column(name = "DSPRINTERTYPE")
    public String getDsprintertype() {
        return this.dsprintertype;
    }

    public void setDsprintertype(String dsprintertype) {
        this.dsprintertype = dsprintertype;
    }

    @Column(name = "NUDUPLEXMULTIPLIER", precision = 10, scale = 4)
    public Double getNuduplexmultiplier() {
        return this.nuduplexmultiplier;
    }

    public void setNuduplexmultiplier(Double nuduplexmultiplier) {
        this.nuduplexmultiplier = nuduplexmultiplier;
    }

    @Column(name = "NUCOLORMULTIPLIER", precision = 10, scale = 4)
    public Double getNucolormultiplier() {
        return this.nucolormultiplier;
    }

    public void setNucolormultiplier(Double nucolormultiplier) {
        this.nucolormultiplier = nucolormultiplier;
    }

    @Column(name = "DSUDN")
    public String getDsudn() {
        return this.dsudn;
    }

    public void setDsudn(String dsudn) {
        this.dsudn = dsudn;
    }

    @Column(name = "IDLANGUAGE")
    public Short getIdlanguage() {
        return this.idlanguage;
    }

    public void setIdlanguage(Short idlanguage) {
        this.idlanguage = idlanguage;
    }

    @Column(name = "STCUSTOM")
    public Short getStcustom() {
        return this.stcustom;
    }

    public void setStcustom(Short stcustom) {
        this.stcustom = stcustom;
    }

    @Column(name = "STCOPIES")
    public Short getStcopies() {
        return this.stcopies;
    }

    public void setStcopies(Short stcopies) {
        this.stcopies = stcopies;
    }

    /**
     * Because mappedBy makes this the inverse side, adding or removing papers here writes nothing.
     * The printer property on each Tblprinterpaper decides the stored link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "printer")
    public Set<Tblprinterpaper> getTblprinterpapers() {
        return this.tblprinterpapers;
    }

    public void setTblprinterpapers(Set<Tblprinterpaper> tblprinterpapers) {
        this.tblprinterpapers = tblprinterpapers;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "printer")
    public Set<Tblprintermaterial> getTblprintermaterials() {
        return this.tblprintermaterials;
    }

    public void setTblprintermaterials(Set<Tblprintermaterial> tblprintermaterials) {
        this.tblprintermaterials = tblprintermaterials;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "printer")
    public Set<Jobhistory> getJobhistories() {
        return this.jobhistories;
    }

    public void setJobhistories(Set<Jobhistory> jobhistories) {
        this.jobhistories = jobhistories;
    }
}
