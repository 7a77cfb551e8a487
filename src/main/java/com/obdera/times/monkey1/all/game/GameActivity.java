/*
 * Builds a 3x3 sliding puzzle from a bundled picture: onCreate cuts it into nine bitmaps and one
 * Button per place, then scrambles the board with random legal moves. board maps places to tiles;
 * gap, nextToGap and swapWithGap read and change it, and show repaints every button from it after
 * each change. A failed picture read closes the screen before anything is built.
 */
package com.obdera.times.monkey1.all.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.obdera.times.monkey1.all.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * A 3x3 sliding puzzle of one of the pet's pictures. board[i] is the tile at place i; tile 8 is the gap.
 * It is shuffled by legal moves when it opens. Back returns to the pet.
 */
public class GameActivity extends Activity {
	private int[] board = {0, 1, 2, 3, 4, 5, 6, 7, 8};
	private Bitmap[] parts = new Bitmap[9];
	private Button[] tiles = new Button[9];
	private TextView state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		state = (TextView) findViewById(R.id.puzzle_state);
		GridLayout grid = (GridLayout) findViewById(R.id.puzzle_grid);
		Bitmap picture;
		try {
			InputStream in = getAssets().open("animation/prologue/prologue_000.jpg");
			picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			finish();
			return;
		}
		// Integer division may drop up to two pixels at the right and bottom; buttons keep the
		// part's aspect, so w=200, h=300, side=160 gives 240 high.
		int w = picture.getWidth() / 3, h = picture.getHeight() / 3;
		int side = getResources().getDisplayMetrics().widthPixels / 3;
		for (int i = 0; i < 9; i++) {
			parts[i] = Bitmap.createBitmap(picture, i % 3 * w, i / 3 * h, w, h);
			final int place = i;
			tiles[i] = new Button(this);
			tiles[i].setOnClickListener(v -> move(place));
			grid.addView(tiles[i], side, side * h / w);
		}
		Random random = new Random();
		// Counts only legal moves, so the board stays solvable, and keeps going past 40 while it
		// happens to be solved.
		for (int n = 0; n < 40 || solved(); ) {
			int place = random.nextInt(9);
			if (nextToGap(place)) {
				swapWithGap(place);
				n++;
			}
		}
		show();
	}

	private int gap() {
		for (int i = 0; ; i++) {
			if (board[i] == 8) {
				return i;
			}
		}
	}

	private boolean nextToGap(int place) {
		int gap = gap();
		// Vertical neighbours differ by 3; horizontal ones differ by 1 and must share a row, so
		// place 2 and gap 3 are not neighbours.
		return Math.abs(place - gap) == 3 || Math.abs(place - gap) == 1 && place / 3 == gap / 3;
	}

	private void swapWithGap(int place) {
		// gap() is read before board[place] becomes 8; after that it would find place instead.
		board[gap()] = board[place];
		board[place] = 8;
	}

	private boolean solved() {
		for (int i = 0; i < 9; i++) {
			if (board[i] != i) {
				return false;
			}
		}
		return true;
	}

	/** A tap on a tile beside the gap slides it into the gap; other taps move nothing. */
	private void move(int place) {
		if (nextToGap(place)) {
			swapWithGap(place);
			show();
		}
	}

	private void show() {
		for (int i = 0; i < 9; i++) {
			int tile = board[i];
			tiles[i].setVisibility(tile == 8 ? View.INVISIBLE : View.VISIBLE);
			tiles[i].setText(tile == 8 ? "" : String.valueOf(tile + 1));
			tiles[i].setBackground(new BitmapDrawable(getResources(), parts[tile]));
		}
		state.setText(solved() ? R.string.puzzle_solved : R.string.puzzle_hint);
	}
}
