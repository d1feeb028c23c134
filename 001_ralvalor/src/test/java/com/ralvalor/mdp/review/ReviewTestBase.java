package com.ralvalor.mdp.review;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.PublishedAppTestBase;

/** Calls of the review APIs, on apps published as PublishedAppTestBase puts them in place. */
public abstract class ReviewTestBase extends PublishedAppTestBase {

	/**
	 * Reads the named field of the first arList entry. It fails when the list is absent or empty.
	 */
	protected static String firstId(JSONObject listAnswer, String id) {
		return listAnswer.getJSONObject("data").getJSONArray("arList").getJSONObject(0).getString(id);
	}
}
