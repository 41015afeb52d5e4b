/*
 * Overlays seven draggable vertical markers on a waveform strip and derives interval and amplitude
 * readings from where they sit. A touch picks the nearest marker or drags the picked one between
 * its neighbours, and dragging the blue center marker shifts the whole set; each accepted move
 * calls updateMeasurements. That method turns marker gaps into P duration, PR interval and QRS
 * duration in milliseconds, and sample differences under marker pairs into per-channel QRS and ST
 * values in millivolts. onDraw then paints the lines, the gray rectangle of the selected marker,
 * one label row per channel and an interval line at the bottom.
 */
package com.dallatec.measure;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dallatec.waveform.ChannelInfo;
import com.dallatec.waveform.DisplaySettings;

public final class MeasureView {
	MeasureSource dataSource;
	DisplaySettings settings;

	public Rect bounds;
	public Marker[] markers;
	public Rect hitRect;
	Paint paint = new Paint();

	/**
	 * The slots name the seven markers: P uses slots 0–1, PR 0–2, QRS duration 2–4, QRS amplitude
	 * slot 3 against 2, and ST slot 5 against 4.
	 */
	final static int MARKER_SLOT_0 = 0, MARKER_SLOT_1 = 1, MARKER_SLOT_2 = 2,
			MARKER_SLOT_3 = 3, MARKER_SLOT_4 = 4, MARKER_SLOT_5 = 5,
			MARKER_SLOT_6 = 6, MARKER_COUNT = 7,
			BASE_WIDTH = 100, COLOR_RED = Color.RED;

	/**
	 * -1 means no marker is selected; isMarkerSelected accepts only 0 through MARKER_COUNT - 1.
	 */
	public int selectedIndex = -1;
	/**
	 * Width in pixels of the touch rectangle centred on the selected marker; the constructor
	 * replaces this default with five grid cells.
	 */
	public int markerWidth = BASE_WIDTH;

	/**
	 * Dragging the marker in this slot moves all markers together, and it is drawn blue.
	 */
	public int centerMarkerIndex = MARKER_SLOT_3;

	int pDuration = 0,// P波时限
	prInterval = 0, // PR间期
	qrsDuration = 0;// qrs波时限

	/**
	 * One entry per measure channel, truncated to three decimals by updateMeasurements.
	 */
	float[] qrsMv, stMv; // qrs , st

	final static String UNIT_MS = "ms";
	/**
	 * Inserted after P, PR and QRS in the bottom interval text.
	 */
	String intervalLabel = "间期";

	public MeasureView(DisplaySettings settings, Rect bounds,
			MeasureSource dataSource) {
		this.dataSource = dataSource;
		this.bounds = bounds;
		this.hitRect = new Rect();
		this.settings = settings;
		markers = new Marker[MARKER_COUNT];

		// The readout arrays take their length from the channel count once, here; later loops run
		// over these lengths.
		qrsMv = new float[dataSource.getMeasureChannelsNum()];
		stMv = new float[dataSource.getMeasureChannelsNum()];

		markerWidth = (int) (this.settings.grid.getCellSize() * 5.0f);

		// Spreads the markers evenly with MARKER_COUNT + 1 gaps: a strip 800 px wide starting at 0
		// gives step 100 and markers at 100 through 700.
		int start = bounds.left, step = bounds.width() / (MARKER_COUNT + 1);
		for (int i = 0; i < markers.length; i++) {
			markers[i] = new Marker();
			markers[i].position = start + (i + 1) * step;
		}
		// Readings are filled in right after construction, before any touch.
		updateMeasurements();
	}

	// 取标记线所在位置的采样值，越界时返回 5000。
	private int valueAt(Marker m, int channel) {
		int xoffset = m.position - bounds.left;
		// The marker position relative to the strip's left edge is the sample index. 5000 is the sentinel that
		// updateMeasurements treats as no reading.
		if (xoffset < dataSource.getMeasureSingleChannelWidth() && xoffset >= 0) {
			return dataSource.getSample(channel, xoffset);
		}
		return 5000;
	}

	private int getNearestIndex(int x) {
		// Starting the best distance at the strip width means a touch farther than that from every
		// marker returns -1 and leaves the selection unchanged.
		int delta = bounds.width();
		int index = -1;

		// 距离相同时取靠后的标记线。
		for (int i = 0; i < markers.length; i++) {
			int d = Math.abs(x - markers[i].position);
			if (d <= delta)
			{
				delta = d;
				index = i;
			}
		}
		return index;
	}

