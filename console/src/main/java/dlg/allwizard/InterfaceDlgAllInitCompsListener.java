/*
 * Callback contract that hands a DlgAllWizard instance to an implementer.
 */
package dlg.allwizard;

public interface InterfaceDlgAllInitCompsListener {
    public void dlgAllInitComps(DlgAllWizard dialog);
}
