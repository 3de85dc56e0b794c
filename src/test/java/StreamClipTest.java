/*
 * Tests StreamClip on its own. The watermark is given as a percentage of the buffer, clamped to
 * 0..100 and stored in bytes. playUpdate clears isNotifyWM only for events 1 and 7 and passes
 * every event to the listener.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.kwis.msp.media.Clip;
import org.kwis.msp.media.PlayListener;

public class StreamClipTest {
	@Test
	public void waterMarkIsAPercentOfTheBufferKeptToRange() {
		// With a 1000-byte buffer, each percent is 10 bytes.
		StreamClip clip = new StreamClip("audio/stream", 1000);
		assertEquals(0, clip.setWaterMarkLength(-5));
		assertEquals(800, clip.setWaterMarkLength(80));
		assertEquals(1000, clip.setWaterMarkLength(150));
		assertEquals(1000, clip.waterMarkLength);
	}

	@Test
	public void playUpdateClearsNotifyOnDataEventsAndHandsEveryEventOn() {
		final StringBuffer got = new StringBuffer();
		StreamClip clip = new StreamClip("audio/stream", 10);
		clip.setListener(new PlayListener() {
			public void playUpdate(Clip c, int event, int param) { got.append(event); }
		});
		int events[] = { 2, 1, 4, 5, 7, 3 };
		for (int i = 0; i < events.length; i++) {
			// Reset before each event, so each check sees only that event's effect.
			clip.isNotifyWM = true;
			clip.playUpdate(events[i], 0);
			assertEquals(events[i] != 1 && events[i] != 7, clip.isNotifyWM);
		}
		// Every event reaches the listener, in the order it was sent.
		assertEquals("214573", got.toString());
	}
}
