/*
 * Panel holding only a centred label, placed in tabs that need the server when it cannot be
 * reached.
 */
package tw.gov.cns11643.ShareCharSet.Common;

import java.awt.BorderLayout;

import javax.swing.*;

//無法連線伺服器時顯示
public class NoConnect extends JPanel {
	
	public NoConnect() {
		super(new BorderLayout());
		add(new JLabel("無法連線造字集分享伺服器", JLabel.CENTER));
	}
}
