/*
 * Builds the About panel: product text and two HTML link panes laid over the product's About
 * image, with an OK button at the bottom right. The constructor's order matters: components are
 * created first, then colors, then localized texts, and only then does loadInfomation append
 * version and build to the version label's localized text, so running loadVersionInfo before
 * installMultiLanguage would have its result overwritten. Activated links in either pane open
 * through roseShowHelpOnline, and OK disposes the dialog handed to setForAbout. paint adds a
 * yellow strip just above the content area.
 */
package panel;

import com.rose.swing.ImagePanel;
import com.rose.util.roseShowHelpOnline;

import gui.GuiConst;

import interfaces.InterfaceMultiLanguage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import language.GuiLanguageTools;

import sys.RoseProduct;
import sys.RoseSys;

import util.SysWindowRegistry;

/**
 * Image panel displaying the "About" info.
 * 
 */
public class PanelAbout extends ImagePanel implements InterfaceMultiLanguage {

    private static final long serialVersionUID = 1L;

    /**
     * Dialog disposed by the OK button; it is set only through setForAbout, so that call must come
     * before OK can be pressed.
     */
    private JDialog dlgParent   = null;

    /**
     * AboutCloseButton is the inner class below, which swaps its bevel border on mouse press and
     * release.
     */
    private JButton btnOk       = new AboutCloseButton();

    /**
     * Holds the product info grid and the button row; paint uses its height to place the yellow
     * strip.
     */
    private JPanel plContent    = new JPanel();

    private JLabel lbReserved   = new JLabel();

    private JPanel plWebSite    = new JPanel();

    private JEditorPane epSupportWeb = new JEditorPane();

    private JEditorPane epCompanyWeb = new JEditorPane();

    private JLabel lbVersionInfo = new JLabel();

    /**
     * Laid out in the grid but hidden by loadInfomation, together with lbFaxInfo, so GridBagLayout
     * gives it no space.
     */
    private JLabel lbLicenseTo   = new JLabel();

    private JLabel lbFaxInfo     = new JLabel();
    
    public PanelAbout() {
        putComponents();
        setDefaultForeground();
        installMultiLanguage();
        loadInfomation();
    }

