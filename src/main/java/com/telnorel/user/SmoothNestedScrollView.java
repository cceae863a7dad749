package com.telnorel.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The screen's scroll container, a NestedScrollView that the layout inflates. */
public class SmoothNestedScrollView extends NestedScrollView {

	public SmoothNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
