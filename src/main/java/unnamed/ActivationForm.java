package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import com.dorbeno.j2me.lib.sys.Application;

import calrarel.CalraRel;

/**
 * Takes over the screen when the demo time is over. Its only command, Exit, ends the game.
 */
public final class ActivationForm extends Form implements CommandListener
{

	private final Display display;

	static
	{
		CalraRel.classLoaded("ActivationForm");
	}

	ActivationForm(MIDlet shell)
	{
		super("Demo");
		append("The demo is over. Thank you for playing.");
		addCommand(new Command("Exit", Command.EXIT, 1));
		setCommandListener(this);
		display = Display.getDisplay(shell);
	}

	/**
	 * Shows the form over the game, which idles under it.
	 */
	public void activate()
	{
		display.setCurrent(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		Application.quit();
	}

	public static void staticClinitSuperClone()
	{
		CalraRel.classLoaded("ActivationForm");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
