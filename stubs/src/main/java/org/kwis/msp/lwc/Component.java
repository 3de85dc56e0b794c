// WIPI 단말 lwc 컴포넌트의 대역(stand-in): 상태를 갖고 글로 그린다 (색, 배치, 여백은 글에 없다)
package org.kwis.msp.lwc;

public class Component {
	public void setBackground(int color) {}
	public void setForeground(int color) {}
	public void setLayout(int layout) {}
	public void setMargin(int x, int y) {}
	public void show() {}
	String draw() { return ""; }
}
