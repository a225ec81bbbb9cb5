/*
 * Models one aircraft on the board. Its position lives in fine units (120 per pixel) that update()
 * advances each tick from heading, speed and the player's input. draw() converts that position to
 * pixels and paints the destination marker, plane, lights, flames and explosion, advancing the
 * animation counters as it goes. applyInput() derives speedX/speedY from the heading plus an input
 * direction and power, and update() then consumes them. The state flags (landing, taking off, on
 * fire, in trouble) choose how update() changes offsetY, which drawIcon() uses to place the shadow
 * frame. The edge and goal tests read screenX/screenY, so they see the position as of the last
 * draw().
 */
package com.en.SamsungD500;

import javax.microedition.lcdui.Graphics;

public final class Sprite {

	/**
	 * Counts draw() calls; it drives the on-board blink (period 10) and the flame frame
	 * alternation (period 20).
	 */
	int animTick = 0;

	public boolean isActive = false;

	public boolean isSpecial = false;

	public boolean onBoard = true;

	public boolean isRed = false;

	public boolean isBlue = false;
	public boolean showTarget = false;
	public boolean isTakingOff = false;
	public boolean isLanding = false;
	public boolean inTrouble = false;
	/**
	 * Reference tick for the single-engine-fire descent in update(); offsetY there is measured
	 * from this tick, not from zero.
	 */
	public int startTick = -1;
	public boolean fireLeft = false;
	public boolean fireRight = false;
	public boolean isLocked = false;
	public boolean isHidden = false;
	public boolean isDone = false;
	public boolean isArmed = false;
	public boolean clockwiseBlocked = false;
	public boolean counterClockwiseBlocked = false;
	public boolean hintOnLeft = false;
	public boolean hintOnRight = false;
	public boolean showHint = false;

	public boolean isSolid = false;
	boolean showExplosion = false;
	/**
	 * Pixel coordinates, recomputed from fineX/fineY at the start of every draw(); the constructor
	 * seeds them with the same values fineX/120 would give.
	 */
	public int screenX;
	public int screenY;
	// Position in 1/120 pixel units
	public int fineX;
	public int fineY;
	/**
	 * Per-kind cruising speed in fine units per update; kind 0's 120 moves exactly one pixel per
	 * update. speedX/speedY are the working values applyInput() derives from these.
	 */
	public int baseSpeedX;
	public int baseSpeedY;
	public int speedX;
	public int speedY;
	/**
	 * Height-like value kept within -5..5 by update(); -5 is the lowest value and, with a fire
	 * flag, triggers the explosion in draw() and the stop in update().
	 */
	public int offsetY = 5;
	/**
	 * offsetY at which a landing descent starts; update() subtracts the elapsed ticks scaled from
	 * it.
	 */
	public int startOffset;
	/**
	 * Heading 0..7, used as the sprite frame column and as the index into every offset table;
	 * update() moves 0 toward +x, 2 toward -y, 4 toward -x, 6 toward +y, and odd values
	 * diagonally.
	 */
	public int direction;
	public int inputDir;
	public int inputPower;
	public int kind;
	public int tick;
	public int side;
	/**
	 * Shared by the fire explosion in draw() and by drawExplosion(); 6 is the end value at which
	 * advancing stops.
	 */
	public int explodeFrame = 0;
	/**
	 * walkFrame steps through 0..4 to sequence the lights; cycle is the draw counter that decides
	 * when walkFrame steps.
	 */
	public int walkFrame = 0;
	public int cycle = 0;

	// Light draw offsets per kind, indexed [axis][direction]
	int[][] kind2Step1 = { {-4, 1, 2, 0, -1, -5, -6, -5}, {3, 2, 0, -4, -7, -4, -3, 2} };
	int[][] kind2Step2 = { {-4, -6, -6, -5, -1, 0, 2, 1},  {-6, -4, 0, 2, 2, 2, -3, -4} };
	int[][] kind0Step1 = { {-2, -4, -5, -4, -1, 0, 1, 0}, {-5, -4, -1, 0, 1, 0, -3, -4} };
	int[][] kind0Step2 = { {-2, 0, 1, 0, -1, -4, -5, -4},  {1, 1, -1, -4, -5, -4, -3, 0} };
	int[][] kind1Step1 = { {-4, -4, -5, -5, -1, 0, 2, 0}, {-6, -4, 0, 0, 2, 1, -3, -4} };
	int[][] kind1Step2 = { {-4, 1, 2, 0, -1, -4, -5, -5}, {2, 2, 0, -3, -6, -4, -3, 1} };
	int[][] kind3Step1 = { {-1, 2, 1, 0, -3, -4, -5, -3}, {1, 0, -2, -5, -5, -4, -1, 0} };
	int[][] kind3Step2 = { {-1, -3, -5, -4, -3, 0, 1, 1},  {-5, -5, -2, -1, 1, 0, -1, -4} };

