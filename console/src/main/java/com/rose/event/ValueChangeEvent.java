package com.rose.event;

import java.util.EventObject;

/**
 * Sent to a ValueChangeListener when the value of a control such as RTimeField changes.
 */
public class ValueChangeEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public ValueChangeEvent(Object source)
	{
		super(source);
	}
}
