/*
 * Declares callbacks for adding an IP address and checking it, plus result codes and IP type
 * codes.
 */
package interfaces;

import struct.nic.StructIpAddr;

public interface InterfaceIPManager {
	int OPERATE_SUCC = 0;
	int OPERATE_ERROR = 1;

	int TYPE_INVALID_IP = -1;
	int TYPE_NORMAL_IP = 0;
	int TYPE_THIRD_IP = 1;
	int TYPE_DNS_IP = 2;

	int respondAddIP(StructIpAddr ipAddr);

	boolean isValidIP(StructIpAddr ipAddr);
}
