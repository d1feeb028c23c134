package com.ralvalor.stubs;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Starts every stand-in on the loopback port that stubs.properties names; runs until killed.
 */
public class StubsMain {

	public static void main(String[] args) throws Exception {
		Properties ports = new Properties();
		try (Reader in = new InputStreamReader(StubsMain.class.getResourceAsStream("/stubs.properties"), StandardCharsets.UTF_8)) {
			ports.load(in);
		}
		// one line a stand-in: XxxStub.start(port(ports, "xxx.port"));
		FileServiceStub.start(port(ports, "fastdfs.port"));
		PnStub.start(port(ports, "pn.port"));
		CasStub.start(port(ports, "cas.port"));
		PamsStub.start(port(ports, "pams.port"));
		UasStub.start(port(ports, "uas.port"));
		GitStub.start(port(ports, "git.port"));
		UpdateStub.start(port(ports, "update.port"));
		PrsStub.start(port(ports, "prs.port"));
		SmcsStub.start(port(ports, "smcs.port"));
		AsStub.start(port(ports, "as.port"));
		System.out.println("stand-ins started");
	}

	static int port(Properties ports, String key) {
		return Integer.parseInt(ports.getProperty(key).trim());
	}
}
