/*
 * Download tab that reuses ChangeCharSet's list and button, but lists the server's char sets and
 * saves the selected one into the char-set directory.
 */
package tw.gov.cns11643.ShareCharSet.DownloadCharSet;

import java.io.*;
import java.nio.file.*;

import tw.gov.cns11643.ShareCharSet.ChangeCharSet.ChangeCharSet;
import tw.gov.cns11643.ShareCharSet.ServerCharSet.ServerCharSet;

//造字集下載：先存為 .tmp，完成後改名
public class DownloadCharSet extends ChangeCharSet {
	public boolean isExcute = false;
	
	public DownloadCharSet() {
		button.setText("下載");
	}
	public void rePaint() {
		// Shows the list from the last ServerCharSet.derive and does not contact the server
		// itself.
		list.setListData(ServerCharSet.CharSetList);
	}
	protected void Excute(String name) throws Exception {
		// Writing to name.tmp first keeps a half-finished download out of the switch list, which
		// hides .tmp names; DeleteTempFiles removes leftovers.
		File tmp = new File(getDir(), name + ".tmp");
		// The directory may not exist before the first download.
		Files.createDirectories(getDir().toPath());
		try (InputStream in = ServerCharSet.getURL(name).openStream()) {
			Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Files.move(tmp.toPath(), new File(getDir(), name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Set only after the move succeeds, because any failure throws before this line.
		isExcute = true;
	}
}
