package com.rose.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

/**
 * A focus policy that sends the focus to one component whatever the direction: Tab and Shift+Tab
 * out of the container that uses it both land on the default component (the OK button of a
 * dialog, say).
 */
public class RFocusTraversalPolicy extends FocusTraversalPolicy
{
	private final Component defaultComponent;

	public RFocusTraversalPolicy(Component defaultComponent)
	{
		this.defaultComponent = defaultComponent;
	}

	@Override
	public Component getComponentAfter(Container root, Component current)
	{
		return defaultComponent;
	}

	@Override
	public Component getComponentBefore(Container root, Component current)
	{
		return defaultComponent;
	}

	@Override
	public Component getFirstComponent(Container root)
	{
		return defaultComponent;
	}

	@Override
	public Component getLastComponent(Container root)
	{
		return defaultComponent;
	}

	@Override
	public Component getDefaultComponent(Container root)
	{
		return defaultComponent;
	}
}
