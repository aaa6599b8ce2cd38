/*
 * Holds the three-part composite key of Tblaccountadmin and gives it value-based equality and
 * hashing, which the persistence context relies on to tell admin rows apart.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TblaccountadminId implements Serializable {

    private int iduser;
    private String idaccount;
    private short nulevel;

    public TblaccountadminId() {
    }

    public TblaccountadminId(int iduser, String idaccount, short nulevel) {
        this.iduser = iduser;
        this.idaccount = idaccount;
        this.nulevel = nulevel;
    }

    @Column(name = "IDUSER", nullable = false)
    public int getIduser() {
        return this.iduser;
    }

    public void setIduser(int iduser) {
        this.iduser = iduser;
    }

    @Column(name = "IDACCOUNT", nullable = false, length = 30)
    public String getIdaccount() {
        return this.idaccount;
    }

    public void setIdaccount(String idaccount) {
        this.idaccount = idaccount;
    }

    @Column(name = "NULEVEL", nullable = false)
    public short getNulevel() {
        return this.nulevel;
    }

    public void setNulevel(short nulevel) {
        this.nulevel = nulevel;
    }

    /**
     * Compares all three fields, treating two null account ids as equal. Because it tests with
     * instanceof, a subclass instance can equal a plain TblaccountadminId.
     */
    public boolean equals(Object other) {
        if ((this == other)) {
            return true;
        }
        if ((other == null)) {
            return false;
        }
        if (!(other instanceof TblaccountadminId)) {
            return false;
        }
        TblaccountadminId castOther = (TblaccountadminId) other;

        return (this.getIduser() == castOther.getIduser())
                && ((this.getIdaccount() == castOther.getIdaccount()) || (this.getIdaccount() != null && castOther.getIdaccount() != null && this.getIdaccount().equals(castOther.getIdaccount())))
                && (this.getNulevel() == castOther.getNulevel());
    }

    /**
     * Folds the fields in with 17 and 37. For iduser 1, idaccount null and nulevel 2: 17*37+1=630,
     * 630*37+0=23310, 23310*37+2=862472. Changing a field after the key is stored in a hash set
     * changes this value and the set will no longer find it.
     */
    public int hashCode() {
        int result = 17;

        result = 37 * result + this.getIduser();
        result = 37 * result + (getIdaccount() == null ? 0 : this.getIdaccount().hashCode());
        result = 37 * result + this.getNulevel();
        return result;
    }
}
