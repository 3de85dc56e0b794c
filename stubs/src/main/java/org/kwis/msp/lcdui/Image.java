// WIPI 단말 영상의 대역(stand-in): 클래스패스의 "/이름" 리소스를 읽는다
package org.kwis.msp.lcdui;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream("/" + name);
		if (in == null) throw new IOException(name);
		in.close();
		return new Image();
	}
}
