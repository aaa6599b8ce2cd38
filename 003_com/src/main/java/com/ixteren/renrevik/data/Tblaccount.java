/*
 * Maps an account row to a JPA entity identified by a string key of up to 30 characters. Balance,
 * quota, the timestamps of the last balance update and the low-quota event, and an email address
 * are nullable columns. The entity does no arithmetic on them, so whatever code updates the
 * balance must also set dtbalanceupdate. Groups, job histories, item accounts and users refer back
 * to the account through a tblaccount property on their own classes, and those classes own the
 * foreign keys.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Tblaccount implements Serializable {

    /**
     * The key is a caller-supplied string with no generator, capped at 30 characters by the column
     * length.
     */
    private String idaccount;
    private String nmaccount;
    private short stitemaccount;
    private short stactive;
    /**
     * The entity never derives this value from nmaccount, and setNmaccount leaves it unchanged, so
     * callers must keep the two in step. Its column is unique, so two accounts with the same value
     * make the second insert fail.
     */
    private String nmaccountupper;
    private BigDecimal vlbalance;
    private BigDecimal vlquota;
    private Date dtbalanceupdate;
    private String dsemail;
    private Date dtlowquota;
    private Set<Tblgroup> tblgroups = new HashSet<Tblgroup>(0);
    private Set<Jobhistory> jobhistories = new HashSet<Jobhistory>(0);
    private Set<Tblitemaccount> tblitemaccounts = new HashSet<Tblitemaccount>(0);
    private Set<Tbluser> tblusers = new HashSet<Tbluser>(0);

    public Tblaccount() {
    }

    /**
     * Sets only the non-null columns. Balance, quota, dates and email stay null until set.
     */
    public Tblaccount(String idaccount, String nmaccount, short stitemaccount, short stactive, String nmaccountupper) {
        this.idaccount = idaccount;
        this.nmaccount = nmaccount;
        this.stitemaccount = stitemaccount;
        this.stactive = stactive;
        this.nmaccountupper = nmaccountupper;
    }

    /**
     * The given sets replace the empty defaults as they are, so a null argument leaves that
     * collection null.
     */
    public Tblaccount(String idaccount, String nmaccount, short stitemaccount, short stactive, String nmaccountupper, BigDecimal vlbalance, BigDecimal vlquota, Date dtbalanceupdate, String dsemail, Date dtlowquota, Set<Tblgroup> tblgroups, Set<Jobhistory> jobhistories, Set<Tblitemaccount> tblitemaccounts, Set<Tbluser> tblusers) {
        this.idaccount = idaccount;
        this.nmaccount = nmaccount;
        this.stitemaccount = stitemaccount;
        this.stactive = stactive;
        this.nmaccountupper = nmaccountupper;
        this.vlbalance = vlbalance;
        this.vlquota = vlquota;
        this.dtbalanceupdate = dtbalanceupdate;
        this.dsemail = dsemail;
        this.dtlowquota = dtlowquota;
        this.tblgroups = tblgroups;
        this.jobhistories = jobhistories;
        this.tblitemaccounts = tblitemaccounts;
        this.tblusers = tblusers;
    }

    @Id

    @Column(name = "IDACCOUNT", unique = true, nullable = false, length = 30)
    public String getIdaccount() {
        return this.idaccount;
    }

    public void setIdaccount(String idaccount) {
        this.idaccount = idaccount;
    }

    @Column(name = "NMACCOUNT", nullable = false)
    public String getNmaccount() {
        return this.nmaccount;
    }

    public void setNmaccount(String nmaccount) {
        this.nmaccount = nmaccount;
    }

    @Column(name = "STITEMACCOUNT", nullable = false)
    public short getStitemaccount() {
        return this.stitemaccount;
    }

    public void setStitemaccount(short stitemaccount) {
        this.stitemaccount = stitemaccount;
    }

    @Column(name = "STACTIVE", nullable = false)
    public short getStactive() {
        return this.stactive;
    }

    public void setStactive(short stactive) {
        this.stactive = stactive;
    }

    @Column(name = "NMACCOUNTUPPER", unique = true, nullable = false)
    public String getNmaccountupper() {
        return this.nmaccountupper;
    }

    public void setNmaccountupper(String nmaccountupper) {
        this.nmaccountupper = nmaccountupper;
    }

    /**
     * Nullable with scale 4, so code reading the balance has to handle null on accounts created
     * with the short constructor.
     */
    @Column(name = "VLBALANCE", precision = 10, scale = 4)
    public BigDecimal getVlbalance() {
        return this.vlbalance;
    }

    public void setVlbalance(BigDecimal vlbalance) {
        this.vlbalance = vlbalance;
    }

    @Column(name = "VLQUOTA", precision = 10, scale = 4)
    public BigDecimal getVlquota() {
        return this.vlquota;
    }

    public void setVlquota(BigDecimal vlquota) {
        this.vlquota = vlquota;
    }

    /**
     * TIMESTAMP keeps both date and time. Length 23 fits a text form such as 2000-01-01
     * 00:00:00.000.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DTBALANCEUPDATE", length = 23)
    public Date getDtbalanceupdate() {
        return this.dtbalanceupdate;
    }

    public void setDtbalanceupdate(Date dtbalanceupdate) {
        this.dtbalanceupdate = dtbalanceupdate;
    }

    @Column(name = "DSEMAIL")
    public String getDsemail() {
        return this.dsemail;
    }

    public void setDsemail(String dsemail) {
        this.dsemail = dsemail;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DTLOWQUOTA", length = 23)
    public Date getDtlowquota() {
        return this.dtlowquota;
    }

    public void setDtlowquota(Date dtlowquota) {
        this.dtlowquota = dtlowquota;
    }

    /**
     * This is an inverse side, so the tblaccount property on each Tblgroup decides membership in
     * the database, not this set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tblaccount")
    public Set<Tblgroup> getTblgroups() {
        return this.tblgroups;
    }

    public void setTblgroups(Set<Tblgroup> tblgroups) {
        this.tblgroups = tblgroups;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tblaccount")
    public Set<Jobhistory> getJobhistories() {
        return this.jobhistories;
    }

    public void setJobhistories(Set<Jobhistory> jobhistories) {
        this.jobhistories = jobhistories;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tblaccount")
    public Set<Tblitemaccount> getTblitemaccounts() {
        return this.tblitemaccounts;
    }

    public void setTblitemaccounts(Set<Tblitemaccount> tblitemaccounts) {
        this.tblitemaccounts = tblitemaccounts;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tblaccount")
    public Set<Tbluser> getTblusers() {
        return this.tblusers;
    }

    public void setTblusers(Set<Tbluser> tblusers) {
        this.tblusers = tblusers;
    }
}
