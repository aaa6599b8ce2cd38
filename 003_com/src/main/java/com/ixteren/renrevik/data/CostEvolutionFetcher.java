package com.ixteren.renrevik.data;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;

// Fetches printed pages and costs per account, item and user for three consecutive
// monthly periods starting at a base month, merged into one row per key.
// Each period is labelled as a "dd/MM - dd/MM" range.
public class CostEvolutionFetcher
{
	// Day/month format used for the period labels
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");

	// Formats a period as "dd/MM - dd/MM"
	String formatRange(Date from, Date to)
	{
		// SimpleDateFormat is not thread-safe, so one fetcher instance should not format labels
		// from several threads at once.
		return dateFormat.format(from) + " - " + dateFormat.format(to);
	}

	// This method queries with the given parameters and returns the 
	// user/items records in the period between from and to
	@SuppressWarnings("unchecked")
	private List<CostEvolution> queryEvolutions(Date from, Date to, Integer printersContainer,
        Integer printer, String printerType, String user, Short paper,
        String userFileName, Short color, Short duplex, BigDecimal minCost,
        BigDecimal maxCost, Integer minPageCount, Integer maxPageCount, String origin,
		String account, String subaccount, Short copyMode, String notPrinterTypeCategory,
		boolean isudn, boolean restrictCC)	
	{
		// Pages are summed as pages times copies, so a 3-page job printed 4 times counts 12. Only
		// allowed jobs (stallowed = 1) whose start falls inside the period are included.
		String query = "select a.nmaccount, i.dsitem, u.nmuser, sum(jh.nupages * jh.nucopies) as nupages, sum(jh.vljobcost) as vljobcost from "
			+ "Jobhistory jh inner join jh.printer p inner join jh.tbluser u inner join jh.printer.tblcontainer cp "
			+ "left join jh.tblcontainerByIdcomputer c left join jh.tblaccount a left join jh.tblitemaccount i left join "
			+ "jh.tblprinterpaper pp where jh.stallowed = 1 and dtstart between ? and ? group by a.nmaccount, i.dsitem, u.nmuser order by a.nmaccount, i.dsitem, u.nmuser";

		// Adds the filter conditions and binds the period and filter parameters
		PrintJobQueryBuilder builder = new PrintJobQueryBuilder();

		// The flags are passed straight to the builder, and the bind order must match the "?"
		// placeholders in the query text.
		Query actualQuery = builder.buildPrinterQuery(query, from, to, printersContainer,
					printer, printerType, user, paper, userFileName,
					color, duplex, minCost, maxCost, minPageCount, 
					maxPageCount, origin, account, subaccount,
					copyMode, notPrinterTypeCategory, isudn, restrictCC);

        List<CostEvolution> resultList = new ArrayList<CostEvolution>();
        for (Object[] resultRow : (List<Object[]>) actualQuery.getResultList())
        {
            CostEvolution row = new CostEvolution();
            row.account = (String)resultRow[0];
            row.item = (String)resultRow[1];
            row.user = (String)resultRow[2];
			// Every row of one query gets the same label, built from the bounds actually queried.
			row.date1 = formatRange(from, to);
			// The page sum may come back as Long, BigDecimal, Double or Short depending on the
			// provider, hence the conversion.
			row.pages1 = ThirdPeriodAppender.getInt(resultRow[3]);
			row.cost1 = (BigDecimal)resultRow[4];
            resultList.add(row);
        }
        return resultList;
	}

	private static String nullToEmpty(String value)
	{
		if (value != null)
			return value;
		else
			return "";
	}

	private boolean sameKey(CostEvolution a, CostEvolution b)
	{
		// Null and empty account, item or user are treated as equal, so a job with no account
		// matches one with an empty account name.
		return
			nullToEmpty(a.account).equals(nullToEmpty(b.account)) &&
			nullToEmpty(a.item).equals(nullToEmpty(b.item)) &&
			nullToEmpty(a.user).equals(nullToEmpty(b.user));		
	}

	// Manipulates the base date by calculating the new date 'levels' months later
	// than the base date
	static Date shiftMonths(Date base, int levels)
	{
		// Zero months returns the same Date instance rather than a copy.
		if (levels == 0)
			return base;

		Calendar cal = Calendar.getInstance();

		cal.setTime(base);
		// Calendar clamps the day when the target month is shorter, e.g. 31 January plus one month
		// gives 28 or 29 February.
		cal.add(Calendar.MONTH, levels);
		return cal.getTime();
	}

	// Returns 23:59:59 of the day before the date 'levels' months after the base date
	static Date monthEnd(Date base, int levels)
	{
		Calendar cal = Calendar.getInstance();
		
		cal.setTime(base);
		// For base 1 March and levels 1 this gives 1 April, then 31 March 23:59:59 after the day
		// step. Milliseconds are left as in the base date.
		cal.add(Calendar.MONTH, levels);
		// Step back to the previous day
		cal.add(Calendar.DATE, -1);

		// Set the hour using the relevant day's 23:59:59
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

		return cal.getTime();
	}

	// Either merges each row of cetsToMerge into the matching row of cets
	// or appends it to cets
	private void mergeInto(List<CostEvolution> cets, List<CostEvolution> cetsToMerge,
		CostEvolutionMerger merger, CostEvolutionAppender appender)
	{
		if (cetsToMerge == null)
			return;

		// This is computed once before the loop, so rows appended during this call are never
		// matched by later rows of the same list. The first period's rows are therefore all
		// appended.
		boolean noData = cets.size() == 0;
		
		// For each row in cetsToMerge, try to merge it into cets, or if no match is found, append it to cets.
		for (CostEvolution cetToMerge : cetsToMerge)
		{
			boolean merged = false;
			
			if (!noData)
			{
				for (CostEvolution cet : cets)
				{
					// This is a linear search for each incoming row, so merging costs the product
					// of both list sizes.
					if (sameKey(cet, cetToMerge))
					{
						merger.merge(cet, cetToMerge);
						merged = true;
						break;
					}
				}
			}
			
			if (!merged)
			{
				appender.add(cets, cetToMerge);
			}
		}
	}

