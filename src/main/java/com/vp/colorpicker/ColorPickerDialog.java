/*
 * Builds an AlertDialog whose content is one row of nine colour swatches, made in code rather than
 * from a layout. The caller passes the current colour to mark and a listener that receives the
 * chosen one.
 */
package com.vp.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of colour swatches, the given colour ticked; a tap on a swatch hands its colour to the
 * listener and closes the dialog.
 */
public class ColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
			Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY};

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		setTitle("Text colour");
		LinearLayout swatches = new LinearLayout(context);
		for (final int color : COLORS) {
			TextView swatch = new TextView(context);
			swatch.setBackgroundColor(color);
			swatch.setGravity(Gravity.CENTER);
			if (color == initialColor) {
				swatch.setText("\u2713");
				// The tick is white on black and blue and black on the others, so it stays
				// visible. If initialColor matches none of COLORS, no swatch is ticked.
				swatch.setTextColor(color == Color.BLACK || color == Color.BLUE ? Color.WHITE : Color.BLACK);
			}
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onColorSelected(color);
					dismiss();
				}
			});
			// Zero width with weight 1 makes the nine swatches share the row equally, each 120
			// pixels tall.
			swatches.addView(swatch, new LinearLayout.LayoutParams(0, 120, 1));
		}
		setView(swatches);
	}
}
