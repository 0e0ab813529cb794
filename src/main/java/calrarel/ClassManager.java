/*
 * Routes a class key to the static reset hooks of the matching class: reinitClass calls its
 * staticClinitSuperClone and cleanClass calls its staticSuperCleaningRoutine. Both methods test
 * the same 35 keys, in the same order, through an if-else chain. A key therefore reaches at most
 * one class, and an unknown key does nothing. ItemList and SpriteSheet pass CalraRel.classLoaded
 * the same key that selects them here ("bb" and "ba"). Cleaning SpriteSheet nulls shared state
 * that only its reinit hook rebuilds, so reinitClass must follow cleanClass before that class is
 * used again.
 */
package calrarel;

/**
 * Dispatches static reinitialization and cleanup of classes by name.
 */

public abstract class ClassManager {
	
	//Reinitializes the static data of the named class
	public static void reinitClass(String name) {
		
		// Keys are compared with String.equals, so matching is exact and case-sensitive, and a
		// null name throws NullPointerException before any branch runs. A key is often not the
		// target's simple name: "bb" calls ItemList and "com.dorbeno.j2me.game.d" calls
		// MenuCanvas. A few keys, such as "DemoShellActivator" and
		// "com.dorbeno.j2me.game.GameApp", do match their class. Each lookup costs one comparison
		// per earlier branch, so "v", the last key, takes 35. A new class needs a branch here and
		// the same key in cleanClass, or one of its hooks will silently never run.
		if (name.equals("DemoShellActivator")) unnamed.DemoShellActivator.staticClinitSuperClone();
		else if (name.equals("a")) unnamed.Screen.staticClinitSuperClone();
		else if (name.equals("f")) unnamed.Layer.staticClinitSuperClone();
		else if (name.equals("g")) unnamed.Panel.staticClinitSuperClone();
		else if (name.equals("h")) unnamed.Button.staticClinitSuperClone();
		else if (name.equals("i")) unnamed.Label.staticClinitSuperClone();
		else if (name.equals("w")) unnamed.SpriteSet.staticClinitSuperClone();
		else if (name.equals("x")) unnamed.TextRenderer.staticClinitSuperClone();
		else if (name.equals("y")) unnamed.Scene.staticClinitSuperClone();
		else if (name.equals("com.dorbeno.j2me.game.a")) com.dorbeno.j2me.game.a.staticClinitSuperClone();
		else if (name.equals("com.dorbeno.j2me.game.d")) com.dorbeno.j2me.game.MenuCanvas.staticClinitSuperClone();
		else if (name.equals("com.dorbeno.j2me.game.e")) com.dorbeno.j2me.game.ScoreTable.staticClinitSuperClone();
		else if (name.equals("com.dorbeno.j2me.game.f")) com.dorbeno.j2me.game.f.staticClinitSuperClone();
		else if (name.equals("com.dorbeno.j2me.game.GameApp")) com.dorbeno.j2me.game.GameApp.staticClinitSuperClone();
		else if (name.equals("com.dorbeno.j2me.game.GameData")) com.dorbeno.j2me.game.GameData.staticClinitSuperClone();
		else if (name.equals("com.dorbeno.j2me.lib.sys.Application")) com.dorbeno.j2me.lib.sys.Application.staticClinitSuperClone();
		else if (name.equals("com.dorbeno.j2me.lib.sys.b")) com.dorbeno.j2me.lib.sys.FixedMath.staticClinitSuperClone();
		else if (name.equals("z")) unnamed.ResourceLoader.staticClinitSuperClone();
		else if (name.equals("ba")) unnamed.SpriteSheet.staticClinitSuperClone();
		else if (name.equals("bb")) unnamed.ItemList.staticClinitSuperClone();
		else if (name.equals("bd")) unnamed.GridLayout.staticClinitSuperClone();
		else if (name.equals("be")) unnamed.Pose.staticClinitSuperClone();
		else if (name.equals("j")) unnamed.Widget.staticClinitSuperClone();
		else if (name.equals("k")) unnamed.Rect.staticClinitSuperClone();
		else if (name.equals("l")) unnamed.Camera3D.staticClinitSuperClone();
		else if (name.equals("m")) unnamed.Font2.staticClinitSuperClone();
		else if (name.equals("n")) unnamed.Container.staticClinitSuperClone();
		else if (name.equals("o")) unnamed.Sound.staticClinitSuperClone();
		else if (name.equals("p")) unnamed.GameView.staticClinitSuperClone();
		else if (name.equals("q")) unnamed.PaintUtil.staticClinitSuperClone();
		else if (name.equals("r")) unnamed.TiledScroller.staticClinitSuperClone();
		else if (name.equals("s")) unnamed.GroupNode.staticClinitSuperClone();
		else if (name.equals("t")) unnamed.Motion.staticClinitSuperClone();
		else if (name.equals("u")) unnamed.Sprite.staticClinitSuperClone();
		else if (name.equals("v")) unnamed.Tile.staticClinitSuperClone();
		
	}
	
