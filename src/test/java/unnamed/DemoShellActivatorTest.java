/*
 * Runs the demo shell end to end. It shows the game first, and after at least ten seconds it puts
 * its activation form on top while the game pauses underneath. Exiting from the form releases
 * everything.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import calrarel.CalraRel;

public class DemoShellActivatorTest
{
	@Test
	public void gameThenActivationFormAfterTenSecondsAndExitReleases()
	{
		long before = System.currentTimeMillis();
		DemoShellActivator shell = TestShell.start();
		assertTrue(TestShell.display().getCurrent() instanceof GameView);
		// The wait gives up at twelve seconds from the start, and the next check demands at least
		// ten.
		TestShell.waitFor(() -> TestShell.display().getCurrent() == shell.activationForm, before + 12000);
		assertSame(shell.activationForm, TestShell.display().getCurrent());
		assertTrue(System.currentTimeMillis() - before >= 10000);
		// The game idles under the form, paused.
		TestShell.waitFor(() -> GameView.paused);
		// A command on the form with a null command must end the game, so the wait lasts until
		// release.
		shell.activationForm.commandAction(null, shell.activationForm);
		TestShell.waitFor(() -> CalraRel.released);
	}

}
