/*
 * Maps the request's Windows principal to a database user id, splitting "DOMAIN\name" in the same
 * way as RenreVikSession before looking it up.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.ShiftPeriodsAppender;
import com.ixteren.renrevik.data.Tbluser;

import javax.servlet.http.HttpServletRequest;

public final class UserIds {

	
	public static int getUserId(HttpServletRequest request)
	{
		String user = request.getUserPrincipal().getName();
		  
		String domain = "";
		
		// A backslash at position 0 is not treated as a separator.
		int index = user.indexOf("\\");
		if(index > 0)
		{
			domain = user.substring(0, index);
			user = user.substring(index+1);
		}
		
		// search for user
		Tbluser tbluser = ShiftPeriodsAppender.findUserByContainer(domain, user);
		return tbluser != null ? tbluser.getIduser() : 0;
	}
}
