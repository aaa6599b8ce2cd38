/*
 * Maps the request's authenticated principal to a user id, splitting a DOMAIN\name login the same
 * way RenreVikSession does.
 */
package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.Tbluser;
import com.ixteren.renrevik.data.UserRecord;

import javax.servlet.http.HttpServletRequest;

public final class UserIdResolver
{
	public static int getUserId(HttpServletRequest request)
	{
		String user = request.getUserPrincipal().getName();
		/* verifica se o nome do usuario possui o formato DOMINIO\NOME */
		String domain = "";
		int index = user.indexOf("\\");
		if(index>0)
		{
			domain = user.substring(0,index);
			user   = user.substring(index+1);
		}
		 Tbluser tbluser = UserRecord.findUser(domain, user);
		 // Returns 0 when no user record matches, as RenreVikSession keeps the id at 0.
		 return tbluser!=null ? tbluser.getIduser() : 0;

	}

}
