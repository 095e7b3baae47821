/*
 * One wizard entry: a clickable ActionLabel stacked above a read-only, transparent, line-wrapping
 * text area indented 20 pixels. Callers set the label and description texts and attach click
 * listeners through thin forwarding methods. Enabling or disabling the panel also applies that
 * state to both child components.
 */
package dlg.allwizard;

import extend.label.ActionLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PnlWizardItem extends JPanel {

    private static final long serialVersionUID = 1L;

    private ActionLabel lb = new ActionLabel(false) {
        private static final long serialVersionUID = 1L;

        @Override
        public void setFont(Font font) {
            // Any font under 14 points is raised to 14, so a 12-point font becomes 14 and a
            // 16-point font is kept as is.
            if (font.getSize() < 14) {
                super.setFont(font.deriveFont(14.0f));
            } else {
                super.setFont(font);
            }

        }
    };
    private JTextArea ta = new JTextArea();

    public PnlWizardItem() {
        putComponents();
    }

    private void putComponents() {
        ta.setEditable(false);
        ta.setOpaque(false);
        ta.setBorder(null);
        ta.setLineWrap(true);
        setLayout(new GridBagLayout());
        add(lb, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(ta, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
    }

    /**
     * Cascades to both children, since disabling a JPanel alone leaves its child components
     * enabled.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        lb.setEnabled(enabled);
        ta.setEnabled(enabled);
    }

    public void setDescribeText(String des) {
        ta.setText(des);
    }

    public void setActionLabelText(String actionLabel) {
        lb.setText(actionLabel);
    }

    public void addActionLabelListener(ActionListener actionListener) {
        lb.addActionListener(actionListener);
    }
}
