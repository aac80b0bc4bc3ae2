/*
 * Deletes a single file, or a directory together with everything under it. delPacketApp walks a
 * directory's entries depth-first and deletes each one. It removes files directly, and it clears
 * each subdirectory before deleting it. Every delete result is ignored, so nothing reports whether
 * anything was removed.
 */
package wenc.update.updateinstall;

import java.io.File;

public class DelPacket {
	private String separator=File.separator;


    // 删除指定的文件
    public void delPacketZip(String filename) throws Exception
    {
    	//按照参数指定的路径创建File对象
    	File f=new File(filename);
    	//删除文件
    	f.delete();
    }
    
    // 递归删除目录及其中的文件
    public void delPacketApp(String filename) throws Exception
    {   
    	File file =new File(filename);
        File delfile = null;
        if(file.isDirectory())
        {
           String []filelist = file.list();
           for(int i = 0 ;i < filelist.length;i++)
           {
        	   delfile = new File(filename + separator +filelist[i]);   
               if(!delfile.isDirectory()) {
             	   delfile.delete();
               }else
		       {
            	   // The subdirectory is emptied by the recursive call first, because File.delete
            	   // removes a directory only when it is empty.
            	   delPacketApp(filename+separator+filelist[i]);
            	   delfile.delete();
		       }
	       }
        }else 
        {
        	file.delete();
        }
        /*   再删除最后的空文件夹 */
        file.delete();
    }
    
}
