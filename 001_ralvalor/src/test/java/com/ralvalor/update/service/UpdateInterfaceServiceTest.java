/*
 * Drives UpdateInterfaceService through one release history of a fresh package, using helpers that
 * fill in the beans for publishing an APK, checking installed versions and rolling back. The test
 * publishes 1.0, 1.9 and 1.10 as a chain and expects an older 1.2 to be refused. Version checks
 * then answer true only for the newest published version against an older present one. A rollback
 * to 1.9 must return the id of 1.9's publication and make 1.9 the version the check accepts.
 */
package com.ralvalor.update.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvalor.MdpWebTestBase;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.update.bean.AppInfo;
import com.ralvalor.update.bean.RequestBean;
import com.ralvalor.update.bean.ResponseBean;
import com.ralvalor.update.bean.UploadApkParameterBean;
import com.ralvalor.update.bean.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The update server's client against the update stand-in: versions published as UpdateClient publishes them. */
public class UpdateInterfaceServiceTest extends MdpWebTestBase {

	@Autowired
	private UpdateInterfaceService updateInterfaceService;

	/** The parameters that UpdateClient.uploadAPK / updateAPK send. */
	private String publish(String appPackage, String version, String preVersion) throws Exception {
		// Everything but the package, version and previous version is fixed, so each call differs
		// only in its place in the version chain; the returned data is the id of the publication.
		UploadApkParameterBean bean = new UploadApkParameterBean();
		bean.setFastDfsId("0123456789abcdef0123456789abcdef.apk");
		bean.setFileSuffixName(".apk");
		bean.setMd5("d41d8cd98f00b204e9800998ecf8427e");
		bean.setFileSize(1024L);
		bean.setApkPackage(appPackage);
		bean.setComment("更新说明");
		bean.setDeleteDb("0");
		bean.setFactory("xdja");
		bean.setMod("ACTOM");
		bean.setOs("android");
		bean.setPreVersion(preVersion);
		bean.setSoft("演示应用");
		bean.setUpgradeMethod("1");
		bean.setVersion(version);
		return (String) updateInterfaceService.uploadBean(bean).getData();
	}

	/**
	 * One VersionInfo goes in a list; the answer's first entry must name the same package, and its
	 * result flag is what the test asserts on.
	 */
	private boolean check(String appPackage, String version, String presentVersion) {
		VersionInfo vi = new VersionInfo();
		vi.setPackageName(appPackage);
		vi.setVersion(version);
		vi.setPversion(presentVersion);
		List<VersionInfo> list = new ArrayList<VersionInfo>();
		list.add(vi);
		List<VersionInfo> result = updateInterfaceService.checkVersionList(list);
		assertEquals(appPackage, result.get(0).getPackageName());
		return result.get(0).isResult();
	}

	/** As UpdateClient.rollBackVerison asks. */
	private ResponseBean rollBack(String appPackage, String version, String presentVersion) {
		// The package name travels in vertype, and the file name matches the one publish uses.
		AppInfo appInfo = new AppInfo();
		appInfo.setSoft("演示应用");
		appInfo.setPversion(presentVersion);
		appInfo.setVersion(version);
		appInfo.setDeleteDb("0");
		appInfo.setError("");
		appInfo.setFilename("0123456789abcdef0123456789abcdef.apk");
		appInfo.setVertype(appPackage);
		RequestBean requestBean = new RequestBean();
		requestBean.getApks().add(appInfo);
		return updateInterfaceService.rollBackVersion(requestBean);
	}

	@Test
	public void publishedVersionsAnswerVersionChecksAndRollBack() throws Exception {
		String pkg = unique("com.example.upd");
		// With nothing published yet, the check already answers true.
		assertTrue(check(pkg, "1.0", "0.9"));
		// "0" as the previous version marks the first release of the package.
		String first = publish(pkg, "1.0", "0");
		assertTrue(first.matches("[0-9a-f]{32}"));
		String second = publish(pkg, "1.9", "1.0");
		publish(pkg, "1.10", "1.9");
		// Versions compare segment by segment as numbers: 2 < 10, so 1.2 is older than 1.10 and
		// must raise a ServiceException mentioning "not newer".
		try {
			publish(pkg, "1.2", "1.10");
			fail("1.2 is older than 1.10");
		} catch (ServiceException expected) {
			assertTrue(expected.getMessage().contains("not newer"));
		}

		// 1.10 is now newest: 1.9 against 1.0 fails, and 1.10 against itself fails too.
		assertTrue(check(pkg, "1.10", "1.0"));
		assertFalse(check(pkg, "1.9", "1.0"));
		assertFalse(check(pkg, "1.10", "1.10"));

		// Rolling back to 1.9 should report no error and hand back the id from the 1.9
		// publication, after which 1.9 passes the check it failed before.
		ResponseBean back = rollBack(pkg, "1.9", "1.10");
		assertTrue(back.isFlag());
		assertEquals("", back.getApks().get(0).getError());
		assertEquals(second, back.getApks().get(0).getFileId());
		assertTrue(check(pkg, "1.9", "1.0"));
		// 0.5 was never published, so there is nothing to roll back to.
		assertFalse(rollBack(pkg, "0.5", "1.9").isFlag());
	}
}
