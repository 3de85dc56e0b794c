/*
 * Builds a command-bar screen and uses a StreamClip to stream audio from a file for playback and
 * to capture audio into a file. Command selections go through commandAction and commandProcess to
 * the play, pause, stop, record, sleep, volume and settings handlers. For playback, prepare opens
 * the file and clip, writeData fills the clip before Player.play, and each END_OF_DATA event calls
 * writeData again. For recording, FULL_OF_DATA and STOP events call readData to append captured
 * bytes to the file. playStatus, clip, fp, offset and tmpBuf are shared between the handlers and
 * the player callbacks, and playStatus is updated mostly from events in playUpdate.
 */
import java.io.IOException;

import org.kwis.msp.io.File;
import org.kwis.msp.lcdui.Image;
import org.kwis.msp.lcdui.Jlet;
import org.kwis.msp.lwc.AnnunciatorComponent;
import org.kwis.msp.lwc.Command;
import org.kwis.msp.lwc.CommandBarComponent;
import org.kwis.msp.lwc.CommandListener;
import org.kwis.msp.lwc.DialogComponent;
import org.kwis.msp.lwc.FormComponent;
import org.kwis.msp.lwc.LabelComponent;
import org.kwis.msp.lwc.ProgressComponent;
import org.kwis.msp.lwc.ShellComponent;
import org.kwis.msp.lwc.TextComponent;
import org.kwis.msp.lwc.TextFieldComponent;
import org.kwis.msp.media.Clip;
import org.kwis.msp.media.PlayListener;
import org.kwis.msp.media.Player;

//스트림 오디오 테스트 프로그램입니다. 스트림 오디오 플레이어는 Clip.java의 메소드를 참조하세요

public class StreamAudioTest extends Jlet implements CommandListener, PlayListener {
	//--------- UI관련 Component
	private ShellComponent 		shell;				//shell
	private FormComponent 		form;				//Form(Jlet내용화면)					
	private LabelComponent 		label, msg, title;	//Label 
	private CommandBarComponent cBar;				//CommandBar(명령어영역)
	private DialogComponent 	dialog;				//Dialog(대화상자)
	private ProgressComponent 	progress;			//재생Progress바

	private Command cmdPlay, cmdStop, cmdPause, cmdDelay, cmdSet, cmdVolUp, cmdVolDown, cmdRecStart, cmdQuit;//Command버튼들	
	private Image 	imgPlay, imgStop, imgPause, imgDelay, imgSet, imgVolUp, imgVolDown, imgRecStart, imgQuit; //영상들

	private final static int ATOMIC_STREAM_BUFSIZE = 44100;
	/**
	 * Four times the atomic size, 44100 * 4 = 176400 bytes, which is the default buffer for both
	 * tmpBuf and the clip.
	 */
	private final static int CLIP_BUFSIZE = ATOMIC_STREAM_BUFSIZE * 4	;
		
	private StreamClip clip;	//StreamClip객체(StreamPlayer용 Clip)
	private File 	fp;			//Data File
	private int 	offset;   	//재생중인 Offset
	private int 	fileSize;	//재생파일의 Size
	private byte 	tmpBuf[];	//임시 버퍼
	
	/**
	 * Used by every command handler as a guard. playUpdate sets it from player events, and
	 * recordStart also sets it to 3 as soon as Player.record is called.
	 */
	private int 	playStatus=0;   // 0- Stop, 1- Play, 2-Pause, 3-Record
	/**
	 * Passed to StreamClip.setWaterMarkLength. With the default 176400-byte buffer, 80 gives a
	 * watermark of 176400 * 80 / 100 = 141120 bytes.
	 */
	private int 	waterMarkPercent = 80 ; // 디폴트 워터마크크기  =>  ( 전체 버퍼크기 * 80/100 )  
	/**
	 * Number of seconds that doSleep blocks. setProperty keeps it between 1 and 10.
	 */
	private int 	delayTime = 4 ;         // 디폴트 PutData() 딜레이타임,
  	/**
  	 * Sizes both tmpBuf and the clip buffer in prepare and recordStart. setProperty replaces it
  	 * with the parsed text from the settings dialog.
  	 */
  	private int     defaultBufSize = CLIP_BUFSIZE; // default bufferSize ( 44100 * 4 )
	/**
	 * Replaced by recordFileName when a recording stops, so the next play streams the file just
	 * recorded.
	 */
	private String 	playFileName = "/sample.wav";
 	private String 	recordFileName = "/recTest.snd";

