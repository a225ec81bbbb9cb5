/*
 * Holds the game's shared settings as mutable statics, plus the level tables that
 * GameCanvas.startLevel turns into a round. LEVELS is played in order. Winning a level unlocks up
 * to index CURRENT_LEVEL + 1, capped at LEVELS.length, so winning index 3 makes five levels
 * playable. A bonus level needs a set order: the bonus screen first copies PROFILES[selected + 1]
 * into PROFILES[0] and sets USE_PROFILE, and only then calls startLevel, which reads PROFILES[0]
 * in place of LEVELS. playCount and SOUND_ON are read back from the saved record on start and
 * written again on each save, so they outlive the session.
 */
package com.en.SamsungD500;

import javax.microedition.lcdui.Font;

/**
 * Static settings that GameScreen reads, and the level table.
 */
public final class Config {

	/**
	 * The menus' fixed coordinates fit this width. The help arrows sit at x 166, which is 176
	 * minus 10, and the score values are right-aligned at x 156, which is 176 minus 20, mirroring
	 * the labels' left margin of 20. GameCanvas itself takes its size from getWidth and getHeight,
	 * so a device of another width keeps these coordinates and only moves what is placed from
	 * screenWidth.
	 */
	public static final int SCREEN_WIDTH = 176;
	/**
	 * The menu layout is centred on half of this height. drawBox centres the menu box at y 110,
	 * and drawLines starts at 110 - 8 * n for n lines, stepping 16. So three lines land at y 86,
	 * 102 and 118, centred on 110. The soft-key labels are anchored to the real screenHeight
	 * instead.
	 */
	public static final int SCREEN_HEIGHT = 220;
	/**
	 * Font.getFont returns the system font closest to the requested face, style and size. Its
	 * pixel height depends on the device, so text drawn with it may not fill the 16-pixel rows the
	 * menus step by.
	 */
	public static final Font SMALL_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * As with the small font, the device decides the real bold font and its height. Large text
	 * that is wider than expected can run past the 176-pixel width.
	 */
	public static final Font LARGE_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	/** Tempo of the spawn clock in GameScreen.update: at normal speed a plane every 60 steps. */
	public static final int TEMPO = 100;
	/**
	 * The default, true, holds only until the first saved record exists. After that,
	 * GameCanvas.load overwrites it with the stored value. The settings screen flips it, starts or
	 * stops the theme to match, and saves at once. toMainMenu plays the theme only while it is
	 * set. resetProgress leaves it as it is.
	 */
	public static boolean SOUND_ON = true;
	/** Levels lost; GameScreen counts them. */
	public static int playCount = 0;
	/** Set while a bonus level from PROFILES[0] is played. */
	public static boolean USE_PROFILE = false;
	/** Index in LEVELS of the level being played. */
	public static int CURRENT_LEVEL = 0;

