/*
 * Stand-in for the host program, which cannot be had. It holds the main window's project panel and
 * desktop (MW is a plain holder, so a cluster can be built without a display), takes the data sets
 * that a plug-in hands over, and with main starts a window that loads the MAGE-ML import plug-in
 * the way the host does: a launcher button that creates the plug-in on its first click and calls
 * setData on later clicks.
 */
package jexpress;

import AlveTia.importMAGEML;

import expresscomponents.DataSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class cluster {

    /** The main window's parts that plug-ins use. */
    public static class MainWindow {
        public JPanel projectPanel = new JPanel();
        public JDesktopPane JDesktopPane1 = new JDesktopPane();
    }

    public MainWindow MW = new MainWindow();
    /** The data set most recently handed to the host; plug-ins are started with it. */
    public DataSet data;
    private importMAGEML plugin;

    /** Takes a finished data set from a plug-in and shows it in a table on the desktop. */
    public void addDataSet(final DataSet ds) {
        data = ds;
        final double[][] matrix = ds.getMatrix();
        final String[] infoHeaders = ds.getInfoHeaders();
        final String[] columnNames = ds.getColumnNames();
        System.out.println("Data set " + ds.getName() + ": " + matrix.length + " x " + columnNames.length);
        String[] headers = new String[infoHeaders.length + columnNames.length];
        System.arraycopy(infoHeaders, 0, headers, 0, infoHeaders.length);
        System.arraycopy(columnNames, 0, headers, infoHeaders.length, columnNames.length);
        Object[][] cells = new Object[matrix.length][headers.length];
        for (int r = 0; r < matrix.length; r++) {
            System.arraycopy(ds.getInfo()[r], 0, cells[r], 0, infoHeaders.length);
            for (int c = 0; c < columnNames.length; c++)
                cells[r][infoHeaders.length + c] = matrix[r][c];
        }
        final JTable table = new JTable(cells, headers);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JInternalFrame frame = new JInternalFrame(ds.getName(), true, true, true, true);
                frame.getContentPane().add(new JScrollPane(table));
                frame.setSize(500, 250);
                frame.setLocation(40 + 20 * MW.JDesktopPane1.getComponentCount(), 260);
                MW.JDesktopPane1.add(frame);
                frame.setVisible(true);
            }
        });
    }

    /** Starts the host window: java jexpress.cluster [MAGE-ML version] [local DTD path] */
    public static void main(String[] args) {
        final String version = args.length > 0 ? args[0] : "v1.1";
        final String dtd = args.length > 1 ? args[1] : null;
        final cluster cl = new cluster();
        final JFrame frame = new JFrame("Host stand-in - " + importMAGEML.getName());

        JPanel buttons = new JPanel(new GridBagLayout());
        Point p = importMAGEML.getButtonLocation();
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = p.x;
        gc.gridy = p.y;
        JButton launcher = importMAGEML.getLauncher();
        launcher.setEnabled(importMAGEML.alwaysEnabled());
        launcher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    if (cl.plugin == null)
                        cl.plugin = dtd == null ? new importMAGEML(cl, cl.data, version)
                                                : new importMAGEML(cl, cl.data, version, dtd);
                    else
                        cl.plugin.setData(cl.MW.JDesktopPane1, cl.data);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(frame, e.getMessage(), importMAGEML.getName(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        buttons.add(launcher, gc);
        gc.gridx++;
        buttons.add(new JLabel(" " + importMAGEML.getName()), gc);

        cl.MW.projectPanel.setLayout(new BorderLayout());
        cl.MW.projectPanel.setPreferredSize(new Dimension(260, 600));
        cl.MW.projectPanel.add(buttons, BorderLayout.NORTH);
        frame.getContentPane().add(cl.MW.projectPanel, BorderLayout.WEST);
        frame.getContentPane().add(cl.MW.JDesktopPane1, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1200, 800);
        frame.setVisible(true);
    }

}
