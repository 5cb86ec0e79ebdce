/*
 * Settings tab. The constructor copies the four stored settings into the controls, and CallExit
 * writes them back and saves the file, so edits only take effect after a later load. The combo box
 * index is the AppMode number itself, so the default 2 selects the third entry.
 */
package tw.gov.cns11643.ShareCharSet.NewShareCharSet;

import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.*;

//設定頁
public class OptionsPanel extends JPanel {
	
	private NewVerSetting AppConfig;
	private JComboBox<String> AppMode = new JComboBox<String>(new String[] {
			"造字集回復切換", "造字集上傳", "舊版造字分享" });
	private JCheckBox UploadFont2CNS = new JCheckBox("上傳造字集");
	private JCheckBox UpdateStartup = new JCheckBox("啟動時更新");
	private JCheckBox UpdatePeriod = new JCheckBox("定期更新");
	private JCheckBox StartupCheck = new JCheckBox("本次為自動啟動");
	
	public OptionsPanel(NewVerSetting AppConfig) {
		// Twelve rows for five controls, so each control takes a twelfth of the height and the
		// lower rows stay empty.
		super(new GridLayout(12, 1));
		this.AppConfig = AppConfig;
		// A stored AppMode outside -1..2 makes setSelectedIndex throw IllegalArgumentException.
		AppMode.setSelectedIndex(AppConfig.getAppMode());
		UploadFont2CNS.setSelected(AppConfig.IsUploadFont2CNS());
		UpdateStartup.setSelected(AppConfig.IsUpdateStartup());
		UpdatePeriod.setSelected(AppConfig.IsUpdatePeriod());
		// Disabled so only setStartupCheck changes it; CallExit does not save it.
		StartupCheck.setEnabled(false);
		add(AppMode);
		add(UploadFont2CNS);
		add(UpdateStartup);
		add(UpdatePeriod);
		add(StartupCheck);
	}
	public void setStartupCheck(boolean TOF) {
		StartupCheck.setSelected(TOF);
	}
	//結束時存回設定，下次啟動生效
	public void CallExit() throws IOException {
		AppConfig.setProperty("AppMode", "" + AppMode.getSelectedIndex());
		AppConfig.setProperty("UploadFont2CNS", "" + UploadFont2CNS.isSelected());
		AppConfig.setProperty("UpdateStartup", "" + UpdateStartup.isSelected());
		AppConfig.setProperty("UpdatePeriod", "" + UpdatePeriod.isSelected());
		// An IOException from saving reaches the caller after the properties are already changed
		// in memory.
		AppConfig.SaveSetting();
	}
}
