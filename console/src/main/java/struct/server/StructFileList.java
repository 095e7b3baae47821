/*
 * Parses a file listing. readObject reads an entry count, then that many StructFileInfo records
 * back to back, keeping only entries that are neither dot-prefixed nor Windows-hidden. The hidden
 * check uses the OS type given to the constructor, while each entry is decoded with the one passed
 * to readObject.
 */
package struct.server;

import java.io.IOException;
import java.util.Vector;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

public class StructFileList implements SocketSerializable {
	public StructFileList(int _ostype) {
		this.osType = _ostype;
	}

	public void readObject(SocketInputStream _inputStream, int _osType) throws IOException, DataFormatException {
		this.fileCount = _inputStream.readInt();
		StructFileInfo item = null;

		// Every entry is read even when it is dropped, because records have variable length and
		// each starts where the previous one ended.
		for (int i = 0; i < this.fileCount; ++i) {
			item = new StructFileInfo();
			item.readObject(_inputStream, _osType);
			if (!item.isExclude() && !item.isHidden(this.osType)) {
				this.vecFileList.add(item);
			}
		}

	}

	public int sizeof(int _osType) {
		return 0;
	}

	public void writeObject(SocketOutputStream _outputStream, int _osType) throws IOException, DataFormatException {
	}

	public Vector<StructFileInfo> getFileInfoList() {
		return this.vecFileList;
	}

	public int getFileCount() {
		// Counts only kept entries, so it can be smaller than the fileCount read from the stream.
		return this.vecFileList.size();
	}

	private int fileCount = 0;
	private Vector<StructFileInfo> vecFileList = new Vector<>();
	private int osType = 0;
}
