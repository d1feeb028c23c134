/*
 * Checks that ProgressMultipartResolver parses a multipart upload and stores upload progress in
 * the HTTP session only when the request has a fileKey parameter and a signed-in session user.
 * Each test builds a mock POST whose body holds one 10-byte file part, binds it to the thread
 * through RequestContextHolder, and resolves it. The @After hook clears that binding so no request
 * carries over into the next test.
 */
package com.ralvalor.common.tools.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralvalor.common.base.SessionUser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartHttpServletRequest;

public class ProgressMultipartResolverTest {

	/**
	 * The file part holds exactly the ten bytes 0123456789, so every test expects a size of 10.
	 * Passing null for fileKey or false for signedIn leaves out the parameter or the session user.
	 */
	private static MockHttpServletRequest upload(String fileKey, boolean signedIn) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/sso/myAppCenter/uploadApk.do");
		request.setContentType("multipart/form-data; boundary=XyZ");
		request.setContent(("--XyZ\r\nContent-Disposition: form-data; name=\"multipartFile\"; filename=\"a.apk\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n0123456789\r\n--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
		if (fileKey != null) {
			request.setParameter("fileKey", fileKey);
		}
		if (signedIn) {
			SessionUser user = new SessionUser();
			user.setUserId("p_dev1");
			request.getSession().setAttribute("sys_session_user", user);
		}
		// Binding the request to the thread lets code that reads the current request through
		// RequestContextHolder see this one.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		return request;
	}

	@After
	public void reset() {
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	public void anUploadThatNamesAFileKeyLeavesItsProgressInTheSession() {
		MockHttpServletRequest request = upload("k7", true);
		MultipartHttpServletRequest parsed = new ProgressMultipartResolver().resolveMultipart(request);
		assertEquals(10, parsed.getFile("multipartFile").getSize());
		// The key is made of process:normal:user:, the user id p_dev1, :key: and the fileKey k7.
		// Once the whole body has been read, the stored value is the string 1.0.
		assertEquals("1.0", request.getSession().getAttribute("process:normal:user:p_dev1:key:k7"));
	}

	@Test
	public void withoutAFileKeyOrAUserNothingIsKept() {
		// One loop covers both missing inputs: a signed-in upload with no fileKey, and one with
		// fileKey k8 but no user. Each must still parse, and no session attribute may start with
		// process:.
		for (MockHttpServletRequest request : new MockHttpServletRequest[] { upload(null, true), upload("k8", false) }) {
			assertEquals(10, new ProgressMultipartResolver().resolveMultipart(request).getFile("multipartFile").getSize());
			for (String name : Collections.list(request.getSession().getAttributeNames())) {
				assertFalse(name, name.startsWith("process:"));
			}
		}
	}
}