	protected void startApp(String args[]) {
		init();	// Initialize
	}

	private void init() {
		try {
			imgPlay 	= Image.createImage("play.bmp");	
			imgPause 	= Image.createImage("pause.bmp");
			imgStop 	= Image.createImage("stop.bmp");
			imgRecStart = Image.createImage("rec.bmp");
			imgDelay 	= Image.createImage("img.bmp");
			imgSet 		= Image.createImage("date.bmp");
			imgVolUp 	= Image.createImage("vol_up.bmp");
			imgVolDown 	= Image.createImage("vol_down.bmp");
			imgQuit 	= Image.createImage("quit.bmp");
		} catch (IOException e) {
			System.out.println("Image Loading Failed...");
		}		
		shell = new ShellComponent();	
		
		form = new FormComponent();
		label = new LabelComponent("스트림 오디오 테스트 프로그램입니다.");

		new AnnunciatorComponent(false).show();
	
		msg = new LabelComponent(null, "info.bmp"); //Message LabelComponent		
		dialog = new DialogComponent(msg, "Message" , 0);	
		dialog.setTimeout(1000);

		// The maximum set here is only an initial value, because prepare resets it to the size of
		// the file being played.
		progress = new ProgressComponent(false, CLIP_BUFSIZE);	
		progress.setMargin(5, 10);
		progress.setValue(0);

		form.setBackground(0xffff99);
		form.addComponent(progress);					
		form.addComponent(label);
		
		cmdPlay 	= new Command("재생시작", imgPlay, cmdPlay);		
		cmdPause 	= new Command("일시정지", imgPause, cmdPause);
		cmdStop 	= new Command("재생/녹음 정지",imgStop, cmdStop);
		cmdRecStart = new Command("녹음시작", imgRecStart, cmdRecStart);
		cmdDelay 	= new Command("지연 테스트",imgDelay, cmdDelay);
		cmdSet 		= new Command("테스트 설정",imgSet, cmdSet);
		cmdVolUp 	= new Command("Volume UP", imgVolUp, cmdVolUp);
		cmdVolDown 	= new Command("Volume DOWN", imgVolDown, cmdVolDown);
		cmdQuit 	= new Command("종료",imgQuit, cmdQuit);		
		
		cBar = new CommandBarComponent();
		cBar.addCommand(cmdPlay);
		cBar.addCommand(cmdPause);
		cBar.addCommand(cmdStop);
		cBar.addCommand(cmdRecStart);
		cBar.addCommand(cmdDelay); 	 
		cBar.addCommand(cmdSet);
		cBar.addCommand(cmdVolUp);
		cBar.addCommand(cmdVolDown);
		cBar.addCommand(cmdQuit);
		cBar.setCommandListener(this,null);
 		
		title = new LabelComponent("Stream Audio Test");	//타이틀(상태바)
		title.setLayout(4);				
		title.setBackground(0x008080);
		title.setForeground(0xffffff);		
		shell.setTitle(title);
		shell.setWorkComponent(form);
 		shell.setCommand(cBar, true);
 	 
      	shell.show();
	}

	protected void pauseApp() {}
	protected void resumeApp() {} 
	protected void destroyApp(boolean unconditional) {}

	// 명령어 핸들러
	public void commandAction(Command cmd, int action, Object itemArg) {		
      	if (action==2) {	// 명령 실행
      		commandProcess(cmd);
      	} else if (action==1) {	// 명령 선택 변경
      		changeMessage(cBar.getActiveIndex());
      	}
	}

	//명령어 선택 -> 메시지 처리
	private void changeMessage(int cmdIndex){
		String str = null;
		
		// The cases follow the order in which commands were added to cBar. Any other index leaves
		// str null.
		switch(cmdIndex){
		 
		case 0: str = "재생을 (다시)시작합니다."; break; 
		case 1: str = "재생중에 일시정지를 합니다."; break;
		case 2: str = "재생/녹음을 중지합니다."; break;
		case 3: str = "녹음을 시작합니다. 녹음된 데이터는 \"/recTest.snd\"파일로 저장됩니다. "; break;		
		case 4: str = "일정시간 sleep하여 일시적으로 put/getData를 지연시킵니다. Default Delay : " + delayTime + "초"; break;
		case 5: str = "테스트를 위한 설정을 합니다. 설정 정보 : 테스트파일명, 사용버퍼사이즈, 워터마크, 지연시간"; break;
		case 6: str = "재생중에 볼륨을 올립니다. 녹음상태에서는 지원하지 않습니다."; break;
		case 7: str = "재생중에 볼륨을 내립니다. 녹음상태에서는 지원하지 않습니다."; break;
		case 8: str = "테스트 프로그램을 종료합니다."; break;
		default : break;
		} 
		
  		label.setLabel(str);
  	
	}

