// WIPI 단말 진행 막대의 대역(stand-in): 값/최대값으로 그린다
package org.kwis.msp.lwc;

public class ProgressComponent extends Component {
	private int value, max;

	public ProgressComponent(boolean vertical, int max) { this.max = max; }
	public void setValue(int value) { this.value = value; }
	public void setMaxValue(int max) { this.max = max; }
	String draw() { return "[" + value + "/" + max + "]"; }
}
