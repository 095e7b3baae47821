package com.rose.event;

import java.util.EventListener;

/**
 * Listener for the value changes of a control such as RTimeField.
 */
public interface ValueChangeListener extends EventListener
{
	public void ValueChanged(ValueChangeEvent event);
}
