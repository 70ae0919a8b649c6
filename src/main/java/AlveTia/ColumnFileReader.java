/*
 * Reads delimited text files line by line and column by column, with the line and column
 * separators set per instance (newline and tab by default). Every method that reads the file opens
 * it anew and scans from the start, so calls keep no shared read position; only the byte-scanning
 * process2(begin, end, column) uses the inputStream and bufferedInput fields. The line-based
 * readers treat lines of two characters or fewer as blank and do not count them. Column lookups
 * split lines either with StringTokenizer, which drops empty fields, or with getTokensAt, which
 * counts them.
 */
package AlveTia;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.StringTokenizer;

public class ColumnFileReader {

  /**
   * Stream state used only by the byte-scanning process2, which reassigns both on each call.
   */
  FileInputStream inputStream;
  BufferedInputStream bufferedInput;
  File file;
  /**
   * Byte and char forms of the same separators: the bytes drive the raw byte scan and the chars
   * drive the line-based methods.
   */
  byte linesep = 10;
  byte colsep = 9;
  char chlinesep = '\n';
  char chcolsep = '\t';
  /**
   * Chunk size for the byte scan, buffer size for the BufferedReaders and capacity of
   * remainderLine.
   */
  private static int bufferLength = 100000;

  public ColumnFileReader(File file, char linesep, char colsep) {
    this.file = file;
    // The byte copies keep only the low 8 bits of each char, so the byte scan can match only
    // single-byte separators.
    this.linesep = (byte)linesep;
    this.colsep = (byte)colsep;
    this.chlinesep = linesep;
    this.chcolsep = colsep;
  }

  // index of the last column on the given line equal to s, or -1
  int getColumnWithStringAtLine(String s, int line) {
    int i = -1;

    // The line comes from getLineAt, so it follows that method's numbering and its skipping of
    // short lines.
    String l = getLineAt(line);
    String col = String.valueOf(chcolsep);
    // StringTokenizer merges adjacent separators, so empty fields are not counted: in "a\t\tb" the
    // token b has index 1.
    StringTokenizer st = new StringTokenizer(l, col);

    int index = 0;
    String str = "";

    while (st.hasMoreTokens()) {
      str = st.nextToken();
      if (s.equals(str)) {
        i = index;
      }
      index++;
    }
    return i;
  }

  // index of the first column on the given line equal to s0 or s1, or -1
  int getColumnWithStringAtLine(String s0, String s1, int line) {
    int i = -1;

    String l = getLineAt(line);
    String col = String.valueOf(chcolsep);
    StringTokenizer st = new StringTokenizer(l, col);

    String str = "";
    int index = 0;

    while (st.hasMoreTokens()) {
      str = st.nextToken();
      if (s0.equals(str) || s1.equals(str)) {
        i = index;
        break;
      }
      index++;
    }
    return i;
  }

  // index of the first column in line equal to s0 or s1, or -1
  int getColumnWithString(String line, String s0, String s1) {
    int i = -1;

    // Works on text the caller has already read, so the file is not opened.
    String col = String.valueOf(chcolsep);
    StringTokenizer st = new StringTokenizer(line, col);

    String str = "";
    int index = 0;

    while (st.hasMoreTokens()) {
      str = st.nextToken();
      if (s0.equals(str) || s1.equals(str)) {
        i = index;
        break;
      }
      index++;
    }
    return i;
  }

  // index of the last column in line equal to s0, or -1
  int getColumnWithString(String line,String s0) {
    int i = -1;

    String col = String.valueOf(chcolsep);
    StringTokenizer st = new StringTokenizer(line, col);

    String str = "";
    int index = 0;

    while (st.hasMoreTokens()) {
      str = st.nextToken();
      if (s0.equals(str)) {
        i = index;
      }
      index++;
    }
    return i;
  }


