/*
 * Loads three lists of texts, facts, jokes and wits, from quips.csv and turns an integer quip id
 * into display text. Ids 0 and up run through facts, then jokes, then wits; negative ids select
 * fixed scripted texts. onTurn picks each turn between a scripted quip, quip -5, or counting
 * toward advanceSeed. advanceSeed draws an id from a random order seeded with
 * TimeSync.localStartTime and triggers NotificationType.quip with it. load must run before any id
 * is formatted.
 */
package com.galtevik.idleninjaprime.save2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.core.NumberFormat;
import com.galtevik.idleninjaprime.engine.ScriptReader;
import com.galtevik.idleninjaprime.game.DailyCounters;
import com.galtevik.idleninjaprime.game.TimeSync;
import com.galtevik.idleninjaprime.progress.SaveData;
import com.galtevik.idleninjaprime.world.GameState;
import com.galtevik.idleninjaprime.battle3.DialogController;
import com.galtevik.idleninjaprime.chestreveal.NotificationQueue;
import com.galtevik.idleninjaprime.chestreveal.NotificationType;

import java.util.Random;

public class Quips {
    public static Array<String> facts;
    public static Array<String> jokes;
    public static Array<String> wits;
    public static int seedIndex;

    /**
     * Example with 10 facts and 5 jokes: id 12 gives jokes[2], id 17 gives wits[2] and id -3 gives
     * specialQuip(3). Ids at or past the combined size fail in wits.get.
     */
    public static String quipAt(int i) {
        return i < 0 ? specialQuip(-i) :
                i < facts.size ? formatFact(facts.get(i)) :
                i < facts.size + jokes.size ? formatJoke(jokes.get(i - facts.size)) :
                        formatWit(wits.get(i - facts.size - jokes.size));
    }

    public static String formatWit(String s) {
        return "WIT\n\n" + s + "\n\n" + randomWit();
    }

    public static void load() {
        seedIndex = 0;
        facts = new Array(true, 64);
        jokes = new Array(true, 64);
        wits = new Array(true, 64);
        int r = 0;
        Array current = facts;
        ScriptReader.load("quips.csv");
        // Blank lines separate the facts, jokes and wits sections.
        while(!ScriptReader.finished) {
            String s = ScriptReader.readToken();
            // The first blank line switches to jokes and the second to wits; later blanks change
            // nothing, and every token is followed by advanceBlock.
            if(s.equals("")) {
                ++r;
                if(r == 1) {
                    current = jokes;
                } else if(r == 2) {
                    current = wits;
                }

                ScriptReader.advanceBlock();
            } else {
                current.add(s);
                ScriptReader.advanceBlock();
            }
        }

        ScriptReader.unload();
    }

    public static String formatJoke(String s) {
        return "JOKE\n\n" + s + "\n\n" + randomJoke();
    }

    public static void onTurn() {
        // In phase 0, planets 0 to 3 only show a quip on the four exact planet and system pairs in
        // triggerSpecial; any other turn there shows nothing.
        if(SaveData.phase == 0 && SaveData.planet <= 3) {
            triggerSpecial();
        } else if(GameState.isCheckpoint() && SaveData.phase == 4 && SaveData.system == 0) {
            NotificationType.quip.trigger(new int[]{-5});
        } else {
            // Counts turns since the last advanceSeed, which resets it. The first advance happens
            // while summonCount is 0; after that it takes the sixth turn, a claim count of 40 or a
            // checkpoint.
            DailyCounters.dailyRewardCount++;
            if(DailyCounters.summonCount == 0 || DailyCounters.dailyRewardCount > 5 || DailyCounters.dailyClaimCount >= 40 || GameState.isCheckpoint()) {
                advanceSeed();
            }
        }
    }

    public static void showQuip(int i) {
        DialogController.startText(quipAt(i));
    }

    public static String formatFact(String s) {
        // The fact number is a random 0 to 99999, formatted, and is not tied to the fact's
        // position.
        return "FACT #" + NumberFormat.formatNumber(MathUtils.random(99999)) + "\n\n" + s + "\n\n" + randomFact();
    }