	// Fire draw offsets per kind, indexed [axis][direction]
	int[][] leftHitOffsets2  = { {-10, -9, -7, -5, -2, -4, -6, -9}, {-8, -5, 0, -2, -7, -8, -8, -4} };
	int[][] rightHitOffsets2 = { {-9, -6, -3, -1, -2, -1, -2, -6},  {-4, -2, 0, -6, -3, -5, -8, -7} };
	int[][] leftHitOffsets1  = { {-10, -10, -7, -4, -2, -4, -6, -9}, {-8, -4, -1, -1, -7, -8, -8, -4} };
	int[][] rightHitOffsets1 = { {-9, -6, -3, 0, -2, -1, -2, -6},  {-4, -1, -1, -4, -3, -5, -8, -7} };
	/**
	 * Kinds 0 and 3 use one table each and draw a single flame whichever side is burning, while
	 * kinds 1 and 2 have separate left and right tables.
	 */
	int[][] hitOffsets0 = { {-11, -10, -5, 0, 2, 0, -4, -10}, {-6, -1, 1, -1, -5, -9, -12, -9} };
	int[][] hitOffsets3 = { {-11, -9, -5, -1, 1, 0, -4, -9},  {-6, -2, 1, -2, -5, -9, -11, -9} };

	/**
	 * Sets speeds by kind (fine units per update: 0 = 120, 1 = 60, 2 = 48, 3 = 30); any other kind
	 * leaves all four speeds at 0, so the sprite never moves. tileX/tileY are pixels scaled by
	 * 120, e.g. tileX 50 gives fineX 6000.
	 */
	public Sprite(int kind, int tileX, int tileY, int side, int direction,
			int inputDir, int inputPower) {
		tick = 0;
		switch (kind) {
		case 0:
			speedX = 120;
			speedY = 120;
			baseSpeedX = 120;
			baseSpeedY = 120;
			break;
		case 1:
			speedX = 60;
			speedY = 60;
			baseSpeedX = 60;
			baseSpeedY = 60;
			break;
		case 2:
			speedX = 48;
			speedY = 48;
			baseSpeedX = 48;
			baseSpeedY = 48;
			break;
		case 3:
			speedX = 30;
			speedY = 30;
			baseSpeedX = 30;
			baseSpeedY = 30;
			break;
		}

		fineX = tileX * 120;
		fineY = tileY * 120;
		screenX = tileX;
		screenY = tileY;
		this.side = side;
		this.direction = direction;
		this.kind = kind;
		this.inputDir = inputDir;
		this.inputPower = inputPower;
	}

	/**
	 * Restores both current and base speeds to the constructor's per-kind values, discarding any
	 * applyInput() adjustment; an unknown kind leaves them unchanged.
	 */
	public final void resetSpeed() {
		switch (kind) {
		case 0:
			speedX = 120;
			speedY = 120;
			baseSpeedX = 120;
			baseSpeedY = 120;
			break;
		case 1:
			speedX = 60;
			speedY = 60;
			baseSpeedX = 60;
			baseSpeedY = 60;
			break;
		case 2:
			speedX = 48;
			speedY = 48;
			baseSpeedX = 48;
			baseSpeedY = 48;
			break;
		case 3:
			speedX = 30;
			speedY = 30;
			baseSpeedX = 30;
			baseSpeedY = 30;
			break;
		}
	}

