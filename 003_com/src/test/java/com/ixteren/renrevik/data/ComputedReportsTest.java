/*
 * Builds an Access file in a temporary folder from schema.sql, the fixed ROWS and the JOBS, then
 * opens it with TestDatabase.open so each test reaches DataAccess the way the program does. The
 * tests run the billing, cost evolution and hardware fetchers and the job query builder over those
 * rows. They also check that a persisted counter reading keeps its printer, and that an update
 * statement yields no result set. Every test shares the one database, so the only test that writes
 * rolls its change back.
 */
package com.ixteren.renrevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Java-computed reports over an Access file made here from schema.sql, opened the way the
 * program opens it (DataAccess, ODBC bridge, UCanAccess).
 */
public class ComputedReportsTest {

	/**
	 * As a class rule the folder lasts for the whole class and is removed only after closeDatabase
	 * has run.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Printer 10 sits in the mac container and printer 20 in the domain container. Printer 20's
	 * hardware, serial S1, has three counter readings: one before the February range used below,
	 * one inside it and one after it.
	 */
	private static final String[] ROWS = {
		"insert into Containertype (IDTYPE, DSTYPE) values (1, 'domain')",
		"insert into Containertype (IDTYPE, DSTYPE) values (4, 'mac')",
		"insert into Tblcontainer (IDCONTAINER, IDTYPE, NMCONTAINER) values (1, 4, 'mac-local')",
		"insert into Tblcontainer (IDCONTAINER, IDTYPE, NMCONTAINER) values (2, 1, 'network')",
		"insert into Printer (IDPRINTER, IDCONTAINER, NMPRINTER, STLOGHISTORY, VLCOSTPERPAGE, STENFORCEQUOTA, NUCOLORMULTIPLIER, STCOLOR) values (10, 1, 'q-local', 1, 0.05, 0, 2, 1)",
		"insert into Printer (IDPRINTER, IDCONTAINER, NMPRINTER, STLOGHISTORY, VLCOSTPERPAGE, STENFORCEQUOTA, NUCOLORMULTIPLIER, STCOLOR) values (20, 2, 'q-net', 1, 0.02, 0, 1, 0)",
		"insert into Tbluser (IDUSER, IDCONTAINER, NMUSER) values (1, 2, 'ana')",
		"insert into Tbluser (IDUSER, IDCONTAINER, NMUSER) values (2, 2, 'bob')",
		"insert into Tblaccount (IDACCOUNT, NMACCOUNT, STITEMACCOUNT, STACTIVE, NMACCOUNTUPPER) values ('A1', 'sales', 0, 1, 'SALES')",
		"insert into Tblprinterhdw (dsmac, dsserial, dsdevice, idprinter, idaccount) values ('mac-net', 'S1', 'M1', 20, 'A1')",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend, vlendbw, vlendcolor) values (1, #2026-01-25#, 1000, 0, 0)",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend, vlendbw, vlendcolor) values (1, #2026-02-15#, 1300, 0, 0)",
		"insert into Tblcounterhdw (IDPRINTERHDW, dtread, vlend, vlendbw, vlendcolor) values (1, #2026-03-05#, 1500, 0, 0)",
	};

	/**
	 * Job 7 has stallowed 0, and the cost evolution figures below leave it out. The page figures
	 * are pages times copies, so job 2 counts 5 × 2 = 10.
	 */
	private static final Object[][] JOBS = {
		// idjob, idprinter, iduser, dtstart, nupages, nucopies, stcolor, stallowed, vljobcost
		{ 1, 10, 1, "2026-01-10", 3, 1, 0, 1, "0.15" },
		{ 2, 10, 1, "2026-02-03", 5, 2, 0, 1, "0.50" },
		{ 3, 10, 2, "2026-02-04", 4, 1, 1, 1, "0.40" },
		{ 4, 20, 1, "2026-03-05", 2, 2, 0, 1, "0.40" },
		{ 5, 20, 2, "2026-04-06", 5, 1, 0, 1, "0.50" },
		{ 6, 20, 1, "2026-05-07", 1, 3, 0, 1, "0.30" },
		{ 7, 20, 2, "2026-03-08", 9, 1, 0, 0, "0.90" },
	};

	@BeforeClass
	public static void createDatabase() throws Exception {
		File file = new File(folder.getRoot(), "renrevik.mdb");
		// Runs schema.sql and ROWS and returns the UCanAccess connection, still open, for the job
		// inserts.
		Connection connection = TestDatabase.create(file, ROWS);
		Statement statement = connection.createStatement();
		// Each JOBS row is passed whole as String.format's varargs; the dates go between # as
		// Access date literals.
		for (Object[] job : JOBS)
			statement.execute(String.format("insert into Jobhistory (IDJOB, IDPRINTER, IDUSER, DTSTART, NUPAGES, NUCOPIES, STCOLOR, STALLOWED, NMFILE, VLJOBCOST)"
					+ " values (%d, %d, %d, #%s#, %d, %d, %d, %d, 'doc', %s)", job));
		connection.close();

		// From here on the tests read the file through DataAccess, not through the creating
		// connection closed above.
		TestDatabase.open(file);
	}

	@AfterClass
	public static void closeDatabase() {
		TestDatabase.close();
	}

	@Test
	public void billingReadsHardwareCountersThenSumsLocalJobs() throws Exception {
		// The time is part of the format so that the end of the range can cover the whole last
		// day.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<HardwarePrinter> printers = new BillingFetcher().fetch(day.parse("2026-02-01 00:00:00"),
				day.parse("2026-02-28 23:59:59"), null, null);