	/**
	 * One row a round. Columns after the texts and modifiers: difficulty, speed percent, wind
	 * speed, lives, target score, destination, probA, probB, probC, probD, moving, balloons,
	 * obstacles.
	 */
	public static Level[] LEVELS = {
		new Level(Messages.clearDayTitle, Messages.clearDayInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {}, 0, 80, 0, 5, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.clearDayTitle, Messages.clearDayInfo, Messages.guideMission, Messages.planesGuidedText, new int[] {}, 0, 80, 1, 3, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.clearDayTitle, Messages.clearDayInfo, Messages.landMission, Messages.planesLandedText, new int[] {}, 1, 80, 1, 3, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.nightShiftTitle, Messages.nightShiftInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {2}, 1, 80, 2, 6, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.challengeTitle, Messages.challengeInfo, Messages.moneyMission, Messages.missionAccomplishedText, new int[] {}, 1, 100, 2, 0, 5000, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.hurricaneTitle, Messages.hurricaneInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {4}, 1, 80, 9, 6, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.clearDayTitle, Messages.clearDayInfo, Messages.fromDirectionMission, Messages.destinationsReachedText, new int[] {}, 1, 100, 3, 6, 0, 1, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.computerCrashTitle, Messages.computerCrashInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {5}, 2, 100, 2, 8, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.planesInTroubleTitle, Messages.planesInTroubleInfo, Messages.landMission, Messages.planesLandedText, new int[] {6}, 2, 100, 2, 5, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.drillTitle, Messages.drillInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {7}, 2, 100, 3, 8, 0, 0, 30, 25, 25, 20, 0, 0, 0),
		new Level(Messages.cloudyDayTitle, Messages.cloudyDayInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {8}, 2, 100, 3, 8, 0, 0, 40, 30, 30, 0, 2, 0, 0),
		new Level(Messages.presidentVisitTitle, Messages.presidentVisitInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {9}, 2, 100, 3, 8, 0, 0, 40, 30, 30, 0, 0, 0, 1),
		new Level(Messages.balloonRideTitle, Messages.balloonRideInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {10}, 2, 100, 2, 8, 0, 0, 40, 30, 30, 0, 0, 2, 0),
		new Level(Messages.clearDayTitle, Messages.clearDayInfo, Messages.takeOffMission, Messages.missionAccomplishedText, new int[] {}, 2, 100, 3, 5, 0, 5, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.nightShiftTitle, Messages.nightShiftInfo, Messages.landOnRunwayMission, Messages.planesLandedText, new int[] {2}, 3, 100, 3, 5, 0, 4, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.challengeTitle, Messages.challengeInfo, Messages.toDestinationMission, Messages.destinationsReachedText, new int[] {}, 3, 120, 4, 6, 0, 2, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.hurricaneTitle, Messages.hurricaneInfo, Messages.moneyMission, Messages.missionAccomplishedText, new int[] {4}, 3, 100, 9, 0, 8000, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.computerCrashTitle, Messages.computerCrashInfo, Messages.guideMission, Messages.planesGuidedText, new int[] {5}, 3, 100, 4, 5, 0, 5, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.planesInTroubleTitle, Messages.planesInTroubleInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {6}, 3, 100, 4, 10, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.drillTitle, Messages.drillInfo, Messages.fromDirectionMission, Messages.destinationsReachedText, new int[] {7}, 3, 100, 4, 8, 0, 3, 30, 25, 25, 20, 0, 0, 0),
		new Level(Messages.cloudyDayTitle, Messages.cloudyDayInfo, Messages.landMission, Messages.planesLandedText, new int[] {8}, 3, 100, 4, 6, 0, 0, 40, 30, 30, 0, 3, 0, 0),
		new Level(Messages.presidentVisitTitle, Messages.presidentVisitInfo, Messages.moneyMission, Messages.missionAccomplishedText, new int[] {9}, 3, 100, 4, 0, 10000, 0, 40, 30, 30, 0, 0, 0, 2),
		new Level(Messages.balloonRideTitle, Messages.balloonRideInfo, Messages.guideMission, Messages.planesGuidedText, new int[] {10}, 3, 100, 3, 6, 0, 1, 40, 30, 30, 0, 0, 2, 0),
		new Level(Messages.clearDayTitle, Messages.clearDayInfo, Messages.takeOffMission, Messages.missionAccomplishedText, new int[] {}, 3, 120, 5, 6, 0, 4, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.nightShiftTitle, Messages.nightShiftInfo, Messages.toDestinationMission, Messages.destinationsReachedText, new int[] {2}, 3, 120, 5, 6, 0, 5, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.challengeTitle, Messages.challengeInfo, Messages.landOnRunwayMission, Messages.planesLandedText, new int[] {}, 4, 140, 5, 6, 0, 6, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.hurricaneTitle, Messages.hurricaneInfo, Messages.guideMission, Messages.planesGuidedText, new int[] {4}, 4, 120, 9, 6, 0, 6, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.computerCrashTitle, Messages.computerCrashInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {5}, 4, 120, 5, 12, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.planesInTroubleTitle, Messages.planesInTroubleInfo, Messages.moneyMission, Messages.missionAccomplishedText, new int[] {6}, 4, 120, 5, 0, 12000, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.drillTitle, Messages.drillInfo, Messages.takeOffMission, Messages.missionAccomplishedText, new int[] {7}, 4, 120, 5, 6, 0, 6, 30, 25, 25, 20, 0, 0, 0),
		new Level(Messages.cloudyDayTitle, Messages.cloudyDayInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {8}, 5, 120, 6, 12, 0, 0, 40, 30, 30, 0, 3, 0, 0),
		new Level(Messages.presidentVisitTitle, Messages.presidentVisitInfo, Messages.landMission, Messages.planesLandedText, new int[] {9}, 5, 120, 6, 8, 0, 0, 40, 30, 30, 0, 0, 0, 1),
		new Level(Messages.balloonRideTitle, Messages.balloonRideInfo, Messages.toDestinationMission, Messages.destinationsReachedText, new int[] {10}, 5, 120, 4, 8, 0, 3, 40, 30, 30, 0, 0, 3, 0),
		new Level(Messages.nightShiftTitle, Messages.nightShiftInfo, Messages.guideMission, Messages.planesGuidedText, new int[] {2}, 5, 140, 6, 8, 0, 2, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.challengeTitle, Messages.challengeInfo, Messages.moneyMission, Messages.missionAccomplishedText, new int[] {}, 5, 160, 6, 0, 15000, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.hurricaneTitle, Messages.hurricaneInfo, Messages.fromDirectionMission, Messages.destinationsReachedText, new int[] {4}, 5, 140, 9, 10, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.computerCrashTitle, Messages.computerCrashInfo, Messages.landMission, Messages.planesLandedText, new int[] {5}, 5, 140, 6, 8, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.planesInTroubleTitle, Messages.planesInTroubleInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {6}, 5, 140, 7, 14, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.drillTitle, Messages.drillInfo, Messages.moneyMission, Messages.missionAccomplishedText, new int[] {7}, 5, 140, 7, 0, 15000, 0, 30, 25, 25, 20, 0, 0, 0),
		new Level(Messages.cloudyDayTitle, Messages.cloudyDayInfo, Messages.guideMission, Messages.planesGuidedText, new int[] {8}, 5, 140, 7, 8, 0, 3, 40, 30, 30, 0, 3, 0, 0),
		new Level(Messages.presidentVisitTitle, Messages.presidentVisitInfo, Messages.takeOffMission, Messages.missionAccomplishedText, new int[] {9}, 5, 140, 7, 8, 0, 5, 40, 30, 30, 0, 0, 0, 2),
		new Level(Messages.balloonRideTitle, Messages.balloonRideInfo, Messages.landOnRunwayMission, Messages.planesLandedText, new int[] {10}, 5, 140, 5, 8, 0, 5, 40, 30, 30, 0, 0, 3, 0),
		new Level(Messages.nightShiftTitle, Messages.nightShiftInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {2}, 5, 160, 7, 15, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.challengeTitle, Messages.challengeInfo, Messages.toDestinationMission, Messages.destinationsReachedText, new int[] {}, 5, 160, 8, 10, 0, 4, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.hurricaneTitle, Messages.hurricaneInfo, Messages.landMission, Messages.planesLandedText, new int[] {4}, 5, 160, 9, 10, 0, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.computerCrashTitle, Messages.computerCrashInfo, Messages.moneyMission, Messages.missionAccomplishedText, new int[] {5}, 5, 160, 8, 0, 20000, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.planesInTroubleTitle, Messages.planesInTroubleInfo, Messages.guideMission, Messages.planesGuidedText, new int[] {6}, 5, 160, 8, 10, 0, 4, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.drillTitle, Messages.drillInfo, Messages.fromDirectionMission, Messages.destinationsReachedText, new int[] {7}, 5, 160, 8, 10, 0, 2, 30, 25, 25, 20, 0, 0, 0),
		new Level(Messages.cloudyDayTitle, Messages.cloudyDayInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {8}, 5, 160, 8, 18, 0, 0, 40, 30, 30, 0, 4, 0, 0),
		new Level(Messages.clearDayTitle, Messages.lastDayInfo, Messages.clearPlanesMission, Messages.gameFinishedText, new int[] {}, 5, 160, 8, 20, 0, 0, 40, 30, 30, 0, 0, 0, 0),	};

	/**
	 * PROFILES[0] is the bonus level being played; the bonus levels follow, in the order of
	 * Messages.bonusLevelNames.
	 */
	public static Level[] PROFILES = {
		null,
		new Level(Messages.challengeTitle, Messages.challengeInfo, Messages.moneyMission, Messages.missionAccomplishedText, new int[] {}, 5, 120, 5, 0, 25000, 0, 40, 30, 30, 0, 0, 0, 0),
		new Level(Messages.hurricaneTitle, Messages.hurricaneInfo, Messages.clearPlanesMission, Messages.airspaceClearedText, new int[] {4}, 5, 140, 9, 25, 0, 0, 40, 30, 30, 0, 0, 0, 0),
	};
}
