/*
 * Cell renderer that shows an IconCellData as its icon and text, and passes any other value to the
 * default renderer.
 */
package wenc.update.updateinstall;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * 此类作用为确定单元格渲染方式
 */
class IconTableCellRenderer extends DefaultTableCellRenderer
{
  public void setValue(Object value)
  {
    if (value instanceof IconCellData)
    {
      IconCellData ivalue = (IconCellData)value;
      setIcon(ivalue.m_icon);
      setText(ivalue.m_data);
    }
    else
      super.setValue(value);
  }
}