	/**
	 * Paints marker, plane, explosion, lights, flames and explosion overlay in that order, so
	 * later items cover earlier ones. It also advances cycle, animTick, walkFrame and
	 * explodeFrame, so animation only progresses when it is called once per frame.
	 */
	public final void draw(Graphics g, GameScreen screen, GameImages images) {
		// Integer division truncates, e.g. fineX 6059 gives screenX 50.
		screenX = fineX / 120;
		screenY = fineY / 120;
		g.setColor(255, 0, 0);
		// The two branches differ only in blinking: once tryEnterGoal() clears onBoard, the plane
		// is drawn every frame.
		if (!onBoard) {
			// Marker priority is isSpecial, then isRed, then isBlue; only the special marker uses
			// the larger destSide icon, and every icon is indexed by side.
			if (isSpecial) {
				images.drawFrame(g, GameImages.destSelectL, 2, 0, screenX - 9, screenY - 9, 17, 17);
				images.drawFrame(g, GameImages.destSide, side, 0, screenX + 3, screenY - 12, 10, 10);
			} else if (isRed) {
				images.drawFrame(g, GameImages.destSelectL, 0, 0, screenX - 9, screenY - 9, 17, 17);
				images.drawFrame(g, GameImages.destSmall, side, 0, screenX + 5, screenY - 10, 6, 6);
			} else if (isBlue) {
				images.drawFrame(g, GameImages.destSelectL, 1, 0, screenX - 9, screenY - 9, 17, 17);
				images.drawFrame(g, GameImages.destSmall, side, 0, screenX + 5, screenY - 10, 6, 6);
			} else {
				images.drawFrame(g, GameImages.destSmall, side, 0, screenX + 5, screenY - 10, 6, 6);
			}
			if (showTarget) {
				// The shared tickCounter alternates the rectangle every 10 ticks: values 0..9 give
				// a 10x10 box at -6, and 10..19 give a 12x12 box at -7, so the box pulses around
				// the same centre.
				if (GameScreen.tickCounter % 20 < 10) {
					g.drawRect(screenX - 6, screenY - 6, 10, 10);
				} else {
					g.drawRect(screenX - 7, screenY - 7, 12, 12);
				}
			}
			// Kind maps to sprite row as 0→1, 1→0, 2→3, 3→2, the same mapping drawIcon() uses; the
			// column is the heading.
			switch (kind) {
			case 0:
				images.drawFrame(g, GameScreen.nightMode ? GameImages.planesNight : GameImages.planes, direction, 1, screenX - 5, screenY - 5, 9, 9);
				break;
			case 1:
				images.drawFrame(g, GameScreen.nightMode ? GameImages.planesNight : GameImages.planes, direction, 0, screenX - 5, screenY - 5, 9, 9);
				break;
			case 2:
				images.drawFrame(g, GameScreen.nightMode ? GameImages.planesNight : GameImages.planes, direction, 3, screenX - 5, screenY - 5, 9, 9);
				break;
			case 3:
				images.drawFrame(g, GameScreen.nightMode ? GameImages.planesNight : GameImages.planes, direction, 2, screenX - 5, screenY - 5, 9, 9);
				break;
			}
		} else {
			if (isSpecial) {
				images.drawFrame(g, GameImages.destSelectL, 2, 0, screenX - 9, screenY - 9, 17, 17);
				images.drawFrame(g, GameImages.destSide, side, 0, screenX + 3, screenY - 12, 10, 10);
			} else if (isRed) {
				images.drawFrame(g, GameImages.destSelectL, 0, 0, screenX - 9, screenY - 9, 17, 17);
				images.drawFrame(g, GameImages.destSmall, side, 0, screenX + 5, screenY - 10, 6, 6);
			} else if (isBlue) {
				images.drawFrame(g, GameImages.destSelectL, 1, 0, screenX - 9, screenY - 9, 17, 17);
				images.drawFrame(g, GameImages.destSmall, side, 0, screenX + 5, screenY - 10, 6, 6);
			} else {
				images.drawFrame(g, GameImages.destSmall, side, 0, screenX + 5, screenY - 10, 6, 6);
			}
			if (showTarget) {
				if (GameScreen.tickCounter % 20 < 10) {
					g.drawRect(screenX - 6, screenY - 6, 10, 10);
				} else {
					g.drawRect(screenX - 7, screenY - 7, 12, 12);
				}
			}
			// Blink the plane while it is on board
			if (animTick % 10 > 4) {
				// animTick % 10 > 4 holds for 5..9, so the plane is visible for five draws and
				// hidden for five.
				switch (kind) {
				case 0:
					images.drawFrame(g, GameScreen.nightMode ? GameImages.planesNight : GameImages.planes, direction, 1, screenX - 5, screenY - 5, 9, 9);
					break;
				case 1:
					images.drawFrame(g, GameScreen.nightMode ? GameImages.planesNight : GameImages.planes, direction, 0, screenX - 5, screenY - 5, 9, 9);
					break;
				case 2:
					images.drawFrame(g, GameScreen.nightMode ? GameImages.planesNight : GameImages.planes, direction, 3, screenX - 5, screenY - 5, 9, 9);
					break;
				case 3:
					images.drawFrame(g, GameScreen.nightMode ? GameImages.planesNight : GameImages.planes, direction, 2, screenX - 5, screenY - 5, 9, 9);
					break;
				}
			}
		}
		// The frame counter advances only on even values of tick, which update() increments. Once
		// it reaches 6 it stops, and frame 6 keeps being drawn while the condition holds.
		if ((fireLeft || fireRight) && offsetY == -5 && !isLanding) {
			images.drawFrame(g, GameImages.explosion, explodeFrame, 0, screenX - 10, screenY - 9, 19, 19);
			if (tick % 2 == 0 && explodeFrame != 6) {
				++explodeFrame;
			}
		}
		// walkFrame steps at five cycle values. For kinds 1..3 the trace is 0→1 at cycle 2, →2 at
		// 5, →3 at 8, →4 at 18, →5 at 28, and the reset below makes it 0 in the same call. Kind 0
		// uses 2, 12, 15, 25 and 28.
		switch (kind) {
		case 0:
			if (cycle == 2 || cycle == 12 || cycle == 15 || cycle == 25 || cycle == 28) {
				++walkFrame;
			}
			break;
		case 1:
			if (cycle == 2 || cycle == 5 || cycle == 8 || cycle == 18 || cycle == 28) {
				++walkFrame;
			}
			break;
		case 2:
			if (cycle == 2 || cycle == 5 || cycle == 8 || cycle == 18 || cycle == 28) {
				++walkFrame;
			}
			break;
		case 3:
			if (cycle == 2 || cycle == 5 || cycle == 8 || cycle == 18 || cycle == 28) {
				++walkFrame;
			}
			break;
		}
		// After the reset, the increment at the end makes the next draw see 1, so after the first
		// pass cycle runs 1..29 and repeats every 29 draws.
		if (cycle == 29) {
			cycle = 0;
		}
		if (walkFrame == 5) {
			walkFrame = 0;
		}
		// Only some walkFrame values draw a light, which gives the flashing pattern. Kind 0 lights
		// at 0, 2 and 4; kinds 1..3 light at 0, 1 and 2 and stay dark at 3 and 4. Light frames 0
		// and 1 alternate, each with its own Step1 or Step2 offset table.
		switch (kind) {
		case 0:
			switch (walkFrame) {
			case 0:
				images.drawFrame(g, GameImages.lights, 1, 0,
						screenX + kind0Step1[0][direction],
						screenY + kind0Step1[1][direction], 3, 3);
				break;
			case 2:
				images.drawFrame(g, GameImages.lights, 0, 0,
						screenX + kind0Step2[0][direction],
						screenY + kind0Step2[1][direction], 3, 3);
				break;
			case 4:
				images.drawFrame(g, GameImages.lights, 1, 0,
						screenX + kind0Step1[0][direction],
						screenY + kind0Step1[1][direction], 3, 3);
				break;
			}
			break;
		case 1:
			switch (walkFrame) {
			case 0:
				images.drawFrame(g, GameImages.lights, 1, 0,
						screenX + kind1Step1[0][direction],
						screenY + kind1Step1[1][direction], 3, 3);
				break;
			case 1:
				images.drawFrame(g, GameImages.lights, 1, 0,
						screenX + kind1Step1[0][direction],
						screenY + kind1Step1[1][direction], 3, 3);
				break;
			case 2:
				images.drawFrame(g, GameImages.lights, 0, 0,
						screenX + kind1Step2[0][direction], screenY + kind1Step2[1][direction], 3, 3);
				break;
			}
			break;
		case 2:
			switch (walkFrame) {
			case 0:
				images.drawFrame(g, GameImages.lights, 0, 0,
						screenX + kind2Step1[0][direction],
						screenY + kind2Step1[1][direction], 3, 3);
				break;
			case 1:
				images.drawFrame(g, GameImages.lights, 0, 0,
						screenX + kind2Step1[0][direction],
						screenY + kind2Step1[1][direction], 3, 3);
				break;
			case 2:
				images.drawFrame(g, GameImages.lights, 1, 0,
						screenX + kind2Step2[0][direction],
						screenY + kind2Step2[1][direction], 3, 3);
				break;
			}
			break;
		case 3:
			switch (walkFrame) {
			case 0:
				images.drawFrame(g, GameImages.lights, 0, 0,
						screenX + kind3Step1[0][direction],
						screenY + kind3Step1[1][direction], 3, 3);
				break;
			case 1:
				images.drawFrame(g, GameImages.lights, 1, 0,
						screenX + kind3Step2[0][direction],
						screenY + kind3Step2[1][direction], 3, 3);
				break;
			case 2:
				images.drawFrame(g, GameImages.lights, 0, 0,
						screenX + kind3Step1[0][direction],
						screenY + kind3Step1[1][direction], 3, 3);
				break;
			}
			break;
		}
		if (fireLeft || fireRight) {
			switch (kind) {
			case 0:
				// The break inside the if skips the frame-0 draw below, so exactly one flame frame
				// is drawn.
				if (animTick % 20 < 10) {
					images.drawFrame(g, GameImages.flames,
							direction, 1, screenX + hitOffsets0[0][direction],
							screenY + hitOffsets0[1][direction], 9, 9);
					break;
				}
				images.drawFrame(g, GameImages.flames,
						direction, 0, screenX + hitOffsets0[0][direction],
						screenY + hitOffsets0[1][direction], 9, 9);
				break;
			case 1:
				// Left uses > 10 and right uses < 10, so the two engines show frame 1 in opposite
				// halves of the 20-draw period; at 10 both show frame 0.
				if (fireLeft) {
					if (animTick % 20 > 10) {
						images.drawFrame(g, GameImages.flames,
								direction, 1, screenX + leftHitOffsets1[0][direction],
								screenY + leftHitOffsets1[1][direction], 9, 9);
					} else {
						images.drawFrame(g, GameImages.flames,
								direction, 0, screenX + leftHitOffsets1[0][direction],
								screenY + leftHitOffsets1[1][direction], 9, 9);
					}
				}
				if (fireRight) {
					if (animTick % 20 < 10) {
						images.drawFrame(g, GameImages.flames,
								direction, 1, screenX + rightHitOffsets1[0][direction],
								screenY + rightHitOffsets1[1][direction], 9, 9);
					} else {
						images.drawFrame(g, GameImages.flames,
								direction, 0, screenX + rightHitOffsets1[0][direction],
								screenY + rightHitOffsets1[1][direction], 9, 9);
					}
				}
				break;
			case 2:
				if (fireLeft) {
					if (animTick % 20 > 10) {
						images.drawFrame(g, GameImages.flames,
								direction, 1, screenX + leftHitOffsets2[0][direction],
								screenY + leftHitOffsets2[1][direction], 9, 9);
					} else {
						images.drawFrame(g, GameImages.flames,
								direction, 0, screenX + leftHitOffsets2[0][direction],
								screenY + leftHitOffsets2[1][direction], 9, 9);
					}
				}
				if (fireRight) {
					if (animTick % 20 < 10) {
						images.drawFrame(g, GameImages.flames,
								direction, 1, screenX + rightHitOffsets2[0][direction],
								screenY + rightHitOffsets2[1][direction], 9, 9);
					} else {
						images.drawFrame(g, GameImages.flames,
								direction, 0, screenX + rightHitOffsets2[0][direction],
								screenY + rightHitOffsets2[1][direction], 9, 9);
					}
				}
				break;
			case 3:
				if (animTick % 20 < 10) {
					images.drawFrame(g, GameImages.flames,
							direction, 1, screenX + hitOffsets3[0][direction],
							screenY + hitOffsets3[1][direction], 9, 9);
					break;
				}
				images.drawFrame(g, GameImages.flames,
						direction, 0, screenX + hitOffsets3[0][direction],
						screenY + hitOffsets3[1][direction], 9, 9);
				break;
			}
		}
		// Uses the two-tick rate; drawExplosion() clears showExplosion itself once the last frame
		// is reached.
		if (showExplosion) {
			drawExplosion(screenX - 10, screenY - 10, images, g, false);
		}
		// The counters increment after drawing, so the very first draw sees 0.
		++cycle;
		++animTick;
	}