		assertEquals(2, printers.size());
		// The hardware printer comes first: initial values come from the reading before the range
		// (1000) and last values from the reading inside it (1300), while the reading after the
		// range is ignored.
		HardwarePrinter network = printers.get(0);
		assertEquals(Integer.valueOf(1), network.id);
		assertEquals("q-net", network.queue);
		assertEquals("S1", network.serial);
		assertEquals(day.parse("2026-01-25 00:00:00"), network.initial_date);
		assertEquals(Integer.valueOf(1000), network.initial_counter);
		assertEquals(Integer.valueOf(1300), network.last_counter);

		HardwarePrinter local = printers.get(1);
		// The local queue's id is its printer id negated, 10 giving -10.
		assertEquals(Integer.valueOf(-10), local.id);
		assertEquals("q-local", local.queue);
		assertEquals("mac-local", local.mac);
		// pages before the period count as the initial counter and are added to the last one
		assertEquals(Integer.valueOf(3), local.initial_counter);
		// 13 is job 1's 3 pages from before the range plus job 2's 5 pages × 2 copies. Colour job
		// 3 adds its 4 pages only to the colour counter.
		assertEquals(Integer.valueOf(13), local.last_counter);
		assertEquals(Integer.valueOf(0), local.initial_color_counter);
		assertEquals(Integer.valueOf(4), local.last_color_counter);
		// The cost per page of printer 10.
		assertEquals(0.05, local.cost.doubleValue(), 1e-9);
	}

	@Test
	public void costEvolutionMergesThreeMonthsPerUser() throws Exception {
		List<CostEvolution> rows = new CostEvolutionFetcher().fetch(new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-01"),
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false);

		assertEquals(2, rows.size());
		CostEvolution ana = rows.get(0), bob = rows.get(1);
		assertEquals("ana", ana.user);
		// ana's three months: in March job 4 gives 2 × 2 = 4 pages at 0.40, in April she has no
		// job, and in May job 6 gives 1 × 3 = 3 pages at 0.30. bob's March job 7 is not allowed,
		// so his first month is 0.
		assertEquals(Integer.valueOf(4), ana.pages1);
		assertEquals(0.40, ana.cost1.doubleValue(), 1e-9);
		assertEquals(Integer.valueOf(0), ana.pages2);
		assertEquals(Integer.valueOf(3), ana.pages3);
		assertEquals(0.30, ana.cost3.doubleValue(), 1e-9);
		// Month labels are day/month, from the first to the last day of the month.
		assertEquals("01/04 - 30/04", ana.date2);

		// bob's only allowed job is in April: the first and third months are filled with zeros
		assertEquals("bob", bob.user);
		assertEquals(Integer.valueOf(0), bob.pages1);
		assertEquals(Integer.valueOf(5), bob.pages2);
		assertEquals(Integer.valueOf(0), bob.pages3);
		assertEquals("01/03 - 31/03", bob.date1);
		assertEquals("01/05 - 31/05", bob.date3);

		// copy mode 0 also takes the jobs with no copy flag, as all of these, and a null UDN flag
		// matches by user name
		rows = new CostEvolutionFetcher().fetch(new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-01"),
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, (short) 0, null, null);
		// The same two users come back, and ana's March still counts 4 pages.
		assertEquals(2, rows.size());
		assertEquals(Integer.valueOf(4), rows.get(0).pages1);
	}

	@Test
	public void jobFiltersFollowNumberedDatePlaceholders() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// ?1 and ?2 take the two dates. With the 20 given after them, the count of 2 is printer
		// 20's March jobs 4 and 7, so the disallowed job is counted too.
		javax.persistence.Query query = new PrintJobQueryBuilder().buildPrinterQuery(
				"select count(jh) from Jobhistory jh inner join jh.printer p where jh.dtstart between ?1 and ?2",
				day.parse("2026-03-01"), day.parse("2026-03-31"), null, 20, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null, false, false);
		// A JPQL count gives a Long, hence 2L.
		assertEquals(2L, query.getSingleResult());
	}

	@Test
	public void hardwareSummaryTakesAccountsOnlyWhenAsked() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// With false no account is read, although the hardware row carries account A1.
		HardwarePrinter printer = new HardwarePrinterDataSet().getData(day.parse("2026-02-01"), day.parse("2026-02-28"), false).get(0);
		assertNull(printer.account);
		assertEquals("S1", printer.serial);
	}

	@Test
	public void counterReadingKeepsItsPrinter() throws Exception {
		// The thread's entity manager, shared with the other tests.
		EntityManager em = DataAccess.entityManager.get();
		Tblcounterhdw reading = new Tblcounterhdw();
		reading.tblprinterhdw = em.find(Tblprinterhdw.class, 1);
		reading.vlend = 1600;
		em.getTransaction().begin();
		try {
			em.persist(reading);
			// The flush writes the row so that the native query in the same transaction sees it.
			em.flush();
			// Checks that the IDPRINTERHDW column was written from the tblprinterhdw reference.
			assertEquals(1, ((Number) em.createNativeQuery("select IDPRINTERHDW from Tblcounterhdw where idcounterhdw = ?")
					.setParameter(1, reading.idcounterhdw).getSingleResult()).intValue());
		} finally {
			// The rollback and clear leave both the database and the entity manager as the other
			// tests expect them.
			em.getTransaction().rollback();
			em.clear();
		}
	}

	@Test
	public void statementGivesNoResultSetAfterAnUpdate() throws Exception {
		// The raw JDBC connection under Hibernate's session.
		Statement statement = ((org.hibernate.Session) DataAccess.entityManager.get().getDelegate()).connection().createStatement();
		// No user has id 0, so nothing changes. execute answers false for an update count, and
		// getResultSet must then give null.
		assertFalse(statement.execute("update Tbluser set NMUSER = NMUSER where IDUSER = 0"));
		assertNull(statement.getResultSet());
		statement.close();
	}
}
