/*
 * Shows a closable internal frame where the user picks a debugging verbosity from a six-entry
 * combo box. OK passes the selected index to StringOutputHelpers.setVerbose and then closes the
 * frame, while Cancel only closes it. The striped panel uses BorderLayout, with the prompt at
 * north, the combo box in the center and the two buttons at south.
 */
package AlveTia;

import expresscomponents.stripedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.biomage.tools.helpers.StringOutputHelpers;

/**
 * Graphical dialog box that lets the user set the verbosity level.
 */

public class VerbosityLevel extends JInternalFrame  {

    private stripedPanel stripedPanel1;
    private JPanel headerPanel;
    private JLabel headerLabel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox levelComboBox;

    public VerbosityLevel() {
        super("Setting verbosity level");
        initComponents();
    }

    private void initComponents() {
        stripedPanel1 = new stripedPanel();
        headerPanel = new JPanel();
        headerLabel = new JLabel();
        buttonPanel = new JPanel();
        okButton=new JButton();
        cancelButton = new JButton();
        levelComboBox=new JComboBox();

        setClosable(true);
        stripedPanel1.setLayout(new BorderLayout());
	
        stripedPanel1.setColor1(new Color(102, 204, 0));
        stripedPanel1.setColor2(new Color(204, 204, 204));
        // Non-opaque panels let the stripes of the panel behind them show through.
        headerPanel.setOpaque(false);

        headerLabel.setText("Choose a verbosity level:");

        headerPanel.add(headerLabel);

        stripedPanel1.add(headerPanel, BorderLayout.NORTH);

        buttonPanel.setOpaque(false);

	okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    okButtonActionPerformed(evt);
                }
            });
	buttonPanel.add(okButton);
	
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
                }
            });
	buttonPanel.add(cancelButton);

        stripedPanel1.add(buttonPanel, BorderLayout.SOUTH);
	
	// Six visible rows show every entry at once, so the list never needs to scroll.
	levelComboBox.setMaximumRowCount(6);
        // The position of each entry is the level passed on, so "0 - No debugging output" gives 0
        // and "3" gives 3; entries must stay in this order for the mapping to hold.
        levelComboBox.setModel(new DefaultComboBoxModel(new String[] { "0 - No debugging output", "1", "2","3","4","5 - A lot of debugging output" }));
        levelComboBox.setBorder(new EmptyBorder(new Insets(1, 10, 1, 10)));
        levelComboBox.setOpaque(false);

        stripedPanel1.add(levelComboBox, BorderLayout.CENTER); 

        getContentPane().add(stripedPanel1, BorderLayout.CENTER);

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
	System.out.println("VL : "+levelComboBox.getSelectedIndex());
	// The index, not the entry text, is sent, so the labels can be reworded without changing the
	// level that is set.
	StringOutputHelpers.setVerbose(levelComboBox.getSelectedIndex());
	// Closing follows the frame's default close operation, so the same path is used as for the
	// window's own close control.
	doDefaultCloseAction();
    }
    
    private void cancelButtonActionPerformed(ActionEvent evt) {
	doDefaultCloseAction();
    }

}
