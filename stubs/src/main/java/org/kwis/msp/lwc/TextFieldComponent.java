// WIPI 단말 글 입력란의 대역(stand-in): 실행기의 입력에서 새 값을 받는다
package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Launcher;

public class TextFieldComponent extends TextComponent {
	private int type;	// 1: 숫자만

	public TextFieldComponent(String text, int type) {
		this.text = text;
		this.type = type;
	}

	// 빈 줄은 값을 그대로 둔다
	void ask() {
		System.out.println("[" + text + "] > ");
		String s = Launcher.read();
		if (s != null && type == 1) s = s.replaceAll("[^0-9]", "");
		if (s != null && s.length() > 0) text = s;
	}
}
