/*
 * ChangeCharSet panel with a public SetUISetting that re-reads the directory list on demand. The
 * AppConfig argument is not used.
 */
package tw.gov.cns11643.ShareCharSet.NewShareCharSet;

import tw.gov.cns11643.ShareCharSet.ChangeCharSet.ChangeCharSet;

//造字集回復切換：列出保留的造字集並切換
public class ShowVersion extends ChangeCharSet {
	
	public ShowVersion(NewVerSetting AppConfig) {
	}
	public void SetUISetting() {
		rePaint();
	}
}