    public static void advanceSeed() {
        // The counters reset even when a quip is already queued and nothing is drawn.
        ++DailyCounters.summonCount;
        DailyCounters.dailyRewardCount = 0;
        DailyCounters.dailyClaimCount = 0;
        if(!NotificationQueue.hasQuip()) {
            // Upper bits count the reseed rounds, the low five bits the quips already drawn in this round.
            int n = seedIndex >> 5;
            int m = seedIndex & 31;
            // Reseeding n times from the fixed start seed gives the same stream every time for the
            // same round.
            Random rng = new Random(TimeSync.localStartTime);

            int id;
            for(id = 0; id < n; ++id) {
                rng.setSeed(rng.nextLong());
            }

            // Holds every id from 0 to the combined list size minus 1.
            Array indexMap = new Array(true, jokes.size + wits.size + facts.size);
            int endFacts = facts.size + jokes.size;
            id = endFacts + wits.size;

            for(int k = 0; k < id; ++k) {
                indexMap.add(Integer.valueOf(k));
            }

            // Replays this round's m earlier draws on the same stream, so the pick after it moves
            // on. rng.nextInt throws IllegalArgumentException when indexMap.size is not positive.
            for(int j = 0; j < m; ++j) {
                indexMap.removeIndex(rng.nextInt(indexMap.size));
            }

            // The pick comes from the ids left after the earlier draws, so the picks within one
            // round never repeat.
            id = (Integer)indexMap.get(rng.nextInt(indexMap.size));
            NotificationType.quip.trigger(new int[]{id});
            ++seedIndex;
            // After 21 draws a new round starts: 52 (round 1, draw 20) becomes 53, whose low bits
            // 21 exceed 20, so the low bits are cleared and 32 is added, giving 64 (round 2, draw
            // 0).
            if((seedIndex & 31) > 20) {
                seedIndex >>= 5;
                seedIndex <<= 5;
                seedIndex += 32;
            }
        }

    }

    private static String randomWit() {
        // MathUtils.random(3) returns 0 to 3 inclusive, so one of the four numbered lines is
        // chosen.
        int n = MathUtils.random(3);
        return witLine(n);
    }

    private static String witLine(int line) {
        return line == 0 ? "My wit is unmatchable." :
                line == 1 ? "So who's the smarty pants now!" :
                        line == 2 ? "Your robot friend's got nothing on MY advice!" :
                                line == 3 ? "Now you know the TRUE power of my intellect!" :
                                        "So give up now!";
    }

    private static String randomJoke() {
        int line = MathUtils.random(3);
        return jokeLine(line);
    }

    private static String jokeLine(int line) {
        return line == 0 ? "My humor proves my superiority." :
                line == 1 ? "This joke solidifies my dominance." :
                        line == 2 ? "No one can challenge my joviality!" :
                                line == 3 ? "I made a funny. Now die." :
                                        "So give up now!";
    }

    private static String randomFact() {
        int line = MathUtils.random(3);
        return factLine(line);
    }

    private static String factLine(int line) {
        return line == 0 ? "So give up now!" :
                line == 1 ? "This proves my superiority." :
                        line == 2 ? "Thus, you cannot defeat me." :
                                line == 3 ? "So bow before me!" :
                                        "So give up now!";
    }

    private static void triggerSpecial() {
        if(SaveData.phase == 0) {
            if(SaveData.planet == 0 && SaveData.system == 4) {
                NotificationType.quip.trigger(new int[]{-1});
            } else if(SaveData.planet == 1 && SaveData.system == 3) {
                NotificationType.quip.trigger(new int[]{-2});
            } else if(SaveData.planet == 2 && SaveData.system == 2) {
                NotificationType.quip.trigger(new int[]{-3});
            } else if(SaveData.planet == 3 && SaveData.system == 2) {
                NotificationType.quip.trigger(new int[]{-4});
            }
        }

    }

    /**
     * Types 1 to 4 come from triggerSpecial and 5 from onTurn; any other type gives an empty
     * string. Types 2 to 5 read fixed positions in the loaded lists, so wits needs at least four
     * entries for type 4.
     */
    private static String specialQuip(int type) {
        return type == 1 ? "FOOL! You cannot defeat ME.\n\nI, the Dark Shogun, am the Master of FACTS, JOKES, and WIT!\n\nAnd of Power and Destruction!" :
                type == 2 ? "FACT #1337\n\n" + facts.get(0) + "\n\n" + factLine(3) :
                        type == 3 ? "JOKE\n\n" + jokes.get(0) + "\n\n" + jokeLine(3) :
                                type == 4 ? "WIT\n\n" + wits.get(3) + "\n\n" + witLine(1) :
                                        type == 5 ? "FACT\n\n" + facts.get(2) + "\n\n" + factLine(3) :
                                                "";
    }
}
