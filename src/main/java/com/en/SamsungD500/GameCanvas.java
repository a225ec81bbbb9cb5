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
	public static final int screenMenu = 1;
	public static final int screenLevelSelect = 2;
	public static final int screenPause = 3;
	public static final int screenQuestion = 4;
	static final int QUESTION_EXIT = 0;
	static final int QUESTION_RESTART = 1;
	static final int QUESTION_TUTORIAL = 2;
	static final int[] TUTORIAL = {-1};
	public static int screenWidth;
	public static int screenHeight;
	public static int currentScreen = screenMenu;

	GameMidlet midlet;
	GameImages images = new GameImages();
	SoundPlayer sound = new SoundPlayer();
	GameScreen gameScreen = new GameScreen(images, sound);
	/** The frame loop runs while this is its thread. */
	Thread thread;
	/** How many levels, from the first, may be played. */
	int unlockedLevels = 1;
	/** The highlighted entry of a menu, or the level on the level select. */
	int selected;
	/** Whether the level was already paused when the pause menu opened. */
	boolean wasPaused;
	String[] question;
	/** Which QUESTION_ is asked. */
	int answering;

	GameCanvas(GameMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		toMainMenu();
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
			if (gameScreen.finished) {
				toMainMenu();
			} else if (!GameScreen.levelOver || !GameScreen.gameWon) {
				gameScreen.update();
			} else if (!Config.USE_PROFILE && unlockedLevels < Config.CURRENT_LEVEL + 2) {
				unlockedLevels = Math.min(Config.CURRENT_LEVEL + 2, Config.LEVELS.length);
			}
		}
	}

	protected synchronized void paint(Graphics g) {
		switch (currentScreen) {
		case screenGame:
			gameScreen.paint(g, images);
			return;
		case screenMenu:
			images.drawImage(g, GameImages.background, 0, 0, 20);
			images.drawImage(g, GameImages.radar, screenWidth / 2, 120, Graphics.HCENTER | Graphics.VCENTER);
			images.drawImage(g, GameImages.topMainMenu, 0, 0, 20);
			drawMenu(g, Messages.mainMenu, 52);
			drawLabels(g, Messages.selectLabel, "");
			return;
		case screenLevelSelect:
			images.drawImage(g, GameImages.background, 0, 0, 20);
			images.drawText(g, Messages.selectLevelText, screenWidth / 2, 50, 17);
			images.drawImage(g, GameImages.levelSelect, screenWidth / 2, 110, Graphics.HCENTER | Graphics.VCENTER);
			images.drawFrame(g, GameImages.arrows, 0, 0, 66, 107, 7, 7);
			images.drawFrame(g, GameImages.arrows, 1, 0, 103, 107, 7, 7);
			if (selected >= 9) {
				images.drawFrame(g, GameImages.hudNumbers, (selected + 1) / 10, 0, 82, 106, 5, 9);
			}
			images.drawFrame(g, GameImages.hudNumbers, (selected + 1) % 10, 0, 88, 106, 5, 9);
			drawLabels(g, Messages.playLabel, Messages.backLabel);
			return;
		case screenPause:
			drawBox(g);
			images.drawText(g, Messages.pausedText, screenWidth / 2, 70, 17);
			drawMenu(g, Messages.pauseMenu, 94);
			drawLabels(g, Messages.selectLabel, Messages.backLabel);
			return;
		case screenQuestion:
			drawBox(g);
			for (int i = 0; i < question.length; i++) {
				images.drawText(g, question[i], screenWidth / 2, 110 - 8 * question.length + 16 * i, 17);
			}
			drawLabels(g, Messages.yesLabel, Messages.noLabel);
			return;
		}
	}

	/**
	 * The selected entry is lit and drawn in font_on, the others in font_off.
	 */
	void drawMenu(Graphics g, String[] entries, int y) {
		for (int i = 0; i < entries.length; i++) {
			if (i == selected) {
				images.drawImage(g, GameImages.menuLight, screenWidth / 2, y + 16 * i - 1, Graphics.HCENTER | Graphics.TOP);
				images.drawText(g, entries[i], screenWidth / 2, y + 16 * i, 17);
			} else {
				images.drawTextOff(g, entries[i], screenWidth / 2, y + 16 * i, 17, false);
			}
		}
	}

	void drawBox(Graphics g) {
		images.drawImage(g, GameImages.background, 0, 0, 20);
		images.drawImage(g, GameImages.menuBox, screenWidth / 2, 110, Graphics.HCENTER | Graphics.VCENTER);
	}

	/** What the left and right soft keys do, in the corners above them. */
	void drawLabels(Graphics g, String left, String right) {
		images.drawText(g, left, 0, screenHeight, 36);
		images.drawText(g, right, screenWidth, screenHeight, 40);
	}

	/**
	 * Menu screens release the images of the last screen and load their own group.
	 */
	void show(int screen, int group) {
		images.unloadAll();
		images.loadGroup(group);
		currentScreen = screen;
	}

	void toMainMenu() {
		selected = 0;
		show(screenMenu, 8);
		if (Config.SOUND_ON) {
			sound.play(0, true);
		}
	}

	void ask(int which, String[] lines) {
		answering = which;
		question = lines;
		currentScreen = screenQuestion;
	}

	/**
	 * The right soft key in a level opens the pause menu; in the tutorial it asks whether to leave.
	 */
	synchronized void pauseGame() {
		if (GameScreen.introMode) {
			ask(QUESTION_TUTORIAL, Messages.exitTutorialQuestion);
		} else {
			wasPaused = gameScreen.tickPaused;
			gameScreen.pause();
			selected = 0;
			currentScreen = screenPause;
		}
	}

	void resumeGame() {
		currentScreen = screenGame;
		if (!wasPaused) {
			gameScreen.resume();
		}
	}

	void startTutorial() {
		gameScreen.clear();
		gameScreen.applyModifiers(TUTORIAL);
		begin(TUTORIAL);
	}

	/**
	 * Hands a level's row to GameScreen and loads the image groups it draws.
	 */
	void startLevel(int index) {
		Level level = Config.LEVELS[index];
		Config.CURRENT_LEVEL = index;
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
		begin(level.modifiers);
	}

	/** Stops the theme and starts play once GameScreen holds the level's settings. */
	void begin(int[] modifiers) {
		sound.stop();
		loadGroups(modifiers);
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
		switch (currentScreen) {
		case screenGame:
			gameKey(keyCode, action);
			break;
		case screenMenu:
			if (menuKey(keyCode, action, Messages.mainMenu.length) > 0) {
				chooseMainMenu();
			}
			break;
		case screenLevelSelect:
			int key = menuKey(keyCode, action, unlockedLevels);
			if (key > 0) {
				startLevel(selected);
			} else if (key < 0) {
				selected = 0;
				show(screenMenu, 8);
			}
			break;
		case screenPause:
			key = menuKey(keyCode, action, Messages.pauseMenu.length);
			if (key < 0 || key > 0 && selected == 0) {
				resumeGame();
			} else if (key > 0 && selected == 1) {
				ask(QUESTION_RESTART, new String[] {Messages.restartQuestion});
			} else if (key > 0) {
				toMainMenu();
			}
			break;
		case screenQuestion:
			if (keyCode == LEFT_SOFT_KEY || action == FIRE || keyCode == KEY_NUM5) {
				answer(true);
			} else if (keyCode == RIGHT_SOFT_KEY) {
				answer(false);
			}
			break;
		}
	}

	/**
	 * Up and down (left and right too) move the selection round the entries; returns 1 when fire
	 * or the left soft key selects, -1 when the right soft key goes back, else 0.
	 */
	int menuKey(int keyCode, int action, int count) {
		if (action == UP || action == LEFT || keyCode == KEY_NUM2 || keyCode == KEY_NUM4) {
			selected = (selected + count - 1) % count;
		} else if (action == DOWN || action == RIGHT || keyCode == KEY_NUM8 || keyCode == KEY_NUM6) {
			selected = (selected + 1) % count;
		} else if (action == FIRE || keyCode == KEY_NUM5 || keyCode == LEFT_SOFT_KEY) {
			return 1;
		} else if (keyCode == RIGHT_SOFT_KEY) {
			return -1;
		}
		return 0;
	}

	/** Messages.mainMenu: Continue, Tutorial, Help, Bonus, Settings, Highscore, About, Exit. */
	void chooseMainMenu() {
		switch (selected) {
		case 0:
			selected = unlockedLevels - 1;
			show(screenLevelSelect, 9);
			break;
		case 1:
			startTutorial();
			break;
		case 7:
			ask(QUESTION_EXIT, new String[] {Messages.exitQuestion});
			break;
		}
	}

	void answer(boolean yes) {
		switch (answering) {
		case QUESTION_EXIT:
			if (yes) {
				midlet.destroyApp(true);
				midlet.notifyDestroyed();
			} else {
				show(screenMenu, 8);
			}
			break;
		case QUESTION_RESTART:
			if (yes) {
				startLevel(Config.CURRENT_LEVEL);
			} else {
				currentScreen = screenPause;
			}
			break;
		case QUESTION_TUTORIAL:
			if (yes) {
				toMainMenu();
			} else {
				currentScreen = screenGame;
			}
			break;
		}
	}

	/**
	 * The left soft key does what the "Next" label beside it says: skip the briefing, go on from
	 * the end screen (won: the next level, lost: the same level again, after the last level the
	 * menu), or leave a computer-crash screen. In play it toggles the game speed, like fire. The
	 * right soft key ("Menu") pauses.
	 */
	void gameKey(int keyCode, int action) {
		if (keyCode == RIGHT_SOFT_KEY) {
			pauseGame();
		} else if (GameScreen.levelOver) {
			if (keyCode == LEFT_SOFT_KEY) {
				if (!GameScreen.gameWon) {
					startLevel(Config.CURRENT_LEVEL);
				} else if (Config.CURRENT_LEVEL == Config.LEVELS.length - 1) {
					toMainMenu();
				} else {
					startLevel(Config.CURRENT_LEVEL + 1);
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
