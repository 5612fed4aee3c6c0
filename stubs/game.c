/* Stand-in for the game engine native library "game": nothing in it, so that System.loadLibrary("game") loads. */
int game;
