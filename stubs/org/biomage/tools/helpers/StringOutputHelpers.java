/*
 * Stand-in for the MAGE toolkit's output helper, which no registry here serves. It keeps the
 * debugging level set by setVerbose and prints a text only when its level is not above that one;
 * level 0, the default, prints nothing.
 */
package org.biomage.tools.helpers;

public class StringOutputHelpers {

    private static int verbose = 0;

    public static void setVerbose(int level) {
        verbose = level;
    }

    public static void writeOutput(String text, int level) {
        if (verbose > 0 && level <= verbose)
            System.out.println(text);
    }

}
