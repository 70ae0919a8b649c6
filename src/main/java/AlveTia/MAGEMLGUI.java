/*
 * The MAGE-ML import window. A striped panel holds the MAGE-ML version at the top, a read-only
 * message log in the middle and the Import..., Info, Verbosity and Close buttons at the bottom.
 * Import... lets the user pick MAGE-ML files and reads them on a thread of their own: every
 * MeasuredBioAssayData and DerivedBioAssayData, stored as a BioDataCube (DataInternal or
 * DataExternal, BDQ order only) or as BioDataTuples, becomes one data set handed to the host.
 * Errors are written to the log, naming the file, and the other files and BioAssayData are still
 * read.
 */
package AlveTia;

import expresscomponents.DataSet;
import expresscomponents.stripedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jexpress.cluster;

import org.biomage.tools.helpers.StringOutputHelpers;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Graphical user interface of the MAGE-ML import module.
 */

public class MAGEMLGUI extends JInternalFrame {

    /**
     * Background of the whole window; the panels placed on it are made non-opaque so its stripes
     * show through.
     */
    private stripedPanel stripedPanel1;
    private JPanel headerPanel;
    private JLabel headerLabel;
    private JPanel scrollPanePanel1;
    private JScrollPane messageScrollPane;
    /**
     * Nothing clears this log, so messages from every import run in this window pile up.
     */
    private JTextArea messageTextArea;
    private JPanel buttonPanel;
    private JButton importButton;
    private JButton infoButton;
    private JButton verbosityButton;
    private JButton closeButton;
    private ModuleInfo moduleInfo;

    /**
     * Receives each imported DataSet through addDataSet; its desktop MW.JDesktopPane1 holds every
     * dialog this window opens.
     */
    private cluster cl;
    private String mageVersion;
    /**
     * Used only by parse; when null, the parser resolves DTDs as the documents name them.
     */
    private String localDTDurl;

    /**
     * @param cl the main program, which gets the imported data sets
     * @param mageVersion MAGE-ML version, shown to the user
     * @param localDTDurl path or URL of a local MAGE-ML.dtd, or null to use the documents' own
     */
    public MAGEMLGUI(String title, cluster cl, String mageVersion, String localDTDurl) {
        super(title);
        this.cl = cl;
        this.mageVersion = mageVersion;
        this.localDTDurl = localDTDurl;
        // The fields must be set before this call, since the header text is built from
        // mageVersion.
        initComponents();
    }

