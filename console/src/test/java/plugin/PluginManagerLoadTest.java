package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugin.parse.DefaultPluginParse;

/**
 * Loading plug-ins from a plugins folder through PluginManager: one descriptor per folder,
 * classes in a jar of that folder, immediate and delayed loading.
 */
public class PluginManagerLoadTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String SOURCE = "package sample;\n"
			+ "public class SamplePlugin implements plugin.Plugin {\n"
			+ "  private plugin.PluginBean bean;\n"
			+ "  public void initialize() {}\n"
			+ "  public void shutDown() {}\n"
			+ "  public boolean canShutDown() { return true; }\n"
			+ "  public void uninstall() {}\n"
			+ "  public void reloadLanguage() {}\n"
			+ "  public String getPluginName() { return \"sample\"; }\n"
			+ "  public plugin.PluginBean getPluginInfo() { return bean; }\n"
			+ "  public void setPluginInfo(plugin.PluginBean b) { bean = b; }\n"
			+ "  public String getLocalLog(int id) { return id == 7 ? \"seven\" : null; }\n"
			+ "  public String getErrorString(int errno) { return null; }\n"
			+ "}\n";

	/** Compiles the sample plug-in into plugins/&lt;folder&gt;/sample.jar with its descriptor. */
	private void writePlugin(File plugins, String folder, String name, boolean atOnce) throws Exception
	{
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		Assume.assumeNotNull(javac);
		File src = tmp.newFolder();
		File out = tmp.newFolder();
		File java = new File(src, "SamplePlugin.java");
		Files.write(java.toPath(), SOURCE.getBytes("UTF-8"));
		String consoleClasses = new File(Plugin.class.getProtectionDomain().getCodeSource().getLocation()
				.toURI()).getPath();
		int rc = javac.run(null, null, null, "-classpath", consoleClasses, "-d", out.getPath(),
				java.getPath());
		assertEquals(0, rc);

		File dir = new File(plugins, folder);
		assertTrue(dir.mkdirs());
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "sample.jar")));
		jar.putNextEntry(new JarEntry("sample/SamplePlugin.class"));
		jar.write(Files.readAllBytes(new File(out, "sample/SamplePlugin.class").toPath()));
		jar.closeEntry();
		jar.close();

		Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "plugin.properties")), "UTF-8");
		w.write("name=" + name + "\nclass=sample.SamplePlugin\nload-at-once=" + atOnce + "\n");
		w.close();
	}

	private static PluginManager freshManager(String dir)
	{
		PluginManager manager = PluginManager.getInstance();
		for (Plugin p : manager.getPlugins())
		{
			manager.removePlugin(p.getPluginInfo().getName());
		}
		manager.setPluginClassLoader(null);
		manager.setPluginFilter(null);
		manager.setPluginParse(new DefaultPluginParse());
		manager.setPluginsDir(dir);
		return manager;
	}

	@Test(timeout = 60000)
	public void pluginsLoadFromTheirFolders() throws Exception
	{
		File plugins = tmp.newFolder("plugins");
		writePlugin(plugins, "a", "first", true);
		writePlugin(plugins, "b", "later", false);
		// A folder without a descriptor is not a plug-in.
		assertTrue(new File(plugins, "notes").mkdir());

		assertEquals(2, new DefaultPluginParse().paresePlugins(plugins.getPath()).size());

		PluginManager manager = freshManager(plugins.getPath());
		final CountDownLatch delayed = new CountDownLatch(1);
		ActionListener done = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				delayed.countDown();
			}
		};
		manager.addDelayCompletedListener(done);
		try
		{
			manager.loadPlugins();
			Plugin first = manager.getPlugin("first");
			assertNotNull(first);
			assertSame(manager.getPluginClassLoader(), first.getClass().getClassLoader());
			assertEquals(new File(plugins, "a").getAbsoluteFile(), first.getPluginInfo().getPluginDir());
			assertTrue(first.getPluginInfo().isImmediatelyLoad());
			assertEquals("seven", manager.getLocalLog(7));

			assertTrue(delayed.await(30, TimeUnit.SECONDS));
			assertNotNull(manager.getPlugin("later"));
			assertEquals(Arrays.asList("first", "later"), Arrays.asList(
					manager.getPlugins().get(0).getPluginInfo().getName(),
					manager.getPlugins().get(1).getPluginInfo().getName()));
		}
		finally
		{
			manager.removeDelayCompletedListener(done);
			freshManager("./plugins");
		}
	}

	@Test
	public void noPluginsFolderMeansNoPlugins()
	{
		File missing = new File(tmp.getRoot(), "nothing-here");
		assertTrue(new DefaultPluginParse().paresePlugins(missing.getPath()).isEmpty());
		assertTrue(new DefaultPluginParse().paresePlugins(null).isEmpty());
		PluginManager manager = freshManager(missing.getPath());
		manager.loadPlugins();
		assertTrue(manager.getPlugins().isEmpty());
	}
}
