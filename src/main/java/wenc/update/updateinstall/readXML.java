/*
 * Loads a language file from the config resource path, reads every child text of the language
 * element into a map, and installs it as the update dialog's shared text map.
 */
package wenc.update.updateinstall;

import java.util.Map;

public class readXML {

    public readXML(String languageType) throws Exception {
        LanguageInit(languageType);
    }

    public void LanguageInit(String languagexml) throws Exception {
        Map map = null;
        XMLTool.setImportExport(false);
        try {
            XMLTool comm = new XMLTool("/config/" + languagexml);
            map = comm.quertyNodeTextValueByPath("/language/*");
            OnlineUpdateDlg.setMap(map);
        } catch (Exception e) {
            System.out.println(e);
            // Printed and rethrown, so getInstall also fails on a bad language file.
            throw e;
        }
    }

    public static void main(String[] args) throws Exception {
        new readXML("language_en.xml");
    }
}