	//Clears the static data of the named class
	public static void cleanClass(String name) {
		
		// Same keys and order as reinitClass, but it calls the cleaning hook instead. What gets
		// cleared depends on the class. For "bb" (ItemList) the hook is empty. For "ba"
		// (SpriteSheet) it nulls the shared image, the image name, the sheet list and charMap, and
		// SpriteSheet then fails until reinitClass("ba") rebuilds the list. An unmatched key
		// returns without effect, so a misspelt key leaves the class's static data in place with
		// no error.
		if (name.equals("DemoShellActivator")) unnamed.DemoShellActivator.staticSuperCleaningRoutine();
		else if (name.equals("a")) unnamed.Screen.staticSuperCleaningRoutine();
		else if (name.equals("f")) unnamed.Layer.staticSuperCleaningRoutine();
		else if (name.equals("g")) unnamed.Panel.staticSuperCleaningRoutine();
		else if (name.equals("h")) unnamed.Button.staticSuperCleaningRoutine();
		else if (name.equals("i")) unnamed.Label.staticSuperCleaningRoutine();
		else if (name.equals("w")) unnamed.SpriteSet.staticSuperCleaningRoutine();
		else if (name.equals("x")) unnamed.TextRenderer.staticSuperCleaningRoutine();
		else if (name.equals("y")) unnamed.Scene.staticSuperCleaningRoutine();
		else if (name.equals("com.dorbeno.j2me.game.a")) com.dorbeno.j2me.game.a.staticSuperCleaningRoutine();
		else if (name.equals("com.dorbeno.j2me.game.d")) com.dorbeno.j2me.game.MenuCanvas.staticSuperCleaningRoutine();
		else if (name.equals("com.dorbeno.j2me.game.e")) com.dorbeno.j2me.game.ScoreTable.staticSuperCleaningRoutine();
		else if (name.equals("com.dorbeno.j2me.game.f")) com.dorbeno.j2me.game.f.staticSuperCleaningRoutine();
		else if (name.equals("com.dorbeno.j2me.game.GameApp")) com.dorbeno.j2me.game.GameApp.staticSuperCleaningRoutine();
		else if (name.equals("com.dorbeno.j2me.game.GameData")) com.dorbeno.j2me.game.GameData.staticSuperCleaningRoutine();
		else if (name.equals("com.dorbeno.j2me.lib.sys.Application")) com.dorbeno.j2me.lib.sys.Application.staticSuperCleaningRoutine();
		else if (name.equals("com.dorbeno.j2me.lib.sys.b")) com.dorbeno.j2me.lib.sys.FixedMath.staticSuperCleaningRoutine();
		else if (name.equals("z")) unnamed.ResourceLoader.staticSuperCleaningRoutine();
		else if (name.equals("ba")) unnamed.SpriteSheet.staticSuperCleaningRoutine();
		else if (name.equals("bb")) unnamed.ItemList.staticSuperCleaningRoutine();
		else if (name.equals("bd")) unnamed.GridLayout.staticSuperCleaningRoutine();
		else if (name.equals("be")) unnamed.Pose.staticSuperCleaningRoutine();
		else if (name.equals("j")) unnamed.Widget.staticSuperCleaningRoutine();
		else if (name.equals("k")) unnamed.Rect.staticSuperCleaningRoutine();
		else if (name.equals("l")) unnamed.Camera3D.staticSuperCleaningRoutine();
		else if (name.equals("m")) unnamed.Font2.staticSuperCleaningRoutine();
		else if (name.equals("n")) unnamed.Container.staticSuperCleaningRoutine();
		else if (name.equals("o")) unnamed.Sound.staticSuperCleaningRoutine();
		else if (name.equals("p")) unnamed.GameView.staticSuperCleaningRoutine();
		else if (name.equals("q")) unnamed.PaintUtil.staticSuperCleaningRoutine();
		else if (name.equals("r")) unnamed.TiledScroller.staticSuperCleaningRoutine();
		else if (name.equals("s")) unnamed.GroupNode.staticSuperCleaningRoutine();
		else if (name.equals("t")) unnamed.Motion.staticSuperCleaningRoutine();
		else if (name.equals("u")) unnamed.Sprite.staticSuperCleaningRoutine();
		else if (name.equals("v")) unnamed.Tile.staticSuperCleaningRoutine();
		
	}
	
}
