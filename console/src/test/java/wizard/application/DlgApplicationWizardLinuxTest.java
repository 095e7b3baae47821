package wizard.application;

import static org.junit.Assert.assertEquals;
import static wizard.application.DlgApplicationWizardTest.addIp;
import static wizard.application.DlgApplicationWizardTest.addServers;
import static wizard.application.DlgApplicationWizardTest.addVolume;
import static wizard.application.DlgApplicationWizardTest.open;
import static stubs.StandInConsole.press;
import static wizard.application.DlgApplicationWizardTest.resources;
import static wizard.application.DlgApplicationWizardTest.skipArbitral;

import org.junit.BeforeClass;
import org.junit.Test;

import struct.res.StructResBase;
import struct.res.StructResID;
import struct.res.StructResUserDefData;
import sys.RoseSys;

/**
 * Job 38 on Linux nodes: every application type takes the same path (volume, IP, then a
 * user-defined resource holding the type's scripts and parameters).
 */
public class DlgApplicationWizardLinuxTest
{
	@BeforeClass
	public static void startCluster() throws Exception
	{
		DlgApplicationWizardTest.start("os = linux\ndisk.1 = 1, 11111111222222223333333344444444, sdb\n");
	}

	@Test(timeout = 180000)
	public void oraclePathEndsWithItsScripts() throws Exception
	{
		DlgApplicationWizard w = open("Oracle", "Ora", "ORCL");
		addServers(w);
		skipArbitral(w);
		addVolume(w, "sdb", "/data");
		addIp(w, "127.0.5.9");
		press(w, "BTN_FINISH");

		assertEquals("Volume-Ora IP-Ora Ora(Volume-Ora IP-Ora)", resources("Ora"));
		StructResBase res = (StructResBase) RoseSys.execClientCmd(69724, new StructResID(1 << 8 | 3), RoseSys.getServer("aw1").getID()).getObject();
		assertEquals("\"/opt/cluster/bin/ora_start.sh\" \"ORCL\" \"LISTENER\" \"ORCL\"", ((StructResUserDefData) res.getPrivateData()).getStartScript());
	}
}
