// WIPI 단말의 실행기 대역(stand-in): Jlet을 띄우고 표준입력의 키를 한 줄씩 전달한다 (단말의 몫만 한다)
package org.kwis.msp.lcdui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.kwis.msp.lwc.ShellComponent;
import org.kwis.msp.media.Player;

public class Launcher {
	public static BufferedReader in;	// 키 입력 (대화상자도 읽는다)
	static Jlet jlet;

	public static void main(String args[]) throws Exception {
		in = new BufferedReader(new InputStreamReader(System.in));
		start(args.length > 0 ? args[0] : "StreamAudioTest");
		String s;
		while (!jlet.destroyed && (s = read()) != null) key(s);
		jlet.destroyApp(true);
	}

	public static void start(String name) throws Exception {
		jlet = (Jlet) Class.forName(name).getDeclaredConstructor().newInstance();
		Player.lock.lock();
		try { jlet.startApp(new String[0]); } finally { Player.lock.unlock(); }
	}

	// 0~8: 포커스 이동, ok: 실행, 빈 줄: 다시 그리기
	public static void key(String s) {
		Player.lock.lock();
		try { ShellComponent.current.key(s); } finally { Player.lock.unlock(); }
	}

	public static String read() {
		try { return in.readLine(); } catch (IOException e) { return null; }
	}
}
