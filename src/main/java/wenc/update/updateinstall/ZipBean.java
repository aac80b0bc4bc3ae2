/*
 * Extracts every entry of a zip archive into a directory, creating folders as needed, and returns
 * the name of the archive's first entry so the caller can find the program it carried.
 */
package wenc.update.updateinstall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipBean {

    // 解压zip升级包到outputDirectory，返回第一个条目的名称（升级程序）
    public String unzip(String zipFile, String outputDirectory) throws Exception
    {
    	// A missing or damaged zip throws here, so the package counts as failed.
    	ZipFile zip = new ZipFile(zipFile);
    	String updatename = null;
    	try
    	{
    		Enumeration entries = zip.entries();
    		while (entries.hasMoreElements())
    		{
    			ZipEntry entry = (ZipEntry) entries.nextElement();
    			// Only the first entry in archive order is kept, so an archive with no entries
    			// returns null.
    			if (updatename == null) {
    				updatename = entry.getName();
    			}
    			File file = new File(outputDirectory, entry.getName());
    			if (entry.isDirectory())
    			{
    				file.mkdirs();
    				continue;
    			}
    			// A file entry may come before any entry for its directory, so the parent folders
    			// are created here.
    			file.getParentFile().mkdirs();
    			InputStream in = zip.getInputStream(entry);
    			FileOutputStream out = new FileOutputStream(file);
    			try
    			{
    				// Copies in 2048-byte chunks until read returns -1, and the finally closes
    				// both streams even when a write fails.
    				byte[] buffer = new byte[2048];
    				int len = 0;
    				while ((len = in.read(buffer)) != -1) {
    					out.write(buffer, 0, len);
    				}
    			} finally
    			{
    				out.close();
    				in.close();
    			}
    		}
    	} finally
    	{
    		zip.close();
    	}
    	return updatename;
    }
}
