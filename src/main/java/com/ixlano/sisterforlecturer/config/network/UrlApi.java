/*
 * Supplies base URLs for the network layer. Every getter returns the same host, taken from the
 * sister.api.host system property or the built-in default when it is unset, and records it in a
 * public field.
 */
package com.ixlano.sisterforlecturer.config.network;

public class UrlApi {
	private String dummy_host = "http://api-test.example/";
	// The system property sister.api.host points every service at another host (the stand-in server).
	private String asli_host = System.getProperty("sister.api.host", "https://api.example/");

	public String
			authentikasi,
			akademik,
			perkuliahan,
			rencanastudi,
			upz,
			helpdesk,
			messenger;

	public String getAuthentikasi() {
		// The public fields hold a value only after their getter has been called.
		return authentikasi = asli_host;
	}

	public String getAkademik() {
		return akademik = asli_host;
	}

	public String getPerkuliahan() {
		return perkuliahan = asli_host;
	}

	public String getRencanastudi() {
		return rencanastudi = asli_host;
	}

	public String getUpz() {
		return upz =  asli_host;
	}

	public String getHelpdesk() {
		return helpdesk =  asli_host;
	}
	public String getMessenger() {
		return messenger =  asli_host;
	}

	public String getSlims() {
		return messenger = asli_host;
	}
}
