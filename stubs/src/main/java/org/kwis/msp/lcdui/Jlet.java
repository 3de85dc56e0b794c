// WIPI 단말 Jlet의 대역(stand-in): 실행기(Launcher)가 생명주기 메소드를 부른다
package org.kwis.msp.lcdui;

public abstract class Jlet {
	boolean destroyed;

	protected abstract void startApp(String args[]);
	protected abstract void pauseApp();
	protected abstract void resumeApp();
	protected abstract void destroyApp(boolean unconditional);
	public void notifyDestroyed() { destroyed = true; }
}
