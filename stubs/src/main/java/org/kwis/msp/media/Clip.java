// WIPI 단말 클립의 대역(stand-in): 스트림 재생/녹음용 바이트 버퍼
package org.kwis.msp.media;

public class Clip {
	public byte buf[];
	public int waterMarkLength;
	public boolean isNotifyWM = true;
	int count;			// 버퍼에 든 바이트 수
	int state;			// 0-정지, 1-재생, 2-일시정지, 3-녹음
	private int volume = 50;

	public Clip(String type) { this(type, 0); }
	public Clip(String type, int allocBufferSize) { buf = new byte[allocBufferSize]; }
	public Clip(String type, byte[] streamData) { buf = streamData; count = streamData.length; }
	public Clip(String type, String audiosrc) { this(type, load(audiosrc)); }

	private static byte[] load(String name) {
		try {
			return java.nio.file.Files.readAllBytes(new java.io.File(".", name).toPath());
		} catch (java.io.IOException e) {
			throw new IllegalArgumentException(name);
		}
	}

	// 버퍼의 데이터 뒤에 들어가는 만큼 복사하고 그 수를 돌려준다
	public synchronized int putData(byte[] b, int off, int len) {
		int n = Math.min(len, buf.length - count);
		System.arraycopy(b, off, buf, count, n);
		count += n;
		isNotifyWM = true;
		return n;
	}

	// 버퍼의 데이터를 len까지 꺼내고 그 수를 돌려준다
	public synchronized int getData(byte[] b, int off, int len) {
		int n = Math.min(len, count);
		System.arraycopy(buf, 0, b, off, n);
		drain(n);
		isNotifyWM = true;
		return n;
	}

	synchronized void drain(int n) {
		System.arraycopy(buf, n, buf, 0, count - n);
		count -= n;
	}

	public synchronized void clearData() { count = 0; }
	public int getVolume() { return volume; }
	public void setVolume(int volume) { this.volume = volume; }
	public boolean playUpdate(int eventType, int eventParam) { return true; }
}
