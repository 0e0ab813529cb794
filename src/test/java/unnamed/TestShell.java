package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.dorbeno.j2me.lib.sys.Application;

import calrarel.CalraRel;

/**
 * Starts the program as a phone does, through the shell MIDlet and its demo time, in the
 * windowless emulator.
 */
public final class TestShell
{
	/**
	 * Ends the game of an earlier start, then starts the shell and returns once the game runs.
	 */
	public static DemoShellActivator start()
	{
		DemoShellActivator old = CalraRel.shell;
		if (old != null)
		{
			if (Application.instance != null)
				Application.quit();
			// Ended once the emulator has dropped it, after the release.
			waitFor(() -> MIDletBridge.getMIDletContext(old) == null);
		}
		Headless.main(new String[] { "--appclassloader", "system", "unnamed.DemoShellActivator" });
		waitFor(() -> Application.running);
		return CalraRel.shell;
	}

	/**
	 * Starts the game with its frames stopped, for a test that reads or writes the view's static
	 * state: no frame can then run between its calls and its assertions.
	 */
	public static DemoShellActivator startWithoutFrames()
	{
		DemoShellActivator shell = start();
		stopFrames();
		return shell;
	}

	/** Ends the game's frames and waits for the one under way to finish. */
	public static void stopFrames()
	{
		// A finished motion hands its ticks on inside a frame, on the frames' own thread.
		final Thread[] frames = new Thread[1];
		Font2.tickSink = new Container() {
			public void tick()
			{
				frames[0] = Thread.currentThread();
			}
		};
		Font2.motions.addElement(new Motion(0, 0, GridLayoutTest.cell(0, 0), 1, 0, 0));
		waitFor(() -> frames[0] != null);
		Application.instance.destroyApp(false);
		waitFor(() -> !frames[0].isAlive());
	}

	public static Display display()
	{
		return Display.getDisplay(CalraRel.shell);
	}

	/** A press and release between two frames. */
	public static void tap(GameView canvas, int code)
	{
		canvas.keyPressed(code);
		canvas.keyReleased(code);
	}

	/**
	 * Holds a key, as a user does, until the frames have acted on it, then lets it go until a frame
	 * has seen no key held: the frames find a press by comparing one frame's keys with the last.
	 */
	public static void press(GameView canvas, int code, BooleanSupplier acted)
	{
		canvas.keyPressed(code);
		waitFor(acted);
		canvas.keyReleased(code);
		waitFor(() -> !GameView.isKeyHeld(-1));
	}

	public static void waitFor(BooleanSupplier condition)
	{
		waitFor(condition, System.currentTimeMillis() + 5000);
	}

	/** Waits until the condition holds or the clock reaches end, then asserts the condition. */
	public static void waitFor(BooleanSupplier condition, long end)
	{
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Screen.sleep(5);
		assertTrue(condition.getAsBoolean());
	}

	/** Writes a resource where the program's class loader finds it. */
	public static void writeResource(String name, byte[] data) throws IOException
	{
		try (FileOutputStream out = new FileOutputStream(new File(TestShell.class.getResource("/").getPath(), name)))
		{
			out.write(data);
		}
	}
}
