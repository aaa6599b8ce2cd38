package com.ixteren.renrevik.data;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

/**
 * The embedded id is TblprintermaterialId, not TblhdwhistoryId.
 */
@Entity
public class Tblhdwhistory implements Serializable {

	@EmbeddedId
	public TblprintermaterialId	id; 
	
}
