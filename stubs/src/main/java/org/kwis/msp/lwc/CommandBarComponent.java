// WIPI 단말 명령 막대의 대역(stand-in): 포커스가 있는 명령을 [ ]로 그린다
package org.kwis.msp.lwc;

import java.util.Vector;

public class CommandBarComponent extends Component {
	private Vector commands = new Vector();
	private CommandListener listener;
	private int active;

	public void addCommand(Command cmd) { commands.addElement(cmd); }
	public void setCommandListener(CommandListener listener, Object arg) { this.listener = listener; }
	public int getActiveIndex() { return active; }

	void key(String s) {
		if (s.equals("ok")) {
			listener.commandAction((Command) commands.elementAt(active), 2, null);
		} else if (s.matches("[0-9]") && s.charAt(0) - '0' < commands.size()) {
			active = s.charAt(0) - '0';
			listener.commandAction((Command) commands.elementAt(active), 1, null);
		}
	}

	String draw() {
		String s = "";
		for (int i = 0; i < commands.size(); i++) {
			String c = i + ":" + ((Command) commands.elementAt(i)).label;
			s += i == active ? "[" + c + "] " : " " + c + "  ";
		}
		return s;
	}
}
