// Stand-in for the outside library view com.zgy.piechartview.PieChartView: only the members this app calls.
package com.zgy.piechartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PieChartView extends View {
	private float[] sizes;
	private float total;
	private String[] colorNames;
	private int[] colors;
	private int raduis;
	private float separateDistence;
	private float animSpeed;
	private float rotation;
	private float remaining;
	private int selected = -1;
	private a_2 listener;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	// no sizes (null) leaves the pie as it is
	public void setItemsSizes(float[] sizes) {
		if (sizes == null) {
			return;
		}
		this.sizes = sizes;
		total = 0;
		for (float size : sizes) {
			total += size;
		}
		invalidate();
	}

	public void setItemsColors(String[] colorNames) {
		this.colorNames = colorNames;
		colors = new int[colorNames.length];
		for (int i = 0; i < colorNames.length; i++) {
			colors[i] = Color.parseColor(colorNames[i]);
		}
		invalidate();
	}

	public void setRaduis(int raduis) {
		this.raduis = raduis;
		invalidate();
	}

	public void setStrokeWidth(float width) {
		strokePaint.setStrokeWidth(width);
		invalidate();
	}

	public void setStrokeColor(String color) {
		strokePaint.setColor(Color.parseColor(color));
		invalidate();
	}

	public void setSeparateDistence(float distance) {
		separateDistence = distance;
		invalidate();
	}

	// degrees the pie turns per frame while bringing the selected item to the bottom
	public void setAnimSpeed(float speed) {
		animSpeed = speed;
	}

	public void setOnItemSelectedListener(a_2 listener) {
		this.listener = listener;
	}

	private float sweepOf(int index) {
		return 360 * sizes[index] / total;
	}

	// selects item index: separates it and turns it to the bottom (animated or at once), then tells the listener;
	// no item of that index (or no sizes yet): nothing happens
	public void a(int index, boolean animate, boolean notify) {
		if (sizes == null || index < 0 || index >= sizes.length) {
			return;
		}
		selected = index;
		float start = 0;
		for (int i = 0; i < index; i++) {
			start += sweepOf(i);
		}
		float angle = ((90 - start - sweepOf(index) / 2 - rotation) % 360 + 360) % 360;
		if (animate) {
			remaining = angle;
		} else {
			rotation += angle;
			remaining = 0;
		}
		invalidate();
		if (notify && listener != null) {
			listener.a(this, index, colorNames[index % colorNames.length], sizes[index],
					sizes[index] / total, false, angle);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sizes == null) {
			return;
		}
		if (remaining > 0) {
			float step = Math.min(animSpeed, remaining);
			rotation = (rotation + step) % 360;
			remaining -= step;
			postInvalidateOnAnimation();
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float start = rotation;
		for (int i = 0; i < sizes.length; i++) {
			float sweep = sweepOf(i);
			float offset = i == selected ? separateDistence : 0;
			double middle = Math.toRadians(start + sweep / 2);
			float x = cx + (float) Math.cos(middle) * offset;
			float y = cy + (float) Math.sin(middle) * offset;
			oval.set(x - raduis, y - raduis, x + raduis, y + raduis);
			fillPaint.setColor(colors[i % colors.length]);
			canvas.drawArc(oval, start, sweep, true, fillPaint);
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawArc(oval, start, sweep, true, strokePaint);
			}
			start += sweep;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && sizes != null) {
			float x = event.getX() - getWidth() / 2f;
			float y = event.getY() - getHeight() / 2f;
			if (Math.hypot(x, y) <= raduis + separateDistence) {
				float angle = (float) Math.toDegrees(Math.atan2(y, x)) - rotation;
				angle = (angle % 360 + 360) % 360;
				float start = 0;
				for (int i = 0; i < sizes.length; i++) {
					start += sweepOf(i);
					if (angle < start) {
						a(i, true, true);
						break;
					}
				}
			}
		}
		return true;
	}
}
