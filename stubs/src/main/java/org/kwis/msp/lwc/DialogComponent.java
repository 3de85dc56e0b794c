// WIPI 단말 대화상자의 대역(stand-in): 시간제한이 있으면 메시지를 보이고 그 시간 뒤에 닫힌다
package org.kwis.msp.lwc;

import java.util.Vector;

import org.kwis.msp.lcdui.Launcher;

public class DialogComponent extends Component {
	private Component body;
	private String title;
	private int timeout;

	public DialogComponent(Component body, String title, int type) {
		this.body = body;
		this.title = title;
	}

	public void setTimeout(int timeout) { this.timeout = timeout; }

	// 입력란마다 새 값을 묻고, ok면 11(확인), 그 밖은 취소
	public int doModal() {
		System.out.println("<< " + title + " >>");
		if (timeout > 0) {
			System.out.println(body.draw());
			try { Thread.sleep(timeout); } catch (InterruptedException e) {}
			return 0;
		}
		Vector items = ((FormComponent) body).items;
		for (int i = 0; i < items.size(); i++) {
			Component c = (Component) items.elementAt(i);
			if (c instanceof TextFieldComponent) ((TextFieldComponent) c).ask();
			else System.out.println(c.draw());
		}
		System.out.println("ok?");
		return "ok".equals(Launcher.read()) ? 11 : 0;
	}
}
