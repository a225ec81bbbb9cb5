package com.en.SamsungD500;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * The full-screen canvas that runs the game: a thread updates GameScreen and repaints once per
 * frame, and the keys are handed to GameScreen's calls.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {

	/**
	 * These are raw device codes of the soft keys. They have no game action, so they are compared
	 * with keyCode itself.
	 */
	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;
	public static final int screenGame = 0;
	public static final int screenMenu = 1;
	public static final int screenLevelSelect = 2;
	public static final int screenPause = 3;
	public static final int screenQuestion = 4;
	public static final int screenHelp = 5;
	public static final int screenAbout = 6;
	public static final int screenBonus = 7;
	public static final int screenSettings = 8;
	public static final int screenScore = 9;
	static final int QUESTION_EXIT = 0;
	static final int QUESTION_RESTART = 1;
	static final int QUESTION_TUTORIAL = 2;
	static final int QUESTION_RESET = 3;
	/** Help lines on the screen at once. */
	static final int HELP_LINES = 12;
	/** The record store that keeps the progress, in one record. */
	static final String STORE = "ATC2007";
	static final int[] TUTORIAL = {-1};
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * This is static so GameMidlet.pauseApp can tell whether a level is running. While it is
	 * anything but screenGame, step does nothing and the level stands still.
	 */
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
	int bestScore;
	/** Asked once, for the highscore. */
	String playerName;
	/** Whether the end of the running level is in the progress. */
	boolean recorded;

	GameCanvas(GameMidlet midlet) {
		this.midlet = midlet;
		// Full-screen mode comes first so that getWidth and getHeight below report the full-screen
		// size.
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		// load runs before toMainMenu, so the saved SOUND_ON decides whether the theme starts.
		load();
		toMainMenu();
		thread = new Thread(this);
		thread.start();
	}

	public void run() {
		// The loop ends once thread is replaced or set to null, as destroyApp does.
		while (thread == Thread.currentThread()) {
			long start = System.currentTimeMillis();
			step();
			repaint();
			serviceRepaints();
			// This aims at one frame every 40 ms, 25 a second: if step and paint take 15 ms, it
			// sleeps 25 ms. serviceRepaints waits for paint, so painting time is counted. A frame
			// that overruns still sleeps 1 ms.
			long wait = 40 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(wait > 0 ? wait : 1);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * One frame of game logic. A won level is not updated again, since update would play the win
	 * tune on every call; a lost one still is, so GameScreen counts it before it is recorded.
	 */
	synchronized void step() {
		if (currentScreen == screenGame) {
			if (gameScreen.finished) {
				toMainMenu();
				return;
			}
			if (!GameScreen.levelOver || !GameScreen.gameWon) {
				gameScreen.update();
			}
			// recorded makes this run once per level; begin clears it.
			if (GameScreen.levelOver && !recorded) {
				record();
			}
		}
	}

	/**
	 * A finished level: its score may be the best, a won level unlocks the next one.
	 */
	void record() {
		recorded = true;
		bestScore = Math.max(bestScore, gameScreen.score);
		if (GameScreen.gameWon && !Config.USE_PROFILE) {
			// Winning index i unlocks up to index i+1, so winning the first level makes
			// unlockedLevels at least 2. min caps it at LEVELS.length after the last level, and
			// max never lowers it on a replay. Bonus levels are left out because they run with
			// CURRENT_LEVEL 0.
			unlockedLevels = Math.max(unlockedLevels, Math.min(Config.CURRENT_LEVEL + 2, Config.LEVELS.length));
		}
		save();
	}

	/** Writes the progress as the one record of the store. */
	void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// The record layout is unlockedLevels, playCount and bestScore as ints, then SOUND_ON,
			// then the name as UTF. load reads the same order, so change both together.
			out.writeInt(unlockedLevels);
			out.writeInt(Config.playCount);
			out.writeInt(bestScore);
			out.writeBoolean(Config.SOUND_ON);
			// A missing name is written as an empty string, and load turns it back into null.
			out.writeUTF(playerName == null ? "" : playerName);
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			// The store only ever holds this record. The first record of a new store gets ID 1,
			// which setRecord overwrites afterwards.
			if (store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			} else {
				store.setRecord(1, record, 0, record.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Reads the progress back; before the first save there is none and the defaults stay. */
	void load() {
		try {
			// Opening without create throws when no save exists yet, and the catch then keeps the
			// defaults.
			RecordStore store = RecordStore.openRecordStore(STORE, false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			// A record that ends early leaves the fields read so far set and the rest at their
			// defaults.
			unlockedLevels = in.readInt();
			Config.playCount = in.readInt();
			bestScore = in.readInt();
			Config.SOUND_ON = in.readBoolean();
			playerName = in.readUTF();
			// An empty name counts as none, so showScore asks again.
			if (playerName.length() == 0) {
				playerName = null;
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/** Messages.resetQuestion answered yes: the saved game is deleted and play starts over. */
	void resetProgress() {
		try {
			RecordStore.deleteRecordStore(STORE);
		} catch (Exception e) {
		}
		// SOUND_ON is not reset, and nothing is written until the next save.
		unlockedLevels = 1;
		Config.playCount = 0;
		bestScore = 0;
		playerName = null;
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
			// selected is the 0-based index, and the digits show it 1-based. The tens digit
			// appears from index 9 (level 10), so index 14 draws 1 and 5.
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
			drawLines(g, question);
			drawLabels(g, Messages.yesLabel, Messages.noLabel);
			return;
		case screenHelp:
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// This shows helpText[selected] through helpText[selected + 11].
			for (int i = 0; i < HELP_LINES; i++) {
				images.drawTextOff(g, Messages.helpText[selected + i], screenWidth / 2, 22 + 14 * i, 17, false);
			}
			images.drawFrame(g, GameImages.arrows, 0, 0, 166, 6, 7, 7);
			images.drawFrame(g, GameImages.arrows, 1, 0, 166, 192, 7, 7);
			drawLabels(g, "", Messages.backLabel);
			return;
		case screenAbout:
			drawBox(g);
			drawLines(g, Messages.aboutText);
			drawLabels(g, "", Messages.backLabel);
			return;
		case screenBonus:
			drawBox(g);
			images.drawText(g, Messages.selectBonusText, screenWidth / 2, 70, 17);
			drawMenu(g, Messages.bonusLevelNames, 100);
			drawLabels(g, Messages.playLabel, Messages.backLabel);
			return;
		case screenSettings:
			drawBox(g);
			drawMenu(g, new String[] {Messages.settingsMenu[0] + Messages.onOffLabels[Config.SOUND_ON ? 0 : 1], Messages.settingsMenu[1]}, 94);
			drawLabels(g, Messages.changeLabel, Messages.backLabel);
			return;
		case screenScore:
			drawBox(g);
			images.drawText(g, Messages.scoreText, screenWidth / 2, 54, 17);
			String[] values = stats();
			for (int i = 0; i < values.length; i++) {
				// Anchor 20 is TOP | LEFT and 24 is TOP | RIGHT, so values line up at x 156, 10
				// pixels below their label.
				images.drawTextOff(g, Messages.statsLabels[i], 20, 74 + 24 * i, 20, false);
				images.drawText(g, values[i], 156, 84 + 24 * i, 24);
			}
			drawLabels(g, "", Messages.backLabel);
			return;
		}
	}

	/** The values beside Messages.statsLabels: player, unlocked levels, planes lost, score. */
	String[] stats() {
		return new String[] {playerName, String.valueOf(unlockedLevels), String.valueOf(Config.playCount), String.valueOf(bestScore)};
	}

	/** Lines centred in the menu box. */
	void drawLines(Graphics g, String[] lines) {
		for (int i = 0; i < lines.length; i++) {
			// The block of n lines is centred on y 110: three lines start at 86, 102 and 118.
			images.drawText(g, lines[i], screenWidth / 2, 110 - 8 * lines.length + 16 * i, 17);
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
		// Anchors 36 and 40 are BOTTOM | LEFT and BOTTOM | RIGHT, which pins the labels to the
		// lower corners.
		images.drawText(g, left, 0, screenHeight, 36);
		images.drawText(g, right, screenWidth, screenHeight, 40);
	}

	/**
	 * Menu screens release the images of the last screen and load their own group.
	 */
	void show(int screen, int group) {
		// Only one group is held at a time. The pause and question screens never call show and
		// draw with what is loaded.
		images.unloadAll();
		images.loadGroup(group);
		currentScreen = screen;
	}

	void toMainMenu() {
		selected = 0;
		// Unlike backToMenu, this restarts the theme, which begin stopped.
		show(screenMenu, 8);
		if (Config.SOUND_ON) {
			sound.play(0, true);
		}
	}

	void backToMenu() {
		selected = 0;
		show(screenMenu, 8);
	}

	/**
	 * The player's name is asked once, in a TextBox, before the highscore is first shown.
	 */
	void showScore() {
		// The score screen is set first, so it is what shows when commandAction makes the canvas
		// current again.
		show(screenScore, 10);
		if (playerName == null) {
			TextBox box = new TextBox(Messages.enterNameText, "", 12, TextField.ANY);
			box.addCommand(new Command(Messages.okLabel, Command.OK, 1));
			box.setCommandListener(this);
			Display.getDisplay(midlet).setCurrent(box);
		}
	}

	public synchronized void commandAction(Command command, Displayable box) {
		// The box only has OK, so any command takes the name. An empty name stays "" for this
		// session and comes back as null after a restart.
		playerName = ((TextBox) box).getString();
		save();
		Display.getDisplay(midlet).setCurrent(this);
	}

	void ask(int which, String[] lines) {
		// This does not call show or touch selected, so the pause or settings menu keeps its
		// highlighted entry.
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
			// This is remembered so that resumeGame does not unpause a level that was already
			// paused.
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
	/**
	 * With Config.USE_PROFILE set the level is the bonus level in PROFILES[0].
	 */
	void startLevel(int index) {
		// Bonus levels come in with index 0, so CURRENT_LEVEL is 0 and a restart replays
		// PROFILES[0].
		Level level = Config.USE_PROFILE ? Config.PROFILES[0] : Config.LEVELS[index];
		Config.CURRENT_LEVEL = index;
		gameScreen.clear();
		gameScreen.applyModifiers(level.modifiers);
		gameScreen.setMessages(level.title, level.info, level.mission, level.success);
		gameScreen.setSpeedPercent(level.speedPercent);
		gameScreen.setSpawnChances(level.probA, level.probB, level.probC, level.probD);
		gameScreen.setRound(index);
		gameScreen.setObjectCounts(level.movingCount, level.balloons, level.obstacleCount);
		gameScreen.difficulty = level.difficulty;
		gameScreen.levelIndex = level.destination;
		gameScreen.targetScore = level.targetScore;
		gameScreen.livesLeft = level.lives;
		gameScreen.speed = level.windSpeed;
		begin(level.modifiers);
	}

	/** Stops the theme and starts play once GameScreen holds the level's settings. */
	void begin(int[] modifiers) {
		// This is cleared so that step records the new level once it ends.
		recorded = false;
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
			// Modifiers 4, 6 and 7 add no image group.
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
		// Codes that are no valid key throw here. action then stays 0, which matches no game
		// action.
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
				// This is cleared so startLevel reads LEVELS and a win can unlock the next level.
				Config.USE_PROFILE = false;
				startLevel(selected);
			} else if (key < 0) {
				backToMenu();
			}
			break;
		case screenPause:
			key = menuKey(keyCode, action, Messages.pauseMenu.length);
			// Entries are 0 resume, 1 restart, and any other the main menu. Back also resumes.
			if (key < 0 || key > 0 && selected == 0) {
				resumeGame();
			} else if (key > 0 && selected == 1) {
				ask(QUESTION_RESTART, new String[] {Messages.restartQuestion});
			} else if (key > 0) {
				toMainMenu();
			}
			break;
		case screenHelp:
			// Positions 0 to helpText.length - 12 keep the window inside helpText. helpText needs
			// at least 12 lines, since menuKey needs a count of 1 or more.
			if (menuKey(keyCode, action, Messages.helpText.length - HELP_LINES + 1) < 0) {
				backToMenu();
			}
			break;
		case screenBonus:
			key = menuKey(keyCode, action, Messages.bonusLevelNames.length);
			if (key > 0) {
				Config.USE_PROFILE = true;
				// Entry i plays PROFILES[i + 1], so bonusLevelNames may hold at most
				// PROFILES.length - 1 entries.
				Config.PROFILES[0] = Config.PROFILES[selected + 1];
				startLevel(0);
			} else if (key < 0) {
				backToMenu();
			}
			break;
		case screenSettings:
			key = menuKey(keyCode, action, Messages.settingsMenu.length);
			if (key > 0 && selected == 0) {
				Config.SOUND_ON = !Config.SOUND_ON;
				if (Config.SOUND_ON) {
					sound.play(0, true);
				} else {
					sound.stop();
				}
				save();
			} else if (key > 0) {
				ask(QUESTION_RESET, Messages.resetQuestion);
			} else if (key < 0) {
				backToMenu();
			}
			break;
		case screenAbout:
		case screenScore:
			if (menuKey(keyCode, action, 1) < 0) {
				backToMenu();
			}
			break;
		case screenQuestion:
			// Yes is the left soft key, fire or 5, and no is the right soft key. Other keys are
			// ignored.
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
			// Adding count keeps the dividend non-negative, since Java's % of a negative number is
			// negative. With count 8 and selected 0 this gives 7. count must be 1 or more.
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
			// The level select opens on the last unlocked level.
			selected = unlockedLevels - 1;
			show(screenLevelSelect, 9);
			break;
		case 1:
			startTutorial();
			break;
		case 2:
			selected = 0;
			show(screenHelp, 12);
			break;
		case 3:
			selected = 0;
			show(screenBonus, 10);
			break;
		case 4:
			selected = 0;
			show(screenSettings, 10);
			break;
		case 5:
			showScore();
			break;
		case 6:
			show(screenAbout, 10);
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
				backToMenu();
			}
			break;
		case QUESTION_RESTART:
			if (yes) {
				// While USE_PROFILE is still set, this replays the bonus level.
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
		case QUESTION_RESET:
			if (yes) {
				resetProgress();
			}
			currentScreen = screenSettings;
			break;
		}
	}

	/**
	 * The left soft key does what the "Next" label beside it says: skip the briefing, go on from
	 * the end screen (won: the next level, lost: the same level again, after the last level or a
	 * bonus level the menu), or leave a computer-crash screen. In play it toggles the game speed, like fire. The
	 * right soft key ("Menu") pauses.
	 */
	void gameKey(int keyCode, int action) {
		if (keyCode == RIGHT_SOFT_KEY) {
			pauseGame();
		} else if (GameScreen.levelOver) {
			if (keyCode == LEFT_SOFT_KEY) {
				if (!GameScreen.gameWon) {
					startLevel(Config.CURRENT_LEVEL);
				} else if (Config.USE_PROFILE || Config.CURRENT_LEVEL == Config.LEVELS.length - 1) {
					toMainMenu();
				} else {
					startLevel(Config.CURRENT_LEVEL + 1);
				}
			}
		} else if (gameScreen.crashShown || gameScreen.fixedShown) {
			// Only the left soft key leaves these screens. Leaving the crash schedules the switch
			// 100 to 599 ticks ahead, since Math.abs(nextInt() % 500) is 0..499: at tickCounter
			// 1000 it falls in 1100..1599. The fixed screen sets -1.
			if (keyCode == LEFT_SOFT_KEY) {
				// After the crash the controls are reversed until the next event fixes them.
				gameScreen.controlsSwitchTick = gameScreen.crashShown ? GameScreen.tickCounter + 100 + Math.abs(gameScreen.rng.nextInt() % 500) : -1;
				gameScreen.controlsReversed = gameScreen.crashShown;
				gameScreen.crashShown = false;
				gameScreen.fixedShown = false;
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
