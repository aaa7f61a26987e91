/*
 * Main window that shares one Platform among three tabbed groups: load or generate a platform,
 * select within it automatically, manually or by heterogeneity, and export it as XML, statistics
 * or Dot. The groups sit in nested split panes. launch builds everything and must run before the
 * frame is shown; main and init both call it. The frame listens to the platform to refresh the
 * selector tabs and to its own resizes to split the width.
 */
package pda.ui;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

import pda.core.Platform;
import pda.core.PlatformListener;

public class PdaApp extends JFrame implements PlatformListener, ComponentListener {

    private static final long serialVersionUID = 270297187913770885L;
    private Platform platform;
    private JTabbedPane creator = new JTabbedPane ();
    private JTabbedPane selector = new JTabbedPane ();
    private JTabbedPane exporter = new JTabbedPane ();
    private JSplitPane leftSplit = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,
            creator,selector);
    private JSplitPane globalSplit = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,
            leftSplit, exporter);

    public PdaApp () {
        super ("SimuLaCrUM tool");
    }

    /**
     * Creates the Platform and hands it to every pane, so all tabs work on the same data.
     */
    private void launch () {
        setSize(1000, 700);
        setMinimumSize(new Dimension (500,300));

        platform = new Platform ();
        final GeneratorLoadPane chooser = new GeneratorLoadPane(platform);
        final GeneratorRandPane generator = new GeneratorRandPane(platform);
        final SelectorManualPane manualSelector = new SelectorManualPane(platform);
        final SelectorAutoPane autoSelector = new SelectorAutoPane(platform);
        final SelectorHeteroPane heteroSelector = new SelectorHeteroPane(platform);
        final ExportXmlViewer xmlExporter = new ExportXmlViewer(platform);
        final ExportDotViewer dotExporter = new ExportDotViewer(platform);
        final ExportStatViewer statExporter = new ExportStatViewer (platform);

        creator.add ("Pick a platform", chooser);
        creator.add ("Generate a platform", generator);
        selector.add ("Automatic selection", autoSelector);
        selector.add ("Manual selection", manualSelector);
        selector.add ("Heterogeneity selection", heteroSelector);
        // Keeps the split from shrinking the selector below what the automatic pane needs.
        selector.setMinimumSize(autoSelector.getMinimumSize());
        exporter.add ("XML exporter",xmlExporter);
        exporter.add ("Statistics", statExporter);
        exporter.add ("Dot exporter", dotExporter);
        setLayout (new MigLayout());

        // Extra width goes half to creator and half to selector, and about two thirds of the total
        // to that left pair.
        leftSplit.setResizeWeight(0.5);
        globalSplit.setResizeWeight(0.67);

        add (globalSplit,"grow");

        // Registered last, once all panes exist, so refreshes only run against a complete window.
        platform.addPlatformListener(this);
        addComponentListener(this);
    }

    public void init() {
        launch();
    }

    public static void main(String[] args) {
        final PdaApp app = new PdaApp ();
        app.launch ();
        app.setVisible (true);
    }

    @Override
    public void platformChanged() {
        // cycle through the selector tabs to force them to refresh
        int idx = selector.getSelectedIndex();
        // Steps through tabs 0 and 1 before returning to the saved index; this relies on at least
        // two selector tabs.
        selector.setSelectedIndex(0);
        selector.setSelectedIndex(1);
        selector.setSelectedIndex(idx);

        repaint();
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) { }

    /**
     * Splits the content width into thirds after a 10-pixel margin; a 990-wide pane gives width
     * 326, so leftSplit gets 652 and globalSplit 978, with height reduced by 20.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        int width = (getContentPane().getWidth()-10)/3;
        int height = getContentPane().getHeight()-20;
        leftSplit  .setSize(2*width,  height);
        globalSplit.setSize(3*width,  height);
        leftSplit  .revalidate();
        globalSplit.revalidate();
    }
}
