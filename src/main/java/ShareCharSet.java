/*
 * Builds and shows the main window of a tool for sharing character sets. main sets a trust store
 * and the system look and feel, constructs the frame, and with one argument may exit early when no
 * autostart is wanted; otherwise it centers and shows the window. The constructor loads
 * NewVerSetting, reads the "init" resource bundle for icon, font directory and frame size, clears
 * temp files there, and chooses tabs by app mode. stateChanged refreshes lists when a panel's
 * isExcute flag is set, and closing the window calls optionCharSet.CallExit before exiting.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tw.gov.cns11643.ShareCharSet.ChangeCharSet.ChangeCharSet;
import tw.gov.cns11643.ShareCharSet.Common.DeleteTempFiles;
import tw.gov.cns11643.ShareCharSet.Common.NoConnect;
import tw.gov.cns11643.ShareCharSet.DownloadCharSet.DownloadCharSet;
import tw.gov.cns11643.ShareCharSet.NewShareCharSet.NewVerSetting;
import tw.gov.cns11643.ShareCharSet.NewShareCharSet.OptionsPanel;
import tw.gov.cns11643.ShareCharSet.NewShareCharSet.ShowVersion;
import tw.gov.cns11643.ShareCharSet.ServerCharSet.ServerCharSet;
import tw.gov.cns11643.ShareCharSet.UploadCharSet.UploadCharSet;

public class ShareCharSet extends JFrame implements ChangeListener {
	
	private static final long serialVersionUID = 1L;
	private Container contain;
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JTabbedPane oldFuncPane = new JTabbedPane();
	private ServerCharSet serverCharSet = null;
	private ChangeCharSet changeCharSet = null;
	private DownloadCharSet downloadCharSet = null;
	private UploadCharSet uploadCharSet = null;
	private OptionsPanel optionCharSet = null;
	private ShowVersion VerCharSet = null;
	private NewVerSetting AppConfig;
	
	protected String IconImage = new String("");
	protected String CategoryEndpoint = new String("");
	protected String DirCNSFonts = new String("");
	
	public static void main(String[] args) {
		// Points JSSE at a fixed trust store file, set before any panel is built, so later HTTPS
		// connections check certificates against it.
		System.setProperty("javax.net.ssl.trustStore", "C:/CNSFontTools/jssecacerts");
		try{
			UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e){
			// A look-and-feel failure is only logged and the default look and feel stays.
			e.printStackTrace(System.err);
		}
		
		ShareCharSet shareCharSet = new ShareCharSet("造字集分享工具");
		// Any single argument, whatever its value, triggers the autostart check; with no arguments
		// or with two or more, the window always opens.
		if (args.length == 1) {
			//如果不是自動啟動，程式可以結束
			final boolean isStartup = shareCharSet.isStartup() ;
			shareCharSet.setStartupCheckFlag(isStartup);
			System.out.println("isAutoStartup:" + isStartup);
			// Example: mode 0 with update-at-startup off and periodic update on gives false, so
			// the process ends without a window.
			if (isStartup == false) {
				System.exit (0);
			}
		}
		//視窗置中顯示
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = shareCharSet.getSize();
		// Clamping to the screen keeps the centering offsets below from going negative.
		frameSize.height = Math.min(frameSize.height, screenSize.height);
		frameSize.width = Math.min(frameSize.width, screenSize.width);
		shareCharSet.setLocation((screenSize.width - frameSize.width) /2,
				(screenSize.height - frameSize.height) /2);
		shareCharSet.setResizable(false);
		shareCharSet.setVisible(true);
	}
	public ShareCharSet(String sTitle) {
		
		changeCharSet = new ChangeCharSet();
		AppConfig = new NewVerSetting();
		// Settings are loaded before getAppMode is read and before OptionsPanel and ShowVersion
		// receive AppConfig.
		AppConfig.LoadSetting();
		final int AppMode = AppConfig.getAppMode();
		
		optionCharSet = new OptionsPanel(AppConfig);
		VerCharSet = new ShowVersion(AppConfig);
		
		//讀取環境設定檔
		ResourceBundle resource =  null;
		try {
			resource = ResourceBundle.getBundle("init");
		} catch (Exception e) {
			e.printStackTrace();
			// Without the bundle, construction stops here, before the tabs enter the content pane
			// and before title, size and close operation are set.
			return;
		}
		IconImage = resource.getString("IconImage");
		CategoryEndpoint = resource.getString("CategoryEndpoint");
		// On Windows the directory is used as read; elsewhere it is HOME plus "/" plus
		// DirCNSFontsUser.
		if ( System.getProperty("os.name").startsWith("Windows")){
			DirCNSFonts = resource.getString("DirCNSFonts");
		} else {
			DirCNSFonts = System.getenv("HOME").concat("/").concat(
					resource.getString("DirCNSFontsUser"));
		}
		// The directory cleaned here is the same one then handed to AppConfig as the download
		// home.
		new DeleteTempFiles(DirCNSFonts);//參數值是要清理的目錄
		AppConfig.setDownloadHomePath(DirCNSFonts);
		
		//設定內容面板
		contain = getContentPane();
		contain.setLayout(new GridBagLayout());
		contain.add(tabbedPane , new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0),0,0));
				
		// The settings tab is always index 0 of tabbedPane, which stateChanged relies on.
		tabbedPane.add(optionCharSet, "    設定    ");
		
		boolean ServerSuccess = false;//伺服器連結測試是否成功
		
		//依應用模式配置標籤頁
		switch (AppMode) {
			case 0:{
				tabbedPane.add(VerCharSet, "    造字集回復切換    ");
				break;
			}
			case 1:{
				if ( AppConfig.IsUploadFont2CNS()){
					uploadCharSet = new UploadCharSet();
					oldFuncPane.add(uploadCharSet, "    造字集上傳    ");
					tabbedPane.add(oldFuncPane, "    舊版造字分享    ");
				}
				break;
			}
			case 2:{
				serverCharSet = new ServerCharSet();
				// The derive result decides whether real download and upload panels are built;
				// otherwise NoConnect placeholders take their tabs.
				ServerSuccess = serverCharSet.derive();
				try{
					if( ServerSuccess){
						downloadCharSet = new DownloadCharSet();
						uploadCharSet = new UploadCharSet();
					}
				} catch (Exception e){
					 e.printStackTrace();
				}
				
				//先放入的是預設標籤頁
				oldFuncPane.add(changeCharSet, "    造字集切換    ");
				if (downloadCharSet != null) {
					oldFuncPane.add(downloadCharSet, "    造字集下載    ");
					oldFuncPane.add(uploadCharSet, "    造字集上傳    ");
				} else {
					oldFuncPane.add(new NoConnect(), "    造字集下載    ");
					oldFuncPane.add(new NoConnect(), "    造字集上傳    ");
				}
				
				if ( AppConfig.IsUploadFont2CNS()){
					oldFuncPane.add(uploadCharSet, "    造字集上傳    ");
					tabbedPane.add(oldFuncPane, "    舊版造字分享    ");
				}
			}
		} //switch
		
		// Both panes share this frame as listener, so a switch on either one runs stateChanged,
		// which checks both selections.
		oldFuncPane.addChangeListener(this);
		tabbedPane.addChangeListener(this);
		setTitle(sTitle);
		// Width and height come from the bundle, trimmed before parsing; a non-numeric value
		// throws NumberFormatException.
		setSize(new Dimension(
			Integer.parseInt(resource.getString("MainFrameWidth" ).trim()),
			Integer.parseInt(resource.getString("MainFrameHeight" ).trim())));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		//設定視窗的Icon
		URL url = getClass().getClassLoader().getResource(IconImage);
		Image image = Toolkit.getDefaultToolkit().getImage(url);
		setIconImage(image);
	}
	
	/**
	 * Hands the autostart result to the settings panel.
	 */
	public void setStartupCheckFlag(boolean TOF) {
		optionCharSet.setStartupCheck(TOF);
	}
	/**
	 * Returns false only for mode 0 with update-on-startup off and periodic update on; every other
	 * combination returns true.
	 */
	public boolean isStartup(){
		if (AppConfig.getAppMode() == 0
			 && !AppConfig.IsUpdateStartup() && AppConfig.IsUpdatePeriod() )
				return false;
		else
				return true;
	}
	/**
	 * implements javax.swing.event.ChangeListener tabbedPane
	 */
	public void stateChanged(ChangeEvent e) {
		//原old版下載完成後強制改變顯示造字集列表
		if (oldFuncPane.getSelectedIndex() == 0 && downloadCharSet != null &&
			downloadCharSet.isExcute) {
			// Index 0 of the older pane is the switch panel; after a download its list is redrawn
			// once and the flag cleared, so later switches skip the redraw.
			changeCharSet.rePaint();
			downloadCharSet.isExcute = false;
		} else if(oldFuncPane.getSelectedIndex() == 1 && uploadCharSet != null && uploadCharSet.isExcute) {
			// At index 1 after an upload, server data is fetched again through derive and the
			// download list is redrawn before the upload flag is cleared.
			serverCharSet.derive();
			downloadCharSet.rePaint();
			uploadCharSet.isExcute = false;
		} else if ( oldFuncPane.getSelectedIndex() == 2 ||
			tabbedPane.getSelectedIndex() == 0
		) {
			//do nothing
		} else if ( tabbedPane.getSelectedIndex() == 1 ){
			// Reached only when the older pane is not at index 2 and the main pane is at index 1;
			// the version panel reloads its UI settings.
			VerCharSet.SetUISetting();
		}
	}
	
	protected void processWindowEvent(WindowEvent evt) {
		// Any exception from CallExit is ignored so System.exit still runs.
		if (evt.getID() == WindowEvent.WINDOW_CLOSING){
			try{
				optionCharSet.CallExit();
			} catch (Exception e) {
				//do nothing
			}
			System.exit(0);
		}
		// Events other than closing get the default JFrame handling.
		super.processWindowEvent(evt);
	} 
	
}
