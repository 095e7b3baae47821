/*
 * Socket-serializable data that gives a text description and compares itself with another
 * instance.
 */
package interfaces;

import socket.SocketSerializable;

public interface InterfaceHbtData extends SocketSerializable
{
	 String getDetails();
	 boolean compare(InterfaceHbtData hbtData);
}
