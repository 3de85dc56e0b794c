// WIPI 단말 글 입력 컴포넌트의 대역(stand-in)
package org.kwis.msp.lwc;

public class TextComponent extends Component {
	String text;

	public String getString() { return text; }
}
