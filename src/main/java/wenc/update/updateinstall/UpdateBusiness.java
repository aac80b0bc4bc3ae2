/*
 * Reads a list of update packages from a temp directory two levels above the working directory,
 * then installs one package chosen by its display name. getFilePath builds the list path and
 * getInstall parses it into an optional colour, a language file and package paths. startUpdate
 * maps a display name back to a full zip path, and Update unzips it, runs the installer script and
 * deletes the zip and the extracted copy. Package paths sit in a static vector and the extraction
 * directory in a static field, so getInstall must run before startUpdate.
 */
package wenc.update.updateinstall;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JFrame;

public class UpdateBusiness {
    /**
     * Working directory read once at class load; both the package-list path and the installer log
     * are resolved from it.
     */
    private final static String projectPath = System.getProperty("user.dir");
    private final static String separator = File.separator;
    /**
     * Relative log name handed to the script; success is then judged by reading this name under
     * projectPath.
     */
    private final static String inputLog = "inputLog.txt";

    /**
     * Full package paths, shared by every instance; m_vecReturnFileName holds the matching display
     * names in the same order.
     */
    private static Vector m_vecFileName = new Vector();
    public Vector m_vecReturnFileName = new Vector();
    /**
     * Prefix of the list path before "installfilelist", so it keeps its trailing separator and
     * serves as the unzip target.
     */
    public static String m_decmpressDirectory = "";

    public Color rgb = null;

    /**
     * 解压并安装升级包
     */
    public boolean Update(String filename, String outputDirectory, OnlineUpdateDlg dlg) {

        ZipBean unzip = new ZipBean();
        DelPacket delpacket = new DelPacket();

        boolean installflag = false;

        try {
            // 调用解压文件代码
            // 解压缩,成功解压后返回升级包名称下面安装、删除升级包
            String updatename = unzip.unzip(filename, outputDirectory);

            // 安装升级包 返回安装结果
            installflag = execfullUpdate(outputDirectory + updatename, filename, dlg);

            // 删除zip升级包
            delpacket.delPacketZip(filename);

            // 删除解压缩后的升级包
            delpacket.delPacketApp(outputDirectory + updatename);

            System.out.println(outputDirectory);
        } catch (Exception e) {
            System.out.println("Exception " + e);

        }
        // An exception from any step leaves this false and skips the deletions that would have
        // followed it.
        return installflag;

    }

    /**
     * 运行升级程序，并根据日志文件判断是否安装成功
     * @return 日志中包含完成标记时返回true
     */

