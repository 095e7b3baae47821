package com.rose.Interface;

/**
 * The object that carries out menu and toolbar commands for the item in focus.
 */
public interface InterfaceTBMResponser
{
	/** Runs the command with this TBM id. */
	public void actionPerform(int id);

	/** Runs the command with this TBM id and its arguments. */
	public void actionPerform(int id, Object[] args);

	/** Recomputes the enable states of the items this responder serves. */
	public void adjustTBMState();

	/** Tells whether adjustTBMState may run now. */
	public boolean mayAdjustTBMState();
}
