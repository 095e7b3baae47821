/*
 * Edits an alias resource: a resource name, an upper-case alias, and the dependency settings held
 * by an embedded PanelResourceDepend. For a new resource, initialize stores the server id and
 * fills in a default name; for an existing one, initResFromStruct loads the stored values and
 * locks the name. validateResource checks the input against that server id, and saveResToStruct
 * then writes the name, a new alias record tagged with type code 3, and the dependencies into the
 * given structure. Failures on the name and alias fields move focus to that field and select its
 * text.
 */
package panel;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;

import dlg.Dlg;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.res.StructResAliasData;
import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

/**
 * 别名资源属性面板
 */
public class PanelAliasResource extends JPanel {
    private static final long   serialVersionUID = 1L;

    private JLabel              lbResName        = new JLabel();

    private RTextField2          tfResName        = new RTextField2();

    private JLabel              lbAliasName      = new JLabel();

    private RTextField2          tfAliasName      = new RTextField2();

    private JPanel              pnlResName       = new JPanel();

    private PanelResourceDepend pnlResDepend     = new PanelResourceDepend();

    /**
     * Titled border of the name section; created in jbInit, recolored by setAllEnable, and
     * localized through the TB_RESOURCE key.
     */
    private TitledBorder        tbResource       = null;

    /**
     * Type code passed to the default-name lookup, the dependency panel and setPrivateData; it
     * must match the StructResAliasData private data this panel reads and writes.
     */
    private final int           mResType         = 3;

    /**
     * Server the resource belongs to; set only by initialize and used by the duplicate-name and
     * server-name checks, so it stays 0 when only initResFromStruct is called.
     */
    private int                 mServerId        = 0;

    public PanelAliasResource() {
        putComponents();
    }

    /**
     * 界面组件布局
     */
    private void putComponents() {
        // A failure in jbInit is printed and swallowed so the panel is still built; localization
        // runs afterwards either way, and it needs tbResource, which jbInit creates first.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        installMutiLauguage();
    }

