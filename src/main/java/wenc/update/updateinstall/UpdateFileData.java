/*
 * Row model for the update table: a file name paired with an icon, plus a state string. The icon
 * is picked at construction from two shared static icons, so the setters must be called before
 * rows are built.
 */
package wenc.update.updateinstall;

import javax.swing.ImageIcon;

class UpdateFileData {
    public IconCellData fileName;
    public String UpdateState;

    private static ImageIcon ICON_LOCAL = new ImageIcon();
    private static ImageIcon ICON_DOWN = new ImageIcon();

    public UpdateFileData(String filename, String State, boolean hasUpdate) {
        fileName = new IconCellData(getIcon(hasUpdate), filename);
        UpdateState = State;
    }

    public static void setLocalIcon(ImageIcon icon) {
        ICON_LOCAL = icon;
    }

    public static void setDownIcon(ImageIcon icon) {
        ICON_DOWN = icon;
    }

    /**
     * true selects the local icon, false the download icon.
     */
    private ImageIcon getIcon(boolean hasDownloaded) {
        if (hasDownloaded) {
            return ICON_LOCAL;
        }
        return ICON_DOWN;
    }
}
