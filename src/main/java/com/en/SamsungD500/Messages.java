/*
 * Holds the game's English display text as public static fields, either single strings or String
 * arrays whose entries are separate short lines. Apart from field initialisers and one static
 * block, the class has no logic. The fields are set when the class is initialised, and because
 * none is final, any code can reassign them. The section comments group menus, level briefings,
 * mission and result texts, help, tutorial steps, soft-key labels and prompts.
 */
package com.en.SamsungD500;

/**
 * Declared final, so it cannot be subclassed; it declares no instance members, and its text is
 * reached through the class name.
 */
public final class Messages {

// pause screen
    public static String pausedText = "Paused";
// main menu
    public static String[] mainMenu = {
        "Continue",
        "Tutorial",
        "Help",
        "Bonus",
        "Settings",
        "Highscore",
        "About",
        "Exit"};
    /**
     * Reordering entries here, or in any array of this class, changes which text each index
     * returns to callers.
     */
    public static String[] levelMenu = {
        "Enter code",
        "Play levels",
        "Create level"};
// paused game menu
    public static String[] pauseMenu = {
        "Resume",
        "Restart",
        "Exit"};
    /**
     * Its first entry has the same wording as mainMenu[0], but the two arrays are separate
     * objects, so replacing an entry in one leaves the other unchanged.
     */
    public static String[] quitMenu = {
        "Continue",
        "Save and quit",
        "Quit"};
// settings
    public static String[] settingsMenu = {
        "Sound",
        "Reset"};
// level messages
    public static String[] clearDayTitle = {
        "A normal clear",
        "day"};
    /**
     * Level titles span one to three lines; this one has a single line.
     */
    public static String[] nightShiftTitle = {
        "The night shift"};
    public static String[] challengeTitle = {
        "This will be",
        "a challenge"};
    public static String[] hurricaneTitle = {
        "Hurricane winds",
        "predicted"};
    /**
     * At three lines, this is the longest of the level titles.
     */
    public static String[] computerCrashTitle = {
        "The computer",
        "could crash",
        "any time"};
    public static String[] planesInTroubleTitle = {
        "Planes in trouble"};
    public static String[] drillTitle = {
        "There is a drill",
        "in progress"};
    /**
     * GameImages.glyphIndex has no cell for the apostrophe in "It's", so text drawn through its
     * text methods shows fallback cell 45 there.
     */
    public static String[] cloudyDayTitle = {
        "It's going to be",
        "a cloudy day"};
    public static String[] presidentVisitTitle = {
        "The president is",
        "making a visit"};
    public static String[] balloonRideTitle = {
        "A nice day for",
        "a balloon ride"};
    /**
     * Holds one empty entry, so the array has length 1 rather than 0, and reading element 0
     * returns a string instead of throwing.
     */
    public static String[] clearDayInfo = {
        ""};
    public static String[] nightShiftInfo = {
        "Night has",
        "fallen over",
        "the airfield"};
    /**
     * Has the same one-entry shape as clearDayInfo.
     */
    public static String[] challengeInfo = {
        ""};
    /**
     * At four lines, this matches planesInTroubleInfo as the longest level description.
     */
    public static String[] hurricaneInfo = {
        "The planes will",
        "get of course",
        "because of the",
        "strong wind"};
    public static String[] computerCrashInfo = {
        "The controls will",
        "be reversed",
        "after the crash"};
    public static String[] planesInTroubleInfo = {
        "Land planes",
        "in trouble on",
        "the runway before",
        "they crash"};
    public static String[] drillInfo = {
        "Watch out",
        "for high speed",
        "fighters"};
    public static String[] cloudyDayInfo = {
        "The planes will",
        "disappear beneath",
        "the clouds"};
    public static String[] presidentVisitInfo = {
        "Don't fly",
        "through the",
        "red area's"};
    public static String[] balloonRideInfo = {
        "Watch for slow",
        "moving balloons",
        "in your airspace"};
    /**
     * Holds three lines, like most of the level descriptions above it.
     */
    public static String[] lastDayInfo = {
        "The Last day",
        "of your shift!",
        "Good luck!"};
// mission messages
    public static String[] landMission = {
        "Land ",
        "planes",
        "on the runways"};
    /**
     * The first and last entries end in a space, so text concatenated after either one stays
     * separated by exactly one space; landMission's first entry does the same.
     */
    public static String[] guideMission = {
        "Guide ",
        "planes",
        "to destination "};
    /**
     * The second line ends in a space for the same reason, as do the last lines of the next three
     * mission arrays.
     */
    public static String[] takeOffMission = {
        "All planes take-off",
        "from runway "};
    public static String[] fromDirectionMission = {
        "All planes fly",
        "from direction "};
    public static String[] landOnRunwayMission = {
        "All planes land",
        "on runway "};
    public static String[] toDestinationMission = {
        "All planes fly",
        "to destination "};
    /**
     * "Make " also keeps a trailing space before whatever follows it.
     */
    public static String[] moneyMission = {
        "Make ",
        "dollar to clear level"};
    public static String[] clearPlanesMission = {
        "Clear ",
        "planes"};
// success messages
    public static String[] airspaceClearedText = {
        "Good job!!",
        "You cleared",
        "the airspace"};
    /**
     * At four lines, this is the longest of the success texts alongside planesLandedText.
     */
    public static String[] destinationsReachedText = {
        "Excellent!",
        "All planes",
        "have arrived at",
        "their destination"};
    public static String[] missionAccomplishedText = {
        "Mission",
        "accomplished!"};
    public static String[] planesGuidedText = {
        "All planes",
        "where guided to",
        "their destinations."};
    public static String[] planesLandedText = {
        "Well done!",
        "All planes",
        "landed on",
        "the airfield."};
    /**
     * Holds two lines, the first ending in an exclamation mark, which glyphIndex maps to cell 29.
     */
    public static String[] gameFinishedText = {
        "Congratulations!",
        "You finished the game."};
// help
    public static String[] helpText = {
        "The goal of ATC",
        "is to guide all the",
        "planes to their",
        "destinations.",
        "Every plane",
        "has a destination",
        "indicator that shows",
        "where the plane",
        "should go.",
        "",
        "",
        "These destinations are",
        "",
        "",
        "Planes can also land",
        "on the airfield, the",
        "destination indicator",
        "for the airport is",
        "",
        "",
        "To land at the",
        "airport align",
        "the plane with",
        "the runway, the",
        "plane will land",
        "automatic.",
        "",
        "The controls for the",
        "game are very simple.",
        "Pressing up (2)",
        "Selects a plane",
        "upwards. Pressing",
        "down (8) Selects a",
        "plane downwards.",
        "Pressing left (4)",
        "Turns the plane left.",
        "Pressing right (6)",
        "Turns the plane right.",
        "Pressing action (5)",
        "or left softkey",
        "Increases or decreases ",
        "the game speed.",
        "",
        "The game is over when",
        "a plane exits the",
        "screen at the wrong",
        "place or when two",
        "planes collide in",
        "the air.",
        "",
        "The HUD.",
        "",
        "",
        "",
        "   1   2    3     4       ",
        "1-Game speed indicator",
        "2-Level indicator",
        "3-How many planes",
        "left to clear",
        "4-Score counter",
        "5-Wind speed indicator",
        "",
        "Help indicators.",
        "",
        "",
        "Pressing up will",
        "select this plane.",
        "",
        "Pressing down will",
        "select this plane.",
        "",
        "There are 50",
        "levels in the game",
        "with different",
        "challenges,",
        "from hurricane",
        "winds to",
        "computer crashes.",
        "Try to beat them all!",
        "",
        "Good luck",
        "playing ATC 2007!"};
    /**
     * Holds six lines. The local aboutLines array in the static block has five, because its last
     * entry joins this array's last two.
     */
    public static String[] aboutText = {
        "Version number:",
        "Developed by:",
        "Acme Studio",
        "Support e-mail:",
        "support@",
        "acmestudio.example"};
// tutorial messages
    public static String welcomeText = "Welcome to ATC 2007";
    /**
     * Holds seven lines. If drawn through GameImages text methods, the '/' in "On/Off" has no case
     * in glyphIndex and falls to cell 45, 3 pixels wide.
     */
    public static String[] soundQuestion = {
        "Do you want to",
        "activate the sound",
        "during the game?",
        "The sound can",
        "manually be",
        "turned On/Off in the",
        "options screen."};
    public static String[] tutorialDirections = {
        "Guide the planes",
        "to these",
        "directions"};
    public static String[] tutorialSelect = {
        "You can select",
        "planes by",
        "pressing up",
        "and down.",
        "Try it now"};
    public static String[] tutorialTurn = {
        "Pressing left",
        "and right",
        "turns the plane",
        "Try it now"};
    /**
     * At ten lines, this is the longest tutorial step; the step texts above hold three to five
     * lines each.
     */
    public static String[] tutorialDestination = {
        "Every plane has",
        "a direction",
        "indicator",
        "This indicates",
        "where he plane",
        " should go",
        "Guide the plane",
        "to his",
        "destination",
        "Try it now"};
    /**
     * Holds nine lines, covering the alignment rule in three lines of three.
     */
    public static String[] tutorialLanding = {
        "Planes can also",
        "land on the",
        "airport",
        "The plane has to",
        "be aligned with",
        "the runway",
        "Then the plane",
        "will land",
        "automatic"};
    public static String[] tutorialDone = {
        "Now you know",
        "the basics!",
        "Have fun",
        "playing ATC 2007"};
    /**
     * The static block builds an array with the same two lines. That array is a local, so
     * replacing this field does not touch it.
     */
    public static String[] lostPlaneText = {
        "Game over !",
        "You lost a plane."};
    public static String[] collisionText = {
        "Game over !",
        "Two planes collided."};
    public static String[] crashText = {
        "Game over !",
        "A plane crashed!"};
    /**
     * Holds three lines, with the same first-line shape as the other success messages.
     */
    public static String[] newRunwayText = {
        "Success!",
        "The airport has",
        "a new runway"};
// bonus level messages
    public static String[] bonusLevelNames = {"ATC Level1", "ATC Level2"};
// new game menu
    public static String[] newGameMenu = {
        "New game",
        "Continue"};
// labels
    public static String menuLabel = "Menu";
    /**
     * Soft-key labels are single strings rather than arrays.
     */
    public static String okLabel = "Ok";
    public static String nextLabel = "Next";
    /**
     * Shares its wording with mainMenu[0], quitMenu[0] and newGameMenu[1]; reassigning this field
     * leaves those array entries unchanged.
     */
    public static String continueLabel = "Continue";
    public static String changeLabel = "Change";
    public static String backLabel = "Back";
    public static String selectLabel = "Select";
    public static String playLabel = "Play";
    public static String exitLabel = "Exit";
    public static String yesLabel = "Yes";
    public static String noLabel = "No";
// questions/warning messages
    public static String invalidCodeText = "Invalid level code";
    public static String exitQuestion = "Really exit?";
    public static String restartQuestion = "Really restart?";
    public static String selectLevelText = "Select level";
    public static String enterNameText = "Enter player name:";
    public static String scoreText = "Score";
    /**
     * Holds four entries; the local scoreLabels array in the static block has five, adding "Score"
     * first and "ATC Score:" last.
     */
    public static String[] statsLabels = {
        "Player:",
        "Unlocked levels:",
        "Planes lost:",
        "Score:"};
    public static String enterCodeText = "Enter code:";
    public static String saveCodeQuestion = "Save the code?";
    public static String[] createLevelText = {
        "Go to:",
        "To create your",
        "own ATC level"};
    public static String selectBonusText = "Select bonus levels";
    public static String enterLevelNameText = "Enter level name:";
    /**
     * Holds four lines, the longest of the question prompts.
     */
    public static String[] resetQuestion = {
        "Are you sure want to ",
        "delete your save",
        "game and loose",
        "your progress??"};
    public static String[] exitTutorialQuestion = {
        "Are you sure you",
        "want to exit",
        "the tutorial?"};
    /**
     * Ends in a space, so a value appended after it stays one space apart.
     */
    public static String dayText = "Day ";
// sound
    public static String[] onOffLabels = {
        " ON",
        " OFF"};

    static {
        // unused texts
        String[] aboutLines = {"Version number:", "Developed by:", "Acme Studio", "Support e-mail:", "support@acmestudio.example"};
        // Like every array declared in this block, it is a local variable, so no field or other
        // class can reach it once the initialiser ends.
        String[] scoreLabels = {"Score", "Player:", "Unlocked levels:", "Planes lost:", "ATC Score:"};
        String[] lostPlaneLines = {"Game over !", "You lost a plane."};
        String[] collisionLines = {"Game over !", "Two planes collided."};
        String[] crashLines = {"Game over !", "A plane crashed!"};
        // These two texts, like the wind-level names below, exist only in this block; no field
        // holds matching text.
        String[] systemErrorLines = {"System error", "Control reversed"};
        String[] systemFixedLines = {"System fixed", "All system green"};
// wind levels
        String[] windLevels = {
            "LIGHT",
            "NORMAL",
            "HEAVY",
            "EXTREME"};
    }
}
