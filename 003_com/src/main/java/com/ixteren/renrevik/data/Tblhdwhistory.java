/*
 * JPA entity whose whole row is the embedded TblhdwhistoryId key.
 */
package com.ixteren.renrevik.data;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

@Entity
public class Tblhdwhistory implements Serializable {

	@EmbeddedId
	public TblhdwhistoryId	id; 
	
}
