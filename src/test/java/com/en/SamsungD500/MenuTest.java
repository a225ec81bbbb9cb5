/*
 * Drives the main menu, level select, tutorial and pause menu on the one shared canvas through
 * Phone.press and Phone.frames, then checks the static currentScreen and the selection index after
 * each key. Each test begins on the main menu. On that menu, entry 0 opens the level select, entry
 * 1 the tutorial, and entry 7, reached by UP from entry 0, asks whether to exit. The exit test
 * ends the MIDlet, so the next Phone.start launches a new one.
 */
package com.en.SamsungD500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The main menu, the level select, the tutorial and the pause menu, worked with the keys.
 */
public class MenuTest {

	GameCanvas canvas;
	GameScreen game;

	/**
	 * Phone.start reuses the running MIDlet, so statics such as currentScreen and canvas fields
	 * such as unlockedLevels carry over from earlier tests; toMainMenu puts each test back on the
	 * main menu.
	 */
	@Before
	public void start() throws Exception {
		canvas = Phone.start();
		game = canvas.gameScreen;
		canvas.toMainMenu();
	}

	@Test
	public void theMenuMovesAndOpensTheLevelSelectWhereTheChosenLevelStarts() throws Exception {
		Phone.frames(1);
		// One frame paints the menu, and pixels in both font colours must be on screen, so the
		// entries are drawn with both font images.
		assertTrue(Phone.count(Phone.colourOf("/font_on.png")) > 0);
		assertTrue(Phone.count(Phone.colourOf("/font_off.png")) > 0);
		Phone.press(Phone.DOWN);
		assertEquals(1, canvas.selected);
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		// From entry 1, two UP presses go 1 → 0 → 7, so stepping up from the first entry wraps to
		// the last.
		assertEquals(7, canvas.selected);
		// FIRE next opens the level select rather than the exit question, so after '8' the
		// selection sits on entry 0, having wrapped down from 7.
		Phone.press('8');
		// This is set just before the level select opens, so it counts three unlocked levels.
		canvas.unlockedLevels = 3;
		Phone.press(Phone.FIRE);
		assertEquals(GameCanvas.screenLevelSelect, GameCanvas.currentScreen);
		// The level select starts on the highest unlocked level: 3 unlocked gives index 2, and
		// DOWN from there wraps to 0.
		assertEquals(2, canvas.selected);
		Phone.press(Phone.DOWN);
		assertEquals(0, canvas.selected);
		Phone.press(Phone.UP);
		// UP wraps 0 back to 2, and NEXT starts that level with the lives taken from its entry in
		// the level table.
		Phone.press(Phone.NEXT);
		assertEquals(GameCanvas.screenGame, GameCanvas.currentScreen);
		assertEquals(2, Config.CURRENT_LEVEL);
		assertEquals(Config.LEVELS[2].lives, game.livesLeft);
		assertEquals(0, GameScreen.screenState);
	}

	@Test
	public void theTutorialRunsItsPhasesOnKeysAndReturnsToTheMenu() throws Exception {
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertTrue(GameScreen.introMode);
		// Each waitFor runs frames until the tutorial reaches the phase, so the keys that follow
		// land in the phase that reacts to them.
		waitFor(game.phaseAim);
		for (int i = 0; i < 4; i++) {
			Phone.press(Phone.UP);
			Phone.frames(1);
		}
		waitFor(game.phaseShotB);
		Phone.press(Phone.LEFT);
		waitFor(game.phaseSelect);
		// The practice plane is flown down through its gate at the bottom.
		Sprite plane = (Sprite) game.activeSprites.elementAt(0);
		// fineX counts 1/120 pixel steps, so this puts the plane on column 88, the middle of the
		// 176 pixel wide screen.
		plane.fineX = 88 * 120;
		// Each LEFT turns the plane one heading step, and the loop stops once it is on heading 6.
		while (plane.direction != 6) {
			Phone.press(Phone.LEFT);
		}
		waitFor(game.phaseFinish);
		waitFor(game.phaseEnd);
		// This allows up to 2000 frames for the finished tutorial to hand back to the main menu;
		// the assert below fails if it never does.
		for (int i = 0; i < 2000 && GameCanvas.currentScreen == GameCanvas.screenGame; i++) {
			Phone.frames(1);
		}
		assertEquals(GameCanvas.screenMenu, GameCanvas.currentScreen);
		assertFalse(GameScreen.introMode);
	}

	/**
	 * At most 3000 frames are run, so a phase that is never reached fails the assert instead of
	 * hanging the test.
	 */
	void waitFor(int phase) {
		for (int i = 0; i < 3000 && game.phase != phase; i++) {
			Phone.frames(1);
		}
		assertEquals(phase, game.phase);
	}

	@Test
	public void thePauseMenuResumesRestartsAndExits() throws Exception {
		Phone.play(0);
		Phone.frames(20);
		Phone.press(Phone.MENU);
		assertEquals(GameCanvas.screenPause, GameCanvas.currentScreen);
		// Frames still call step while paused, yet the tick counter must not move; once FIRE
		// resumes, five frames add exactly five ticks.
		int tick = GameScreen.tickCounter;
		Phone.frames(5);
		assertEquals(tick, GameScreen.tickCounter);
		Phone.press(Phone.FIRE);
		Phone.frames(5);
		assertEquals(tick + 5, GameScreen.tickCounter);
		Phone.press(Phone.MENU);
		// The entry below resume asks a question. MENU on it cancels back to the pause menu, and
		// FIRE then NEXT confirms it, restarting the level at screenState 0 and tick 0.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(GameCanvas.screenQuestion, GameCanvas.currentScreen);
		Phone.press(Phone.MENU);
		assertEquals(GameCanvas.screenPause, GameCanvas.currentScreen);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.NEXT);
		assertEquals(GameCanvas.screenGame, GameCanvas.currentScreen);
		assertEquals(0, GameScreen.screenState);
		assertEquals(0, GameScreen.tickCounter);
		Phone.press(Phone.MENU);
		// UP reaches an entry that goes straight to the main menu, with no question screen in
		// between.
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		assertEquals(GameCanvas.screenMenu, GameCanvas.currentScreen);
		// In the tutorial the same key asks whether to leave it.
		canvas.startTutorial();
		Phone.press(Phone.MENU);
		Phone.press(Phone.MENU);
		assertEquals(GameCanvas.screenGame, GameCanvas.currentScreen);
		Phone.press(Phone.MENU);
		Phone.press(Phone.NEXT);
		assertEquals(GameCanvas.screenMenu, GameCanvas.currentScreen);
	}

	@Test
	public void exitAsksAndEndsTheMidlet() throws Exception {
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		assertEquals(GameCanvas.screenQuestion, GameCanvas.currentScreen);
		Phone.press(Phone.MENU);
		assertEquals(GameCanvas.screenMenu, GameCanvas.currentScreen);
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.NEXT);
		// Ending the MIDlet takes a moment. After the wait the display no longer shows this
		// canvas, and the next Phone.start sees another current MIDlet and launches a new one.
		Thread.sleep(300);
		assertNotSame(canvas, Phone.current());
	}
}
