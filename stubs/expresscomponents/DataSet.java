/*
 * Stand-in for the host program's data set: a named matrix of doubles with one name per column
 * and, per row, info fields under info headers.
 */
package expresscomponents;

public class DataSet {

    private String name;
    private double[][] matrix;
    private String[] columnNames;
    private String[] infoHeaders;
    private String[][] info;

    /**
     * @param matrix values, one row per row of info
     * @param info info fields of each row, one per info header
     */
    public DataSet(String name, double[][] matrix, String[] columnNames, String[] infoHeaders, String[][] info) {
        this.name = name;
        this.matrix = matrix;
        this.columnNames = columnNames;
        this.infoHeaders = infoHeaders;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public double[][] getMatrix() {
        return matrix;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public String[] getInfoHeaders() {
        return infoHeaders;
    }

    public String[][] getInfo() {
        return info;
    }

}
