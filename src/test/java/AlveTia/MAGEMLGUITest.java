/*
 * Drives MAGEMLGUI.importFiles directly on the test thread, using MAGE-ML documents built as
 * strings in a temporary directory. Every data set is captured through an overridden addDataSet.
 * One document describes 2 BioAssays, 3 design elements and 2 quantitation types, and each test
 * fills it with a different BioAssayData. The tests check the matrix, column names, row info and
 * the message log, reading private fields through reflection. A last test opens the verbosity
 * dialog and checks which messages StringOutputHelpers prints afterwards.
 */
package AlveTia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import expresscomponents.DataSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import jexpress.cluster;

import org.biomage.tools.helpers.StringOutputHelpers;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MAGEMLGUITest {

    @TempDir
    File dir;

    final List<DataSet> received = new ArrayList<DataSet>();
    /**
     * Overriding addDataSet keeps each set in received and skips the host's table windows.
     */
    final cluster cl = new cluster() {
            public void addDataSet(DataSet ds) {
                received.add(ds);
            }
        };
    /**
     * The DTD path is null because these documents carry no DOCTYPE, so no DTD is needed.
     */
    final MAGEMLGUI gui = new MAGEMLGUI("MAGE-ML import module", cl, "v1.1", null);

    /**
     * 2 x 3 x 2 = 12 values in BDQ order; the line break checks that any whitespace separates
     * values.
     */
    static final String CUBE_VALUES = "1 2 3 4 5 6\n7 8 9 10 11 12";

    /** 2 BioAssays x 3 DesignElements (de3 has no name) x 2 QuantitationTypes, with the given BioAssayData. */
    static String mageml(String bioAssayData) {
        // Design elements are reached through a FeatureDimension and a ContainedFeatures list, so
        // the import must match by identifier and tag suffix rather than by these tag names.
        return "<MAGE-ML identifier=\"doc\">"
            + "<MeasuredBioAssay identifier=\"ba1\" name=\"BA1\"/><MeasuredBioAssay identifier=\"ba2\" name=\"BA2\"/>"
            + "<Feature identifier=\"de1\" name=\"gene1\"/><Feature identifier=\"de2\" name=\"gene2\"/>"
            + "<MeasuredSignal identifier=\"qt1\" name=\"Signal\"/><Error identifier=\"qt2\" name=\"Error\"/>"
            + "<BioAssayDimension identifier=\"bd\"><BioAssays_assnreflist><MeasuredBioAssay_ref identifier=\"ba1\"/>"
            + "<MeasuredBioAssay_ref identifier=\"ba2\"/></BioAssays_assnreflist></BioAssayDimension>"
            + "<FeatureDimension identifier=\"fd\"><ContainedFeatures_assnreflist><Feature_ref identifier=\"de1\"/>"
            + "<Feature_ref identifier=\"de2\"/><Feature_ref identifier=\"de3\"/></ContainedFeatures_assnreflist></FeatureDimension>"
            + "<QuantitationTypeDimension identifier=\"qd\"><QuantitationTypes_assnreflist><MeasuredSignal_ref identifier=\"qt1\"/>"
            + "<Error_ref identifier=\"qt2\"/></QuantitationTypes_assnreflist></QuantitationTypeDimension>"
            + bioAssayData + "</MAGE-ML>";
    }

    static String bioAssayData(String name, String values) {
        // The BioAssayData has no name attribute, so the identifier given here is also the
        // expected data set name.
        return "<MeasuredBioAssayData identifier=\"" + name + "\">"
            + "<BioAssayDimension_assnref><BioAssayDimension_ref identifier=\"bd\"/></BioAssayDimension_assnref>"
            + "<DesignElementDimension_assnref><FeatureDimension_ref identifier=\"fd\"/></DesignElementDimension_assnref>"
            + "<QuantitationTypeDimension_assnref><QuantitationTypeDimension_ref identifier=\"qd\"/></QuantitationTypeDimension_assnref>"
            + "<BioDataValues_assn>" + values + "</BioDataValues_assn></MeasuredBioAssayData>";
    }

    static String cube(String order, String storage) {
        return "<BioDataCube order=\"" + order + "\">" + storage + "</BioDataCube>";
    }

    File write(String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.writeString(file.toPath(), text);
        return file;
    }

    /**
     * Reads a private field by reflection, so tests can reach the log and buttons without
     * accessors.
     */
    Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Row 0 gets 1 and 2 from BioAssay 1 and 7 and 8 from BioAssay 2, six values later; row 2 is
     * de3, whose info repeats its identifier because it has no element.
     */
    void assertCube(DataSet ds) {
        assertEquals("mbad", ds.getName());
        assertArrayEquals(new String[] { "BA1: Signal", "BA1: Error", "BA2: Signal", "BA2: Error" }, ds.getColumnNames());
        assertArrayEquals(new String[] { "de1", "gene1" }, ds.getInfo()[0]);
        assertArrayEquals(new String[] { "de3", "de3" }, ds.getInfo()[2]);
        assertArrayEquals(new double[] { 1, 2, 7, 8 }, ds.getMatrix()[0]);
        assertArrayEquals(new double[] { 5, 6, 11, 12 }, ds.getMatrix()[2]);
    }

    @Test
    void importsCubeWithDataInternal() throws Exception {
        // The values sit in CDATA, which the import reads as plain text content.
        File file = write("internal.xml", mageml(bioAssayData("mbad",
            cube("BDQ", "<DataInternal_assn><DataInternal><![CDATA[" + CUBE_VALUES + "]]></DataInternal></DataInternal_assn>"))));
        assertEquals(1, gui.importFiles(new File[] { file }));
        assertCube(received.get(0));
    }

    @Test
    void importsCubeWithDataExternal() throws Exception {
        // The relative filenameURI is resolved against the folder of the XML file, which is the
        // same temporary folder.
        write("values.txt", CUBE_VALUES);
        File file = write("external.xml", mageml(bioAssayData("mbad",
            cube("BDQ", "<DataExternal_assn><DataExternal filenameURI=\"values.txt\"/></DataExternal_assn>"))));
        assertEquals(1, gui.importFiles(new File[] { file }));
        assertCube(received.get(0));
    }

    @Test
    void importsBioDataTuples() throws Exception {
        String datum = "<BioAssayDatum value=\"%s\"><BioAssay_assnref><MeasuredBioAssay_ref identifier=\"%s\"/></BioAssay_assnref>"
            + "<DesignElement_assnref><Feature_ref identifier=\"%s\"/></DesignElement_assnref>"
            + "<QuantitationType_assnref><Error_ref identifier=\"%s\"/></QuantitationType_assnref></BioAssayDatum>";
        // Only two cells get values, so every other cell is expected to stay NaN.
        File file = write("tuples.xml", mageml(bioAssayData("tuples", "<BioDataTuples><BioAssayTupleData_assnlist>"
            + String.format(datum, "8.5", "ba2", "de1", "qt2") + String.format(datum, "3", "ba1", "de3", "qt1")
            + "</BioAssayTupleData_assnlist></BioDataTuples>")));
        assertEquals(1, gui.importFiles(new File[] { file }));
        DataSet ds = received.get(0);
        assertEquals("tuples", ds.getName());
        // 8.5 is for ba2, de1 and qt2, which is row 0 and column 1*2+1 = 3; 3 is for ba1, de3 and
        // qt1, which is row 2 and column 0.
        assertArrayEquals(new double[] { Double.NaN, Double.NaN, Double.NaN, 8.5 }, ds.getMatrix()[0]);
        assertArrayEquals(new double[] { 3, Double.NaN, Double.NaN, Double.NaN }, ds.getMatrix()[2]);
    }

    @Test
    void reportsErrorsAndImportsTheRest() throws Exception {
        // The DBQ cube is rejected, but the BDQ BioAssayData after it in the same file must still
        // be imported.
        File mixed = write("mixed.xml", mageml(bioAssayData("dbq", cube("DBQ", "<DataInternal_assn><DataInternal>"
            + CUBE_VALUES + "</DataInternal></DataInternal_assn>")) + bioAssayData("mbad", cube("BDQ",
            "<DataInternal_assn><DataInternal>" + CUBE_VALUES + "</DataInternal></DataInternal_assn>"))));
        File missing = write("missing.xml", mageml(bioAssayData("gone",
            cube("BDQ", "<DataExternal_assn><DataExternal filenameURI=\"file:nothere.txt\"/></DataExternal_assn>"))));
        File broken = write("broken.xml", "<MAGE-ML>");
        // The unparseable file comes first to show that the loop goes on to the others; only mbad
        // counts.
        assertEquals(1, gui.importFiles(new File[] { broken, mixed, missing }));
        assertCube(received.get(0));
        String log = ((JTextArea) field(gui, "messageTextArea")).getText();
        assertTrue(log.contains("broken.xml: could not be read"), log);
        assertTrue(log.contains("mixed.xml: dbq: BioDataCube order DBQ is not supported"), log);
        // The "file:" prefix is removed, so the message names nothere.txt in the temporary folder.
        assertTrue(log.contains("missing.xml: gone: external data file") && log.contains("nothere.txt not found"), log);
    }

    @Test
    void verbosityOkSetsTheLevelThatWriteOutputHonours() throws Exception {
        ((JButton) field(gui, "verbosityButton")).doClick();
        // The dialog is expected at index 0 because the desktop is empty before the click.
        VerbosityLevel verbosity = (VerbosityLevel) cl.MW.JDesktopPane1.getComponent(0);
        ((JComboBox) field(verbosity, "levelComboBox")).setSelectedIndex(2);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            ((JButton) field(verbosity, "okButton")).doClick();
            System.setOut(new PrintStream(printed, true));
            StringOutputHelpers.writeOutput("level two", 2);
            StringOutputHelpers.writeOutput("level three", 3);
        } finally {
            System.setOut(out);
            // The level is reset to 0 so the level chosen here does not carry into other tests.
            StringOutputHelpers.setVerbose(0);
        }
        // Only "level two" is expected, so index 2 sets level 2 and a level-3 message is
        // suppressed.
        assertEquals("level two" + System.lineSeparator(), printed.toString());
    }

}
