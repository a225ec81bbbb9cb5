package com.en.SamsungD500;

/**
 * One row of the level table: the texts and settings that starting a level hands GameScreen.
 */
public final class Level {

	public String[] title;
	public String[] info;
	public String[] mission;
	public String[] success;
	/** GameScreen.applyModifiers codes. */
	public int[] modifiers;
	public int difficulty;
	/**
	 * This is the percent of normal speed; the rows use 80 to 160.
	 */
	public int speedPercent;
	/** Wind speed 0..9; the HUD draws it as one digit. */
	public int windSpeed;
	/** Planes to clear, guide or land. */
	public int lives;
	/** Dollars to make; 0 when the level is won by clearing planes. */
	public int targetScore;
	/** Destination of the mission: 0..3 the edges A..D, 4..6 the runways L1..L3. */
	public int destination;
	/**
	 * These are the spawn chances for GameScreen.setSpawnChances. Every row's four add up to 100,
	 * as 40+30+30+0 or 30+25+25+20.
	 */
	public int probA;
	public int probB;
	public int probC;
	public int probD;
	public int movingCount;
	public int balloons;
	public int obstacleCount;

	public Level(String[] title, String[] info, String[] mission, String[] success, int[] modifiers,
			int difficulty, int speedPercent, int windSpeed, int lives, int targetScore, int destination,
			int probA, int probB, int probC, int probD, int movingCount, int balloons, int obstacleCount) {
		this.title = title;
		this.info = info;
		this.mission = mission;
		this.success = success;
		this.modifiers = modifiers;
		this.difficulty = difficulty;
		this.speedPercent = speedPercent;
		this.windSpeed = windSpeed;
		this.lives = lives;
		this.targetScore = targetScore;
		this.destination = destination;
		this.probA = probA;
		this.probB = probB;
		this.probC = probC;
		this.probD = probD;
		this.movingCount = movingCount;
		this.balloons = balloons;
		this.obstacleCount = obstacleCount;
	}
}
