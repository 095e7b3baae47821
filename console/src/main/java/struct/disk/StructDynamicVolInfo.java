/*
 * Pairs a dynamic volume's label with its StructDynamicVolBase layout and reads both from one
 * stream. The base's RAID type is turned into text and a display colour by static lookups on
 * StructDynamicDiskInfo. Only reading is implemented: sizeof reports 0 and writeObject writes
 * nothing.
 */
package struct.disk;

import java.awt.Color;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseTools;

public class StructDynamicVolInfo implements SocketSerializable
{
	private byte volLabelLen   = 0;
	private String volLabel     = null; 
	private StructDynamicVolBase base = null;

	public StructDynamicVolInfo(Vector<Integer> diskList)
	{
		base = new StructDynamicVolBase(diskList);
	}

	public String getVolumeLabel()
	{
		// The label is null until readObject runs, so callers get an empty string instead.
		return volLabel == null ? "" : volLabel;
	}
	
	public String getVolumeRaidStr()
	{
		return StructDynamicDiskInfo.getDynamicVolumeTypeStr(base.getRaidType());
	}
	
	public Color getVolumeShowColor()
	{
		return StructDynamicDiskInfo.getDynamicVolumeColor(base.getRaidType());
	}

	public String getDiskListStr()
	{
		return base.getDiskListStr();
	}

	public StructDynamicVolBase getVolumeBase()
	{
		return base;
	}

	public void setVolumeBase(StructDynamicVolBase base)
	{
		this.base = base;
	}

	@Override
	public void readObject(SocketInputStream in, int os) throws IOException, DataFormatException
	{
		// A label length byte and 3 pad bytes come first, then the label, then the base record
		// directly after it.
		volLabelLen = in.readByte();
		in.readSkipLen(3);
		volLabel     = in.readAnsiString(RoseTools.byteToUByte(volLabelLen));
		base.readObject(in, os);
	}

	@Override
	public int sizeof(int os)
	{
		return 0;
	}

	@Override
	public void writeObject(SocketOutputStream out, int os) throws IOException,
			DataFormatException
	{
	}

	@Override
	public String toString()
	{
		return getVolumeLabel() + " " + getVolumeRaidStr() + " " + getDiskListStr();
	}
}
