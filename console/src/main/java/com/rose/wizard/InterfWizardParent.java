package com.rose.wizard;

/**
 * The owner of wizard steps, given to each WizardStepPanel when it is made. dlg_wizard is the one
 * implementation: a step tells it through contentChanged that its content changed, and step code
 * may cast it to the wizard dialog it belongs to.
 */
public interface InterfWizardParent
{
}