	// The main event: merges the 3 queries into a single data set.
	public List<CostEvolution> fetch(Date baseMonth, Integer printersContainer,
			Integer printer, String printerType, String user, Short paper,
			String userFileName, Short color, Short duplex, BigDecimal minCost,
			BigDecimal maxCost, Integer minPageCount, Integer maxPageCount, String origin,
			String account, String subaccount, Short copyMode, String notPrinterTypeCategory,
			Boolean isudn)
	{
		ArrayList<CostEvolution> ret = new ArrayList<CostEvolution>();

		List<CostEvolution> cetsToMerge;

		CostEvolutionMerger merger;
		CostEvolutionAppender appender;		

		// This throws if the config value is null.
		boolean restrictCC = ConfigSettings.getConfigValue(ConfigKey.WebRestrictCCAdmin).equals("1");

		for (int i = 0; i < 3; i++)
		{
			switch (i)
			{
				case 0:
					merger = null;					
					// Each pass picks a merger for keys already present and an appender for keys
					// first seen in that period. The first pass has no merger because the list is
					// still empty there.
					appender = new NewPeriodsAppender(this, baseMonth);
					break;
				case 1:
					merger = new SecondPeriodMerger(this, (byte) 0);
					appender = new ShiftPeriodsAppender(this, baseMonth);
					break;
				default:
					merger = new ThirdPeriodMerger();
					appender = new ThirdPeriodAppender(this, baseMonth);
			}

			// Pass i covers from base plus i months to the day before base plus i+1 months. For a
			// base of 1 March that is 1 Mar to 31 Mar, 1 Apr to 30 Apr, and 1 May to 31 May.
			cetsToMerge = queryEvolutions(shiftMonths(baseMonth, i), monthEnd(baseMonth, i + 1), printersContainer,
						printer, printerType, user, paper, userFileName,
						color, duplex, minCost, maxCost, minPageCount, 
						maxPageCount, origin, account, subaccount, copyMode, 
						notPrinterTypeCategory, Boolean.TRUE.equals(isudn), restrictCC);
			// Rows of the later periods that match no earlier key are appended by the pass's
			// appender, which fills the missing earlier periods.
			mergeInto(ret, cetsToMerge, merger, appender);			
		}

		return ret;
	}

	private static void noOp()
	{
		
	}

	public static class ThirdPeriodAppender implements CostEvolutionAppender
	{
		private String periodStart, periodEnd;
		private CostEvolutionFetcher owner;

		public ThirdPeriodAppender(CostEvolutionFetcher owner, Date baseMonth)
		{
			// These labels must match the ones queryEvolutions produces for the first and second
			// periods, which are built from the same bounds.
			this.periodStart = owner.formatRange(baseMonth, CostEvolutionFetcher.monthEnd(baseMonth, 1));
			this.periodEnd = owner.formatRange(CostEvolutionFetcher.shiftMonths(baseMonth, 1), CostEvolutionFetcher.monthEnd(baseMonth, 2));
		}

		@Override
		public final void add(List<CostEvolution> cets, CostEvolution cet)
		{
			// The queried period (date1/pages1/cost1) becomes the third period;
			// the first and second periods get their range labels and zero values.
			cet.date3 = cet.date1;
			// The order matters: the period-1 values are copied out before they are overwritten with
			// zeros below.
			cet.pages3 = cet.pages1;
			cet.cost3 = cet.cost1;

			cet.date2 = this.periodEnd;
			cet.pages2 = 0;
			cet.cost2 = new BigDecimal(0);

			cet.date1 = this.periodStart;
			cet.pages1 = 0;
			cet.cost1 = new BigDecimal(0);

			cets.add(cet);
		}

		public ThirdPeriodAppender() {

		}

		public static Integer getInt(Object num)
		{
			if (num == null)
				return null;
			if (num instanceof Double)
				return ((Double)num).intValue();
			if (num instanceof BigDecimal)
				return ((BigDecimal)num).intValueExact();
			if (num instanceof Short)
				return new Integer(((Short)num).shortValue());
			// A Long above int range silently wraps around.
			if (num instanceof Long)
				return ((Long)num).intValue();
			// Any other type throws ClassCastException.
			return (Integer)num;
		}
	}

	public static class SecondPeriodMerger implements CostEvolutionMerger
	{
		private CostEvolutionFetcher owner;

		private SecondPeriodMerger(CostEvolutionFetcher owner)
		{
		}

		// Copies the first period of the donor row into the second period of the receiver row.
		@Override
		public final void merge(CostEvolution receiver, CostEvolution donor)
		{
			// The row being merged holds its only period in slot 1, because queryEvolutions always
			// fills slot 1.
			receiver.date2 = donor.date1;
			receiver.pages2 = donor.pages1;
			receiver.cost2 = donor.cost1;
		}

		SecondPeriodMerger(CostEvolutionFetcher owner, byte accessTag)
		{
			this(owner);
		}

		public SecondPeriodMerger()
		{
		}

		private static short minStep = 1, fullDayHours = 24, earlyHour = 6, lateHour = 22;	
	}
}
