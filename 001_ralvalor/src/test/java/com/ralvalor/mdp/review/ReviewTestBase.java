package com.ralvalor.mdp.review;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.PublishedAppTestBase;
import com.ralvalor.uas.bean.UasUserInfo;

import org.springframework.mock.web.MockHttpSession;

/** Calls of the review APIs, on apps published as PublishedAppTestBase puts them in place. */
public abstract class ReviewTestBase extends PublishedAppTestBase {

	/** A terminal's session of the person, as its sign-in (loginNew.do) leaves it. */
	protected MockHttpSession terminalOf(String personId) {
		UasUserInfo user = new UasUserInfo();
		user.setId(personId);
		MockHttpSession session = new MockHttpSession(wac.getServletContext());
		session.setAttribute("APP_CENTER_SESSION_USER", user);
		return session;
	}

	protected static String firstId(JSONObject listAnswer, String id) {
		return listAnswer.getJSONObject("data").getJSONArray("arList").getJSONObject(0).getString(id);
	}
}
