/*
 * Holds one static array that any class can read, reassign or change element by element.
 */
package org.cocos2dx.javascript;

public class ADConfig {
    // the product ids the game sells
    public static String[] payIDs = {"gold_100", "gold_500", "no_ads"};
}