	/**
	 * Shifts the shadow frame diagonally by offsetY on both axes (offsetY 5 gives +5,+5 and -5
	 * gives -5,-5) from the screenX/screenY of the last draw().
	 */
	public final void drawIcon(Graphics g, GameImages images) {
		switch (kind) {
		case 0:
			images.drawFrame(g, GameImages.shadows, direction, 1, screenX + offsetY, screenY + offsetY, 9, 9);
			break;
		case 1:
			images.drawFrame(g, GameImages.shadows, direction, 0, screenX + offsetY, screenY + offsetY, 9, 9);
			break;
		case 2:
			images.drawFrame(g, GameImages.shadows, direction, 3, screenX + offsetY, screenY + offsetY, 9, 9);
			break;
		case 3:
			images.drawFrame(g, GameImages.shadows, direction, 2, screenX + offsetY, screenY + offsetY, 9, 9);
			break;
		}
	}

	/**
	 * Moves fineX/fineY by the current speeds along the heading, then adjusts offsetY from the
	 * state flags, and finally increments tick. Speeds hold whatever applyInput() last computed.
	 */
	public final void update() {
		switch (direction) {
		case 0:
			fineX += speedX;
			// For cardinal headings the sideways component is nonzero only after sideways input;
			// inputDir 1..3 moves toward -y and 5..7 toward +y. With input 0 or 4 nothing is added
			// even if speedY is nonzero.
			if (speedY != 0) {
				if (inputDir == 1 || inputDir == 2 || inputDir == 3) {
					fineY -= speedY;
					break;
				}
				if (inputDir == 5 || inputDir == 6 || inputDir == 7) {
					fineY += speedY;
					break;
				}
			}
			break;
		case 1:
			fineX += speedX;
			fineY -= speedY;
			break;
		case 2:
			fineY -= speedY;
			if (speedX != 0) {
				if (inputDir == 1 || inputDir == 0 || inputDir == 7) {
					fineX += speedX;
					break;
				}
				if (inputDir == 3 || inputDir == 4 || inputDir == 5) {
					fineX -= speedX;
					break;
				}
			}
			break;
		case 3:
			fineX -= speedX;
			fineY -= speedY;
			break;
		case 4:
			fineX -= speedX;
			if (speedY != 0) {
				if (inputDir == 1 || inputDir == 2 || inputDir == 3) {
					fineY -= speedY;
					break;
				}
				if (inputDir == 5 || inputDir == 6 || inputDir == 7) {
					fineY += speedY;
					break;
				}
			}
			break;
		case 5:
			fineX -= speedX;
			fineY += speedY;
			break;
		case 6:
			fineY += speedY;
			if (speedX != 0) {
				if (inputDir == 1 || inputDir == 0 || inputDir == 7) {
					fineX += speedX;
					break;
				}
				if (inputDir == 3 || inputDir == 4 || inputDir == 5) {
					fineX -= speedX;
					break;
				}
			}
			break;
		case 7:
			fineX += speedX;
			fineY += speedY;
			break;
		}
		// A burning plane at offsetY -5 that is not landing is stopped in place; the speeds stay 0
		// until applyInput() or resetSpeed() recomputes them.
		if ((fireLeft || fireRight) && offsetY == -5 && !isLanding) {
			speedX = 0;
			speedY = 0;
		}
		if (isTakingOff && tick >= 20 && tick <= 140) {
			// Planes taking off rise from -5 to 5 over ticks 20..140: (140-20)/12 = 10 steps.
			offsetY = -5 + (tick - 20) / 12;
		}
		// Normal landing: offsetY = startOffset - tick/14, e.g. startOffset 5 gives 0 at tick 70
		// and -5 at tick 140. Over ticks 141..220 speeds lose speed/60 per update. The integer
		// loss becomes 0 below 60, so 120 decays only to 59, and kind 3's 30 never decays. Side 4
		// or 5 decays x only, side 6 both, other sides neither.
		if (isLanding && !inTrouble) {
			if (tick >= 0 && tick <= 140) {
				offsetY = startOffset - tick / 14;
				if (offsetY < -5) {
					offsetY = -5;
				}
			} else if (tick > 140 && tick <= 220) {
				offsetY = -5;
				switch (side) {
				case 4:
				case 5:
					speedX -= speedX / 60;
					break;
				case 6:
					speedX -= speedX / 60;
					speedY -= speedY / 60;
					break;
				}
			}
		} else if (inTrouble && isLanding) {
			if (tick >= 0 && tick <= 180) {
				offsetY = startOffset - tick / 18;
				if (offsetY < -5) {
					offsetY = -5;
				}
			} else if (tick > 180 && tick <= 200) {
				offsetY = -5;
				switch (side) {
				case 4:
				case 5:
					speedX -= speedX / 60;
					break;
				case 6:
					speedX -= speedX / 60;
					speedY -= speedY / 60;
					break;
				}
			}
		} else if (fireLeft && fireRight && !isLanding) {
			if (tick % 6 == 0 && offsetY != -5) {
				--offsetY;
			}
		} else if (fireLeft || fireRight && !isLanding) {
			// Sinks one step per 50 ticks since startTick, clamped at the ground value -5.
			offsetY = 5 - (tick - startTick) / 50;
			if (offsetY < -5) {
				offsetY = -5;
			}
		}
		// Incremented last, so the first update after tick is zeroed uses 0 in all the formulas
		// above.
		++tick;
	}

