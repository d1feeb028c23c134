/*
 * Tests FaqDao and FaqReplyDao on rows saved directly, each created at T0 plus a number of seconds
 * so their order is known. Creator and owner ids are unique per test, so the queries see only that
 * test's rows. The first test covers the filtered and paged question lists, ordering by a given
 * order string, the unread count to an owner and updates; the second covers reply lists, newest
 * first, unread counts and how disabled replies and questions drop out.
 */
package com.ralvalor.mdp.faq.dao;

import static org.junit.Assert.assertEquals;

import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.faq.bean.FaqBean;
import com.ralvalor.mdp.faq.bean.FaqReplyBean;
import com.ralvalor.mdp.faq.entity.Faq;
import com.ralvalor.mdp.faq.entity.FaqReply;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The query rules of the FAQ DAOs, as FaqServiceImpl and FaqControl use them (FaqServiceImpl itself needs the
 * ElaSearch bean, which comes with the app model).
 */
public class FaqDaoTest extends MdpWebTestBase {

	/**
	 * A fixed base time; the seconds offset alone decides the order of the rows.
	 */
	private static final long T0 = 1500000000000L;

	@Autowired
	private FaqDao faqDao;

	@Autowired
	private FaqReplyDao faqReplyDao;

	/**
	 * Saves a question on resource owner + "r", with the given visits and read and enabled flags,
	 * created second seconds after T0.
	 */
	private Faq faq(String creator, String owner, String type, int visits, String ifRead, String ifEnable, int second) {
		Faq faq = new Faq();
		faq.setFaqTitle("问题" + second);
		faq.setFaqType(type);
		faq.setCreatorId(creator);
		faq.setResourceOwnerId(owner);
		faq.setResourceId(owner + "r");
		faq.setVisitCount(visits);
		faq.setIfRead(ifRead);
		faq.setIfEnable(ifEnable);
		faq.setCreateDate(new Date(T0 + second * 1000L));
		return faqDao.save(faq);
	}

	private FaqReply reply(Faq faq, String ifRead, String ifEnable, int second) {
		FaqReply reply = new FaqReply();
		reply.setFaqId(faq.getFaqId());
		reply.setReplyContent("回复" + second);
		reply.setIfRead(ifRead);
		reply.setIfEnable(ifEnable);
		reply.setCreateDate(new Date(T0 + second * 1000L));
		return faqReplyDao.save(reply);
	}

	private static List<String> ids(List<? extends Faq> list) {
		List<String> ids = new ArrayList<String>();
		for (Faq faq : list) {
			ids.add(faq.getFaqId());
		}
		return ids;
	}

	private static List<String> replyIds(List<? extends FaqReply> list) {
		List<String> ids = new ArrayList<String>();
		for (FaqReply reply : list) {
			ids.add(reply.getReplyId());
		}
		return ids;
	}

	/**
	 * Takes questions or replies in the expected order; any other object is cast to FaqReply and
	 * throws.
	 */
	private static List<String> ids(Object... items) {
		List<String> ids = new ArrayList<String>();
		for (Object item : items) {
			ids.add(item instanceof Faq ? ((Faq) item).getFaqId() : ((FaqReply) item).getReplyId());
		}
		return ids;
	}

