/*
 * Maps an audit header row recording which user made a change, when, an operation code and the
 * numeric id of the changed object. The field-level old and new values sit in Tblauditdetail rows,
 * which refer back through their tblaudit property and share this row's IDAUDIT as part of their
 * key.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Tblaudit implements Serializable {

    /**
     * There is no generator on the key, so the caller assigns a distinct value before persisting.
     * Detail rows reuse it in their own keys.
     */
    private int idaudit;
    private Tbluser tbluser;
    private Date dtchange;
    /**
     * Stored in a one-character non-null column. After the no-arg constructor it holds the char
     * value 0 until set.
     */
    private char tpoperation;
    /**
     * A plain integer column, not a relation, so nothing in the mapping ties it to a row of any
     * particular table.
     */
    private int idobject;
    private Set<Tblauditdetail> tblauditdetails = new HashSet<Tblauditdetail>(0);

    public Tblaudit() {
    }

    /**
     * Covers every non-null column. Only the detail set is left at its empty default.
     */
    public Tblaudit(int idaudit, Tbluser tbluser, Date dtchange, char tpoperation, int idobject) {
        this.idaudit = idaudit;
        this.tbluser = tbluser;
        this.dtchange = dtchange;
        this.tpoperation = tpoperation;
        this.idobject = idobject;
    }

    public Tblaudit(int idaudit, Tbluser tbluser, Date dtchange, char tpoperation, int idobject, Set<Tblauditdetail> tblauditdetails) {
        this.idaudit = idaudit;
        this.tbluser = tbluser;
        this.dtchange = dtchange;
        this.tpoperation = tpoperation;
        this.idobject = idobject;
        this.tblauditdetails = tblauditdetails;
    }

    @Id

    @Column(name = "IDAUDIT", unique = true, nullable = false)
    public int getIdaudit() {
        return this.idaudit;
    }

    public void setIdaudit(int idaudit) {
        this.idaudit = idaudit;
    }

    /**
     * Required lazy link. An audit row cannot be saved without a user, and reading the user's
     * fields may need an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDUSER", nullable = false)
    public Tbluser getTbluser() {
        return this.tbluser;
    }

    public void setTbluser(Tbluser tbluser) {
        this.tbluser = tbluser;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DTCHANGE", nullable = false, length = 23)
    public Date getDtchange() {
        return this.dtchange;
    }

    public void setDtchange(Date dtchange) {
        this.dtchange = dtchange;
    }

    @Column(name = "TPOPERATION", nullable = false, length = 1)
    public char getTpoperation() {
        return this.tpoperation;
    }

    public void setTpoperation(char tpoperation) {
        this.tpoperation = tpoperation;
    }

    @Column(name = "IDOBJECT", nullable = false)
    public int getIdobject() {
        return this.idobject;
    }

    public void setIdobject(int idobject) {
        this.idobject = idobject;
    }

    /**
     * Inverse side owned by the tblaudit property of each detail, so adding details here does not
     * persist them or their link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tblaudit")
    public Set<Tblauditdetail> getTblauditdetails() {
        return this.tblauditdetails;
    }

    public void setTblauditdetails(Set<Tblauditdetail> tblauditdetails) {
        this.tblauditdetails = tblauditdetails;
    }
}
