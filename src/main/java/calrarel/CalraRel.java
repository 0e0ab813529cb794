package calrarel;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.DemoShellActivator;

/**
 * Runtime glue between the shell MIDlet and the game it hosts: the console, the record of the
 * classes whose static state ClassManager cleans and re-runs, and resource loading.
 */
public final class CalraRel {
	
	/** The console. */
	public static PrintStream out = System.out;
	
	/** The real MIDlet that hosts the game; set by the shell when it starts. */
	public static DemoShellActivator shell = null;
	
	/** Set once the classes were cleaned, until they are reinitialized. */
	public static boolean released = false;
	
	/** Keys passed to classLoaded, each once, in order. */
	private static Vector keys = new Vector();
	
	//Records the key of a class whose static initializer has run
	public static synchronized void classLoaded(String key) {
		if (!keys.contains(key))
			keys.addElement(key);
	}
	
	//Clears the static data of every recorded class
	public static void cleanClasses() {
		for (int i = 0; i < keys.size(); i++) {
			out.println("Cleaning class " + keys.elementAt(i));
			ClassManager.cleanClass((String)keys.elementAt(i));
		}
		released = true;
	}
	
	//Re-runs the static initializer of every recorded class
	public static void reinitClasses() {
		for (int i = 0; i < keys.size(); i++)
			ClassManager.reinitClass((String)keys.elementAt(i));
		released = false;
	}
	
	/**
	 * Returns null when the resource is missing.
	 */
	public static InputStream getResourceAsStream(Class c, String name, String key) {
		return c.getResourceAsStream(name);
	}
	
	public static Image createImage(String name, String key) throws IOException {
		return Image.createImage(name);
	}
	
}
