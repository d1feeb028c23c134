/*
 * Uploads a file through uploadFastDFS.do, or posts it directly to the address that
 * getFastDFSUploadUrl.do hands out, then fetches it back through downloadFastDFSFile.do and
 * compares it byte for byte. The download endpoint answers an accepted perm with a redirect, and
 * the redirect target is opened over the network. Both tests also check that an unaccepted perm or
 * type gets a JSON answer with state "0" instead of a link.
 */
package com.ralvalor.mdp.fastdfs.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.tools.fastdfs.conf.FastDFSConf;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.StreamUtils;

/** Against the file-service stand-in that services.sh starts. */
public class FastDFSControlTest extends MdpWebTestBase {

	/**
	 * Returns the whole JSON envelope rather than only the address, so callers can check state as
	 * well as data.
	 */
	private JSONObject uploadUrl(String type) throws Exception {
		return JSON.parseObject(mvc.perform(get("/fastDFSControl/getFastDFSUploadUrl.do").param("type", type))
				.andReturn().getResponse().getContentAsString());
	}

	@Test
	public void anUploadedFileComesBackThroughTheRedirectAndABadPermIsRefused() throws Exception {
		// The bytes are kept so the final assertArrayEquals can compare exactly what was sent with
		// what the file service returns.
		byte[] bytes = unique("文件内容").getBytes(StandardCharsets.UTF_8);
		String body = mvc.perform(fileUpload("/fastDFSControl/uploadFastDFS.do")
				.file(new MockMultipartFile("multipartFile", "说明.txt", "text/plain", bytes)))
				.andReturn().getResponse().getContentAsString();
		// The upload answer carries the stored file's id in its data field, and download needs
		// that id.
		String fileId = JSON.parseObject(body).getString("data");

		// With perm 1 the controller sends no body, only a redirect, and getRedirectedUrl gives
		// the signed link.
		String link = mvc.perform(get("/fastDFSControl/downloadFastDFSFile.do").param("fileId", fileId).param("perm", "1"))
				.andExpect(status().is3xxRedirection()).andReturn().getResponse().getRedirectedUrl();
		// The link must be the configured download address with its parameters appended after "?".
		assertTrue(link.startsWith(FastDFSConf.downloadUrl + "?"));
		// The link is opened with a real connection, outside MockMvc, so this step reads from the
		// running file service.
		assertArrayEquals(bytes, StreamUtils.copyToByteArray(new URL(link).openStream()));

		// Perm 2 is not accepted, so the answer is a JSON error with state "0" and a message
		// rather than a redirect.
		JSONObject refused = JSON.parseObject(mvc.perform(get("/fastDFSControl/downloadFastDFSFile.do")
				.param("fileId", fileId).param("perm", "2")).andReturn().getResponse().getContentAsString());
		assertEquals("0", refused.getString("state"));
		assertEquals("请输入有效的perm", refused.getString("errorMsg"));
	}

	@Test
	public void theUploadAddressesAreSignedLinksAndTheFirstTakesAFormUpload() throws Exception {
		JSONObject trunk = uploadUrl("1");
		assertEquals("1", trunk.getString("state"));
		// Type 1 yields the trunk upload address, and its query string starts with appid.
		assertTrue(trunk.getString("data").startsWith(FastDFSConf.trunkuploadUrl + "?appid="));
		assertEquals("0", uploadUrl("2").getString("state"));

		byte[] bytes = unique("form").getBytes(StandardCharsets.UTF_8);
		// The type 0 address is posted to with a real HTTP client, as a browser form would do.
		HttpPost post = new HttpPost(uploadUrl("0").getString("data"));
		post.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", bytes, ContentType.DEFAULT_BINARY, "f.bin").build());
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			// The file service's own answer names the id "fileid", unlike the controller's data
			// field.
			String fileId = JSON.parseObject(EntityUtils.toString(client.execute(post).getEntity())).getString("fileid");
			// Perm 0 is also accepted and redirects to a readable link.
			String link = mvc.perform(get("/fastDFSControl/downloadFastDFSFile.do").param("fileId", fileId).param("perm", "0"))
					.andReturn().getResponse().getRedirectedUrl();
			assertArrayEquals(bytes, StreamUtils.copyToByteArray(new URL(link).openStream()));
		}
	}
}
