package com.rose.Interface;

/**
 * Owner of a set of menu or toolbar items ("TBM") addressed by numeric ids. The ids are the
 * application's own; each manager maps them to its items and ignores ids it does not have.
 */
public interface InterfaceTBMManager
{
	public boolean actionTBMCommand(int cmdId);

	public boolean isTBMEnabled(int id);

	public boolean isTBMSelected(int id);

	public boolean isTBMVisible(int id);

	public void removeTBMResponser(int type);

	public void setTBMResponser(int type, InterfaceTBMResponser responser);

	public void setTBMEnable(int id, boolean enable);

	public void setTBMEnable(int id, boolean enable, boolean isMonitor);

	public void setTBMSelected(int id, boolean select);

	public void setTBMText(int id, String text);

	public void setTBMVisible(int id, boolean visible);
}
