/*
 * Creates an Access file with TestDatabase.USERS, opens it through DataAccess, and builds a
 * RenreVikSession over a proxy request that answers only a locale and a principal. The tests check
 * the user id and restriction flags read for each signed-in name, and that a setting with a null
 * value does not lift the restrictions. Both tests share the database, so the second one removes
 * its extra row in a finally block.
 */
package com.ixteren.renrevik.web;

import static org.junit.Assert.assertEquals;

import com.ixteren.renrevik.data.DataAccess;
import com.ixteren.renrevik.data.TestDatabase;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.Locale;

import javax.persistence.EntityManager;
import javax.servlet.http.HttpServletRequest;

import org.apache.wicket.protocol.http.servlet.ServletWebRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The session's user and rights, read from the database for the signed-in name.
 */
public class RenreVikSessionTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void createDatabase() throws Exception {
		File file = new File(folder.getRoot(), "renrevik.mdb");
		TestDatabase.create(file, TestDatabase.USERS).close();
		TestDatabase.open(file);
	}

	@AfterClass
	public static void closeDatabase() {
		TestDatabase.close();
	}

	@Test
	public void signedInNameGivesTheUserAndRights() {
		RenreVikSession alice = session("CORP\\alice");
		assertEquals(1, alice.idUser);
		// alice has a TBLCONFIGURATIONUSER row for setting 39, which exempts her from restricting
		// details; bob has none and stays restricted.
		assertEquals(false, alice.restrictDetails);
		assertEquals(true, alice.restrictCCAdmin);

		RenreVikSession bob = session("CORP\\bob");
		assertEquals(2, bob.idUser);
		assertEquals(true, bob.restrictDetails);

		// a name without a domain, and no such user
		RenreVikSession unknown = session("alice");
		// A name without the domain matches no user, so the id is 0 and nothing is restricted.
		assertEquals(0, unknown.idUser);
		assertEquals(false, unknown.restrictDetails);
	}

	@Test
	public void settingWithNoValueKeepsTheUserRestricted() {
		// Committed at once so the session built next reads the row.
		update("insert into Configuration (IDCONFIG, DSCONFIG, VLCONFIG) values (40, 'WebShowCost', null)");
		try {
			RenreVikSession bob = session("CORP\\bob");
			assertEquals(true, bob.restrictDetails);
			assertEquals(true, bob.restrictCCAdmin);
		} finally {
			// Removed even when an assertion fails, so the other test sees USERS alone.
			update("delete from Configuration where IDCONFIG = 40");
		}
	}

	private static void update(String sql) {
		EntityManager em = DataAccess.entityManager.get();
		em.getTransaction().begin();
		em.createNativeQuery(sql).executeUpdate();
		em.getTransaction().commit();
	}

	private static RenreVikSession session(final String name) {
		InvocationHandler request = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				// Any other request method answers null.
				if (method.getName().equals("getLocale"))
					return Locale.ENGLISH;
				if (method.getName().equals("getUserPrincipal"))
					return new Principal() {
						public String getName() {
							return name;
						}
					};
				return null;
			}
		};
		// The proxy is wrapped as Wicket's ServletWebRequest, which the session constructor takes.
		return new RenreVikSession(new ServletWebRequest((HttpServletRequest) Proxy.newProxyInstance(
				HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class }, request)));
	}
}
