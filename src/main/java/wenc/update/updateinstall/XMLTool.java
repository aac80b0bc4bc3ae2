package wenc.update.updateinstall;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * Instance state is the parsed document and its file path. The import/export switch is static, so
 * every instance shares it, and setting it changes how all later constructors and the public
 * createXML resolve paths.
 */
public class XMLTool {

	/**
	 * JDOM Document对象
	 */
	private Document oDoc = null; // 文档对象
	
	/**
	 * When true, constructors and the public createXML take the given path as is; when false they
	 * prefix it with the working directory from getClassPath.
	 */
	private static boolean isImportExport = false;
	
	/**
	 * Set to true only by createXML1 and the two-argument createXML, and only when they actually
	 * create the missing file. Nothing here resets it except setCreateFlag, so callers can ask
	 * after construction whether a fresh file was made.
	 */
	private boolean createFlag = false; //标识是否创建完mork文件
	
	/**
	 * Encoding passed to every formatted writer in this class; write(filename) uses a default
	 * outputter and does not read it.
	 */
	private String charSet = "UTF-8";
	
	/**
	 * Path of the backing file as resolved by the constructor or createXML. saveFile derives its
	 * Temp.xml sibling from the last '.' in it, so it must contain one before saveFile runs.
	 */
	public String filePath = null;
	
	// 是否更新文件
	public static boolean updateFileFlag = true;
	
	/**
	 * Lazily created shared instance handed out by getXmlTool.
	 */
	private static XMLTool xmlComm = null;
	
	/**
	 * 获取XMLTool对象
	 * @return
	 */
	public static XMLTool getXmlTool()
	{
		// The shared instance comes from the no-argument constructor, so it has no document until
		// buildFile or buildByByteArray is called on it.
		if (xmlComm == null)
		{
			xmlComm = new XMLTool();
		}
		return xmlComm;
	}
	
	/**
	 * 构造函数
	 */
	public XMLTool() 
	{
		
	}

	/**
	 * 构造函数
	 * @param filePath
	 * @throws Exception
	 */
	public XMLTool(String filePath) throws Exception 
	{
		String path = null;
		try 
		{
			// Example with import/export off and working directory /opt/app: 'conf/a.xml' becomes
			// '/opt/app/conf/a.xml'. That joined path then goes through TextUtil.replaceStr1
			// twice, first with the backslash-slash pair and then with the lone backslash as the
			// text to replace by '/'.
			if(isImportExport)
			{
				this.filePath = filePath;
			} else {
				path = getClassPath() + "/" + filePath;
				path = TextUtil.replaceStr1(path, "\\/", "/");
				path = TextUtil.replaceStr1(path, "\\", "/");
				this.filePath = path;
			}
			// renameFile runs before parsing. If only the Temp.xml sibling survived an interrupted
			// saveFile, it is moved back into place and parsed instead of the read failing on a
			// missing file.
			renameFile(this.filePath);
			// This overload only parses. Unlike the ones taking a root name it creates nothing, so
			// a missing file ends in an exception.
			buildFile(this.filePath);
		} catch (Exception ex) 
		{
			// Any failure is rethrown as a new Exception holding only the original's toString
			// text.
			throw new Exception(ex.toString());
		} finally 
		{
			path = null;
		}
	}
	
	/**
	 * 构造函数
	 * @param filePath
	 * @param rootName
	 * @throws Exception
	 */
	public XMLTool(String filePath, String rootName) throws Exception 
	{
		String path = null;
		try 
		{
			if(isImportExport)
			{
				this.filePath = filePath;
			} else {
				path = getClassPath() + "/" + filePath;
				path = TextUtil.replaceStr1(path, "\\/", "/");
				path = TextUtil.replaceStr1(path, "\\", "/");
				this.filePath = path;
			}
			renameFile(this.filePath);
			// Creates the file with an empty root named rootName if it does not exist yet, then
			// parses it.
			buildFile(this.filePath, rootName);
		} catch (Exception ex) 
		{
			throw new Exception(ex.toString());
		} finally 
		{
			path = null;
		}
	}

	/**
	 * 构造函数
	 * @param filePath
	 * @param rootName
	 * @param propertiesName
	 * @param propertiesValue
	 * @throws Exception
	 */
	public XMLTool(String filePath, String rootName, String[] propertiesName, String[] propertiesValue) throws Exception 
	{
		String path = null;
		try 
		{
			if(isImportExport)
			{
				this.filePath = filePath;
			} else {
				path = getClassPath() + "/" + filePath;
				path = TextUtil.replaceStr1(path, "\\/", "/");
				path = TextUtil.replaceStr1(path, "\\", "/");
				this.filePath = path;
			}
			renameFile(this.filePath);
			// Creates the file with the given root attributes if missing, then parses it. An
			// existing file is parsed as is, and the attribute arrays are then not used.
			buildFile(this.filePath, rootName, propertiesName, propertiesValue);
		} catch (Exception ex) 
		{
			throw new Exception(ex.toString());
		} finally 
		{
			path = null;
		}
	}
	
