/*
 * Drives the update window end to end. Each test writes an install list into a temporary ~temp
 * folder, loads it through UpdateBusiness and builds OnlineUpdateDlg from the parsed names and
 * colour. It then finds controls by component name and polls until the install, which runs in the
 * background, reaches the expected state. The helpers write the list, search components
 * depth-first, read table cells, wait up to a minute, and build single-entry zips that hold a
 * shell script. The @After hook disposes the window so no test leaves it open.
 */
package wenc.update.updateinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs with lib/ as working directory, so the shipped language file and UpdateShell are used.
public class UpdateInstallTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private OnlineUpdateDlg dlg;
	private File tempFolder;

	@After
	public void close() {
		if (dlg != null) {
			dlg.dispose();
		}
	}

	// writes ~temp/installfilelist.txt and starts the window as UpdateMain does
	private void start(String... lines) throws Exception {
		tempFolder = temp.newFolder("~temp");
		File list = new File(tempFolder, "installfilelist.txt");
		FileWriter writer = new FileWriter(list);
		for (String line : lines) {
			// Each "~temp/" prefix is rewritten to this test's own temporary folder, so the listed
			// zips point into it.
			writer.write(line.replace("~temp/", tempFolder.getPath() + "/") + "\n");
		}
		writer.close();
		UpdateBusiness updatebusiness = new UpdateBusiness();
		updatebusiness.getInstall(list.getPath());
		dlg = new OnlineUpdateDlg(updatebusiness.m_vecReturnFileName, updatebusiness.rgb);
	}

	private Component find(Container container, Predicate<Component> wanted) {
		for (Component c : container.getComponents()) {
			// The search is depth-first: a matching component wins before its children are
			// searched, and the first match in child order is returned.
			Component found = wanted.test(c) ? c : c instanceof Container ? find((Container) c, wanted) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private Component find(Container container, String name) {
		return find(container, c -> name.equals(c.getName()));
	}

	private Object cell(int row, int column) {
		return ((JTable) find(dlg, "tblUpdateFiles")).getValueAt(row, column);
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 600 times at 100 ms, about one minute, then asserts once more so that a
		// timeout fails the test.
		for (int i = 0; i < 600 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.call());
	}

	private void zip(String name, String program, String prints) throws Exception {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(tempFolder, name)));
		out.putNextEntry(new ZipEntry(program));
		// The zip's only entry is a shell script that echoes the given text, and the test expects
		// the install outcome to follow that output.
		out.write(("#!/bin/sh\necho '" + prints + "'\n").getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void startShowsOneWaitingRowAPackage() throws Exception {
		// The empty line yields no row, so these five lines give two packages, and each row shows
		// the zip's name without its path or extension.
		start("RGB:10,20,30", "language_en.xml", "~temp/first.zip", "", "~temp/second.zip");
		JTable table = (JTable) find(dlg, "tblUpdateFiles");
		assertEquals(2, table.getRowCount());
		assertEquals("first", cell(0, 0).toString());
		assertEquals("second", cell(1, 0).toString());
		assertEquals("Waiting", cell(0, 1));
		assertEquals("Waiting", cell(1, 1));
		assertEquals(new Color(10, 20, 30), dlg.getContentPane().getBackground());
	}

	@Test
	public void updateMarksEachRowThenOffersFinish() throws Exception {
		// the first name stands inside the others, and each row installs its own zip
		start("RGB:10,20,30", "language_en.xml", "~temp/Pkg.zip", "~temp/otherPkg.zip", "~temp/missingPkg.zip");
		zip("Pkg.zip", "goodUpdate", "Download Programs finished!");
		zip("otherPkg.zip", "otherUpdate", "Download Programs stopped");
		final AbstractButton update = (AbstractButton) find(dlg, "btnUpdate");
		final AbstractButton cancel = (AbstractButton) find(dlg, "btnCancel");
		SwingUtilities.invokeAndWait(() -> update.doClick());

		// The install runs off the event thread, so the test waits both for the button to read
		// Finish and for the ~temp folder to be removed.
		waitFor(() -> "Finish".equals(cancel.getText()) && !tempFolder.exists());
		assertEquals("Success", cell(0, 1));
		assertEquals("Failed", cell(1, 1));
		assertEquals("Failed", cell(2, 1));
		assertFalse(update.isVisible());
		assertTrue(cancel.isEnabled());
	}

	@Test
	public void cancelAnsweredNoKeepsTheWindow() throws Exception {
		start("RGB:10,20,30,255", "language_en.xml", "~temp/onlyPkg.zip");
		final AbstractButton cancel = (AbstractButton) find(dlg, "btnCancel");
		// The click opens a modal question, and invokeAndWait would not return until it closed, so
		// invokeLater is used instead.
		SwingUtilities.invokeLater(() -> cancel.doClick());

		waitFor(() -> question() != null);
		final Window question = question();
		final AbstractButton no = (AbstractButton) find(question,
				c -> c instanceof AbstractButton && "No".equals(((AbstractButton) c).getText()));
		SwingUtilities.invokeAndWait(() -> no.doClick());
		waitFor(() -> !question.isVisible());
		assertTrue(dlg.isDisplayable());
		assertEquals("Cancel", cancel.getText());
		assertEquals("Waiting", cell(0, 1));
		// The four-part RGB line gives an alpha of 255, and that colour equals the opaque one.
		assertEquals(new Color(10, 20, 30, 255), dlg.getContentPane().getBackground());
	}

	/**
	 * Returns the first visible ShowDialog window, or null while none is open.
	 */
	private Window question() {
		for (Window window : Window.getWindows()) {
			if (window instanceof ShowDialog && window.isVisible()) {
				return window;
			}
		}
		return null;
	}
}
