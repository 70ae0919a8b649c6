/*
 * Builds an internal help window for the MAGE-ML import module. A striped background panel holds a
 * short title block at the top, a scrollable read-only text pane with the help text in the middle,
 * and an OK button at the bottom. The constructor builds the widgets through initComponents, then
 * puts the help pane into the scroll pane and shows it from its start; initInfoText can later swap
 * in a shorter outline the same way. Closing the frame, either with its own controls or with OK,
 * hides it rather than disposing of it, so the same instance can be shown again.
 */
package AlveTia;

import expresscomponents.stripedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class ModuleInfo extends JInternalFrame {
    private JPanel aboutPanel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JScrollPane infoScrollPane;
    private JPanel scrollPanePanel1;
    private JTextPane aboutTextPane;
    /**
     * Root panel of the content pane; its preferred size decides the frame size that pack
     * computes.
     */
    private stripedPanel stripedPanel1;
    /**
     * Created in initComponents but attached to infoScrollPane only afterwards, by the constructor
     * and by initInfoText.
     */
    private JTextPane infoTextPane;

    public ModuleInfo() {
        initComponents();
        // Requires initComponents to have created both widgets; initComponents never sets the
        // scroll pane's view, so without this call the pane would stay empty.
        infoScrollPane.setViewportView(infoTextPane);
        // Moving the caret to 0 makes the scroll pane show the start of the text.
        infoTextPane.setCaretPosition(0);
        
    }
    
    /**
     * Creates every widget first, then configures and nests them; the final pack() sizes the frame
     * from their preferred sizes, chiefly the 500 by 453 given to stripedPanel1.
     */
    private void initComponents() {
        infoTextPane = new JTextPane();
        stripedPanel1 = new stripedPanel();
        aboutPanel = new JPanel();
        aboutTextPane = new JTextPane();
        scrollPanePanel1 = new JPanel();
        infoScrollPane = new JScrollPane();
        buttonPanel = new JPanel();
        okButton = new JButton();

        // Read-only, so the help can be selected and copied but not edited.
        infoTextPane.setEditable(false);
        // Long help text: sections are underlined with equals signs, and the limitations section
        // uses tabs to sketch the layout expected of external data files.
        infoTextPane.setText("Introduction\n"+
"========\n"+
"\n"+
"J-Express supports the intenational standardisation effort for microarray data, organized by the Microarray Gene Expression Database forum (MGED - www.mged.org). Their proposed standard, implemented as the Micro Array Gene Expression Object Model (MAGE-OM) and the generated markup language MAGE-ML, is in the final adoption stage of the Object Management Group (OMG). The bioinformatics group in Bergen participates in the DESPRAD EU project - Development and Establishment of Standards and Prototype for DNA-Array Data - resulting in the ArrayExpress database (www.ebi.ac.uk/microarray/ArrayExpress) at EBI. The Bergen Bioinformatics groups part of the project is to integrate J-Express with with ArrayExpress.\n"+
"The framework of this module is based on the MAGEstk Open Source project (www.sf.net/mged).\n"+
"\n"+
" \n"+
"Contents\n"+
"======\n"+
"* What can be imported?\n"+
"* How to utilize the imported data\n"+
"* MAGE-ML import status\n"+
"* Test examples\n"+
"* In case of trouble...\n"+
"* Support and further development\n"+
"\n"+
"\n"+
"What can be imported ?\n"+
"==============\n"+
"\n"+
"The MAGE-OM facilitates storage of data in BioDataValues objects, which there are two kinds of: BioDataTuples and BioDataCube, organising the data in tuples and a 3D cube respectively. BioDataCube can either store the actual data in an external file or in the MAGE-ML document itself (DataExternal vs DataInternal). This module supports automatic import of both kinds of BioDataValues, and both DataExternal and DataInternal storage for BioDataCube. The actual form of storage is transparant to the user.\n"+
"\n"+
"Limitations:\n"+
"\n"+
"* The MAGE-OM grants full freedom in the order of the three dimensions of the BioDataCube. This module only supports the default 'BDQ' order of the dimensions in this initial release.\n"+
"\n"+
"* The format of the external files is taken to be whitespace delimited text files, with blocks of BioAssay related information concatenated vertically, each block having one row  for each DesignElement and one column for each QuantitationType :\n"+
"\n"+
"\t\t        QT1 QT2 ... QTn\n"+
"\t\tDE1\n"+
"\t\tDE2\n"+
"\tBA1\t.\n"+
"\t\t.\n"+
"\t\tDEm\n"+
"\t\t        QT1 QT2 ... QTn\n"+
"\t\tDE1\n"+
"\t\tDE2\n"+
"\tBA2\t.\n"+
"\t\t.\n"+
"\t\tDEm\n"+
"\t.\t\t.\n"+
"\t.\t\t.\n"+
"\t\t        QT1 QT2 ... QTn\n"+
"\t\tDE1\n"+
"\t\tDE2\n"+
"\tBAl\t.\n"+
"\t\t.\n"+
"\t\tDEm\n"+
"\t\t\n"+
"The illustration above shows the layout of an external file for a BioDataCube with BioAssayDimension, DesignElementDimension and QuantiationTypeDimension of sizes l,m,n respectively, and in the default order 'BDQ'. There cannot be any empty lines in the files, except at the very end.\n"+
"\n"+
"* The DataInternal organised data is stored similarly as above, but need not be divided into lines.\n"+
" \n"+
"\n"+
"How to utilize the imported data\n"+
"===================\n"+
"\n"+
"Once the data is imported into a dataset in J-express, the full range of analysis tools that J-Express offers can be applied.  \n"+
"\n"+
"In addition to the expression data itself, information related to the QuantitationTypes and DesignElements in particular, is extracted from the MAGE-ML file and displayed in the information fields of the J-Express dataset. Using the \"External Link List\" functionality, the correct database URL may be chosen, and further information on a DesignElement aquired by a click on the accession number. The information columns are fully configurable in order and visibility, and may serve as a better foundation for defining groups in J-Express.\n"+
"\n"+
"If extended functionality is desired, such as postprocessing the imported data before utilising J-Express tools, this can easily be integrated through the plug-in interface.\n"+
"\n"+
"\n"+
"MAGE-ML import status\n"+
"===============\n"+
"\n"+
"Since the MAGE-ML format is very new, and is currently in the finalization phase at the time of this release, there has not been many up-todate publicly available examples to test on. The status of the import module should therefore be considered experimental. \n"+
"\n"+
"\n"+
"Test Examples\n"+
"=========\n"+
"\n"+
"Two publicly available datasets that have been adjusted to correspond to updates in the MAGE-ML specification, is available for download and testing at www.vendor.example/download.\n"+
"\n"+
"\n"+
"In case of trouble...\n"+
"===========\n"+
"\n"+
"Make sure that MAGE-ML documents to import validate against the current MAGE-ML.dtd (available from www.SourceForge.net/mged). Remember to make sure that the path to the external MAGE-ML.dtd file is correct in the MAGE-ML doucument to import. Some system may require an absolute path (may also require the prefix \"file:///\" in the URI).\n"+
"\n"+
"\n"+
"Support and further development\n"+
"====================\n"+
"\n"+
"Our long term goal of a tight integration of J-Express and ArrayExpress, guaranties the MAGE-OM and MAGE-ML central roles in further development stages. Updated versions of this module will be maintained at www.vendor.example. Inquieries about MAGE-ML support in J-Express may be directed to support@vendor.example or directly to Alex Sample, asample@lab.example. ");
        // Close, minimise and maximise controls are all enabled on the frame.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        // Hiding instead of disposing keeps the frame and its text in memory, so it can be shown
        // again without being rebuilt.
        setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        stripedPanel1.setLayout(new BorderLayout());

        // Green and grey values for the striped background panel.
        stripedPanel1.setColor1(new Color(102, 204, 0));
        stripedPanel1.setColor2(new Color(204, 204, 204));
        stripedPanel1.setPreferredSize(new Dimension(500, 453));
        // The child panels and the title pane are made non-opaque so that the striped panel behind
        // them stays visible.
        aboutPanel.setOpaque(false);
        aboutTextPane.setEditable(false);
        // Title block shown above the help text.
        aboutTextPane.setText(" J-Express\n"+
"MAGE-ML import module\n"+
"ver 0.9\n"+
"01-09-2002");
        aboutTextPane.setOpaque(false);
        aboutPanel.add(aboutTextPane);

        stripedPanel1.add(aboutPanel, BorderLayout.NORTH);

        scrollPanePanel1.setLayout(new BorderLayout());

        // A 10-pixel empty border on every side keeps the scroll pane away from the frame edges.
        scrollPanePanel1.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
        scrollPanePanel1.setOpaque(false);
        scrollPanePanel1.add(infoScrollPane, BorderLayout.CENTER);

        stripedPanel1.add(scrollPanePanel1, BorderLayout.CENTER);

        buttonPanel.setOpaque(false);
        okButton.setText("OK");
        // An anonymous listener forwards each click to okButtonActionPerformed.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(okButton);

        stripedPanel1.add(buttonPanel, BorderLayout.SOUTH);

        // stripedPanel1 fills the whole content pane, so every visible widget sits inside it.
        getContentPane().add(stripedPanel1, BorderLayout.CENTER);

        pack();
    }

  
    /**
     * Runs the frame's default close action, which with HIDE_ON_CLOSE hides the frame just as its
     * title-bar close button does.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        doDefaultCloseAction();

    }
    
    /**
     * Replaces the help text with a shorter outline of the same topics; the viewport and caret
     * calls repeat the constructor's so the new text is shown from its top.
     */
    public void initInfoText() {
infoTextPane.setText("Intro\n"+
"-J-Express supports the MAGE-ML standardisation effort for microarray data.\n"+
"-ArrayExpress and DESPRAD\n"+
"-MAGE-ML ver 1.0 will be fixated in very short time\n"+
"\n"+
"Contents\n"+
"-What can be imported ?\n"+
"   *All types of BioDataValues: BioDataTuples and BioDataCube, for the latter both DataInternal and DataExternal storage is supported.\n"+
"   *Limitations:\n"+
"        -Only the default order BDQ is supported in this initial release.\n"+
"        -Format of the DataExternal files\n"+
"-What can be done with the information\n"+
"   *Database linking\n"+
"   *Groups\n"+
"-Test Examples\n"+
"-Status\n"+
"   *Experimental\n"+
"-Support and further development\n"+
"");
infoScrollPane.setViewportView(infoTextPane);
infoTextPane.setCaretPosition(0);
    }

}
