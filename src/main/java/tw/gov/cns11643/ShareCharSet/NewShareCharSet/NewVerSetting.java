/*
 * Holds user settings as Properties, read from and written to ~/.ShareCharSet.properties. Each
 * getter falls back to a default when its key is absent: AppMode 2, UploadFont2CNS true,
 * UpdateStartup true, UpdatePeriod false. DownloadHomePath is static, so setDownloadHomePath on
 * any instance changes the directory every ChangeCharSet panel reads.
 */
package tw.gov.cns11643.ShareCharSet.NewShareCharSet;

import java.io.*;
import java.util.Properties;

//使用者設定，存於 user.home
public class NewVerSetting extends Properties {
	
	//造字集目錄，供沒有設定物件的面板讀取
	public static String DownloadHomePath;
	private String SettingFile = System.getProperty("user.home") + "/.ShareCharSet.properties";
	
	public void LoadSetting() {
		// A missing or unreadable file leaves the object empty, so every default applies.
		try (FileInputStream in = new FileInputStream(SettingFile)) {
			load(in);
		} catch (IOException e) {
			//沒有設定檔，使用預設值
		}
	}
	public void SaveSetting() throws IOException {
		try (FileOutputStream out = new FileOutputStream(SettingFile)) {
			store(out, null);
		}
	}
	public int getAppMode() {
		// A non-numeric stored value throws NumberFormatException.
		return Integer.parseInt(getProperty("AppMode", "2"));
	}
	public boolean IsUploadFont2CNS() {
		// Any value other than "true" (ignoring case) reads as false.
		return Boolean.parseBoolean(getProperty("UploadFont2CNS", "true"));
	}
	public boolean IsUpdateStartup() {
		return Boolean.parseBoolean(getProperty("UpdateStartup", "true"));
	}
	public boolean IsUpdatePeriod() {
		return Boolean.parseBoolean(getProperty("UpdatePeriod", "false"));
	}
	public void setDownloadHomePath(String path) {
		DownloadHomePath = path;
	}
}