    private void initComponents() {
        stripedPanel1 = new stripedPanel();
        headerPanel = new JPanel();
        headerLabel = new JLabel();
        scrollPanePanel1 = new JPanel();
        // 12 rows by 50 columns fixes the log's preferred size, which pack uses to size the
        // window.
        messageTextArea = new JTextArea(12, 50);
        messageScrollPane = new JScrollPane(messageTextArea);
        buttonPanel = new JPanel();
        importButton = new JButton();
        infoButton = new JButton();
        verbosityButton = new JButton();
        closeButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        stripedPanel1.setLayout(new BorderLayout());

        stripedPanel1.setColor1(new Color(102, 204, 0));
        stripedPanel1.setColor2(new Color(204, 204, 204));
        headerPanel.setOpaque(false);

        headerLabel.setText("Import of MAGE-ML " + mageVersion + " files");

        headerPanel.add(headerLabel);

        stripedPanel1.add(headerPanel, BorderLayout.NORTH);

        messageTextArea.setEditable(false);
        scrollPanePanel1.setLayout(new BorderLayout());
        // Leaves a 10-pixel margin left and right of the log.
        scrollPanePanel1.setBorder(new EmptyBorder(new Insets(0, 10, 0, 10)));
        scrollPanePanel1.setOpaque(false);
        scrollPanePanel1.add(messageScrollPane, BorderLayout.CENTER);

        stripedPanel1.add(scrollPanePanel1, BorderLayout.CENTER);

        buttonPanel.setOpaque(false);

        importButton.setText("Import...");
        importButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    importButtonActionPerformed(evt);
                }
            });
        buttonPanel.add(importButton);

        infoButton.setText("Info");
        infoButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    infoButtonActionPerformed(evt);
                }
            });
        buttonPanel.add(infoButton);

        verbosityButton.setText("Verbosity");
        verbosityButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    verbosityButtonActionPerformed(evt);
                }
            });
        buttonPanel.add(verbosityButton);

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    closeButtonActionPerformed(evt);
                }
            });
        buttonPanel.add(closeButton);

        stripedPanel1.add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().add(stripedPanel1, BorderLayout.CENTER);

        // Sizes the frame to its children's preferred sizes, so it must come after every component
        // is added.
        pack();
    }

    private void importButtonActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        chooser.setDialogTitle("MAGE-ML files to import");
        // Cancelling or closing the chooser imports nothing.
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        final File[] files = chooser.getSelectedFiles();
        // Reading runs off the Swing event thread so the window stays responsive; files is final
        // so the anonymous Runnable can capture it.
        new Thread(new Runnable() {
                public void run() {
                    importFiles(files);
                }
            }).start();
    }

    private void infoButtonActionPerformed(ActionEvent evt) {
        // One help window is kept; it hides on close, so later clicks show the same one.
        if (moduleInfo == null) {
            moduleInfo = new ModuleInfo();
            // The help window goes on the host's desktop, not inside this frame.
            cl.MW.JDesktopPane1.add(moduleInfo);
        }
        moduleInfo.setVisible(true);
        moduleInfo.toFront();
    }

    private void verbosityButtonActionPerformed(ActionEvent evt) {
        // Unlike the help window, a new verbosity dialog is built and added on every click.
        VerbosityLevel verbosityLevel = new VerbosityLevel();
        cl.MW.JDesktopPane1.add(verbosityLevel);
        verbosityLevel.setVisible(true);
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        // Closes through the frame's default close operation, the same path as the title-bar close
        // button.
        doDefaultCloseAction();
    }

    /**
     * Reads the files one after the other and hands each BioAssayData found to the host, showing
     * the progress in a ThreadDialog on the desktop. Runs on the calling thread.
     * @return the number of data sets imported
     */
    public int importFiles(File[] files) {
        ThreadDialog threadDialog = new ThreadDialog("MAGE-ML import");
        cl.MW.JDesktopPane1.add(threadDialog);
        threadDialog.setVisible(true);
        int imported = 0;
        // Each file is parsed and scanned on its own, so a failing file does not stop the ones
        // after it.
        for (int f = 0; f < files.length; f++) {
            threadDialog.dialogText.setText("Reading " + files[f].getName());
            threadDialog.pack();
            StringOutputHelpers.writeOutput("Reading MAGE-ML file " + files[f], 1);
            Document document;
            try {
                document = parse(files[f]);
            } catch (Exception e) {
                report(files[f], "could not be read: " + e.getMessage());
                // A file that cannot be parsed is logged and skipped, and imported is not
                // incremented.
                continue;
            }
            // Every element that an identifier names; references end in _ref and name no element.
            Map<String, Element> elements = new HashMap<String, Element>();
            // The elements come in document order, and the list is walked twice: first to index
            // identifiers, then to find BioAssayData. References to elements later in the file
            // still resolve, and for a repeated identifier the later element wins.
            NodeList all = document.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element element = (Element) all.item(i);
                if (element.hasAttribute("identifier") && !element.getTagName().endsWith("_ref"))
                    elements.put(element.getAttribute("identifier"), element);
            }
            for (int i = 0; i < all.getLength(); i++) {
                Element bioAssayData = (Element) all.item(i);
                String tag = bioAssayData.getTagName();
                if (!tag.equals("MeasuredBioAssayData") && !tag.equals("DerivedBioAssayData"))
                    continue;
                // One try per BioAssayData, so a failure is logged under its name and the rest of
                // the file is still read; a set counts only after addDataSet returns.
                try {
                    DataSet dataSet = readBioAssayData(bioAssayData, elements, files[f]);
                    cl.addDataSet(dataSet);
                    imported++;
                    report(files[f], dataSet.getName() + " imported, " + dataSet.getMatrix().length
                           + " x " + dataSet.getColumnNames().length);
                } catch (Exception e) {
                    report(files[f], displayName(bioAssayData) + ": " + e.getMessage());
                }
            }
        }
        threadDialog.dialogText.setText(imported + " data sets imported");
        threadDialog.pack();
        try {
            // Keeps the final count on screen for about a second; an interrupt only shortens the
            // pause.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        threadDialog.dispose();
        return imported;
    }

    private Document parse(File file) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        if (localDTDurl != null) {
            // A plain path becomes a file URI relative to the working directory, such as
            // "dtd/MAGE-ML.dtd" giving "file:/.../dtd/MAGE-ML.dtd"; a value already starting with
            // "file:" is kept.
            final String dtd = localDTDurl.startsWith("file:") ? localDTDurl : new File(localDTDurl).toURI().toString();
            builder.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity(String publicId, String systemId) {
                        // Any system identifier ending in .dtd is sent to the local copy whatever
                        // its name; returning null lets the parser resolve other entities itself.
                        return systemId != null && systemId.endsWith(".dtd") ? new InputSource(dtd) : null;
                    }
                });
        }
        return builder.parse(file);
    }

    private DataSet readBioAssayData(Element bioAssayData, Map<String, Element> elements, File file) throws Exception {
        // Each call throws if the assnref child is missing or names no element, which aborts only
        // this BioAssayData.
        List<String> bioAssays = dimension(bioAssayData, "BioAssayDimension_assnref", elements);
        List<String> designElements = dimension(bioAssayData, "DesignElementDimension_assnref", elements);
        List<String> quantitationTypes = dimension(bioAssayData, "QuantitationTypeDimension_assnref", elements);
        int l = bioAssays.size();
        int m = designElements.size();
        int n = quantitationTypes.size();
        // Rows are design elements and each BioAssay takes n adjacent columns, so cell (b, d, q)
        // goes to matrix[d][b*n+q]; with n=2, BioAssay 1's type 1 lands in column 3.
        double[][] matrix = new double[m][l * n];
        // If values is null, child returns null for cube and tuples alike, so the last else
        // reports the missing storage.
        Element values = child(bioAssayData, "BioDataValues_assn");
        Element cube = child(values, "BioDataCube");
        Element tuples = child(values, "BioDataTuples");
        String storage;
        // A cube is used in preference to tuples when both are present.
        if (cube != null) {
            // BDQ: BioAssay outermost, then DesignElement, QuantitationType innermost.
            if (!cube.getAttribute("order").equals("BDQ"))
                throw new Exception("BioDataCube order " + cube.getAttribute("order") + " is not supported, only BDQ");
            // Chained child calls give null if either level is missing, so each storage form needs
            // one null check; DataInternal is used if both are present.
            Element internal = child(child(cube, "DataInternal_assn"), "DataInternal");
            Element external = child(child(cube, "DataExternal_assn"), "DataExternal");
            String text;
            if (internal != null) {
                storage = "BioDataCube, DataInternal";
                text = internal.getTextContent();
            } else if (external != null) {
                storage = "BioDataCube, DataExternal";
                String uri = external.getAttribute("filenameURI");
                // Only a "file:" prefix is stripped, so "file:nothere.txt" becomes "nothere.txt";
                // any other URI is taken as a path.
                if (uri.startsWith("file:"))
                    uri = uri.substring(5);
                File dataFile = new File(uri);
                // A relative path is resolved against the MAGE-ML file's folder, not the working
                // directory.
                if (!dataFile.isAbsolute())
                    dataFile = new File(file.getAbsoluteFile().getParentFile(), uri);
                if (!dataFile.isFile())
                    throw new Exception("external data file " + dataFile + " not found");
                // The bytes are decoded with the platform's default charset.
                text = new String(Files.readAllBytes(dataFile.toPath()));
            } else
                throw new Exception("BioDataCube holds neither DataInternal nor DataExternal");
            // Any run of whitespace, including line breaks, separates values; trimming first
            // avoids a leading empty token.
            String[] numbers = text.trim().split("\\s+");
            // The emptiness test is needed because splitting an empty string still yields one
            // token; values beyond l*m*n are ignored.
            if (text.trim().length() == 0 || numbers.length < l * m * n)
                throw new Exception("fewer values than " + l + " x " + m + " x " + n);
            // Traced with l=2, m=3, n=2 and values 1 to 12: b=1, d=2, q=0 reads index 6+4+0 = 10,
            // the value 11, into matrix[2][2].
            for (int b = 0; b < l; b++)
                for (int d = 0; d < m; d++)
                    for (int q = 0; q < n; q++)
                        matrix[d][b * n + q] = number(numbers[b * m * n + d * n + q]);
        } else if (tuples != null) {
            storage = "BioDataTuples";
            // Cells that no datum names stay NaN; a later datum for the same cell overwrites an
            // earlier one.
            for (int d = 0; d < m; d++)
                Arrays.fill(matrix[d], Double.NaN);
            NodeList data = tuples.getElementsByTagName("BioAssayDatum");
            for (int i = 0; i < data.getLength(); i++) {
                Element datum = (Element) data.item(i);
                // A datum's position comes from where its references stand in the dimension lists,
                // not from the order of the datums; indexOf takes the first match if an identifier
                // repeats.
                int b = bioAssays.indexOf(reference(datum, "BioAssay_assnref"));
                int d = designElements.indexOf(reference(datum, "DesignElement_assnref"));
                int q = quantitationTypes.indexOf(reference(datum, "QuantitationType_assnref"));
                // A single stray datum rejects the whole BioAssayData.
                if (b < 0 || d < 0 || q < 0)
                    throw new Exception("a BioAssayDatum names a cell outside the dimensions");
                matrix[d][b * n + q] = number(datum.getAttribute("value"));
            }
        } else
            throw new Exception("no BioDataCube or BioDataTuples");
        // Logged at verbosity level 2, one level above the per-file message in importFiles.
        StringOutputHelpers.writeOutput("BioAssayData " + displayName(bioAssayData) + ": l=" + l + ", m=" + m
                                        + ", n=" + n + ", " + storage, 2);

        // Names follow the matrix layout b*n+q, for example "BA1: Signal", "BA1: Error", "BA2:
        // Signal", "BA2: Error".
        String[] columnNames = new String[l * n];
        for (int b = 0; b < l; b++)
            for (int q = 0; q < n; q++)
                columnNames[b * n + q] = memberName(bioAssays.get(b), elements) + ": "
                    + memberName(quantitationTypes.get(q), elements);
        String[][] info = new String[m][];
        for (int d = 0; d < m; d++)
            info[d] = new String[] { designElements.get(d), memberName(designElements.get(d), elements) };
        return new DataSet(displayName(bioAssayData), matrix, columnNames,
                           new String[] { "DesignElement identifier", "DesignElement name" }, info);
    }

    /** The identifiers of the members of the dimension that the assnref child names, in order. */
    private List<String> dimension(Element bioAssayData, String assnref, Map<String, Element> elements) throws Exception {
        // The dimension is found by identifier alone, so its tag, such as FeatureDimension for a
        // design element dimension, does not matter.
        String identifier = reference(bioAssayData, assnref);
        Element dimension = elements.get(identifier);
        if (dimension == null)
            throw new Exception(assnref + " " + identifier + " names nothing in the document");
        List<String> members = new ArrayList<String>();
        // Only direct children are scanned, in document order; a dimension with no such list or no
        // *_ref entries gives zero rows or columns.
        for (Node node = dimension.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element && ((Element) node).getTagName().endsWith("_assnreflist"))
                for (Node ref = node.getFirstChild(); ref != null; ref = ref.getNextSibling())
                    if (ref instanceof Element && ((Element) ref).getTagName().endsWith("_ref"))
                        members.add(((Element) ref).getAttribute("identifier"));
        return members;
    }

    /** The identifier in the first *_ref element of the named child. */
    private String reference(Element parent, String assnref) throws Exception {
        // Throws both when the child is missing and when it holds no *_ref element.
        Element assn = child(parent, assnref);
        if (assn != null)
            for (Node node = assn.getFirstChild(); node != null; node = node.getNextSibling())
                if (node instanceof Element && ((Element) node).getTagName().endsWith("_ref"))
                    return ((Element) node).getAttribute("identifier");
        throw new Exception("no " + assnref);
    }

    /**
     * Returns the first direct child element with exactly this tag, or null; a null parent also
     * gives null, so calls can be chained.
     */
    private Element child(Element parent, String tag) {
        if (parent != null)
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
                if (node instanceof Element && ((Element) node).getTagName().equals(tag))
                    return (Element) node;
        return null;
    }

    /**
     * An identifier that names no element in the document is used as its own name.
     */
    private String memberName(String identifier, Map<String, Element> elements) {
        Element element = elements.get(identifier);
        return element == null ? identifier : displayName(element);
    }

    private String displayName(Element element) {
        return element.hasAttribute("name") ? element.getAttribute("name") : element.getAttribute("identifier");
    }

    /**
     * Unparseable text gives NaN instead of an exception, so one bad value does not abort a
     * BioAssayData.
     */
    private double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Writes a message about a file to the window's log. */
    private void report(File file, String message) {
        // Called from importFiles; each message starts with the file's name and ends with a line
        // break.
        messageTextArea.append(file.getName() + ": " + message + "\n");
    }

}
