/*
 * Modal yes/no prompt. showconfirmDialog builds a ShowDialog holding an icon and a message, adds
 * Yes and No buttons, shows it and returns the choice. Because the dialog is modal, setVisible
 * blocks until a button disposes it. By then the static flag holds the answer. Both the dialog and
 * the answer are static, so only one prompt can be meaningfully open at a time.
 */
package wenc.update.updateinstall;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class ShowDialog extends JDialog {

    private static JDialog dialog = null;
    /**
     * Set by the button handlers and read by showconfirmDialog once the modal dialog closes; it
     * keeps the last answer until it is overwritten.
     */
    private static boolean  flag = false;

    public ShowDialog(String labeltxt,Color rgb,ImageIcon promptImage) {                            
        this.pack();
        int sizeX;
        int sizeY=135;
        // The dialog width is sized to the message: the text width plus 130 pixels. A 200-pixel
        // message gives a 330-pixel dialog.
        Graphics g= this.getOwner().getGraphics();
        FontMetrics fm = g.getFontMetrics();
        sizeX=fm.stringWidth(labeltxt);
        sizeX+=130;

        this.setAlwaysOnTop(true);
        this.setTitle("prompt");
        this.setModal(true);
        // Centres the dialog; on a 1080-pixel-high screen the top is 540 - 67 = 473.
        int height = this.getToolkit().getScreenSize().height/2-sizeY/2;
        int width = this.getToolkit().getScreenSize().width/2-sizeX/2;
        setLocation(width,height);
        setSize(new Dimension(sizeX,sizeY));
        setLayout(new BorderLayout());
        setResizable(false);    //set frame unalterable

        JLabel text=new JLabel(labeltxt);
        JButton icon=new JButton();
        icon.setIcon(promptImage);
        icon.setMaximumSize(new Dimension(29,28));
        // The matte border, painted in the background colour, pads the icon by 10 pixels at the
        // top, 20 on the left and 10 on the right.
        icon.setBorder(BorderFactory.createMatteBorder(10,20,0,10,rgb));
        icon.setOpaque(false);
        icon.setContentAreaFilled(false);
        icon.setFocusable(false);
        
        JSplitPane promptpane=new JSplitPane();
        // A zero-width divider hides the split between the icon and the text. The 0.3 weight gives
        // the icon side 30% of any extra width.
        promptpane.setDividerSize(0);
        promptpane.setBorder(new EmptyBorder(0, 0, 0, 0));
        promptpane.setResizeWeight(0.3);
        promptpane.setLeftComponent(icon);
        promptpane.setRightComponent(text);
        promptpane.setBackground(rgb);


        this.add(promptpane,BorderLayout.CENTER);

    }                            
    
    public static boolean showconfirmDialog(String CancelLabel,String YesText,String NOText,Color rgb,ImageIcon promptImage) {
            dialog = new ShowDialog(CancelLabel,rgb,promptImage);
            dialog.setBackground(rgb);

            JButton YesButton=new JButton(YesText);
            JButton NOButton=new JButton(NOText);
            YesButton.setPreferredSize(new Dimension(100,23));
            NOButton.setPreferredSize(new Dimension(100,23));
            
            JPanel panelButton=new JPanel();
            panelButton.setBackground(rgb);
            panelButton.add(YesButton);
            panelButton.add(NOButton);
            dialog.add(panelButton,BorderLayout.SOUTH);


            YesButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evnet){
                    // flag is set before dispose, so it already holds the answer when setVisible
                    // returns in the caller.
                    flag = true;
                    dialog.dispose();
                }
            });

            // Enter on the focused Yes button gives the same result as clicking it.
            YesButton.addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent e) {
                    if(e.getKeyCode() == KeyEvent.VK_ENTER){
                        flag = true;
                        dialog.dispose();
                    }
                }
            });

            NOButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evnet){
                    flag = false;
                    dialog.dispose();
                }
            });

            // Enter on the focused No button answers no, in the same way.
            NOButton.addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent e) {
                    if(e.getKeyCode() == KeyEvent.VK_ENTER){
                        flag = false;
                        dialog.dispose();
                    }
                }
            });
            
            // Blocks here until a button disposes the modal dialog.
            dialog.setVisible(true);
            return flag;
    }

        public static void main(String args[]){

   }
}
