/*
 * Maps one field-level change inside an audit entry, keyed by the audit id and the table and field
 * ids held in TblauditdetailId. The old and new values are kept as nullable strings, whatever the
 * field's type. The links to the audit header and to the field definition reuse the key columns
 * and are read-only, so the key alone fixes what the row points at.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;

@Entity
public class Tblauditdetail implements Serializable {

    private TblauditdetailId id;
    private Tblfield tblfield;
    private Tblaudit tblaudit;
    private String dsvalueold;
    private String dsvaluenew;

    public Tblauditdetail() {
    }

    /**
     * Leaves both values null, which fits a change where neither side is recorded.
     */
    public Tblauditdetail(TblauditdetailId id, Tblfield tblfield, Tblaudit tblaudit) {
        this.id = id;
        this.tblfield = tblfield;
        this.tblaudit = tblaudit;
    }

    public Tblauditdetail(TblauditdetailId id, Tblfield tblfield, Tblaudit tblaudit, String dsvalueold, String dsvaluenew) {
        this.id = id;
        this.tblfield = tblfield;
        this.tblaudit = tblaudit;
        this.dsvalueold = dsvalueold;
        this.dsvaluenew = dsvaluenew;
    }

    /**
     * The three overrides place the key on non-null columns, so an audit entry holds at most one
     * detail per table and field pair.
     */
    @EmbeddedId
    @AttributeOverrides({
        @AttributeOverride(name = "idaudit", column =
    @Column(name = "IDAUDIT", nullable = false)),
        @AttributeOverride(name = "idtable", column =
    @Column(name = "IDTABLE", nullable = false)),
        @AttributeOverride(name = "idfield", column =
    @Column(name = "IDFIELD", nullable = false))})
    public TblauditdetailId getId() {
        return this.id;
    }

    public void setId(TblauditdetailId id) {
        this.id = id;
    }

    /**
     * Joins on IDTABLE and IDFIELD together as Tblfield's two-column key. Both columns are
     * read-only here, so the stored field comes from the id and tblfield has to match it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "IDTABLE", referencedColumnName = "IDTABLE", nullable = false, insertable = false, updatable = false),
        @JoinColumn(name = "IDFIELD", referencedColumnName = "IDFIELD", nullable = false, insertable = false, updatable = false)})
    public Tblfield getTblfield() {
        return this.tblfield;
    }

    public void setTblfield(Tblfield tblfield) {
        this.tblfield = tblfield;
    }

    /**
     * IDAUDIT is also read-only, so id.idaudit decides which audit header the row belongs to, and
     * tblaudit should hold that same header.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDAUDIT", nullable = false, insertable = false, updatable = false)
    public Tblaudit getTblaudit() {
        return this.tblaudit;
    }

    public void setTblaudit(Tblaudit tblaudit) {
        this.tblaudit = tblaudit;
    }

    @Column(name = "DSVALUEOLD")
    public String getDsvalueold() {
        return this.dsvalueold;
    }

    public void setDsvalueold(String dsvalueold) {
        this.dsvalueold = dsvalueold;
    }

    @Column(name = "DSVALUENEW")
    public String getDsvaluenew() {
        return this.dsvaluenew;
    }

    public void setDsvaluenew(String dsvaluenew) {
        this.dsvaluenew = dsvaluenew;
    }
}
