/*
 * Checks the download statistics endpoint that AS reads: each app's row carries its package, name,
 * total downloads and downloads of the current day. Today's downloads come from signed-in terminal
 * posts to appDowload.do, while older downloads are written straight through the DAO in their own
 * transaction with a time 24 hours back. The statistics helper fetches the whole table on each
 * call and picks the app's row, failing if the app is absent.
 */
package com.ralvalor.appcenter.control;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.appcenter.TerminalTestBase;
import com.ralvalor.mdp.app.dao.AppDownloadDao;
import com.ralvalor.mdp.app.entity.AppDownload;

import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/** The download statistics for AS (/appStatisticsContorl/appDownload.do): each app's total and today's downloads. */
public class AppStatisticsContorlTest extends TerminalTestBase {

	@Autowired
	private AppDownloadDao appDownloadDao;

	@Autowired
	private PlatformTransactionManager transactionManager;

	/** The app's row of the statistics. */
	private JSONObject statistics(String appId) throws Exception {
		// The endpoint takes no parameters and answers every app's row; state "1" is checked
		// before the rows are scanned one by one for the app id.
		JSONObject answer = JSON.parseObject(mvc.perform(get("/appStatisticsContorl/appDownload.do"))
				.andReturn().getResponse().getContentAsString());
		assertEquals("1", answer.getString("state"));
		JSONArray rows = answer.getJSONArray("data");
		for (int i = 0; i < rows.size(); i++) {
			if (appId.equals(rows.getJSONObject(i).getString("appId"))) {
				return rows.getJSONObject(i);
			}
		}
		throw new AssertionError(appId + " not counted");
	}

	/** Downloads of the published version (1.0) by a signed-in terminal. */
	private void download(MockHttpSession terminal, String appId, int times) throws Exception {
		// One installed entry per download, all for version 1.0 of the app's package, sent
		// together in a single changedApps array; with times 2 the first test expects both entries
		// to count.
		JSONObject[] changed = new JSONObject[times];
		for (int i = 0; i < times; i++) {
			changed[i] = installed(pkg(appId), "1.0");
		}
		assertEquals(true, terminal(terminal, "appDowload.do", "changedApps", changed).getBoolean("data"));
	}

	@Test
	public void theTerminalsDownloadsOfTodayAreCounted() throws Exception {
		String appId = publishedApp("p_dev1");
		// A newly signed-in terminal downloads twice in one request, so total and today's count
		// are both expected to be 2.
		download(signInTerminal(unique("3511")), appId, 2);

		JSONObject row = statistics(appId);
		assertEquals(pkg(appId), row.getString("appPackage"));
		assertEquals(appDao.getObjectById(appId).getAppName(), row.getString("appName"));
		assertEquals(2, row.getIntValue("totalDownload"));
		assertEquals(2, row.getIntValue("todayDownload"));
	}

	@Test
	public void todayCountsOnlyTodaysDownloadsTheTotalCountsAll() throws Exception {
		// both gets one record from yesterday and one from today (total 2, today 1); yesterdayOnly
		// gets only the older one (total 1).
		String both = publishedApp("p_dev1");
		String yesterdayOnly = publishedApp("p_dev1");
		downloadedYesterday(both);
		downloadedYesterday(yesterdayOnly);
		download(signInTerminal(unique("3512")), both, 1);

		assertEquals(2, statistics(both).getIntValue("totalDownload"));
		assertEquals(1, statistics(both).getIntValue("todayDownload"));
		assertEquals(1, statistics(yesterdayOnly).getIntValue("totalDownload"));
		// With no download today the row carries no todayDownload at all, so the value read is
		// null rather than 0.
		assertEquals(null, statistics(yesterdayOnly).get("todayDownload"));
	}

	/** A download record of the day before, as the terminal's download left it then. */
	private void downloadedYesterday(final String appId) {
		// The save runs in its own transaction through the template, which commits when the
		// callback returns normally, before the statistics request reads the table.
		new TransactionTemplate(transactionManager).execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				AppDownload record = new AppDownload();
				record.setAppId(appId);
				record.setAppPackage(pkg(appId));
				record.setAppVersion("1.0");
				record.setDownloadType("1");
				record.setDownloadUserId(PERSON);
				record.setDownloadUserName("用户一");
				// 86400000 ms is 24 hours, so the record is dated exactly one day before now and
				// falls outside today.
				record.setDownloadTime(new Date(System.currentTimeMillis() - 86400000L));
				appDownloadDao.save(record);
			}
		});
	}
}
