package com.en.SamsungD500;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: creates the GameCanvas once and makes it current.
 */
public class GameMidlet extends MIDlet {

	GameCanvas canvas;

	protected void startApp() {
		// startApp runs again after each pause, so the canvas and its thread are created only
		// once.
		if (canvas == null) {
			canvas = new GameCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	/**
	 * A running level comes back paused, in its pause menu.
	 */
	protected void pauseApp() {
		if (canvas != null && GameCanvas.currentScreen == GameCanvas.screenGame) {
			canvas.pauseGame();
		}
	}

	/**
	 * Stops the frame loop and the music.
	 */
	protected void destroyApp(boolean unconditional) {
		if (canvas != null) {
			canvas.thread = null;
			canvas.sound.stop();
		}
	}
}
