// WIPI 단말 폼의 대역(stand-in): 컴포넌트를 차례로 한 줄씩 그린다
package org.kwis.msp.lwc;

import java.util.Vector;

public class FormComponent extends Component {
	Vector items = new Vector();

	public void addComponent(Component c) { items.addElement(c); }

	String draw() {
		String s = "";
		for (int i = 0; i < items.size(); i++) s += ((Component) items.elementAt(i)).draw() + "\n";
		return s;
	}
}
