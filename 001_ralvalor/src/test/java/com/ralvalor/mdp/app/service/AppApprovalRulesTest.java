/*
 * Checks AppManagerService's approval rules directly. Two drafts are submitted through the web
 * flow by a signed-in developer, then decided through the service with beans built by decision.
 * Each refused step must throw a ServiceException holding the expected text, and the state is
 * reread from storage after decisions. Each successful decision or publish moves the lock version
 * on by one, which the later lock + 1 and lock + 2 follow.
 */
package com.ralvalor.mdp.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.DeveloperDrafts;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.mdp.app.bean.TmpAppBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

/**
 * The rules of approval: a submitted draft (0) is approved (1) or refused (2) only with its current lockVersion,
 * a refusal needs a reason, and neither a refused nor a published draft is approved, refused or published again.
 */
public class AppApprovalRulesTest extends MdpWebTestBase {

	/**
	 * Folder handed to DeveloperDrafts; JUnit removes it after each test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Autowired
	private AppManagerService appManagerService;

	/**
	 * Rereads the draft by applyId, so the status checked is the stored one, not the bean in hand.
	 */
	private TmpAppBean state(String applyId) {
		TmpAppBean query = new TmpAppBean();
		query.setApplyId(applyId);
		return appManagerService.getAppTmp(query);
	}

	/**
	 * The decision names the draft by applyId and appId, carries the given lock version and reason
	 * (as auditResult), and is made by p_admin as both auditor and operator.
	 */
	private static TmpAppBean decision(TmpAppBean draft, long lockVersion, String reason) {
		TmpAppBean bean = new TmpAppBean();
		bean.setApplyId(draft.getApplyId());
		bean.setAppId(draft.getAppId());
		bean.setLockVersion(lockVersion);
		bean.setAuditUserId("p_admin");
		bean.setMdpOperatorUserId("p_admin");
		bean.setAuditResult(reason);
		return bean;
	}

	private interface Step {
		void run();
	}

	/**
	 * Passes only if the step throws a ServiceException containing message; no exception fails the
	 * test, and any other exception propagates and fails it.
	 */
	private static void refused(String message, Step step) {
		try {
			step.run();
			fail("not refused: " + message);
		} catch (ServiceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void aDraftIsDecidedOnceWithItsCurrentLockVersionAndARefusalNeedsAReason() throws Exception {
		DeveloperDrafts drafts = new DeveloperDrafts(mvc, dir.getRoot());
		MockHttpSession developer = signIn("developer1");
		// Unique package and name keep the two drafts from clashing with each other or with
		// earlier runs.
		JSONObject first = drafts.submit(developer, "p_dev1", unique("com.example.rule"), unique("Rule"), "规则");
		JSONObject second = drafts.submit(developer, "p_dev1", unique("com.example.rule"), unique("Rule"), "规则");
		final TmpAppBean approved = state(first.getString("applyId"));
		final TmpAppBean refusedDraft = state(second.getString("applyId"));
		final long lock = approved.getLockVersion();
		assertEquals("0", approved.getApplyStatus());

		// A lock version 5 ahead is stale; the refusal names the current state, awaiting audit.
		refused("操作失败，应用信息已变更！当前状态：待审核", () -> appManagerService.approved(decision(approved, lock + 5, null)));
		TmpAppBean anonymous = decision(approved, lock, null);
		anonymous.setAuditUserId(null);
		// A decision with no auditor id is refused as illegal.
		refused("非法操作", () -> appManagerService.approved(anonymous));
		// A blank reason counts as none.
		refused("请填写审核失败原因", () -> appManagerService.disapproved(decision(approved, lock, " ")));
		// None of the refused steps changed the state.
		assertEquals("0", state(approved.getApplyId()).getApplyStatus());

		assertTrue(appManagerService.approved(decision(approved, lock, null)));
		assertEquals("1", state(approved.getApplyId()).getApplyStatus());
		refused("当前状态：申请通过", () -> appManagerService.disapproved(decision(approved, lock, "晚了")));
		// Approval moved the lock to lock + 1, and publishing with that value succeeds.
		assertTrue(appManagerService.addApp(decision(approved, lock + 1, null)));
		// Once published, the draft can be neither approved nor refused, even with the current
		// lock + 2.
		refused("非法操作", () -> appManagerService.approved(decision(approved, lock + 2, null)));
		refused("非法操作", () -> appManagerService.disapproved(decision(approved, lock + 2, "晚了")));

		long other = refusedDraft.getLockVersion();
		// Refusal stores status "2" and keeps the reason as auditResult.
		assertTrue(appManagerService.disapproved(decision(refusedDraft, other, "说明不全")));
		TmpAppBean after = state(refusedDraft.getApplyId());
		assertEquals("2", after.getApplyStatus());
		assertEquals("说明不全", after.getAuditResult());
		// After refusal the lock is other + 1, and approving or publishing with it is still
		// illegal.
		refused("非法操作", () -> appManagerService.approved(decision(refusedDraft, other + 1, null)));
		refused("非法操作", () -> appManagerService.addApp(decision(refusedDraft, other + 1, null)));
	}
}
