// WIPI 단말 오디오 장치의 대역(stand-in): 소리 없이 초당 44100바이트로 클립을 비우거나(재생) 채운다(녹음)
package org.kwis.msp.media;

import java.util.concurrent.locks.ReentrantLock;

public class Player {
	public static final ReentrantLock lock = new ReentrantLock();	// 키와 미디어 이벤트를 하나씩 전달하는 잠금
	private static final int TICK = 4410;	// 0.1초 분량

	public static boolean play(Clip clip, boolean loop) { return change(clip, 0, 1, 2); }
	public static boolean pause(Clip clip) { return change(clip, 1, 2, 4); }
	public static boolean resume(Clip clip) { return change(clip, 2, 1, 5); }
	public static boolean record(Clip clip) { return change(clip, 0, 3, 6); }
	public static boolean stop(Clip clip) { return clip.state != 0 && change(clip, clip.state, 0, 3); }

	// from 상태의 클립을 to 상태로 바꾸고 이벤트를 보낸다
	private static boolean change(final Clip clip, int from, int to, int event) {
		lock.lock();
		try {
			if (clip.state != from) return false;
			synchronized (clip) { clip.state = to; }
			if (from == 0) {
				Thread t = new Thread() { public void run() { device(clip); } };
				t.setDaemon(true);
				t.start();
			}
			clip.playUpdate(event, 0);
			return true;
		} finally {
			lock.unlock();
		}
	}

	// 장치는 계속 돌고, 이벤트는 잠금이 비었을 때만 보낸다
	private static void device(Clip clip) {
		int made = 0;	// 녹음 신호의 바이트 번호
		while (true) {
			try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			synchronized (clip) {
				if (clip.state == 0) return;
				if (clip.state == 1) clip.drain(Math.min(TICK, clip.count));
				for (int i = 0; clip.state == 3 && i < TICK; i++, made++) {
					if (clip.count < clip.buf.length) clip.buf[clip.count++] = (byte) made;	// 넘치는 것은 버린다
				}
			}
			if (!lock.tryLock()) continue;
			try {
				if (clip.isNotifyWM && clip.state == 1 && clip.count <= clip.waterMarkLength) clip.playUpdate(1, 0);	// END_OF_DATA
				else if (clip.isNotifyWM && clip.state == 3 && clip.count >= clip.waterMarkLength) clip.playUpdate(7, 0);	// FULL_OF_DATA
			} finally {
				lock.unlock();
			}
		}
	}
}
