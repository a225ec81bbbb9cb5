/*
 * Runs one level of a steering game on a 176-pixel-wide field. It spawns sprites at edge or pad
 * points on a timer, moves them with the wind and lets the keys select and turn one of them. A
 * sprite scores when it leaves through its target edge or lands on a landing slot. A caller
 * configures the level with applyModifiers, setMessages, setSpeedPercent, setSpawnChances,
 * setRound and setObjectCounts, then calls startLevel; after that, update advances the simulation
 * and paint draws it each frame, and clear resets the flags before the next level. Sprites pass
 * between three Vectors: pad take-offs start in flyingSprites and join activeSprites when the
 * take-off ends, and landings wait in settledSprites until they are scored. Static fields such as
 * levelOver, gameWon, screenState, tickCounter and introMode hold state shared with the rest of
 * the program, and a tutorial phase machine replaces normal play while introMode is set.
 */
package com.en.SamsungD500;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameScreen {
   /**
    * Cooldown gate for the near-miss sound. It is cleared when the sound plays, and update sets it
    * again once idleTicks passes 50, so the sound plays at most once every 51 updates.
    */
   boolean spawnEnabled = true;
   int idleTicks = 0;
   /**
    * Lets update add one to Config.playCount only once per lost level; clear arms it again for the
    * next level.
    */
   boolean countPending = true;
   /**
    * Index of the balloon a sprite flew into, or -1. drawBalloons and drawObstacles both skip the
    * entry with this index.
    */
   int hitBalloonIndex = -1;
   /**
    * startLevel replaces this generator and seeds it from the clock. Every random choice in
    * spawning, scenery, faults and message blinking draws from it.
    */
   Random rng = new Random();
   public int score;
   /**
    * Static frame counter. update advances it at its end only while tickPaused is false. The step
    * gate, the HUD light blink and the computer crash trigger all read it, so pausing freezes all
    * three.
    */
   public static int tickCounter;
   /**
    * Counts the simulation steps that passed the step gate in update. A spawn happens whenever
    * this is a multiple of the spawn interval, starting with step 0.
    */
   public int stepCounter;
   /**
    * Counts every call to update, paused or not. The tutorial timing, the arrow hint animation and
    * the slow text scroll during bonus and tutorial text use it.
    */
   public int animFrame;
   /**
    * Holds either 1 or 2. The step gate in update runs when tickCounter % indicatorState is 0, so
    * 1 simulates on every unpaused tick and 2 only on even ticks. drawHud shows the matching icon
    * frame.
    */
   private int indicatorState;
   /**
    * Scratch reference reused by the loops in this class; its value between calls carries no
    * meaning.
    */
   Sprite currentBubble;
   /**
    * Sprites in normal flight. focusIndex holds an index into this Vector, so every removal that
    * shifts entries must also adjust focusIndex, as the removal paths in update do.
    */
   Vector activeSprites;
   /**
    * Sprites spawned at pad points 8 to 10 while they take off. update moves each one to
    * activeSprites once its tick reaches 140.
    */
   Vector flyingSprites;
   /**
    * Sprites landing on a slot. update scores and removes each one when its tick equals 220.
    */
   Vector settledSprites;
   /**
    * Last roll made by rollSpawnKind, from 0 to 99.
    */
   int randomRoll;
   /**
    * Kind of the next spawn, 0 to 3, set by rollSpawnKind. When no band matches the roll it keeps
    * its previous value.
    */
   int pickKind;
   /**
    * Destination side given to the next spawn: 0 top, 1 right, 2 bottom, 3 left, and 4 to 6 for
    * landing slots 0 to 2. This numbering matches the target positions in drawTarget and the popup
    * slots.
    */
   int spawnSide;
   /**
    * Percentage bands for rollSpawnKind. They are added up in the order probA, probB, probC, and
    * probD covers the rest of the roll.
    */
   int probA;
   int probB;
   int probD;
   int probC;
   /**
    * Index in activeSprites of the selected sprite, or -1 when nothing is selected. The final pass
    * of update marks only this entry isSpecial.
    */
   public int focusIndex = -1;
   /**
    * Number of activeSprites entries with isActive set, recounted at the end of each update; -1
    * means it has not been counted yet. Selection moves, collisions and near misses only act when
    * there are enough of them.
    */
   public int touchableCount = -1;
   /**
    * Wind direction 0 to 7, eight 45-degree steps starting at +x. It indexes the wire tables for
    * the HUD arrow, steers clouds and balloons, and is passed to applyInput on every sprite.
    */
   public int direction;
   /**
    * While false, update stops advancing the three sprite lists. The computer crash and fixed
    * screens clear it when they appear.
    */
   public boolean spawnNext;
   /**
    * HUD light: -1 off, 0 red warning, 1 green after a landing. Most warnings switch it to red
    * only while it is -1 or 1.
    */
   public int arrowState;
   /**
    * While true, every simulated step turns the HUD light off again. A collision clears it, so the
    * red light stays on after a crash.
    */
   public boolean arrowFresh;
   /**
    * Frames since a landing lit the green light, or -1. drawHud counts it up and turns the light
    * off when it passes 40.
    */
   public int arrowTimer;
   /**
    * Counts spawn attempts, starting from -1. troubleMode gives a fault to kind 1 and 2 spawns
    * when this is a multiple of 3.
    */
   public int spawnCount;
   /**
    * Index into spawnX, spawnY and spawnDirection. Points 0 and 1 lie on the top edge, 2 and 3 on
    * the bottom, 4 and 5 on the left and 6 and 7 on the right, while 8 to 10 are inner pads used
    * for take-offs.
    */
   int spawnPoint;
   public int[] spawnX;
   public int[] spawnY;
   public int[] spawnDirection;
   /**
    * Spawn point of the previous spawn. The random picks reroll until they get a different point.
    */
   public int lastSpawnPoint;
   /**
    * Static flags read outside this class. levelOver stops the play layers and shows the end
    * screen, and gameWon chooses between the mission result text and the crash picture.
    */
   public static boolean levelOver = false;
   public static boolean gameWon = false;
   /**
    * Any crash sets this false, which stops new spawns, deliveries, goal checks, near-miss checks
    * and obstacle checks. clear sets it back to true.
    */
   public boolean canPlay;
   /**
    * Chosen by difficulty; drawArena draws airport frame laneCount - 2.
    */
   public int laneCount;
   /**
    * Centres of the three landing slots. Slot i takes sprites whose side is 4 + i; slots 0 and 1
    * take vertical approaches and slot 2 a diagonal one.
    */
   public int[] slotX;
   public int[] slotY;
   /**
    * Number of usable landing slots, 0 to 3. It also widens the destination draw for spawns to 4 +
    * slotsActive sides.
    */
   public int slotsActive;
   /**
    * Number of pad points added to the spawn draw. The draw covers points 0 to 7 + kindRange, so a
    * value of 2 allows pads 8 and 9.
    */
   public int kindRange;
   /**
    * While true, the random spawn loops exclude spawn point 8. startLevel sets it whenever
    * obstacle position 1 is placed.
    */
   boolean doubleSpawn;
   /**
    * Score popup state. scoreDelta is the value shown, scoreTimer counts frames from 0 (-1 hides
    * the popup), scoreSlot indexes scoreXs and scoreYs, and scoreAnim picks the sprite row drawn
    * in the popup.
    */
   int scoreDelta;
   int scoreTimer;
   int scoreSlot;
   int scoreAnim;
   /**
    * Popup panel positions per slot: 0 top centre, 1 right middle, 2 bottom centre, 3 left middle,
    * 4 centre. Each y sits 12 px lower to match the field. startLevel computes them from the frame
    * image size.
    */
   int[] scoreXs;
   int[] scoreYs;
   /**
    * Phase counters for the approach lights of slots 0, 1 and 2. Each starts at a random value and
    * cycles 0 to 19; drawArena lights a frame while the counter is below 8, or below 7 for the
    * diagonal slot.
    */
   int flickerA;
   int flickerB;
   int flickerC;
   /**
    * While true, tickCounter stays put and the step gate never passes, so nothing moves. Message
    * stages and the HUD still run.
    */
   public boolean tickPaused;
   /**
    * Static tutorial flag. While it is set, update skips the message sequence and the step gate,
    * and drawTutorialAndModes runs the phase machine instead.
    */
   public static boolean introMode = false;
   /**
    * Current tutorial phase, -1 outside the tutorial. The phase fields below are the constants 0
    * to 10 it takes in order.
    */
   public int phase;
   public int phaseTitle;
   public int phaseTutorial;
   public int phaseSetup;
   public int phaseAim;
   public int phaseShotA;
   public int phaseShotB;
   public int phaseShotC;
   public int phaseSelect;
   public int phaseFinish;
   public int phaseReset;
   public int phaseEnd;
   /**
    * Durations passed to drawScrollingText for the six tutorial text windows, in phase order.
    */
   public int[] phaseDelays;
   /**
    * Tutorial walkthrough step, -1 before the first. It advances each time animFrame reaches a
    * multiple of 40.
    */
   public int phaseStep;
   /**
    * Select-key presses counted during the aim phase, starting from -1. The fourth press brings it
    * to 3, which ends the phase.
    */
   public int aimShots;
   /**
    * Screen x, y and heading of the demo sprites. They are saved when a tutorial phase empties
    * activeSprites and used to recreate the sprites in a later phase.
    */
   public int[] savedSlotA;
   public int[] savedSlotB;
   /**
    * The clockwise and counter-clockwise keys set these while the tutorial runs. The turning
    * practice phase waits for either one.
    */
   public boolean sawFirstHit;
   public boolean sawSecondHit;
   /**
    * animFrame at which a turn key was first seen during turning practice, or -1. The phase ends
    * 100 frames later.
    */
   public int markTime;
   public boolean hasGuide;
   /**
    * Shared counter for drawScrollingText. Callers reset it to 0 when they switch to a new text,
    * so each text starts from its first position.
    */
   public int messageTimer;
   public static boolean nightMode = false;
   public boolean strongWind;
   public boolean computerCrashMode;
   public boolean troubleMode;
   public boolean randomMode;
   public boolean cloudMode;
   public boolean obstacleMode;
   public boolean balloonMode;
   /**
    * tickCounter value at which the computer crash screen appears: 100 to 599 when
    * computerCrashMode is set, otherwise -1.
    */
   public int controlsSwitchTick;
   /**
    * While this is true in computer crash mode, the two turn keys swap directions and every step
    * keeps the HUD light red.
    */
   public boolean controlsReversed;
   /**
    * Which computer screen is showing. While either is set, the select and turn keys do nothing
    * and canPlay is forced false each frame.
    */
   public boolean crashShown;
   public boolean fixedShown;
   /**
    * Cloud image kinds 0 to 3 and positions in 1/120 px, one entry per cloud. startLevel allocates
    * these arrays only in cloud mode.
    */
   public int[] movingKinds;
   public int[] movingX;
   public int[] movingY;
   /**
    * Balloon positions in 1/120 px. They are static, so all instances share them.
    */
   public static int[] balloonX;
   public static int[] balloonY;
   /**
    * The two candidate top-left positions for obstacles, in pixels. startLevel copies one of them
    * into obstacleX and obstacleY for each obstacle.
    */
   public static int[] obstacleDX = new int[]{66, 122};
   public static int[] obstacleDY = new int[]{27, 84};
   public static int[] obstacleX;
   public static int[] obstacleY;
   /**
    * Night sparkle timers and positions. They are static, so the timers keep running from one
    * level into the next.
    */
   public static int[] pulseTimers = new int[]{-1, -1, -1, -1, -1, -1};
   public static int[] pulseXs = new int[]{76, 116, 168, 168, 168, 78};
   public static int[] pulseYs = new int[]{53, 20, 183, 193, 213, 90};
   /**
    * Number of sparkles drawPulses animates this frame.
    */
   int pulseCount;
   /**
    * Static texts for the intro, hint, outro and end stages, filled by setMessages. update may
    * append numbers or side names to entries of outroLines.
    */
   public static String[] introLines = new String[0];
   public static String[] hintLines = new String[0];
   public static String[] outroLines = new String[0];
   public static String[] endLines = new String[0];
   /**
    * Lines drawn on the loss screen. The crash paths in update point it at one of the Messages
    * texts.
    */
   public static String[] overlayText = new String[]{"", ""};
   /**
    * Scroll durations handed to drawScrollingText: messageOffset for the day title and intro, and
    * the hint, outro and end offsets that update picks from the delay tables.
    */
   public int messageOffset;
   public int hintOffset;
   public int outroOffset;
   public int endOffset;
   /**
    * Duration tables indexed by mission kind, hint kind and end text kind. introDelays supplies
    * outroOffset.
    */
   public int[] introDelays;
   public int[] hintDelays;
   public int[] endDelays;
   /**
    * Mission side 0 to 6, numbered like spawnSide. The hasSpecial and bonusA spawn rules, the
    * guide-mission count and the side suffix added to mission text all depend on it.
    */
   public int levelIndex;
   /**
    * Score that wins the level. A value of 0 means the level is won when livesLeft counts down to
    * 0 instead.
    */
   public int targetScore;
   /**
    * Deliveries still to make. drawInfoBoard reloads it from Config while the briefing shows;
    * deliveries and landings count it down, and 0 wins the level when targetScore is 0.
    */
   public int livesLeft;
   /**
    * Spawn pace. A larger value shortens the number of steps between spawns in update.
    * setSpeedPercent derives it from baseSpeed.
    */
   public int speedFactor;
   /**
    * A value of 0 to 5 that startLevel maps to laneCount, slotsActive and kindRange.
    */
   public int difficulty;
   /**
    * Wind speed, shown as a single HUD digit. Each step moves clouds by 20 times this and balloons
    * by this many 1/120 px units, and every sprite receives it through applyInput.
    */
   public int speed;
   public int movingCount;
   public static int balloonCount;
   public int obstacleCount;
   /**
    * One-based round number shown in the HUD and in the day title.
    */
   public int roundNo;
   /**
    * Set for take-off and from-direction missions. Spawns then start at the mission side's own
    * spawn points.
    */
   public boolean bonusA;
   /**
    * Set for guide missions. Deliveries then count down livesLeft only when they reach the mission
    * side.
    */
   public boolean bonusB;
   /**
    * Ticks spent in the current message stage. drawLevelEnd also counts it up after the level
    * ends.
    */
   public int stateTicks;
   /**
    * Static stage of the level: 0 day title, 1 intro, 2 hint, 3 outro, 4 play, 5 win board.
    */
   public static int screenState = 0;
   /**
    * Lengths of the intro, hint and outro stages in ticks, computed by startLevel.
    */
   public static int introLen;
   public static int hintLen;
   public static int outroLen;
   /**
    * Reference speed. setSpeedPercent(100) gives a speedFactor equal to this value, which
    * drawInfoBoard labels NORMAL.
    */
   public int baseSpeed;
   /**
    * Set when a sprite leaves through a wrong edge. drawScorePopup then shows the loss panel and
    * ends the level after 26 frames.
    */
   private boolean aftermathShown;
   GameImages assets;
   SoundPlayer sound;
   /**
    * HUD layout: the image origin, then the red and green light positions.
    */
   private int[] lockPos;
   private int[] arrowPosA;
   private int[] arrowPosB;
   /**
    * Wind arrow drawn as three line segments per direction, each table indexed 0 to 7 by
    * direction. drawHud adds 12 to every y, and drawInfoBoard shifts the same lines by -9 in x and
    * -99 in y.
    */
   private int[][] wireStartsA;
   private int[][] wireEndsA;
   private int[][] wireStartsB;
   private int[][] wireEndsB;
   private int[][] wireStartsC;
   private int[][] wireEndsC;
   /**
    * HUD digit positions. Score digits sit 6 px apart, from the ten-thousands digit at x 113 to
    * the ones digit at x 137.
    */
   private int[] timerPos;
   private int[] scoreOnesPos;
   private int[] scoreTensPos;
   private int[] scoreHundredsPos;
   private int[] scoreThousandsPos;
   private int[] scoreTenThousandsPos;
   private int[] stateIconPos;
   private int[] livesOnesPos;
   private int[] livesTensPos;
   private int[] roundOnesPos;
   private int[] roundTensPos;
   /**
    * Set when the tutorial's last text finishes scrolling.
    */
   public boolean finished;
   /**
    * Set for land missions. Edge deliveries then stop counting down livesLeft, while slot landings
    * still do.
    */
   public boolean secondRound;
   /**
    * Image id drawn full screen on the loss screen. Each crash path loads it before setting or
    * awaiting levelOver.
    */
   private int nextScreen;
   /**
    * Static. setRound sets it for rounds 3, 8, 15, 26 and 31. Once play starts it pauses the game
    * for 186 updates while drawBonusMessage shows its text.
    */
   public static boolean bonusPending = false;
   /**
    * Updates spent showing the bonus message, counted by update.
    */
   public int bonusTimer;
   /**
    * Blink counter for the briefing mouth image. At -10 it takes a new start of 3 to 9; the image
    * shows while the counter is 0 or more, and it drops by one each draw. A start of 5 shows the
    * image for 6 frames and hides it for the next 9.
    */
   public int bonusFlash;
   /**
    * Set for land-on-runway and to-destination missions. Every spawn then targets the mission side
    * and avoids starting on it.
    */
   public boolean hasSpecial;

   /**
    * Stores the shared image and sound helpers and fills the spawn, slot and HUD layout tables.
    * The sprite Vectors and popup positions are created only by startLevel, which must run before
    * update or paint.
    */
   public GameScreen(GameImages assets, SoundPlayer sound) {
      this.spawnNext = true;
      this.arrowState = -1;
      this.arrowFresh = true;
      this.arrowTimer = -1;
      this.spawnCount = -1;
      this.spawnPoint = 0;
      // Edge points sit at y 12 or 188 and at x 0 or 176; pads 8 to 10 lie inside the field near
      // the airport. spawnDirection gives each point its starting heading.
      this.spawnX = new int[]{44, 132, 132, 44, 0, 0, 176, 176, 74, 86, 56};
      this.spawnY = new int[]{12, 12, 188, 188, 144, 56, 56, 144, 74, 65, 49};
      this.spawnDirection = new int[]{6, 6, 2, 2, 0, 0, 4, 4, 0, 0, 6};
      this.lastSpawnPoint = 0;
      this.canPlay = true;
      this.slotX = new int[]{92, 64, 69};
      this.slotY = new int[]{108, 101, 116};
      this.doubleSpawn = false;
      this.scoreDelta = 0;
      this.scoreTimer = -1;
      this.scoreSlot = -1;
      this.scoreAnim = -1;
      this.flickerA = -1;
      this.flickerB = -1;
      this.flickerC = -1;
      this.tickPaused = true;
      this.phase = -1;
      this.phaseTitle = 0;
      this.phaseTutorial = 1;
      this.phaseSetup = 2;
      this.phaseAim = 3;
      this.phaseShotA = 4;
      this.phaseShotB = 5;
      this.phaseShotC = 6;
      this.phaseSelect = 7;
      this.phaseFinish = 8;
      this.phaseReset = 9;
      this.phaseEnd = 10;
      this.phaseDelays = new int[]{92, 130, 112, 225, 210, 112};
      this.phaseStep = -1;
      this.aimShots = -1;
      this.savedSlotA = new int[3];
      this.savedSlotB = new int[3];
      this.sawFirstHit = false;
      this.sawSecondHit = false;
      this.markTime = -1;
      this.hasGuide = false;
      this.messageTimer = -1;
      this.strongWind = false;
      this.computerCrashMode = false;
      this.troubleMode = false;
      this.randomMode = false;
      this.cloudMode = false;
      this.obstacleMode = false;
      this.balloonMode = false;
      this.controlsSwitchTick = -1;
      this.controlsReversed = false;
      this.crashShown = false;
      this.fixedShown = false;
      this.introDelays = new int[]{92, 92, 100, 100, 100, 100, 100, 100};
      this.hintDelays = new int[]{100, 92, 100, 115, 92, 115, 92, 92, 92, 92, 92};
      this.endDelays = new int[]{92, 115, 100, 92, 115, 100};
      this.bonusA = false;
      this.bonusB = false;
      this.baseSpeed = 5;
      this.aftermathShown = false;
      this.lockPos = new int[]{0, 188};
      this.arrowPosA = new int[]{-1, 188};
      this.arrowPosB = new int[]{33, 188};
      this.wireStartsA = new int[][]{{123, 186}, {123, 186}, {124, 182}, {124, 186}, {119, 187}, {123, 186}, {124, 186}, {123, 187}};
      this.wireEndsA = new int[][]{{129, 186}, {126, 183}, {124, 187}, {121, 183}, {124, 187}, {120, 189}, {124, 191}, {126, 190}};
      this.wireStartsB = new int[][]{{123, 187}, {123, 187}, {123, 182}, {124, 187}, {119, 186}, {124, 186}, {123, 186}, {123, 186}};
      this.wireEndsB = new int[][]{{129, 187}, {127, 183}, {123, 187}, {120, 183}, {124, 186}, {120, 190}, {123, 191}, {127, 190}};
      this.wireStartsC = new int[][]{{123, 186}, {124, 187}, {123, 182}, {123, 187}, {119, 186}, {124, 187}, {124, 186}, {124, 186}};
      this.wireEndsC = new int[][]{{129, 187, 1}, {127, 184}, {124, 187}, {120, 184}, {124, 187}, {121, 190}, {124, 191}, {127, 189}};
      this.timerPos = new int[]{138, 195};
      this.scoreOnesPos = new int[]{137, 208};
      this.scoreTensPos = new int[]{131, 208};
      this.scoreHundredsPos = new int[]{125, 208};
      this.scoreThousandsPos = new int[]{119, 208};
      this.scoreTenThousandsPos = new int[]{113, 208};
      this.stateIconPos = new int[]{12, 196};
      this.livesOnesPos = new int[]{86, 199};
      this.livesTensPos = new int[]{80, 199};
      this.roundOnesPos = new int[]{52, 196};
      this.roundTensPos = new int[]{46, 196};
      this.finished = false;
      this.secondRound = false;
      this.bonusTimer = 0;
      this.bonusFlash = -10;
      this.hasSpecial = false;
      this.assets = assets;
      this.sound = sound;
   }

   /**
    * Draws one frame from the current state. Several layers also advance state here (sparkle
    * timers, the HUD light timer, text scrolling, the popup timer, the tutorial phases and the
    * lives reload on the briefing board), so paint must run once per frame alongside update.
    */
   public final void paint(Graphics graphics, GameImages images) {
      graphics.setFont(Config.SMALL_FONT);
      // Once the level is over only the end screen is drawn. While playing, the drawing order sets
      // the layering: sprite shadows under targets, balloons and obstacles, sprites above them, then
      // the HUD frame and the message layers on top.
      if (!levelOver) {
         this.drawBackground(graphics, images);
         this.drawArena(graphics, images);
         this.drawPulses(graphics, images);
         this.drawSpriteShadows(graphics, images);
         this.drawCloudShadows(graphics, images);
         this.drawTargets(graphics, images);
         this.drawBalloonShadows(graphics, images);
         this.drawObstacles(graphics, images);
         this.drawBalloons(graphics, images);
         this.drawSprites(graphics, images);
         this.drawClouds(graphics, images);
         this.drawHud(graphics, images);
         this.drawFrameOverlay(graphics, images);
         this.drawIntroMessages(graphics, images);
         this.drawScorePopup(graphics, images);
         this.drawTutorialAndModes(graphics, images);
         this.drawBonusMessage(graphics, images);
      }

      // Runs every frame. It draws nothing unless levelOver is set; after that it keeps tickPaused
      // set and counts stateTicks.
      this.drawLevelEnd(graphics, images);
   }

   /**
    * Modifier codes: -1 tutorial, 2 night, 4 wind speed 9, 5 computer crash, 6 planes in trouble, 7
    * kind-0 spawns, 8 clouds, 9 obstacles, 10 balloons. Flags are only set here; clear()
    * resets them.
    */
   public final void applyModifiers(int[] modifiers) {
      // Unlisted codes such as 0, 1 and 3 are ignored, and a repeated code just sets the same flag
      // again.
      for(int i = 0; i < modifiers.length; ++i) {
         switch (modifiers[i]) {
            case -1:
               introMode = true;
               break;
            case 2:
               nightMode = true;
               break;
            case 4:
               this.strongWind = true;
               break;
            case 5:
               this.computerCrashMode = true;
               break;
            case 6:
               this.troubleMode = true;
               break;
            case 7:
               this.randomMode = true;
               break;
            case 8:
               this.cloudMode = true;
               break;
            case 9:
               this.obstacleMode = true;
               break;
            case 10:
               this.balloonMode = true;
         }
      }

   }

   /**
    * Copies the four arrays into the static fields, so the suffixes update appends change only
    * these copies and leave the Messages arrays unchanged. The copied entries are the same String
    * objects, which is what lets sameLines recognise a text by reference until an entry is
    * replaced.
    */
   public final void setMessages(String[] intro, String[] hint, String[] outro, String[] end) {
      introLines = new String[intro.length];
      hintLines = new String[hint.length];
      outroLines = new String[outro.length];
      endLines = new String[end.length];
      System.arraycopy(intro, 0, introLines, 0, intro.length);
      System.arraycopy(hint, 0, hintLines, 0, hint.length);
      System.arraycopy(outro, 0, outroLines, 0, outro.length);
      System.arraycopy(end, 0, endLines, 0, end.length);
   }

   /**
    * Integer arithmetic: 100 percent gives 5, 130 gives 650 / 100 = 6 and 110 gives 5. The percent
    * must keep speedFactor at 1 or more, because update divides by it to get the spawn interval.
    */
   public final void setSpeedPercent(int percent) {
      this.speedFactor = percent * this.baseSpeed / 100;
   }

   /**
    * rollSpawnKind reads these as consecutive bands of its 0 to 99 roll, in the order A, B, C,
    * then D for the rest.
    */
   public final void setSpawnChances(int probA, int probB, int probC, int probD) {
      this.probA = probA;
      this.probB = probB;
      this.probC = probC;
      this.probD = probD;
   }

   /**
    * round is zero-based. For example setRound(2) gives roundNo 3, which sets bonusPending and
    * pauses the game for the new-runway message.
    */
   public final void setRound(int round) {
      this.roundNo = round + 1;
      if (this.roundNo == 3 || this.roundNo == 8 || this.roundNo == 15 || this.roundNo == 26 || this.roundNo == 31) {
         bonusPending = true;
         this.tickPaused = true;
      }

   }

   /**
    * balloonCount is static, so every instance shares the last value set.
    */
   public final void setObjectCounts(int movingCount, int balloons, int obstacleCount) {
      this.movingCount = movingCount;
      balloonCount = balloons;
      this.obstacleCount = obstacleCount;
   }

   /**
    * Starts a level from the configured flags and texts. It zeroes counters, reseeds the random
    * generator, creates the three sprite Vectors, clears levelOver and gameWon, and derives the
    * message stage lengths. Then it sets up either the tutorial or the enabled scenery, maps
    * difficulty to lanes, slots and pad range, and places the popup panels. setMessages,
    * applyModifiers and setObjectCounts must be called first, and the frame image must be
    * loadable.
    */
   public final void startLevel() {
      tickCounter = 0;
      this.stepCounter = 0;
      this.rng = new Random();
      this.rng.setSeed(System.currentTimeMillis());
      this.activeSprites = new Vector();
      this.flyingSprites = new Vector();
      this.settledSprites = new Vector();
      this.tickPaused = true;
      this.arrowFresh = true;
      this.arrowState = -1;
      levelOver = false;
      gameWon = false;
      this.score = 0;
      this.indicatorState = 2;
      // The remainder of nextInt() by 8 lies between -7 and 7, so its absolute value is a
      // direction from 0 to 7.
      this.direction = Math.abs(this.rng.nextInt() % 8);
      // Texts of three or more lines scroll, and their stage lasts 60 ticks per line (4 lines give
      // 240). One or two lines sit still for a fixed 100 ticks.
      if (introLines.length != 1 && introLines.length != 2) {
         introLen = introLines.length * 60;
      } else {
         introLen = 100;
      }

      if (outroLines.length != 1 && outroLines.length != 2) {
         outroLen = outroLines.length * 60;
      } else {
         outroLen = 100;
      }

      if (hintLines.length != 1 && hintLines.length != 2) {
         hintLen = hintLines.length * 60;
      } else {
         hintLen = 100;
      }

      // The tutorial uses fixed values: speedFactor 1, no wind, one round and difficulty 5, so all
      // three landing slots are active.
      if (introMode) {
         this.animFrame = 0;
         this.tickPaused = true;
         this.phase = this.phaseTitle;
         this.speedFactor = 1;
         this.speed = 0;
         this.direction = 0;
         this.score = 0;
         this.livesLeft = 1;
         this.roundNo = 1;
         this.indicatorState = 2;
         this.direction = Math.abs(this.rng.nextInt() % 8);
         this.difficulty = 5;
      } else {
         // Without strongWind, speed keeps whatever value it already had; only this line and the
         // tutorial branch set it.
         if (this.strongWind) {
            this.speed = 9;
         }

         if (this.computerCrashMode) {
            // The computer crashes when tickCounter reaches 100..599.
            this.controlsSwitchTick = 100 + Math.abs(this.rng.nextInt() % 500);
         }

         // positions are kept in 1/120 pixel units
         if (this.cloudMode) {
            this.movingX = new int[this.movingCount];
            this.movingY = new int[this.movingCount];
            this.movingKinds = new int[this.movingCount];

            for(int i = 0; i < this.movingCount; ++i) {
               // Positions are in 1/120 px. Each cloud gets its own column, so they start apart.
               // With movingCount 3 the stride is 126 / 3 + 30 = 72 px, so cloud 1 starts at
               // 72..113 px. movingCount must be at least 1 when cloudMode is set, or 126 /
               // movingCount divides by zero.
               this.movingX[i] = 120 * (i * (126 / this.movingCount + 30) + Math.abs(this.rng.nextInt() % (126 / this.movingCount)));
               this.movingY[i] = 120 * (20 + Math.abs(this.rng.nextInt() % 146));
               this.movingKinds[i] = Math.abs(this.rng.nextInt() % 4);
            }
         }

         if (this.balloonMode) {
            balloonX = new int[balloonCount];
            balloonY = new int[balloonCount];

            for(int i = 0; i < balloonCount; ++i) {
               // Same column layout as the clouds, shifted 20 px right. balloonCount must be
               // at least 1 in balloon mode.
               balloonX[i] = 120 * (20 + i * (126 / balloonCount + 30) + Math.abs(this.rng.nextInt() % (126 / balloonCount)));
               balloonY[i] = 120 * (20 + Math.abs(this.rng.nextInt() % 136));
            }
         }

         // Each obstacle takes one of the two candidate positions. With two obstacles both are
         // used; with one, choice picks the position, and position 1 turns on doubleSpawn.
         if (this.obstacleMode) {
            obstacleX = new int[this.obstacleCount];
            obstacleY = new int[this.obstacleCount];
            int choice = Math.abs(this.rng.nextInt() % 2);
            if (this.obstacleCount == 2) {
               this.doubleSpawn = true;
            } else if (choice == 1) {
               this.doubleSpawn = true;
            }

            // The while loop below rerolls until choice differs from previous, so neighbouring
            // obstacles never share a position. With two obstacles that puts one at each
            // candidate.
            int previous = -1;

            for(int i = 0; i < this.obstacleCount; ++i) {
               while(choice == previous) {
                  choice = Math.abs(this.rng.nextInt() % 2);
               }

               previous = choice;
               obstacleX[i] = obstacleDX[choice];
               obstacleY[i] = obstacleDY[choice];
            }
         }
      }

      // For example difficulty 3 gives 4 lanes, two landing slots (destination sides 0 to 5) and
      // spawn points 0 to 9. Values outside 0 to 5 leave the previous settings in place.
      if (this.difficulty == 0) {
         this.laneCount = 1;
         this.slotsActive = 0;
         this.kindRange = 0;
      } else if (this.difficulty == 1) {
         this.laneCount = 2;
         this.slotsActive = 1;
         this.kindRange = 1;
      } else if (this.difficulty == 2) {
         this.laneCount = 3;
         this.slotsActive = 2;
         this.kindRange = 1;
      } else if (this.difficulty == 3) {
         this.laneCount = 4;
         this.slotsActive = 2;
         this.kindRange = 2;
      } else if (this.difficulty == 4) {
         this.laneCount = 5;
         this.slotsActive = 3;
         this.kindRange = 2;
      } else if (this.difficulty == 5) {
         this.laneCount = 6;
         this.slotsActive = 3;
         this.kindRange = 3;
      }

      // Slots 0 and 2 centre the frame horizontally at the top and bottom, slots 1 and 3 hug the
      // right and left edges at mid height, and slot 4 is the centre.
      this.scoreXs = new int[]{(176 - this.assets.getImage(GameImages.frame).getWidth()) / 2, 176 - this.assets.getImage(GameImages.frame).getWidth(), (176 - this.assets.getImage(GameImages.frame).getWidth()) / 2, 0, (176 - this.assets.getImage(GameImages.frame).getWidth()) / 2};
      this.scoreYs = new int[]{12, (176 - this.assets.getImage(GameImages.frame).getHeight()) / 2 + 12, 176 - this.assets.getImage(GameImages.frame).getHeight() + 12, (176 - this.assets.getImage(GameImages.frame).getHeight()) / 2 + 12, (176 - this.assets.getImage(GameImages.frame).getHeight()) / 2 + 12};
   }

   /**
    * Switches the step gate between every unpaused tick (1) and every even tick (2). It has no
    * effect in the tutorial.
    */
   public final void toggleIndicator() {
      if (!introMode) {
         if (this.indicatorState == 1) {
            this.indicatorState = 2;
         } else {
            this.indicatorState = 1;
         }

      }
   }

   /**
    * Moves the focus to the previous active sprite, wrapping from the first to the last. Nothing
    * moves when fewer than two are active, except that the first press selects the first active
    * sprite. While the computer crash or fixed screen shows, the key does nothing.
    */
   public final void selectPrevious() {
      boolean found = false;
      // Keys are ignored while a computer screen shows or while no sprites exist, but an aim-phase
      // press is still counted below.
      if ((!this.computerCrashMode || !this.crashShown && !this.fixedShown) && this.activeSprites.size() != 0) {
         // The first press selects the first selectable sprite in list order. With none selectable
         // it only counts the aim press, then returns early so that press is not counted twice.
         if (this.focusIndex == -1) {
            if (this.touchableCount <= 0) {
               if (this.phase == this.phaseAim) {
                  ++this.aimShots;
               }

               return;
            }

            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isSpecial = true;
                  this.focusIndex = i;
                  // Removing and reinserting at the same index keeps the Vector's order, so
                  // focusIndex and the other indexes stay valid.
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  break;
               }
            }
         } else if (this.focusIndex == 0) {
            if (this.touchableCount >= 2) {
               for(int i = this.activeSprites.size() - 1; i >= 0; --i) {
                  this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
                  if (this.currentBubble.isActive) {
                     this.currentBubble.isSpecial = true;
                     this.activeSprites.removeElementAt(i);
                     this.activeSprites.insertElementAt(this.currentBubble, i);
                     this.currentBubble = (Sprite)this.activeSprites.elementAt(this.focusIndex);
                     this.currentBubble.isSpecial = false;
                     this.activeSprites.removeElementAt(this.focusIndex);
                     this.activeSprites.insertElementAt(this.currentBubble, this.focusIndex);
                     this.focusIndex = i;
                     break;
                  }
               }
            }
         } else if (this.touchableCount >= 2) {
            for(int i = this.focusIndex - 1; i >= 0; --i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isSpecial = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  this.currentBubble = (Sprite)this.activeSprites.elementAt(this.focusIndex);
                  this.currentBubble.isSpecial = false;
                  this.activeSprites.removeElementAt(this.focusIndex);
                  this.activeSprites.insertElementAt(this.currentBubble, this.focusIndex);
                  this.focusIndex = i;
                  found = true;
                  break;
               }
            }

            if (!found) {
               for(int i = this.activeSprites.size() - 1; i >= this.focusIndex + 1; --i) {
                  this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
                  if (this.currentBubble.isActive) {
                     this.currentBubble.isSpecial = true;
                     this.activeSprites.removeElementAt(i);
                     this.activeSprites.insertElementAt(this.currentBubble, i);
                     this.currentBubble = (Sprite)this.activeSprites.elementAt(this.focusIndex);
                     this.currentBubble.isSpecial = false;
                     this.activeSprites.removeElementAt(this.focusIndex);
                     this.activeSprites.insertElementAt(this.currentBubble, this.focusIndex);
                     this.focusIndex = i;
                     break;
                  }
               }
            }
         }
      }

      // Every select press during the tutorial aim phase counts toward ending that phase.
      if (this.phase == this.phaseAim) {
         ++this.aimShots;
      }

   }

   /**
    * Moves the focus to the next active sprite, wrapping from the last index to the first, with
    * the same guards as selectPrevious. The first press selects the first active sprite, and an
    * aim-phase press is counted either way.
    */
   public final void selectNext() {
      boolean found = false;
      if ((!this.computerCrashMode || !this.crashShown && !this.fixedShown) && this.activeSprites.size() != 0) {
         if (this.focusIndex == -1) {
            if (this.touchableCount <= 0) {
               if (this.phase == this.phaseAim) {
                  ++this.aimShots;
               }

               return;
            }

            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isSpecial = true;
                  this.focusIndex = i;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  break;
               }
            }
         } else if (this.focusIndex == this.activeSprites.size() - 1) {
            if (this.touchableCount >= 2) {
               for(int i = 0; i < this.activeSprites.size() - 1; ++i) {
                  this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
                  if (this.currentBubble.isActive) {
                     this.currentBubble.isSpecial = true;
                     this.activeSprites.removeElementAt(i);
                     this.activeSprites.insertElementAt(this.currentBubble, i);
                     this.currentBubble = (Sprite)this.activeSprites.elementAt(this.focusIndex);
                     this.currentBubble.isSpecial = false;
                     this.activeSprites.removeElementAt(this.focusIndex);
                     this.activeSprites.insertElementAt(this.currentBubble, this.focusIndex);
                     this.focusIndex = i;
                     break;
                  }
               }
            }
         } else if (this.touchableCount >= 2) {
            for(int i = this.focusIndex + 1; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isSpecial = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  this.currentBubble = (Sprite)this.activeSprites.elementAt(this.focusIndex);
                  this.currentBubble.isSpecial = false;
                  this.activeSprites.removeElementAt(this.focusIndex);
                  this.activeSprites.insertElementAt(this.currentBubble, this.focusIndex);
                  this.focusIndex = i;
                  found = true;
                  break;
               }
            }

            if (!found) {
               for(int i = 0; i < this.focusIndex; ++i) {
                  this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
                  if (this.currentBubble.isActive) {
                     this.currentBubble.isSpecial = true;
                     this.activeSprites.removeElementAt(i);
                     this.activeSprites.insertElementAt(this.currentBubble, i);
                     this.currentBubble = (Sprite)this.activeSprites.elementAt(this.focusIndex);
                     this.currentBubble.isSpecial = false;
                     this.activeSprites.removeElementAt(this.focusIndex);
                     this.activeSprites.insertElementAt(this.currentBubble, this.focusIndex);
                     this.focusIndex = i;
                     break;
                  }
               }
            }
         }
      }

      if (this.phase == this.phaseAim) {
         ++this.aimShots;
      }

   }

   /**
    * Turns the focused sprite unless that direction is blocked. While the computer crash has
    * reversed the controls, the turn goes the other way. In the tutorial aim phase turning is off.
    */
   public final void turnSelectedClockwise() {
      if ((!this.computerCrashMode || !this.crashShown && !this.fixedShown) && (!introMode || this.phase != this.phaseAim)) {
         if (this.focusIndex != -1) {
            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               // Acts on the first isSpecial sprite that can still turn clockwise. A blocked
               // sprite is skipped, so the key does nothing for it.
               if (this.currentBubble.isSpecial && !this.currentBubble.clockwiseBlocked) {
                  if (this.computerCrashMode && this.controlsReversed) {
                     this.currentBubble.rotateCounterClockwise();
                  } else {
                     this.currentBubble.rotateClockwise();
                  }

                  // After the rotation the sprite takes the current wind again through applyInput.
                  this.currentBubble.applyInput(this.direction, this.speed);
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  break;
               }
            }
         }
      }

      // In the tutorial the press is recorded even when turning is disabled or blocked.
      if (introMode) {
         this.sawFirstHit = true;
      }

   }

   /**
    * Mirror of turnSelectedClockwise for the other direction, using counterClockwiseBlocked;
    * reversed controls turn clockwise instead.
    */
   public final void turnSelectedCounterClockwise() {
      if ((!this.computerCrashMode || !this.crashShown && !this.fixedShown) && (!introMode || this.phase != this.phaseAim)) {
         if (this.focusIndex != -1) {
            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isSpecial && !this.currentBubble.counterClockwiseBlocked) {
                  if (this.computerCrashMode && this.controlsReversed) {
                     this.currentBubble.rotateClockwise();
                  } else {
                     this.currentBubble.rotateCounterClockwise();
                  }

                  this.currentBubble.applyInput(this.direction, this.speed);
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  break;
               }
            }
         }
      }

      // Tells the turning-practice phase that a turn key was pressed.
      if (introMode) {
         this.sawSecondHit = true;
      }

   }

   /**
    * Draws target markers. -1 draws every target dark plus the slot markers for the active slots;
    * 0 to 3 light one edge target and 4 to 6 light a slot. Any other value draws nothing, so a
    * side such as 10 shows no target.
    */
   public final void drawTarget(Graphics graphics, int target, GameImages images) {
      switch (target) {
         case -1:
            images.drawFrame(graphics, GameImages.destDarkA, 0, 0, (Config.SCREEN_WIDTH - images.getImage(GameImages.destSelectA).getWidth()) / 2 + 1, 12, 15, 11);
            images.drawFrame(graphics, GameImages.destDarkB, 0, 0, 165, (Config.SCREEN_WIDTH - images.getImage(GameImages.destSelectB).getHeight()) / 2 + 13, 11, 15);
            images.drawFrame(graphics, GameImages.destDarkC, 0, 0, (Config.SCREEN_WIDTH - images.getImage(GameImages.destSelectA).getWidth()) / 2 + 1, 178, 15, 11);
            images.drawFrame(graphics, GameImages.destDarkD, 0, 0, 0, (Config.SCREEN_WIDTH - images.getImage(GameImages.destSelectB).getHeight()) / 2 + 13, 11, 15);
            // Slot markers appear in order: slot 0 from one active slot, slot 1 from two and slot
            // 2 only with all three.
            if (this.slotsActive == 1 || this.slotsActive == 2 || this.slotsActive == 3) {
               images.drawFrame(graphics, GameImages.destL1L2L3, 0, 0, 94, 98, 11, 11);
            }

            if (this.slotsActive == 2 || this.slotsActive == 3) {
               images.drawFrame(graphics, GameImages.destL1L2L3, 1, 0, 66, 87, 11, 11);
            }

            if (this.slotsActive == 3) {
               images.drawFrame(graphics, GameImages.destL1L2L3, 2, 0, 79, 105, 11, 11);
            }

            // In the tutorial select phase an arrow points at the bottom target.
            if (introMode && this.phase == this.phaseSelect) {
               images.drawImageOffset(graphics, GameImages.arrowRight, 58, 177, 0, this.animFrame % 5);
            }
            break;
         case 0:
            images.drawFrame(graphics, GameImages.destSelectA, 0, 0, (Config.SCREEN_WIDTH - images.getImage(GameImages.destSelectA).getWidth()) / 2 + 1, 12, 15, 11);
            break;
         case 1:
            images.drawFrame(graphics, GameImages.destSelectB, 0, 0, 165, (Config.SCREEN_WIDTH - images.getImage(GameImages.destSelectB).getHeight()) / 2 + 13, 11, 15);
            break;
         case 2:
            images.drawFrame(graphics, GameImages.destSelectC, 0, 0, (Config.SCREEN_WIDTH - images.getImage(GameImages.destSelectA).getWidth()) / 2 + 1, 178, 15, 11);
            break;
         case 3:
            images.drawFrame(graphics, GameImages.destSelectD, 0, 0, 0, (Config.SCREEN_WIDTH - images.getImage(GameImages.destSelectB).getHeight()) / 2 + 13, 11, 15);
            break;
         // A lit slot marker is drawn only if that slot is active; otherwise the case draws
         // nothing.
         case 4:
            if (this.slotsActive != 1 && this.slotsActive != 2 && this.slotsActive != 3) {
               break;
            }

            images.drawFrame(graphics, GameImages.destL1L2L3, 3, 0, 94, 98, 11, 11);
            break;
         case 5:
            if (this.slotsActive != 2 && this.slotsActive != 3) {
               break;
            }

            images.drawFrame(graphics, GameImages.destL1L2L3, 4, 0, 66, 87, 11, 11);
            break;
         case 6:
            if (this.slotsActive == 3) {
               images.drawFrame(graphics, GameImages.destL1L2L3, 5, 0, 79, 105, 11, 11);
            }
      }

   }

   /**
    * Reapplies the current direction and speed to every active sprite through applyInput. Flying
    * and settled sprites are left out.
    */
   public final void syncSpriteWind() {
      for(int i = 0; i < this.activeSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
         this.currentBubble.applyInput(this.direction, this.speed);
         this.activeSprites.removeElementAt(i);
         this.activeSprites.insertElementAt(this.currentBubble, i);
      }

   }

   /**
    * Gives every active sprite the current wind through applyInput; flying and settled sprites
    * keep their own motion.
    */
   public final void refreshSpriteWind() {
      for(int i = 0; i < this.activeSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
         this.currentBubble.applyInput(this.direction, this.speed);
         this.activeSprites.removeElementAt(i);
         this.activeSprites.insertElementAt(this.currentBubble, i);
      }

   }

   /**
    * Passes the current direction and speed to each active sprite in list order, leaving the list
    * order unchanged.
    */
   public final void reapplySpriteWind() {
      for(int i = 0; i < this.activeSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
         this.currentBubble.applyInput(this.direction, this.speed);
         this.activeSprites.removeElementAt(i);
         this.activeSprites.insertElementAt(this.currentBubble, i);
      }

   }

   /**
    * Hands the current wind to every active sprite, as startLevel's spawns and the turn keys do
    * for single sprites.
    */
   public final void applyWindToSprites() {
      for(int i = 0; i < this.activeSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
         this.currentBubble.applyInput(this.direction, this.speed);
         this.activeSprites.removeElementAt(i);
         this.activeSprites.insertElementAt(this.currentBubble, i);
      }

   }

   /**
    * Finds the first other active sprite whose tile lies within 4 on both axes and damages it,
    * setting both fire flags and resetting its tick. The caller damages the sprite passed in.
    * Nothing happens unless at least two sprites were active at the last count. For example, tiles
    * (50, 60) and (53, 57) collide, while (50, 60) and (55, 60) do not.
    */
   public final boolean collidesWithNeighbour(Sprite sprite) {
      if (this.touchableCount > 1) {
         for(int i = 0; i < this.activeSprites.size(); ++i) {
            Sprite other;
            // The test uses equals, so the sprite is never compared with itself.
            if (!(other = (Sprite)this.activeSprites.elementAt(i)).equals(sprite) && other.isActive && Math.abs(other.getTileX() - sprite.getTileX()) <= 4 && Math.abs(other.getTileY() - sprite.getTileY()) <= 4) {
               other.onBoard = false;
               other.isSpecial = false;
               other.isActive = false;
               other.showTarget = false;
               other.fireLeft = true;
               other.fireRight = true;
               other.tick = 0;
               this.activeSprites.removeElementAt(i);
               this.activeSprites.insertElementAt(other, i);
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Reports whether any other active sprite is within 15 tiles on both axes, setting showTarget
    * on the sprite passed in. It returns at the first close sprite.
    */
   public final boolean checkNearMiss(Sprite sprite) {
      if (this.touchableCount > 1) {
         for(int i = 0; i < this.activeSprites.size(); ++i) {
            Sprite other;
            if (!(other = (Sprite)this.activeSprites.elementAt(i)).equals(sprite) && other.isActive) {
               if (Math.abs(other.getTileX() - sprite.getTileX()) <= 15 && Math.abs(other.getTileY() - sprite.getTileY()) <= 15) {
                  sprite.showTarget = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(other, i);
                  return true;
               }

               // Each active sprite that is not close clears showTarget again, but a later close
               // sprite sets it and returns true.
               sprite.showTarget = false;
               this.activeSprites.removeElementAt(i);
               this.activeSprites.insertElementAt(other, i);
            }
         }
      }

      return false;
   }

   /**
    * Same count as the one at the end of update, for use right after a removal so the focus repair
    * sees the new number.
    */
   public final void countActive() {
      this.touchableCount = 0;
      if (this.activeSprites.size() != 0) {
         for(int i = 0; i < this.activeSprites.size(); ++i) {
            this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
            if (this.currentBubble.isActive) {
               ++this.touchableCount;
            }
         }
      }

   }

   /**
    * Makes every active sprite unselectable and clears its marks and flags. focusIndex drops to -1
    * only when the list is not empty.
    */
   public final void deactivateAll() {
      for(int i = 0; i < this.activeSprites.size(); ++i) {
         Sprite sprite;
         (sprite = (Sprite)this.activeSprites.elementAt(i)).isActive = false;
         this.focusIndex = -1;
         sprite.isRed = false;
         sprite.isBlue = false;
         sprite.isSpecial = false;
         sprite.onBoard = false;
         sprite.showTarget = false;
         this.activeSprites.removeElementAt(i);
         this.activeSprites.insertElementAt(sprite, i);
      }

   }

   /**
    * Stops the step gate and tickCounter until resume.
    */
   public final void pause() {
      this.tickPaused = true;
   }

   /**
    * Lets the step gate and tickCounter run again.
    */
   public final void resume() {
      this.tickPaused = false;
   }

   /**
    * Resets the mode flags, counters, popup, tutorial and computer crash state before the next
    * level, and drops the three sprite Vectors, so startLevel must run before update or paint. The
    * static introMode, nightMode, tickCounter, screenState and bonusPending are reset here;
    * levelOver and gameWon are reset by startLevel.
    */
   public final void clear() {
      this.spawnEnabled = true;
      this.idleTicks = 0;
      this.countPending = true;
      introMode = false;
      nightMode = false;
      this.strongWind = false;
      this.computerCrashMode = false;
      this.troubleMode = false;
      this.randomMode = false;
      this.cloudMode = false;
      this.obstacleMode = false;
      this.balloonMode = false;
      this.focusIndex = -1;
      this.touchableCount = -1;
      this.canPlay = true;
      tickCounter = 0;
      this.stepCounter = 0;
      this.crashShown = false;
      this.fixedShown = false;
      this.arrowFresh = true;
      this.arrowState = -1;
      this.controlsSwitchTick = -1;
      this.spawnCount = -1;
      this.phase = -1;
      this.doubleSpawn = false;
      this.bonusA = false;
      this.secondRound = false;
      this.finished = false;
      this.bonusB = false;
      this.hasSpecial = false;
      this.aftermathShown = false;
      this.scoreDelta = 0;
      this.scoreTimer = -1;
      this.scoreSlot = -1;
      this.scoreAnim = -1;
      this.flickerA = -1;
      this.flickerB = -1;
      this.flickerC = -1;
      this.tickPaused = true;
      this.phaseStep = -1;
      this.aimShots = -1;
      this.sawFirstHit = false;
      this.sawSecondHit = false;
      this.markTime = -1;
      this.hasGuide = false;
      this.messageTimer = -1;
      this.controlsSwitchTick = -1;
      this.controlsReversed = false;
      this.activeSprites = null;
      this.settledSprites = null;
      this.flyingSprites = null;
      screenState = 0;
      this.stateTicks = 0;
      this.bonusTimer = 0;
      bonusPending = false;
      this.hitBalloonIndex = -1;
   }

   /**
    * Draws a text inside a 160 by 35 clip centred around y and reports true on the call that
    * finishes it. One or two lines stay still and finish on the 80th call whatever duration says;
    * longer texts scroll up one pixel per counted call and finish when messageTimer reaches
    * duration. On finishing, messageTimer goes back to 0.
    */
   public final boolean drawScrollingText(Graphics graphics, String[] lines, int duration, GameImages images, int y) {
      boolean done = false;
      // The clip keeps scrolling lines inside the message band; it is reset to the full screen
      // before returning.
      graphics.setClip(Config.SCREEN_WIDTH / 2 - 80, y - 10, 160, 35);
      if (lines.length == 1) {
         ++this.messageTimer;
         images.drawText(graphics, lines[0], 88, y, 17);
         if (this.messageTimer == 80) {
            done = true;
            this.messageTimer = 0;
         }
      } else if (lines.length == 2) {
         ++this.messageTimer;
         images.drawText(graphics, lines[0], 88, y - 10, 17);
         images.drawText(graphics, lines[1], 88, y + 10, 17);
         if (this.messageTimer == 80) {
            done = true;
            this.messageTimer = 0;
         }
      } else if (lines.length > 2) {
         if (this.stateTicks % 2 == 0 && !introMode && !bonusPending) {
            ++this.messageTimer;
         } else if (this.animFrame % 2 == 0 && bonusPending) {
            ++this.messageTimer;
         }

         if (introMode && this.animFrame % 2 == 0) {
            ++this.messageTimer;
         }

         // messageTimer rises by at most one per call, so it meets duration exactly unless it
         // started beyond it.
         if (this.messageTimer == duration) {
            this.messageTimer = 0;
            done = true;
         }

         for(int i = 0; i < lines.length; ++i) {
            images.drawClippedText(graphics, lines[i], 88, y + 30 + 20 * i - this.messageTimer, true, 17);
         }
      }

      graphics.setClip(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
      return done;
   }

   /**
    * Maps a 0 to 99 roll onto the bands. With bands 30, 40, 20 and 10: roll 25 gives kind 2, roll
    * 55 kind 1, roll 85 kind 3, and roll 95 kind 0 in randomMode, otherwise the previous kind. A
    * band of 0 never matches.
    */
   public final void rollSpawnKind() {
      this.randomRoll = Math.abs(this.rng.nextInt() % 100);
      if (this.randomRoll >= 0 && this.randomRoll <= this.probA && this.probA != 0) {
         this.pickKind = 2;
      } else if (this.randomRoll > this.probA && this.randomRoll <= this.probB + this.probA && this.probB != 0) {
         this.pickKind = 1;
      } else if (this.randomRoll > this.probB + this.probA && this.randomRoll <= this.probA + this.probB + this.probC && this.probC != 0) {
         this.pickKind = 3;
      } else if (this.randomMode && this.randomRoll >= this.probA + this.probB + this.probC && this.randomRoll <= 100 && this.probD != 0) {
         this.pickKind = 0;
      }

   }

   // Compares the entries by reference, so lines that were already extended no longer match.
   public final boolean sameLines(String[] lines, String[] reference) {
      // An empty lines array matches any reference. reference must have at least as many entries
      // as lines.
      for(int i = 0; i < lines.length; ++i) {
         if (lines[i] != reference[i]) {
            return false;
         }
      }

      return true;
   }

   /**
    * Draws the full-screen base picture, day or night.
    */
   public final void drawBackground(Graphics graphics, GameImages images) {
      if (nightMode) {
         images.drawImage(graphics, GameImages.worldNight, 0, 0, 20);
      } else {
         images.drawImage(graphics, GameImages.worldDay, 0, 0, 20);
      }

   }

   /**
    * Draws the airport frame for the lane count, then the approach lights of each active slot.
    * Slots 0 and 1 redraw an animated frame over the base frame while their counter is below 8.
    */
   public final void drawArena(Graphics graphics, GameImages images) {
      if (nightMode) {
         images.drawFrame(graphics, GameImages.airportNight, this.laneCount - 2, 0, 54, 33, 67, 77);
      } else {
         images.drawFrame(graphics, GameImages.airport, this.laneCount - 2, 0, 54, 33, 67, 77);
      }

      if (this.slotsActive == 1 || this.slotsActive == 2 || this.slotsActive == 3) {
         images.drawFrame(graphics, GameImages.approach, 0, 0, this.slotX[0] - 3, this.slotY[0] - 4, 5, 15);
         if (this.flickerA < 8) {
            images.drawFrame(graphics, GameImages.approach, this.flickerA, 0, this.slotX[0] - 3, this.slotY[0] - 4, 5, 15);
         }
      }

      if (this.slotsActive == 2 || this.slotsActive == 3) {
         images.drawFrame(graphics, GameImages.approach, 0, 0, this.slotX[1] - 3, this.slotY[1] - 4, 5, 15);
         if (this.flickerB < 8) {
            images.drawFrame(graphics, GameImages.approach, this.flickerB, 0, this.slotX[1] - 3, this.slotY[1] - 4, 5, 15);
         }
      }

      // The diagonal slot has a moving light: counters 0 to 3 show one light that steps 2 px up
      // and right per count, and 4 to 6 show two lights. For example, flickerC 3 puts the single
      // light at (66, 115).
      if (this.slotsActive == 3) {
         images.drawFrame(graphics, GameImages.approachDegr45, 0, 0, this.slotX[2] - 9, this.slotY[2] - 7, 15, 15);
         if (this.flickerC < 4) {
            images.drawFrame(graphics, GameImages.approachDegr45Lights, 0, 0, this.slotX[2] - 9 + 2 * this.flickerC, this.slotY[2] + 5 - 2 * this.flickerC, 3, 3);
         } else if (this.flickerC < 7) {
            images.drawFrame(graphics, GameImages.approachDegr45Lights, 1, 0, this.slotX[2] - 10 + 2 * this.flickerC, this.slotY[2] + 4 - 2 * this.flickerC, 3, 3);
            images.drawFrame(graphics, GameImages.approachDegr45Lights, 1, 0, this.slotX[2] - 8 + 2 * this.flickerC, this.slotY[2] + 6 - 2 * this.flickerC, 3, 3);
         }
      }

   }

   /**
    * The sparkle timers advance once per paint call, not per update.
    */
   public final void drawPulses(Graphics graphics, GameImages images) {
      if (nightMode) {
         // Night mode animates six sparkle points, or five at difficulty 0. Each timer runs
         // 0..24 and the sparkle is visible on values 0..5. A timer of -1 starts at a random
         // phase.
         if (this.difficulty == 0) {
            this.pulseCount = pulseTimers.length - 1;
         } else {
            this.pulseCount = pulseTimers.length;
         }

         for(int i = 0; i < this.pulseCount; ++i) {
            if (pulseTimers[i] == -1) {
               pulseTimers[i] = Math.abs(this.rng.nextInt() % 25);
            }

            if (pulseTimers[i] >= 25) {
               pulseTimers[i] = 0;
            }

            if (pulseTimers[i] >= 0 && pulseTimers[i] <= 5) {
               images.drawFrame(graphics, GameImages.lights, 2, 0, pulseXs[i], pulseYs[i], 3, 3);
            }

            ++pulseTimers[i];
         }
      }

   }

   /**
    * Advances the level by one frame. It first runs the near-miss cooldown, the bonus pause, the
    * light flicker, the message stages and the mission text setup. When the step gate passes, it
    * spawns sprites on the interval, moves clouds and balloons, and advances the sprite lists with
    * landing scoring. It then checks each active sprite for crashes, collisions, deliveries,
    * warnings, obstacles, balloons, wrong exits and slot landings. Last it recounts and re-marks
    * the selection, checks for a win and moves the counters on.
    */
   public final void update() {
      // Re-enables the near-miss sound 51 updates after it last played.
      if (!this.spawnEnabled) {
         ++this.idleTicks;
         if (this.idleTicks > 50) {
            this.spawnEnabled = true;
            this.idleTicks = 0;
         }
      }

      // During play, the bonus message holds the game paused for 186 updates and then restarts the
      // clock and the text counter.
      if (bonusPending && screenState == 4) {
         ++this.bonusTimer;
         this.tickPaused = true;
         if (this.bonusTimer > 185) {
            this.bonusTimer = 0;
            bonusPending = false;
            this.tickPaused = false;
            this.bonusTimer = 0;
            this.messageTimer = 0;
         }
      }

      // A value of -1 means the counter has not been seeded; each light counter starts at a random
      // phase so the lights do not blink together.
      if (this.flickerA == -1) {
         this.flickerA = Math.abs(this.rng.nextInt() % 20);
      }

      if (this.flickerB == -1) {
         this.flickerB = Math.abs(this.rng.nextInt() % 20);
      }

      if (this.flickerC == -1) {
         this.flickerC = Math.abs(this.rng.nextInt() % 20);
      }

      // The counters advance only while tickCounter is even. tickCounter stops while paused, so a
      // paused game with an even count advances them every update and one with an odd count
      // freezes them.
      if (tickCounter % 2 == 0) {
         ++this.flickerA;
         ++this.flickerB;
         ++this.flickerC;
      }

      if (this.flickerA == 20) {
         this.flickerA = 0;
      }

      if (this.flickerB == 20) {
         this.flickerB = 0;
      }

      if (this.flickerC == 20) {
         this.flickerC = 0;
      }

      // Walks the message stages: the day title for 100 ticks, then intro, hint and outro for
      // their computed lengths, then play. A stage whose first line is empty is skipped. For
      // example, a three-line intro lasts 180 ticks: stateTicks restarts at 1 and the stage ends
      // when it reaches 180.
      if (screenState < 4 && !introMode) {
         ++this.stateTicks;
         if (screenState == 0 && this.stateTicks % 100 == 0) {
            ++screenState;
            this.stateTicks = 1;
         }

         // introLines must hold at least one entry for this test, and the same holds for hintLines
         // and outroLines below.
         if (screenState == 1 && introLines[0].equals("")) {
            ++screenState;
         } else if (screenState == 1 && this.stateTicks % introLen == 0) {
            ++screenState;
            this.stateTicks = 1;
            this.messageTimer = 0;
         }

         if (screenState == 2 && hintLines[0].equals("")) {
            ++screenState;
         } else if (screenState == 2 && this.stateTicks % hintLen == 0) {
            ++screenState;
            this.stateTicks = 1;
            this.messageTimer = 0;
         }

         // Leaving the outro, whether skipped or finished, unpauses the game and starts play.
         if (screenState == 3 && outroLines[0].equals("")) {
            ++screenState;
            this.tickPaused = false;
         } else if (screenState == 3 && this.stateTicks % outroLen == 0) {
            ++screenState;
            this.stateTicks = 1;
            this.messageTimer = 0;
            this.tickPaused = false;
         }
      }

      // Recognises the mission, hint and end texts by reference to pick scroll durations and
      // mission flags. A suffix is appended only once, because the changed entry no longer matches
      // its reference on later updates.
      if (!introMode) {
         if (this.sameLines(outroLines, Messages.landMission)) {
            // Appends the current livesLeft value to the first line as the number of deliveries
            // required.
            outroLines[0] = outroLines[0] + String.valueOf(this.livesLeft);
            this.secondRound = true;
            this.outroOffset = this.introDelays[0];
            this.hintOffset = this.hintDelays[0];
         } else if (this.sameLines(outroLines, Messages.guideMission)) {
            outroLines[0] = outroLines[0] + String.valueOf(this.livesLeft);
            this.outroOffset = this.introDelays[1];
            this.hintOffset = this.hintDelays[1];
            this.bonusB = true;
            // Appends the mission side's name: sides 0 to 3 get letters A to D, and the landing
            // slots 4 to 6 get L1 to L3.
            switch (this.levelIndex) {
               case 0:
                  outroLines[2] = outroLines[2] + "A";
                  break;
               case 1:
                  outroLines[2] = outroLines[2] + "B";
                  break;
               case 2:
                  outroLines[2] = outroLines[2] + "C";
                  break;
               case 3:
                  outroLines[2] = outroLines[2] + "D";
                  break;
               case 4:
                  outroLines[2] = outroLines[2] + "L1";
                  break;
               case 5:
                  outroLines[2] = outroLines[2] + "L2";
                  break;
               case 6:
                  outroLines[2] = outroLines[2] + "L3";
            }
         } else if (this.sameLines(outroLines, Messages.takeOffMission)) {
            this.outroOffset = this.introDelays[2];
            this.hintOffset = this.hintDelays[2];
            switch (this.levelIndex) {
               case 4:
                  outroLines[1] = outroLines[1] + "L1";
                  break;
               case 5:
                  outroLines[1] = outroLines[1] + "L2";
                  break;
               case 6:
                  outroLines[1] = outroLines[1] + "L3";
            }

            this.bonusA = true;
         } else if (this.sameLines(outroLines, Messages.fromDirectionMission)) {
            this.outroOffset = this.introDelays[3];
            this.hintOffset = this.hintDelays[3];
            switch (this.levelIndex) {
               case 0:
                  outroLines[1] = outroLines[1] + "A";
                  break;
               case 1:
                  outroLines[1] = outroLines[1] + "B";
                  break;
               case 2:
                  outroLines[1] = outroLines[1] + "C";
                  break;
               case 3:
                  outroLines[1] = outroLines[1] + "D";
            }

            this.bonusA = true;
         } else if (this.sameLines(outroLines, Messages.landOnRunwayMission)) {
            this.outroOffset = this.introDelays[4];
            this.hintOffset = this.hintDelays[4];
            switch (this.levelIndex) {
               case 4:
                  outroLines[1] = outroLines[1] + "L1";
                  break;
               case 5:
                  outroLines[1] = outroLines[1] + "L2";
                  break;
               case 6:
                  outroLines[1] = outroLines[1] + "L3";
            }

            this.hasSpecial = true;
         } else if (this.sameLines(outroLines, Messages.toDestinationMission)) {
            this.hintOffset = this.hintDelays[5];
            this.outroOffset = this.introDelays[5];
            this.hasSpecial = true;
            switch (this.levelIndex) {
               case 0:
                  outroLines[1] = outroLines[1] + "A";
                  break;
               case 1:
                  outroLines[1] = outroLines[1] + "B";
                  break;
               case 2:
                  outroLines[1] = outroLines[1] + "C";
                  break;
               case 3:
                  outroLines[1] = outroLines[1] + "D";
                  break;
               case 4:
                  outroLines[1] = outroLines[1] + "L1";
                  break;
               case 5:
                  outroLines[1] = outroLines[1] + "L2";
                  break;
               case 6:
                  outroLines[1] = outroLines[1] + "L3";
            }
         } else if (this.sameLines(outroLines, Messages.moneyMission)) {
            this.hintOffset = this.hintDelays[6];
            this.outroOffset = this.introDelays[6];
            outroLines[0] = outroLines[0] + String.valueOf(this.targetScore);
         } else if (this.sameLines(outroLines, Messages.clearPlanesMission)) {
            this.hintOffset = this.hintDelays[7];
            this.outroOffset = this.introDelays[7];
            outroLines[0] = outroLines[0] + String.valueOf(this.livesLeft);
         }

         // Picks the hint scroll duration by which hint text is loaded.
         if (this.sameLines(hintLines, Messages.clearDayInfo)) {
            this.hintOffset = this.hintDelays[0];
         } else if (this.sameLines(hintLines, Messages.nightShiftInfo)) {
            this.hintOffset = this.hintDelays[1];
         } else if (this.sameLines(hintLines, Messages.challengeInfo)) {
            this.hintOffset = this.hintDelays[2];
         } else if (this.sameLines(hintLines, Messages.hurricaneInfo)) {
            this.hintOffset = this.hintDelays[3];
         } else if (this.sameLines(hintLines, Messages.computerCrashInfo)) {
            this.hintOffset = this.hintDelays[4];
         } else if (this.sameLines(hintLines, Messages.planesInTroubleInfo)) {
            this.hintOffset = this.hintDelays[5];
         } else if (this.sameLines(hintLines, Messages.drillInfo)) {
            this.hintOffset = this.hintDelays[6];
         } else if (this.sameLines(hintLines, Messages.cloudyDayInfo)) {
            this.hintOffset = this.hintDelays[7];
         } else if (this.sameLines(hintLines, Messages.presidentVisitInfo)) {
            this.hintOffset = this.hintDelays[8];
         } else if (this.sameLines(hintLines, Messages.balloonRideInfo)) {
            this.hintOffset = this.hintDelays[8];
         } else if (this.sameLines(hintLines, Messages.lastDayInfo)) {
            this.hintOffset = this.hintDelays[10];
         }

         // Picks the end text scroll duration used on the win board.
         if (this.sameLines(endLines, Messages.airspaceClearedText)) {
            this.endOffset = this.endDelays[0];
         } else if (this.sameLines(endLines, Messages.destinationsReachedText)) {
            this.endOffset = this.endDelays[1];
         } else if (this.sameLines(endLines, Messages.missionAccomplishedText)) {
            this.endOffset = this.endDelays[2];
         } else if (this.sameLines(endLines, Messages.planesGuidedText)) {
            this.endOffset = this.endDelays[3];
         } else if (this.sameLines(endLines, Messages.planesLandedText)) {
            this.endOffset = this.endDelays[4];
         } else if (this.sameLines(endLines, Messages.gameFinishedText)) {
            this.endOffset = this.endDelays[5];
         }
      }

      // While tickPaused is true the right-hand side is -1, which the non-negative remainder never
      // equals, so a paused game takes no steps.
      if (!introMode && tickCounter % this.indicatorState == (this.tickPaused ? -1 : 0)) {
         // While no collision has happened, each step turns the light off before this step's
         // checks decide it again.
         if (this.arrowFresh) {
            this.arrowState = -1;
         }

         // Keeps the green light on during the 41 frames drawHud counts after a landing.
         if (this.arrowTimer >= 0 && this.arrowTimer <= 40) {
            this.arrowState = 1;
         }

         // Spawns when stepCounter is a multiple of 60000 / speedFactor / (Config.TEMPO * 2) in
         // integer arithmetic. That interval must come out at 1 or more; doubling speedFactor
         // roughly halves it.
         if (this.stepCounter % (60000 / this.speedFactor / (Config.TEMPO * 2)) == 0) {
            this.rollSpawnKind();
            // In these missions every spawn targets the mission side. For edge sides 0 to 3 the
            // spawn point is rerolled off that same side: level 0 excludes points 0 and 1, 1
            // excludes 6 and 7, 2 excludes 2 and 3, and 3 excludes 4 and 5.
            if (this.hasSpecial) {
               if (this.levelIndex < 4) {
                  if (this.pickKind != 0) {
                     this.spawnSide = this.levelIndex;

                     // spawnPoint and lastSpawnPoint are equal after each spawn here, so this loop
                     // draws at least once. The inner loops reroll points on the mission side, and
                     // the outer condition also rejects pad 8 when doubleSpawn is set.
                     while(this.spawnPoint == this.lastSpawnPoint || this.doubleSpawn && this.spawnPoint == 8) {
                        this.spawnPoint = Math.abs(this.rng.nextInt() % (8 + this.kindRange));
                        if (this.levelIndex == 0) {
                           while(this.spawnPoint == 0 || this.spawnPoint == 1) {
                              this.spawnPoint = Math.abs(this.rng.nextInt() % (8 + this.kindRange));
                           }
                        }

                        if (this.levelIndex == 1) {
                           while(this.spawnPoint == 6 || this.spawnPoint == 7) {
                              this.spawnPoint = Math.abs(this.rng.nextInt() % (8 + this.kindRange));
                           }
                        }

                        if (this.levelIndex == 2) {
                           while(this.spawnPoint == 2 || this.spawnPoint == 3) {
                              this.spawnPoint = Math.abs(this.rng.nextInt() % (8 + this.kindRange));
                           }
                        }

                        if (this.levelIndex == 3) {
                           while(this.spawnPoint == 4 || this.spawnPoint == 5) {
                              this.spawnPoint = Math.abs(this.rng.nextInt() % (8 + this.kindRange));
                           }
                        }
                     }

                     this.lastSpawnPoint = this.spawnPoint;
                  } else {
                     this.spawnSide = this.levelIndex;

                     while(this.spawnPoint == this.lastSpawnPoint) {
                        this.spawnPoint = Math.abs(this.rng.nextInt() % 8);
                        if (this.levelIndex == 0) {
                           while(this.spawnPoint == 0 || this.spawnPoint == 1) {
                              this.spawnPoint = Math.abs(this.rng.nextInt() % 8);
                           }
                        }

                        if (this.levelIndex == 1) {
                           while(this.spawnPoint == 6 || this.spawnPoint == 7) {
                              this.spawnPoint = Math.abs(this.rng.nextInt() % 8);
                           }
                        }

                        if (this.levelIndex == 2) {
                           while(this.spawnPoint == 2 || this.spawnPoint == 3) {
                              this.spawnPoint = Math.abs(this.rng.nextInt() % 8);
                           }
                        }

                        if (this.levelIndex == 3) {
                           while(this.spawnPoint == 4 || this.spawnPoint == 5) {
                              this.spawnPoint = Math.abs(this.rng.nextInt() % 8);
                           }
                        }
                     }

                     this.lastSpawnPoint = this.spawnPoint;
                  }
               } else if (this.levelIndex >= 4) {
                  this.spawnSide = this.levelIndex;

                  while(this.spawnPoint == this.lastSpawnPoint) {
                     this.spawnPoint = Math.abs(this.rng.nextInt() % 8);
                  }

                  this.lastSpawnPoint = this.spawnPoint;
               }
            } else if (this.bonusA) {
               int offset = Math.abs(this.rng.nextInt() % 2);
               if (this.levelIndex == 0) {
                  this.spawnPoint = offset;
               }

               if (this.levelIndex == 1) {
                  this.spawnPoint = 6 + offset;
               }

               if (this.levelIndex == 2) {
                  this.spawnPoint = 2 + offset;
               }

               if (this.levelIndex == 3) {
                  this.spawnPoint = 4 + offset;
               }

               if (this.levelIndex == 4) {
                  this.spawnPoint = 8;
               }

               if (this.levelIndex == 5) {
                  this.spawnPoint = 9;
               }

               if (this.levelIndex == 6) {
                  this.spawnPoint = 10;
               }

               // Kind 0 gets only the four edge destinations, so the pad branches here never have
               // to reroll.
               if (this.pickKind == 0) {
                  this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                  if (this.spawnPoint != 0 && this.spawnPoint != 1) {
                     if (this.spawnPoint != 2 && this.spawnPoint != 3) {
                        if (this.spawnPoint != 4 && this.spawnPoint != 5) {
                           if (this.spawnPoint != 6 && this.spawnPoint != 7) {
                              if (this.spawnPoint == 8) {
                                 while(this.spawnSide == 4) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                                 }
                              } else if (this.spawnPoint == 9) {
                                 while(this.spawnSide == 5) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                                 }
                              } else if (this.spawnPoint == 10) {
                                 while(this.spawnSide == 6) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                                 }
                              }
                           } else {
                              while(this.spawnSide == 1) {
                                 this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                              }
                           }
                        } else {
                           while(this.spawnSide == 3) {
                              this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                           }
                        }
                     } else {
                        while(this.spawnSide == 2) {
                           this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                        }
                     }
                  } else {
                     while(this.spawnSide == 0) {
                        this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                     }
                  }
               } else {
                  this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                  if (this.spawnPoint != 0 && this.spawnPoint != 1) {
                     if (this.spawnPoint != 2 && this.spawnPoint != 3) {
                        if (this.spawnPoint != 4 && this.spawnPoint != 5) {
                           if (this.spawnPoint != 6 && this.spawnPoint != 7) {
                              if (this.spawnPoint == 8) {
                                 while(this.spawnSide == 4) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                                 }
                              } else if (this.spawnPoint == 9) {
                                 while(this.spawnSide == 5) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                                 }
                              } else if (this.spawnPoint == 10) {
                                 while(this.spawnSide == 6) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                                 }
                              }
                           } else {
                              while(this.spawnSide == 1) {
                                 this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                              }
                           }
                        } else {
                           while(this.spawnSide == 3) {
                              this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                           }
                        }
                     } else {
                        while(this.spawnSide == 2) {
                           this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                        }
                     }
                  } else {
                     while(this.spawnSide == 0) {
                        this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                     }
                  }
               }
            } else if (this.pickKind != 0) {
               this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));

               while(this.spawnPoint == this.lastSpawnPoint || this.doubleSpawn && this.spawnPoint == 8) {
                  this.spawnPoint = Math.abs(this.rng.nextInt() % (8 + this.kindRange));
                  if (this.spawnPoint != 0 && this.spawnPoint != 1) {
                     if (this.spawnPoint != 2 && this.spawnPoint != 3) {
                        if (this.spawnPoint != 4 && this.spawnPoint != 5) {
                           if (this.spawnPoint != 6 && this.spawnPoint != 7) {
                              if (this.spawnPoint == 8) {
                                 while(this.spawnSide == 4) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                                 }
                              } else if (this.spawnPoint == 9) {
                                 while(this.spawnSide == 5) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                                 }
                              } else if (this.spawnPoint == 10) {
                                 while(this.spawnSide == 6) {
                                    this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                                 }
                              }
                           } else {
                              while(this.spawnSide == 1) {
                                 this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                              }
                           }
                        } else {
                           while(this.spawnSide == 3) {
                              this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                           }
                        }
                     } else {
                        while(this.spawnSide == 2) {
                           this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                        }
                     }
                  } else {
                     while(this.spawnSide == 0) {
                        this.spawnSide = Math.abs(this.rng.nextInt() % (4 + this.slotsActive));
                     }
                  }
               }

               this.lastSpawnPoint = this.spawnPoint;
            } else {
               this.spawnSide = Math.abs(this.rng.nextInt() % 4);

               while(this.spawnPoint == this.lastSpawnPoint) {
                  this.spawnPoint = Math.abs(this.rng.nextInt() % 8);
                  if (this.spawnPoint != 0 && this.spawnPoint != 1) {
                     if (this.spawnPoint != 2 && this.spawnPoint != 3) {
                        if (this.spawnPoint != 4 && this.spawnPoint != 5) {
                           if (this.spawnPoint == 6 || this.spawnPoint == 7) {
                              while(this.spawnSide == 1) {
                                 this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                              }
                           }
                        } else {
                           while(this.spawnSide == 3) {
                              this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                           }
                        }
                     } else {
                        while(this.spawnSide == 2) {
                           this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                        }
                     }
                  } else {
                     while(this.spawnSide == 0) {
                        this.spawnSide = Math.abs(this.rng.nextInt() % 4);
                     }
                  }
               }

               this.lastSpawnPoint = this.spawnPoint;
            }

            // After a crash no sprites are created, but spawnCount still advances below.
            if (this.canPlay) {
               if (this.spawnPoint < 4) {
                  // Points 0 to 3 add an x jitter of -9 to 9, since nextInt() % 10 can be
                  // negative, and the sprite starts with the current wind.
                  this.currentBubble = new Sprite(this.pickKind, this.spawnX[this.spawnPoint] + this.rng.nextInt() % 10, this.spawnY[this.spawnPoint], this.spawnSide, this.spawnDirection[this.spawnPoint], this.direction, this.speed);
                  this.currentBubble.applyInput(this.direction, this.speed);
                  // Only kinds 1 and 2 on every third spawn get into trouble. spawnCount starts
                  // at -1 and -1 % 3 is -1, so the first spawn never does; the second one
                  // (spawnCount 0) is the first that can.
                  if (this.troubleMode && (this.currentBubble.kind == 2 || this.currentBubble.kind == 1) && this.spawnCount % 3 == 0) {
                     this.currentBubble.inTrouble = true;
                     // It gets its failure at a start tick between 100 and 199;
                     // drawTutorialAndModes watches for that tick.
                     this.currentBubble.startTick = 100 + Math.abs(this.rng.nextInt() % 100);
                  }

                  this.activeSprites.addElement(this.currentBubble);
               } else if (this.spawnPoint >= 4 && this.spawnPoint <= 7) {
                  // Side points 4 to 7 jitter their y by -9 to 9 instead.
                  this.currentBubble = new Sprite(this.pickKind, this.spawnX[this.spawnPoint], this.spawnY[this.spawnPoint] + this.rng.nextInt() % 10, this.spawnSide, this.spawnDirection[this.spawnPoint], this.direction, this.speed);
                  this.currentBubble.applyInput(this.direction, this.speed);
                  if (this.troubleMode && (this.currentBubble.kind == 2 || this.currentBubble.kind == 1) && this.spawnCount % 3 == 0) {
                     this.currentBubble.inTrouble = true;
                     this.currentBubble.startTick = 100 + Math.abs(this.rng.nextInt() % 100);
                  }

                  this.activeSprites.addElement(this.currentBubble);
               } else if (this.spawnPoint > 7) {
                  this.currentBubble = new Sprite(this.pickKind, this.spawnX[this.spawnPoint], this.spawnY[this.spawnPoint], this.spawnSide, this.spawnDirection[this.spawnPoint], 0, 0);
                  this.currentBubble.tick = 0;
                  this.currentBubble.onBoard = true;
                  this.currentBubble.offsetY = -5;
                  this.currentBubble.isTakingOff = true;
                  // Pads 8 and 9 start moving along x at 30 and pad 10 along y at 30. The same
                  // values go into the base speed fields as well as the current ones.
                  switch (this.spawnPoint) {
                     case 8:
                        this.currentBubble.speedX = 30;
                        this.currentBubble.speedY = 0;
                        this.currentBubble.baseSpeedX = 30;
                        this.currentBubble.baseSpeedY = 0;
                        break;
                     case 9:
                        this.currentBubble.speedX = 30;
                        this.currentBubble.speedY = 0;
                        this.currentBubble.baseSpeedX = 30;
                        this.currentBubble.baseSpeedY = 0;
                        break;
                     case 10:
                        this.currentBubble.speedX = 0;
                        this.currentBubble.speedY = 30;
                        this.currentBubble.baseSpeedX = 0;
                        this.currentBubble.baseSpeedY = 30;
                  }

                  this.flyingSprites.addElement(this.currentBubble);
               }

               if (Config.SOUND_ON) {
                  this.sound.play(1, false);
               }
            }

            // Counts every spawn tick, including those after a crash when nothing was created.
            ++this.spawnCount;
         }

         if (this.cloudMode) {
            for(int i = 0; i < this.movingCount; ++i) {
               switch (this.direction) {
                  case 0:
                     // Direction 0 is +x, 2 is -y, 4 is -x and 6 is +y, with the odd values as
                     // diagonals. Clouds move 20 × speed units per step; balloons below move only
                     // speed units.
                     this.movingX[i] += this.speed * 20;
                     break;
                  case 1:
                     this.movingX[i] += this.speed * 20;
                     this.movingY[i] -= this.speed * 20;
                     break;
                  case 2:
                     this.movingY[i] -= this.speed * 20;
                     break;
                  case 3:
                     this.movingX[i] -= this.speed * 20;
                     this.movingY[i] -= this.speed * 20;
                     break;
                  case 4:
                     this.movingX[i] -= this.speed * 20;
                     break;
                  case 5:
                     this.movingX[i] -= this.speed * 20;
                     this.movingY[i] += this.speed * 20;
                     break;
                  case 6:
                     this.movingY[i] += this.speed * 20;
                     break;
                  case 7:
                     this.movingX[i] += this.speed * 20;
                     this.movingY[i] += this.speed * 20;
               }

               // Clouds wrap once they are more than 20 px outside the 0..176 area: -2400
               // and 23520 are -20 and 196 px in 1/120 units. They re-enter on the side the wind
               // comes from, with a new random kind.
               if (this.movingX[i] < -2400 || this.movingX[i] > 23520 || this.movingY[i] < -2400 || this.movingY[i] > 23520) {
                  switch (this.direction) {
                     case 0:
                        this.movingX[i] = -2400;
                        this.movingY[i] = 120 * (20 + this.rng.nextInt() % 136);
                        break;
                     case 1:
                        if (Math.abs(this.rng.nextInt() % 2) == 0) {
                           this.movingX[i] = -2400;
                           this.movingY[i] = 120 * (86 + this.rng.nextInt() % 86);
                        } else {
                           this.movingX[i] = 120 * (this.rng.nextInt() % 86);
                           this.movingY[i] = 23520;
                        }
                        break;
                     case 2:
                        this.movingX[i] = 120 * (20 + this.rng.nextInt() % 136);
                        this.movingY[i] = 23520;
                        break;
                     case 3:
                        if (Math.abs(this.rng.nextInt() % 2) == 0) {
                           this.movingX[i] = 23520;
                           this.movingY[i] = 120 * (86 + this.rng.nextInt() % 86);
                        } else {
                           this.movingX[i] = 120 * (86 + this.rng.nextInt() % 86);
                           this.movingY[i] = 23520;
                        }
                        break;
                     case 4:
                        this.movingX[i] = 23520;
                        this.movingY[i] = 120 * (20 + this.rng.nextInt() % 136);
                        break;
                     case 5:
                        if (Math.abs(this.rng.nextInt() % 2) == 0) {
                           this.movingX[i] = 23520;
                           this.movingY[i] = 120 * (this.rng.nextInt() % 86);
                        } else {
                           this.movingX[i] = 120 * (86 + this.rng.nextInt() % 86);
                           this.movingY[i] = -2400;
                        }
                        break;
                     case 6:
                        this.movingX[i] = 120 * (20 + this.rng.nextInt() % 136);
                        this.movingY[i] = -2400;
                        break;
                     case 7:
                        if (Math.abs(this.rng.nextInt() % 2) == 0) {
                           this.movingX[i] = -2400;
                           this.movingY[i] = 120 * (this.rng.nextInt() % 86);
                        } else {
                           this.movingX[i] = 120 * (86 + this.rng.nextInt() % 86);
                           this.movingY[i] = -2400;
                        }
                  }

                  this.movingKinds[i] = Math.abs(this.rng.nextInt() % 4);
               }
            }
         }

         if (this.balloonMode) {
            for(int i = 0; i < balloonCount; ++i) {
               switch (this.direction) {
                  case 0:
                     balloonX[i] += this.speed;
                     break;
                  case 1:
                     balloonX[i] += this.speed;
                     balloonY[i] -= this.speed;
                     break;
                  case 2:
                     balloonY[i] -= this.speed;
                     break;
                  case 3:
                     balloonX[i] -= this.speed;
                     balloonY[i] -= this.speed;
                     break;
                  case 4:
                     balloonX[i] -= this.speed;
                     break;
                  case 5:
                     balloonX[i] -= this.speed;
                     balloonY[i] += this.speed;
                     break;
                  case 6:
                     balloonY[i] += this.speed;
                     break;
                  case 7:
                     balloonX[i] += this.speed;
                     balloonY[i] += this.speed;
               }

               // Balloons wrap at ±10 px, that is -1200 and 22520 units, and re-enter at 186 px
               // (22320) rather than at the wrap limit.
               if (balloonX[i] < -1200 || balloonX[i] > 22520 || balloonY[i] < -1200 || balloonY[i] > 22520) {
                  switch (this.direction) {
                     case 0:
                        balloonX[i] = -1200;
                        balloonY[i] = 120 * (10 + this.rng.nextInt() % 136);
                        break;
                     case 1:
                        if (Math.abs(this.rng.nextInt() % 2) == 0) {
                           balloonX[i] = -1200;
                           balloonY[i] = 120 * (86 + this.rng.nextInt() % 86);
                        } else {
                           balloonX[i] = 120 * (this.rng.nextInt() % 86);
                           balloonY[i] = 22320;
                        }
                        break;
                     case 2:
                        balloonX[i] = 120 * (10 + this.rng.nextInt() % 136);
                        balloonY[i] = 22320;
                        break;
                     case 3:
                        if (Math.abs(this.rng.nextInt() % 2) == 0) {
                           balloonX[i] = 22320;
                           balloonY[i] = 120 * (86 + this.rng.nextInt() % 86);
                        } else {
                           balloonX[i] = 120 * (86 + this.rng.nextInt() % 86);
                           balloonY[i] = 22320;
                        }
                        break;
                     case 4:
                        balloonX[i] = 22320;
                        balloonY[i] = 120 * (10 + this.rng.nextInt() % 136);
                        break;
                     case 5:
                        if (Math.abs(this.rng.nextInt() % 2) == 0) {
                           balloonX[i] = 22320;
                           balloonY[i] = 120 * (this.rng.nextInt() % 86);
                        } else {
                           balloonX[i] = 120 * (86 + this.rng.nextInt() % 86);
                           balloonY[i] = -1200;
                        }
                        break;
                     case 6:
                        balloonX[i] = 120 * (10 + this.rng.nextInt() % 136);
                        balloonY[i] = -1200;
                        break;
                     case 7:
                        if (Math.abs(this.rng.nextInt() % 2) == 0) {
                           balloonX[i] = -1200;
                           balloonY[i] = 120 * (this.rng.nextInt() % 86);
                        } else {
                           balloonX[i] = 120 * (86 + this.rng.nextInt() % 86);
                           balloonY[i] = -1200;
                        }
                  }
               }
            }
         }

         // Each list gets one update per step, and the lists are rewritten in place so their order
         // does not change.
         if (this.spawnNext) {
            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               this.currentBubble.update();
               this.activeSprites.removeElementAt(i);
               this.activeSprites.insertElementAt(this.currentBubble, i);
            }

            for(int i = 0; i < this.flyingSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.flyingSprites.elementAt(i);
               this.currentBubble.update();
               this.flyingSprites.removeElementAt(i);
               this.flyingSprites.insertElementAt(this.currentBubble, i);
            }

            for(int i = 0; i < this.settledSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.settledSprites.elementAt(i);
               this.currentBubble.update();
               this.settledSprites.removeElementAt(i);
               this.settledSprites.insertElementAt(this.currentBubble, i);
            }

            // Once a take-off reaches tick 140, the sprite gets tick 20, its speed reset, the
            // current wind and a place in activeSprites. After a removal the next sprite slides
            // into slot i and is checked on the following step.
            for(int i = 0; i < this.flyingSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.flyingSprites.elementAt(i);
               this.currentBubble.update();
               if (this.currentBubble.tick >= 140) {
                  this.currentBubble.onBoard = false;
                  this.currentBubble.isTakingOff = false;
                  this.currentBubble.tick = 20;
                  this.currentBubble.resetSpeed();
                  this.currentBubble.applyInput(this.direction, this.speed);
                  this.flyingSprites.removeElement(this.currentBubble);
                  this.activeSprites.addElement(this.currentBubble);
               }
            }

            for(int i = 0; i < this.settledSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.settledSprites.elementAt(i);
               // A landed sprite is scored when it reaches tick 220. A sprite in trouble scores a
               // flat 5000 instead of the per-kind value. The popup uses slot 4, the centred panel.
               if (this.currentBubble.tick == 220) {
                  // In guide missions a landing counts down livesLeft only when the sprite's side
                  // is the mission side; the check after scoring covers the other missions.
                  if (this.bonusB && this.currentBubble.side == this.levelIndex && this.livesLeft > 0) {
                     --this.livesLeft;
                  }

                  switch (this.currentBubble.kind) {
                     case 0:
                        this.scoreAnim = 1;
                        break;
                     case 1:
                        this.scoreAnim = 0;
                        break;
                     case 2:
                        this.scoreAnim = 3;
                        break;
                     case 3:
                        this.scoreAnim = 2;
                  }

                  this.settledSprites.removeElement(this.currentBubble);
                  // Steps i back so the sprite that slid into the removed slot is still visited in
                  // this pass.
                  --i;
                  if (!this.currentBubble.inTrouble) {
                     switch (this.currentBubble.kind) {
                        case 0:
                           this.score += 100;
                           this.scoreDelta = 100;
                           this.scoreTimer = 0;
                           this.scoreSlot = 4;
                           break;
                        case 1:
                           this.score += 1000;
                           this.scoreDelta = 1000;
                           this.scoreTimer = 0;
                           this.scoreSlot = 4;
                           break;
                        case 2:
                           this.score += 2500;
                           this.scoreDelta = 2500;
                           this.scoreTimer = 0;
                           this.scoreSlot = 4;
                           break;
                        case 3:
                           this.score += 500;
                           this.scoreDelta = 500;
                           this.scoreTimer = 0;
                           this.scoreSlot = 4;
                     }
                  } else {
                     this.score += 5000;
                     this.scoreDelta = 5000;
                     this.scoreTimer = 0;
                     this.scoreSlot = 4;
                  }

                  // Outside guide missions every landing counts down livesLeft, stopping at 0.
                  if (!this.bonusB && this.livesLeft > 0) {
                     --this.livesLeft;
                  }
               }
            }
         }

         // Checks every active sprite after the lists have moved.
         for(int index = 0; index < this.activeSprites.size(); ++index) {
            this.currentBubble = (Sprite)this.activeSprites.elementAt(index);
            // In trouble mode a faulty sprite plays an alarm at explosion frame 0 and ends the
            // level with the ground-crash picture at frame 6. Reaching its start tick plays
            // another sound.
            if (this.troubleMode) {
               if (this.currentBubble.inTrouble && this.currentBubble.offsetY == -5 && this.currentBubble.explodeFrame == 0) {
                  if (Config.SOUND_ON) {
                     this.sound.play(3, false);
                  }
               } else if (this.currentBubble.inTrouble && this.currentBubble.offsetY == -5 && this.currentBubble.explodeFrame == 6) {
                  levelOver = true;
                  gameWon = false;
                  overlayText = Messages.crashText;
                  this.assets.unloadAll();
                  this.nextScreen = GameImages.groundCrash;
                  this.assets.loadImage(this.nextScreen);
                  if (Config.SOUND_ON) {
                     this.sound.play(5, false);
                  }
               } else if (this.currentBubble.tick == this.currentBubble.startTick && Config.SOUND_ON) {
                  this.sound.play(6, false);
               }
            }

            // Inactive sprites are either entering the field, leaving it, or damaged.
            if (!this.currentBubble.isActive) {
               if (this.currentBubble.offsetY == -5 && this.currentBubble.explodeFrame == 0 && Config.SOUND_ON) {
                  this.sound.play(3, false);
               }

               // The else branch runs only for a damaged sprite (either fire flag set) whose
               // offsetY is -5 and whose explosion has reached frame 6.
               if (!this.currentBubble.fireLeft && !this.currentBubble.fireRight || this.currentBubble.offsetY != -5 || this.currentBubble.explodeFrame != 6) {
                  // An undamaged inactive sprite becomes selectable once its tile lies within x 10
                  // to 166 and y 22 to 178; this is how new spawns become steerable after
                  // entering.
                  if (this.currentBubble.getTileX() >= 10 && this.currentBubble.getTileX() <= 166 && this.currentBubble.getTileY() >= 22 && this.currentBubble.getTileY() <= 178 && !this.currentBubble.fireLeft && !this.currentBubble.fireRight) {
                     this.currentBubble.isActive = true;
                     this.currentBubble.onBoard = false;
                     this.activeSprites.removeElementAt(index);
                     this.activeSprites.insertElementAt(this.currentBubble, index);
                  } else if (this.currentBubble.isOffScreen() && !this.currentBubble.onBoard) {
                     this.activeSprites.removeElement(this.currentBubble);
                  }
               } else {
                  // the level only ends once no other damaged sprite is still exploding
                  boolean stillExploding = false;
                  if (this.activeSprites.size() > 1) {
                     // These scans cover every sprite, including this one. This one already has
                     // explodeFrame 6, so it never counts as still exploding.
                     for(int other = index; other < this.activeSprites.size(); ++other) {
                        Sprite sprite;
                        if (((sprite = (Sprite)this.activeSprites.elementAt(other)).fireRight || sprite.fireLeft) && sprite.explodeFrame != 6) {
                           stillExploding = true;
                        }
                     }

                     for(int other = 0; other < index; ++other) {
                        Sprite sprite;
                        if (((sprite = (Sprite)this.activeSprites.elementAt(other)).fireRight || sprite.fireLeft) && sprite.explodeFrame != 6) {
                           stillExploding = true;
                        }
                     }
                  }

                  if (!stillExploding) {
                     levelOver = true;
                     gameWon = false;
                     this.assets.unloadAll();
                     this.nextScreen = GameImages.airCrash;
                     this.assets.loadImage(this.nextScreen);
                     if (Config.SOUND_ON) {
                        this.sound.play(5, false);
                     }
                  }
               }
            } else if (this.currentBubble.isActive) {
               // A collision damages both sprites, stops spawns and scoring, drops the selection
               // and deactivates every sprite. The level ends later, through the inactive branch
               // above, once the explosions reach frame 6.
               if (this.collidesWithNeighbour(this.currentBubble)) {
                  this.currentBubble.onBoard = false;
                  this.currentBubble.isSpecial = false;
                  this.currentBubble.isActive = false;
                  this.currentBubble.fireLeft = true;
                  this.currentBubble.fireRight = true;
                  this.currentBubble.showTarget = false;
                  this.currentBubble.tick = 0;
                  this.canPlay = false;
                  this.focusIndex = -1;
                  this.activeSprites.removeElementAt(index);
                  this.activeSprites.insertElementAt(this.currentBubble, index);
                  this.deactivateAll();
                  // Turns the light red and clears arrowFresh, so no later step turns it off.
                  if (this.arrowState == -1 || this.arrowState == 1) {
                     this.arrowState = 0;
                     this.arrowFresh = false;
                     this.arrowTimer = -1;
                  }

                  overlayText = Messages.collisionText;
                  this.nextScreen = GameImages.airCrash;
                  this.assets.loadImage(this.nextScreen);
               }

               // A damaged or turn-blocked sprite keeps the light red.
               if ((this.currentBubble.fireLeft || this.currentBubble.fireRight || this.currentBubble.clockwiseBlocked || this.currentBubble.counterClockwiseBlocked) && (this.arrowState == -1 || this.arrowState == 1)) {
                  this.arrowState = 0;
                  this.arrowTimer = -1;
               }

               // Reversed controls also keep the light red.
               if (this.controlsReversed && (this.arrowState == -1 || this.arrowState == 1)) {
                  this.arrowState = 0;
                  this.arrowTimer = -1;
               }

               if (this.canPlay) {
                  // A delivery through the target edge scores by kind: 100, 500, 1000 or 250 for
                  // kinds 0 to 3. Kinds 1 to 3 score less than a slot landing, which gives 1000,
                  // 2500 and 500. The popup appears at the delivering edge, because scoreSlot
                  // takes the side number 0 to 3.
                  if (this.currentBubble.isOnSideEdge()) {
                     if (this.bonusB && this.levelIndex == this.currentBubble.side && this.livesLeft > 0) {
                        --this.livesLeft;
                     }

                     switch (this.currentBubble.kind) {
                        case 0:
                           this.scoreAnim = 1;
                           break;
                        case 1:
                           this.scoreAnim = 0;
                           break;
                        case 2:
                           this.scoreAnim = 3;
                           break;
                        case 3:
                           this.scoreAnim = 2;
                     }

                     switch (this.currentBubble.kind) {
                        case 0:
                           this.score += 100;
                           this.scoreDelta = 100;
                           this.scoreTimer = 0;
                           break;
                        case 1:
                           this.score += 500;
                           this.scoreDelta = 500;
                           this.scoreTimer = 0;
                           break;
                        case 2:
                           this.score += 1000;
                           this.scoreDelta = 1000;
                           this.scoreTimer = 0;
                           break;
                        case 3:
                           this.score += 250;
                           this.scoreDelta = 250;
                           this.scoreTimer = 0;
                     }

                     this.scoreSlot = this.currentBubble.side;
                     this.activeSprites.removeElement(this.currentBubble);
                     this.countActive();
                     if (this.touchableCount > 0) {
                        if (index == this.focusIndex) {
                           // When the focused sprite was the one removed, this loop marks every
                           // active sprite special. It also leaves focusIndex on the last active
                           // sprite. The pass after the sprite loop then clears isSpecial on
                           // every entry except focusIndex.
                           for(int other = 0; other < this.activeSprites.size(); ++other) {
                              Sprite sprite;
                              if ((sprite = (Sprite)this.activeSprites.elementAt(other)).isActive) {
                                 sprite.isSpecial = true;
                                 this.activeSprites.removeElementAt(other);
                                 this.activeSprites.insertElementAt(sprite, other);
                                 this.focusIndex = other;
                              }
                           }
                        } else if (index < this.focusIndex) {
                           --this.focusIndex;
                        }
                     } else {
                        this.focusIndex = -1;
                     }

                     // Outside land and guide missions every edge delivery counts down livesLeft;
                     // guide missions counted it above only for their own side.
                     if (!this.secondRound && !this.bonusB && this.livesLeft > 0) {
                        --this.livesLeft;
                     }
                  } else if (this.currentBubble.tryEnterGoal()) {
                     this.currentBubble.onBoard = false;
                     this.activeSprites.removeElementAt(index);
                     this.activeSprites.insertElementAt(this.currentBubble, index);
                  } else if (this.checkNearMiss(this.currentBubble)) {
                     if (Config.SOUND_ON && this.spawnEnabled) {
                        this.sound.play(2, false);
                        this.spawnEnabled = false;
                        this.idleTicks = 0;
                     }

                     this.activeSprites.removeElementAt(index);
                     this.activeSprites.insertElementAt(this.currentBubble, index);
                     if (this.arrowState == -1 || this.arrowState == 1) {
                        this.arrowState = 0;
                        this.arrowTimer = -1;
                     }
                  } else if (this.currentBubble.isOutsideArena() && !this.currentBubble.tryEnterGoal()) {
                     this.currentBubble.onBoard = true;
                     if (this.arrowState == -1 || this.arrowState == 1) {
                        this.arrowState = 0;
                        this.arrowTimer = -1;
                     }

                     this.activeSprites.removeElementAt(index);
                     this.activeSprites.insertElementAt(this.currentBubble, index);
                  } else if (!this.currentBubble.isOutsideArena()) {
                     this.currentBubble.onBoard = false;
                     this.activeSprites.removeElementAt(index);
                     this.activeSprites.insertElementAt(this.currentBubble, index);
                  }

                  if (this.obstacleMode) {
                     int tileX = this.currentBubble.getTileX();
                     int tileY = this.currentBubble.getTileY();

                     // The outlines are measured from each obstacle's top-left corner (ox, oy),
                     // using rectangles and diamond-shaped areas by Manhattan distance. For an
                     // obstacle at (66, 27), tile (80, 20) falls in the first outer rectangle (69
                     // to 95, 17 to 30) and only warns, because the inner rectangle needs y
                     // between 27 and 30.
                     for(int obstacle = 0; obstacle < this.obstacleCount; ++obstacle) {
                        int ox = obstacleX[obstacle];
                        int oy = obstacleY[obstacle];
                        // outer outline warns, inner outline ends the level
                        if (tileX > 3 + ox && tileX < 29 + ox && tileY > oy - 10 && tileY < 3 + oy
                              || Math.abs(tileX - (3 + ox)) + Math.abs(tileY - (3 + oy)) < 13
                              || Math.abs(tileX - (29 + ox)) + Math.abs(tileY - (8 + oy)) < 18
                              || tileX > 5 + ox && tileX < 47 + ox && tileY > 8 + oy && tileY < 37 + oy
                              || Math.abs(tileX - (5 + ox)) + Math.abs(tileY - (21 + oy)) < 15
                              || tileX > ox - 10 && tileX < 5 + ox && tileY > 3 + oy && tileY < 21 + oy) {
                           // Entering the outer outline sets onBoard and turns the light red.
                           this.currentBubble.onBoard = true;
                           if (this.arrowState == -1 || this.arrowState == 1) {
                              this.arrowState = 0;
                              this.arrowTimer = -1;
                           }

                           // The inner outline uses smaller areas in the same places, for example
                           // a first rectangle only 3 high and first diamond radius under 3.
                           // Entering it ends the level with the lost-plane picture.
                           if (tileX > 3 + ox && tileX < 29 + ox && tileY > oy && tileY < 3 + oy
                                 || Math.abs(tileX - (3 + ox)) + Math.abs(tileY - (3 + oy)) < 3
                                 || Math.abs(tileX - (29 + ox)) + Math.abs(tileY - (8 + oy)) < 8
                                 || tileX > 5 + ox && tileX < 37 + ox && tileY > 8 + oy && tileY < 27 + oy
                                 || Math.abs(tileX - (5 + ox)) + Math.abs(tileY - (21 + oy)) < 5
                                 || tileX > ox && tileX < 5 + ox && tileY > 3 + oy && tileY < 21 + oy) {
                              levelOver = true;
                              gameWon = false;
                              overlayText = Messages.lostPlaneText;
                              this.assets.unloadAll();
                              this.nextScreen = GameImages.planeLost;
                              this.assets.loadImage(this.nextScreen);
                              if (Config.SOUND_ON) {
                                 this.sound.play(3, false);
                              }
                           }
                        }
                     }
                  }
               }

               int balloonHit;
               // Balloon hits are ignored during the first 100 animation ticks of a sprite and for
               // sprites that are already damaged. hitBalloonIndex then hides the balloon or obstacle
               // at that index in drawBalloons and drawObstacles.
               if (this.balloonMode && this.currentBubble.animTick > 100 && (balloonHit = this.currentBubble.findCollidingIndex()) != -1 && !this.currentBubble.fireLeft && !this.currentBubble.fireRight) {
                  this.currentBubble.fireLeft = true;
                  this.currentBubble.fireRight = true;
                  this.canPlay = false;
                  this.currentBubble.isActive = false;
                  this.hitBalloonIndex = balloonHit;
                  this.currentBubble.showExplosion = true;
                  this.currentBubble.isSpecial = false;
                  overlayText = Messages.lostPlaneText;
               }

               // Leaving the screen anywhere other than the delivering side edge is a crash.
               // aftermathShown makes drawScorePopup show the panel with lostImage for 26 frames
               // and then end the level.
               if (this.currentBubble.isOffScreen() && !this.currentBubble.isOnSideEdge()) {
                  gameWon = false;
                  this.aftermathShown = true;
                  overlayText = Messages.lostPlaneText;
                  this.tickPaused = true;
                  this.canPlay = false;
                  this.scoreDelta = 500;
                  this.scoreTimer = 0;
                  // The exit edge picks where the loss panel appears: past the left edge slot 3,
                  // the right edge slot 1, the top slot 0, the bottom slot 2.
                  if (this.currentBubble.getTileX() < 1) {
                     this.scoreSlot = 3;
                  } else if (this.currentBubble.getTileX() > Config.SCREEN_WIDTH - 1) {
                     this.scoreSlot = 1;
                  } else if (this.currentBubble.getTileY() < 13) {
                     this.scoreSlot = 0;
                  } else if (this.currentBubble.getTileY() > Config.SCREEN_WIDTH + 11) {
                     this.scoreSlot = 2;
                  }

                  switch (this.currentBubble.kind) {
                     case 0:
                        this.scoreAnim = 1;
                        break;
                     case 1:
                        this.scoreAnim = 0;
                        break;
                     case 2:
                        this.scoreAnim = 3;
                        break;
                     case 3:
                        this.scoreAnim = 2;
                  }

                  this.activeSprites.removeElement(this.currentBubble);
                  this.countActive();
                  // Same focus repair as after an edge delivery.
                  if (this.touchableCount > 0) {
                     if (index == this.focusIndex) {
                        for(int other = 0; other < this.activeSprites.size(); ++other) {
                           Sprite sprite;
                           if ((sprite = (Sprite)this.activeSprites.elementAt(other)).isActive) {
                              sprite.isSpecial = true;
                              this.activeSprites.removeElementAt(other);
                              this.activeSprites.insertElementAt(sprite, other);
                              this.focusIndex = other;
                           }
                        }
                     } else if (index < this.focusIndex) {
                        --this.focusIndex;
                     }
                  } else {
                     this.focusIndex = -1;
                  }
               } else {
                  // Checks the active slots for a landing. Slots 0 and 1 need the sprite within 1
                  // px in x and 5 px in y of the slot centre, heading 2 (-y) and bound for side 4
                  // + slot. For example, (91, 104) heading 2 with side 4 lands on slot 0 at (92,
                  // 108).
                  for(int slot = 0; slot < this.slotsActive; ++slot) {
                     if (slot != 2) {
                        if (this.currentBubble.screenX <= this.slotX[slot] + 1 && this.currentBubble.screenX >= this.slotX[slot] - 1 && this.currentBubble.screenY <= this.slotY[slot] + 5 && this.currentBubble.screenY >= this.slotY[slot] - 5 && this.currentBubble.direction == 2 && this.currentBubble.side == 4 + slot) {
                           this.currentBubble.tick = 0;
                           this.currentBubble.startOffset = this.currentBubble.offsetY;
                           this.currentBubble.isLanding = true;
                           this.currentBubble.isActive = false;
                           this.currentBubble.isSpecial = false;
                           this.currentBubble.onBoard = true;
                           if (this.arrowState == -1) {
                              this.arrowState = 1;
                              this.arrowTimer = 0;
                           }

                           this.currentBubble.showTarget = false;
                           this.currentBubble.isRed = false;
                           this.currentBubble.isBlue = false;
                           // The landing drops the wind and sets a fixed drift: 20 along y for the
                           // vertical slots, 17 and 17 for the diagonal one. The sprite then moves
                           // to settledSprites and is scored at tick 220.
                           this.currentBubble.applyInput(0, 0);
                           this.currentBubble.speedY = 20;
                           this.currentBubble.speedX = 0;
                           this.settledSprites.addElement(this.currentBubble);
                           this.activeSprites.removeElement(this.currentBubble);
                           this.countActive();
                           if (this.touchableCount > 0) {
                              if (index == this.focusIndex) {
                                 for(int other = 0; other < this.activeSprites.size(); ++other) {
                                    Sprite sprite;
                                    if ((sprite = (Sprite)this.activeSprites.elementAt(other)).isActive) {
                                       sprite.isSpecial = true;
                                       this.activeSprites.removeElementAt(other);
                                       this.activeSprites.insertElementAt(sprite, other);
                                       this.focusIndex = other;
                                    }
                                 }
                              } else if (index < this.focusIndex) {
                                 --this.focusIndex;
                              }
                           } else {
                              this.focusIndex = -1;
                           }
                           break;
                        }
                     } else if (this.currentBubble.screenX <= this.slotX[slot] + 2 && this.currentBubble.screenX >= this.slotX[slot] - 2 && this.currentBubble.screenY <= this.slotY[slot] + 2 && this.currentBubble.screenY >= this.slotY[slot] - 2 && this.currentBubble.direction == 1 && this.currentBubble.side == 6) {
                        this.currentBubble.tick = 0;
                        this.currentBubble.isLanding = true;
                        this.currentBubble.startOffset = this.currentBubble.offsetY;
                        this.currentBubble.isActive = false;
                        this.currentBubble.isSpecial = false;
                        if (this.arrowState == -1) {
                           this.arrowState = 1;
                           this.arrowTimer = 0;
                        }

                        this.currentBubble.onBoard = true;
                        this.currentBubble.showTarget = false;
                        this.currentBubble.isRed = false;
                        this.currentBubble.isBlue = false;
                        this.currentBubble.applyInput(0, 0);
                        this.currentBubble.speedX = 17;
                        this.currentBubble.speedY = 17;
                        this.settledSprites.addElement(this.currentBubble);
                        this.activeSprites.removeElement(this.currentBubble);
                        this.countActive();
                        if (this.touchableCount > 0) {
                           if (index == this.focusIndex) {
                              for(int other = 0; other < this.activeSprites.size(); ++other) {
                                 Sprite sprite;
                                 if ((sprite = (Sprite)this.activeSprites.elementAt(other)).isActive) {
                                    sprite.isSpecial = true;
                                    this.activeSprites.removeElementAt(other);
                                    this.activeSprites.insertElementAt(sprite, other);
                                    this.focusIndex = other;
                                 }
                              }
                           } else if (index < this.focusIndex) {
                              --this.focusIndex;
                           }
                        } else {
                           this.focusIndex = -1;
                        }

                        this.currentBubble = null;
                        break;
                     }
                  }
               }
            }
         }

         // Counts only steps that passed the gate, which keeps the spawn interval in simulated
         // steps.
         ++this.stepCounter;
      }

      // The recount and the re-marking below run on every update, paused or not, so key selections
      // show at once.
      this.touchableCount = 0;

      for(int i = 0; i < this.activeSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
         if (this.currentBubble.isActive) {
            ++this.touchableCount;
         }
      }

      // Clears the red and blue marks and leaves isSpecial only on the focusIndex entry; this also
      // finishes the focus repair done after removals.
      for(int i = 0; i < this.activeSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
         this.currentBubble.isRed = false;
         this.currentBubble.isBlue = false;
         if (i == this.focusIndex) {
            this.currentBubble.isSpecial = true;
         } else {
            this.currentBubble.isSpecial = false;
         }

         this.activeSprites.removeElementAt(i);
         this.activeSprites.insertElementAt(this.currentBubble, i);
      }

      // mark the sprites that the previous/next keys would select
      boolean foundPrevious = false;
      boolean foundNext = false;
      // With three or more active sprites, isBlue marks the sprite near the focus on the next side
      // and isRed the one on the previous side. For example, with focus 0 and active sprites 0, 1
      // and 2, sprite 1 turns blue and sprite 2 red.
      if (this.touchableCount > 2) {
         if (this.focusIndex == 0) {
            for(int i = 1; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isBlue = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  break;
               }
            }

            for(int i = this.activeSprites.size() - 1; i >= 0; --i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isRed = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  break;
               }
            }
         } else if (this.focusIndex == this.activeSprites.size() - 1) {
            for(int i = 0; i < this.activeSprites.size() - 2; ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isBlue = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  break;
               }
            }

            for(int i = this.activeSprites.size() - 2; i >= 0; --i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isRed = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  break;
               }
            }
         } else {
            for(int i = this.focusIndex - 1; i >= 0; --i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isRed = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  foundPrevious = true;
                  break;
               }
            }

            if (!foundPrevious) {
               for(int i = this.activeSprites.size() - 1; i > this.focusIndex; --i) {
                  this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
                  if (this.currentBubble.isActive) {
                     this.currentBubble.isRed = true;
                     this.activeSprites.removeElementAt(i);
                     this.activeSprites.insertElementAt(this.currentBubble, i);
                     break;
                  }
               }
            }

            for(int i = this.focusIndex + 1; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               if (this.currentBubble.isActive) {
                  this.currentBubble.isBlue = true;
                  this.activeSprites.removeElementAt(i);
                  this.activeSprites.insertElementAt(this.currentBubble, i);
                  foundNext = true;
                  break;
               }
            }

            if (!foundNext) {
               for(int i = 0; i < this.focusIndex - 1; ++i) {
                  this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
                  if (this.currentBubble.isActive) {
                     this.currentBubble.isBlue = true;
                     this.activeSprites.removeElementAt(i);
                     this.activeSprites.insertElementAt(this.currentBubble, i);
                     break;
                  }
               }
            }
         }
      }

      // With a target score, reaching it wins; for example, two kind-2 landings at 2500 each meet
      // a target of 5000. Without one, counting livesLeft down to 0 wins.
      if (this.targetScore != 0) {
         if (this.score >= this.targetScore) {
            levelOver = true;
            gameWon = true;
            if (Config.SOUND_ON) {
               this.sound.play(4, false);
            }
         }
      } else if (this.livesLeft == 0) {
         levelOver = true;
         gameWon = true;
         if (Config.SOUND_ON) {
            this.sound.play(4, false);
         }
      }

      // animFrame runs every update, while tickCounter runs only when the game is not paused.
      ++this.animFrame;
      if (!this.tickPaused) {
         ++tickCounter;
      }

      // A lost level adds one to Config.playCount once; only clear arms this again.
      if (this.countPending && levelOver && !gameWon) {
         ++Config.playCount;
         this.countPending = false;
      }

   }

   /**
    * Runs the tutorial as a phase machine: title text, target walkthrough, key practice with two
    * looping sprites, turning practice, edge delivery, pad landing, then exit text. Outside the
    * tutorial it applies the computer crash and the planes' faults.
    */
   public final void drawTutorialAndModes(Graphics graphics, GameImages images) {
      if (introMode) {
         // Title window: when its text finishes, animFrame is set to 39 so the first multiple of
         // 40, and with it walkthrough step 0, arrives as soon as update advances animFrame.
         if (this.phase == this.phaseTitle) {
            images.drawImage(graphics, GameImages.tutorialWindow, (176 - images.getImage(GameImages.tutorialWindow).getWidth()) / 2, (176 - images.getImage(GameImages.tutorialWindow).getHeight()) / 2 + 12, 20);
            graphics.setColor(255, 255, 255);
            graphics.setFont(Config.SMALL_FONT);
            if (this.drawScrollingText(graphics, Messages.tutorialDirections, this.phaseDelays[0], images, 87)) {
               ++this.phase;
               this.animFrame = 39;
            }
         } else if (this.phase == this.phaseTutorial) {
            if (this.animFrame % 40 == 0) {
               ++this.phaseStep;
            }

            // Steps 0 to 6 each show one lit target with a pointing arrow for 40 frames: the four
            // edges first, then the three slots. Step 7 resets the counters and moves on.
            switch (this.phaseStep) {
               case 0:
                  this.drawTarget(graphics, 0, images);
                  images.drawImageOffset(graphics, GameImages.arrowUp, 81, 29, 1, this.animFrame % 5);
                  break;
               case 1:
                  this.drawTarget(graphics, 1, images);
                  images.drawImageOffset(graphics, GameImages.arrowRight, 142, 93, 0, this.animFrame % 5);
                  break;
               case 2:
                  this.drawTarget(graphics, 2, images);
                  images.drawImageOffset(graphics, GameImages.arrowDown, 81, 156, 3, this.animFrame % 5);
                  break;
               case 3:
                  this.drawTarget(graphics, 3, images);
                  images.drawImageOffset(graphics, GameImages.arrowLeft, 17, 93, 2, this.animFrame % 5);
                  break;
               case 4:
                  this.drawTarget(graphics, 4, images);
                  images.drawImageOffset(graphics, GameImages.arrowUp, 85, 124, 1, this.animFrame % 5);
                  break;
               case 5:
                  this.drawTarget(graphics, 5, images);
                  images.drawImageOffset(graphics, GameImages.arrowUp, 57, 117, 1, this.animFrame % 5);
                  break;
               case 6:
                  this.drawTarget(graphics, 6, images);
                  images.drawImageOffset(graphics, GameImages.arrowRight, 57, 105, 0, this.animFrame % 5);
                  break;
               case 7:
                  this.animFrame = 0;
                  this.phaseStep = -1;
                  this.phase = this.phaseSetup;
            }
         } else if (this.phase == this.phaseSetup) {
            images.drawImage(graphics, GameImages.tutorialWindow, (176 - images.getImage(GameImages.tutorialWindow).getWidth()) / 2, (176 - images.getImage(GameImages.tutorialWindow).getHeight()) / 2 + 12, 20);
            graphics.setColor(255, 255, 255);
            graphics.setFont(Config.SMALL_FONT);
            if (this.drawScrollingText(graphics, Messages.tutorialSelect, this.phaseDelays[1], images, 87)) {
               this.phase = this.phaseAim;
               this.messageTimer = 0;
               this.animFrame = 0;
               Sprite first;
               (first = new Sprite(2, this.spawnX[0], this.spawnY[0], 10, this.spawnDirection[0], 0, 0)).hintOnLeft = true;
               this.activeSprites.addElement(first);
               Sprite second;
               (second = new Sprite(2, this.spawnX[2], this.spawnY[2], 10, this.spawnDirection[2], 0, 0)).hintOnRight = true;
               this.activeSprites.addElement(second);
            }
         } else if (this.phase == this.phaseAim) {
            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               this.currentBubble.update();
               this.currentBubble.applyInput(0, 0);
               this.currentBubble.onBoard = false;
               this.currentBubble.isActive = true;
               // steer the demo sprites around a loop
               if (this.currentBubble.screenX == 50 && this.currentBubble.direction == 4) {
                  this.currentBubble.direction = 5;
               } else if (this.currentBubble.screenX == 45 && this.currentBubble.direction == 5) {
                  this.currentBubble.direction = 6;
               } else if (this.currentBubble.screenY == 126 && this.currentBubble.direction == 6) {
                  this.currentBubble.direction = 7;
               } else if (this.currentBubble.screenY == 131 && this.currentBubble.direction == 7) {
                  this.currentBubble.direction = 0;
               } else if (this.currentBubble.screenX == 126 && this.currentBubble.direction == 0) {
                  this.currentBubble.direction = 1;
               } else if (this.currentBubble.screenX == 131 && this.currentBubble.direction == 1) {
                  this.currentBubble.direction = 2;
               } else if (this.currentBubble.screenY == 50 && this.currentBubble.direction == 2) {
                  this.currentBubble.direction = 3;
               } else if (this.currentBubble.screenY == 45 && this.currentBubble.direction == 3) {
                  this.currentBubble.direction = 4;
               }

               if (this.currentBubble.hintOnRight) {
                  images.drawImageOffset(graphics, GameImages.arrowLeft, this.currentBubble.screenX + 10, this.currentBubble.screenY - 7, 2, this.animFrame % 5);
               } else if (this.currentBubble.hintOnLeft) {
                  images.drawImageOffset(graphics, GameImages.arrowRight, this.currentBubble.screenX - 25, this.currentBubble.screenY - 7, 0, this.animFrame % 5);
               }

               this.activeSprites.removeElementAt(i);
               this.activeSprites.insertElementAt(this.currentBubble, i);
            }

            // On the fourth select press, both sprites' positions and headings are saved and the
            // list is emptied for the next text window.
            if (this.aimShots == 3) {
               Sprite first = (Sprite)this.activeSprites.elementAt(0);
               this.savedSlotA[0] = first.screenX;
               this.savedSlotA[1] = first.screenY;
               this.savedSlotA[2] = first.direction;
               Sprite second = (Sprite)this.activeSprites.elementAt(1);
               this.savedSlotB[0] = second.screenX;
               this.savedSlotB[1] = second.screenY;
               this.savedSlotB[2] = second.direction;
               this.phase = this.phaseShotA;
               this.activeSprites.removeAllElements();
            }
         } else if (this.phase == this.phaseShotA) {
            images.drawImage(graphics, GameImages.tutorialWindow, (176 - images.getImage(GameImages.tutorialWindow).getWidth()) / 2, (176 - images.getImage(GameImages.tutorialWindow).getHeight()) / 2 + 12, 20);
            graphics.setColor(255, 255, 255);
            graphics.setFont(Config.SMALL_FONT);
            if (this.drawScrollingText(graphics, Messages.tutorialTurn, this.phaseDelays[2], images, 87)) {
               this.phase = this.phaseShotB;
               this.animFrame = 0;
               this.activeSprites.addElement(new Sprite(2, this.savedSlotA[0], this.savedSlotA[1], 10, this.savedSlotA[2], 0, 0));
               this.activeSprites.addElement(new Sprite(2, this.savedSlotB[0], this.savedSlotB[1], 10, this.savedSlotB[2], 0, 0));
            }
         } else if (this.phase == this.phaseShotB) {
            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               this.currentBubble.update();
               this.currentBubble.applyInput(0, 0);
               this.currentBubble.onBoard = false;
               this.currentBubble.isActive = true;
               if (this.currentBubble.screenX == 15 && (this.currentBubble.direction == 4 || this.currentBubble.direction == 5 || this.currentBubble.direction == 3)) {
                  this.currentBubble.direction = 0;
               } else if (this.currentBubble.screenY == 161 && (this.currentBubble.direction == 5 || this.currentBubble.direction == 6 || this.currentBubble.direction == 7)) {
                  this.currentBubble.direction = 2;
               } else if (this.currentBubble.screenX == 161 && (this.currentBubble.direction == 0 || this.currentBubble.direction == 1 || this.currentBubble.direction == 7)) {
                  this.currentBubble.direction = 4;
               } else if (this.currentBubble.screenY == 15 && (this.currentBubble.direction == 2 || this.currentBubble.direction == 1 || this.currentBubble.direction == 3)) {
                  this.currentBubble.direction = 6;
               }

               this.activeSprites.removeElementAt(i);
               this.activeSprites.insertElementAt(this.currentBubble, i);
            }

            // The first turn press starts a 100-frame timer; at its end the first sprite's
            // position is saved and the list is emptied.
            if ((this.sawFirstHit || this.sawSecondHit) && this.markTime == -1) {
               this.markTime = this.animFrame;
            }

            if (this.animFrame == this.markTime + 100 && (this.sawFirstHit || this.sawSecondHit)) {
               this.phase = this.phaseShotC;
               this.animFrame = 0;
               Sprite first = (Sprite)this.activeSprites.elementAt(0);
               this.savedSlotA[0] = first.screenX;
               this.savedSlotA[1] = first.screenY;
               this.savedSlotA[2] = first.direction;
               this.activeSprites.removeAllElements();
            }
         } else if (this.phase == this.phaseShotC) {
            images.drawImage(graphics, GameImages.tutorialWindow, (176 - images.getImage(GameImages.tutorialWindow).getWidth()) / 2, (176 - images.getImage(GameImages.tutorialWindow).getHeight()) / 2 + 12, 20);
            graphics.setColor(255, 255, 255);
            graphics.setFont(Config.SMALL_FONT);
            if (this.drawScrollingText(graphics, Messages.tutorialDestination, this.phaseDelays[3], images, 87)) {
               this.phase = this.phaseSelect;
               this.messageTimer = 0;
               this.animFrame = 0;
               this.activeSprites.addElement(new Sprite(2, this.savedSlotA[0] + 3, this.savedSlotA[1] + 3, 2, this.savedSlotA[2], 0, 0));
            }
         } else if (this.phase == this.phaseSelect) {
            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.focusIndex = 0;
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               this.currentBubble.update();
               this.currentBubble.applyInput(0, 0);
               this.currentBubble.onBoard = false;
               this.currentBubble.isActive = true;
               this.currentBubble.showHint = true;
               this.activeSprites.removeElementAt(i);
               this.activeSprites.insertElementAt(this.currentBubble, i);
               if (this.currentBubble.showHint) {
                  images.drawImageOffset(graphics, GameImages.arrowLeft, this.currentBubble.screenX + 19, this.currentBubble.screenY - 14, 2, this.animFrame % 5);
               }

               if (this.currentBubble.isOffScreen()) {
                  this.activeSprites.removeAllElements();
               }

               if (!this.hasGuide && this.activeSprites.size() == 0) {
                  this.activeSprites.addElement(new Sprite(2, this.savedSlotA[0] + 3, this.savedSlotA[1] + 3, 2, this.savedSlotA[2], 0, 0));
               }

               // Reaching its target edge ends the practice.
               if (this.currentBubble.isOnSideEdge()) {
                  this.animFrame = 0;
                  this.phase = this.phaseFinish;
                  this.activeSprites.removeAllElements();
               }
            }
         } else if (this.phase == this.phaseFinish) {
            images.drawImage(graphics, GameImages.tutorialWindow, (176 - images.getImage(GameImages.tutorialWindow).getWidth()) / 2, (176 - images.getImage(GameImages.tutorialWindow).getHeight()) / 2 + 12, 20);
            graphics.setColor(255, 255, 255);
            graphics.setFont(Config.SMALL_FONT);
            if (this.drawScrollingText(graphics, Messages.tutorialLanding, this.phaseDelays[4], images, 87)) {
               this.phase = this.phaseReset;
               this.messageTimer = 0;
               this.activeSprites.addElement(new Sprite(2, 31, 155, 6, 1, 0, 0));
            }
         } else if (this.phase == this.phaseReset) {
            for(int i = 0; i < this.activeSprites.size(); ++i) {
               this.focusIndex = 0;
               this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
               this.currentBubble.update();
               this.currentBubble.applyInput(0, 0);
               this.currentBubble.onBoard = false;
               this.currentBubble.isActive = false;
               this.currentBubble.isSpecial = false;
               this.activeSprites.removeElementAt(i);
               this.activeSprites.insertElementAt(this.currentBubble, i);
               this.focusIndex = -1;
               if (this.currentBubble.isOffScreen()) {
                  this.activeSprites.removeAllElements();
               }

               if (this.activeSprites.size() == 0) {
                  this.activeSprites.addElement(new Sprite(2, 11, 175, 6, 1, 0, 0));
               }

               // Difficulty 5 in the tutorial makes all three slots active, so slot 2 is checked
               // here.
               for(int slot = 0; slot < this.slotsActive; ++slot) {
                  if (slot != 2) {
                     if (this.currentBubble.screenX <= this.slotX[slot] + 1 && this.currentBubble.screenX >= this.slotX[slot] - 1 && this.currentBubble.screenY <= this.slotY[slot] + 5 && this.currentBubble.screenY >= this.slotY[slot] - 5 && this.currentBubble.direction == 2 && this.currentBubble.side == 4 + slot) {
                        this.currentBubble.tick = 0;
                        this.currentBubble.startOffset = this.currentBubble.offsetY;
                        this.currentBubble.isLanding = true;
                        this.currentBubble.isActive = false;
                        this.currentBubble.onBoard = true;
                        this.currentBubble.isSpecial = false;
                        this.currentBubble.applyInput(0, 0);
                        this.currentBubble.speedY = 20;
                        this.currentBubble.speedX = 0;
                        this.settledSprites.addElement(this.currentBubble);
                        this.activeSprites.removeElement(this.currentBubble);
                        this.focusIndex = -1;
                     }
                  } else if (this.currentBubble.screenX <= this.slotX[slot] + 2 && this.currentBubble.screenX >= this.slotX[slot] - 2 && this.currentBubble.screenY <= this.slotY[slot] + 2 && this.currentBubble.screenY >= this.slotY[slot] - 2 && this.currentBubble.direction == 1 && this.currentBubble.side == 6) {
                     this.currentBubble.tick = 0;
                     this.currentBubble.isLanding = true;
                     this.currentBubble.isActive = false;
                     this.currentBubble.isSpecial = false;
                     this.currentBubble.startOffset = this.currentBubble.offsetY;
                     this.currentBubble.onBoard = true;
                     this.currentBubble.showTarget = false;
                     this.currentBubble.isRed = false;
                     this.currentBubble.isBlue = false;
                     this.currentBubble.applyInput(0, 0);
                     this.currentBubble.speedX = 17;
                     this.currentBubble.speedY = 17;
                     this.settledSprites.addElement(this.currentBubble);
                     this.activeSprites.removeElement(this.currentBubble);
                     this.focusIndex = -1;
                  }
               }
            }

            // When the landed sprite reaches tick 220, the lists are emptied and the closing text
            // starts.
            for(int i = 0; i < this.settledSprites.size(); ++i) {
               Sprite settled;
               (settled = (Sprite)this.settledSprites.elementAt(i)).update();
               settled.isActive = false;
               settled.isSpecial = false;
               if (settled.tick == 220) {
                  this.settledSprites.removeAllElements();
                  this.activeSprites.removeAllElements();
                  this.animFrame = 0;
                  this.phase = this.phaseEnd;
               }
            }
         } else if (this.phase == this.phaseEnd) {
            images.drawImage(graphics, GameImages.tutorialWindow, (176 - images.getImage(GameImages.tutorialWindow).getWidth()) / 2, (176 - images.getImage(GameImages.tutorialWindow).getHeight()) / 2 + 12, 20);
            graphics.setColor(255, 255, 255);
            graphics.setFont(Config.SMALL_FONT);
            if (this.drawScrollingText(graphics, Messages.tutorialDone, this.phaseDelays[5], images, 87)) {
               introMode = false;
               this.phase = -1;
               this.activeSprites.removeAllElements();
               this.settledSprites.removeAllElements();
               this.flyingSprites.removeAllElements();
               this.finished = true;
            }
         }
      } else {
         // The crash and fixed screens are redrawn every frame while their flag stays set, and
         // canPlay is forced false each time.
         if (this.computerCrashMode) {
            if (this.crashShown) {
               images.drawImage(graphics, GameImages.uiCrash, (176 - images.getImage(GameImages.uiCrash).getWidth()) / 2, (176 - images.getImage(GameImages.uiCrash).getHeight()) / 2, 20);
               graphics.setColor(255, 255, 255);
               graphics.setFont(Config.LARGE_FONT);
               images.drawText(graphics, Messages.nextLabel, 2, Config.SCREEN_HEIGHT, 36);
               graphics.setFont(Config.SMALL_FONT);
               this.canPlay = false;
            } else if (this.fixedShown) {
               images.drawImage(graphics, GameImages.uiFixed, (176 - images.getImage(GameImages.uiFixed).getWidth()) / 2, (176 - images.getImage(GameImages.uiFixed).getHeight()) / 2, 20);
               graphics.setColor(255, 255, 255);
               graphics.setFont(Config.LARGE_FONT);
               images.drawText(graphics, Messages.nextLabel, 2, Config.SCREEN_HEIGHT, 36);
               graphics.setFont(Config.SMALL_FONT);
               this.canPlay = false;
            }

            // The controls switch exactly when tickCounter equals controlsSwitchTick: the crash
            // screen shows, or the fixed screen once the controls are reversed. Both pause the game
            // and stop sprite updates.
            if (tickCounter == this.controlsSwitchTick && !this.controlsReversed) {
               this.crashShown = true;
               this.tickPaused = true;
               this.spawnNext = false;
            } else if (tickCounter == this.controlsSwitchTick && this.controlsReversed) {
               this.fixedShown = true;
               this.tickPaused = true;
               this.spawnNext = false;
            }
         }

         if (this.troubleMode) {
            for(int i = 0; i < this.activeSprites.size(); ++i) {
               Sprite sprite;
               // When a troubled sprite reaches its start tick it gets one random fault. Its target
               // becomes a live landing slot (needs slotsActive ≥ 1), and one damaged side blocks
               // the matching turn direction.
               if ((sprite = (Sprite)this.activeSprites.elementAt(i)).inTrouble && sprite.tick == sprite.startTick && !sprite.fireLeft && !sprite.fireRight) {
                  int failure = 2 + Math.abs(this.rng.nextInt() % 2);
                  sprite.side = 4 + Math.abs(this.rng.nextInt() % this.slotsActive);
                  // Fault 3 lights the left fire and blocks clockwise turns; fault 2 lights the
                  // right fire and blocks counter-clockwise turns. Either fire flag also keeps the
                  // HUD light red in update.
                  if (failure == 3) {
                     sprite.fireLeft = true;
                     sprite.fireRight = false;
                     sprite.clockwiseBlocked = true;
                     sprite.counterClockwiseBlocked = false;
                     this.activeSprites.removeElementAt(i);
                     this.activeSprites.insertElementAt(sprite, i);
                  } else if (failure == 2) {
                     sprite.fireLeft = false;
                     sprite.fireRight = true;
                     sprite.counterClockwiseBlocked = true;
                     sprite.clockwiseBlocked = false;
                     this.activeSprites.removeElementAt(i);
                     this.activeSprites.insertElementAt(sprite, i);
                  }
               }
            }
         }
      }

   }

   /**
    * Shown during play while bonusPending is set; update counts the same 185 updates before
    * clearing it.
    */
   public final void drawBonusMessage(Graphics graphics, GameImages images) {
      if (bonusPending && screenState == 4) {
         images.drawImage(graphics, GameImages.tutorialWindow, (176 - images.getImage(GameImages.tutorialWindow).getWidth()) / 2, -9 + (Config.SCREEN_HEIGHT - images.getImage(GameImages.tutorialWindow).getHeight()) / 2, 20);
         graphics.setColor(255, 255, 255);
         graphics.setFont(Config.SMALL_FONT);
         this.drawScrollingText(graphics, Messages.newRunwayText, 185, images, 87);
      }

   }

   /**
    * Shadow layer for all three sprite lists, drawn under targets and sprites; night mode skips
    * it.
    */
   public final void drawSpriteShadows(Graphics graphics, GameImages images) {
      if (!nightMode) {
         for(int i = 0; i < this.activeSprites.size(); ++i) {
            this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
            this.currentBubble.drawIcon(graphics, images);
         }

         for(int i = 0; i < this.flyingSprites.size(); ++i) {
            this.currentBubble = (Sprite)this.flyingSprites.elementAt(i);
            this.currentBubble.drawIcon(graphics, images);
         }

         for(int i = 0; i < this.settledSprites.size(); ++i) {
            this.currentBubble = (Sprite)this.settledSprites.elementAt(i);
            this.currentBubble.drawIcon(graphics, images);
         }
      }

   }

   /**
    * Draws the top part of the field picture over the sprites, matching day or night.
    */
   public final void drawFrameOverlay(Graphics graphics, GameImages images) {
      if (!nightMode) {
         images.drawImage(graphics, GameImages.worldDayTop, 0, 0, 20);
      } else {
         images.drawImage(graphics, GameImages.worldNightTop, 0, 0, 20);
      }

   }

   /**
    * Cloud shadows are drawn 12 px right and below each cloud, converting the 1/120 px positions
    * to pixels.
    */
   public final void drawCloudShadows(Graphics graphics, GameImages images) {
      if (this.cloudMode) {
         for(int i = 0; i < this.movingCount; ++i) {
            switch (this.movingKinds[i]) {
               case 0:
                  images.drawImage(graphics, GameImages.cloud1Shadow, this.movingX[i] / 120 + 12, this.movingY[i] / 120 + 12, 17);
                  break;
               case 1:
                  images.drawImage(graphics, GameImages.cloud2Shadow, this.movingX[i] / 120 + 12, this.movingY[i] / 120 + 12, 17);
                  break;
               case 2:
                  images.drawImage(graphics, GameImages.cloud3Shadow, this.movingX[i] / 120 + 12, this.movingY[i] / 120 + 12, 17);
                  break;
               case 3:
                  images.drawImage(graphics, GameImages.cloud4Shadow, this.movingX[i] / 120 + 12, this.movingY[i] / 120 + 12, 17);
            }
         }
      }

   }

   /**
    * Draws every target dark, then lights the target of each sprite for which tryEnterGoal is
    * true, then lights the selected sprite's target.
    */
   public final void drawTargets(Graphics graphics, GameImages images) {
      this.drawTarget(graphics, -1, images);

      for(int i = 0; i < this.activeSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
         if (this.currentBubble.tryEnterGoal()) {
            this.drawTarget(graphics, this.currentBubble.side, images);
         }
      }

      this.drawSelectedTarget(graphics, images);
   }

   /**
    * Lights the target of the first isSpecial sprite. Nothing is lit when no sprite was active at
    * the last count.
    */
   public final void drawSelectedTarget(Graphics graphics, GameImages images) {
      if (this.touchableCount != 0) {
         for(int i = 0; i < this.activeSprites.size(); ++i) {
            Sprite sprite;
            if ((sprite = (Sprite)this.activeSprites.elementAt(i)).isSpecial) {
               this.drawTarget(graphics, sprite.side, images);
               return;
            }
         }
      }

   }

   /**
    * Balloon shadows sit 8 px right and below each balloon.
    */
   public final void drawBalloonShadows(Graphics graphics, GameImages images) {
      if (this.balloonMode) {
         for(int i = 0; i < balloonCount; ++i) {
            images.drawImage(graphics, GameImages.airBalloonsShadows, balloonX[i] / 120 + 8, balloonY[i] / 120 + 8, 17);
         }
      }

   }

   public final void drawObstacles(Graphics graphics, GameImages images) {
      if (this.obstacleMode) {
         for(int i = 0; i < this.obstacleCount; ++i) {
            // hitBalloonIndex, set by a balloon hit, hides the entry with the same index.
            if (i != this.hitBalloonIndex) {
               images.drawImage(graphics, GameImages.noFlyZone, obstacleX[i], obstacleY[i], 20);
            }
         }
      }

   }

   /**
    * Balloons are drawn from their 1/120 px positions, skipping the balloon that was hit.
    */
   public final void drawBalloons(Graphics graphics, GameImages images) {
      if (this.balloonMode) {
         for(int i = 0; i < balloonCount; ++i) {
            if (i != this.hitBalloonIndex) {
               images.drawImage(graphics, GameImages.airBalloons, balloonX[i] / 120, balloonY[i] / 120, 17);
            }
         }
      }

   }

   /**
    * Landing sprites are drawn first and active ones last, so flying sprites cover landing ones.
    */
   public final void drawSprites(Graphics graphics, GameImages images) {
      for(int i = 0; i < this.settledSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.settledSprites.elementAt(i);
         this.currentBubble.draw(graphics, this, images);
      }

      for(int i = 0; i < this.flyingSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.flyingSprites.elementAt(i);
         this.currentBubble.draw(graphics, this, images);
      }

      for(int i = 0; i < this.activeSprites.size(); ++i) {
         this.currentBubble = (Sprite)this.activeSprites.elementAt(i);
         this.currentBubble.draw(graphics, this, images);
      }

   }

   /**
    * Clouds are drawn above the sprites, so they hide the sprites below.
    */
   public final void drawClouds(Graphics graphics, GameImages images) {
      if (this.cloudMode) {
         for(int i = 0; i < this.movingCount; ++i) {
            switch (this.movingKinds[i]) {
               case 0:
                  images.drawImage(graphics, GameImages.cloud1, this.movingX[i] / 120, this.movingY[i] / 120, 17);
                  break;
               case 1:
                  images.drawImage(graphics, GameImages.cloud2, this.movingX[i] / 120, this.movingY[i] / 120, 17);
                  break;
               case 2:
                  images.drawImage(graphics, GameImages.cloud3, this.movingX[i] / 120, this.movingY[i] / 120, 17);
                  break;
               case 3:
                  images.drawImage(graphics, GameImages.cloud4, this.movingX[i] / 120, this.movingY[i] / 120, 17);
            }
         }
      }

   }

   /**
    * Draws the HUD strip: the warning or green light, the wind arrow and digits for wind speed,
    * score, deliveries left and round, plus the step-rate icon. It also counts down the green
    * light.
    */
   public final void drawHud(Graphics graphics, GameImages images) {
      if (nightMode) {
         images.drawImage(graphics, GameImages.hudNight, this.lockPos[0], this.lockPos[1], 20);
      } else {
         images.drawImage(graphics, GameImages.hudDay, this.lockPos[0], this.lockPos[1], 20);
      }

      // The green light's timer advances once per paint and switches the light off after frame 40.
      if (this.arrowTimer >= 0) {
         ++this.arrowTimer;
      }

      if (this.arrowTimer > 40) {
         this.arrowTimer = -1;
         this.arrowState = -1;
      }

      // The light blinks, on for 10 ticks of tickCounter and off for 10, so it stops blinking
      // while the game is paused.
      if (tickCounter % 20 < 10 && this.arrowState != -1) {
         if (this.arrowState == 0) {
            images.drawFrame(graphics, GameImages.hudDayLightRed, 0, 0, this.arrowPosA[0], this.arrowPosA[1], 37, 6);
         } else if (this.arrowState == 1) {
            images.drawFrame(graphics, GameImages.hudDayLightGreen, 0, 0, this.arrowPosB[0], this.arrowPosB[1], 37, 6);
         }
      }

      // White wind arrow for the current direction, moved 12 px down into the HUD.
      graphics.setColor(16777215);
      graphics.drawLine(this.wireStartsA[this.direction][0], this.wireStartsA[this.direction][1] + 12, this.wireEndsA[this.direction][0], this.wireEndsA[this.direction][1] + 12);
      graphics.drawLine(this.wireStartsB[this.direction][0], this.wireStartsB[this.direction][1] + 12, this.wireEndsB[this.direction][0], this.wireEndsB[this.direction][1] + 12);
      graphics.drawLine(this.wireStartsC[this.direction][0], this.wireStartsC[this.direction][1] + 12, this.wireEndsC[this.direction][0], this.wireEndsC[this.direction][1] + 12);
      // The wind speed is drawn as a single digit frame.
      images.drawFrame(graphics, GameImages.hudNumbers, this.speed, 0, this.timerPos[0], this.timerPos[1], 5, 9);
      // Score digits are drawn right-aligned at fixed positions. For example, 2750 gives 2 at x
      // 119, 7 at 125, 5 at 131 and 0 at 137.
      if (this.score == 0) {
         images.drawFrame(graphics, GameImages.hudNumbers, 0, 0, this.scoreOnesPos[0], this.scoreOnesPos[1], 5, 9);
      } else if (this.score > 99 && this.score < 1000) {
         images.drawFrame(graphics, GameImages.hudNumbers, this.score / 100, 0, this.scoreHundredsPos[0], this.scoreHundredsPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, (this.score - this.score / 100 * 100) / 10, 0, this.scoreTensPos[0], this.scoreTensPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, this.score - this.score / 100 * 100 - (this.score - this.score / 100 * 100) / 10 * 10, 0, this.scoreOnesPos[0], this.scoreOnesPos[1], 5, 9);
      } else if (this.score >= 1000 && this.score < 10000) {
         images.drawFrame(graphics, GameImages.hudNumbers, this.score / 1000, 0, this.scoreThousandsPos[0], this.scoreThousandsPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, (this.score - this.score / 1000 * 1000) / 100, 0, this.scoreHundredsPos[0], this.scoreHundredsPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, (this.score - this.score / 1000 * 1000 - (this.score - this.score / 1000 * 1000) / 100 * 100) / 10, 0, this.scoreTensPos[0], this.scoreTensPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, this.score - this.score / 1000 * 1000 - (this.score - this.score / 1000 * 1000) / 100 * 100 - (this.score - this.score / 1000 * 1000 - (this.score - this.score / 1000 * 1000) / 100 * 100) / 10 * 10, 0, this.scoreOnesPos[0], this.scoreOnesPos[1], 5, 9);
      } else if (this.score >= 10000 && this.score < 99999) {
         images.drawFrame(graphics, GameImages.hudNumbers, this.score / 10000, 0, this.scoreTenThousandsPos[0], this.scoreTenThousandsPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, (this.score - this.score / 10000 * 10000) / 1000, 0, this.scoreThousandsPos[0], this.scoreThousandsPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, (this.score - this.score / 10000 * 10000 - (this.score - this.score / 10000 * 10000) / 1000 * 1000) / 100, 0, this.scoreHundredsPos[0], this.scoreHundredsPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, Integer.parseInt(Integer.toString(this.score).substring(3)) / 10, 0, this.scoreTensPos[0], this.scoreTensPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, 0, 0, this.scoreOnesPos[0], this.scoreOnesPos[1], 5, 9);
      }

      // Frame 1 shows the every-tick step rate and frame 0 the every-other-tick rate.
      switch (this.indicatorState) {
         case 1:
            images.drawFrame(graphics, GameImages.hudSpeed, 1, 0, this.stateIconPos[0], this.stateIconPos[1], 11, 7);
            break;
         case 2:
            images.drawFrame(graphics, GameImages.hudSpeed, 0, 0, this.stateIconPos[0], this.stateIconPos[1], 11, 7);
      }

      // Above 9 the value splits into tens and ones; 12 draws 1 at x 80 and 2 at x 86.
      if (this.livesLeft <= 9) {
         images.drawFrame(graphics, GameImages.hudNumbers, this.livesLeft, 0, this.livesOnesPos[0], this.livesOnesPos[1], 5, 9);
      } else if (this.livesLeft > 9) {
         images.drawFrame(graphics, GameImages.hudNumbers, this.livesLeft / 10, 0, this.livesTensPos[0], this.livesTensPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, this.livesLeft - this.livesLeft / 10 * 10, 0, this.livesOnesPos[0], this.livesOnesPos[1], 5, 9);
      }

      if (this.roundNo <= 9) {
         images.drawFrame(graphics, GameImages.hudNumbers, this.roundNo, 0, this.roundOnesPos[0], this.roundOnesPos[1], 5, 9);
      } else if (this.roundNo > 9) {
         images.drawFrame(graphics, GameImages.hudNumbers, this.roundNo / 10, 0, this.roundTensPos[0], this.roundTensPos[1], 5, 9);
         images.drawFrame(graphics, GameImages.hudNumbers, this.roundNo - this.roundNo / 10 * 10, 0, this.roundOnesPos[0], this.roundOnesPos[1], 5, 9);
      }

   }

   /**
    * Outside the tutorial, draws the briefing board and the text of the current stage: the day
    * title with the round number, then the intro, hint and outro.
    */
   public final void drawIntroMessages(Graphics graphics, GameImages images) {
      if (!introMode) {
         this.drawInfoBoard(graphics, images);
         switch (screenState) {
            case 0:
               this.drawScrollingText(graphics, new String[]{Messages.dayText + this.roundNo}, this.messageOffset, images, 162);
               break;
            case 1:
               this.drawScrollingText(graphics, introLines, this.messageOffset, images, 162);
               break;
            case 2:
               this.drawScrollingText(graphics, hintLines, this.hintOffset, images, 162);
               break;
            case 3:
               this.drawScrollingText(graphics, outroLines, this.outroOffset, images, 162);
         }
      }

   }

   /**
    * Shows the score popup for 26 frames after a score: a frame, the sprite icon and the value
    * right-aligned at +36. After a wrong exit it shows the loss panel instead and then ends the
    * level.
    */
   public final void drawScorePopup(Graphics graphics, GameImages images) {
      if (!this.aftermathShown) {
         if (this.scoreTimer != -1) {
            images.drawImage(graphics, GameImages.frame, this.scoreXs[this.scoreSlot], this.scoreYs[this.scoreSlot], 20);
            images.drawFrame(graphics, GameImages.planes, 2, this.scoreAnim, this.scoreXs[this.scoreSlot] + 4, this.scoreYs[this.scoreSlot] + 4, 9, 9);
            // For example, 2500 draws 2 at +18, 5 at +24, 0 at +30 and 0 at +36 from the panel's
            // left edge.
            if (this.scoreDelta > 99 && this.scoreDelta < 1000) {
               images.drawFrame(graphics, GameImages.hudNumbers, this.scoreDelta / 100, 0, this.scoreXs[this.scoreSlot] + 24, this.scoreYs[this.scoreSlot] + 5, 5, 9);
               images.drawFrame(graphics, GameImages.hudNumbers, (this.scoreDelta - this.scoreDelta / 100 * 100) / 10, 0, this.scoreXs[this.scoreSlot] + 30, this.scoreYs[this.scoreSlot] + 5, 5, 9);
               images.drawFrame(graphics, GameImages.hudNumbers, this.scoreDelta - this.scoreDelta / 100 * 100 - (this.scoreDelta - this.scoreDelta / 100 * 100) / 10 * 10, 0, this.scoreXs[this.scoreSlot] + 36, this.scoreYs[this.scoreSlot] + 5, 5, 9);
            } else if (this.scoreDelta >= 1000 && this.scoreDelta < 10000) {
               images.drawFrame(graphics, GameImages.hudNumbers, this.scoreDelta / 1000, 0, this.scoreXs[this.scoreSlot] + 18, this.scoreYs[this.scoreSlot] + 5, 5, 9);
               images.drawFrame(graphics, GameImages.hudNumbers, (this.scoreDelta - this.scoreDelta / 1000 * 1000) / 100, 0, this.scoreXs[this.scoreSlot] + 24, this.scoreYs[this.scoreSlot] + 5, 5, 9);
               images.drawFrame(graphics, GameImages.hudNumbers, (this.scoreDelta - this.scoreDelta / 1000 * 1000 - (this.scoreDelta - this.scoreDelta / 1000 * 1000) / 100 * 100) / 10, 0, this.scoreXs[this.scoreSlot] + 30, this.scoreYs[this.scoreSlot] + 5, 5, 9);
               images.drawFrame(graphics, GameImages.hudNumbers, this.scoreDelta - this.scoreDelta / 1000 * 1000 - (this.scoreDelta - this.scoreDelta / 1000 * 1000) / 100 * 100 - (this.scoreDelta - this.scoreDelta / 1000 * 1000 - (this.scoreDelta - this.scoreDelta / 1000 * 1000) / 100 * 100) / 10 * 10, 0, this.scoreXs[this.scoreSlot] + 36, this.scoreYs[this.scoreSlot] + 5, 5, 9);
            } else {
               images.drawFrame(graphics, GameImages.hudNumbers, 0, 0, this.scoreXs[this.scoreSlot] + 36, this.scoreYs[this.scoreSlot] + 5, 5, 9);
            }

            ++this.scoreTimer;
            if (this.scoreTimer > 25) {
               this.scoreTimer = -1;
               this.scoreSlot = -1;
               this.scoreAnim = -1;
               this.scoreDelta = -1;
            }
         }
      } else if (this.aftermathShown) {
         images.drawImage(graphics, GameImages.frame, this.scoreXs[this.scoreSlot], this.scoreYs[this.scoreSlot], 20);
         images.drawFrame(graphics, GameImages.planes, 2, this.scoreAnim, this.scoreXs[this.scoreSlot] + 4, this.scoreYs[this.scoreSlot] + 4, 9, 9);
         images.drawImage(graphics, GameImages.lostImage, this.scoreXs[this.scoreSlot] + 16, this.scoreYs[this.scoreSlot] + 3, 20);
         ++this.scoreTimer;
         if (this.scoreTimer > 25) {
            images.unloadAll();
            this.nextScreen = GameImages.planeLost;
            images.loadImage(GameImages.planeLost);
            levelOver = true;
            this.scoreTimer = -1;
            this.scoreSlot = -1;
            this.scoreAnim = -1;
            this.scoreDelta = -1;
            this.aftermathShown = false;
            if (Config.SOUND_ON) {
               this.sound.play(5, false);
            }
         }
      }

   }

   /**
    * After the level ends, draws either the win board with the end text or the loss picture with
    * overlayText, keeping the game paused.
    */
   public final void drawLevelEnd(Graphics graphics, GameImages images) {
      if (levelOver) {
         this.tickPaused = true;
         ++this.stateTicks;
         graphics.setColor(255, 255, 255);
         graphics.setFont(Config.SMALL_FONT);
         // A win switches screenState to 5, which makes drawInfoBoard draw the board again.
         if (gameWon) {
            screenState = 5;
            this.drawInfoBoard(graphics, images);
            this.drawScrollingText(graphics, endLines, this.endOffset, images, 162);
         } else {
            images.drawImage(graphics, this.nextScreen, 0, 0, 20);
            graphics.setFont(Config.LARGE_FONT);
            graphics.setColor(100, 100, 100);

            for(int i = 0; i < overlayText.length; ++i) {
               images.drawText(graphics, overlayText[i], Config.SCREEN_WIDTH / 2 + 1, 166 + 20 * i, 17);
            }

            graphics.setColor(255, 255, 255);
            images.drawText(graphics, Messages.nextLabel, 0, Config.SCREEN_HEIGHT, 36);
         }

      }
   }

   /**
    * Draws the briefing board during the message stages and on the win board. While it shows,
    * livesLeft is reloaded from the profile or level settings on every call, so deliveries start
    * counting only once play begins.
    */
   public final void drawInfoBoard(Graphics graphics, GameImages images) {
      if (screenState >= 0 && screenState < 4 || screenState == 5) {
         if (Config.USE_PROFILE) {
            this.livesLeft = Config.PROFILES[0].lives;
         } else {
            this.livesLeft = Config.LEVELS[Config.CURRENT_LEVEL].lives;
         }

         // The wind arrow and speed digit are repeated on the board at shifted positions.
         images.drawImage(graphics, GameImages.briefing, (Config.SCREEN_WIDTH - images.getImage(GameImages.briefing).getWidth()) / 2, (Config.SCREEN_HEIGHT - images.getImage(GameImages.briefing).getHeight()) / 2, 20);
         graphics.setColor(255, 255, 255);
         graphics.drawLine(this.wireStartsA[this.direction][0] - 9, this.wireStartsA[this.direction][1] - 99, this.wireEndsA[this.direction][0] - 9, this.wireEndsA[this.direction][1] - 99);
         graphics.drawLine(this.wireStartsB[this.direction][0] - 9, this.wireStartsB[this.direction][1] - 99, this.wireEndsB[this.direction][0] - 9, this.wireEndsB[this.direction][1] - 99);
         graphics.drawLine(this.wireStartsC[this.direction][0] - 9, this.wireStartsC[this.direction][1] - 99, this.wireEndsC[this.direction][0] - 9, this.wireEndsC[this.direction][1] - 99);
         images.drawFrame(graphics, GameImages.hudNumbers, this.speed, 0, this.timerPos[0] + 5, this.timerPos[1] - 112, 5, 9);
         if (!Config.USE_PROFILE) {
            if (Config.LEVELS[Config.CURRENT_LEVEL].lives <= 9) {
               images.drawFrame(graphics, GameImages.hudNumbers, Config.LEVELS[Config.CURRENT_LEVEL].lives, 0, this.livesOnesPos[0] + 69, this.livesOnesPos[1] - 150, 5, 9);
            } else if (this.livesLeft > 9) {
               images.drawFrame(graphics, GameImages.hudNumbers, Config.LEVELS[Config.CURRENT_LEVEL].lives / 10, 0, this.livesTensPos[0] + 69, this.livesTensPos[1] - 150, 5, 9);
               images.drawFrame(graphics, GameImages.hudNumbers, Config.LEVELS[Config.CURRENT_LEVEL].lives - Config.LEVELS[Config.CURRENT_LEVEL].lives / 10 * 10, 0, this.livesOnesPos[0] + 69, this.livesOnesPos[1] - 150, 5, 9);
            }
         } else if (Config.PROFILES[0].lives <= 9) {
            images.drawFrame(graphics, GameImages.hudNumbers, Config.PROFILES[0].lives, 0, this.livesOnesPos[0] + 69, this.livesOnesPos[1] - 150, 5, 9);
         } else if (this.livesLeft > 9) {
            images.drawFrame(graphics, GameImages.hudNumbers, Config.PROFILES[0].lives / 10, 0, this.livesTensPos[0] + 69, this.livesTensPos[1] - 150, 5, 9);
            images.drawFrame(graphics, GameImages.hudNumbers, Config.PROFILES[0].lives - Config.PROFILES[0].lives / 10 * 10, 0, this.livesOnesPos[0] + 69, this.livesOnesPos[1] - 150, 5, 9);
         }

         // Blinks the mouth image with the bonusFlash countdown described at its field.
         if (this.bonusFlash == -10) {
            this.bonusFlash = 3 + Math.abs(this.rng.nextInt() % 7);
         }

         if (this.bonusFlash >= 0) {
            images.drawImage(graphics, GameImages.mouth, 41, 75, 20);
         }

         --this.bonusFlash;
         graphics.setColor(255, 255, 255);
         // Labels the spawn pace by 100·speedFactor / baseSpeed: below 100 LIGHT, exactly 100
         // NORMAL, up to 150 HEAVY, above that EXTREME. For example, setSpeedPercent(130) gives
         // speedFactor 6 and 120, so HEAVY, while 110 gives 5 and NORMAL.
         if (100 * this.speedFactor / this.baseSpeed < 100) {
            images.drawFontText(graphics, "LIGHT", GameImages.markerPosition[0] + 4, GameImages.markerPosition[1], 8);
         } else if (100 * this.speedFactor / this.baseSpeed == 100) {
            images.drawFontText(graphics, "NORMAL", GameImages.markerPosition[0], GameImages.markerPosition[1], 8);
         } else if (100 * this.speedFactor / this.baseSpeed > 100 && 100 * this.speedFactor / this.baseSpeed <= 150) {
            images.drawFontText(graphics, "HEAVY", GameImages.markerPosition[0] + 3, GameImages.markerPosition[1], 8);
         } else {
            images.drawFontText(graphics, "EXTREME", GameImages.markerPosition[0] - 4, GameImages.markerPosition[1], 8);
         }

         graphics.setFont(Config.SMALL_FONT);
         graphics.setFont(Config.LARGE_FONT);
         images.drawText(graphics, Messages.nextLabel, 0, Config.SCREEN_HEIGHT, 36);
         images.drawText(graphics, Messages.menuLabel, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT, 40);
         graphics.setFont(Config.SMALL_FONT);
      }

   }
}
