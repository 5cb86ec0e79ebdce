/*
 * Swing panel that lists the files kept in the char-set directory and, when the button is pressed,
 * copies the selected one over EUDC.TTE in that same directory. The list is read again each time
 * the panel is added to a shown hierarchy. DownloadCharSet overrides rePaint and Excute to list
 * the server's sets and download one, while getDir stays shared.
 */
package tw.gov.cns11643.ShareCharSet.ChangeCharSet;

import java.awt.BorderLayout;
import java.awt.event.*;
import java.io.File;
import java.nio.file.*;

import javax.swing.*;

import tw.gov.cns11643.ShareCharSet.NewShareCharSet.NewVerSetting;

//切換使用中的造字集 EUDC.TTE
public class ChangeCharSet extends JPanel implements ActionListener {
	protected JList<String> list = new JList<String>();
	protected JButton button = new JButton("切換");
	
	public ChangeCharSet() {
		super(new BorderLayout());
		button.addActionListener(this);
		add(button, BorderLayout.SOUTH);
		add(new JScrollPane(list));
	}
	//建構時目錄尚未設定，顯示時才讀取列表
	public void addNotify() {
		super.addNotify();
		rePaint();
	}
	protected File getDir() {
		return new File(NewVerSetting.DownloadHomePath);
	}
	public void rePaint() {
		// Partial .tmp files and the active EUDC.TTE are hidden. list returns null when the
		// directory is missing, which shows as an empty list.
		String[] names = getDir().list((dir, name) -> !name.endsWith(".tmp") && !name.equals("EUDC.TTE"));
		list.setListData(names == null ? new String[0] : names);
	}
	public void actionPerformed(ActionEvent e) {
		try {
			// With nothing selected the button does nothing, and any copy failure is only printed.
			if (list.getSelectedValue() != null)
				Excute(list.getSelectedValue());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	protected void Excute(String name) throws Exception {
		// REPLACE_EXISTING overwrites the active set in place, so the previous EUDC.TTE content is
		// lost unless it is also kept under another name.
		Files.copy(new File(getDir(), name).toPath(), new File(getDir(), "EUDC.TTE").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}
}