	//Command 처리
	private void commandProcess(Command cmd) {
		if(cmd==cmdPlay) play();
		else if(cmd==cmdStop) stop();
		else if(cmd==cmdPause) pause();
		else if(cmd==cmdDelay) doSleep();
		else if(cmd==cmdQuit) notifyDestroyed();
		else if(cmd==cmdSet){
			// The settings change the buffer size, watermark and file that prepare and recordStart
			// use, so they may only be edited while nothing is active.
			if(playStatus == 0) setProperty();
			else{
			 	msg.setLabel("재생/일시정지/녹음중에는 설정할 수 없습니다.");
				dialog.doModal();
			}
		}else if(cmd==cmdVolUp) setVolume(true);
		else if(cmd==cmdVolDown) setVolume(false);
		else if(cmd==cmdRecStart) recordStart();		
	}
			
//	녹음시작	
	public void recordStart() {
		
		// Allowed only when stopped. It opens the record file, creates and clears a fresh clip
		// sized defaultBufSize, then starts recording. If the file cannot be opened, a dialog is
		// shown and playStatus stays 0.
		if( playStatus == 0 ){ 				// 스톱상태일때만 가능 
			try {
				offset= 0;
				tmpBuf =new byte[defaultBufSize]; 
				fp= new File(recordFileName, 3);
			
				clip = new StreamClip("audio/stream" ,defaultBufSize );
				clip.clearData();
				clip.setWaterMarkLength( waterMarkPercent );
				clip.setListener(this);
			
				Player.record(clip);
				playStatus = 3;	
 
				title.setForeground(0xFF0000);
				title.setLabel("- 녹 음 중 -");
			} catch (IOException ioe) {
				msg.setLabel("파일을 열 수 없습니다. 경로를 확인하세요.");
				dialog.doModal();
				ioe.printStackTrace();
			}catch  (java.lang.IllegalArgumentException e){
				e.printStackTrace();
			}
		} 
		else{
		 	msg.setLabel("녹음은 정지상태에서만 가능합니다..");		
			dialog.doModal();
		}
	}

//	Volume Control	
	public void setVolume(boolean isHigh){
		int newVolume;
 			
		// Volume changes only while playing or paused, because only in those states is clip
		// certain to be set.
		if(playStatus == 0 || playStatus == 3){  	//Stop상태거나 녹음중이면 변경불가
		 	msg.setLabel("재생/일시정지중에만 변경할 수 있습니다.");		
			dialog.doModal();
 		}
		else{	
			int curVolume = clip.getVolume();
			
			if(isHigh){
				// The volume moves in steps of 10 and is clamped to the range 0 to 100, for
				// example 95 goes to 100 and 5 goes to 0.
				newVolume = ( (curVolume+10) > 100) ? 100 :(curVolume+10);	//최대 100
			}else{
			 	newVolume = ( (curVolume-10) < 0) ? 0 :(curVolume -10);  	//최소 0
			}	
			clip.setVolume(newVolume);
			label.setLabel("Volume : " + newVolume );		
		}		
	}


//	재생 준비
	public boolean  prepare() {
		// Resets offset before each playback so that writeData starts reading at the beginning of
		// the file. Returns false on failure, and play then aborts.
		offset=0;

		try {
			tmpBuf = new byte[defaultBufSize];
			fp = new File(playFileName, 1);
			fileSize = fp.sizeOf();
			progress.setMaxValue(fileSize);
		
			clip = new StreamClip("audio/stream" ,defaultBufSize );
			clip.setWaterMarkLength( waterMarkPercent );
			clip.setListener(this);			
			return true;
		} catch (IOException ioe) { 
			msg.setLabel("파일을 열 수 없습니다. 경로를 확인하세요.");
			dialog.doModal();
			ioe.printStackTrace();
		} catch  (java.lang.IllegalArgumentException e){
			e.printStackTrace();
		}
		return false;
	}
	
