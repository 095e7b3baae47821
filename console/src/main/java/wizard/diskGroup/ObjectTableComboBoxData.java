/*
 * Holds one table cell's disk choice: candidate disk strings with their fixed flags, the table
 * row, a selected index and a fallback text. toString gives the current choice.
 */
package wizard.diskGroup;

import java.util.Vector;

import util.RoseString;

public class ObjectTableComboBoxData
{
	private int index = 0;
	private int row = 0;
	private String diskString = null;
	private Vector<String> vecDiskList = new Vector<String>();
	private Vector<Byte> vecDiskFiexList = new Vector<Byte>();
	private boolean isSelectExistDiskGroup = false;
	
	public ObjectTableComboBoxData()
	{
	}
	
	public void setSelectedIndex(int index)
	{
		this.index = index;
	}
	
	public int getSelectedIndex()
	{
		return this.index;
	}
	
	/**
	 * When isSelectExistDiskGroup is set, the index is shifted up by one before lookup. Example:
	 * index 1 with the flag returns entry 2. An index ending at 0 or past the end yields
	 * diskString, or an empty string when none was set.
	 */
	public String getSelectedItem()
	{
		int index = this.index;
		if(isSelectExistDiskGroup())
			index++;
		if(index > 0 && index < vecDiskList.size())
			return (String)vecDiskList.get(index);
		else
		{
			if(diskString != null)
				return diskString;
		}
		return "";
	}
	
	public void setSelectExistDiskGroup(boolean b)
	{
		this.isSelectExistDiskGroup = b;
	}
	
	public boolean isSelectExistDiskGroup()
	{
		return this.isSelectExistDiskGroup;
	}
	
	public void setRow(int row)
	{
		this.row = row;
	}
	
	public int getRow()
	{
		return this.row;
	}
	
	public void setDiskList(Vector<String> vecDiskList)
	{
		this.vecDiskList = vecDiskList;
	}
	
	public void setDiskFixedList(Vector<Byte> vecDiskFixedList)
	{
		this.vecDiskFiexList = vecDiskFixedList;
	}
	
	public Vector<String> getDiskList()
	{
		return vecDiskList;
	}
	
	public Vector<Byte> getDiskFixedList()
	{
		return this.vecDiskFiexList;
	}
	
	public void addItem(String item)
	{
		this.vecDiskList.add(item);
	}
	
	public void addDiskFixedItem(Byte item)
	{
		this.vecDiskFiexList.add(item);
	}
	
	/**
	 * Selects the first entry equal to disk and returns true. With no match the index becomes 0
	 * and disk becomes the fallback text, which getSelectedItem then returns.
	 */
	public boolean setSelectItem(String disk)
	{
		if(vecDiskList != null)
		{
			for(int i = 0; i < vecDiskList.size(); i++)
			{
				if(RoseString.isEqual(vecDiskList.get(i), disk))
				{
					this.setSelectedIndex(i);
					return true;
				}
			}
		}
		
		index = 0;
		diskString = disk;
		
		return false;
	}
	
	@Override
	public String toString()
	{
		return this.getSelectedItem();
	}
}
