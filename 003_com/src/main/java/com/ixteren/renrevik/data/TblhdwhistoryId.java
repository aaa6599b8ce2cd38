/*
 * Embeddable key of three columns, idprinterhdw, idprinter and dtlink, mapped directly through
 * public fields.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TblhdwhistoryId implements Serializable{
	@Column
	public Integer idprinterhdw;
	@Column
	public Integer idprinter;
	@Column
	public Date dtlink;
}
