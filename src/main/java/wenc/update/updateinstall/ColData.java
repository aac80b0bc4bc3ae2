package wenc.update.updateinstall;

/*
*defining table columns, include title, width and alignment
*/
class ColData
{
  public String  m_title;
  public int     m_width;
  public int     m_alignment;
  /**
   * m_width is the column's pixel width given to TableColumn; m_alignment is a SwingConstants
   * value used as the renderer's horizontal alignment.
   */
  public ColData(String title, int width, int alignment)
  {
    m_title     = title;
    m_width     = width;
    m_alignment = alignment;
  }
}
