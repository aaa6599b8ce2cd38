/*
 * JPA entity mapping a host string, which is the caller-assigned unique key, to an IP string of at
 * most 15 characters, with both columns required.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Tblhostip implements Serializable {

	private String dshost;
	private String dsip;

	public Tblhostip() {
	}

	public Tblhostip(String dshost, String dsip) {
		this.dshost = dshost;
		this.dsip = dsip;
	}

	/**
	 * The string key is not generated, so each host value must be set and distinct before
	 * persisting.
	 */
	@Id
	@Column(name = "DSHOST", unique = true, nullable = false)
	public String getDshost() {
		return this.dshost;
	}

	public void setDshost(String dshost) {
		this.dshost = dshost;
	}

	@Column(name = "DSIP", nullable = false, length = 15)
	public String getDsip() {
		return this.dsip;
	}

	public void setDsip(String dsip) {
		this.dsip = dsip;
	}

}
