/*
 * Entry class; it adds nothing and inherits everything from GameMidlet.
 */
package com.en.SamsungD500;

public class ATC2007 extends GameMidlet {
}
