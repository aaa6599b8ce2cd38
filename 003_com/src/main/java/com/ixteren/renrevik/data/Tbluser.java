/*
 * Maps a user row for JPA. It holds the name and owning container, which are required, optional
 * links to an account and an item account, balance and quota amounts, short status codes, and lazy
 * collections of audits, configurations, account admins and job histories. Annotations sit on the
 * getters, so the provider reads and writes the entity through its getter and setter pairs;
 * renaming one changes the mapped property. The collections are inverse sides owned by the other
 * entity, and ConfigSettings queries through Configuration.tblusers.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class Tbluser implements Serializable 
{
	/**
	 * A primitive id with no generator annotation, so it must be set before the entity is
	 * persisted; a new instance starts at 0.
	 */
	private int iduser;
	private Tblitemaccount tblitemaccount;
	private Tblcontainer tblcontainer;
	private Tblaccount tblaccount;
	private String nmuser;
	private BigDecimal vlbalance;
	private BigDecimal vlquota;
	private Date dtbalanceupdate;
	private Short staccount;
	private Short strequserpwd;
	private String dsudn;
	private String dsudnupper;
	private Short stcolor;
	private Date dtlowquota;
	private String dsemail;
	/**
	 * The four collections start as empty sets, so a new instance returns no null from their
	 * getters until a setter or the full constructor replaces them.
	 */
	private Set<Tblaudit> tblaudits = new HashSet<Tblaudit>(0);
	private Set<Configuration> configurations = new HashSet<Configuration>(0);
	private Set<Tblaccountadmin> tblaccountadmins = new HashSet<Tblaccountadmin>(0);
	private Set<Jobhistory> jobhistories = new HashSet<Jobhistory>(0);

	public Tbluser() 
	{
	}

	/**
	 * Sets only the id and the two non-nullable values, the container and the name, which is the
	 * minimum a row needs.
	 */
	public Tbluser(int iduser, Tblcontainer tblcontainer, String nmuser) 
	{
		this.iduser = iduser;
		this.tblcontainer = tblcontainer;
		this.nmuser = nmuser;
	}

	/**
	 * Assigns every field and replaces the empty sets with the ones given, so null arguments leave
	 * null collections.
	 */
	public Tbluser(int iduser, Tblitemaccount tblitemaccount, Tblcontainer tblcontainer, Tblaccount tblaccount, String nmuser, BigDecimal vlbalance, BigDecimal vlquota, 
			Date dtbalanceupdate, Short staccount, Short strequserpwd, String dsudn, String dsudnupper, Short stcolor, Date dtlowquota, String dsemail, Set<Tblaudit> tblaudits, 
			Set<Configuration> configurations, Set<Tblaccountadmin> tblaccountadmins, Set<Jobhistory> jobhistories) 
	{
		this.iduser = iduser;
		this.tblitemaccount = tblitemaccount;
		this.tblcontainer = tblcontainer;
		this.tblaccount = tblaccount;
		this.nmuser = nmuser;
		this.vlbalance = vlbalance;
		this.vlquota = vlquota;
		this.dtbalanceupdate = dtbalanceupdate;
		this.staccount = staccount;
		this.strequserpwd = strequserpwd;
		this.dsudn = dsudn;
		this.dsudnupper = dsudnupper;
		this.stcolor = stcolor;
		this.dtlowquota = dtlowquota;
		this.dsemail = dsemail;
		this.tblaudits = tblaudits;
		this.configurations = configurations;
		this.tblaccountadmins = tblaccountadmins;
		this.jobhistories = jobhistories;
	}

	@Id
	@Column(name="IDUSER", unique=true, nullable=false)
	public int getIduser() 
	{
		return this.iduser;
	}

	public void setIduser(int iduser) 
	{
		this.iduser = iduser;
	}

	/**
	 * Lazy, so the item account is loaded on first access; outside an open session that access can
	 * throw.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="IDITEMACCOUNT")
	public Tblitemaccount getTblitemaccount() 
	{
		return this.tblitemaccount;
	}

	public void setTblitemaccount(Tblitemaccount tblitemaccount) 
	{
		this.tblitemaccount = tblitemaccount;
	}

	/**
	 * A required link, since the join column is not nullable; findUserByContainer joins through it
	 * by container name.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="IDCONTAINER", nullable=false)
	public Tblcontainer getTblcontainer() 
	{
		return this.tblcontainer;
	}

	public void setTblcontainer(Tblcontainer tblcontainer) 
	{
		this.tblcontainer = tblcontainer;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="IDACCOUNT")
	public Tblaccount getTblaccount() 
	{
		return this.tblaccount;
	}

	public void setTblaccount(Tblaccount tblaccount) 
	{
		this.tblaccount = tblaccount;
	}

	@Column(name="NMUSER", nullable=false)
	public String getNmuser() 
	{
		return this.nmuser;
	}

	public void setNmuser(String nmuser) 
	{
		this.nmuser = nmuser;
	}

	/**
	 * Precision 10 and scale 4 allow six digits before the point, as in 123456.7890.
	 */
	@Column(name="VLBALANCE", precision=10, scale=4)
	public BigDecimal getVlbalance() 
	{
		return this.vlbalance;
	}

	public void setVlbalance(BigDecimal vlbalance) 
	{
		this.vlbalance = vlbalance;
	}

	@Column(name="VLQUOTA", precision=10, scale=4)
	public BigDecimal getVlquota() 
	{
		return this.vlquota;
	}

	public void setVlquota(BigDecimal vlquota) 
	{
		this.vlquota = vlquota;
	}

	/**
	 * Stored as a timestamp, keeping both date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="DTBALANCEUPDATE", length=23)
	public Date getDtbalanceupdate() 
	{
		return this.dtbalanceupdate;
	}

	public void setDtbalanceupdate(Date dtbalanceupdate) 
	{
		this.dtbalanceupdate = dtbalanceupdate;
	}

	@Column(name="STACCOUNT")
	public Short getStaccount() 
	{
		return this.staccount;
	}

	public void setStaccount(Short staccount) 
	{
		this.staccount = staccount;
	}

	@Column(name="STREQUSERPWD")
	public Short getStrequserpwd() 
	{
		return this.strequserpwd;
	}

	public void setStrequserpwd(Short strequserpwd) 
	{
		this.strequserpwd = strequserpwd;
	}

	@Column(name="DSUDN")
	public String getDsudn() 
	{
		return this.dsudn;
	}

	public void setDsudn(String dsudn) 
	{
		this.dsudn = dsudn;
	}

	@Column(name="DSUDNUPPER")
	public String getDsudnupper() 
	{
		return this.dsudnupper;
	}

	public void setDsudnupper(String dsudnupper) 
	{
		this.dsudnupper = dsudnupper;
	}

	@Column(name="STCOLOR")
	public Short getStcolor() 
	{
		return this.stcolor;
	}

	public void setStcolor(Short stcolor) 
	{
		this.stcolor = stcolor;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="DTLOWQUOTA", length=23)
	public Date getDtlowquota() 
	{
		return this.dtlowquota;
	}

	public void setDtlowquota(Date dtlowquota) 
	{
		this.dtlowquota = dtlowquota;
	}

	@Column(name="DSEMAIL")
	public String getDsemail() 
	{
		return this.dsemail;
	}

	public void setDsemail(String dsemail) 
	{
		this.dsemail = dsemail;
	}

	/**
	 * Each of the three one-to-many sets is mapped by a tbluser field on the child, and that child
	 * side holds the foreign key.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="tbluser")
	public Set<Tblaudit> getTblaudits() 
	{
		return this.tblaudits;
	}

	public void setTblaudits(Set<Tblaudit> tblaudits) 
	{
		this.tblaudits = tblaudits;
	}

	/**
	 * Inverse side of Configuration.tblusers; adding to this set alone does not write the join
	 * table.
	 */
	@ManyToMany(fetch=FetchType.LAZY, mappedBy="tblusers")
	public Set<Configuration> getConfigurations() 
	{
		return this.configurations;
	}

	public void setConfigurations(Set<Configuration> configurations) 
	{
		this.configurations = configurations;
	}

	@OneToMany(fetch=FetchType.LAZY, mappedBy="tbluser")
	public Set<Tblaccountadmin> getTblaccountadmins() 
	{
		return this.tblaccountadmins;
	}

	public void setTblaccountadmins(Set<Tblaccountadmin> tblaccountadmins) 
	{
		this.tblaccountadmins = tblaccountadmins;
	}

	@OneToMany(fetch=FetchType.LAZY, mappedBy="tbluser")
	public Set<Jobhistory> getJobhistories() 
	{
		return this.jobhistories;
	}

	public void setJobhistories(Set<Jobhistory> jobhistories) 
	{
		this.jobhistories = jobhistories;
	}

}
