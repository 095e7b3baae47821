/*
 * Swing file chooser filter that accepts every directory and accepts a file only when the first
 * match of the filter string starts four characters before the end of the name.
 */
package extend.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class AcceptNotAllFileFilter extends FileFilter
{
	private String filterString = null;

	public AcceptNotAllFileFilter(String filterStr)
	{
		this.filterString = filterStr;
	}

	public boolean accept(File f)
	{
		if (f.isFile())
		{
			String name = f.getName();
			int index = name.indexOf(filterString);
			// For ".txt", "a.txt" gives index 1 = 5 - 4 and passes, while "a.txt.txt" gives index
			// 1 against 5 and is rejected.
			if (index != -1 && index == name.length() - 4)
			{
				// 是文件
				return true;
			} else
			{
				return false;
			}

		}
		// 是目录
		else
		{
			return true;
		}
	}

	public String getDescription()
	{
		return "*" + this.filterString;
	}

	public String getFilterString()
	{
		return filterString;
	}
}
