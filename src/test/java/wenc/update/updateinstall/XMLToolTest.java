/*
 * Exercises XMLTool against files in a temporary folder. The tests create and edit nodes and
 * attributes through paths, reopen the file to check that saves persist, sort attribute maps and
 * recover a leftover temporary copy. The static setting switched by setImportExport is turned on
 * before each test and off after it, because it is shared by every XMLTool.
 */
package wenc.update.updateinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLToolTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void pathsAsGiven() {
		XMLTool.setImportExport(true);
	}

	@After
	public void pathsInWorkingDirectory() {
		XMLTool.setImportExport(false);
	}

	private String path(String name) {
		return new File(temp.getRoot(), name).getPath();
	}

	@Test
	public void editsOnlyExistingAttributesAndSavesThem() throws Exception {
		XMLTool xml = new XMLTool(path("conf.xml"), "root", new String[] {"version"}, new String[] {"1"});
		assertTrue(xml.createNodeMultiPropertiesValue("root/files/file", new String[] {"name", "state"}, new String[] {"a.zip", "waiting"}));
		assertTrue(xml.createNodeMultiPropertiesValue("root/files/file", new String[] {"name"}, new String[] {"b.zip"}));
		// Only the first file has a state attribute, so the update changes it there and adds none
		// to the second, as the count of one below confirms.
		assertTrue(xml.updateNodePropertiesValue("/root/files/file", "state", "done"));
		// A save leaves no confTemp.xml behind and gives no write permission to others.
		assertFalse(new File(path("confTemp.xml")).exists());
		assertFalse(Files.getPosixFilePermissions(Paths.get(path("conf.xml"))).contains(PosixFilePermission.OTHERS_WRITE));

		XMLTool reopened = new XMLTool(path("conf.xml"));
		assertEquals("1", reopened.getNodePropertiesValue("/root", "version"));
		assertEquals(2, reopened.queryNodeCountByXpath("/root/files/file"));
		assertEquals("done", reopened.getNodePropertiesValue("/root/files/file[@name='a.zip']", "state"));
		assertEquals(1, reopened.queryNodeCountByXpath("/root/files/file[@state]"));
	}

	@Test
	public void multiUpdateSetsNoAbsentNameAndDeleteNodeChildsRemovesAll() throws Exception {
		XMLTool xml = new XMLTool(path("conf.xml"), "root", new String[0], new String[0]);
		for (int i = 0; i < 4; i++) {
			xml.createNodeMultiPropertiesValue("root/files/file", new String[] {"state"}, new String[] {"waiting"});
		}
		// Each of the four nodes gets state done, while size, absent on all of them, is not added.
		assertTrue(xml.updateNodeMultiPropertiesValue("/root/files/file", new String[] {"state", "size"}, new String[] {"done", "9"}));
		XMLTool reopened = new XMLTool(path("conf.xml"));
		assertEquals(4, reopened.queryNodeCountByXpath("/root/files/file[@state='done']"));
		assertEquals(0, reopened.queryNodeCountByXpath("/root/files/file[@size]"));

		assertTrue(reopened.deleteNodeChilds("/root/files"));
		assertEquals(0, new XMLTool(path("conf.xml")).queryNodeCountByXpath("/root/files/*"));
	}

	@Test
	public void sortKeepsEachMapOfAnEqualValue() throws Exception {
		XMLTool xml = new XMLTool(path("conf.xml"), "root", new String[0], new String[0]);
		// The orders are 2, 1, 2, so the ascending sort must put b first and keep a before c,
		// their insertion order, for the equal value.
		for (String[] file : new String[][] {{"a.zip", "2"}, {"b.zip", "1"}, {"c.zip", "2"}}) {
			xml.createNodeMultiPropertiesValue("root/file", new String[] {"name", "order"}, file);
		}
		List names = new ArrayList();
		for (Object map : xml.getSordValueList(xml.quertyNodePropertiesValueByPath("/root/file", new String[] {"name", "order"}), "order", "asc")) {
			names.add(((Map) map).get("name"));
		}
		assertEquals(Arrays.asList("b.zip", "a.zip", "c.zip"), names);
	}

	@Test
	public void openingRecoversTheTemporaryCopy() throws Exception {
		// Only the temporary copy exists, and opening name.xml is expected to restore it under the
		// real name and remove the copy.
		FileWriter writer = new FileWriter(path("nameTemp.xml"));
		writer.write("<root><file name=\"a.zip\"/></root>");
		writer.close();

		XMLTool xml = new XMLTool(path("name.xml"));
		assertEquals("a.zip", xml.getNodePropertiesValue("/root/file", "name"));
		assertTrue(new File(path("name.xml")).exists());
		assertFalse(new File(path("nameTemp.xml")).exists());
	}
}
