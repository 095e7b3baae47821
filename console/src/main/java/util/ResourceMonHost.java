/*
 * Sends resource monitor commands to one server. executeCommand serializes the request and wraps
 * it with RoseTools.convertToGuiByte, then passes it to RoseSys.execClientCmd with a fixed command
 * code for the stored server id.
 */
package util;

import msg.MsgOut;

import rmbase.ResMonHost;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import struct.StructStructByte;

import sys.RoseSys;

public class ResourceMonHost implements ResMonHost {
	int serverId = 0;
	public ResourceMonHost(int serverId) {
		this.serverId = serverId;
	}
	public int executeCommand(RseAbstractStruct send, RseStructByte recv) {
		StructStructByte sendArray = null;
		StructStructByte recvArray = null;
		sendArray = RoseTools.convertToGuiByte(send.toByteArray());
		
		MsgOut out = RoseSys.execClientCmd(139416, sendArray, serverId);
		// Reply bytes are copied only on success and only into a non-null recv. errno is returned
		// in every case, so callers check it rather than recv.
		if (out.isSuccessful()) {
			recvArray = (StructStructByte)out.getObject();
			if (recv != null) {
				recv.setByteArray(recvArray.getBytes());
			}
		}
		return out.errno;
	}
	public String getHostName() {
		return RoseSys.getServerName(serverId);
	}
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
