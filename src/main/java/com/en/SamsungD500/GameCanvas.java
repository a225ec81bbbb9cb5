package com.en.SamsungD500;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas that runs the game: a thread updates GameScreen and repaints once per
 * frame, and the keys are handed to GameScreen's calls.
 */
public final class GameCanvas extends Canvas implements Runnable {

	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;
	public static final int screenGame = 0;
	public static int screenWidth;
	public static int screenHeight;
	public static int currentScreen = screenGame;

	GameMidlet midlet;
	GameImages images = new GameImages();
	SoundPlayer sound = new SoundPlayer();
	GameScreen gameScreen = new GameScreen(images, sound);
	/** The frame loop runs while this is its thread. */
	Thread thread;
	/** How many levels, from the first, may be played. */
	int unlockedLevels = 1;

	GameCanvas(GameMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		startLevel(0);
		thread = new Thread(this);
		thread.start();
	}

	public void run() {
		while (thread == Thread.currentThread()) {
			long start = System.currentTimeMillis();
			step();
			repaint();
			serviceRepaints();
			long wait = 40 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 0 ? wait : 1);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * One frame of game logic. A won level is not updated again, since update would play the win
	 * tune on every call; a lost one still is, so GameScreen counts it.
	 */
	synchronized void step() {
		if (currentScreen == screenGame) {
			if (!GameScreen.levelOver || !GameScreen.gameWon) {
				gameScreen.update();
			} else if (!Config.USE_PROFILE && unlockedLevels < Config.CURRENT_LEVEL + 2) {
				unlockedLevels = Math.min(Config.CURRENT_LEVEL + 2, Config.LEVELS.length);
			}
		}
	}

	protected synchronized void paint(Graphics g) {
		if (currentScreen == screenGame) {
			gameScreen.paint(g, images);
		}
	}

	/**
	 * Hands a level's row to GameScreen and loads the image groups it draws.
	 */
	void startLevel(int index) {
		Level level = Config.LEVELS[index];
		Config.CURRENT_LEVEL = index;
		sound.stop();
		gameScreen.clear();
		gameScreen.applyModifiers(level.modifiers);
		gameScreen.setMessages(level.title, level.info, level.mission, level.success);
		gameScreen.setSpeedPercent(level.speedPercent);
		gameScreen.setSpawnChances(level.probA, level.probB, level.probC, level.probD);
		gameScreen.setRound(index);
		gameScreen.setObjectCounts(level.movingCount, level.ghosts, level.obstacleCount);
		gameScreen.difficulty = level.difficulty;
		gameScreen.levelIndex = level.destination;
		gameScreen.targetScore = level.targetScore;
		gameScreen.livesLeft = level.lives;
		gameScreen.speed = level.windSpeed;
		loadGroups(level.modifiers);
		gameScreen.startLevel();
		currentScreen = screenGame;
	}

	/**
	 * Group 0 is the day game; each modifier that draws more adds its own group.
	 */
	void loadGroups(int[] modifiers) {
		images.unloadAll();
		images.loadGroup(0);
		for (int i = 0; i < modifiers.length; i++) {
			switch (modifiers[i]) {
			case -1:
				images.loadGroup(1);
				break;
			case 2:
				images.loadGroup(2);
				break;
			case 5:
				images.loadGroup(3);
				break;
			case 8:
				images.loadGroup(4);
				break;
			case 9:
				images.loadGroup(5);
				break;
			case 10:
				images.loadGroup(6);
				break;
			}
		}
	}

	protected synchronized void keyPressed(int keyCode) {
		int action = 0;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
		}
		if (currentScreen == screenGame) {
			gameKey(keyCode, action);
		}
	}

	/**
	 * The left soft key does what the "Next" label beside it says: skip the briefing, go on from
	 * the end screen (won: the next level, lost: the same level again), or leave a computer-crash
	 * screen. In play it toggles the game speed, like fire.
	 */
	void gameKey(int keyCode, int action) {
		if (GameScreen.levelOver) {
			if (keyCode == LEFT_SOFT_KEY) {
				if (!GameScreen.gameWon) {
					startLevel(Config.CURRENT_LEVEL);
				} else {
					startLevel((Config.CURRENT_LEVEL + 1) % Config.LEVELS.length);
				}
			}
		} else if (gameScreen.timeUp || gameScreen.failedTime) {
			if (keyCode == LEFT_SOFT_KEY) {
				// After the crash the controls are reversed until the next event fixes them.
				gameScreen.timedGoal = gameScreen.timeUp ? GameScreen.tickCounter + 100 + Math.abs(gameScreen.rng.nextInt() % 500) : -1;
				gameScreen.altMode = gameScreen.timeUp;
				gameScreen.timeUp = false;
				gameScreen.failedTime = false;
				gameScreen.canPlay = true;
				gameScreen.spawnNext = true;
				gameScreen.resume();
			}
		} else if (keyCode == LEFT_SOFT_KEY && GameScreen.screenState < 4 && !GameScreen.introMode) {
			GameScreen.screenState = 4;
			gameScreen.messageTimer = 0;
			gameScreen.resume();
		} else if (action == UP || keyCode == KEY_NUM2) {
			gameScreen.selectPrevious();
		} else if (action == DOWN || keyCode == KEY_NUM8) {
			gameScreen.selectNext();
		} else if (action == LEFT || keyCode == KEY_NUM4) {
			// Direction runs counter-clockwise, so a clockwise step of the index turns left on screen.
			gameScreen.turnSelectedClockwise();
		} else if (action == RIGHT || keyCode == KEY_NUM6) {
			gameScreen.turnSelectedCounterClockwise();
		} else if (action == FIRE || keyCode == KEY_NUM5 || keyCode == LEFT_SOFT_KEY) {
			gameScreen.toggleIndicator();
		}
	}
}
