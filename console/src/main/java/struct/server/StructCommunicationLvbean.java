/*
 * Sends a serialized request to one server through RoseSys.execClientCmd and copies the bytes it
 * returns into the caller's response struct. executeCommand converts the request's byte array into
 * a GUI byte struct, sends it under a fixed command code with the stored serverId, and returns the
 * call's errno. getErrorString maps such an errno to a localized message.
 */
package struct.server;

import base.InterfaceExtExec;

import language.GuiLanguageTools;

import msg.MsgOut;

import rseStruct.RseAbstractStruct;
import rseStruct.RseStructByte;

import struct.StructStructByte;

import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class StructCommunicationLvbean implements InterfaceExtExec {
	private int serverId;

	public StructCommunicationLvbean(int _serverId) {
		this.serverId = _serverId;
	}

	public void setServerId(int _value) {
		this.serverId = _value;
	}

	public int executeCommand(RseAbstractStruct _request, RseStructByte _response) {
		StructStructByte sendArray = null;
		StructStructByte recvArray = null;
		sendArray = RoseTools.convertToGuiByte(_request.toByteArray());
		MsgOut out = RoseSys.execClientCmd(0x21095, sendArray, this.serverId);
		// On failure the response is left untouched, so callers must check the returned errno.
		if (out.isSuccessful()) {
			recvArray = (StructStructByte) out.getObject();
			// A null response is allowed when the caller only needs the errno.
			if (_response != null) {
				_response.setByteArray(recvArray.getBytes());
			}
		}

		return out.errno;
	}

	public String getErrorString(int _errno) {
		String errStr = GuiLanguageTools.getResource("ERROR_" + _errno);
		if (RoseString.IsNull(errStr)) {
			// When no ERROR_<errno> resource is found, the number itself is returned, such as
			// "42".
			errStr = "" + _errno;
		}

		return errStr;
	}
}
