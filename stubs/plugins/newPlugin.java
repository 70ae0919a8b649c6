/*
 * Stand-in for the host program's plug-in base class, which cannot be had. It holds only the
 * fields that the plug-ins use: the host, its current data set and its desktop.
 */
package plugins;

import expresscomponents.DataSet;

import javax.swing.JDesktopPane;

import jexpress.cluster;

public class newPlugin {

    protected cluster cl;
    protected DataSet data;
    protected JDesktopPane desktop;

}