    private boolean execfullUpdate(String appfilename, String zipfilename,
            OnlineUpdateDlg dlg) throws Exception {
        File fl = new File(appfilename);
        if (!fl.exists())
            throw new Exception();

        // The script runs only for a plain file on Linux or a directory on Mac OS X, where the
        // executable inside it is used; every other case goes straight to the log check.
        if ((System.getProperty("os.name").equals("Linux") && (!fl
                .isDirectory()))
                || (System.getProperty("os.name").equals("Mac OS X") && fl
                        .isDirectory())) {
            if (System.getProperty("os.name").equals("Mac OS X"))
                appfilename += "Contents/MacOS/UpdateWizard";
            if (!new File(appfilename).exists())
                throw new Exception();

            // bash resolves UpdateShell against the working directory and receives the program
            // path and the log name.
            String[] cmd = new String[] { "/bin/bash", "UpdateShell",
                    appfilename, inputLog };

            Runtime run = Runtime.getRuntime();
            dlg.setExtendedState(JFrame.ICONIFIED);

            final Process process = run.exec(cmd);
            // Draining stderr on its own thread keeps the process from stalling on a full error
            // pipe while stdout is read here.
            Thread thr = new Thread(new Runnable() {
                public void run() {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(process.getErrorStream()));
                    try {
                        String err;
                        while ((err = reader.readLine()) != null) {
                            System.out.println("err " + err);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            thr.start();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            try {
                String currline = null;
                // Reading stdout to its end blocks until the process closes it, holding this
                // method until the installer is done.
                while ((currline = reader.readLine()) != null) {
                    System.out.println("currline " + currline);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Short pause before the log is read; if the log is absent FileReader throws, and Update
        // turns that into false.
        Thread.sleep(500);
        FileReader finish = new FileReader(projectPath + separator + inputLog);
        BufferedReader bufferedReader = new BufferedReader(finish);
        String sucess = "";

        boolean isSucess = false;
        while ((sucess = bufferedReader.readLine()) != null) {
            // Any line containing the marker counts, wherever it appears in the log.
            if (sucess.indexOf("Download Programs finished!") > -1) {
                isSucess = true;
            }
        }
        bufferedReader.close();
        dlg.setExtendedState(JFrame.NORMAL);

        return isSucess;
    }

    public String getFilePath() {
        String fileDirectory = projectPath;
        String[] tempString = fileDirectory.split(Pattern.quote(separator));
        String subString = "";
        // Drops the last two path parts: "/opt/app/bin/run" splits to five parts, the loop keeps
        // three, giving "/opt/app/~temp/installfilelist.txt".
        for (int i = 0; i < tempString.length - 2; i++) {
            subString += tempString[i] + separator;
        }
        fileDirectory = subString + "~temp" + separator
                + "installfilelist.txt";
        return fileDirectory;
    }

    public void getInstall(String fileDirectory) throws Exception {
        FileInputStream installfilelist = null;
        try {
            int itemp = fileDirectory.indexOf("installfilelist");
            m_decmpressDirectory = fileDirectory.substring(0, itemp);
            installfilelist = new FileInputStream(
                    fileDirectory);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(installfilelist, "utf-8"));
            String filezip = "";
            int temp;
            while ((filezip = bufferedReader.readLine()) != null) {
                // Text after the first colon is split on commas: "RGB:10,20,30" gives an opaque
                // colour, four values add alpha, more than four use the first three, and fewer
                // than three throw.
                if (filezip.indexOf("RGB") > -1) {
                    temp = filezip.indexOf(":");
                    filezip = filezip.substring(temp + 1);
                    String[] stringRGB = filezip.split(",");
                    if (4 == stringRGB.length)
                        rgb = new Color(Integer.parseInt(stringRGB[0].trim()),
                                Integer.parseInt(stringRGB[1].trim()), Integer
                                        .parseInt(stringRGB[2].trim()),
                                Integer.parseInt(stringRGB[3].trim()));
                    else
                        rgb = new Color(Integer.parseInt(stringRGB[0].trim()),
                                Integer.parseInt(stringRGB[1].trim()), Integer
                                        .parseInt(stringRGB[2].trim()));

                } else if (filezip.indexOf("language") > -1) {
                    // The whole line is the language file name; its entries are loaded into the
                    // dialog's shared map.
                    new readXML(filezip);
                } else if (!"".equals(filezip.trim())) {
                    // Both vectors grow together so a display name's index matches its full path.
                    m_vecFileName.add(filezip);
                    m_vecReturnFileName.add(getFileName(filezip));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing; the finally block still closes the stream.
            throw e;
        } finally {
            if (installfilelist != null)
                installfilelist.close();
        }
    }

    public boolean startUpdate(String returnFileName, OnlineUpdateDlg dlg) {
        String FileName = "";
        // The last path whose display name matches wins; with no match, Update receives an empty
        // name.
        for (int i = 0; i < m_vecFileName.size(); i++) {
            String filezip = m_vecFileName.get(i).toString();
            if (getFileName(filezip).equals(returnFileName)) {
                FileName = filezip;
            }
        }
        return Update(FileName, m_decmpressDirectory, dlg);
    }

    // 升级包在列表中显示的名称：去掉目录和".zip"
    private static String getFileName(String filezip) {
        // Strips the directory and the last four characters, so "/tmp/patch1.zip" becomes
        // "patch1".
        return filezip.substring(filezip.lastIndexOf(separator) + 1, filezip.length() - 4);
    }
}