	/**
	 * Steps the heading with wraparound 7→0. Speeds keep the values computed for the old heading
	 * until applyInput() runs again.
	 */
	public final void rotateClockwise() {
		if (direction == 7) {
			direction = 0;
		} else {
			++direction;
		}
	}

	public final void rotateCounterClockwise() {
		if (direction == 0) {
			direction = 7;
		} else {
			--direction;
		}
	}

	/**
	 * Inclusive box 10..166 by 22..178, which is the isOffScreen() box inset by 10 pixels on every
	 * side; it uses screenX/screenY from the last draw().
	 */
	public final boolean isOutsideArena() {
		if (screenX >= 10 && screenX <= 166 && screenY >= 22 && screenY <= 178) {
			return false;
		}
		return true;
	}

	public final boolean isOffScreen() {
		if (screenX >= 0 && screenX <= 176 && screenY >= 12 && screenY <= 188) {
			return false;
		}
		return true;
	}

	/**
	 * True only on the exact edge line of the isOffScreen() box for this side, within a 41-pixel
	 * gate (68..108 or 80..120). Any side outside 0..3 gives false.
	 */
	public final boolean isOnSideEdge() {
		switch (side) {
		case 0:
			if (screenY == 12 && screenX >= 68 && screenX <= 108) {
				return true;
			}
			return false;
		case 1:
			if (screenX == 176 && screenY >= 80 && screenY <= 120) {
				return true;
			}
			return false;
		case 2:
			if (screenY == 188 && screenX >= 68 && screenX <= 108) {
				return true;
			}
			return false;
		case 3:
			if (screenX == 0 && screenY >= 80 && screenY <= 120) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * On success it clears onBoard, which nothing here sets back, so draw() stops blinking the
	 * plane. The accepted zone is a band 15 pixels deep inside the side's edge that excludes the
	 * edge line itself, e.g. y 13..27 for side 0.
	 */
	public final boolean tryEnterGoal() {
		switch (side) {
		case 0:
			if (screenX >= 68 && screenX <= 108 && screenY > 12 && screenY <= 27) {
				onBoard = false;
				return true;
			}
			break;
		case 1:
			if (screenX >= 161 && screenX < 176 && screenY >= 80 && screenY <= 120) {
				onBoard = false;
				return true;
			}
			break;
		case 2:
			if (screenX >= 68 && screenX <= 108 && screenY >= 173 && screenY < 188) {
				onBoard = false;
				return true;
			}
			break;
		case 3:
			if (screenX > 0 && screenX <= 15 && screenY >= 80 && screenY <= 120) {
				onBoard = false;
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Along-heading speed rises or falls by baseSpeed/30 per power step. For kind 1 (base 60) on
	 * heading 0 with power 5, input 0 gives 70 and input 4 gives 50. Kinds 2 and 3 change by 1 per
	 * step because 48/30 and 30/30 truncate to 1.
	 */
	public final void applyInput(int dir, int power) {
		inputPower = power;
		inputDir = dir;
		// Headings 0, 1 and 7 have a +x component, 3, 4 and 5 have -x, and 2 and 6 have none. For
		// 2 and 6, speedX is pure sideways drift whose sign update() takes from inputDir, e.g.
		// 60/30*5 = 10.
		if (direction == 0 || direction == 1 || direction == 7) {
			if (inputDir == 3 || inputDir == 4 || inputDir == 5) {
				speedX = baseSpeedX - baseSpeedX / 30 * inputPower;
			} else if (inputDir == 1 || inputDir == 0 || inputDir == 7) {
				speedX = baseSpeedX + baseSpeedX / 30 * inputPower;
			} else {
				speedX = baseSpeedX;
			}
		} else if (direction == 3 || direction == 4 || direction == 5) {
			if (inputDir == 3 || inputDir == 4 || inputDir == 5) {
				speedX = baseSpeedX + baseSpeedX / 30 * inputPower;
			} else if (inputDir == 1 || inputDir == 0 || inputDir == 7) {
				speedX = baseSpeedX - baseSpeedX / 30 * inputPower;
			} else {
				speedX = baseSpeedX;
			}
		} else if (direction == 2 || direction == 6) {
			if (inputDir == 3 || inputDir == 4 || inputDir == 5) {
				speedX = baseSpeedX / 30 * inputPower;
			} else if (inputDir == 1 || inputDir == 0 || inputDir == 7) {
				speedX = baseSpeedX / 30 * inputPower;
			} else {
				speedX = 0;
			}
		}
		// Headings 1..3 have a -y component, 5..7 have +y, and 0 and 4 have none, in which case
		// speedY is sideways drift sized by power alone.
		if (direction == 1 || direction == 2 || direction == 3) {
			if (inputDir == 1 || inputDir == 2 || inputDir == 3) {
				speedY = baseSpeedY + baseSpeedY / 30 * inputPower;
			} else if (inputDir == 5 || inputDir == 6 || inputDir == 7) {
				speedY = baseSpeedY - baseSpeedY / 30 * inputPower;
			} else {
				speedY = baseSpeedY;
			}
		} else if (direction == 5 || direction == 6 || direction == 7) {
			if (inputDir == 5 || inputDir == 6 || inputDir == 7) {
				speedY = baseSpeedY + baseSpeedY / 30 * inputPower;
			} else if (inputDir == 1 || inputDir == 2 || inputDir == 3) {
				speedY = baseSpeedY - baseSpeedY / 30 * inputPower;
			} else {
				speedY = baseSpeedY;
			}
		} else if (direction == 4 || direction == 0) {
			if (inputDir == 5 || inputDir == 6 || inputDir == 7) {
				speedY = baseSpeedY / 30 * inputPower;
			} else if (inputDir == 1 || inputDir == 2 || inputDir == 3) {
				speedY = baseSpeedY / 30 * inputPower;
			} else {
				speedY = 0;
			}
		}
	}

	/**
	 * Derived from fineX directly rather than from screenX, so findCollidingIndex() sees the
	 * position after the latest update() even before the next draw().
	 */
	public final int getTileX() {
		return fineX / 120;
	}

	public final int getTileY() {
		return fineY / 120;
	}

	public final int findCollidingIndex() {
		// The lowest matching index wins. For example, balloonX 6000 centres at 50 + 5 = 55, so a
		// sprite at x 50..60 passes the x test.
		for (int i = 0; i < GameScreen.balloonCount; ++i) {
			// balloonX and balloonY are in fine units; the +5 and +8 shift to the object's centre and
			// the 6 and 7 are half extents in pixels.
			if (Math.abs(getTileX() - (GameScreen.balloonX[i] / 120 + 5)) < 6) {
				if (Math.abs(getTileY() - (GameScreen.balloonY[i] / 120 + 8)) < 7) {
					return i;
				}
			}
		}
		// -1 means no overlap with any of the first balloonCount entries.
		return -1;
	}

	/**
	 * With fast true the frame advances when tick is a multiple of 4, otherwise a multiple of 2.
	 * Only a showExplosion run resets explodeFrame to 0; otherwise it stays at 6 and nothing
	 * further is drawn.
	 */
	public final void drawExplosion(int x, int y, GameImages images, Graphics g, boolean fast) {
		if (explodeFrame != 6) {
			images.drawFrame(g, GameImages.explosion, explodeFrame, 0, x, y, 19, 19);
		}
		if (tick % (fast ? 4 : 2) == 0 && explodeFrame != 6) {
			++explodeFrame;
		}
		if (showExplosion && explodeFrame == 6) {
			showExplosion = false;
			explodeFrame = 0;
		}
	}
}
