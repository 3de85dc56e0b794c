// WIPI 단말 파일 시스템의 대역(stand-in): 단말의 파일 시스템은 작업 폴더다 ("/sample.wav"는 "./sample.wav")
package org.kwis.msp.io;

import java.io.IOException;
import java.io.RandomAccessFile;

public class File {
	private RandomAccessFile raf;

	// mode 1: 있는 파일을 읽기로 연다, mode 3: 쓰기로 만들거나 비운다
	public File(String name, int mode) throws IOException {
		raf = new RandomAccessFile(new java.io.File(".", name), mode == 1 ? "r" : "rw");
		if (mode == 3) raf.setLength(0);
	}

	public int sizeOf() throws IOException { return (int) raf.length(); }
	public int read(byte[] b, int off, int len) throws IOException { return raf.read(b, off, len); }
	public void write(byte[] b, int off, int len) throws IOException { raf.write(b, off, len); }
	public void seek(int pos) throws IOException { raf.seek(pos); }
	public void close() throws IOException { raf.close(); }
}
