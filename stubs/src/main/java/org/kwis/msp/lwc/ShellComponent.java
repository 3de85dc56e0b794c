// WIPI 단말 화면(셸)의 대역(stand-in): 제목, 작업 폼, 명령 막대를 글로 그린다
package org.kwis.msp.lwc;

public class ShellComponent extends Component {
	public static ShellComponent current;	// 보이는 셸
	private LabelComponent title;
	private Component work;
	private CommandBarComponent bar;

	public void setTitle(LabelComponent title) { this.title = title; }
	public void setWorkComponent(Component work) { this.work = work; }
	public void setCommand(CommandBarComponent bar, boolean show) { this.bar = bar; }

	public void show() {
		current = this;
		System.out.println("==== " + title.draw() + " ====\n" + work.draw() + bar.draw());
	}

	// 실행기의 키 한 줄을 명령 막대에 넘기고 다시 그린다
	public void key(String s) {
		bar.key(s);
		show();
	}
}
