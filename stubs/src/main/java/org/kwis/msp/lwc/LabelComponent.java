// WIPI 단말 레이블의 대역(stand-in)
package org.kwis.msp.lwc;

import java.io.IOException;

import org.kwis.msp.lcdui.Image;

public class LabelComponent extends Component {
	private String text;

	public LabelComponent(String text) { this.text = text; }

	public LabelComponent(String text, String image) {
		this(text);
		try {
			Image.createImage(image);
		} catch (IOException e) {
			throw new IllegalArgumentException(image);
		}
	}

	public void setLabel(String text) { this.text = text; }
	String draw() { return text; }
}