    public void putComponents() {
        this.lbReserved.setText("jLabel2");
        this.epSupportWeb.setOpaque(false);
        this.epSupportWeb.setEditable(false);
        this.epSupportWeb.setMargin(new Insets(0, 0, 0, 0));
        this.epSupportWeb.setText("jEditorPane1");
        // Setting the content type after the placeholder text installs an HTML editor kit with a
        // fresh document, so the placeholder is dropped and the HTML set later by loadWebInfo
        // renders as markup with clickable links.
        this.epSupportWeb.setContentType("text/html");
        this.epSupportWeb.addHyperlinkListener(new PanelAbout_hyperlinkAdapter());
        this.epCompanyWeb.setOpaque(false);
        this.epCompanyWeb.setEditable(false);
        this.epCompanyWeb.setMargin(new Insets(0, 0, 0, 0));
        this.epCompanyWeb.setText("jEditorPane2");
        this.epCompanyWeb.setContentType("text/html");
        this.epCompanyWeb.addHyperlinkListener(new PanelAbout_hyperlinkAdapter());
        this.lbVersionInfo.setText("jLabel1");
        this.lbLicenseTo.setText("jLabel4");
        this.lbFaxInfo.setText("faxinfo");
        JPanel plProductInfo = new JPanel();
        plProductInfo.setOpaque(false);
        plProductInfo.setRequestFocusEnabled(true);
        plProductInfo.setVerifyInputWhenFocusTarget(true);
        plProductInfo.setLayout(new GridBagLayout());
        plProductInfo.add(this.lbVersionInfo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 0, 0), 333, 0));
        plProductInfo.add(this.lbReserved, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 0, 0), 333, 0));
        plProductInfo.add(this.lbLicenseTo, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 0, 0), 0, 0));
        plProductInfo.add(this.lbFaxInfo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 15, 0, 0), 0, 0));
        plWebSite.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        plWebSite.setOpaque(false);
        plWebSite.setRequestFocusEnabled(true);
        plWebSite.add(epCompanyWeb, null);
        plWebSite.add(epSupportWeb, null);
        this.btnOk.setMaximumSize(new Dimension(100, 25));
        this.btnOk.setMinimumSize(new Dimension(73, 20));
        this.btnOk.setPreferredSize(new Dimension(80, 25));
        this.btnOk.setOpaque(false);
        this.btnOk.setMnemonic('O');
        this.btnOk.setText("OK");
        this.btnOk.setContentAreaFilled(false);
        this.btnOk.addActionListener(new PanelAbout_btnOk_actionAdapter());
        JPanel pnlBottom = new JPanel();
        pnlBottom.setOpaque(false);
        pnlBottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
        pnlBottom.add(this.btnOk, null);
        // Under the GTK and Metal looks the link panel gets 5 px of extra top inset; the two
        // branches differ only in that value.
        if (GuiConst.isGTKStyle() || GuiConst.isMETALStyle()) {
        	plProductInfo.add( 
        			plWebSite, 
                new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(5, 15, 0, 0), 333, 0));
        } else {
        	plProductInfo.add( 
            plWebSite, 
            new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(0, 15, 0, 0), 333, 0));
        }
        this.plContent.setOpaque(false);
        this.plContent.setLayout(new BorderLayout());
        this.plContent.add(plProductInfo, BorderLayout.CENTER);
        this.plContent.add(pnlBottom, BorderLayout.SOUTH);
        // Content goes to the SOUTH edge, so the background image shows in the space above it.
        this.setBakgroudImgae(RoseProduct.getAboutIcon());
        this.setLayout(new BorderLayout());
        this.add(plContent, BorderLayout.SOUTH);
    }
    
    /**
     * StorHA products get white text on every label, both link panes and the button; otherwise the
     * labels and button turn black and the link panes keep their default color.
     */
    private void setDefaultForeground() {
    	if (RoseProduct.isStorHA()) {
    		this.epCompanyWeb.setForeground(Color.white);
            this.epSupportWeb.setForeground(Color.white);
            this.lbVersionInfo.setForeground(Color.white);
            this.lbLicenseTo.setForeground(Color.white);
            this.lbFaxInfo.setForeground(Color.white);
            this.lbReserved.setForeground(Color.white);
            this.btnOk.setForeground(Color.white);	
    	} else {
    		this.lbVersionInfo.setForeground(Color.black);
            this.lbLicenseTo.setForeground(Color.black);
            this.lbFaxInfo.setForeground(Color.black);
            this.lbReserved.setForeground(Color.black);
            this.btnOk.setForeground(Color.black);
    	}	
    }

    /**
     * Chinese text gets a 12 pt button font, other languages 11 pt. The table pairs each component
     * with a resource key; GuiLanguageTools sets their texts, which replaces the "jLabel1"
     * placeholder before loadVersionInfo appends to it.
     */
    public void installMultiLanguage() {
        if (GuiLanguageTools.getLanguage().equals(GuiLanguageTools.LANG_CHINESE))
            this.btnOk.setFont(new Font("Dialog", Font.PLAIN, 12));
        else
            this.btnOk.setFont(new Font("Dialog", Font.PLAIN, 11));
        Object[][] list = { { this.lbVersionInfo, "DLG_ABOUT_LB_VERSION_NUMBER" },
                { this.btnOk, "BTN_OK" }, };
        GuiLanguageTools.installMultiLanguage(list);
    }

    private void loadInfomation() {
        this.loadVersionInfo();
        this.loadWebInfo();
        this.lbReserved.setText(RoseProduct.getProductCopyRight());
        this.lbLicenseTo.setVisible(false);
        this.lbFaxInfo.setVisible(false);
    }

    /**
     * Appends to the localized label text: with label "Version", version 2.0, a registry
     * minVersion of SP1 and build 120, the label reads "Version 2.0 SP1 (Build 120)". Off Windows,
     * or when the registry value is null, minVersion stays empty and the text becomes "Version 2.0
     * (Build 120)". Because it appends, calling this twice would repeat the suffix.
     */
    private void loadVersionInfo() {
        String version = RoseProduct.getProductVersion();
        String build = RoseProduct.getProductBuildNum();
        String minVersion = "";
        if (RoseSys.isWindows()) {
            minVersion = SysWindowRegistry.queryAppointRegValue(
                    SysWindowRegistry.getSystemRoot(), "Software\\Enterprise\\Rose\\Cluster",
                    "minVersion");
            // The leading space is added only when a value exists, so no double space appears when
            // it is missing.
            if (minVersion == null)
                minVersion = "";
            else
                minVersion = " " + minVersion;
        }
        this.lbVersionInfo.setText(this.lbVersionInfo.getText() + " " + version
                + minVersion + " (Build " + build + ")");
    }

    private void loadWebInfo() {
        this.epSupportWeb.setText(RoseProduct.getSupportWebHtml());
        this.epCompanyWeb.setText(RoseProduct.getCompanyWebHtml());
        // A hand cursor over both panes signals that their content is clickable.
        this.epCompanyWeb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.epSupportWeb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Draws after the children so the strip lies on top: it is 5 px tall, full width, starting 8
     * px above the content panel; with a 300 px panel and 120 px content it covers rows 172 to
     * 176, leaving 3 px before the content at row 180.
     */
    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(Color.yellow);
        g.fillRect(0, this.getHeight() - this.plContent.getHeight() - 8, this.getWidth(),
                5);
    }

    /**
     * Hides and disables OK so the panel shows no close control; in this use setForAbout is not
     * needed.
     */
    public void setForStart() {
        this.btnOk.setEnabled(false);
        this.btnOk.setVisible(false);
    }

    public void setForAbout(JDialog dlg) {
        this.dlgParent = dlg;
    }

    /**
     * Focus requests for the panel go to the OK button, so keyboard input acts on OK at once.
     */
    public void requestFocus() {
        this.btnOk.requestFocus();
    }

    /**
     * Only ACTIVATED events, a click on a link, open the page; ENTERED and EXITED hover events are
     * ignored.
     */
    void panelAbout_hyperlinkUpdate(HyperlinkEvent e) {
        HyperlinkEvent.EventType type = e.getEventType();
        if (type == HyperlinkEvent.EventType.ACTIVATED)
            roseShowHelpOnline.showHtmlPage(e.getURL().toString());
    }

    class PanelAbout_btnOk_actionAdapter implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            dlgParent.dispose();
        }
    }

    class PanelAbout_hyperlinkAdapter implements HyperlinkListener {
        public void hyperlinkUpdate(HyperlinkEvent e) {
            panelAbout_hyperlinkUpdate(e);
        }
    }

    /**
     * A press shows a flat gray bevel as feedback; release and mouse entry restore the raised
     * bevel with its white highlight.
     */
    class AboutCloseButton extends JButton {

        private static final long serialVersionUID = 1L;

        public AboutCloseButton() {
            this.setHorizontalAlignment(SwingConstants.CENTER);
            this.setHorizontalTextPosition(SwingConstants.CENTER);
            this.setBorder(new BevelBorder(BevelBorder.RAISED, Color.white, Color.gray));
            this.addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    setBorder(new BevelBorder(BevelBorder.RAISED, Color.white, Color.gray));
                }

                public void mousePressed(MouseEvent e) {
                    setBorder(new BevelBorder(BevelBorder.RAISED, Color.GRAY, Color.gray));
                }

                public void mouseEntered(MouseEvent e) {
                    setBorder(new BevelBorder(BevelBorder.RAISED, Color.white, Color.gray));
                }
            });
        }
    }

}
