// WIPI 단말 상태 표시줄의 대역(stand-in)
package org.kwis.msp.lwc;

public class AnnunciatorComponent extends Component {
	public AnnunciatorComponent(boolean visible) {}
}
