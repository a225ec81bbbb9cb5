/*
 * Plays levels of the running MIDlet with key presses and hand-placed planes. It steps frames
 * until a plane is delivered, two planes collide or a timed controls event fires, then checks the
 * score, the selection, plane headings and the level-end statics. Phone.play starts each level
 * already past its briefing, and Phone.plane adds active planes whose fields the tests read back.
 */
package com.en.SamsungD500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Plays levels through the MIDlet's own canvas, with the keys a player presses.
 */
public class PlayTest {

	GameCanvas canvas;
	GameScreen game;

	@Before
	public void start() throws Exception {
		canvas = Phone.start();
		game = canvas.gameScreen;
	}

	@Test
	public void theGameStartsOnTheMenuAndALevelRunsPlanesSpawnAndFramesDraw() throws Exception {
		canvas.toMainMenu();
		Phone.press(Phone.FIRE);
		Phone.press(Phone.FIRE);
		Phone.frames(2);
		Phone.press(Phone.NEXT);
		Phone.frames(10);
		// By frame 10 after the briefing at least one plane has spawned, and the day world colour
		// must cover more than 10000 of the 38720 screen pixels.
		assertTrue(game.activeSprites.size() > 0);
		assertTrue(Phone.count(Phone.colourOf("/world_day.png")) > 10000);
		assertTrue(Phone.count(Phone.colourOf("/planes.png")) > 0);
	}

	@Test
	public void keysSelectAndTurnAPlane() throws Exception {
		Phone.play(0);
		Sprite first = Phone.plane(1, 60, 100, 1, 0);
		Sprite second = Phone.plane(1, 120, 60, 3, 4);
		Phone.frames(1);
		// The first DOWN selects the first plane in activeSprites, '8' moves on to the next plane
		// and UP moves back; isSpecial marks the selected plane.
		Phone.press(Phone.DOWN);
		assertTrue(first.isSpecial);
		Phone.press('8');
		assertTrue(second.isSpecial && !first.isSpecial);
		Phone.press(Phone.UP);
		assertTrue(first.isSpecial);
		Phone.press(Phone.LEFT);
		assertEquals(1, first.direction);
		// LEFT turned heading 0 to 1, while '6' turns the other way, 1 → 0 → 7, wrapping below 0.
		// The unselected plane keeps heading 4.
		Phone.press('6');
		Phone.press('6');
		assertEquals(7, first.direction);
		assertEquals(4, second.direction);
	}

	@Test
	public void aDeliveredPlaneScoresAndClearingTheLevelUnlocksTheNext() throws Exception {
		canvas.unlockedLevels = 1;
		Phone.play(0);
		deliver(Phone.plane(0, 88, 40, 0, 2));
		// The fighter delivered through the top gate scores 100 and takes one off livesLeft.
		assertEquals(100, game.score);
		assertEquals(4, game.livesLeft);
		assertFalse(GameScreen.levelOver);
		game.livesLeft = 1;
		deliver(Phone.plane(1, 40, 100, 3, 4));
		// With one left, this delivery adds 500 and ends the level as won. The next frame raises
		// unlockedLevels to 2, and NEXT starts level index 1.
		assertEquals(600, game.score);
		assertTrue(GameScreen.levelOver && GameScreen.gameWon);
		Phone.frames(1);
		assertEquals(2, canvas.unlockedLevels);
		Phone.press(Phone.NEXT);
		assertEquals(1, Config.CURRENT_LEVEL);
		assertFalse(GameScreen.levelOver);
	}

	/**
	 * Steps up to 400 frames until the plane leaves activeSprites; callers judge the outcome
	 * through the score.
	 */
	void deliver(Sprite plane) {
		for (int i = 0; i < 400 && game.activeSprites.contains(plane); i++) {
			Phone.frames(1);
		}
	}

	@Test
	public void twoPlanesCollideAndNextPlaysTheLevelAgain() throws Exception {
		Phone.play(4);
		Phone.collide();
		assertTrue(GameScreen.levelOver);
		assertFalse(GameScreen.gameWon);
		assertSame(Messages.collisionText, GameScreen.overlayText);
		// The crash picture must cover more than 10000 pixels, and NEXT then replays the same
		// level 4 from its start state.
		assertTrue(Phone.count(Phone.colourOf("/air_crash.png")) > 10000);
		Phone.press(Phone.NEXT);
		assertEquals(4, Config.CURRENT_LEVEL);
		assertFalse(GameScreen.levelOver);
		assertEquals(0, GameScreen.screenState);
	}

	@Test
	public void theComputerCrashReversesTheControlsAfterNext() throws Exception {
		Phone.play(27);
		// This moves the controls switch 6 ticks ahead, so the crash notice shows within the 40
		// frame limit.
		game.controlsSwitchTick = GameScreen.tickCounter + 6;
		for (int i = 0; i < 40 && !game.crashShown; i++) {
			Phone.frames(1);
		}
		assertTrue(game.crashShown);
		Phone.press(Phone.NEXT);
		// NEXT both closes the notice and turns reversal on, so LEFT now turns heading 0 to 7
		// instead of 1.
		assertTrue(game.controlsReversed);
		assertFalse(game.crashShown);
		Sprite plane = Phone.plane(1, 88, 100, 1, 0);
		Phone.frames(1);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.LEFT);
		assertEquals(7, plane.direction);
		// A second switch restores the controls after NEXT: LEFT then takes 7 to 0, the normal +1
		// step wrapping mod 8.
		game.controlsSwitchTick = GameScreen.tickCounter + 4;
		for (int i = 0; i < 40 && !game.fixedShown; i++) {
			Phone.frames(1);
		}
		assertTrue(game.fixedShown);
		Phone.press(Phone.NEXT);
		assertFalse(game.controlsReversed || game.fixedShown);
		Phone.press(Phone.LEFT);
		assertEquals(0, plane.direction);
	}
}
