package wenc.update.updateinstall;

import java.util.HashMap;
import java.util.Map;

public class readXML {

    public readXML(String languageType) throws Exception {
        String languageFilePath = null;
        languageFilePath = languageType;
        LanguageInit(languageFilePath);
    }

    public void LanguageInit(String languagexml) throws Exception {
        Map map = null;
        XMLTool.setImportExport(false);
        try {
            XMLTool comm = new XMLTool("/config/" + languagexml);
            map = comm.quertyNodeTextValueByPath("/language/*");
            OnlineUpdateDlg.setMap((HashMap) map);
        } catch (Exception e) {
            System.out.println(e);
            throw e;
        }
    }

    public static void main(String[] args) throws Exception {
        new readXML("language_en.xml");
    }
}
