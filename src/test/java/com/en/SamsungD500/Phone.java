package com.en.SamsungD500;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in MicroEmulator's headless phone, then runs its canvas frame by
 * frame in place of the canvas's own thread, painting into an offscreen screen.
 */
final class Phone {

	/**
	 * These codes go straight to keyPressed, with no mapping from game actions in between.
	 */
	static final int NEXT = GameCanvas.LEFT_SOFT_KEY;
	static final int MENU = GameCanvas.RIGHT_SOFT_KEY;
	static final int UP = -1;
	static final int DOWN = -2;
	static final int LEFT = -3;
	static final int RIGHT = -4;
	static final int FIRE = -5;
	static GameCanvas canvas;
	static Image screen;

	/** Starts the MIDlet, again after a test has ended it. */
	static synchronized GameCanvas start() throws InterruptedException {
		// Starts anew when the running MIDlet is not this canvas's, as after a test has exited it.
		if (canvas == null || MIDletBridge.getCurrentMIDlet() != canvas.midlet) {
			Headless.main(new String[] {"--usesystemclassloader", "--quiet", ATC2007.class.getName()});
			canvas = (GameCanvas) waitFor(GameCanvas.class);
			// The canvas's own thread is dropped so that frames() alone steps the game.
			canvas.thread = null;
			// This is the same 176 by 220 area that count() reads.
			screen = Image.createImage(176, 220);
		}
		return canvas;
	}

	/** The displayable shown, once it is of the kind asked for: the phone shows it a moment later. */
	static Object waitFor(Class kind) throws InterruptedException {
		// Waits at most 100 times 50 ms, about 5 s. What is returned may still be another kind,
		// which fails the caller's cast.
		for (int i = 0; i < 100 && !kind.isInstance(current()); i++) {
			Thread.sleep(50);
		}
		return current();
	}

	static Object current() {
		// Returns null once no MIDlet is running.
		return MIDletBridge.getCurrentMIDlet() == null ? null : Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Paints after each step so count() sees the state just reached.
			canvas.step();
			canvas.paint(screen.getGraphics());
		}
	}

	static void press(int keyCode) {
		canvas.keyPressed(keyCode);
	}

	/** The colour a placeholder image is filled with. */
	static int colourOf(String path) throws java.io.IOException {
		int[] pixel = new int[1];
		// Reads the top-left pixel only.
		Image.createImage(path).getRGB(pixel, 0, 1, 0, 0, 1, 1);
		return pixel[0];
	}

	static int count(int colour) {
		int[] pixels = new int[176 * 220];
		screen.getRGB(pixels, 0, 176, 0, 0, 176, 220);
		int found = 0;
		for (int i = 0; i < pixels.length; i++) {
			// Colours must match exactly, alpha included.
			if (pixels[i] == colour) {
				found++;
			}
		}
		return found;
	}

	/** Starts a level and skips its briefing with Next. */
	static void play(int index) {
		canvas.startLevel(index);
		frames(2);
		press(NEXT);
		// State 4 is play.
		org.junit.Assert.assertEquals(4, GameScreen.screenState);
	}

	/** Two planes placed head to head collide, and the level plays on until it is lost. */
	static void collide() {
		// The planes sit on the same row, 4 pixels apart, on headings 0 and 4 towards each other.
		// Up to 400 frames are allowed for the loss.
		plane(1, 86, 100, 1, 0);
		plane(1, 90, 100, 3, 4);
		for (int i = 0; i < 400 && !GameScreen.levelOver; i++) {
			frames(1);
		}
	}

	/** An active plane placed on the board by hand. */
	static Sprite plane(int kind, int x, int y, int side, int direction) {
		Sprite plane = new Sprite(kind, x, y, side, direction, 0, 0);
		plane.isActive = true;
		plane.onBoard = false;
		// Applies the level's current wind to the new plane's speed.
		plane.applyInput(canvas.gameScreen.direction, canvas.gameScreen.speed);
		canvas.gameScreen.activeSprites.addElement(plane);
		return plane;
	}
}
