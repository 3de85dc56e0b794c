/*
 * Runs the StreamAudioTest app through Launcher as a user would, pressing keys and checking the
 * text each redraw prints to standard output. Every test gets a fresh app from start, and stop
 * presses the stop command afterwards. The keys helper clears the captured output first, so each
 * call returns only what its own keys drew. settings and sample answer the settings dialog through
 * Launcher.in, and waitFor polls until background playback or recording reaches a given screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.kwis.msp.lcdui.Launcher;

// 실행기처럼 키를 넣고 화면(표준출력)을 읽는다. 단말의 파일 시스템은 target/
public class StreamAudioTestTest {
	/**
	 * The startup screen stays in this buffer, so the first test reads it without pressing any
	 * keys.
	 */
	private ByteArrayOutputStream screen = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		// UTF-8 with autoflush, so the Korean text decodes correctly in keys.
		System.setOut(new PrintStream(screen, true, "UTF-8"));
		Launcher.start("StreamAudioTest");
	}

	@After
	public void stop() throws Exception {
		// Stops any clip a test left playing or recording. On an idle clip this only prints a
		// message.
		keys("2", "ok");
	}

	// 키를 넣고 그동안 그려진 화면을 돌려준다
	private String keys(String... keys) throws Exception {
		screen.reset();
		// Each key runs while holding Player.lock, so device events never arrive in the middle of
		// a key.
		for (int i = 0; i < keys.length; i++) Launcher.key(keys[i]);
		return screen.toString("UTF-8");
	}

	// 설정 대화상자의 입력란마다 답한다 (빈 줄은 그대로)
	private String settings(String answers) throws Exception {
		// The dialog reads one line per field (file, buffer, watermark %, delay) and then a final
		// ok. Anything other than ok cancels.
		Launcher.in = new BufferedReader(new StringReader(answers));
		return keys("5", "ok");
	}

	// size바이트의 /t.wav를 버퍼 20000, 워터마크 80%, 지연 1초로 재생하도록 설정한다
	private void sample(int size) throws Exception {
		// Files open relative to the working directory, so "/t.wav" reaches this file. Only its
		// length matters.
		FileOutputStream f = new FileOutputStream("t.wav");
		f.write(new byte[size]);
		f.close();
		settings("/t.wav\n20000\n80\n1\nok\n");
	}

	private void waitFor(String text) throws Exception {
		// Up to 100 redraws, 100 ms apart, about 10 seconds. An empty key only redraws the screen.
		for (int i = 0; i < 100; i++, Thread.sleep(100)) {
			if (keys("").contains(text)) return;
		}
		fail(text);
	}

	@Test
	public void startShowsTitleProgressGreetingAndCommands() throws Exception {
		String s = screen.toString("UTF-8");
		assertFalse(s.contains("Image Loading Failed"));
		assertTrue(s.startsWith("==== Stream Audio Test ====\n[0/176400]\n스트림 오디오 테스트 프로그램입니다.\n[0:재생시작]"));
		assertTrue(s.contains(" 7:Volume DOWN   8:종료"));
	}

	@Test
	public void focusShowsEachCommandsDescription() throws Exception {
		assertTrue(keys("3").contains("\n녹음을 시작합니다."));
		assertTrue(keys("4").contains("Default Delay : 4초\n"));
	}

	@Test
	public void settingsApplyWithinRangeOrCancel() throws Exception {
		// The watermark 150 is clamped to 100 % and the delay 0 is raised to 1 second.
		assertTrue(settings("/a.wav\n1000\n150\n0\nok\n").contains("테스트파일은 /a.wav, 워터마크는 100 %, 지연시간은 1 초로 변경되었습니다."));
		// Answering "no" cancels, so /a.wav is still the file in the next check.
		settings("/b.wav\n\n\n\nno\n");
		// Blank lines keep the earlier file, and a delay of 12 is clamped to 10.
		assertTrue(settings("\n\n50\n12\nok\n").contains("테스트파일은 /a.wav, 워터마크는 50 %, 지연시간은 10 초로"));
	}

	@Test
	public void quitEndsTheLauncher() throws Exception {
		// Must be set before main, which builds Launcher.in from System.in. Quitting ends the loop
		// and leaves "0" unread.
		System.setIn(new ByteArrayInputStream("8\nok\n0\n".getBytes()));
		Launcher.main(new String[0]);
		assertEquals("0", Launcher.read());
	}

	@Test
	public void playStreamsTheFileToItsEnd() throws Exception {
		assertTrue(keys("0", "ok").contains("파일을 열 수 없습니다."));
		sample(100000);
		// One 20000-byte buffer of a 100000-byte file gives 20%.
		assertTrue(keys("0", "ok").contains("==== - 재 생 중 : 20% - ===="));
		assertTrue(keys("ok").contains("현재 재생/녹음중입니다."));
		assertTrue(keys("5", "ok").contains("재생/일시정지/녹음중에는 설정할 수 없습니다."));
		waitFor("==== - 재 생 중 : 100% - ====\n[100000/100000]");
	}

	@Test
	public void pauseHoldsTheOffsetAndPlayResumes() throws Exception {
		assertTrue(keys("1", "ok").contains("재생중이 아닙니다."));
		sample(100000);
		keys("0", "ok");
		assertTrue(keys("1", "ok").contains("==== - 일 시 정 지 중 - ===="));
		// If the screen is unchanged after 500 ms, nothing was drained while paused.
		String paused = keys("");
		Thread.sleep(500);
		assertEquals(paused, keys(""));
		// Pressing play again resumes from the held offset.
		keys("0", "ok");
		waitFor("[100000/100000]");
	}

	@Test
	public void stopResetsAndPlayStartsAgain() throws Exception {
		assertTrue(keys("2", "ok").contains("재생/녹음 상태가 아닙니다."));
		sample(100000);
		keys("0", "ok");
		Thread.sleep(300);
		assertTrue(keys("2", "ok").contains("==== Stream Audio Test ====\n[0/100000]"));
		// Playback starts over from the beginning, so the first fill ends at offset 20000.
		assertTrue(keys("0", "ok").contains("offset : 20000, FileSize : 100000"));
	}

	@Test
	public void recordSavesEveryByteThenPlayPlaysIt() throws Exception {
		settings("\n20000\n80\n1\nok\n");
		keys("3", "ok");
		// At 4410 bytes per 100 ms tick, this is roughly 15 ticks of generated bytes.
		Thread.sleep(1500);
		String stopped = keys("2", "ok");
		byte saved[] = Files.readAllBytes(Paths.get("recTest.snd"));
		assertTrue(saved.length > 20000 && stopped.contains("offset : " + saved.length));
		// Byte n is produced as (byte) n, so any lost or repeated byte breaks this check.
		for (int i = 0; i < saved.length; i++) assertEquals((byte) i, saved[i]);
		keys("0", "ok");
		assertTrue(keys("3", "ok").contains("녹음은 정지상태에서만 가능합니다.."));
		waitFor("[" + saved.length + "/" + saved.length + "]");
	}

	@Test
	public void delayHoldsBackPutDataThenPlayingGoesOn() throws Exception {
		assertTrue(keys("4", "ok").contains("재생/녹음중이 아닙니다."));
		sample(100000);
		keys("0", "ok");
		String s = keys("4", "ok");
		// The whole key holds Player.lock, so the device's tryLock fails and no data is put
		// between Do Sleep and Wake Up.
		assertFalse(s.substring(s.indexOf("Do Sleep"), s.indexOf("Wake Up")).contains("offset"));
		waitFor("[100000/100000]");
	}

	@Test
	public void volumeStepsByTenWithinRange() throws Exception {
		assertTrue(keys("6", "ok").contains("재생/일시정지중에만 변경할 수 있습니다."));
		sample(100000);
		// Volume steps 50→60→70→80→90→100, and the sixth ok stays at 100.
		String s = keys("0", "ok", "6", "ok", "ok", "ok", "ok", "ok", "ok");
		assertTrue(s.contains("Volume : 100") && !s.contains("Volume : 110"));
		assertTrue(keys("7", "ok").contains("Volume : 90"));
		// From 90, nine oks reach 0 and the tenth stays at 0.
		s = keys("ok", "ok", "ok", "ok", "ok", "ok", "ok", "ok", "ok", "ok");
		assertTrue(s.contains("Volume : 0") && !s.contains("Volume : -10"));
	}
}
