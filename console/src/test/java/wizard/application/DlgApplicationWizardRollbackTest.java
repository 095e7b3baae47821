package wizard.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.StandInConsole.answer;
import static wizard.application.DlgApplicationWizardTest.addIp;
import static wizard.application.DlgApplicationWizardTest.addServers;
import static wizard.application.DlgApplicationWizardTest.addVolume;
import static wizard.application.DlgApplicationWizardTest.groupNames;
import static wizard.application.DlgApplicationWizardTest.open;
import static stubs.StandInConsole.press;
import static wizard.application.DlgApplicationWizardTest.skipArbitral;

import org.junit.BeforeClass;
import org.junit.Test;

import language.GuiLanguageTools;
import struct.disk.StructDiskGroupList;
import stubs.StandInConsole;
import sys.RoseSys;

/**
 * Job 38 on a cluster of its own: a node is lost before Finish, so its disk group cannot be made,
 * and the group and the disk group made on the other node are removed again.
 */
public class DlgApplicationWizardRollbackTest
{
	@BeforeClass
	public static void startCluster() throws Exception
	{
		DlgApplicationWizardTest.start(DlgApplicationWizardTest.DISKS);
	}

	@Test(timeout = 180000)
	public void failedStepRollsBackWhatWasMade() throws Exception
	{
		DlgApplicationWizard w = open("MSSQL", "Lost");
		addServers(w);
		skipArbitral(w);
		addVolume(w, "Disk4", "O:", "R:");
		addIp(w, "127.0.5.3");
		StandInConsole.stopNode("aw2");
		while (RoseSys.isServerOnline(DlgApplicationWizardTest.server2))
			Thread.sleep(100);
		press(w, "BTN_FINISH");
		assertTrue(answer(0).startsWith(GuiLanguageTools.getResource("MSGBOX_CREATE_DISK_GROUP_FAIL")));
		while (w.isDisplayable())
			Thread.sleep(100);
		assertFalse(groupNames().contains("Lost"));
		assertNull(((StructDiskGroupList) RoseSys.execClientCmd(65576, null, DlgApplicationWizardTest.server1).getObject()).getDiskGroup("Disk-Lost"));
	}
}
