/*
 * Checks the rules the levels are built on, apart from the menus. These are Sprite movement in
 * 1/120 pixel units with wind, gate and edge tests for each side, GameImages text width for each
 * anchor, GameScreen's spawn bands, and constraints across every entry of Config.LEVELS. Sprite,
 * GameImages and GameScreen objects are built directly instead of going through the canvas; the
 * phone is started only so that images load.
 */
package com.en.SamsungD500;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the played levels rest on: plane movement and goals, text measuring, spawn bands and
 * the level table.
 */
public class RulesTest {

	@Before
	public void start() throws Exception {
		Phone.start();
	}

	@Test
	public void planesMoveByKindHeadingAndWind() {
		Sprite fighter = new Sprite(0, 50, 50, 0, 0, 0, 0);
		fighter.applyInput(0, 0);
		fighter.update();
		// One update moves a fighter on heading 0 one pixel right, which is 120 fine units, while
		// the kind 3 plane on heading 1 moves 30 units right and 30 up.
		assertEquals(51 * 120, fighter.fineX);
		assertEquals(50 * 120, fighter.fineY);
		Sprite slow = new Sprite(3, 50, 50, 0, 1, 0, 0);
		slow.update();
		assertEquals(50 * 120 + 30, slow.fineX);
		assertEquals(50 * 120 - 30, slow.fineY);
		// Wind against the heading slows a plane, behind it speeds it up, across it drifts it.
		slow.direction = 0;
		slow.applyInput(4, 10);
		// The base speed is 30. Wind 10 from heading 4 gives 20 and from heading 0 gives 40, and
		// on heading 2 the same wind adds 10 to x each update.
		assertEquals(20, slow.speedX);
		slow.applyInput(0, 10);
		assertEquals(40, slow.speedX);
		slow.direction = 2;
		slow.applyInput(0, 10);
		int x = slow.fineX;
		slow.update();
		assertEquals(x + 10, slow.fineX);
		slow.direction = 7;
		// Headings wrap mod 8 in both turning directions.
		slow.rotateClockwise();
		assertEquals(0, slow.direction);
		slow.rotateCounterClockwise();
		assertEquals(7, slow.direction);
	}

	@Test
	public void aPlaneReachesOnlyItsOwnGate() {
		Sprite plane = new Sprite(1, 88, 20, 0, 2, 0, 0);
		// The side 0 gate is at the top near column 88: y 20 enters it and y 12 is on its edge,
		// but x 110 is past the gate.
		assertTrue(plane.tryEnterGoal());
		plane.screenY = 12;
		assertTrue(plane.isOnSideEdge());
		plane.screenX = 110;
		assertFalse(plane.isOnSideEdge());
		plane.screenX = 88;
		plane.side = 2;
		assertFalse(plane.isOnSideEdge());
		// Side 2 has its gate at the bottom, so the top no longer counts, while y 180 enters.
		assertFalse(plane.tryEnterGoal());
		plane.screenY = 180;
		assertTrue(plane.tryEnterGoal());
		plane.side = 1;
		plane.screenX = 176;
		plane.screenY = 100;
		// Side 1 at x 176 is on its edge but still on screen, since the screen is 176 wide; x 177
		// is off screen.
		assertTrue(plane.isOnSideEdge() && !plane.isOffScreen() && plane.isOutsideArena());
		plane.screenX = 177;
		assertTrue(plane.isOffScreen());
		plane.screenX = 88;
		assertFalse(plane.isOutsideArena());
	}

	@Test
	public void textIsMeasuredByGlyphWidthsForItsAnchor() throws Exception {
		int font = Phone.colourOf("/font_on.png");
		// "AB" is 8 + 1 + 7 + 1 = 17 wide; each glyph is drawn through a 9 pixel cell.
		assertEquals(88, firstColumn("AB", 20, font));
		assertEquals(80, firstColumn("AB", 17, font));
		assertEquals(71, firstColumn("AB", 24, font));
		// A space falls back to the 3 pixel cell: "A B" is 9 + 4 + 8 = 21 wide.
		assertEquals(78, firstColumn("A B", 17, font));
	}