  /**
   * Counts only lines longer than two characters, so n = 1 gives the first such line and n = 2 the
   * second; n = 0 returns the first physical line even if it is short. If the file runs out first,
   * null is returned.
   */
  public String getLineAt(int n) {
    String line = "";
    try{
      FileReader fr = new FileReader(file);
      BufferedReader br = new BufferedReader(fr);
      if (n == 0) {
        line = br.readLine();
      }
      int i = 0;
      while (i < n && line != null) {
        line = br.readLine();
        if (line != null && line.length() > 2) { i++; }
      }
      fr.close();
    } catch (Exception e) {e.printStackTrace();}

    return line;
  }

  /**
   * Copies the tokens at col1 and col2 of each line into columns 0 and 1 of the result, splitting
   * with StringTokenizer so empty fields are not counted.
   */
  public String[][] process2(int begin, int end, int col1, int col2) {
    String[][] data = new String[end-begin][2];
    String line = "";
    int line_number = 0;

    String col = String.valueOf(chcolsep);

    try{
      FileReader fr = new FileReader(file);
      BufferedReader br = new BufferedReader(fr, bufferLength);
      line = br.readLine();

      while (line != null) {

        StringTokenizer st = new StringTokenizer(line, col);
        int n = 0;

        // line_number counts the lines that hold at least one token; those from begin to end - 1
        // are stored as rows 0..end-begin-1.
        if (st.countTokens() > 0 && line_number < end) {
          boolean str1_found = false;
          boolean str2_found = false;
          while (line_number >= begin && st.hasMoreTokens() && !str1_found && !str2_found) {

            String str = st.nextToken();
            if (n == col1) {
              data[line_number-begin][0] = str;
            }

            else if (n == col2) {
              data[line_number-begin][1] = str;
            }

            n++;
          }
          line_number++;
        }
        line = br.readLine();
      }
      fr.close();
      br = null;
      fr = null;
    } catch (Exception e) {e.printStackTrace();}

    return data;
  }

  /**
   * Returns, for each long line from begin on, the differences col1 - col2 and col3 - col4 parsed
   * as doubles; for example, tokens 5.0, 1.5, 8.0 and 2.0 give the row {3.5, 6.0}. Long lines are
   * counted from 1, and lines begin..end go to rows 0..end-begin. A row without all four tokens
   * keeps its 0.0 values.
   */
  public double[][] process2(int begin, int end, int col1, int col2,int col3, int col4) {
    double[][] data = new double[end-begin+1][2];
    int i = 0;
    String line = "";

    try{
      FileReader fr = new FileReader(file);
      BufferedReader br = new BufferedReader(fr, bufferLength);
      // Leaves i = begin and the begin-th long line in line, so that line is written first, at
      // row i - begin = 0.
      while (i < begin) { line = br.readLine(); if (line.length() > 2) { i++; } }
      String[] tokens;

      while (line != null) {

			if (line.length() > 2) {

	      	// Rows are written only while i <= end, which is up to row end - begin; later lines
	      	// are still read but not stored.
	      	if (i <= end) {
	          tokens = getTokensAt(line, chcolsep, col1, col2,col3,col4);
              if (tokens[0] != null && tokens[1] != null && tokens[2] != null && tokens[3] != null) {
                data[i-begin][0] = Double.parseDouble(tokens[0]) - Double.parseDouble(tokens[1]);
                data[i-begin][1] = Double.parseDouble(tokens[2]) - Double.parseDouble(tokens[3]);
               }
	        }
			else {line = null;}

         i++;
      }
      line = br.readLine();
      }
      fr.close();
      fr = null;
      br = null;
      line = "";
    } catch (Exception e) {e.printStackTrace();}

    return data;
  }

