// WIPI 단말 명령 리스너의 대역(stand-in): action 1은 선택 변경, 2는 실행
package org.kwis.msp.lwc;

public interface CommandListener {
	void commandAction(Command cmd, int action, Object itemArg);
}
