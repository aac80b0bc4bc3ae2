/*
 * Entry point: locates and parses the package list, then opens the update dialog with the display
 * names and the optional colour.
 */
package wenc.update.updateinstall;

public class UpdateMain {

    public static void main(String[] args) {
        try {
            UpdateBusiness updatebusiness = new UpdateBusiness();
            String fileDirectory = updatebusiness.getFilePath();
            updatebusiness.getInstall(fileDirectory);
            // rgb is still null here when the list had no RGB line.
            new OnlineUpdateDlg(updatebusiness.m_vecReturnFileName,
                    updatebusiness.rgb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