	private void selectNearestMarker(int x) {
		int index = getNearestIndex(x);

		if (index != -1) {
			selectedIndex = index;
			// The hit rectangle spans the strip's height and markerWidth around the marker; later
			// MOVE events are accepted only while the finger stays inside it.
			hitRect.set(markers[selectedIndex].position - markerWidth / 2,
					bounds.top,
					markers[selectedIndex].position + markerWidth / 2,
					bounds.bottom);
		}

		// Runs even when nothing was picked, because readings depend only on marker positions.
		updateMeasurements();
	}

	public void onTouch(MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();

		// A touch outside the strip falls back to selecting the center marker, without recomputing
		// readings since no marker moves.
		if (!bounds.contains(x, y)) {
			selectedIndex = MARKER_SLOT_3;
			hitRect.set(markers[selectedIndex].position - markerWidth / 2,
					bounds.top,
					markers[selectedIndex].position + markerWidth / 2,
					bounds.bottom);
			return;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press inside the current hit rectangle keeps the selection so a drag can start
			// from it; the initial empty rectangle contains no point, so the first press goes to
			// nearest-marker selection.
			if (!contains(x, y))
				selectNearestMarker(x);
			break;
		case MotionEvent.ACTION_MOVE:
			if (contains(x, y) && isMarkerSelected()) {
				int left, right, center, width;// 拖拽的中心点，左右边界
				int realLeftSelection = 0, realRightSelection = 0; // 拖拽时有效的边界点

				// Drag limits: an inner marker stays between its two neighbours, slot 0 between
				// half a hit width right of the strip's left edge and marker 1, slot 6 between
				// marker 5 and half a hit width past the right edge.
				left = (selectedIndex > MARKER_SLOT_0 && selectedIndex < MARKER_SLOT_6) ? markers[selectedIndex - 1].position
						: ((selectedIndex == MARKER_SLOT_0) ? bounds.left
								+ markerWidth / 2
								: ((selectedIndex == MARKER_SLOT_6) ? markers[selectedIndex - 1].position
										: 0));
				right = (selectedIndex > MARKER_SLOT_0 && selectedIndex < MARKER_SLOT_6) ? markers[selectedIndex + 1].position
						: ((selectedIndex == MARKER_SLOT_0) ? markers[selectedIndex + 1].position
								: ((selectedIndex == MARKER_SLOT_6) ? bounds.right
										+ markerWidth / 2 : 0));

				center = x;

				realLeftSelection = left;
				realRightSelection = right;

				if (x >= realLeftSelection && x <= realRightSelection) {
					// Moving the center marker translates all seven by the same offset, e.g.
					// dragging it from 400 to 430 adds 30 to each, but nothing moves if marker 0
					// or marker 6 would leave the allowed band.
					if (selectedIndex == centerMarkerIndex) {
						width = center - markers[centerMarkerIndex].position; // 偏移量

						int boundLeft = bounds.left + markerWidth / 2, boundRight = bounds.right
								+ markerWidth / 2;

						if ((markers[MARKER_SLOT_0].position + width) < (boundLeft)
								|| (markers[MARKER_SLOT_6].position + width) > boundRight) {
							;
						} else {
							for (int i = 0; i < markers.length; i++) {
								markers[i].position += width;
							}
						}
					} else
						markers[selectedIndex].position = x;

					// The hit rectangle follows the marker so the next MOVE is tested against its
					// new place.
					hitRect.set(
							markers[selectedIndex].position - markerWidth / 2,
							bounds.top, markers[selectedIndex].position
									+ markerWidth / 2, bounds.bottom);

					updateMeasurements();
				}
			}

			break;
		}

	}

	private void setIntervalLabel(String label) {
		intervalLabel = label;
	}

	/**
	 * Applies the same limits and group shift as the MOVE branch of onTouch, for any x and without
	 * requiring the point to lie in the hit rectangle.
	 */
	private void dragMarker(int x) {
		if (isMarkerSelected()) {
			int realLeftSelection = 0, realRightSelection = 0;
			if (selectedIndex > MARKER_SLOT_0 && selectedIndex < MARKER_SLOT_6) {
				realLeftSelection = markers[selectedIndex - 1].position;
				realRightSelection = markers[selectedIndex + 1].position;
			} else if (selectedIndex == MARKER_SLOT_0) {
				realLeftSelection = bounds.left + markerWidth / 2;
				realRightSelection = markers[selectedIndex + 1].position;
			} else if (selectedIndex == MARKER_SLOT_6) {
				realLeftSelection = markers[selectedIndex - 1].position;
				realRightSelection = bounds.right + markerWidth / 2;
			}

			if (x >= realLeftSelection && x <= realRightSelection) {
				if (selectedIndex == centerMarkerIndex) {
					int width = x - markers[centerMarkerIndex].position; // 偏移量

					int boundLeft = bounds.left + markerWidth / 2, boundRight = bounds.right
							+ markerWidth / 2;

					if ((markers[MARKER_SLOT_0].position + width) >= boundLeft
							&& (markers[MARKER_SLOT_6].position + width) <= boundRight) {
						for (int i = 0; i < markers.length; i++) {
							markers[i].position += width;
						}
					}
				} else
					markers[selectedIndex].position = x;

				hitRect.set(
						markers[selectedIndex].position - markerWidth / 2,
						bounds.top, markers[selectedIndex].position
								+ markerWidth / 2, bounds.bottom);

				updateMeasurements();
			}
		}
	}