    private void jbInit() throws Exception {
        this.tbResource = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)), "Resource Name");
        this.lbResName.setText("Resource");
        this.lbResName.setLabelFor(this.tfResName);
        this.lbResName.setDisplayedMnemonic('N');
        // Resource names are at most 63 characters and restricted by RoseConst.nameLimitArr.
        this.tfResName.setMaxInputLength(63);
        ((RDocument) this.tfResName.getDocument())
                .setLimitedCharacters(RoseConst.nameLimitArr);
        this.tfResName.setIncludeLimit(true);
        this.lbAliasName.setText("Alias");
        this.lbAliasName.setLabelFor(this.tfAliasName);
        this.lbAliasName.setDisplayedMnemonic('A');
        // Aliases are at most 15 characters and forced to upper case, with '_' and '-' given as
        // the field's extra characters.
        this.tfAliasName.setMaxInputLength(15);
        this.tfAliasName.setOnlyUpperCase();
        this.tfAliasName.setIncludeLimit(true);
        this.tfAliasName.setLimitedCharacters(new char[] { '_', '-' });
        this.tfAliasName.setIncludeToolTipText(GuiLanguageTools
                .getResource("TIP_ALIAS_NAME"), true);
        // Labels sit in column 0 with no stretch; the text fields in column 1 take all horizontal
        // weight and fill it.
        this.pnlResName.setLayout(new GridBagLayout());
        this.pnlResName.setBorder(this.tbResource);
        this.pnlResName.add(this.lbResName, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0),
                0, 0));
        this.pnlResName.add(this.tfResName, new GridBagConstraints(1, 0, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0,
                        4), 0, 0));
        this.pnlResName.add(this.lbAliasName, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0,
                0));
        this.pnlResName.add(this.tfAliasName, new GridBagConstraints(1, 1, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0,
                        4), 0, 0));
        this.pnlResDepend.setForFixedResource(true);
        this.setLayout(new GridBagLayout());
        this.add(this.pnlResName, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0),
                0, 0));
        // The dependency panel spans two columns and has weight 1 in both directions, so it takes
        // all extra height while the name section keeps its preferred height.
        this.add(this.pnlResDepend, new GridBagConstraints(0, 1, 2, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 0), 0,
                0));
    }

    private void installMutiLauguage() {
        Object[][] list = {
                { this.lbResName, "PANEL_RESOURCE_LB_RES_NAME" },
                { this.lbAliasName, "PANEL_ALIAS_RESOURCE_ALIAS_NAME" },
                { this.tbResource, "TB_RESOURCE" }, };
        GuiLanguageTools.installMultiLanguage(list);
    }

    /**
     * Sets up creation mode: the server id is kept for validation, and the name field gets the
     * default name RoseOperate computes for that server and type.
     */
    public void initialize(int severId, StructResBaseInfoList resInfoList) {
        this.mServerId = severId;
        this.pnlResDepend.initialize(mResType, resInfoList);
        this.tfResName.setText(RoseOperate.getDefaultResourceName(severId,
                mResType));
        this.tfResName.requestFocus(true);
    }

    /**
     * 根据指定的资源结构对象来更新面板资源属性
     * 
     * @param resource
     *            指定资源结构对象
     */
    public void initResFromStruct(StructResBase resource) {
        this.tfResName.setText(resource.getResourceName());
        // The name is locked because it identifies an existing resource, and validateResource with
        // isModify true skips the name checks.
        this.tfResName.setEnabled(false);
        // The resource must carry StructResAliasData as private data; any other type makes this
        // cast throw ClassCastException.
        StructResAliasData alias = (StructResAliasData) resource.getPrivateData();
        this.tfAliasName.setText(alias.getAliasName());
        this.pnlResDepend.initResFromStruct(resource);
    }

    /**
     * 根据面板资源属性更新指定的资源结构对象
     * 
     * @param resource
     *            指定资源结构对象
     */
    public void saveResToStruct(StructResBase resource) {
        resource.setResourceName(this.getResourceName());
        // A fresh alias record replaces any earlier private data and holds the trimmed alias text.
        StructResAliasData alias = new StructResAliasData();
        alias.setAliasName(this.getAliasName());
        resource.setPrivateData(alias, (byte) mResType);
        this.pnlResDepend.saveResToStruct(resource);
    }

    public void setAllEnable(boolean enable) {
        this.lbResName.setEnabled(enable);
        this.tfResName.setEnabled(enable);
        this.lbAliasName.setEnabled(enable);
        this.tfAliasName.setEnabled(enable);
        Color color = enable ? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
        this.tbResource.setTitleColor(color);
        this.pnlResDepend.setAllEnable(enable);
        this.repaint();
    }

    /**
     * Hides the name row and the dependency panel, leaving only the alias row; updateUI refreshes
     * the look after the change.
     */
    public void setParamDeppendVisiable(boolean b) {
        this.lbResName.setVisible(b);
        this.tfResName.setVisible(b);
        this.pnlResDepend.setVisible(b);
        this.updateUI();
    }

    /**
     * 获得资源的名称
     */
    private String getResourceName() {
        return this.tfResName.getText().trim();
    }

    /**
     * 获得别名资源的别名
     */
    public String getAliasName() {
        return this.tfAliasName.getText().trim();
    }

    /**
     * 选中指定文本框中的内容
     * 
     * @param tf
     *            焦点所在的文本框
     */
    public void setFocuse(RTextField2 tf) {
        // Selecting all text first lets the user type straight over the rejected value.
        tf.selectAll();
        tf.requestFocus(true);
    }

    /**
     * 校验用户设置的资源属性是否合理
     * 
     * @return true 资源属性设置合理 false 资源属性设置不合理
     */
    public boolean validateResource(boolean isModify) {
        // Check used outside the application wizard; same as passing false for isForAppWizard.
        return validateResource(isModify, false);
    }
    
    /**
     * 校验用户设置的资源属性是否合理
     * 用于应用程序向导时,不校验资源名称及依赖资源
     * @return true 资源属性设置合理 false 资源属性设置不合理
     */
    public boolean validateResource(boolean isModify, boolean isForAppWizard) {
        // Name checks run only when creating outside the wizard: an empty name fails first, then a
        // name already used on mServerId fails. With isModify true, or in the wizard, both are
        // skipped.
        if (!isModify && !isForAppWizard) { // 代表创建资源
            String resName = null;
            // 校验资源的名称
            resName = this.getResourceName();
            if (RoseString.IsNull(resName)) {
                Dlg.showMessage(GuiLanguage.msgbox_resource_name_null.toString(),
                        GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
                this.setFocuse(this.tfResName);
                return false;
            }
            else if (RoseOperate.isExistResource(this.mServerId, resName)) {
                Dlg.showMessage(GuiLanguage.msgbox_resource_name_exist.toString(),
                        GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
                this.setFocuse(this.tfResName);
                return false;
            }
        }

        String aliasName = null;
        // 校验别名资源的别名
        aliasName = this.getAliasName();
        // Alias checks run in every mode, in order: empty, equal to the server's own name, then
        // RoseTools.isValidComputerName; this method shows no message for the last failure, it
        // only refocuses the field.
        if (RoseString.IsNull(aliasName)) {
            Dlg.showMessage(GuiLanguage.msgbox_alias_name_null.toString(),
                    GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
            this.setFocuse(this.tfAliasName);
            return false;
        }
        else if (RoseString.isEqual(aliasName, RoseSys.getServerName(mServerId))) {
            // 别名不能与服务器名相同
            Dlg.showMessage(GuiLanguage.msgbox_alias_name_same_with_serer_name.toString(),
                    GuiLanguage.msgbox_title_error.toString(), JOptionPane.ERROR_MESSAGE);
            this.setFocuse(this.tfAliasName);
            return false;
        }
        else if (!RoseTools.isValidComputerName(aliasName)) {
            this.setFocuse(this.tfAliasName);
            return false;
        }

        // Dependencies are checked only outside the wizard; a failure here returns false without
        // moving focus.
        if (!isForAppWizard && !this.pnlResDepend.validateDependRes(true))
            return false;

        return true;
    }
}
