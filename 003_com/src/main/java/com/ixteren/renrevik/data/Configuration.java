/*
 * JPA entity for a configuration row holding an id, a description and a value, linked many-to-many
 * to Tbluser through the TBLCONFIGURATIONUSER join table. The mapping annotations sit on the
 * getters, so the provider reads and writes state through these accessors.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

@Entity
public class Configuration implements Serializable {

    private short idconfig;
    private String dsconfig;
    private String vlconfig;
    /**
     * Starts as an empty set so users can be added to a new entity without a null check; the full
     * constructor replaces it with whatever set it is given.
     */
    private Set<Tbluser> tblusers = new HashSet<Tbluser>(0);

    public Configuration() {
    }

    public Configuration(short idconfig) {
        this.idconfig = idconfig;
    }

    public Configuration(short idconfig, String dsconfig, String vlconfig, Set<Tbluser> tblusers) {
        this.idconfig = idconfig;
        this.dsconfig = dsconfig;
        this.vlconfig = vlconfig;
        this.tblusers = tblusers;
    }

    @Id
    @Column(name = "IDCONFIG", unique = true, nullable = false)
    public short getIdconfig() {
        return this.idconfig;
    }

    public void setIdconfig(short idconfig) {
        this.idconfig = idconfig;
    }

    @Column(name = "DSCONFIG")
    public String getDsconfig() {
        return this.dsconfig;
    }

    public void setDsconfig(String dsconfig) {
        this.dsconfig = dsconfig;
    }

    @Column(name = "VLCONFIG")
    public String getVlconfig() {
        return this.vlconfig;
    }

    public void setVlconfig(String vlconfig) {
        this.vlconfig = vlconfig;
    }

    /**
     * Loaded lazily; both join columns are not updatable, so links change by adding or removing
     * set entries, which inserts or deletes join rows, rather than by editing existing rows.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "TBLCONFIGURATIONUSER", joinColumns = { @JoinColumn(name = "IDCONFIG", nullable = false, updatable = false) }, inverseJoinColumns = { @JoinColumn(name = "IDUSER", nullable = false, updatable = false) })
    public Set<Tbluser> getTblusers() {
        return this.tblusers;
    }

    public void setTblusers(Set<Tbluser> tblusers) {
        this.tblusers = tblusers;
    }

}