	private void drawMarkers(Canvas canvas) {
		final int bottom = bounds.bottom, top = bounds.top;

		paint.setColor(Color.BLACK);
		paint.setStyle(Style.STROKE);

		int x;
		for (int i = 0; i < markers.length; i++) {
			x = markers[i].position;
			canvas.drawLine(x, top, x, bottom, paint);
		}

		// 中心标记线
		x = markers[centerMarkerIndex].position;
		paint.setColor(Color.BLUE);
		paint.setStyle(Style.STROKE);
		canvas.drawLine(x, top, x, bottom, paint);
	}

	private void clearSelection() {
		// contains tolerates the null and then reports false.
		hitRect = null;
		selectedIndex = -1;
	}

	private void drawSelection(Canvas canvas) {
		if (isMarkerSelected()) {
			paint.setColor(Color.GRAY);
			canvas.drawRect(hitRect, paint);
		}

		// Leaves the paint cyan for the label drawing that follows.
		paint.setColor(Color.CYAN);
	}

	private void drawLabels(Canvas canvas) {
		// Label rows are two channel heights apart, and the first row sits one row step below the
		// top.
		final int markerLabelBaseline = (int) (settings.channelHeight * 2);

		final int start = bounds.top + markerLabelBaseline;
		paint.setTextSize(30);
		paint.setTextAlign(Align.CENTER);

		// The source's vertical offset scrolls the channel rows; a row whose baseline lies more
		// than one channel height outside the visible span is skipped.
		int offsetY = dataSource.getmOffsetY();
		int top2 = bounds.top + offsetY + 10;
		int bottom2 = bounds.height() + offsetY;
		String[] channelNameString = ((ChannelInfo.ChannelNameProvider) null)
				.getChannelNames(settings.waveform.channelMode);

		for (int i = 0; i < stMv.length; i++) {
			int y = start + i * markerLabelBaseline + offsetY;
			if (y + settings.channelHeight < 0)
				continue;
			if (y - settings.channelHeight > bottom2 - top2)
				continue;

			String qrsStr = channelNameString[i] + ": QRS[" + qrsMv[i]
					+ "mV],ST[" + stMv[i] + "mV]";

			// Each text is drawn white one pixel down and right, then red on top, giving a shadow
			// that keeps it readable over the trace.
			paint.setColor(Color.WHITE);
			canvas.drawText(qrsStr, bounds.left + 1 + bounds.width() / 2,
					y + 1, paint);
			paint.setColor(Color.RED);
			canvas.drawText(qrsStr, bounds.left + bounds.width() / 2, y, paint);
		}

		// Uses the stored fields, so this text shows whatever the last updateMeasurements
		// produced.
		String intervalStr = "P" + intervalLabel + "：" + pDuration + ",PR"
				+ intervalLabel + ":" + prInterval + ",QRS" + intervalLabel
				+ "：" + qrsDuration;

		int distanceX = bounds.left + bounds.width() / 2;

		// The interval text uses the strip's bottom edge as its baseline.
		int y = bounds.bottom;
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		canvas.drawText(intervalStr, distanceX + 1, y + 1, paint);
		paint.setColor(Color.RED);
		canvas.drawText(intervalStr, distanceX, y, paint);
	}

	public final boolean isMarkerSelected() {
		return (selectedIndex >= MARKER_SLOT_0 && selectedIndex < MARKER_COUNT);
	}

	public final boolean contains(int x, int y) {
		if (hitRect == null)
			return false;

		return hitRect.contains(x, y);
	}