	//테스트 설정
	public void setProperty(){
		//테스트 설정다이얼로그
		FormComponent _form = new FormComponent();
		DialogComponent _dialog = new DialogComponent(_form, "테스트 설정" , 2);

		TextComponent fileNameText, bufSizeText, waterMarkText, delayTimeText;
  		
  		fileNameText = new TextFieldComponent(playFileName,0);  	//테스트 파일네임
		bufSizeText = new TextFieldComponent(Integer.toString(defaultBufSize),1);  //Buffer size
		waterMarkText = new TextFieldComponent(Integer.toString(waterMarkPercent),1);  //WaterMark
		delayTimeText = new TextFieldComponent(Integer.toString(delayTime),1);  //Delay Time 		 

		_form.setBackground(0xffcc66);		
		_form.addComponent(new LabelComponent("파일명(wav)" ));  //테스트 파일네임
		_form.addComponent(fileNameText );
		_form.addComponent(new LabelComponent("버퍼사이즈(byte)" )); 
		_form.addComponent(bufSizeText);	
		_form.addComponent(new LabelComponent("워터마크(0~100%)" )); 
		_form.addComponent(waterMarkText);		
		_form.addComponent(new LabelComponent("지연 시간(1~10초)" )); 
		_form.addComponent(delayTimeText);		

		// Only the confirm result, 11, applies the entered values. Any other result keeps the old
		// settings.
		if( _dialog.doModal() == 11){ // 확인 버튼
			playFileName = fileNameText.getString().trim();
			defaultBufSize  = Integer.parseInt( bufSizeText.getString().trim() );
			
			int percent = Integer.parseInt(waterMarkText.getString().trim());

			// Clamped to 0 to 100, so 150 becomes 100 and -5 becomes 0.
			if(percent<0){
				waterMarkPercent = 0;
			}else if(percent>100){
				waterMarkPercent = 100;
			}else{
				waterMarkPercent = percent;
			}
			int delay = Integer.parseInt(delayTimeText.getString().trim());
			
			// Clamped to 1 to 10 seconds, so 0 becomes 1 and 12 becomes 10.
			if(delay < 1){
				delayTime = 1;
			}else if(delay> 10){
				delayTime = 10;
			}else{
				delayTime = delay;
			}
			
		 	label.setLabel("테스트파일은 " + playFileName + ", 워터마크는 "+ waterMarkPercent  + " %, 지연시간은 " +delayTime + " 초로 변경되었습니다." );
		} 
	}


	// getData 콜백
	public void readData() { 	
		try {				
			// Pulls as much captured audio as the clip returns, up to the size of tmpBuf, appends
			// exactly that many bytes to the file, and advances offset by the same count.
			int getBufSize = clip.getData(tmpBuf, 0, tmpBuf.length );
			fp.write(tmpBuf, 0, getBufSize);
			offset += getBufSize;			
			System.out.println("getBufSize : "  + getBufSize +", offset : " + offset );
		
		} catch (IOException ioe) {
			ioe.printStackTrace();
			
		} 	
	}

	// putData 콜백 
	public void writeData() { 
		int putBufSize = 0;
		try {	
			// Reads the smaller of the bytes left and the buffer size. For example, with fileSize
			// 200000, offset 176400 and a 176400-byte buffer, it reads 23600.
			int reqReadSize = fileSize-offset < tmpBuf.length ?  fileSize -offset:  tmpBuf.length;

			fp.read(tmpBuf, 0, reqReadSize);
			putBufSize = clip.putData(tmpBuf, 0, reqReadSize);			
			
			// putData may accept fewer bytes than were read. offset advances only by the accepted
			// count, and seek moves the file back to it, so rejected bytes are read again on the
			// next call.
			offset += putBufSize;
			fp.seek(offset);
			// Multiplies as a long so that offset * 100 cannot overflow for large files. For
			// example, offset 88200 of 176400 shows 50%.
			title.setLabel("- 재 생 중 : " +(offset*100L / fileSize) +"% -");		
			System.out.println("offset : " + offset + ", FileSize : "+ fileSize);		
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} 	
	}
	
