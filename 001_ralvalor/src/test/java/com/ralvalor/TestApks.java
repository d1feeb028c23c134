package com.ralvalor;

import com.ralvalor.common.tools.MdpPropertiesUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Builds a small APK with aapt, as a developer's build would: a manifest with a package, a version, a label, the
 * INTERNET permission and a launcher activity, an xhdpi icon and a string resource (aapt reports a literal label
 * only when the APK has a resource table).
 */
public final class TestApks {

	private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

	private TestApks() {
	}

	/** The bytes of the APK; {@code dir} is a fresh working folder. A label starting with '@' is kept as text. */
	public static byte[] build(File dir, String pkg, String versionName, int versionCode, String label)
			throws IOException, InterruptedException {
		// A label beginning with '@' gets a leading backslash so aapt takes it as literal text,
		// not a resource reference.
		write(dir, "AndroidManifest.xml", "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " package=\"" + pkg + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + xml(versionName) + "\">"
				+ "<uses-sdk android:minSdkVersion=\"14\" android:targetSdkVersion=\"19\"/>"
				+ "<uses-permission android:name=\"android.permission.INTERNET\"/>"
				+ "<application android:label=\"" + (label.startsWith("@") ? "\\" : "") + xml(label) + "\" android:icon=\"@drawable/icon\">"
				+ "<activity android:name=\".MainActivity\"><intent-filter>"
				+ "<action android:name=\"android.intent.action.MAIN\"/><category android:name=\"android.intent.category.LAUNCHER\"/>"
				+ "</intent-filter></activity></application></manifest>");
		// Unused by the manifest, but it gives the APK a resource table, without which aapt does
		// not report a literal label.
		write(dir, "res/values/strings.xml", "<resources><string name=\"hint\">hint</string></resources>");
		File icon = new File(dir, "res/drawable-xhdpi/icon.png");
		icon.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", icon);
		File apk = new File(dir, "app.apk");
		// A leftover app.apk in a reused folder is removed first, so the bytes returned come from
		// this run only.
		Files.deleteIfExists(apk.toPath());
		Process aapt = new ProcessBuilder(MdpPropertiesUtil.getString("aapt.path"), "package", "-M", "AndroidManifest.xml",
				"-S", "res", "-I", FRAMEWORK, "-F", apk.getName()).directory(dir).redirectErrorStream(true).start();
		// The output is read to its end before waiting, so a full pipe cannot stall aapt. Errors
		// are merged into it for the failure message.
		String output = new String(readAll(aapt), StandardCharsets.UTF_8);
		if (aapt.waitFor() != 0) {
			throw new IllegalStateException("aapt package failed: " + output);
		}
		return Files.readAllBytes(apk.toPath());
	}

	private static byte[] readAll(Process process) throws IOException {
		return org.springframework.util.StreamUtils.copyToByteArray(process.getInputStream());
	}

	private static void write(File dir, String path, String text) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Escapes for a double-quoted attribute value. '&' goes first so the entities added after it
	 * are not escaped twice, e.g. "a<b" gives "a&lt;b".
	 */
	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