	public final void updateMeasurements() {
		// Durations are pixel gaps scaled by msPerPixel; the marker order in each pair does not
		// matter because distanceMs takes the absolute difference.
		pDuration = Marker.distanceMs(markers[0], markers[1], settings);

		prInterval = Marker.distanceMs(markers[0], markers[2], settings);

		qrsDuration = Marker.distanceMs(markers[MARKER_SLOT_2],
				markers[MARKER_SLOT_4], settings);

		for (int i = 0; i < stMv.length; i++) {
			int x1 = 0, x2 = 0, x3 = 0, x4 = 0;

			// Amplitudes are signed sample differences: QRS is the sample under slot 3 minus that
			// under slot 2, ST the sample under slot 5 minus that under slot 4.
			x1 = valueAt(markers[MARKER_SLOT_3], i);
			x2 = valueAt(markers[MARKER_SLOT_2], i);

			x3 = valueAt(markers[MARKER_SLOT_5], i);
			x4 = valueAt(markers[MARKER_SLOT_4], i);

			int qrsVal = 0, stVal = 0;
			// If either marker lies off the strip, valueAt returns its 5000 sentinel and the
			// reading becomes 0.
			qrsVal = ((x1 == 5000 || x2 == 5000) ? 0 : (x1 - x2));

			stVal = ((x3 == 5000 || x4 == 5000) ? 0 : (x3 - x4));

			float qrsValFloat = (float) toMillivolts(qrsVal), stValFloat = (float) toMillivolts(stVal);

			// Truncates toward zero to three decimals: 0.12389 becomes 0.123 and -0.12389 becomes
			// -0.123.
			qrsMv[i] = (int) (qrsValFloat * 1000) / 1000.0f;
			stMv[i] = (int) (stValFloat * 1000) / 1000.0f;
		}
	}

	/**
	 * Paints inline the same content that drawMarkers, drawSelection and drawLabels paint in that
	 * order.
	 */
	public final void onDraw(Canvas canvas) {
		final int bottom = bounds.bottom, top = bounds.top;

		paint.setColor(Color.BLACK);
		paint.setStyle(Style.STROKE);

		int i = 0, x = 0;

		for (i = 0; i < markers.length; i++) {

			x = markers[i].position;
			canvas.drawLine(x, top, x, bottom, paint);
		}

		// 中心标记线
		x = markers[centerMarkerIndex].position;
		paint.setColor(Color.BLUE);
		paint.setStyle(Style.STROKE);
		canvas.drawLine(x, top, x, bottom, paint);

		// The paint still has the stroke style from above, so the selection shows as a gray
		// outline over the lines.
		if (isMarkerSelected()) {
			paint.setColor(Color.GRAY);
			canvas.drawRect(hitRect, paint);
		}

		paint.setColor(Color.CYAN);
		final int markerLabelBaseline = (int) (settings.channelHeight * 2);

		final int start = bounds.top + markerLabelBaseline;
		paint.setTextSize(30);
		paint.setTextAlign(Align.CENTER);

		int offsetY = dataSource.getmOffsetY();
		int top2 = bounds.top + offsetY + 10;
		int bottom2 = bounds.height() + offsetY;
		String[] channelNameString = ((ChannelInfo.ChannelNameProvider) null)
				.getChannelNames(settings.waveform.channelMode);

		for (i = 0; i < stMv.length; i++) {
			int y = start + i * markerLabelBaseline + offsetY;
			if (y + settings.channelHeight < 0)
				continue;
			if (y - settings.channelHeight > bottom2 - top2)
				continue;

			String qrsStr = channelNameString[i] + ": QRS[" + qrsMv[i]
					+ "mV],ST[" + stMv[i] + "mV]";

			paint.setColor(Color.WHITE);
			canvas.drawText(qrsStr, bounds.left + 1 + bounds.width() / 2,
					y + 1, paint);
			paint.setColor(Color.RED);
			canvas.drawText(qrsStr, bounds.left + bounds.width() / 2, y, paint);
		}

		String intervalStr = "P" + intervalLabel + "：" + pDuration + ",PR"
				+ intervalLabel + ":" + prInterval + ",QRS" + intervalLabel
				+ "：" + qrsDuration;

		int distanceX;
		distanceX = bounds.left + bounds.width() / 2;

		int y = bounds.bottom;
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		canvas.drawText(intervalStr, distanceX + 1, y + 1, paint);
		paint.setColor(Color.RED);
		canvas.drawText(intervalStr, distanceX, y, paint);
	}

	private float toMillivolts(int value) {
		// Scales the raw sample difference by resolution / 1000; a difference of 200 with
		// resolution 5 gives 1.0.
		double mv = (double) value * (settings.waveform.resolution / 1000.0f);
		double mvRound = mv;
		return (float) mvRound;
	}

}