	// 재생 시작.
	public void play() { 
		if ( playStatus == 0 ) {
			if (!prepare())  return;
			// Fills the clip buffer once before starting; later refills come from END_OF_DATA
			// events.
			writeData();	// 초기 클립 버퍼를 채우기 위함.
			
			if(Player.play(clip, false) ){				
				label.setLabel("현재 스트림 클립이 재생중입니다. 현재 워터마크는 "+ waterMarkPercent + "% 입니다." );  
			}else{
				label.setLabel("클립이 정상적으로 시작하지 못하였습니다."); 
			}	
		} 
		else if ( playStatus == 2 ) {
			// A paused clip is resumed rather than prepared again, so offset and the open file
			// carry on from where they stopped.
			if (! Player.resume(clip)){ 
				label.setLabel("클립이 정상적으로 다시시작하지 못하였습니다.");
			}
		}
		
		else{
			msg.setLabel("현재 재생/녹음중입니다.");
			dialog.doModal();
		}
		
	}

	// 재생 or 녹음 정지
	public void stop() { 
		// A stop is attempted whenever a clip exists, whatever playStatus holds. playStatus itself
		// returns to 0 through the STOP event in playUpdate.
		if(clip == null || !Player.stop(clip) ){
			label.setLabel("재생/녹음 상태가 아닙니다.");
		
		}else{
			progress.setValue(0);
			try {				
				fp.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} 
			tmpBuf = null;
			clip = null;
			
			title.setForeground(0xffffff);
			title.setLabel("Stream Audio Test");
			label.setLabel("재생/녹음중인 클립을 정지시켰습니다.");
		}
	}

	// 일시정지
	public void pause(){
		// Only a playing clip can be paused. The change to status 2 arrives through the PAUSE
		// event.
		if ( playStatus == 1 ) {
			if( Player.pause(clip) ){
				title.setLabel("- 일 시 정 지 중 -");
			
				label.setLabel("재생중인 클립을 일시정지시켰습니다. 다시재생하기 위해 \"재생\"을 선택하세요.");
			} else{
				label.setLabel( "클립이 이미 (일시)정지상태입니다..");
			}
		} else{
			msg.setLabel("재생중이 아닙니다.");
			dialog.doModal();
		}
	}

	// 일시적으로 putData/getData딜레이 ( Sleep)
	public void doSleep(){
	 	// Blocks the calling thread for delayTime * 1000 milliseconds, so the default of 4 waits
	 	// 4000 ms.
	 	if ( playStatus != 1 && playStatus != 3 ) { // 녹음/재생중 확인
			msg.setLabel("재생/녹음중이 아닙니다.");
			dialog.doModal();
			
		}else{
			try {
				System.out.println("\n\nDo Sleep ....\n\n");				
				Thread.sleep(delayTime*1000);
				System.out.println("\n\nWake Up ....\n\n");
			} catch  (InterruptedException e){
				e.printStackTrace();
			} 				
		}
	}
		
	//콜백 이벤트 처리
	public void playUpdate(Clip clip, int event, int param) {		
			 
		// Events arrive through StreamClip.playUpdate, which forwards them here with the clip as
		// the first argument.
		switch (event) {
		case 3:	// STOP
			System.out.println("< EVENT > 재생/녹음을 중지합니다." );
			// Data still held in the clip when a recording stops is written to the file before
			// status resets.
			if ( playStatus == 3) { // 녹음중이었으면 남은 데이터를 파일에 저장
				readData();
				playFileName = recordFileName;
			}
			playStatus = 0;
			break;
						
		case 2:	// START
		 	System.out.println("< EVENT > 재생을 시작합니다. " );
			playStatus = 1;
			break;
			
		case 7:	// FULL_OF_DATA
			System.out.println("< EVENT > FULL_OF_DATA" );
			readData();
			break;
		
		case 1:	// END_OF_DATA
			System.out.println("< EVENT > END_OF_DATA" );			
			// Refills the clip only while unread bytes remain. Once offset equals fileSize, no
			// more data is put.
			if (fileSize != offset )   writeData();
 			progress.setValue(offset);
			break;	
			
		case 4:	// PAUSE
		 	System.out.println("< EVENT > 재생을 일시 중지합니다." );
			playStatus = 2;		
			break;
						
		case 5:	// RESUME
			System.out.println("< EVENT > 재생을 다시 시작합니다." );
			playStatus = 1;
			break;
	
		case 6:	// RECORD
			System.out.println("< EVENT > 녹음을 시작합니다." );
			playStatus = 3;
			break;
		case -1:	// ERROR
			System.out.println("< EVENT > 에러입니다." );
			playStatus = 0;
			break;
		}
	}
}
