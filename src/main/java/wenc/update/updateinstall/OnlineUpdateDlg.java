/*
 * Shows a fixed-size window listing the files to update, each with a status column. The update
 * itself runs on a background thread after the Update button is pressed. setMap must be called
 * before the constructor, because the constructor and initComponents read every label from the
 * static language map. Each row starts with the waiting text. The worker marks a row as updating,
 * then as success or fail according to UpdateBusiness.startUpdate. When all rows are done it hides
 * Update, turns Cancel into a finish button and deletes the unpacked directory. Cancel asks for
 * confirmation only while it still shows the cancel text; either way, a confirmed Cancel ends the
 * process.
 */
package wenc.update.updateinstall;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 界面显示模块
 */
public class OnlineUpdateDlg extends JFrame
{
	private JFrame dialog;
	private final static int width = 450;
	private final static int height = 345;
	private IconTableModel tableModel = new IconTableModel();
	private String path = "";
	private XMLTool xmltool = null;
	/**
	 * Static, so it is shared by all instances and set once through setMap.
	 */
	private static HashMap mapLanguage = null;
	private Color RGB = null;
	private String m_fileName=null;
	private String m_stateFileName=null;
	private Vector m_vecStr= new Vector();
	/**
	 * The screen size is read once, when the object is built, and used only to centre the window.
	 */
	private int swidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	private int sheight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
	private UpdateBusiness m_Updatebusiness = new UpdateBusiness();
	private boolean m_Update_boolean=false;
	private int m_selectionIndex;
	public static int buttonId = 0;
	/**
	 * start the Contructed method
	 * 
	 * @param vec tableModel bind input elements
	 */
	public OnlineUpdateDlg(Vector vec,Color rgb)
	{
		// The images folder is found beside the last "lib": "/opt/app/lib/x.jar" gives
		// "/opt/app/config/images/". Without "lib" in the path, lastIndexOf is -1 and substring
		// throws.
		path = XMLTool.getClassPath();
		int index = path.lastIndexOf("lib");
		path = path.substring(0, index) + "config/images/";
		path = TextUtil.replaceStr1(path, "\\/", "/");
		path = TextUtil.replaceStr1(path, "\\", "/");
		System.out.println(path);
		dialog = this;
		RGB = rgb;
		this.setSize(new Dimension(width, height));
		this.setResizable(false);
		
		this.setBackground(RGB);
		
		for(int i=0;i<vec.size();i++){
			
			// Any object in vec works, because its toString() becomes the file name shown in
			// column 0.
			String[]m_element={vec.get(i).toString(),mapLanguage.get("update_State_Waiting").toString()};
			m_vecStr.add(m_element);
		}
		
		try {
			 this.tableModel.setDefaultData(m_vecStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initComponents();// init form
		// set center show frame
		this.setLocation(swidth / 2 - width / 2, sheight / 2 - height / 2);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The window is shown from inside the constructor, so creating it is enough to display it.
		this.setVisible(true);
	}

	private void initComponents()
	{	
		btnUpdate = new JButton();
		btnCancel = new JButton();
		lblDescription = new JLabel();
		jScrollPaneTable = new JScrollPane();
		tblUpdateFiles = new JTable();
		panelStep2 = new JPanel();
		panelStep2.setBackground(RGB);
		setName("Form");
		// With a null layout, every component below must be placed with setBounds inside the
		// 450x345 frame.
		getContentPane().setLayout(null);

		// left picture
		panelPicture = new JPanel()
		{
			// The image path depends on path, which the constructor sets before it calls
			// initComponents.
			private ImageIcon image = new ImageIcon(OnlineUpdateDlg.this.path + "UpdateLeft.gif");

			protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				// The panel is cleared first, then the image is painted at its top-left corner
				// without scaling.
				g.clearRect(0, 0, getSize().width, getSize().height);
				image.paintIcon(this, g, 0, 0);
			}
		};
		panelPicture.setBackground(RGB);
		panelPicture.setName("panelPicture");
		panelPicture.setPreferredSize(new Dimension(98, 263));
		panelPicture.setLayout(null);
		getContentPane().add(panelPicture);
		panelPicture.setBounds(10, 10, 98, 263);

		// Update button
		btnUpdate.setText(mapLanguage.get("update_Update_Button").toString());
		btnUpdate.setName("btnUpdate");
		btnUpdate.setEnabled(true);
		btnUpdate.setPreferredSize(new Dimension(80, 23));
		btnUpdate.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// While files are updating, closing the window does nothing and both buttons are
				// disabled, so the loop cannot be interrupted from the UI.
				dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				btnCancel.setEnabled(false);
				btnUpdate.setEnabled(false);
				//逐个更新文件，完成后删除解压目录
				try {
					final DelPacket del =new DelPacket();
					// The loop runs off the event thread, so the window stays responsive and its
					// repaints can show each status as it changes.
					Thread th1 = new Thread(new Runnable() {

						public void run() {
							try {
								 // Row i of the model vector is the same as table row i, because
								 // the table has no sorter.
								 Vector<UpdateFileData> updatefiledata=tableModel.m_vector;
								for(int i=0;i<updatefiledata.size();i++){// 循环更新数据
									
									m_fileName = tblUpdateFiles.getValueAt(i, 0).toString();
									
									String updating =mapLanguage.get("update_State_Updating").toString();
									// The model fires no change event, so each setValueAt is
									// followed by repaint, done on the event thread, to show it.
									tblUpdateFiles.setValueAt(updating, i, 1);
									tblUpdateFiles.repaint();
									// A true result marks the row as success, and false marks it
									// as fail; the loop goes on to the next file either way.
									m_Update_boolean = m_Updatebusiness.startUpdate(m_fileName,OnlineUpdateDlg.this);
									
									if(m_Update_boolean){
										
										tblUpdateFiles.setValueAt(mapLanguage.get("update_State_Success"), i, 1);
										tblUpdateFiles.repaint();
									}else{
										
										tblUpdateFiles.setValueAt(mapLanguage.get("update_State_Fail"), i, 1);
										tblUpdateFiles.repaint();
									}
								    // Pauses 100 ms between files.
								    Thread.sleep(100);
								}
								// An exception earlier in the loop skips this and the removal of
								// the unpacked directory; the catch below gives back Cancel and
								// closing. Afterwards Cancel carries the finish text.
								OnlineUpdateDlg.this.btnUpdate.setVisible(false);
								OnlineUpdateDlg.this.lblDescription.setVisible(false);
								OnlineUpdateDlg.this.btnCancel.setText(mapLanguage.get("update_Cancel_Finish").toString());
								dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
								btnCancel.setEnabled(true);
								
								//删除解压目录
								del.delPacketApp(UpdateBusiness.m_decmpressDirectory);
								
							} catch (Exception e) {
								e.printStackTrace();
								// On failure, Cancel and window closing are turned back on; Cancel
								// still shows its cancel text, so it will ask for confirmation.
								dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
								btnCancel.setEnabled(true);
							}
						}
					});
					th1.start();
					
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		});
		getContentPane().add(btnUpdate);
		btnUpdate.setBounds(175, 280, 120, 23);
		
		// Cancel button
		btnCancel.setText(mapLanguage.get("update_Cancel_Button").toString());
		btnCancel.setName("btnCancel");
		btnCancel.setPreferredSize(new Dimension(80, 23));
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ImageIcon promptImage = new ImageIcon(OnlineUpdateDlg.this.path+"mobile.png");
				boolean flag = false;
				// Before the update finishes, the button shows the cancel text and asks for
				// confirmation. Afterwards it shows the finish text and closes straight away.
				if(btnCancel.getText().endsWith(mapLanguage.get("update_Cancel_Button").toString())){
					flag = ShowDialog.showconfirmDialog(mapLanguage.get("update_Cancel_label").toString(),
						mapLanguage.get("update_Yes_Button").toString(), mapLanguage.get("update_ON_Button").toString(), RGB, promptImage);
				}else{
					flag = true;
				}
				if (flag) {
					OnlineUpdateDlg.this.dialog.dispose();
					System.gc();
					// Exiting ends the whole process, including any update thread that is still
					// running.
					System.exit(0);
				}
			}
			
		});
		getContentPane().add(btnCancel);
		btnCancel.setBounds(310, 280, 120, 23);
		
		// Tips Description' label
		lblDescription.setText(mapLanguage.get("update_Select_Components").toString());
		lblDescription.setName("lblDescription");
		getContentPane().add(lblDescription);
		lblDescription.setBounds(120, 15, 320, 15);
		
		// JTable create
		tblUpdateFiles.setAutoCreateColumnsFromModel(false);
		ColData columns[] =
		{ new ColData(mapLanguage.get("update_Table_Header_FileName").toString(), 210, SwingConstants.LEFT), //文件名称
		  new ColData(mapLanguage.get("update_Table_Header_UpdateState").toString(), 90, SwingConstants.LEFT)}; //更新情况
		tableModel.setColumnHeaders(columns);
		tblUpdateFiles.setModel(tableModel);
		for (int k = 0; k < tableModel.getColumnCount(); k++)
		{
			// Each column gets its own renderer, because alignment is set per renderer.
			DefaultTableCellRenderer renderer = new IconTableCellRenderer();
			renderer.setHorizontalAlignment(IconTableModel.m_columns[k].m_alignment);
			TableColumn column = new TableColumn(k, IconTableModel.m_columns[k].m_width, renderer, null);
			tblUpdateFiles.addColumn(column);
		}
		tblUpdateFiles.setAutoscrolls(true);
		tblUpdateFiles.setName("tblUpdateFiles");
		jScrollPaneTable.setName("jScrollPanel");
		// With auto-resize off, the table keeps the ColData widths and scrolls sideways if they
		// grow too wide.
		tblUpdateFiles.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jScrollPaneTable.setViewportView(tblUpdateFiles);
		jScrollPaneTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jScrollPaneTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		panelStep2.setBounds(120, 40, 310, 233);
		panelStep2.setLayout(new BorderLayout());
		panelStep2.add(jScrollPaneTable, BorderLayout.CENTER);
		getContentPane().add(panelStep2);
		getContentPane().setBackground(RGB);
		panelStep2.setVisible(true);
	}
	
	// set Next button enable
	public void setBtnNextEnabled(boolean enable)
	{
		this.btnUpdate.setEnabled(enable);
	}
	
	// language read
	public static void setMap(Map map)
	{
		// The map passed in must be a HashMap, or this cast throws.
		mapLanguage = (HashMap) map;
	}

	// declaration variable
	private JButton btnCancel;
	private JButton btnUpdate;
	private JScrollPane jScrollPaneTable;
	private JLabel lblDescription;
	private JPanel panelPicture;
	private JTable tblUpdateFiles;
	private JPanel panelStep2;
}
