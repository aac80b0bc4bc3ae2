package wenc.update.updateinstall;

import java.io.File;

public class Chmod {
/********************************************************
＊功能；设置文件权限
********************************************************/
    public static final String PERMISSION_MAX = "777";   // 操作权限　最大
    public static final String PERMISSON_READ = "421";
 
    /**
     * 修改文件权限
     * 
     * @param fileName
     *            需要修改权限的文件的绝对路径
     * @param permission
     *            文件权限
     */
    public static void chmodFile(String fileName, String permission) {

        File file = new File(fileName);
        // A missing path returns quietly, and no chmod process is started.
        if (!file.exists()) {
            return;
        }
        // "-R" applies the mode to everything under fileName when it is a directory; permission
        // goes to chmod as given, e.g. "777".
        String[] command = {"chmod", "-R", permission, fileName};
        Runtime run = Runtime.getRuntime();
        try {
             // Waits for chmod, so the mode is set when this returns; its exit status is not
             // checked.
             run.exec(command).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