	/**
	 * 创建xml文件
	 * @param pathFilename
	 * @param rootName
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 * @throws Exception
	 */
	public boolean createXML(String pathFilename, String rootName, String[] strPropertiesName,String[] strPropertiesValue) throws Exception 
    {
		boolean flag = true;
		String path = null;
		FileOutputStream fileOutput = null;
    	try 
    	{
    		// Unlike the private creators, this one rewrites filePath on the instance and
    		// overwrites an existing file unconditionally. It does not load the result into oDoc.
    		if(isImportExport)
    		{
    			filePath = pathFilename;
			} else {
				path = getClassPath() + "/" + pathFilename;
				path = TextUtil.replaceStr1(path, "\\/", "/");
				path = TextUtil.replaceStr1(path, "\\", "/");
				filePath = path;
			}
    		Element root = new Element(rootName);
        	// Names and values are paired by index, and a null value is written as an empty
        	// attribute. A values array shorter than the names throws, and the catch turns that
        	// into false.
        	for(int i = 0;i < strPropertiesName.length ;i ++){
        		root.setAttribute(strPropertiesName[i],strPropertiesValue[i] == null ? "": strPropertiesValue[i]);
            }
        	Document doc = new Document(root);
        	// Compact format with a four-space indent and charSet encoding, the same settings
        	// setXmlFile uses for saves.
        	Format format = Format.getCompactFormat();
			format.setEncoding(charSet);
			format.setIndent("    ");
			XMLOutputter XMLOut = new XMLOutputter(format);
			fileOutput = new FileOutputStream(new File(filePath));
			XMLOut.output(doc, fileOutput);
    	} catch (Exception e) 
    	{
			// Failures are reported only through the false result; the exception is not printed.
			flag = false;
    	} finally
    	{
    		if(fileOutput != null)
    		{
    			try 
    			{
					fileOutput.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
    		}
    	}
    	return flag;
    }
	
	/**
	 * 创建xml文件
	 * @param path
	 * @param rootName
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 * @throws Exception
	 */
	private boolean createXML1(String path, String rootName, String[] strPropertiesName,String[] strPropertiesValue) throws Exception 
    {
    	boolean flag = true;
		Format format = null;
		Document doc = null;
		XMLOutputter XMLOut = null;
		FileOutputStream fileOutput = null;
    	try 
    	{
        	File file1 = new File(path);
            // Writes only when the file is missing, so an existing file and its attributes are
            // left untouched; createFlag records that a new file was made.
            if(!file1.exists()){
            	createFlag = true;
            	Element root = new Element(rootName);
                for(int i = 0;i < strPropertiesName.length ;i ++){
                	root.setAttribute(strPropertiesName[i],strPropertiesValue[i] == null ? "": strPropertiesValue[i]);
                }
                doc = new Document(root);
                format = Format.getCompactFormat();
				format.setEncoding(charSet);
				format.setIndent("    ");
				XMLOut = new XMLOutputter(format);
				fileOutput = new FileOutputStream(new File(path));
				XMLOut.output(doc, fileOutput);
            }
    	} catch (Exception e) 
    	{
    		flag = false;
    		e.printStackTrace();
    	} finally
    	{
    		path = null;
    		format = null;
    		XMLOut = null;
    		if(fileOutput != null)
    		{
    			try 
    			{
					fileOutput.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
    		}
    	}
    	return flag;
    }
    
	/**
	 * 创建xml文件
	 * @param path
	 * @param rootName
	 * @return
	 * @throws Exception
	 */
	private boolean createXML(String path, String rootName) throws Exception 
	{
    	boolean flag = true;
		Document doc = null;
		Element root = null;
		XMLOutputter XMLOut = null;
		FileOutputStream fileOutput = null;
    	try 
    	{
        	File file1 = new File(path);
            // Same as createXML1, except that the new root carries no attributes.
            if(!file1.exists())
            {
            	createFlag = true;
            	root = new Element(rootName);
                doc = new Document(root);
                Format format = Format.getCompactFormat();
				format.setEncoding(charSet);
				format.setIndent("    ");
				XMLOut = new XMLOutputter(format);
				fileOutput = new FileOutputStream(new File(path));
				XMLOut.output(doc, fileOutput);
            }
    	} catch (Exception e) 
    	{
    		flag = false;
    		e.printStackTrace();
    	} finally
    	{
    		path = null;
    		root = null;
    		XMLOut = null;
    		if(fileOutput != null)
    		{
    			// This close is not wrapped in its own try, so an IOException from it leaves the
    			// method through the throws clause.
    			fileOutput.close();
    		}
    	}
    	return flag;
    }
	
	/**
	 * 获取当前类路径
	 * @return
	 */
	public static String getClassPath() {
		String path = "";
		try 
		{
			// The working directory is the base for relative paths. If the property cannot be read
			// the base stays empty, so joined paths then start with '/'.
			path = System.getProperty("user.dir");
		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return path;
	}

	/**
	 * 构建文档
	 * @param filePath
	 * @param rootName
	 * @return Document
	 */
	public Document buildFile(String filePath, String rootName) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		// 禁止解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		FileInputStream fileInput = null;
		try 
		{
			// The file is created from this.filePath while the parse reads the filePath argument.
			// The constructors pass the same value for both, and other callers must do the same
			// for the created file to be the one that is read.
			createXML(this.filePath, rootName);
			fileInput = new FileInputStream(new File(filePath));
			oDoc = builder.build(fileInput);
			if (oDoc == null) 
			{
				throw new Exception("read xml file error :[" + filePath+ "]");
			}
		} catch (Exception ex) 
		{
			ex.printStackTrace();
			// Parse errors are printed and then replaced by a generic message, so callers see
			// neither the file name nor the cause.
			throw new Exception("read xml file error");
		} finally
		{
			if(fileInput != null)
			{
				try 
				{
					fileInput.close();
				} catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			}
			builder = null;
		}
		// The parsed document replaces oDoc, so every later query and edit on this instance works
		// on it.
		return oDoc;
	}

	/**
	 * 构建文档
	 * @param filePath
	 * @param rootName
	 * @param propertiesName
	 * @param propertiesValue
	 * @return Document
	 */
	public Document buildFile(String filePath,String rootName, String[] propertiesName,String[] propertiesValue) throws Exception
	{
		SAXBuilder builder = null;
		FileInputStream fileInput = null;
		try 
		{
			builder = new SAXBuilder();
			// 禁止解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// createXML1 writes only when the file is missing, so an existing file is parsed with
			// whatever root it already has.
			createXML1(this.filePath, rootName, propertiesName, propertiesValue);
			fileInput = new FileInputStream(new File(filePath));
			oDoc = builder.build(fileInput);
			if (oDoc == null) 
			{
				throw new Exception("read xml file error :[" + filePath+ "]");
			}
		} catch (Exception ex) 
		{
			ex.printStackTrace();
			throw new Exception("read xml file error");
		} finally 
		{
			if(fileInput != null)
			{
				try 
				{
					fileInput.close();
				} catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			}
			builder = null;
		}
		return oDoc;
	}
	
	/**
	 * 构建文档
	 * @param filePath
	 * @return Document
	 * @throws Exception
	 */
	public Document buildFile(String filePath) throws Exception
	{
		SAXBuilder builder = new SAXBuilder();
		// 禁止解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		FileInputStream fileInput = null;
		try
		{
			fileInput = new FileInputStream(new File(filePath));
			oDoc = builder.build(fileInput);
			if (oDoc == null) 
			{
				throw new Exception("read xml file error :[" + filePath+ "]");
			}
		} catch (Exception ex) 
		{
			ex.printStackTrace();
			throw new Exception("read xml file error");
		} finally
		{
			if(fileInput != null)
			{
				try 
				{
					fileInput.close();
				} catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			}
			builder = null;
		}
		return oDoc;
	}
	
	/**
	 * 添加节点
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 */
	public synchronized boolean createNodePropertiesValue(String strNodeNamePathPath,String strPropertiesName,String strPropertiesValue) 
	{
		Element element = null,elementnew = null;
        boolean flag = true;
        String[] pathNames = null;
    	try 
    	{
    		// Example: with root 'config', the path 'config/a/b' gives the segments a and b. The
    		// first segment must match the root name, ignoring case.
    		pathNames = parsePropertyName(strNodeNamePathPath);
    		element = oDoc.getRootElement();
    		// Every segment but the last is reused if a child of that name exists (getChild
    		// returns the first one) and created otherwise. The last segment is always a new
    		// element, so repeating a call appends another sibling instead of updating the old
    		// one.
    		for(int iLoop = 0;iLoop<pathNames.length;iLoop++){
    			if(iLoop==(pathNames.length-1)){
    				elementnew = new Element(pathNames[iLoop]);
    				elementnew.setAttribute(strPropertiesName, strPropertiesValue == null ? "": strPropertiesValue);
    				element.addContent(elementnew);
    			}else{
    				if(element.getChild(pathNames[iLoop])==null){
    					element.addContent(new Element(pathNames[iLoop]));
    				}
    				element = element.getChild(pathNames[iLoop]);
    			}
    		}
    		// The result is saveFile's result, so true means the file was rewritten as well.
    		flag = saveFile();
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		element = null;
    		pathNames = null;
    	}
    	return flag;
    }
	
	/**
	 * 更新节点值
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 * @throws Exception
	 */
	public synchronized boolean updateNodePropertiesValue(String strNodeNamePathPath,String strPropertiesName,String strPropertiesValue) throws Exception 
    {
		boolean flag = true;
		Element element = null;
		XPath elementPath = null;
		List elementNames = null;
    	try 
    	{
    		List list = null;
    		String atttvalue = "";
			// The path is an XPath expression evaluated against the whole document. The create
			// methods instead take slash-separated names starting at the root.
			elementPath = XPath.newInstance(strNodeNamePathPath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();)
			{
				element = (Element) i.next();
				// An element is changed only if it already has an attribute whose name matches
				// ignoring case; selected elements without such an attribute are skipped.
				list = element.getAttributes();
				boolean isAttr = false;
				for(int j=0;j<list.size();j++)
				{
					// The attribute name is cut out of the attribute's toString text with
					// TextUtil.rLeft at '=' and TextUtil.rRight at ':', then trimmed before the
					// comparison.
					atttvalue = TextUtil.rRight(TextUtil.rLeft(list.get(j).toString(),"=") ,":") .trim(); 
					if(atttvalue.equalsIgnoreCase(strPropertiesName))
					{
						isAttr = true;
						break;
					}
				}
				if(isAttr)
				{
					element.setAttribute(strPropertiesName,strPropertiesValue == null ? "" : strPropertiesValue);
				}	
			}
			// Saves even when nothing matched, rewriting the file with unchanged content.
			flag = saveFile();
	    } catch (Exception e) 
    	{
	    	flag = false;
	    	e.printStackTrace();
	    	// Errors leave as an exception, so a false result can only come from saveFile.
	    	throw new Exception(e.toString());
    	}
	    finally
	    {
	    	elementPath = null;
	    	elementNames = null;
	    }
        return flag;
    }
	
	/**
	 * 更新节点值
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 * @throws Exception
	 */
	public synchronized boolean updateNodePropertiesValueToDoc(String strNodeNamePathPath,String strPropertiesName,String strPropertiesValue) throws Exception 
    {
		boolean flag = true;
		List elementNames = null;
		XPath elementPath = null;
		Element element = null;
    	try 
    	{
    		List list = null;
    		String atttvalue = "";
			// Same matching rules as updateNodePropertiesValue, but the change stays in oDoc until
			// a later saveFile or write. The result is true unless an exception is thrown.
			elementPath = XPath.newInstance(strNodeNamePathPath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) 
			{
				element = (Element) i.next();
				list = element.getAttributes();
				boolean isAttr = false;
				for(int j=0;j<list.size();j++)
				{
					atttvalue = TextUtil.rRight(TextUtil.rLeft(list.get(j).toString(),"=") ,":") .trim(); 
					if(atttvalue.equalsIgnoreCase(strPropertiesName))
					{
						isAttr = true;
						break;
					}
				}
				if(isAttr)
				{
					element.setAttribute(strPropertiesName,strPropertiesValue == null ? "" : strPropertiesValue);
				}	
			}
	    } catch (Exception e) 
    	{
	    	flag = false;
	    	e.printStackTrace();
	    	throw new Exception(e.toString());
    	} finally
	    {
    		elementNames = null;
	    	elementPath = null;
	    	element = null;
	    }
        return flag;
    }
	
	/**
	 * 更新节点值
	 * @param strNodeNamePathPath
	 * @param sselectionNode
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 * @throws Exception
	 */
	public synchronized boolean updateGroupPropsValueForTelBook(String strNodeNamePathPath,String sselectionNode, String strPropertiesName,String strPropertiesValue) throws Exception 
	{
		boolean flag = true;
		XPath elementPath = null;
		List elementNames = null;
		Element element = null;
    	try 
    	{
    		List list = null;
    		String atttvalue = "";
			// The body matches updateNodePropertiesValue: sselectionNode is not read, and only
			// elements already holding the attribute are changed before the save.
			elementPath = XPath.newInstance(strNodeNamePathPath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) 
			{
				element = (Element) i.next();
				list = element.getAttributes();
				boolean isAttr = false;
				for(int j=0;j<list.size();j++)
				{
					atttvalue = TextUtil.rRight(TextUtil.rLeft(list.get(j).toString(),"=") ,":") .trim(); 
					if(atttvalue.equalsIgnoreCase(strPropertiesName))
					{
						isAttr = true;
						break;
					}
				}
				if(isAttr)
				{
					element.setAttribute(strPropertiesName,strPropertiesValue == null ? "" : strPropertiesValue);
				}
			}
			flag = saveFile();
	    } catch (Exception e) 
    	{
	    	flag = false;
	    	e.printStackTrace();
	    	throw new Exception(e.toString());
	    } finally
	    {
	    	elementNames = null;
	    	elementPath = null;
	    }
        return flag;
    }
	
	/**
	 * 通过specialNote节点创建或修改单个节点多个属性值
	 * specialNote 表示某个节点类型下的某个简名 如 ：sms_index_specialNote[@caption='AAA']
	 * caption 表示某个节点名或简名
	 * @param strQueryPath 查询语句
	 * @param strCreateNodePath 创建节点
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 */
	public synchronized boolean createOrUpdateChildNodeMultiProValByXpath(String strQueryPath,String strCreateNodePath, String[] strPropertiesName,String[] strPropertiesValue)
    {
		Element element = null;
		List elementNames = null;
		XPath elementPath = null;
        boolean flag = true;
    	try 
    	{
    		// The length check runs only when both arrays are given. When either array is null,
    		// selected elements keep their attributes unchanged.
    		if (strPropertiesName != null && strPropertiesValue != null)
    		{
    			if (!checkLength(strPropertiesName, strPropertiesValue)) return false;
    		}
			// 判断子节点在不在，在就修改属性，不在就创建
			elementPath = XPath.newInstance(strQueryPath);
			elementNames = elementPath.selectNodes(oDoc);
			// If the query selects nothing, the slash path strCreateNodePath is walked by
			// createSingleNodeMultiPropertiesValue, which saves on its own; saveFile then runs
			// again below. That walk reuses existing children, so with query
			// "config/sms[@caption='AAA']" and create path 'config/sms', an existing <sms> with
			// caption BBB gets its caption overwritten rather than a new <sms> being added.
			if (elementNames != null && elementNames.size() == 0)
			{
				createSingleNodeMultiPropertiesValue(strCreateNodePath, strPropertiesName, strPropertiesValue);
			} else 
			{
				for (Iterator i = elementNames.iterator(); i.hasNext();)
				{
					element = (Element) i.next();
					if (strPropertiesName != null && strPropertiesValue != null)
					{
						// Unlike the update methods, every given attribute is set on every match,
						// and it is added when the element lacks it.
						for(int m = 0 ; m < strPropertiesName.length ;m ++){
							element.setAttribute(strPropertiesName[m], strPropertiesValue[m] == null ? "": strPropertiesValue[m]);
						}
					}
				}
			}
        	flag = saveFile();
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		elementNames = null;
    		elementPath = null;
    	}
    	return flag;
    }
	
	/**
	 * Reads the attribute from the first element the XPath selects, passing its value through
	 * Tools.checkNull. With no match, or with no such attribute, the null dereference is caught
	 * and the empty string is returned.
	 */
	public String getNodePropertiesValue(String strNodeNamePathPath, String strPropertiesName)
	{
		Element element = null;
		String value = "";
		XPath elementPath = null;
		List elementNames = null;
		try 
		{
    		elementPath = XPath.newInstance(strNodeNamePathPath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) 
			{
				element = (Element) i.next();
				break;
			}
			value = Tools.checkNull(element.getAttribute(strPropertiesName).getValue());	
	    } catch (Exception e) 
    	{
	    	e.printStackTrace();
	    } finally
	    {
	    	elementNames = null;
	    	elementPath = null;
	    } 
	    return value;
	}
	
	/**
	 * 通过strNodeNamePathPath查询符合条件的节点的个数
	 * @param xpath
	 * @return
	 */
	public int queryNodeCountByXpath(String xpath)
	{
		// Counts every node the XPath selects, whatever its type. An expression that fails gives
		// 0, the same as no match.
		int j = 0;
		XPath elementPath = null;
		List elementNames = null;
		try 
		{
    		elementPath = XPath.newInstance(xpath);
			elementNames = elementPath.selectNodes(oDoc);
			if (elementNames != null)
			{
				j = elementNames.size();
			}
	    } catch (Exception e) 
    	{
	    	j = 0;
	    	e.printStackTrace();
	    } finally
	    {
	    	elementPath = null;
	    }	
		return j;
	}
	
	/**
	 * 通过路径创建节点，可设置多个属性
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 */
	public synchronized boolean createNodeMultiPropertiesValue(String strNodeNamePathPath,String[] strPropertiesName,String[] strPropertiesValue) 
    {
        boolean flag = false;
    	String[] pathNames = null;
    	Element element = null;
    	try 
    	{
    		// Mismatched array lengths return false before the document is touched. A null array
    		// throws inside checkLength and is caught as false.
    		if (!checkLength(strPropertiesName, strPropertiesValue)) return false;
    		pathNames = parsePropertyName(strNodeNamePathPath);
    		element = oDoc.getRootElement();
    		Element elementnew = null;
    		// Same path walk as createNodePropertiesValue: intermediate names are reused or
    		// created, and the last one is always appended new, here with all given attributes.
    		for(int iLoop = 0;iLoop<pathNames.length;iLoop++){
    			if(iLoop == (pathNames.length-1)){
    				elementnew = new Element(pathNames[iLoop]);
    				for(int i = 0 ; i < strPropertiesName.length ; i++){
    					elementnew.setAttribute(strPropertiesName[i], strPropertiesValue[i] == null ? "": strPropertiesValue[i]);
    				}
    				element.addContent(elementnew);
    			}else{
    				if(element.getChild(pathNames[iLoop])==null){
    					element.addContent(new Element(pathNames[iLoop]));
    				}
    				element = element.getChild(pathNames[iLoop]);
    			}
    		}
        	flag = saveFile();
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		pathNames = null;
    		element = null;
    	}
    	return flag;
    }
	
	/**
	 * 添加节点
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 */
	public synchronized boolean createNodePropertiesValueToDoc(String strNodeNamePathPath,String[] strPropertiesName,String[] strPropertiesValue) 
    {
        boolean flag = false;
    	String[] pathNames = null;
    	Element element = null;
    	try 
    	{
    		if (!checkLength(strPropertiesName, strPropertiesValue)) return false;
    		pathNames = parsePropertyName(strNodeNamePathPath);
    		element = oDoc.getRootElement();
    		Element elementnew = null;
    		for(int iLoop = 0;iLoop<pathNames.length;iLoop++){
    			if(iLoop==(pathNames.length-1)){
    				elementnew = new Element(pathNames[iLoop]);
    				for(int i = 0 ; i < strPropertiesName.length ; i++){
    					elementnew.setAttribute(strPropertiesName[i], strPropertiesValue[i] == null ? "": strPropertiesValue[i]);
    				}
    				element.addContent(elementnew);
    			}else{
    				if(element.getChild(pathNames[iLoop])==null){
    					element.addContent(new Element(pathNames[iLoop]));
    				}
    				element = element.getChild(pathNames[iLoop]);
    			}
    		}
    		// True means only that the element was added to oDoc; nothing is written until
    		// saveFile or write.
    		flag = true;
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		pathNames = null;
    		element = null;
    	}
    	return flag;
    }
	
	/**
	 * 添加单个节点
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 */
	public synchronized boolean createSingleNodeMultiPropertiesValue(String strNodeNamePathPath,String[] strPropertiesName,String[] strPropertiesValue) 
    {
        boolean flag = true;
    	String[] pathNames = null;
    	Element element = null;
    	try 
    	{
    		// Unlike the other create methods, the last segment is reused too, so this both
    		// creates a missing element and updates the first existing one at that path. Example:
    		// path 'config/a' on a root that already has <a x='1'/>, with names {x} and values
    		// {2}, sets x to 2 on that <a>.
    		pathNames = parsePropertyName(strNodeNamePathPath);
    		element = oDoc.getRootElement();
    		for(int iLoop = 0;iLoop<pathNames.length;iLoop++){
				if(element.getChild(pathNames[iLoop])==null)
				{
					element.addContent(new Element(pathNames[iLoop]));
				}
				element = element.getChild(pathNames[iLoop]);
    		}
  			// There is no length check here; a values array shorter than the names throws, and the
  			// catch returns false.
  			for(int i = 0 ; i < strPropertiesName.length ; i++)
  			{
  				element.setAttribute(strPropertiesName[i],strPropertiesValue[i] == null ? "" : strPropertiesValue[i]);
  			}	
  			flag = saveFile();
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		pathNames = null;
    		element = null;
    	}
    	return flag;
    }
	
	/**
	 * 通过specialNote节点创建子节点及属性
	 * specialNote 表示某个节点类型下的某个简名 如 ：sms_index_specialNote[@caption='AAA']
	 * caption 表示某个节点名或简名
	 * @param strQueryPath
	 * @param strCreateNodeName
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 */
	public synchronized boolean createChildNodeMultiPropertiesValueByXpath(String strQueryPath,String strCreateNodeName, String[] strPropertiesName,String[] strPropertiesValue)
    {
		Element element = null,elementnew = null;
		XPath elementPath = null;
        boolean flag = true;
    	List elementNames = null;
    	try 
    	{
    		if (strPropertiesName != null && strPropertiesValue != null)
    		{
    			if (!checkLength(strPropertiesName, strPropertiesValue)) return false;
    		}
    		// Each element the query selects gets its own new child named strCreateNodeName, so N
    		// matches add N children. With no match the file is still saved, with unchanged
    		// content.
    		elementPath = XPath.newInstance(strQueryPath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();)
			{
				element = (Element) i.next();
				elementnew = new Element(strCreateNodeName);
				if (strPropertiesName != null && strPropertiesValue != null)
				{
					for(int m = 0 ; m < strPropertiesName.length ;m ++){
						elementnew.setAttribute(strPropertiesName[m], strPropertiesValue[m] == null ? "": strPropertiesValue[m]);
					}
				}
				element.addContent(elementnew);
			}
			
			flag = saveFile();
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		element = null;
    		elementnew = null;
    		elementPath = null;
    		elementNames = null;
    	}
    	return flag;
    }
	
	/**
	 * 校验属性数组和值数组长度是否一致
	 * @param arr
	 * @param arr1
	 * @return
	 */
	private boolean checkLength(String[] arr, String[] arr1)
	{
		// Both arrays must be non-null. A null one throws here, and each caller's catch turns that
		// into false.
		if (arr.length != arr1.length)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * 更新多个节点值
	 * 
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return
	 */
	public synchronized boolean updateNodeMultiPropertiesValue(String strNodeNamePathPath,String[] strPropertiesName,String[] strPropertiesValue)
    {
		boolean flag = true;
		XPath elementPath = null;
		List elementNames = null;
		Element element = null;
		try {
			// A length mismatch returns false without querying or saving.
			if (checkLength(strPropertiesName, strPropertiesValue)) 
			{
				List list = null;
				String atttvalue = "";
				elementPath = XPath.newInstance(strNodeNamePathPath);
				elementNames = elementPath.selectNodes(oDoc);
				for (Iterator i = elementNames.iterator(); i.hasNext();) 
				{
					element = (Element) i.next();
					list = element.getAttributes();
					// As in updateNodePropertiesValue, only the names the element already has are set.
					for (int m = 0; m < strPropertiesName.length; m++) 
					{
						boolean isAttr = false;
						for (int j = 0; j < list.size(); j++) 
						{
							atttvalue = TextUtil.rRight(TextUtil.rLeft(list.get(j).toString(),"="), ":").trim();
							if (atttvalue.equalsIgnoreCase(strPropertiesName[m])) 
							{
								isAttr = true;
								break;
							}
						}
						if (isAttr) 
						{
							element.setAttribute(strPropertiesName[m],strPropertiesValue[m] == null ? "": strPropertiesValue[m]);
						}	
					}
				}
				flag = saveFile();
			} else 
			{
				flag = false;
			}
		} catch (Exception e) 
		{
			flag = false;
			e.printStackTrace();
		} finally 
		{
			elementPath = null;
			elementNames = null;
			element = null;
		}
		return flag;
	}
	
	/**
	 * 设置节点值，可设置多个属性
	 * 
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @param strPropertiesValue
	 * @return boolean
	 */
	public synchronized boolean setNodeMultiPropertiesValue(String strNodeNamePathPath,String[] strPropertiesName,String[] strPropertiesValue)
	{
		boolean flag = true;
		XPath elementPath = null;
		List elementNames = null;
		Element element = null;
		Attribute att = null;
		try 
		{
			if (checkLength(strPropertiesName, strPropertiesValue)) {
				elementPath = XPath.newInstance(strNodeNamePathPath);
				elementNames = elementPath.selectNodes(oDoc);
				for (Iterator i = elementNames.iterator(); i.hasNext();) 
				{
					element = (Element) i.next();
					// The first name/value pair acts as a key: among the matches, only the first
					// whose attribute strPropertiesName[0] equals strPropertiesValue[0] is
					// changed, and then the loop stops. Example: names {id, v} and values {7, x}
					// set id to 7 and v to x only on the first match with id='7'.
					att = element.getAttribute(strPropertiesName[0]);
					// A match without the key attribute makes att null, so the call throws. The
					// method then returns false and saves nothing, even if a later match would
					// have fit.
					if (strPropertiesValue[0].equals(att.getValue())) 
					{
						for (int m = 0; m < strPropertiesName.length; m++) 
						{
							element.setAttribute(strPropertiesName[m],strPropertiesValue[m] == null ? "": strPropertiesValue[m]);
						}
						break;
					}
				}
				// Saves even when no match had the key value.
				flag = saveFile();
			} else 
			{
				flag = false;
			}
		} catch (Exception e) 
		{
			flag = false;
			e.printStackTrace();
		} finally
		{
			elementPath = null;
			elementNames = null;
			element = null;
			att = null;
		}
		return flag;
	}
	
	/**
	 * 删除节点属性
	 * @param strNodeNamePathPath
	 * @param strPropertiesName
	 * @return
	 */
	public synchronized boolean removeNodePropertiesValue(String strNodeNamePathPath,String strPropertiesName)
    {
        boolean flag = true;
        XPath elementPath = null;
		List elementNames = null;
		Element element = null;
    	try 
    	{
    		elementPath = XPath.newInstance(strNodeNamePathPath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) 
			{
				element = (Element) i.next();
				// Removing an attribute that an element lacks changes nothing in JDOM, so matches
				// without it pass through quietly, and the file is saved afterwards.
				element.removeAttribute(strPropertiesName);
			}
			flag = saveFile();
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		elementPath = null;
			elementNames = null;
			element = null;
    	}
    	return flag;
    }
	
	/**
	 * 删除节点
	 * @param strNodeNamePath
	 * @return
	 */
	public synchronized boolean deleteNode(String strNodeNamePath) 
    {
        boolean flag = true;
        XPath elementPath = null;
		List elementNames = null;
		Element element = null;
    	try {
    		elementPath = XPath.newInstance(strNodeNamePath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) 
			{
				element = (Element) i.next();
				// Each selected element is detached from its parent. If the expression selects the
				// root, getParentElement gives null and the method ends with false before saving.
				element.getParentElement().removeContent(element);
			}
			flag = saveFile();
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		elementPath = null;
			elementNames = null;
    	}
    	return flag;
    }
	
	/**
	 * 删除部分子节点
	 * @param strNodeNamePath
	 * @return
	 */
	public synchronized boolean deleteNodeChilds(String strNodeNamePath) 
    {
        boolean flag = true;
        XPath elementPath = null;
		List elementNames = null;
		Element element1 = null;
    	try 
    	{
    		elementPath = XPath.newInstance(strNodeNamePath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) 
			{
				element1 = (Element) i.next();
				// getChildren returns JDOM's live list of child elements, so clearing it removes
				// them from the element while its text and other non-element content stay.
				List list = element1.getChildren();
				list.clear();
			}
        	flag = saveFile();
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		elementPath = null;
			elementNames = null;
			element1 = null;
    	}
    	return flag;
    }
	
	/**
	 * 批量删除节点
	 * @param strNodeNamePath
	 * @return
	 */
	public synchronized boolean batchDeleteNode(String strNodeNamePath) 
	{
		boolean flag = true;
        XPath elementPath = null;
		List elementNames = null;
		Element element = null;
    	try 
    	{
    		
    		elementPath = XPath.newInstance(strNodeNamePath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) 
			{
				element = (Element) i.next();
				element.getParentElement().removeContent(element);
			}
			// Same removal as deleteNode but without saveFile, so true reports only the in-memory
			// removal.
			flag = true;
    	} catch (Exception e) 
    	{
        	flag = false;
        	e.printStackTrace();
    	} finally
    	{
    		elementPath = null;
			elementNames = null;
			element = null;
    	}
    	return flag;
    }
	
	/**
	 * 保存文件
	 */
	public synchronized boolean saveFile()
    {  
		boolean resultFlag = true;
		FileInputStream fileOutputStream = null;
		try 
		{
			String path = filePath;
			// Example: '/opt/app/conf/a.xml' gives '/opt/app/conf/aTemp.xml', the same sibling
			// renameFile looks for when a constructor restores a file.
			String tempFilePath = path.substring(0,path.lastIndexOf(".")) + "Temp.xml";   //创建临时文件
			
			File tempFile = new File(tempFilePath);
			// When missing, the temp file is created empty and passed to Chmod.chmodFile with
			// '644' before being written.
			if (!tempFile.exists())
			{
				tempFile.createNewFile();
				Chmod.chmodFile(tempFilePath, "644");
			}
			
			File file  = new File(path);           // 获得原始文件
			
			// setXmlFile prints and swallows its own errors, so the length check below is how this
			// method notices a write that produced nothing.
			setXmlFile(tempFile);  //写文件(临时)
			
			File afterTempFile = new File(tempFilePath);  // 获取临时文件
			if (afterTempFile.length() == 0)
			{
				// An empty temp file gets one more write attempt. A second empty result ends with
				// false and leaves the real file untouched.
				setXmlFile(tempFile); // 再写一次
				File againTempFile = new File(tempFilePath);  // 获取临时文件
				if (againTempFile.length() == 0) 
				{
					resultFlag = false;
				} else 
				{
					try
					{
						// Re-parsing the temp file checks that it is well-formed before the
						// original is deleted. A parse error lands in the catch with false and
						// leaves the original in place.
						SAXBuilder builder = new SAXBuilder();   
			            fileOutputStream = new FileInputStream(new File(tempFilePath)); 
				        builder.build(fileOutputStream);
				        fileOutputStream.close();
				        // Delete comes before rename, so between the two steps only the temp file
				        // exists; that is the state renameFile repairs on the next construction.
				        file.delete();
						againTempFile.renameTo(new File(path));   
				        resultFlag = true; 
						
					} catch (Exception e)
					{
						resultFlag = false;
						e.printStackTrace();
			        } finally 
			        {
			        	if (fileOutputStream != null) {
			        		try 
			        		{
			        			fileOutputStream.close();
			        		} catch (Exception ex) 
			        		{
			        			ex.printStackTrace();
			        		}
			        	}
			        }
					
				}
			} else {
				try 
				{
					SAXBuilder builder = new SAXBuilder();   
		            fileOutputStream = new FileInputStream(new File(tempFilePath)); 
			        builder.build(fileOutputStream);
			        fileOutputStream.close();
			        file.delete();
					// Same parse check and delete-then-rename as the retry branch above. True here
					// reports that the temp file parsed and the swap was attempted.
					afterTempFile.renameTo(new File(path));
			        resultFlag = true; 
					
				} catch (Exception e)
				{
					resultFlag = false;
					e.printStackTrace();
		        }  finally 
		        {
		        	if (fileOutputStream != null) 
		        	{
		        		try 
		        		{
		        			fileOutputStream.close();
		        		} catch (Exception ex) 
		        		{
		        			ex.printStackTrace();
		        		}
		        	}
		        }
			}
		} catch (IOException ex) 
		{
			resultFlag = false;
			ex.printStackTrace();
		}
		return resultFlag;
    }
	
	/**
	 * 文件复制
	 * @param oldFile
	 * @param newFile
	 * @return
	 */
	private boolean fileCopy(String oldFile, String newFile)
	{
		// Copies the bytes in 2048-byte chunks and overwrites an existing target. Returns true
		// only if every byte was copied and both streams closed without error.
		boolean copyFlag = false;
		FileInputStream fis = null;   
        FileOutputStream fos = null;  
        try 
        { 
            fis = new FileInputStream(new File(oldFile)); 
            File file = new File(newFile);  
            fos = new FileOutputStream(file);  
            int len = 0;  
            byte[] buffer = new byte[2048];  
            while ((len = fis.read(buffer)) != -1) 
            {  
                fos.write(buffer, 0, len);  
            }   
            copyFlag = true;
        } catch (FileNotFoundException ex)
        {
        	copyFlag = false;
            ex.printStackTrace();  
        } catch (IOException ex) 
        {
        	copyFlag = false;
            ex.printStackTrace();  
        } finally
        {
            try 
            {				
            	if (fis != null) {
            		fis.close();
            	}
            	if (fos != null) {
            		fos.close();
            	}
			} catch (IOException ex) 
			{
				copyFlag = false;
				ex.printStackTrace();
			}
        }
        return copyFlag;
	}

	/**
	 * 设置xml文件
	 * @param tempfile
	 */
	private void setXmlFile(File tempfile){
		Format format = Format.getCompactFormat();
		format.setEncoding(charSet);
		format.setIndent("    ");
		XMLOutputter xmloutputter = new XMLOutputter(format);
		FileOutputStream fileOutputStream = null;
	    try 
	    {
			// Opening the stream truncates the temp file before the permission call and the write,
			// so a failed write leaves it empty, which saveFile checks for.
			fileOutputStream = new FileOutputStream(tempfile);
			Chmod.chmodFile(tempfile.getPath(), "644");
			xmloutputter.output(oDoc, fileOutputStream);
		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			return;
		} catch (IOException e) 
		{
			e.printStackTrace();
			return;
		}finally
		{
			if(fileOutputStream != null){
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			format = null;
			xmloutputter = null;
		}
	}
	
	/**
	 * 解析节点路径，返回根节点之后的各级节点名
	 * @param strNodeNamePathPath
	 * @return
	 */
	private String[] parsePropertyName(String strNodeNamePathPath){
		String[] arr = null;
		String[] returnArr = null;
		try 
		{
			// Example: 'config/a/b' with root 'config' gives {a, b}, and 'config' alone gives an
			// empty array, so callers walk no segments. If the first segment differs from the root
			// name, the array keeps its length but holds only nulls; a leading '/' makes the first
			// segment empty and hits this case.
			arr = strNodeNamePathPath.split("/");
			returnArr = new String[arr.length - 1];
			Element element = oDoc.getRootElement();
			String rootname = element.getName();
			if (arr[0].equalsIgnoreCase(rootname))
			{
				for(int i = 0;i<(arr.length-1);i++){
					returnArr[i] = arr[i+1];
				}
				return returnArr;
			}
		} catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return returnArr;
	} 
	
	/**
	 * Builds one HashMap per selected element, in selection order, keyed by the requested
	 * attribute names; an absent attribute maps to null. Only JDOMException is caught here.
	 */
	public List quertyNodePropertiesValueByPath(String strNodeNamePathPath,String[] strPropertiesName){
		List returnlist = null;
		List elementNames = null;
		Element element = null;
		returnlist = new ArrayList();
		XPath elementPath = null;
	    try 
	    {
			elementPath = XPath.newInstance(strNodeNamePathPath);
			elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) 
			{
				element = (Element) i.next();
				Map map = new HashMap();
				for(int m = 0 ; m < strPropertiesName.length ; m ++){
					map.put(strPropertiesName[m], element.getAttributeValue(strPropertiesName[m])) ;
				}
				returnlist.add(map);
			}
		} catch (JDOMException e) 
		{
			e.printStackTrace();
		} finally
		{
			elementNames = null;
			element = null;
		}
		return returnlist;
	} 
	
	/**
	 * Orders maps from quertyNodePropertiesValueByPath by the string form of sordField: 'asc' in
	 * any letter case sorts ascending, and any other flag sorts descending. Sorting is on strings,
	 * so '10' comes before '9'. Example: field values b, a, b sorted ascending give the second
	 * map, then the first, then the third.
	 */
	public List getSordValueList(List soruceList,String sordField,String sordFlag)
	{
		List listResult = new ArrayList();
		List listSord = new ArrayList();
		for(int i=0;i<soruceList.size();i++)
		{
			// Each element must be a HashMap with a non-null value under sordField, or the cast or
			// toString throws.
			HashMap map = (HashMap)soruceList.get(i);
			String strValue = map.get(sordField).toString();
			listSord.add(strValue);
		}
		if("asc".equalsIgnoreCase(sordFlag))
		{
			Collections.sort(listSord);
		}
		else
		{
			Comparator comp = Collections.reverseOrder();  
			Collections.sort(listSord,comp);  
		}
		HashMap map = null;
		List listLeft = new ArrayList(soruceList);
		for(int i=0;i<listSord.size();i++)
		{
			String strValue = (String)listSord.get(i);
			map = null;
			// Each sorted value is mapped back to the first map still left that holds it, so maps
			// with equal values each appear once, in their source order.
			for(int k=0;k<listLeft.size();k++)
			{
				map = (HashMap)listLeft.get(k);
				String strValue1 = map.get(sordField).toString();
				if(strValue.equals(strValue1))
				{
					listLeft.remove(k);
					break;
				}
			}
			listResult.add(map);
		}
		return listResult;
	}
	
	/**
	 * True when the XPath selects at least one node. The initial true is kept if the expression
	 * fails, so an expression that cannot be evaluated reads as existing.
	 */
	public boolean lastNoteIsExistByXPath(String strNodeNamePathPath){
		boolean returnflag = true;
		try {
			XPath elementPath = XPath.newInstance(strNodeNamePathPath);
			List elementNames = elementPath.selectNodes(oDoc);
			Iterator i = elementNames.iterator();
			if (i.hasNext()) {
				returnflag = true;
			} else {
				returnflag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnflag;
	}
	
	/**
	 * For each selected element, maps each given child name to that child's trimmed text. A
	 * missing child makes getChild return null, and the resulting NullPointerException is not
	 * caught here.
	 */
	public List quertyNodeTextValueByPath(String strNodeNamePathPath,String[] strNodeName){
		List returnlist = new ArrayList();
		try {
			XPath elementPath = XPath.newInstance(strNodeNamePathPath);
			List elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) {
				Element element = (Element) i.next();
				Map map = new HashMap();
				for(int m = 0 ; m < strNodeName.length ; m ++){
					map.put(strNodeName[m], element.getChild(strNodeName[m]).getTextTrim());
				}
				returnlist.add(map);
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		}
		return returnlist;
	} 
	
	/**
	 * Keyed by element name, so several selected elements sharing one name leave only the last
	 * one's untrimmed text in the map.
	 */
	public Map quertyNodeTextValueByPath(String strNodeNamePathPath){
		Map map = new HashMap();
		try {
			XPath elementPath = XPath.newInstance(strNodeNamePathPath);
			List elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) {
				Element element = (Element) i.next();
				map.put(element.getName(), element.getText());
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		}
		return map;
	} 
	
	/**
	 * Returns the trimmed text of the first selected element, or null when nothing matches or the
	 * expression fails.
	 */
	public String getNodeValue(String strNodeNamePath){
		Element element = null;
		String strContent = null;
		try {
			XPath elementPath = XPath.newInstance(strNodeNamePath);
			List elementNames = elementPath.selectNodes(oDoc);
			for (Iterator i = elementNames.iterator(); i.hasNext();) {
				element = (Element) i.next();
				strContent = element.getTextTrim();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strContent;
	}
	
	/**
	 * Walks the slash path from the root, reusing the first existing child at each level and
	 * creating missing ones, the last level included. It then replaces that element's text;
	 * nothing is saved.
	 */
	public synchronized void setNodeValue(String strNodeNamePath,String strContent){
		try {
			String[] pathNames = parsePropertyName(strNodeNamePath);
    		Element element = oDoc.getRootElement();
			for(int iLoop = 0;iLoop<pathNames.length;iLoop++){
				if(element.getChild(pathNames[iLoop])==null){
					element.addContent(new Element(pathNames[iLoop]));
					element = element.getChild(pathNames[iLoop]);
				}
				else{
					element = element.getChild(pathNames[iLoop]);
				}
			}
			element.setText(strContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Writes oDoc straight to the named file, without a temp file, using XMLOutputter's default
	 * format instead of the compact, indented charSet format that saveFile uses.
	 */
	public synchronized void write(String filename) 
	{
		FileOutputStream outputStream = null;
		try 
		{
			outputStream = new FileOutputStream(new File(filename));
			Chmod.chmodFile(filename, "644");
			XMLOutputter outp = new XMLOutputter();
			outp.output(oDoc, outputStream);
		} catch (Exception e) 
		{
			e.printStackTrace();
		} finally 
		{
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 只检查根节点下的第一级节点是否存在
	 * @param strNodeNamePathPath
	 * @return
	 */
	public boolean lastNoteIsExistByPath(String strNodeNamePathPath){
		boolean returnflag = true;
		try {
			String[] pathNames = parsePropertyName(strNodeNamePathPath);
    		Element element = oDoc.getRootElement();
			// Example: 'config/a/b' is true as soon as <a> exists under the root, whether or not
			// <b> does. A path holding only the root name gives no segments and stays true.
			if(pathNames.length > 0 && element.getChild(pathNames[0])==null){
				returnflag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnflag;
	} 
	
	/**
	 * get方法
	 * @return
	 */
	public boolean isCreateFlag() {
		return createFlag;
	}
	
	/**
	 * set方法
	 * @param createFlag
	 */
	public void setCreateFlag(boolean createFlag) {
		this.createFlag = createFlag;
	}
	
	/**
	 * get方法
	 * @return
	 */
	public boolean isImportExport() {
		// Instance getter for the static switch, so it reports the value shared by all instances.
		return isImportExport;
	}
	
	/**
	 * set方法
	 * @param isImportExport
	 */
	public static void setImportExport(boolean isImportExport) {
		XMLTool.isImportExport = isImportExport;
	}

	/**
	 * 重命名文件
	 * @param filePath
	 */
	private synchronized void renameFile(String filePath){
		String tempFilePath = "";
		// Example: 'conf/a.xml' gives the temp name 'conf/aTemp.xml'. 'conf/aTemp.xml' gives the
		// same temp name and the target 'conf/a.xml', so either name leads to the same pair.
		if(filePath.lastIndexOf("Temp.") > -1){
			tempFilePath = filePath.substring(0,filePath.lastIndexOf("Temp.")) + "Temp.xml";
		}else{
			tempFilePath = filePath.substring(0,filePath.lastIndexOf(".")) + "Temp.xml";
		}
		if(filePath.lastIndexOf("Temp.xml") > -1){
			// filePath here is the parameter, so this reassignment leaves this.filePath as the
			// constructor set it.
			filePath = filePath.substring(0,filePath.lastIndexOf("Temp.xml")) + ".xml";
		}
		File file  = new File(filePath);
		// The temp file is moved into place only when the real file is missing and the temp file
		// exists; an existing real file is not replaced here.
		if(!file.exists()){
			File tempFile = new File(tempFilePath);
			if(tempFile.exists()){
				tempFile.renameTo(new File(filePath));  
			}
		}
	}
	
	/**
	 * Returns the raw XPath selection, which may hold elements, attributes or text, or null when
	 * the expression fails.
	 */
	public List getNode(String strNodeNamePath)
	{
		List elementNames = null;
		try 
		{
    		XPath elementPath = XPath.newInstance(strNodeNamePath);
			elementNames = elementPath.selectNodes(oDoc);
	    } catch (Exception e) 
    	{
	    	e.printStackTrace();
	    }
		return elementNames;
	}
	
	public Document buildByByteArray(byte[] xmlStr) throws Exception
	{
		// Parses from memory with the same external-entity features as buildFile and replaces
		// oDoc; filePath is not changed.
		SAXBuilder builder = new SAXBuilder(); 
		try 
		{
			// 禁止解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			oDoc = builder.build(new ByteArrayInputStream(xmlStr));
			if (oDoc == null) 
			{
				throw new Exception("read xml byte array error :[" + filePath+ "]");
			}
		} catch (Exception ex) 
		{
			ex.printStackTrace();
			throw new Exception("read xml byte array error");
		} finally 
		{
			builder = null;
		}
		return oDoc;
	}
	
	/**
	 * Leaves filePath null, so the document can be queried and edited but has no file for saveFile
	 * until filePath is set; write(filename) still works.
	 */
	public XMLTool(byte[] xmlStr) throws Exception 
	{
		try {
			buildByByteArray(xmlStr);
		} catch (Exception ex) 
		{
			ex.printStackTrace();
			throw new Exception(ex.toString());
		}
	}
}
