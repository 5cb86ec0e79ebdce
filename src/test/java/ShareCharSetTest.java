/*
 * End-to-end JUnit 4 tests that build ShareCharSet frames and drive them through Swing components
 * found by type and index. They use the real home directory: ~/.ShareCharSet.properties for
 * settings, and ~/.CNSFontTools, which the tests expect to be the char-set directory.
 * stubs/CharSetServer.java, started as a child java process on port 8643, serves target/srv. Each
 * test starts from empty folders, and any server it started is killed afterwards.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.WindowEvent;
import java.io.*;
import java.nio.file.*;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;

import org.junit.*;

import tw.gov.cns11643.ShareCharSet.Common.NoConnect;
import tw.gov.cns11643.ShareCharSet.NewShareCharSet.ShowVersion;
import tw.gov.cns11643.ShareCharSet.ServerCharSet.ServerCharSet;

public class ShareCharSetTest {
	
	File home = new File(System.getProperty("user.home")), fonts = new File(home, ".CNSFontTools"), srv = new File("target/srv");
	Process server;
	
	@Before
	public void clean() {
		for (File dir : new File[] { fonts, srv }) {
			// mkdirs comes first so listFiles does not return null on a first run; only the top
			// level is emptied.
			dir.mkdirs();
			for (File file : dir.listFiles())
				file.delete();
		}
	}
	@After
	public void stop() throws Exception {
		if (server != null)
			server.destroyForcibly().waitFor();
	}
	void server(String... names) throws Exception {
		// Each file's content is its own name, which eudc() relies on.
		write(srv, names);
		server = new ProcessBuilder("java", "stubs/CharSetServer.java", "target/srv", "8643").inheritIO().start();
		// Polls up to 100 times at 100 ms. derive also fills ServerCharSet.CharSetList, which
		// later download panels show.
		for (int i = 0; !new ServerCharSet().derive(); i++) {
			assertTrue(i < 100);
			Thread.sleep(100);
		}
	}
	ShareCharSet start(String setting) throws Exception {
		// Null keeps the existing settings file, so a test can check what the previous frame
		// saved. An empty string makes every getter use its default.
		if (setting != null)
			Files.writeString(new File(home, ".ShareCharSet.properties").toPath(), setting);
		return new ShareCharSet("造字集分享工具");
	}
	/**
	 * Pre-order walk: a parent comes before its children and siblings keep their order, so get(i)
	 * picks the i-th match in that walk.
	 */
	static <T> List<T> find(Component parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : ((Container) parent).getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			found.addAll(find(c, type));
		}
		return found;
	}
	static JTabbedPane pane(Component frame, int i) {
		return find(frame, JTabbedPane.class).get(i);
	}
	static void choose(Component panel, String name) {
		// A null name clears the selection, which tests the no-selection path. doClick runs the
		// button's action synchronously.
		find(panel, JList.class).get(0).setSelectedValue(name, false);
		find(panel, JButton.class).get(0).doClick();
	}
	static void write(File dir, String... names) throws Exception {
		for (String name : names)
			Files.writeString(new File(dir, name).toPath(), name);
	}
	String eudc() throws Exception {
		// Because written files contain their own names, this returns the name of the set last
		// copied in.
		return Files.readString(new File(fonts, "EUDC.TTE").toPath());
	}
	
	@Test
	public void startOpensWindowWithTabs() throws Exception {
		server();
		ShareCharSet frame = start("");
		frame.setVisible(true);
		assertEquals("造字集分享工具", frame.getTitle());
		assertEquals(new Dimension(640, 480), frame.getSize());
		assertEquals(16, new ImageIcon(frame.getIconImage()).getIconWidth());
		// Checks tab 1 of the first tabbed pane and tab 2 of the second; trim ignores spaces
		// around the titles.
		assertEquals("舊版造字分享", pane(frame, 0).getTitleAt(1).trim());
		assertEquals("造字集上傳", pane(frame, 1).getTitleAt(2).trim());
	}
	@Test
	public void startupRunTicksStartupCheck() throws Exception {
		ShareCharSet frame = start("AppMode=0\nUpdatePeriod=true");
		frame.setStartupCheckFlag(frame.isStartup());
		// The fourth check box in walk order is expected to be OptionsPanel's StartupCheck.
		assertTrue(find(frame, JCheckBox.class).get(3).isSelected());
	}
	@Test
	public void settingsChangedAreUsedNextStart() throws Exception {
		ShareCharSet frame = start("");
		// Combo index 0 should be saved as AppMode=0 when the window closes.
		find(frame, JComboBox.class).get(0).setSelectedIndex(0);
		find(frame, JCheckBox.class).get(1).setSelected(false);
		find(frame, JCheckBox.class).get(2).setSelected(true);
		// Turns the exit that closing the window is expected to trigger into a SecurityException,
		// so the test JVM keeps running. This needs a JVM that allows installing a security
		// manager at run time.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
				if (perm.getName().startsWith("exitVM"))
					throw new SecurityException();
			}
		});
		try {
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		} catch (SecurityException e) {
		}
		System.setSecurityManager(null);
		frame = start(null);
		// Mode 0 puts the ShowVersion panel in tab 1 of the first pane.
		assertTrue(pane(frame, 0).getComponentAt(1) instanceof ShowVersion);
		assertFalse(frame.isStartup());
	}
	@Test
	public void startDeletesTempFiles() throws Exception {
		write(fonts, "a.tmp");
		start("");
		assertEquals(0, fonts.list().length);
	}
	@Test
	public void modeZeroReloadsKeptSetsAndSwitches() throws Exception {
		ShareCharSet frame = start("AppMode=0");
		// The files are written after the frame is built, so the count below shows the list is
		// read when the tab is shown. EUDC.TTE and x.tmp are filtered out, leaving 2.
		write(fonts, "SetA", "SetB", "EUDC.TTE", "x.tmp");
		pane(frame, 0).setSelectedIndex(1);
		Component panel = pane(frame, 0).getComponentAt(1);
		assertEquals(2, find(panel, JList.class).get(0).getModel().getSize());
		choose(panel, null);
		// With nothing selected, EUDC.TTE keeps its own content.
		assertEquals("EUDC.TTE", eudc());
		choose(panel, "SetB");
		assertEquals("SetB", eudc());
	}
	@Test
	public void noServerShowsNoConnectAndEveryTabOpens() throws Exception {
		// No server runs here, so derive fails and the download and upload tabs hold NoConnect
		// panels.
		JTabbedPane old = pane(start(""), 1);
		assertTrue(old.getComponentAt(1) instanceof NoConnect && old.getComponentAt(2) instanceof NoConnect);
		// Selecting each tab, from last to first, must not throw.
		for (int i = old.getTabCount() - 1; i >= 0; i--)
			old.setSelectedIndex(i);
	}
	@Test
	public void downloadedSetsAreListedAndSwitched() throws Exception {
		// The space in "Set B" exercises the percent-encoding in ServerCharSet.getURL.
		server("SetA", "Set B");
		ShareCharSet frame = start("");
		frame.setVisible(true);
		JTabbedPane old = pane(frame, 1);
		choose(old.getComponentAt(1), null);
		// Pressing download with nothing selected must write nothing.
		assertEquals(0, fonts.list().length);
		choose(old.getComponentAt(1), "SetA");
		choose(old.getComponentAt(1), "Set B");
		// Leaving and returning to tab 0 is expected to make it re-read the downloaded files.
		old.setSelectedIndex(1);
		old.setSelectedIndex(0);
		for (String name : new String[] { "SetA", "Set B" }) {
			choose(old.getComponentAt(0), name);
			assertEquals(name, eudc());
		}
	}
	@Test
	public void uploadedSetIsListedForDownload() throws Exception {
		server();
		ShareCharSet frame = start("");
		JFileChooser chooser = find(frame, JFileChooser.class).get(0);
		// Approving with no file selected must upload nothing.
		chooser.approveSelection();
		chooser.setSelectedFile(new File("pom.xml"));
		chooser.approveSelection();
		pane(frame, 1).setSelectedIndex(1);
		// The server started empty, so the download list is expected to be fetched again after the
		// upload.
		assertEquals("pom.xml", find(pane(frame, 1).getComponentAt(1), JList.class).get(0).getModel().getElementAt(0));
		// A second frame, in mode 1; the uploaded file must keep its name, space included, on the
		// server.
		chooser = find(start("AppMode=1"), JFileChooser.class).get(0);
		write(fonts, "Set B");
		chooser.setSelectedFile(new File(fonts, "Set B"));
		chooser.approveSelection();
		assertTrue(new File(srv, "Set B").exists());
	}
}