  /**
   * Fills columns n and n+1 of the caller's matrix with col1 - col2 and col3 - col4 for length
   * long lines, starting at line begin (1-based when every line is long). Returns 0 on success, 12
   * when a line lacks one of the four tokens, and 13 when fewer long lines follow begin than
   * matrix has rows.
   */
  public int process2(int begin, int length, int col1, int col2,int col3, int col4, double[][] matrix, int n) {
    int status = 0;
    int i = 1;
    String line = "";

    try{
      FileReader fr = new FileReader(file);
      BufferedReader br = new BufferedReader(fr, bufferLength);
      line = br.readLine();
      // The first line is read before this loop and not counted, so with every line long, begin =
      // 3 leaves the third line in line, and it goes to row 0.
      while (i < begin) { line = br.readLine(); if (line.length() > 2) { i++; } }
      String[] tokens;

      while (line != null && status == 0) {

      if (line.length() > 2) {

      if (i-begin < length) {
        tokens = getTokensAt(line, chcolsep, col1, col2,col3,col4);
        if (tokens[0] != null && tokens[1] != null && tokens[2] != null && tokens[3] != null) {
        matrix[i-begin][n] = Double.parseDouble(tokens[0]) - Double.parseDouble(tokens[1]);
        matrix[i-begin][n+1] = Double.parseDouble(tokens[2]) - Double.parseDouble(tokens[3]);
		  } else { status = 12;
           System.out.print("\nA value is in the array is null");
          System.out.print("\n\n>"+line);
          }
        }
        else {line = null; }

         i++;
      }
      line = br.readLine();
    }
    // i keeps counting long lines after rows stop being stored, so i - begin is the number of long
    // lines from begin on; for example, 80 such lines and a 100-row matrix give 13. A 12 from
    // the loop is kept.
    if (status == 0 && i-begin < matrix.length) {status = 13;}
    fr.close();
    fr = null;
    br = null;
    line = null;
} catch (Exception e) {e.printStackTrace();}

  return status;
  }

  /**
   * Stores the cols fields of each long line at row i - begin, with i starting at nadd; for
   * example, begin = 0 and nadd = 2 put the first line in row 2 and leave rows 0 and 1 null. The
   * array has nadd more rows than length.
   */
  public String[][]  readCols(int begin, int length, int[] cols, int nadd) {
    String[][] data = new String[length+nadd][cols.length];
    int i = nadd;
    String line = "";
    boolean quit = false;

    try{

    FileReader fr = new FileReader(file);
    BufferedReader br = new BufferedReader(fr, bufferLength);
    line = br.readLine();
    while (i < begin) { line = br.readLine(); if (line.length() > 2) { i++; } }

    while (line != null && quit == false) {

    if (line.length() > 2) {
    if (i-begin < length) {
        // Each row is a new array from getTokensAt and replaces the preallocated one; fields that
        // are missing or empty stay null.
        data[i-begin] = getTokensAt(line, chcolsep, cols);
        }
    else {quit = true; }
       i++;
      }
      line = br.readLine();
    }
   fr.close();
   fr = null;
   br = null;
   line = null;
} catch (Exception e) {e.printStackTrace(); }

  return data;
  }
  
  
  /**
   * Same loop as the four-argument form but with i starting at 1, so begin = 1 puts the first line
   * in row 0 and begin = 2 puts the second long line there.
   */
  public String[][]  readCols(int begin, int length, int[] cols) {
    String[][] data = new String[length][cols.length];
    int i = 1;
    String line = "";
    boolean quit = false;

    try{

    FileReader fr = new FileReader(file);
    BufferedReader br = new BufferedReader(fr, bufferLength);
    line = br.readLine();
    while (i < begin) { line = br.readLine(); if (line.length() > 2) { i++; } }

    while (line != null && quit == false) {

    if (line.length() > 2) {

	    if (i-begin < length) {
	        data[i-begin] = getTokensAt(line, chcolsep, cols);
	        }
     	 else {quit = true; }
    
       i++;
      }
      line = br.readLine();
    }
   fr.close();
   fr = null;
   br = null;
   line = null;
} catch (Exception e) {e.printStackTrace(); }

  return data;
  }

