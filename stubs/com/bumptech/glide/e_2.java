// Stand-in for an outside helper known only by its obfuscated name: the action index of a position in
// the theme editor's action list (0 deselect all, 1 lock or unlock, 2 done), or -1 past its end.
package com.bumptech.glide;

public final class e_2 {

	private static final int ACTIONS = 3;

	public static int g(int position) {
		return position >= 0 && position < ACTIONS ? position : -1;
	}
}
