/*
 * Collects the game's shared constants: cell codes stored in the level grid, player and cursor
 * ids, directions, timings and speeds. Several values are read from the config resource bundle
 * when the class is first loaded. A missing key or an unparsable number therefore makes that first
 * use fail with an ExceptionInInitializerError. The cell codes are the ints TalbeRelIO writes and
 * reads for each playground cell.
 */
package talbeRel;

import java.awt.Font;
import java.util.ResourceBundle;

public class TalbeRelConstants {
	
	public static ResourceBundle resources = ResourceBundle.getBundle("config");
	
	public final static Font FONTBUTTONTILE = new Font("SansSerif", Font.BOLD, 12);
	
	/**
	 * Must stay above the horizontal speeds, because static fields initialise in text order and a
	 * later WAIT_TIME would still read as 0 there, giving an infinite speed.
	 */
	public final static int WAIT_TIME = Integer.valueOf(resources.getString("WAIT_TIME"));
	
	public final static int WAIT_TIME_THINK = Integer.valueOf(resources.getString("WAIT_TIME_THINK"));
	
	/**
	 * Cell codes run from 0 to 16; the player, cursor and direction ids below reuse the same small
	 * numbers in their own ranges, so they must not be mixed with cell codes.
	 */
	public final static int EMPTY = 0;
	
	public final static int WALL = 1;
	
	public final static int BREAKABLE_WALL = 2;
	
	public final static int JUMP_WALL = 3;
	
	public final static int START_GREEN = 4;
	
	public final static int START_RED = 5;
	
	public final static int FINISH_GREEN = 6;
	
	public final static int FINISH_RED = 7;
	
	public final static int KEY = 8;
	
	public final static int KEY_HOLE = 9;
	
	public final static int TRAMPOLINE = 10;
	
	public final static int TRAMPOLINE_LEFT = 11;
	
	public final static int TRAMPOLINE_RIGHT = 12;
	
	public final static int ENEMY_LEFT = 13;
	
	public final static int ENEMY_RIGHT = 14;
	
	public final static int ENEMY_CANON = 15;
	
	public final static int TUBE = 16;
	
	public final static int PLAYER_GREEN = 0;
	
	public final static int PLAYER_RED = 1;
	
	public final static int ICEBLOCK_CURSOR = 0;
	
	public final static int TURTLE_CURSOR = 1;
	
	public final static int TRAMPOLINE_CURSOR = 2;
	
	public final static int JUMP_LEFT_CURSOR = 3;
	
	public final static int JUMP_RIGHT_CURSOR = 4;
	
	public final static int TUBE_CURSOR = 5;
	
	public final static int HAMMER_CURSOR = 6;
	
	public final static int ENEMY_WALK_TIME = 300;
	
	public final static int BLOCK_JUMP_TIME = 200;
	
	public final static int START_TIME = 150;
	
	public final static int FUME_TIME = 40;
	
	public final static int TURTLE_TIME = 80;
	
	public final static float CANON_VEC_Y = 0;
	
	public final static float TUBE_VEC_Y = Float.valueOf(resources.getString("TUBE_VEC_Y"));
	
	public final static float BLOCKJUMP_VEC_Y = Float.valueOf(resources.getString("BLOCKJUMP_VEC_Y"));

	public final static float TRAMPOLINE_VEC_Y = Float.valueOf(resources.getString("TRAMPOLINE_VEC_Y"));
	
	public final static float JUMP_VEC_Y = Float.valueOf(resources.getString("JUMP_VEC_Y"));
	
	public final static float PLAYER_DIE_VEC_Y = Float.valueOf(resources.getString("PLAYER_DIE_VEC_Y"));
	
	public final static float PLAYER_FALL_VEC_Y = Float.valueOf(resources.getString("PLAYER_FALL_VEC_Y"));
	
	/**
	 * The configured value is spread over WAIT_TIME, so a configured 3 with a WAIT_TIME of 30
	 * gives 0.1 here.
	 */
	public final static float PLAYER_GREEN_VEC_X = Float.valueOf(resources.getString("PLAYER_GREEN_VEC_X")) / WAIT_TIME;
	
	public final static float PLAYER_RED_VEC_X = Float.valueOf(resources.getString("PLAYER_RED_VEC_X")) / WAIT_TIME;
	
	public final static float TURTLE_VEC_X = 1.2f;
	
	public final static int PLAYER_FUME_TIME = 100;
	
	public final static int TRAMPOLINE_TIME = 250;
	
	public final static int TUBE_WAIT_TIME = 2000;
	
	public final static int FUME_TILES = 3;
	
	public final static int MAX_LEVEL = Integer.valueOf(resources.getString("MAX_LEVEL"));
	
	public final static int UP = 0;
	
	public final static int RIGHT = 1;
	
	public final static int DOWN = 2;
	
	public final static int LEFT = 3;

}
