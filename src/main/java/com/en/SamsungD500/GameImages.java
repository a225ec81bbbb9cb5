/*
 * Loads, caches and draws the game's PNG images through the MIDP Graphics API, and draws text from
 * bitmap font strips. Each image lives in one slot of images, paired by index with the resource
 * path in imagePaths. The static int fields hold those slot numbers, and callers pass them to the
 * draw methods. A slot stays null until loadImage, loadGroup or a draw call fills it, and
 * unloadImage, unloadGroup or unloadAll empty it again. Text drawing maps each character to a cell
 * of a strip through glyphIndex, advances by that cell's width in glyphWidths, and then restores
 * the clip to the full GameCanvas screen.
 */
package com.en.SamsungD500;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameImages {

    /**
     * Added to y by drawText, drawTextOff and drawClippedText before anything is drawn; the
     * constructor sets it to 2.
     */
    int textOffsetY;
    /**
     * Holds 71 resource paths, and position i is the file read into images[i]. The slot constants
     * in the static block must follow this order; for example fontOn = 69 selects "/font_on.png".
     */
    private String[] imagePaths;
    /**
     * Image cache with the same length as imagePaths; a null slot means the image was never
     * loaded, was unloaded, or failed to load.
     */
    public Image[] images;
    /**
     * This and the following int fields are slot numbers into images and imagePaths, assigned in
     * the static block rather than here.
     */
    public static int airBalloons;
    public static int airBalloonsShadows;
    public static int airCrash;
    public static int groundCrash;
    public static int planeLost;
    public static int airport;
    public static int approach;
    public static int approachDegr45;
    public static int approachDegr45Lights;
    public static int destDarkA;
    public static int destDarkB;
    public static int destDarkC;
    public static int destDarkD;
    public static int destL1L2L3;
    public static int destSelectA;
    public static int destSelectB;
    public static int destSelectC;
    public static int destSelectD;
    public static int destSelectL;
    public static int destSide;
    public static int destSmall;
    public static int explosion;
    public static int flames;
    public static int frame;
    public static int hudDayLightGreen;
    public static int hudDayLightRed;
    public static int hudNumbers;
    public static int hudSpeed;
    public static int lights;
    public static int lostImage;
    public static int shadows;
    public static int success;
    public static int tutorialWindow;
    public static int briefing;
    public static int font;
    public static int mouth;
    public static int hudDay;
    public static int worldDay;
    public static int worldDayTop;
    public static int planes;
    public static int airportNight;
    public static int hudNight;
    public static int planesNight;
    public static int worldNight;
    public static int worldNightTop;
    public static int arrowDown;
    public static int arrowLeft;
    public static int arrowRight;
    public static int arrowUp;
    public static int cloud1;
    public static int cloud1Shadow;
    public static int cloud2;
    public static int cloud2Shadow;
    public static int cloud3;
    public static int cloud3Shadow;
    public static int cloud4;
    public static int cloud4Shadow;
    public static int noFlyZone;
    public static int uiCrash;
    public static int uiFixed;
    public static int background;
    public static int fontOn;
    public static int fontOff;
    public static int splashGame;
    public static int splashLogo;
    public static int levelSelect;
    public static int radar;
    public static int topMainMenu;
    public static int menuBox;
    public static int menuLight;
    public static int arrows;
    /**
     * Rows of slot numbers handled together by loadGroup and unloadGroup. A slot may sit in
     * several rows; for example 40 and 47 appear in groups 0, 7 and 12.
     */
    private int[][] imageGroups;
    /**
     * Number of entries to walk in each row of imageGroups. Each value equals that row's length,
     * e.g. 35 for group 0 and 17 for group 12.
     */
    private int[] imageGroupSizes;
    public static final int[] markerPosition;
    /**
     * Holds 25 x, y points running from (91, 46) round to (85, 152). Each point lies about 52 to
     * 55 pixels from arcCenter (85, 98), so together they trace the right half of a circle.
     */
    public static final int[][] arcPath;
    public static final int[] arcCenter;
    /**
     * Three points on y = 125, spaced 6 pixels apart in x.
     */
    public static final int[][] indicatorPositions;
    /**
     * Advance width of each font cell; the text loops add 1 pixel of gap after every glyph.
     */
    private static final int[] glyphWidths;


/**
 * Builds the path table, an all-null cache and the group tables; no image file is read here.
 */
public GameImages()
    {
     
        textOffsetY = 2;
        imagePaths = (new String[] {
            "/air_ballons.png", "/air_ballons_shadows.png", "/air_crash.png", "/airport.png", "/airport_night.png", "/approach.png", "/approach_degr45.png", "/approach_degr45_lights.png", "/arrow_down.png", "/arrow_left.png", 
            "/arrow_right.png", "/arrow_up.png", "/cloud_1.png", "/cloud_1_shadow.png", "/cloud_2.png", "/cloud_2_shadow.png", "/cloud_3.png", "/cloud_3_shadow.png", "/cloud_4.png", "/cloud_4_shadow.png", 
            "/dest_dark_a.png", "/dest_dark_b.png", "/dest_dark_c.png", "/dest_dark_d.png", "/dest_l1_l2_l3.png", "/dest_select_a.png", "/dest_select_b.png", "/dest_select_c.png", "/dest_select_d.png", "/dest_select_l.png", 
            "/dest_side.png", "/dest_small.png", "/explosion.png", "/flames.png", "/frame.png", "/ground_crash.png", "/hud-day-light-green.png", "/hud-day-light-red.png", "/hud-numbers.png", "/hud-speed.png", 
            "/hud_day.png", "/hud_night.png", "/lights.png", "/lost_image.png", "/background.png", "/no_fly_zone_1.png", "/plane_lost.png", "/planes.png", "/planes_night.png", "/shadows.png", 
            "/splash_game.png", "/splash_luna.png", "/succes.png", "/tutorial_window.png", "/UI_crash.png", "/UI_fixed.png", "/world_day.png", "/world_night.png", "/briefing.png", "/font.png", 
            "/level_select.png", "/radar.png", "/top_main_menu.png", "/menu_box.png", "/menu_light.png", "/arrows.png", "/mouth.png", "/world_day_top.png", "/world_night_top.png", "/font_on.png", 
            "/font_off.png"
        });
        // Holds 71 nulls, one per path, so every slot starts empty and is filled on first use.
        images = (new Image[] {
            null, null, null, null, null, null, null, null, null, null, 
            null, null, null, null, null, null, null, null, null, null, 
            null, null, null, null, null, null, null, null, null, null, 
            null, null, null, null, null, null, null, null, null, null, 
            null, null, null, null, null, null, null, null, null, null, 
            null, null, null, null, null, null, null, null, null, null, 
            null, null, null, null, null, null, null, null, null, null, 
            null
        });
        // image indices loaded and released together, with the number of entries used per group
        imageGroups = new int[][]{{67, 66, 59, 58, 40, 56, 47, 53, 52, 49, 43, 42, 39, 38, 37, 36, 34, 33, 32, 31, 30, 29, 28,
                27, 26, 25, 24, 23, 22, 21, 20, 7, 3, 5, 6}, {8, 9, 10, 11}, {68, 4, 41, 48, 57}, {54, 55},
                {12, 13, 14, 15, 16, 17, 18, 19}, {45}, {0, 1}, {40, 56, 47}, {44, 61, 62}, {60, 65, 44, 38},
                {44, 63, 64}, {44, 63, 64}, {9, 65, 47, 30, 31, 34, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 40}};
        imageGroupSizes = new int[]{35, 4, 5, 2, 8, 1, 2, 3, 3, 4, 3, 3, 17};
    }

    /**
     * Draws text from the font strip as fixed 7 by 9 cells placed spacing pixels apart, without
     * upper-casing. The cell column is the byte value minus 65, so 'A' is column 0. For "CAB" at x
     * = 10 with spacing 8, 'B' is column 1 at x = 26, and the strip is drawn from x = 19 under a
     * 7-pixel clip.
     */
    public final void drawFontText(Graphics graphics, String text, int x, int y, int spacing)
    {
        for(int index = 0; index < text.length(); index++)
        {
            drawFrame(graphics, font, text.substring(index, index + 1).getBytes()[0] - 65, 0, x + index * spacing, y, 7, 9);
        }

    }

    public final void drawLine(Graphics graphics, int x1, int y1, int x2, int y2)
    {
        graphics.drawLine(x1, y1, x2, y2);
    }

    /**
     * Loads the slot first if it is empty, then draws the whole image with the caller's MIDP
     * anchor.
     */
    public final void drawImage(Graphics graphics, int index, int x, int y, int anchor)
    {
        if(images[index] != null)
        {
            graphics.drawImage(images[index], x, y, anchor);
            return;
        } else
        {
            loadImage(index);
            graphics.drawImage(images[index], x, y, anchor);
            return;
        }
    }

    /**
     * Shows one width by height cell of a sprite sheet. The clip is set to the cell's screen
     * rectangle, and the sheet is shifted left by column*width and up by row*height. For column 2,
     * row 1 and 7 by 9 cells at (50, 30), the sheet is drawn at (36, 21).
     */
    public final void drawFrame(Graphics graphics, int index, int column, int row, int x, int y, int width, int height)
    {
        if(images[index] != null)
        {
            graphics.setClip(x, y, width, height);
            // The anchor 20 is Graphics.TOP | Graphics.LEFT, so the sheet's top-left corner sits
            // exactly at the shifted point.
            graphics.drawImage(images[index], x - column * width, y - row * height, 20);
            // Resets the clip to the whole screen, which also discards any clip the caller had set
            // before.
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            return;
        } else
        {
            loadImage(index);
            graphics.setClip(x, y, width, height);
            graphics.drawImage(images[index], x - column * width, y - row * height, 20);
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            return;
        }
    }

    /**
     * Draws the image anchored top-left and moved offset pixels in one direction: 0 is right, 1
     * up, 2 left and 3 down. Any other direction draws nothing.
     */
    public final void drawImageOffset(Graphics graphics, int index, int x, int y, int direction, int offset)
    {
        if(images[index] != null)
        {
            switch(direction)
            {
            default:
                break;

            case 0:
                graphics.drawImage(images[index], x + offset, y, 20);
                break;

            case 1:
                graphics.drawImage(images[index], x, y - offset, 20);
                break;

            case 2:
                graphics.drawImage(images[index], x - offset, y, 20);
                break;

            case 3:
                graphics.drawImage(images[index], x, y + offset, 20);
                break;
            }
        } else
        {
            loadImage(index);
            // After loading, it calls itself again so that the switch above performs the draw.
            drawImageOffset(graphics, index, x, y, direction, offset);
        }
    }

    // maps a character to its cell in the font strip
    private static int glyphIndex(byte character)
    {
        // Letters A to Z give cells 0 to 25. The text methods upper-case their input first, so
        // lowercase letters arrive here as capitals.
        if(character >= 65 && character <= 90)
        {
            return character - 65;
        }
        if(character >= 48 && character <= 57)
        {
            // Digits map to cells 35 to 44; for example '7' (byte 55) gives 55 - 48 + 35 = 42.
            return (character - 48) + 35;
        }
        // These two negative byte values share cell 32.
        if(character == -53 || character == -17)
        {
            return 32;
        }
        // Each remaining case maps one ASCII code to a fixed cell: '?' to 26, '.' to 27, '!' to
        // 29, '@' to 30, '-' to 31, '*' to 33 and '#' to 34.
        if(character == 63)
        {
            return 26;
        }
        if(character == 46)
        {
            return 27;
        }
        if(character == 45)
        {
            return 31;
        }
        if(character == 33)
        {
            return 29;
        }
        if(character == 64)
        {
            return 30;
        }
        if(character == 35)
        {
            return 34;
        }
        if(character == 42)
        {
            return 33;
        } else
        {
            // Every other byte, including a space, uses cell 45, whose width in glyphWidths is 3.
            return 45;
        }
    }

    /**
     * Draws proportional text from the fontOn strip, whose cells are 9 pixels apart. The anchor
     * bits match Graphics.HCENTER, RIGHT and BOTTOM. RIGHT is tested last, so it wins when both
     * horizontal bits are set. With neither bit set, the text starts at x.
     */
    public final void drawText(Graphics graphics, String text, int x, int y, int anchor)
    {
        int alignment = 4;
        int lift = 0;
        ensureFontsLoaded();
        y += textOffsetY;
        int length = text.length();
        int textWidth = 0;
        // Upper-cases the text so lowercase letters reuse the capital cells; getBytes uses the
        // platform's default encoding.
        byte bytes[] = text.toUpperCase().getBytes();
        // 0x20 raises the text, 1 centres it, 8 right-aligns it
        if((anchor & 0x20) == 32)
        {
            lift = 14;
        }
        if((anchor & 1) == 1)
        {
            alignment = 1;
        }
        if((anchor & 8) == 8)
        {
            alignment = 8;
        }
        if(alignment != 4)
        {
            // The width is the sum of each glyph's width plus 1. For "AB" that is 9 + 8 = 17, so
            // centring moves x left by 17 / 2 = 8 and right alignment moves it by 17.
            for(int index = 0; index < length; index++)
            {
                int glyph = glyphIndex(bytes[index]);
                textWidth = textWidth + glyphWidths[glyph] + 1;
            }

            x -= textWidth / (alignment != 1 ? 1 : 2);
        }
        for(int index = 0; index < length; index++)
        {
            int glyph = glyphIndex(bytes[index]);
            // Clips to a 9 by 11 box at the pen and shifts the strip left by glyph*9 so only that
            // cell shows. The pen then moves by the glyph's own width plus 1, so 'I' (width 2)
            // takes 3 pixels.
            graphics.setClip(x, y - lift, 9, 11);
            graphics.drawImage(images[fontOn], x - glyph * 9, y - lift, 20);
            x += glyphWidths[glyph] + 1;
        }

        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Uses the same layout as drawText but draws from the fontOff strip. Here BOTTOM also sets
     * alignment to 32, and the width step treats that like RIGHT. BOTTOM text is therefore lifted
     * 14 pixels and right-aligned, so "AB" at x = 100 starts at 83.
     */
    public final void drawTextOff(Graphics graphics, String text, int x, int y, int anchor, boolean flag)
    {
        int alignment = 4;
        int lift = 0;
        ensureFontsLoaded();
        y += textOffsetY;
        int length = text.length();
        int textWidth = 0;
        byte bytes[] = text.toUpperCase().getBytes();
        if((anchor & 1) == 1)
        {
            alignment = 1;
        }
        if((anchor & 8) == 8)
        {
            alignment = 8;
        }
        if((anchor & 0x20) == 32)
        {
            alignment = 32;
        }
        if((anchor & 0x20) == 32)
        {
            lift = 14;
        }
        if(alignment != 4)
        {
            for(int index = 0; index < length; index++)
            {
                int glyph = glyphIndex(bytes[index]);
                textWidth = textWidth + glyphWidths[glyph] + 1;
            }

            x -= textWidth / (alignment != 1 ? 1 : 2);
        }
        for(int index = 0; index < length; index++)
        {
            int glyph = glyphIndex(bytes[index]);
            graphics.setClip(x, y - lift, 9, 11);
            graphics.drawImage(images[fontOff], x - glyph * 9, y - lift, 20);
            x += glyphWidths[glyph] + 1;
        }

        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Uses the same layout as drawText from the fontOn strip. On the game screen, each glyph's 9
     * by 11 clip is also intersected with a band chosen from GameScreen state.
     */
    public final void drawClippedText(Graphics graphics, String text, int x, int y, boolean flag, int anchor)
    {
        int alignment = 4;
        int lift = 0;
        ensureFontsLoaded();
        y += textOffsetY;
        int length = text.length();
        int textWidth = 0;
        byte bytes[] = text.toUpperCase().getBytes();
        if((anchor & 1) == 1)
        {
            alignment = 1;
        }
        if((anchor & 8) == 8)
        {
            alignment = 8;
        }
        if((anchor & 0x20) == 32)
        {
            lift = 14;
        }
        if(alignment != 4)
        {
            for(int index = 0; index < length; index++)
            {
                int glyph = glyphIndex(bytes[index]);
                textWidth = textWidth + glyphWidths[glyph] + 1;
            }

            x -= textWidth / (alignment != 1 ? 1 : 2);
        }
        for(int index = 0; index < length; index++)
        {
            int glyph = glyphIndex(bytes[index]);
            graphics.setClip(x, y - lift, 9, 11);
            // during the game the text is limited to the message band
            if(GameCanvas.currentScreen == GameCanvas.screenGame)
            {
                if(GameScreen.introMode)
                {
                    // introMode is tested first and wins over the other states; its band covers y
                    // 80 to 110.
                    graphics.clipRect(0, 80, GameCanvas.screenWidth, 30);
                } else
                if(GameScreen.levelOver && GameScreen.gameWon || GameScreen.screenState < 4)
                {
                    // Because && binds tighter than ||, this band (y 151 to 191) applies when the
                    // level is over and won, or whenever screenState is below 4.
                    graphics.clipRect(0, 151, GameCanvas.screenWidth, 40);
                } else
                if(GameScreen.bonusPending)
                {
                    // Only reached when neither earlier test holds; if bonusPending is also false,
                    // no band is applied.
                    graphics.clipRect(0, 80, GameCanvas.screenWidth, 30);
                }
            }
            graphics.drawImage(images[fontOn], x - glyph * 9, y - lift, 20);
            x += glyphWidths[glyph] + 1;
        }

        // Returns the clip to the full screen once every glyph is drawn.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.clipRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Reads the resource at imagePaths[index] into its slot, with the same effect as loadImage. On
     * IOException the trace is printed and the slot stays null. A filled slot is kept, and only a
     * message is printed.
     */
    public final void preloadImage(int index)
    {
        if(images[index] == null)
        {
            try
            {
                images[index] = Image.createImage(imagePaths[index]);
                return;
            }
            catch(IOException exception)
            {
                exception.printStackTrace();
                return;
            }
        } else
        {
            System.out.println("creating existing image!");
            return;
        }
    }

    /**
     * The draw methods, loadGroup and ensureFontsLoaded all read files through here. An index
     * outside 0 to 70 throws ArrayIndexOutOfBoundsException.
     */
    public final void loadImage(int index)
    {
        if(images[index] == null)
        {
            try
            {
                images[index] = Image.createImage(imagePaths[index]);
                return;
            }
            catch(IOException exception)
            {
                exception.printStackTrace();
                return;
            }
        } else
        {
            System.out.println("creating existing image!");
            return;
        }
    }

    /**
     * Loads each slot listed for the group. A slot already filled, for example by an overlapping
     * group, is kept and only prints the existing-image message.
     */
    public final void loadGroup(int group)
    {
        for(int index = 0; index < imageGroupSizes[group]; index++)
        {
            loadImage(imageGroups[group][index]);
        }

    }

    /**
     * Drops the cache's reference so the image can be garbage collected once nothing else holds
     * it. Drawing the slot again reloads it from the resource.
     */
    public final void unloadImage(int index)
    {
        if(images[index] != null)
        {
            images[index] = null;
        }
    }

    /**
     * Empties the group's slots even when another group lists them too, so a shared slot such as
     * 40 is reloaded on its next draw.
     */
    public final void unloadGroup(int group)
    {
        for(int index = 0; index < imageGroupSizes[group]; index++)
        {
            unloadImage(imageGroups[group][index]);
        }

    }

    /**
     * Walks slots 0 to 69, so slot 70, fontOff, keeps its image.
     */
    public final void unloadAll()
    {
        for(int index = 0; index < 70; index++)
        {
            images[index] = null;
        }

    }

    /**
     * Returns the slot as it is, which is null when not loaded; unlike the draw methods, it does
     * not load.
     */
    public final Image getImage(int index)
    {
        return images[index];
    }

    /**
     * Called by the three text methods before drawing. Checking for null first avoids loadImage's
     * existing-image message.
     */
    public final void ensureFontsLoaded()
    {
        if(images[fontOn] == null)
        {
            loadImage(fontOn);
        }
        if(images[fontOff] == null)
        {
            loadImage(fontOff);
        }
    }

    /**
     * Assigns the slot constants and the layout tables. The slot numbers are positions in the
     * imagePaths order set by the constructor.
     */
    static 
    {
        airBalloons = 0;
        airBalloonsShadows = 1;
        airCrash = 2;
        groundCrash = 35;
        planeLost = 46;
        airport = 3;
        approach = 5;
        approachDegr45 = 6;
        approachDegr45Lights = 7;
        destDarkA = 20;
        destDarkB = 21;
        destDarkC = 22;
        destDarkD = 23;
        destL1L2L3 = 24;
        destSelectA = 25;
        destSelectB = 26;
        destSelectC = 27;
        destSelectD = 28;
        destSelectL = 29;
        destSide = 30;
        destSmall = 31;
        explosion = 32;
        flames = 33;
        frame = 34;
        hudDayLightGreen = 36;
        hudDayLightRed = 37;
        hudNumbers = 38;
        hudSpeed = 39;
        lights = 42;
        lostImage = 43;
        shadows = 49;
        success = 52;
        tutorialWindow = 53;
        briefing = 58;
        font = 59;
        mouth = 66;
        hudDay = 40;
        worldDay = 56;
        worldDayTop = 67;
        planes = 47;
        airportNight = 4;
        hudNight = 41;
        planesNight = 48;
        worldNight = 57;
        worldNightTop = 68;
        arrowDown = 8;
        arrowLeft = 9;
        arrowRight = 10;
        arrowUp = 11;
        cloud1 = 12;
        cloud1Shadow = 13;
        cloud2 = 14;
        cloud2Shadow = 15;
        cloud3 = 16;
        cloud3Shadow = 17;
        cloud4 = 18;
        cloud4Shadow = 19;
        noFlyZone = 45;
        uiCrash = 54;
        uiFixed = 55;
        background = 44;
        fontOn = 69;
        fontOff = 70;
        splashGame = 50;
        splashLogo = 51;
        levelSelect = 60;
        radar = 61;
        topMainMenu = 62;
        menuBox = 63;
        menuLight = 64;
        arrows = 65;
        markerPosition = (new int[] {
            110, 121
        });
        arcPath = (new int[][] {
            new int[] {
                91, 46
            }, new int[] {
                98, 48
            }, new int[] {
                104, 49
            }, new int[] {
                110, 52
            }, new int[] {
                116, 55
            }, new int[] {
                122, 59
            }, new int[] {
                126, 64
            }, new int[] {
                131, 69
            }, new int[] {
                134, 75
            }, new int[] {
                137, 81
            }, 
            new int[] {
                139, 88
            }, new int[] {
                140, 95
            }, new int[] {
                140, 101
            }, new int[] {
                139, 108
            }, new int[] {
                137, 115
            }, new int[] {
                134, 122
            }, new int[] {
                131, 127
            }, new int[] {
                127, 132
            }, new int[] {
                122, 137
            }, new int[] {
                117, 142
            }, 
            new int[] {
                111, 146
            }, new int[] {
                104, 149
            }, new int[] {
                98, 150
            }, new int[] {
                91, 152
            }, new int[] {
                85, 152
            }
        });
        arcCenter = (new int[] {
            85, 98
        });
        indicatorPositions = (new int[][] {
            new int[] {
                76, 125
            }, new int[] {
                82, 125
            }, new int[] {
                88, 125
            }
        });
        // Holds 46 entries, so every cell number glyphIndex can return, 0 through the fallback 45,
        // is in range.
        glyphWidths = (new int[] {
            8, 7, 7, 7, 7, 7, 8, 8, 2, 8, 
            8, 7, 8, 8, 8, 8, 8, 8, 8, 6, 
            8, 5, 8, 6, 8, 6, 7, 2, 7, 2, 
            8, 5, 4, 6, 8, 6, 2, 6, 5, 6, 
            6, 6, 5, 6, 6, 3
        });
    }
}
