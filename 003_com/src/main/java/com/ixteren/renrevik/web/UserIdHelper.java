package com.ixteren.renrevik.web;

import com.ixteren.renrevik.data.ShiftPeriodsAppender;
import com.ixteren.renrevik.data.Tbluser;

import javax.servlet.http.HttpServletRequest;

public final class UserIdHelper {
    /**
     * Splits DOMAIN\name in the same way as RenreVikSession; throws NullPointerException when
     * there is no principal, and returns 0 when no matching user is found.
     */
    public static int getUserId(HttpServletRequest hs)
    {
        String user = hs.getUserPrincipal().getName();
        String domain= "";

        int nIdx = user.indexOf("\\");
        if (nIdx > 0)
        {
            domain = user.substring(0, nIdx);
            user = user.substring(nIdx + 1);
        }
        Tbluser tbluser = ShiftPeriodsAppender.findUserByContainer(domain, user);
        
        return tbluser != null ? tbluser.getIduser() : 0;
    }
}
