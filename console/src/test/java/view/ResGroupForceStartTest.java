package view;

import static org.junit.Assert.assertEquals;
import static stubs.StandInConsole.groupOwner;
import static stubs.StandInConsole.mainMenu;
import static stubs.StandInConsole.resourceStatus;
import static stubs.StandInConsole.retypeCode;
import static stubs.StandInConsole.selectGroup;

import org.junit.BeforeClass;
import org.junit.Test;

import struct.res.StructResGroupStatus;
import stubs.StandInConsole;
import sys.RoseOperate;
import sys.RoseSys;

/**
 * Job 45 on a cluster of its own (the cluster of ResGroupJobsTest): the owner node goes down and
 * stays down; with no arbitral resource the other node cannot take the group by itself, and the
 * user starts it there after retyping the code.
 */
public class ResGroupForceStartTest
{
	@BeforeClass
	public static void startCluster() throws Exception
	{
		ResGroupJobsTest.startCluster();
	}

	@Test(timeout = 180000)
	public void forceStartRunsTheGroupWhenItsOwnerIsLost() throws Exception
	{
		short group = ResGroupJobsTest.createOnlineGroup("Fs", ResGroupJobsTest.server2);
		StandInConsole.stopNode("rg2");
		// force start asks that the view sees the owner lost and every heartbeat to it failed
		int owner = RoseSys.getServer(ResGroupJobsTest.server2).getNodeId();
		while (RoseSys.isServerOnline(ResGroupJobsTest.server2)
				|| !RoseOperate.isAllNodeToOwnerHeartBeatError(owner, RoseSys.getServer("rg1").getHeartBeatList().getHeartBeatId()))
			Thread.sleep(100);
		selectGroup("rg1", "Fs");
		mainMenu("MAIN_MN_RES_GROUP", "MAIN_MI_RES_GROUP_FORCE_START");
		retypeCode();
		while (groupOwner(group) != 1)
			Thread.sleep(100);
		assertEquals(1, resourceStatus(group << 8 | 1));
		ResGroupJobsTest.waitForStatus("rg1", "Fs", StructResGroupStatus.STATUS_ONLINE, true);
	}
}
