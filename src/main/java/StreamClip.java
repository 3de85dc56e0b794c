/*
 * A Clip subclass that sets its watermark as a percentage of its buffer and passes every player
 * event on to one registered PlayListener. Before forwarding events 1 and 7, it turns off
 * isNotifyWM.
 */
import org.kwis.msp.media.Clip;
import org.kwis.msp.media.PlayListener;

public class StreamClip extends Clip {
	private PlayListener playlistener;

	public StreamClip(String type) {
		super(type);
	}

	public StreamClip(String type, int allocBufferSize) {
		super(type, allocBufferSize);
	}

	public StreamClip(String type, byte[] streamData) {
		super(type, streamData);
	}
	
	public StreamClip(String type, String audiosrc) {
		super(type,audiosrc);
	}

	
	// 워터마크 길이를 버퍼 크기의 퍼센트(0~100)로 설정한다.
	public int setWaterMarkLength(int percent) {
		if(percent < 0 ) percent =  0;
		else if (percent > 100 ) percent =  100;		
		// Integer arithmetic rounds the result down. For example, a 176400-byte buffer at 80%
		// gives a watermark of 141120 bytes.
		super.waterMarkLength = ( super.buf.length  * percent )  / 100;	
		return super.waterMarkLength;
	}

	public void setListener(PlayListener playlistener) {
		this.playlistener = playlistener;
	} 

	public synchronized boolean playUpdate(int eventType, int eventParam) {
		switch (eventType) {
		case 1:  // END_OF_DATA, FULL_OF_DATA 이벤트에서 isNotifyWM을 disable한다.
		case 7:
			super.isNotifyWM = false;
			break;
		}
		
		// Without a listener, events are dropped, and the method always returns true.
		if(playlistener != null) 
			playlistener.playUpdate(this, eventType, eventParam);
		return true;
	}

}
