/*
 * Reaches settings, bonus levels and the highscore through main menu entries 4, 3 and 5, then
 * checks the static Config flags, the sound player and the canvas's stats. Progress goes through
 * canvas.save and the record store named GameCanvas.STORE. One test deletes that store through the
 * settings reset, and another reads it back with a second GameCanvas built on the same MIDlet.
 */
package com.en.SamsungD500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * Settings, bonus levels, the highscore and the progress kept in the record store.
 */
public class ProgressTest {

	GameCanvas canvas;
	GameScreen game;

	@Before
	public void start() throws Exception {
		canvas = Phone.start();
		game = canvas.gameScreen;
		canvas.toMainMenu();
	}

	/** Moves down the main menu to an entry and selects it. */
	void open(int entry) {
		canvas.toMainMenu();
		for (int i = 0; i < entry; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
	}

	/**
	 * After four frames past the briefing a plane must exist, which is the point at which, with
	 * sound on, track 1 has been picked.
	 */
	void playUntilAPlaneSpawned() {
		Phone.play(0);
		Phone.frames(4);
		assertTrue(game.activeSprites.size() > 0);
	}

	@Test
	public void soundOffKeepsTheGameSilentAndOnPlaysAgain() throws Exception {
		Config.SOUND_ON = true;
		open(4);
		assertEquals(GameCanvas.screenSettings, GameCanvas.currentScreen);
		// FIRE on the first settings entry turns sound off and stops looping, and within 500 ms
		// nothing is playing.
		Phone.press(Phone.FIRE);
		assertFalse(Config.SOUND_ON);
		assertFalse(canvas.sound.loop);
		Thread.sleep(500);
		assertFalse(canvas.sound.isPlaying());
		// -1 marks that no track was picked, and it must stay -1 through a level played with sound
		// off.
		canvas.sound.trackIndex = -1;
		playUntilAPlaneSpawned();
		assertEquals(-1, canvas.sound.trackIndex);
		open(4);
		Phone.press(Phone.FIRE);
		assertTrue(Config.SOUND_ON);
		assertTrue(canvas.sound.loop);
		// Turning sound back on picks track 0 with looping, and a level then switches to track 1.
		assertEquals(0, canvas.sound.trackIndex);
		playUntilAPlaneSpawned();
		assertEquals(1, canvas.sound.trackIndex);
	}

	@Test
	public void aBonusLevelIsPlayedFromTheFirstProfileAndANormalLevelClearsIt() throws Exception {
		open(3);
		assertEquals(GameCanvas.screenBonus, GameCanvas.currentScreen);
		Phone.press(Phone.DOWN);
		// This chooses the second bonus entry. Afterwards PROFILES[2] is the same object as
		// PROFILES[0], whose lives and strong wind the game takes up.
		Phone.press(Phone.FIRE);
		assertTrue(Config.USE_PROFILE);
		assertSame(Config.PROFILES[2], Config.PROFILES[0]);
		Phone.frames(2);
		assertEquals(Config.PROFILES[0].lives, game.livesLeft);
		assertTrue(game.strongWind);
		open(0);
		// Entry 0 then FIRE starts a normal level, which clears USE_PROFILE so lives come from
		// LEVELS again.
		Phone.press(Phone.FIRE);
		assertFalse(Config.USE_PROFILE);
		Phone.frames(2);
		assertEquals(Config.LEVELS[Config.CURRENT_LEVEL].lives, game.livesLeft);
	}

	@Test
	public void resetDeletesTheSavedProgressAndTheUnlockedLevels() throws Exception {
		canvas.unlockedLevels = 5;
		// Saving five unlocked levels gives the reset below a store to delete.
		canvas.save();
		open(4);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertSame(Messages.resetQuestion, canvas.question);
		// NEXT confirms the reset question: unlocked levels fall back to 1 and the store is gone.
		// listRecordStores returns null when no store exists, hence the null check.
		Phone.press(Phone.NEXT);
		assertEquals(1, canvas.unlockedLevels);
		assertEquals(GameCanvas.screenSettings, GameCanvas.currentScreen);
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++) {
			assertFalse(GameCanvas.STORE.equals(stores[i]));
		}
	}

	@Test
	public void aLostLevelRaisesThePlanesLostOnTheHighscore() throws Exception {
		// With no player name set, the highscore entry first asks for one in a TextBox.
		canvas.playerName = null;
		int lost = Config.playCount;
		Phone.play(0);
		Phone.collide();
		// The frame after the lost level raises playCount by one.
		Phone.frames(1);
		assertEquals(lost + 1, Config.playCount);
		open(5);
		TextBox name = (TextBox) Phone.waitFor(TextBox.class);
		name.setString("ACE");
		// A null command submits the name, and the canvas comes back on the score screen.
		canvas.commandAction(null, name);
		assertSame(canvas, Phone.waitFor(GameCanvas.class));
		assertEquals(GameCanvas.screenScore, GameCanvas.currentScreen);
		Phone.frames(1);
		// stats() lists the name, unlocked levels, play count and best score, in that order.
		assertEquals("ACE", canvas.stats()[0]);
		assertEquals(String.valueOf(lost + 1), canvas.stats()[2]);
	}

	@Test
	public void progressWrittenIsReadBackByANewStart() throws Exception {
		canvas.unlockedLevels = 7;
		canvas.bestScore = 4500;
		canvas.playerName = "ACE";
		Config.playCount = 3;
		Config.SOUND_ON = false;
		canvas.save();
		Config.playCount = 0;
		Config.SOUND_ON = true;
		// A new canvas on the same MIDlet loads the saved values while it is built. Its thread is
		// cleared, as Phone.start does for the main canvas.
		GameCanvas again = new GameCanvas(canvas.midlet);
		again.thread = null;
		assertEquals("[ACE, 7, 3, 4500]", java.util.Arrays.asList(again.stats()).toString());
		assertFalse(Config.SOUND_ON);
		// SOUND_ON is static and shared, so it is set back for the tests that run after this one.
		Config.SOUND_ON = true;
	}
}
