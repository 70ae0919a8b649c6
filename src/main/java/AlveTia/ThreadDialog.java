/*
 * Builds a titled internal frame whose only content is a centered label on a grey-and-green
 * striped panel, and callers change the message through the public dialogText field.
 */
package AlveTia;

import expresscomponents.stripedPanel;

/**
 * Graphical dialog box that shows a text to the user on a striped panel.
 */

public class ThreadDialog extends javax.swing.JInternalFrame {

    private stripedPanel stripedPanel1;
    public javax.swing.JLabel dialogText;

    public ThreadDialog(String title) {
        super(title);
        initComponents();
    }

    private void initComponents() {
        stripedPanel1 = new stripedPanel();
        dialogText = new javax.swing.JLabel();

        stripedPanel1.setColor1(new java.awt.Color(204, 204, 204));
        stripedPanel1.setColor2(new java.awt.Color(102, 204, 0));
        dialogText.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        dialogText.setText("DialogText");
        // Empty padding of 30 pixels above and below and 10 at each side gives the text room
        // inside the striped area.
        dialogText.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(30, 10, 30, 10)));

        stripedPanel1.add(dialogText);

        getContentPane().add(stripedPanel1, java.awt.BorderLayout.CENTER);

        // Sizes the frame to the placeholder text, so a longer message set later is not fitted
        // unless the frame is packed again.
        pack();
    }



}
