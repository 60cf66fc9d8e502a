package com.application.game.scopa;

/**
 * The game screen.
 */
public class Scopa extends BaseActivity {
}
