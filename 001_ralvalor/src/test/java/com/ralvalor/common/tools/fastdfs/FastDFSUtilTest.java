/*
 * Exercises FastDFSUtil against the file service. It checks signed download links by the HTTP
 * status a plain GET gets, trunk uploads with their progress callbacks, permission checks on
 * private files, and expiry set through setRenewal. To make a link that looks two minutes old, one
 * test shifts the static FastDFSConf.serverTimediff and restores it in finally. Uploads use unique
 * contents and the "mdp" group throughout.
 */
package com.ralvalor.common.tools.fastdfs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.tools.fastdfs.bean.FileInfo;
import com.ralvalor.common.tools.fastdfs.bean.RenewalFile;
import com.ralvalor.common.tools.fastdfs.bean.TrunkFileInfo;
import com.ralvalor.common.tools.fastdfs.conf.FastDFSConf;
import com.ralvalor.common.tools.fastdfs.exception.ErrorMsgException;
import com.ralvalor.common.tools.web.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StreamUtils;

/** The signed links, as the file-service stand-in that services.sh starts checks them. */
public class FastDFSUtilTest extends MdpWebTestBase {

	/**
	 * The permission enum's int values, as the util's methods take them.
	 */
	private static final int PUBLIC = FileInfo.Perm.PUBLIC.value;

	private static final int PRIVATE = FileInfo.Perm.PRIVATE.value;

	@Autowired
	private FastDFSUtil fastDFSUtil;

	/**
	 * Only the status code matters; the body is not read.
	 */
	private static int status(String link) throws IOException {
		return HttpUtil.createGet(link).execute().statusCode();
	}

	private String upload(int perm) throws ErrorMsgException {
		// Unique content keeps each uploaded file distinct across runs.
		return fastDFSUtil.trunkUpload(unique("内容").getBytes(StandardCharsets.UTF_8), "a.txt", perm, "mdp").getFileid();
	}

	@Test
	public void aTamperedOrExpiredLinkIsRefused() throws Exception {
		String fileId = upload(PUBLIC);
		String link = fastDFSUtil.download(fileId, PUBLIC, 60, "mdp");
		assertEquals(200, status(link));
		// at points at the first character after "sign="; swapping it between '0' and '1' alters
		// the signature, e.g. "sign=0…" becomes "sign=1…", which must be refused.
		int at = link.indexOf("sign=") + 5;
		assertEquals(403, status(link.substring(0, at) + (link.charAt(at) == '0' ? '1' : '0') + link.substring(at + 1)));

		long timediff = FastDFSConf.serverTimediff;
		// Lowering the time difference by 120 seconds stamps the new link two minutes earlier, so
		// with a 60-second lifetime it is already expired.
		FastDFSConf.serverTimediff = timediff - 120;
		String madeTwoMinutesAgo;
		try {
			madeTwoMinutesAgo = fastDFSUtil.download(fileId, PUBLIC, 60, "mdp");
		} finally {
			FastDFSConf.serverTimediff = timediff;
		}
		assertEquals(403, status(madeTwoMinutesAgo));
	}

	@Test
	public void aPrivateFileSentInTrunksNeedsAPermZeroLink() throws Exception {
		// 1200 KiB of random bytes is 1,228,800 bytes.
		byte[] bytes = new byte[1200 * 1024];
		new Random().nextBytes(bytes);
		final List<Integer> acks = new ArrayList<Integer>();
		TrunkFileInfo sent = fastDFSUtil.trunkUpload(new ByteArrayInputStream(bytes), "b.bin", PRIVATE, "mdp",
				(ack, total) -> {
					assertEquals(bytes.length, total);
					acks.add(ack);
				});
		// With 512 KiB trunks the callback reports cumulative acknowledged bytes: 524,288, then
		// 1,048,576, then 1,228,800, while total stays the full length.
		assertEquals(Arrays.asList(512 * 1024, 1024 * 1024, bytes.length), acks);
		assertEquals(bytes.length, sent.getSize());

		// A PUBLIC link to a private file is refused, and the PRIVATE link returns the exact
		// bytes.
		assertEquals(403, status(fastDFSUtil.download(sent.getFileid(), PUBLIC, 60, "mdp")));
		assertArrayEquals(bytes, StreamUtils.copyToByteArray(new URL(fastDFSUtil.download(sent.getFileid(), PRIVATE, 60, "mdp")).openStream()));
		assertEquals("b.bin", fastDFSUtil.info(sent.getFileid(), PRIVATE, "mdp").getInputname());
		try {
			// A public info query of a private file must throw ErrorMsgException with code 403.
			fastDFSUtil.info(sent.getFileid(), PUBLIC, "mdp");
			fail("a public query of a private file");
		} catch (ErrorMsgException e) {
			assertEquals(403, e.getCode());
		}
	}

	@Test
	public void aTemporaryFileIsGoneOnceItsExpiryPasses() throws Exception {
		String fileId = upload(PUBLIC);
		// The time comes from fastDFSUtil.time(), so expiries follow the same clock the service
		// compares against.
		long now = fastDFSUtil.time();
		// setRenewal returns the ids it applied; an expiry 600 seconds ahead keeps the file
		// readable.
		assertEquals(Collections.singletonList(fileId), fastDFSUtil.setRenewal(Arrays.asList(new RenewalFile(fileId, now + 600))));
		assertNotNull(fastDFSUtil.info(fileId, PUBLIC, "mdp"));
		// An expiry one second in the past removes the file, so info then returns null.
		assertEquals(Collections.singletonList(fileId), fastDFSUtil.setRenewal(Arrays.asList(new RenewalFile(fileId, now - 1))));
		assertNull(fastDFSUtil.info(fileId, PUBLIC, "mdp"));
		// Renewing a file that is already gone applies to nothing and returns an empty list.
		assertEquals(Collections.emptyList(), fastDFSUtil.setRenewal(Arrays.asList(new RenewalFile(fileId, 0L))));
	}
}
