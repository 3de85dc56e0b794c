// WIPI 단말 명령의 대역(stand-in)
package org.kwis.msp.lwc;

import org.kwis.msp.lcdui.Image;

public class Command {
	String label;

	public Command(String label, Image image, Command parent) { this.label = label; }
}
