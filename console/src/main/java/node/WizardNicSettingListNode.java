/*
 * Holds one NIC setting string for a wizard list, together with its checked state, which defaults
 * to unchecked.
 */
package node;

public class WizardNicSettingListNode
{
    private boolean isChecked = false;
    private String value = null;

	public WizardNicSettingListNode(String value)
	{
		this.value = value;
	}

	public WizardNicSettingListNode(String value, boolean isChecked)
	{
		this.value = value;
		this.isChecked = isChecked;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return (value);
	}

	public void setSelected(boolean isSelected)
	{
		this.isChecked = isSelected;
	}

	public boolean isSelected()
	{
		return (isChecked);
	}
}
