/*
 * Tests the /service/pmag/ controllers that list, verify, refuse, unlink and delete persons held
 * by the PAMS server at PAMS. Persons are created there directly over HTTP, and each step then
 * goes through the application with call. Each outcome is checked in three places: in PAMS by
 * inPams, as the application shows it by shown, and in the verify records read through
 * PersonManagerDao.
 */
package com.ralvalor.pams.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.pams.dao.PersonManagerDao;
import com.ralvalor.pams.entity.VerifyRecord;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * PAMS verifies and manages persons through /service/pmag/; the persons live in the PAMS stand-in.
 */
public class PersonManagerServiceControllerTest extends MdpWebTestBase {

	private static final String PAMS = "http://127.0.0.1:18081";

	@Autowired
	private PersonManagerDao personManagerDao;

	private JSONObject call(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url).param("type", "json");
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	/** A new person registered in PAMS, waiting for verification. */
	private String register(String identifier, String personType, String verifyState) throws Exception {
		// The JSON is built by joining strings without escaping, so the identifier must hold no
		// quote or backslash.
		String person = "{\"name\":\"" + identifier + "\",\"identifier\":\"" + identifier + "\",\"mail\":\"" + identifier
				+ "@example.com\",\"personType\":\"" + personType + "\",\"verifyState\":\"" + verifyState
				+ "\",\"depId\":\"d1\",\"depName\":\"开发一部\",\"roles\":[\"r_dev\"]}";
		// PAMS takes the person URL-encoded in the query and answers with URL-encoded JSON, hence
		// the decode before parsing; "id" is the new person's id.
		String answer = URLDecoder.decode(http("POST", PAMS + "/sso/pamstomdpcontrol/addMDPPerson.do?thirdId=1&person="
				+ URLEncoder.encode(person, "UTF-8")), "UTF-8");
		return JSON.parseObject(answer).getString("id");
	}

	private String inPams(String id, String field) throws Exception {
		String answer = URLDecoder.decode(http("POST", PAMS + "/sso/pamstomdpcontrol/queryPersonById.do?thirdId=1&id=" + id), "UTF-8");
		// Reads the first entry of "list" straight from PAMS, bypassing the application.
		return JSON.parseObject(answer).getJSONArray("list").getJSONObject(0).getString(field);
	}

	/** The person as the verification detail shows him, read through the application's cache. */
	private String shown(String id, String field) throws Exception {
		return call("/service/pmag/verify/getPersonByIdForVerify.do", "id", id).getJSONObject("data").getString(field);
	}

	@Test
	public void personsAreListedVerifiedRefusedAndRemoved() throws Exception {
		String first = register(unique("id1"), "01", "0");
		String second = register(unique("id2"), "01", "0");
		String developerName = unique("id3");
		String developer = register(developerName, "01", "1");

		JSONObject waiting = call("/service/pmag/manage/index.do", "verifyState", "0", "rows", "100");
		assertEquals("1", waiting.getString("state"));
		assertTrue(waiting.getString("data").contains(first));
		// The list is filtered by verifyState "0", so its first row is expected as "registered,
		// awaiting verification".
		assertEquals("注册待审核", waiting.getJSONArray("data").getJSONObject(0).getString("verifyStateName"));

		JSONObject detail = call("/service/pmag/verify/getPersonByIdForVerify.do", "id", first).getJSONObject("data");
		// personType "01" is shown as enterprise developer, and role r_dev as developer.
		assertEquals("企业开发者", detail.getString("personTypeName"));
		assertEquals("开发者", detail.getString("roleName"));

		// personIds joins both ids with ":"; verifying from state "0" with verifyType "1" moves
		// each of them to "1" in PAMS.
		assertEquals("1", call("/service/pmag/manage/personBatchVerify.do", "personIds", first + ":" + second,
				"verifyState", "0", "verifyType", "1", "verifyPersonId", "p_admin").getString("state"));
		assertEquals("1", inPams(first, "verifyState"));
		assertEquals("1", inPams(second, "verifyState"));

		// Verifying from state "1" with verifyType "2" moves the developer to "3". shown must also
		// give "3", so the application's copy reflects the verify.
		assertEquals("1", call("/service/pmag/verify/verifySuccess.do", "id", developer, "name", "developer",
				"verifyState", "1", "verifyType", "2", "verifyPersonId", "p_admin").getString("state"));
		assertEquals("3", inPams(developer, "verifyState"));
		assertEquals("3", shown(developer, "verifyState"));
		// The verify is recorded with p_admin as verifier in the person's first record.
		List<VerifyRecord> records = personManagerDao.getVerifyRecordListByPersonId(developer);
		assertEquals("p_admin", records.get(0).getVerifyPersonId());
		// The verified developer must also appear by name in the user list served at port 18089.
		assertTrue(http("GET", "http://127.0.0.1:18089/api/users").contains("\"" + developerName + "\""));

		// A refusal sets state "4" and keeps refuseReason in the verify record.
		assertEquals("1", call("/service/pmag/verify/refusePerson.do", "id", second, "name", "second",
				"verifyState", "1", "verifyType", "2", "verifyPersonId", "p_admin", "refuseReason", "资料不全").getString("state"));
		assertEquals("4", inPams(second, "verifyState"));
		assertEquals("资料不全", personManagerDao.getVerifyRecordListByPersonId(second).get(0).getRefuseReason());

		JSONArray managed = call("/service/pmag/manage/getPersonListForManage.do", "rows", "100").getJSONArray("data");
		assertTrue(managed.toJSONString().contains(developer));

		// delRelation resets personType to "0" but leaves verifyState at "4".
		assertEquals("1", call("/service/pmag/manage/delRelation.do", "id", second).getString("state"));
		assertEquals("0", inPams(second, "personType"));
		assertEquals("4", inPams(second, "verifyState"));
		// delPerson marks the person rather than removing him: ifDelete is "1" both in PAMS and as
		// shown.
		assertEquals("1", call("/service/pmag/manage/delPerson.do", "id", first, "deleteReason", "注销").getString("state"));
		assertEquals("1", inPams(first, "ifDelete"));
		assertEquals("1", shown(first, "ifDelete"));
	}

	@Test
	public void verifyingAPersonThatPamsDoesNotKnowAnswersTheError() throws Exception {
		// An id that PAMS does not know answers state "0".
		JSONObject answer = call("/service/pmag/verify/verifySuccess.do", "id", "no-such-person", "name", "x",
				"verifyState", "1", "verifyType", "2", "verifyPersonId", "p_admin");
		assertEquals("0", answer.getString("state"));
	}
}
