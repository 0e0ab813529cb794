package calrarel;

/**
 * Base of an application hosted by the shell MIDlet, which calls its life-cycle methods.
 */
public abstract class FakeMIDlet {
	
	public abstract void startApp();
	
	public abstract void pauseApp();
	
	public abstract void destroyApp(boolean unconditional);
	
	//Tells the hosting shell that the application has ended
	public final void notifyDestroyed() {
		CalraRel.shell.externalAppDestroyed();
	}
	
}