	int firstColumn(String text, int anchor, int colour) {
		Image image = Image.createImage(176, 30);
		Graphics g = image.getGraphics();
		// The text is drawn from y 10 and row 12 is scanned for the first pixel in the font
		// colour, giving -1 if there is none.
		new GameImages().drawText(g, text, 88, 10, anchor);
		int[] row = new int[176];
		image.getRGB(row, 0, 176, 0, 12, 176, 1);
		for (int x = 0; x < row.length; x++) {
			if (row[x] == colour) {
				return x;
			}
		}
		return -1;
	}

	@Test
	public void spawnRollsFallIntoCumulativeBands() {
		GameScreen game = new GameScreen(null, null);
		// The chances add up to bands: rolls 0–40 give kind 2, 41–70 kind 1 and 71–90 kind 3, each
		// upper bound inclusive.
		game.setSpawnChances(40, 30, 20, 10);
		int[][] rollAndKind = { {0, 2}, {40, 2}, {41, 1}, {70, 1}, {71, 3}, {90, 3} };
		for (int i = 0; i < rollAndKind.length; i++) {
			game.rng = roll(rollAndKind[i][0]);
			game.rollSpawnKind();
			assertEquals(rollAndKind[i][1], game.pickKind);
		}
		// Past the bands a fighter comes only in a drill; otherwise the last kind stays.
		game.rng = roll(95);
		game.rollSpawnKind();
		assertEquals(3, game.pickKind);
		// Modifier 7 turns on the drill, where the same roll of 95 yields a fighter, kind 0.
		game.applyModifiers(new int[] {7});
		game.rollSpawnKind();
		assertEquals(0, game.pickKind);
	}

	/**
	 * Only nextInt() is overridden, so the fixed value reaches rollSpawnKind only when it draws
	 * through that call.
	 */
	static Random roll(final int value) {
		return new Random() {
			public int nextInt() {
				return value;
			}
		};
	}

	@Test
	public void theLevelTableKeepsTheGuardsTheGameReliesOn() {
		assertEquals(50, Config.LEVELS.length);
		// Difficulty d covers rounds from entry d up to, but not including, entry d + 1. Round 10,
		// for example, must be difficulty 2, since 8 ≤ 10 < 15, and the last entry, 51, closes
		// difficulty 5 past the 50 rounds.
		int[] firstRoundOfDifficulty = {1, 3, 8, 15, 26, 31, 51};
		for (int i = 0; i < Config.LEVELS.length; i++) {
			Level level = Config.LEVELS[i];
			int round = i + 1;
			assertTrue(round >= firstRoundOfDifficulty[level.difficulty] && round < firstRoundOfDifficulty[level.difficulty + 1]);
			assertTrue(level.speedPercent >= 20 && level.windSpeed >= 0 && level.windSpeed <= 9);
			boolean drill = false;
			for (int m = 0; m < level.modifiers.length; m++) {
				drill |= level.modifiers[m] == 7;
				// Each modifier code carries its own condition on the level's difficulty or
				// counts.
				assertTrue(level.modifiers[m] != 6 || level.difficulty >= 1);
				assertTrue(level.modifiers[m] != 8 || level.movingCount >= 1);
				assertTrue(level.modifiers[m] != 9 || level.obstacleCount >= 1 && level.obstacleCount <= 2);
				assertTrue(level.modifiers[m] != 10 || level.balloons >= 1);
			}
			// Drill levels need a chance for kind D, and all other levels must spread at least 99
			// over A, B and C.
			assertTrue(drill ? level.probD > 0 : level.probA + level.probB + level.probC >= 99);
			assertTrue(level.mission != Messages.landMission || level.difficulty >= 1);
			// Runways L1, L2 and L3 are live from difficulty 1, 2 and 4.
			if (level.destination >= 4) {
				// Destination 5, for example, maps to index 1 and needs difficulty 2 or more.
				assertTrue(level.difficulty >= new int[] {1, 2, 4}[level.destination - 4]);
			}
			assertTrue(level.mission != Messages.moneyMission || level.targetScore > 0);
			// A money mission needs a target score, and every other mission needs lives.
			assertTrue(level.mission == Messages.moneyMission || level.lives > 0);
		}
		// The last level must end on the game finished text and the last day info.
		assertTrue(Config.LEVELS[49].success == Messages.gameFinishedText && Config.LEVELS[49].info == Messages.lastDayInfo);
	}
}
