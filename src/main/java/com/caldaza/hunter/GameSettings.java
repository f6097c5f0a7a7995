/*
 * Shared static game state: switches, progress and counters read and written across the game.
 * Preferences.load fills gold, magic stones, stage and the record stages. The other fields start
 * at their defaults or are set elsewhere, and RunningGame resets some of them between tests.
 */
package com.caldaza.hunter;

//游戏设置与进度
public final class GameSettings {
    public static float density;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static int currentLevel = 1;
    public static int levelCount;
    public static int reviveCount;
    public static int retryCount;
    public static int retries;
    public static boolean hardMode;
    public static int gold;
    public static int magicStone;
    public static int farStage;
    public static int noRetryStage;
    public static int farStageHard;
    public static int noRetryStageHard;
    public static Object pendingReward;
    /**
     * Used as the order id when a paid order's id is not a number.
     */
    public static int defaultOrderId;
}
