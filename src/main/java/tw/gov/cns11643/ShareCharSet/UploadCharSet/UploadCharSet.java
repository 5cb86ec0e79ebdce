/*
 * Embeds a file chooser whose approve button sends the chosen file's contents with an HTTP PUT to
 * the server address for its bare file name. isExcute turns true after a 2xx reply.
 */
package tw.gov.cns11643.ShareCharSet.UploadCharSet;

import java.awt.BorderLayout;
import java.io.*;
import java.net.*;
import java.nio.file.Files;

import javax.swing.*;

import tw.gov.cns11643.ShareCharSet.ServerCharSet.ServerCharSet;

//造字集上傳：以 HTTP PUT 送出選定的檔案
public class UploadCharSet extends JPanel {
	public boolean isExcute = false;
	private JFileChooser chooser = new JFileChooser();
	
	public UploadCharSet() {
		super(new BorderLayout());
		chooser.setApproveButtonText("上傳");
		// Runs on the thread that fires the chooser's action, normally the event thread, so the
		// window waits for the upload to finish.
		chooser.addActionListener(e -> {
			File file = chooser.getSelectedFile();
			// Cancel, or approving with nothing selected, does nothing.
			if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) || file == null)
				return;
			try {
				// Only the name is sent, so same-named files from different folders go to the same
				// address.
				HttpURLConnection conn = (HttpURLConnection) ServerCharSet.getURL(file.getName()).openConnection();
				conn.setRequestMethod("PUT");
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					Files.copy(file.toPath(), out);
				}
				// getResponseCode completes the request. For example, 201 / 100 is 2, so any 2xx
				// counts, while 404 gives 4 and leaves isExcute false.
				if (conn.getResponseCode() / 100 == 2)
					isExcute = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		add(chooser);
	}
}
