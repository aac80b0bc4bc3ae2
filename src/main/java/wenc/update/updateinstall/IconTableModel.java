/*
 * Table model holding one UpdateFileData per row, built from {name, state} String pairs. Column
 * titles, widths and alignments come from a static ColData array. setColumnHeaders must fill that
 * array before getColumnCount or getColumnName is called. Cells are read-only to the user, and
 * only setValueAt changes them.
 */
package wenc.update.updateinstall;

import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/*
  setting table model  
 */
class IconTableModel extends AbstractTableModel
{
  /**
   * Static, so the headers set through one instance are seen by every instance; OnlineUpdateDlg
   * reads widths and alignments from here.
   */
  public static ColData m_columns[];
  protected NumberFormat m_volumeFormat;
  protected Vector       m_vector;
 //Table model construction
  public IconTableModel()
  {
    super();
    m_volumeFormat = NumberFormat.getInstance();
    m_volumeFormat.setGroupingUsed(true);
    m_volumeFormat.setMaximumFractionDigits(0);
    m_vector = new Vector();
  }
  /*
  	进行输入元素与缓存容器的绑定
   */
  public void setDefaultData(Vector vec){
	  // Clears the existing rows first, so calling this twice replaces the rows rather than
	  // appending to them.
	  m_vector.removeAllElements();
	  for(int i=0;i<vec.size();i++){
		  // Each element must be a String array with at least two entries, or the cast or the
		  // indexing throws.
		  String[]element =(String[]) vec.get(i);
		  UpdateFileData file=new UpdateFileData(element[0],element[1],false);
		  m_vector.add(file);
	  }
  }
 //Setting table header data
  public void setColumnHeaders(ColData[] columns)
  {
    m_columns = columns;
  }
  //defind the method getRowCount()
  public int getRowCount()
  {
    return m_vector==null ? 0 : m_vector.size();
  }
  //defind the method getColumnCount()
  public int getColumnCount()
  {
    return m_columns.length;
  }
  //defind the method getColumnName()
  public String getColumnName(int column)
  {
    return m_columns[column].m_title;
  }
  //defind the method isCellEditable()
  public boolean isCellEditable(int nRow, int nCol)
  {
    return false;
  }
  //defind the method getValueAt()
  public Object getValueAt(int nRow, int nCol)
  {
    // A row outside 0..size-1 yields an empty string instead of throwing.
    if (nRow < 0 || nRow>=getRowCount())
      return "";
    UpdateFileData row =(UpdateFileData) m_vector.elementAt(nRow);
    switch (nCol)
    {
      case 0: return row.fileName;
      case 1: return row.UpdateState;
      
    }
    // Any column other than 0 or 1 also reads as an empty string.
    return "";
  }
  //defind the method setValueAt()
  public void setValueAt(Object object,int nRow,int nCol){

	  UpdateFileData row=(UpdateFileData) m_vector.elementAt(nRow);
	  switch (nCol) {
	case 0:row.fileName=(IconCellData) object;
	break;
	// Column 1 values must be Strings, or this cast throws a ClassCastException.
	case 1:row.UpdateState=(String) object;
	break;
	}
	  // No table-changed event is fired here, so callers must repaint the table to show the new
	  // value.
	  m_vector.setElementAt(row, nRow);
  }
}