	@Test
	public void nearestHotMineAndToMeListsWithPagingAndTheUnreadCount() {
		String creator = unique("c");
		String owner = unique("o");
		Faq f1 = faq(creator, owner, "1", 5, "0", "1", 0);
		Faq f2 = faq(creator, owner, "2", 9, "1", "1", 1);
		Faq f3 = faq(creator, owner, "1", 1, "0", "1", 2);
		Faq disabled = faq(creator, owner, "1", 99, "0", "0", 3);

		FaqBean mine = new FaqBean();
		mine.setCreatorId(creator);
		mine.setIfEnable("1");
		// ifEnable "1" leaves out the disabled question, and the default order is newest first:
		// f3, f2, f1.
		assertEquals(ids(f3, f2, f1), ids(faqDao.getListByHql(mine, null)));
		PageBean page = new PageBean();
		page.setRows(2);
		// Page 2 of 2 rows holds only the third item, while the total counts all three matches.
		page.setPage(2);
		assertEquals(ids(f1), ids(faqDao.getListByHql(mine, page)));
		assertEquals(3, page.getTotal());

		mine.setFaqType("1");
		// The type filter keeps f1 and f3.
		assertEquals(ids(f3, f1), ids(faqDao.getListByHql(mine, null)));
		mine.setFaqType(null);
		mine.setOrder(" visitCount desc");
		// The given order is applied: visits 9, 5 and 1 give f2, f1, f3.
		assertEquals(ids(f2, f1, f3), ids(faqDao.getListByHql(mine, null)));
		mine.setOrder("visitCount; drop table T_MDP_FAQ");
		// An order string with a semicolon is not applied, and the default newest-first order
		// comes back.
		assertEquals(ids(f3, f2, f1), ids(faqDao.getListByHql(mine, null)));

		FaqBean toMe = new FaqBean();
		toMe.setResourceOwnerId(owner);
		toMe.setOrder(" ifRead , createDate desc");
		// No ifEnable filter here, so the disabled question appears; unread (ifRead "0") come
		// first, newest first, then the read f2.
		assertEquals(ids(disabled, f3, f1, f2), ids(faqDao.getListByHql(toMe, null)));
		FaqBean ofResource = new FaqBean();
		ofResource.setResourceId(owner + "r");
		// The resource filter alone finds all four, the disabled one included.
		assertEquals(4, faqDao.getListByHql(ofResource, null).size());

		// f1, f3 and the disabled question are unread, but the count is 2, so disabled questions
		// are left out.
		assertEquals(2, faqDao.getFaqToMeNoRead(owner));
		f1.setIfRead("1");
		f1.setVisitCount(f1.getVisitCount() + 10);
		faqDao.update(f1);
		assertEquals(1, faqDao.getFaqToMeNoRead(owner));
		// 5 + 10 = 15 visits are stored.
		assertEquals(15, faqDao.getObjectById(f1.getFaqId()).getVisitCount().intValue());
		mine.setOrder(" visitCount desc");
		// With 15 visits f1 now leads.
		assertEquals(ids(f1, f2, f3), ids(faqDao.getListByHql(mine, null)));
	}

	@Test
	public void repliesNewestFirstTheUnreadOnesAndWhatDisablingTakesAway() {
		String creator = unique("c");
		Faq faq = faq(creator, unique("o"), "3", 0, "0", "1", 0);
		Faq disabledFaq = faq(creator, unique("o"), "3", 0, "0", "0", 1);
		FaqReply r1 = reply(faq, "0", "1", 10);
		FaqReply r2 = reply(faq, "1", "1", 11);
		// Created at 12 s but disabled, so it appears in no list below.
		reply(faq, "0", "0", 12);
		FaqReply r4 = reply(faq, "0", "1", 13);
		// A reply on the disabled question, left out of the creator's unread count.
		reply(disabledFaq, "0", "1", 14);

		// Only r1 and r4 count: enabled, unread and on an enabled question.
		assertEquals(2, faqDao.getFaqReplyCountNoRead(creator));
		Faq loaded = faqDao.getObjectById(faq.getFaqId());
		// The loaded question's reply list is newest first and leaves out the disabled reply.
		assertEquals(ids(r4, r2, r1), replyIds(loaded.getReplyList()));
		assertEquals(ids(r4, r1), replyIds(loaded.getReplyNoReadList()));

		FaqReplyBean unread = new FaqReplyBean();
		unread.setFaqId(faq.getFaqId());
		unread.setIfRead("0");
		unread.setIfEnable("1");
		assertEquals(ids(r4, r1), replyIds(faqReplyDao.getListByHql(unread, null)));
		FaqReplyBean enabled = new FaqReplyBean();
		enabled.setFaqId(faq.getFaqId());
		enabled.setIfEnable("1");
		PageBean page = new PageBean();
		page.setRows(2);
		page.setPage(1);
		// Page 1 of 2 rows over the three enabled replies.
		assertEquals(ids(r4, r2), replyIds(faqReplyDao.getListByHql(enabled, page)));
		assertEquals(3, page.getTotal());

		r1.setIfRead("1");
		faqReplyDao.update(r1);
		FaqReply deleted = faqReplyDao.getObjectById(r4.getReplyId());
		deleted.setIfEnable("0");
		faqReplyDao.update(deleted);
		// With r1 read and r4 disabled no unread reply is left.
		assertEquals(0, faqDao.getFaqReplyCountNoRead(creator));
		faq.setVisitCount(1);
		faqDao.update(faq);
		// Reloaded, the reply list no longer holds the disabled r4.
		assertEquals(ids(r2, r1), replyIds(faqDao.getObjectById(faq.getFaqId()).getReplyList()));
	}
}
