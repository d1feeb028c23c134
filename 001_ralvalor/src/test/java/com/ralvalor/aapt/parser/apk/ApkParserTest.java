/*
 * Builds a real APK with the aapt tool in a per-test temporary folder and checks what ApkParser
 * reads back from it: the badging fields (package, version, label, permissions, launcher activity,
 * icons) and raw entries by name. The steps run in a fixed order: the files are written first,
 * then aapt packages them into app.apk, and a second aapt call adds ClientVer.xml as a plain
 * entry. A second test gives the parser a text file named .apk and expects an AaptException.
 */
package com.ralvalor.aapt.parser.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvalor.aapt.exception.AaptException;
import com.ralvalor.aapt.parser.xml.ClientVer;
import com.ralvalor.aapt.parser.xml.ClientVerXMLParser;
import com.ralvalor.common.tools.MdpPropertiesUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ApkParser on an APK that aapt builds from a manifest, a label in two languages, an icon and a ClientVer.xml. */
public class ApkParserTest {

	/**
	 * Gives each test method a fresh root folder that JUnit deletes afterwards, so app.apk and the
	 * resource tree never carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Writes UTF-8 text under the temporary root, creating the parent folders first because paths
	 * such as res/values-zh-rCN/strings.xml are nested.
	 */
	private void write(String path, String text) throws Exception {
		File file = new File(dir.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Runs the aapt binary named by aapt.path in mdp.properties, with the given arguments placed
	 * after it in the command array.
	 */
	private void aapt(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = MdpPropertiesUtil.getString("aapt.path");
		System.arraycopy(args, 0, command, 1, args.length);
		// Working in the temporary root lets relative paths such as res and app.apk resolve there;
		// inheritIO sends aapt's output to the test console, and any non-zero exit fails the test
		// at once.
		Process process = new ProcessBuilder(command).directory(dir.getRoot()).inheritIO().start();
		assertEquals(0, process.waitFor());
	}

	@Test
	public void readsTheBadgingOfAnApkAndItsEntries() throws Exception {
		write("AndroidManifest.xml", "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " package=\"com.example.demo\" android:versionCode=\"7\" android:versionName=\"1.2.3\">"
				+ "<uses-sdk android:minSdkVersion=\"14\" android:targetSdkVersion=\"19\"/>"
				+ "<uses-permission android:name=\"android.permission.INTERNET\"/>"
				+ "<uses-permission android:name=\"android.permission.CAMERA\"/>"
				+ "<application android:label=\"@string/app_name\" android:icon=\"@drawable/icon\">"
				+ "<activity android:name=\".MainActivity\"><intent-filter>"
				+ "<action android:name=\"android.intent.action.MAIN\"/><category android:name=\"android.intent.category.LAUNCHER\"/>"
				+ "</intent-filter></activity></application></manifest>");
		// The escaped apostrophe and quotes check that the parser returns the label as aapt
		// resolves it, without escapes, as the label assertion below expects.
		write("res/values/strings.xml", "<resources><string name=\"app_name\">Tom\\'s \\\"Demo\\\"</string></resources>");
		// A zh-rCN value for the same string gives the label a second language; the assertion
		// expects the default-language value.
		write("res/values-zh-rCN/strings.xml", "<resources><string name=\"app_name\">演示应用</string></resources>");
		new File(dir.getRoot(), "res/drawable-xhdpi").mkdirs();
		// The 4x4 icon in drawable-xhdpi is what the application-icon-320 key below refers to,
		// xhdpi being density 320; reading its width back proves that the entry path points at
		// this file.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir.getRoot(), "res/drawable-xhdpi/icon.png"));
		write("ClientVer.xml", "<ClientVer><factory>acme</factory><mod>M1</mod></ClientVer>");
		// framework-res.apk supplies the ids of the android: attributes that the manifest uses;
		// aapt needs it to compile the manifest.
		aapt("package", "-M", "AndroidManifest.xml", "-S", "res", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "app.apk");
		// Adds ClientVer.xml at the archive root as an uncompiled entry, so getApkResource can
		// hand it back as plain XML.
		aapt("add", "app.apk", "ClientVer.xml");
		String apk = new File(dir.getRoot(), "app.apk").getPath();

		ApkInfo info = ApkParser.parseApk(apk);
		assertEquals("com.example.demo", info.getPackageName());
		assertEquals("7", info.getVersionCode());
		assertEquals("1.2.3", info.getVersionName());
		assertEquals("Tom's \"Demo\"", info.getApplicationLable());
		assertEquals(Arrays.asList("android.permission.INTERNET", "android.permission.CAMERA"), info.getUsesPermissions());
		assertEquals("com.example.demo.MainActivity", info.getLaunchableActivity());
		String icon = info.getApplicationIcons().get("application-icon-320");
		assertEquals(4, ImageIO.read(ApkParser.getApkResource(apk, icon)).getWidth());

		ClientVer clientVer = ClientVerXMLParser.parseClientVerObject(ApkParser.getApkResource(apk, "ClientVer.xml"));
		assertEquals("acme", clientVer.getFactory());
		assertEquals("M1", clientVer.getMod());
		// ClientVer.xml has no os element, so that field stays null.
		assertNull(clientVer.getOs());
		try {
			ApkParser.getApkResource(apk, "assets/none.xml");
			// Reached only if no exception is thrown; the catch then checks that the missing
			// entry's name appears in the message.
			throw new AssertionError("no such entry");
		} catch (FileNotFoundException expected) {
			assertTrue(expected.getMessage().contains("assets/none.xml"));
		}
	}

	@Test
	public void aFileThatIsNoApkIsRefused() throws Exception {
		write("text.apk", "not a zip");
		try {
			ApkParser.parseApk(new File(dir.getRoot(), "text.apk").getPath());
			throw new AssertionError("not an APK");
		} catch (AaptException expected) {
			// The message is also passed as the assertion message, so a mismatch shows what the
			// parser actually reported for the non-ZIP file.
			assertTrue(expected.getMessage(), expected.getMessage().contains("no AndroidManifest.xml"));
		}
	}
}
