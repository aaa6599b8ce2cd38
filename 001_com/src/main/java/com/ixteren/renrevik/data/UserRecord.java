/*
 * A plain holder of two untyped values and four strings, plus a lookup of a Tbluser by user name
 * within a named container.
 */
package com.ixteren.renrevik.data;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

public class UserRecord {

	public Object first;
	public Object second;
	public String label;
	public String type;
	public String value;
	public String extra;
	
	public UserRecord() { }
	
	public static Tbluser findUser(String nmcontainer, String nmuser) {
		EntityManager em = EntityManagerHolder.entityManager.get();
		// Joining through the container means a user name matches only within the given container.
		// More than one match makes getSingleResult throw NonUniqueResultException, which is not
		// caught here.
		Query q = em.createQuery("select t from Tbluser t inner join t.tblcontainer c where nmuser = :nmuser and nmcontainer = :nmcontainer");
		q.setParameter("nmuser", nmuser);
		q.setParameter("nmcontainer", nmcontainer);
		q.setHint("org.hibernate.readOnly", new Boolean(true));
		try{
			return (Tbluser) q.getSingleResult();
		} 
		catch (NoResultException ex) { 
			return null;
		}
	}

	/**
	 * Leaves extra null; the six-argument form chains here and then sets it.
	 */
	public UserRecord(Object first, Object second, String label, String type, String value)
	{
		this.first = first;
		this.second = second;
		this.label = label;
		this.type = type;
		this.value = value;
	}
	
	public UserRecord(Object first, Object second, String label, String type, String value, String extra)
	{
		this(first, second, label, type, value);
		this.extra = extra;
	}
}
