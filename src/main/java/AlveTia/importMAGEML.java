/*
 * Plugin that opens a MAGE-ML import window in the main program. Each constructor stores the
 * cluster and data set and accepts only the exact version strings "v1.0" or "v1.1", throwing
 * otherwise. It then builds a MAGEMLGUI and shows it on the main window's desktop. The static
 * methods give the host its launcher button, name, description and button position. Because the
 * window is hidden rather than disposed on close, setData can show the same window again.
 */
package AlveTia;

import expresscomponents.DataSet;

import java.awt.Point;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;

import jexpress.cluster;

import plugins.newPlugin;

/**
 * MAGE-ML files importer plugin.
 */

public class importMAGEML extends newPlugin  {
        
    MAGEMLGUI gui;
    String mageVersion;
    String localDTDurl;
    
    /**
     * One static button is shared by every instance; each constructor overwrites its tooltip, and
     * getLauncher resets it to the description.
     */
    static JButton launcher=new JButton("testing");
    
    /** full constructor
     * @param cl the main program
     * @param data data
     * @param magevers MAGE-ML version, v1.0 or v1.1
     */    
    public  importMAGEML(cluster cl,DataSet data,String magevers) throws Exception{
	this.cl=cl;
	this.data=data;
	// The check is exact and case-sensitive, so "V1.1" or "1.1" throws, and a null version fails
	// on the equals call.
	if (magevers.equals("v1.0") || magevers.equals("v1.1")) 
	    mageVersion=magevers;
	else
	    throw new Exception("No such version: "+magevers+" (options are v1.0 or v1.1)");
	launcher.setToolTipText("Reads a MAGE-ML file");
	createGUI();
    }
    
    /**
     * Same as the first constructor but also keeps a local DTD location for the GUI; the other
     * constructor leaves it null.
     */
    public  importMAGEML(cluster cl,DataSet data,String magevers,String localDTD) throws Exception{
	this.cl=cl;
	this.data=data;
	if (magevers.equals("v1.0") || magevers.equals("v1.1")) 
	    mageVersion=magevers;
	else
	    throw new Exception("No such version: "+magevers+" (options are v1.0 or v1.1)");
	localDTDurl=localDTD;
	launcher.setToolTipText("Reads a MAGE-ML file");
	createGUI();
    }
    
        public static JButton getLauncher(){
	launcher.setIcon(new ImageIcon(importMAGEML.class.getResource("icons/button.gif"))); 
	launcher.setToolTipText(importMAGEML.getDescription());
	// Clearing the text leaves only the icon on the button.
	launcher.setLabel("");
	return launcher;
    }

    public static Boolean alwaysEnabled(){
	return true;
    }
    
    public static Point getButtonLocation(){
	return new Point(1,2);
    }
    
    public Icon getIcon(){
	return new ImageIcon(getClass().getResource("icons/MAGE-ML.gif"));
    }
    
    public static String getName(){
	return "Import of MAGE-ML formatted data";
    }

    public static String getDescription(){
	return "Imports data from one or several MAGE-ML files";
    }

    public void setData(JDesktopPane dsktop,DataSet dta){
	data=dta;
	// When a window already exists, only the new data set is stored; the window is shown again
	// without being rebuilt.
	if (gui!=null)
	    gui.setVisible(true);
	else{
	    desktop=dsktop;
	    createGUI();
	}
    }

    /** Creates a graphical user interface and displays it. */
    public void createGUI() {  
	gui=new MAGEMLGUI("MAGE-ML import module",cl,mageVersion,localDTDurl);
	// Hiding instead of disposing keeps the frame, so setData can bring it back.
	gui.setDefaultCloseOperation(MAGEMLGUI.HIDE_ON_CLOSE);
	// Places the frame 10 pixels to the right of the project panel and 20 pixels from the top.
	gui.setLocation(cl.MW.projectPanel.getSize().width+10,20);
	cl.MW.JDesktopPane1.add(gui);
	gui.show();
    }

}
