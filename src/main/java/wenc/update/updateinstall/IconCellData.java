package wenc.update.updateinstall;

import javax.swing.ImageIcon;

/*
*table cell value: an icon and the file name shown beside it
*/
class IconCellData
{
  public ImageIcon m_icon;
  public String    m_data;

  /**
   * Both values are stored as given; a null data makes toString return null.
   */
  public IconCellData(ImageIcon icon, String data)
  {
    m_icon = icon;
    m_data = data;
  }

  // OnlineUpdateDlg takes the name of the file to install from the cell's text
  public String toString()
  {
    return m_data;
  }
}