  // returns the token of column col1 and of the column right after it
  public String[] getTokensAt(String line, char sign, int col1, int col2) {
    String[] tokens = new String[2];
    int index = 0;
    int lastsign = -1; //e.g. TAB
    boolean found1 = false;
    boolean found2 = false;

    for (int i=0; i<line.length(); i++) {
      // A field ends at each separator, or after the line's last character, and index counts fields
      // from 1, so column col1 matches at index col1 + 1; where end is not past begin the field is
      // empty and its slot stays null.
      if (line.charAt(i) == sign || i == line.length()-1) {
        int begin = lastsign+1;
        int end = line.charAt(i) == sign ? i : i + 1;

        lastsign = end;
        index++;


        if (end > begin && end > 0) {
          if (index == col1+1) {
            tokens[0] = line.substring(begin,end);
            found1 = true;
          }
          if (index == col1+2) {
            tokens[1] = line.substring(begin,end); found2 =
            true;
          }

            }
      }
      if (found1 && found2) {break;}
      }

    return tokens;
    }

  /**
   * Splits the line once at sign and returns the fields at col1..col4 in slots 0..3, leaving empty
   * or absent fields null. Unlike StringTokenizer, empty fields still advance the count: in
   * "a\t\tc\td" the field c is column 2. The scan stops as soon as all four fields are found.
   */
  public String[] getTokensAt(String line, char sign, int col1, int col2, int col3, int col4) {
    String[] tokens = new String[4];
    int index = 0;
    int lastsign = -1; //e.g. TAB
    boolean found1 = false;
    boolean found2 = false;
    boolean found3 = false;
    boolean found4 = false;

    for (int i=0; i<line.length(); i++) {
      if (line.charAt(i) == sign || i == line.length()-1) {
        int begin = lastsign+1;
        int end = line.charAt(i) == sign ? i : i + 1;

        lastsign = end;
        index++;

        if (end > begin && end > 0) {
          if (index == col1+1) {
            tokens[0] = line.substring(begin,end);
            found1 = true;
          }
          if (index == col2+1) {
            tokens[1] = line.substring(begin,end);
            found2 = true;
          }
          if (index == col3+1) {
            tokens[2] = line.substring(begin,end);
            found3 = true;
          }
          if (index == col4+1) {
            tokens[3] = line.substring(begin,end);
            found4 = true;
          }

            }
      }
      if (found1 && found2 && found3 && found4) {break;}
      }

    return tokens;
    }

  /**
   * Puts the field for each entry of cols into the matching slot; the whole line is scanned, and a
   * column listed twice gets the same field in both slots.
   */
  public String[] getTokensAt(String line, char sign, int[] cols) {
    String[] tokens = new String[cols.length];
    int index = 0;
    int lastsign = -1; //e.g. TAB

    for (int i=0; i<line.length(); i++) {
      if (line.charAt(i) == sign || i == line.length()-1) {
        int begin = lastsign+1;
        int end = line.charAt(i) == sign ? i : i + 1;

        lastsign = end;
        index++;

        if (end > begin && end > 0) {
          for (int j=0; j<cols.length; j++) {
            if (index == cols[j]+1) {tokens[j] = line.substring(begin,end);}
            }
          }
      }
      }


    return tokens;
    }

