// WIPI 단말 미디어 이벤트 리스너의 대역(stand-in)
package org.kwis.msp.media;

public interface PlayListener {
	void playUpdate(Clip clip, int event, int param);
}
