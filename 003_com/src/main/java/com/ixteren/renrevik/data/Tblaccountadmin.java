/*
 * Maps a link row naming a user, an account and a level, all three held together as the composite
 * key TblaccountadminId.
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
import javax.persistence.ManyToOne;

@Entity
public class Tblaccountadmin implements Serializable {

    private TblaccountadminId id;
    private Tbluser tbluser;

    public Tblaccountadmin() {
    }

    public Tblaccountadmin(TblaccountadminId id, Tbluser tbluser) {
        this.id = id;
        this.tbluser = tbluser;
    }

    /**
     * The overrides map the key fields onto the row's three non-null columns, so the same user and
     * account can appear once for each distinct level.
     */
    @EmbeddedId
    @AttributeOverrides({
        @AttributeOverride(name = "iduser", column =
    @Column(name = "IDUSER", nullable = false)),
        @AttributeOverride(name = "idaccount", column =
    @Column(name = "IDACCOUNT", nullable = false, length = 30)),
        @AttributeOverride(name = "nulevel", column =
    @Column(name = "NULEVEL", nullable = false))})
    public TblaccountadminId getId() {
        return this.id;
    }

    public void setId(TblaccountadminId id) {
        this.id = id;
    }

    /**
     * IDUSER is read-only here, so the stored user comes from id.iduser. Setting tbluser alone
     * changes nothing in the row, so it must agree with the key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDUSER", nullable = false, insertable = false, updatable = false)
    public Tbluser getTbluser() {
        return this.tbluser;
    }

    public void setTbluser(Tbluser tbluser) {
        this.tbluser = tbluser;
    }
}