  /**
   * Scans the raw bytes in chunks of up to bufferLength and stores field number column of lines
   * begin..end-1 as rows 0..end-begin-1.
   */
  public String[][] process2(int begin, int end, int column) {
    String[][] data = new String[end-begin][1];

    int i = 0;
    int line_number = 0;
    int actualColumn = 0;
    boolean EOS = false;

    try{
        inputStream = new FileInputStream(file);
        bufferedInput = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[bufferLength];
        byte[] remainderLine = new byte[bufferLength];

        while (!EOS) {

          // When fewer bytes remain than a full chunk, the buffer is shrunk to that size so that
          // buffer.length, which the loops below use, matches what is read.
          if (bufferedInput.available() < bufferLength) {
            buffer = new byte[bufferedInput.available()];
          }

          i=bufferedInput.read(buffer,0,Math.min(bufferedInput.available(),bufferLength));

          int BLi = 0;
          int stext = 0;
          int last_colsep = 0;
          int last_linesep = 0;

          while (BLi < buffer.length) {

            if (buffer[BLi] == linesep) {
                // A line advances line_number only when it holds at least column+1 separators.
                if (actualColumn >= column+1) {
                     line_number++;
                }
                actualColumn = 0;
                last_colsep = stext;
                stext = BLi+1;
                last_linesep = BLi;
            }

            if (buffer[BLi] == colsep) {
                actualColumn++;
                last_colsep = stext;
                stext = BLi+1;
            }

            // After the line's (column+1)th separator, the bytes from last_colsep up to it are
            // field number column; for example, column = 1 and "x\ty\tz" store y. The null check
            // limits each row to one store.
            if (line_number >= begin && line_number < end && data[line_number-begin][0] == null && actualColumn == column+1 && stext-last_colsep > 0) {
              data[line_number-begin][0] = new String(buffer,last_colsep,stext-last_colsep-1);
            }


            // the line continues past this chunk: read the rest of it and look for the column there
            if (BLi == (buffer.length - 1) && actualColumn < column+1) {
             // remainderLine gets the bytes from the last line separator to the end of the chunk,
             // then single bytes from the stream up to and including the next line separator.
             int bi = last_linesep;
             while (bi < buffer.length) {
               remainderLine[bi-last_linesep] = buffer[bi];
               bi++;
             }
             bi = 0;
             int byteread = bufferedInput.read();
             while (byteread != linesep && bufferedInput.available() != 0) {
               remainderLine[buffer.length-last_linesep+bi] = (byte)byteread;
               bi++;
               byteread = bufferedInput.read();
             }
             remainderLine[buffer.length-last_linesep+bi] = (byte)byteread;

             // The joined line is rescanned from its start, with its separators counted afresh; byte
             // 0 is the separator that ended the previous line.
             actualColumn = 0;
             int last_colend = 0;
             int last_colstart = 0;
             int remBi = 0;

             while (remBi < remainderLine.length) {
                 if (remainderLine[remBi] == colsep) {
                     actualColumn++;
                     last_colend = last_colstart;
                     last_colstart = remBi;
                 }

                 if (line_number >= begin && line_number < end && data[line_number-begin][0] == null && actualColumn == column+1) {
                      data[line_number-begin][0] = new String(remainderLine,last_colend+1,last_colstart-last_colend-1);
                }

                if (remBi > 0 && remainderLine[remBi] == linesep) {break;}
                remBi++;

            }
             // reset the column counter
             line_number++;
             actualColumn = 0;
            }

            BLi++;

            // reached the point?
            if (line_number >= end) {break;}

          }

        // Ends when available() reports no more bytes or once the row for end has been reached.
        if (bufferedInput.available() < 1 || line_number >= end) {EOS = true;}

       }
      inputStream.close();
    } catch (Exception e) {e.printStackTrace();}

    return data;
  }

  /**
   * Counts lines longer than two characters.
   */
  public int getLineCount() {
  String line = "";
  int counter = 0;
  try{
    FileReader fr = new FileReader(file);
    BufferedReader br = new BufferedReader(fr);
    while (line != null) { line = br.readLine(); if (line != null && line.length() > 2) {counter++;} }
    fr.close(); } catch (Exception e) {e.printStackTrace();}
  return counter;
  }

  public static void main(String[] args) {
  }
  /**
   * Writes columns 0 and 1 of each row as decimal text, separated by a tab, one row per line, to a
   * fixed path; write errors are dropped by the empty catch.
   */
  public void writeMatrix(double[][] matrix) {
  try {
    FileOutputStream out = new FileOutputStream(new File("c:/test.data"));
    DataOutputStream dataOut = new DataOutputStream(out);
    for (int i=0; i<matrix.length; i++) {
      // writeBytes keeps only the low byte of each char, which is enough for the digits, signs and
      // letters that String.valueOf produces for a double.
      dataOut.writeBytes(String.valueOf(matrix[i][0]));
      dataOut.writeBytes("\t");
      dataOut.writeBytes(String.valueOf(matrix[i][1]));
      dataOut.writeBytes("\n");
    }
    dataOut.close();
  } catch (Exception e) { }
  }
}
