/*
 * Shows one asset image, named by the launching intent's extra, and closes when the image is
 * tapped.
 */
package com.obdera.times.monkey1.all.main;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.obdera.times.monkey1.all.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the frame whose asset path comes in the "bmpValue" extra. A tap closes it.
 */
public class PopActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop);
		ImageView image = (ImageView) findViewById(R.id.pop_image);
		try {
			// A failed read finishes the screen instead of leaving it showing nothing, though the
			// rest of onCreate still runs.
			InputStream in = getAssets().open(getIntent().getStringExtra("bmpValue"));
			image.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			finish();
		}
		image.setOnClickListener(v -> finish());
	}
}
