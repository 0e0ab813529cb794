package calrarel;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The display of a hosted application: the shell MIDlet's real display.
 */
public final class FakeDisplay {
	
	private final Display display;
	
	private FakeDisplay(Display display) {
		this.display = display;
	}
	
	public static FakeDisplay getDisplay(FakeMIDlet m) {
		return new FakeDisplay(Display.getDisplay(CalraRel.shell));
	}
	
	public void setCurrent(Displayable d) {
		display.setCurrent(d);
	}
	
}
