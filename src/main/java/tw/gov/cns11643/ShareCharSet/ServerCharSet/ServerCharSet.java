/*
 * Fetches the list of shared char sets. derive reads the endpoint's response line by line into the
 * static CharSetList that DownloadCharSet shows, and getURL builds each set's address.
 */
package tw.gov.cns11643.ShareCharSet.ServerCharSet;

import java.io.InputStream;
import java.net.*;
import java.util.ResourceBundle;

//讀取分享伺服器上的造字集列表
public class ServerCharSet {
	
	/**
	 * Read once at class load from the init resource bundle; a missing bundle or key fails class
	 * initialisation.
	 */
	public static final String CategoryEndpoint = ResourceBundle.getBundle("init").getString("CategoryEndpoint");
	public static String[] CharSetList = new String[0];
	
	public boolean derive() {
		try (InputStream in = getURL("").openStream()) {
			CharSetList = new String(in.readAllBytes(), "UTF-8").lines().toArray(String[]::new);
			return true;
		} catch (Exception e) {
			// Any failure keeps the previous list.
			return false;
		}
	}
	public static URL getURL(String name) throws Exception {
		// The name is percent-encoded as a URI path and appended to the endpoint as is. For
		// example, "Set B" becomes endpoint + "Set%20B", and an empty name gives the endpoint
		// itself.
		return new URL(CategoryEndpoint + new URI(null, null, name, null).toASCIIString());
	}
}
