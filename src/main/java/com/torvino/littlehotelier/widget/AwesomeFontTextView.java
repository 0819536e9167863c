/*
 * Text view that draws its text in the Font Awesome typeface, obtained from
 * LittleHotelierApp.getFont with the font's asset path; the shorter constructors chain to the
 * three-argument one, so every construction path sets it.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvino.littlehotelier.LittleHotelierApp;

public class AwesomeFontTextView extends TextView
{
	public AwesomeFontTextView(Context context)
	{
		this(context, null);
	}

	public AwesomeFontTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AwesomeFontTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Typeface typeface = LittleHotelierApp.getFont("fonts/fontawesome-webfont.ttf", context);
		this.setTypeface(typeface);

		this.isInEditMode();
	}
}
