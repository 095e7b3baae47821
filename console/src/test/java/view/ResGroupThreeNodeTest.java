package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.answer;
import static stubs.StandInConsole.groupUnit;
import static stubs.StandInConsole.mainMenu;
import static stubs.StandInConsole.resourceStatus;
import static stubs.StandInConsole.selectGroup;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import language.GuiLanguageTools;
import msg.MsgOut;
import struct.cluster.StructNodeID;
import struct.res.StructResBase;
import struct.res.StructResGroup;
import struct.res.StructResGroupID;
import struct.res.StructResUserDefData;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 40's refusal: in a cluster of three nodes, a group without an arbitral resource is not
 * brought online (the nodes do not ignore arbitration).
 */
public class ResGroupThreeNodeTest
{
	@Test(timeout = 120000)
	public void onlineWithoutArbitralIsRefused() throws Exception
	{
		StandInConsole.startStandIn("three", "name = tn1\nhostSign = 1311\naddress = 127.0.0.141\nuser.admin = admin, administrator\n",
				"name = tn2\nhostSign = 1312\naddress = 127.0.0.142\nuser.admin = admin, administrator\n",
				"name = tn3\nhostSign = 1313\naddress = 127.0.0.143\nuser.admin = admin, administrator\n");
		StandInConsole.startConsole();
		int server = StandInConsole.logOn("tn1", "admin", "admin");
		StandInConsole.logOn("tn2", "admin", "admin");
		StandInConsole.logOn("tn3", "admin", "admin");
		StructResGroup group = new StructResGroup();
		group.setResGroupName("G3");
		group.setNodeIdVec(new Vector<StructNodeID>(Arrays.asList(new StructNodeID(1), new StructNodeID(2), new StructNodeID(3))));
		MsgOut out = RoseSys.execClientCmd(200773, group, server);
		short id = ((StructResGroupID) out.getObject()).getResGroupId();
		StructResBase res = new StructResBase();
		res.setResGroupId(id);
		res.setResourceName("G3-R");
		res.setPrivateData(new StructResUserDefData(), (byte) 7);
		assertTrue(RoseSys.execClientCmd(200776, res, server).isSuccessful());

		while (groupUnit("tn1", "G3").getResGroupData().getResBaseInfoList().getResBaseCount() == 0)
			Thread.sleep(100);
		selectGroup("tn1", "G3");
		mainMenu("MAIN_MN_RES_GROUP", "MAIN_MI_RES_GROUP_ONLINE");
		assertEquals(GuiLanguageTools.getResource("MSGBOX_NO_ARBITRAL_ERROR"), answer(0));
		Thread.sleep(1000);
		assertEquals(0, resourceStatus(id << 8 | 1));
	}
}
