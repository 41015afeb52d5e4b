/*
 * Shows a multi-channel ECG recording, one segment at a time, on a render surface, with horizontal
 * and vertical scrolling, zoom and mark navigation. openFile builds the EcgData for a segment and
 * must run first, because drawing, layout and touch handling all read data. onLayout then sizes
 * viewRect, prepares the grid cache bitmap and, once, picks the starting second and horizontal
 * offset. drawFrame paints the grid, the waveforms, labels, time scale and mark arrows, then under
 * drawLock consumes the scroll amounts that gesture and scroller callbacks added to pendingScrollX
 * and pendingScrollY. offsetLeft and offsetTop are the shared pixel offsets, and updateOffset
 * turns offsetLeft back into currentSecond, refreshing marks and the motion check whenever that
 * second changes.
 */
package com.dallatec.waveform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.dallatec.collect.ArrowDrawer;
import com.dallatec.collect.GridRenderer;
import com.dallatec.collect.RenderSurfaceView;
import com.dallatec.collect.ScreenMetrics;
import com.dallatec.measure.MeasureSource;
import com.dallatec.measure.ScrollController;
import com.dallatec.measure.ZoomGestureDetector;
import com.dallatec.measure.ZoomListener;
import com.dallatec.motion.MoveDetector;
import com.dallatec.motion.model.MoveLevel;
import com.dallatec.storage.LeadConfig;
import com.dallatec.storage.error.UnknownFileException;
import com.dallatec.storage.error.UnsupportedVersionException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public final class EcgView extends RenderSurfaceView implements MeasureSource, EcgViewHost {
	
	/**
	 * Upper limits passed to measureDimension; at Integer.MAX_VALUE they never reduce the measured
	 * size.
	 */
	int maxWidth = Integer.MAX_VALUE;
    int maxHeight = Integer.MAX_VALUE;
    /**
     * Sizes used when the parent gives no exact size: as is for UNSPECIFIED, or as the upper bound
     * for AT_MOST.
     */
    int defaultWidth = 800;
    int defaultHeight = 50;

    EcgData data;
    Rect layoutRect;
    Bitmap cacheBitmap;
    int viewLeft;
    int viewRight;
    int viewTop;
    int viewBottom;
    /**
     * Guards paused, the pending scroll amounts, the scroller and segment switches, so gesture
     * callbacks, setFile and drawFrame see consistent values.
     */
    Object drawLock;
    ZoomGestureDetector zoomDetector;
    String indexText;
    MarkFinder markFinder;
    /**
     * MarkEvent objects inside the visible range, refilled by data.fillMarkList; drawMarks copies
     * it under its own monitor before drawing.
     */
    LinkedList marks;
    BrowserListener browserListener;
    MoveCheckCallback moveCheckCallback;
    public String[] leadNames;
    EcgFile file;
    /**
     * Pixel offset of the waveform start relative to viewRect.left, set as half the view width
     * minus currentSecond times pixels per second; e.g. width 800, 100 px/s, second 10 gives
     * -(1000 - 400) = -600.
     */
    int offsetLeft;
    int offsetTop;
    /**
     * Second at the view centre, relative to data.startSecond and kept within 0..60 when set from
     * a position; -1 until first positioned, which getmTimeIndex2PackageNum reports as -1.
     */
    int currentSecond;
    /**
     * Guards cacheBitmap between ensureCache, which may recycle and replace it, and the drawing
     * code.
     */
    Object bitmapLock;
    /**
     * Segment index; setFile maps -1 (or anything at or past the last index) to the last record,
     * and initPosition treats -1 as "start near the end of the data".
     */
    int fileIndex;
    boolean paused;
    boolean initialized;
    GestureDetector.OnGestureListener gestureListener;
    /**
     * Pixel deltas added by onScroll and ScrollCallback and consumed, then reset to 0, by
     * drawFrame; starting at 1 makes the first frame enter both branches, so the mark finder and
     * mark list get filled.
     */
    int pendingScrollX;
    int pendingScrollY;
    boolean layoutPending;
    boolean sizeDirty;
    Rect viewRect;
    Rect markRect;
    int defaultGap;
    ActionGate actionGate;
    ZoomListener touchCallback;
    /**
     * Set by ZoomCallback so the GestureDetector skips the event being handled; onTouchEvent
     * clears it after every event.
     */
    boolean gestureSuppressed;
    /**
     * Set after a horizontal zoom so that updateOffset recomputes offsetLeft from currentSecond,
     * keeping the same second centred at the new pixels-per-second scale.
     */
    boolean needsOffsetRecalc;
    boolean needsRedraw;
    TouchHandler touchHandler;
    Context context;
    GestureDetector gestureDetector;
    ScrollController scroller;

    public EcgView(Context viewContext, AttributeSet attrs) {
        super(viewContext, attrs);
        drawLock = new Object();
        zoomDetector = new ZoomGestureDetector();
        indexText = "";
        markFinder = null;
        marks = new LinkedList();
        browserListener = null;
        moveCheckCallback = null;
        leadNames = (new String[] {
        "I", "II", "III"
        });
        file = null;
        offsetLeft = 0;
        offsetTop = 0;
        currentSecond = -1;
        bitmapLock = new Object();
        fileIndex = 0;
        paused = false;
        initialized = false;
        // The listener and the GestureDetector built from it below feed scrolls and flings back
        // into this view's fields.
        gestureListener = new GestureHandler2(this);
        pendingScrollX = 1;
        pendingScrollY = 1;
        layoutPending = false;
        sizeDirty = false;
        viewRect = new Rect();
        markRect = new Rect();
        defaultGap = 20;
        actionGate = new ActionGate();
        touchCallback = new ZoomCallback(this);
        gestureSuppressed = false;
        needsOffsetRecalc = false;
        needsRedraw = false;
        touchHandler = new TouchHandler();
        context = viewContext;
        setShowFPS(false);
        gestureDetector = new GestureDetector(gestureListener);
        setName(getClass().getSimpleName());
        // Fling motion runs through this controller; its callback adds pixels to pendingScrollX,
        // and drawFrame calls scroller.onFrame on each frame.
        scroller = new ScrollController(new ScrollCallback(this));
    }

    /**
     * The sample index divided by the sampling frequency is truncated to whole seconds before
     * scaling to milliseconds; e.g. index 2750 at 500 Hz gives 5 s, so recordStartTime + 5000 ms.
     */
    private String formatTime(long sampleIndex) {
        long timeMillis = data.recordStartTime + (long)(sampleIndex / (float)data.getmEcgSamplingFrequency()) * 1000L;
        Time time = new Time();
        time.set(timeMillis);
        return time.format("%Y/%m/%d %H:%M:%S");
    }
    
    public final Rect getRect() {
        return new Rect(0, 0, getWidth(), getHeight());
    }
    
    public final int getmCurrentFileIndex() {
        return fileIndex;
    }

    /**
     * Runs the motion check around one second of the segment: maps the callback's level 1, 2 or 3
     * to a MoveLevel, takes a window of that level's windowSeconds of packages centred on the
     * second, and feeds each package's x, y, z to a MoveDetector.
     */
    public final void setExtDataPackage(int timeSecond)
    {
        // Nothing is checked without package data or a level callback; the callback is the one
        // copied into data by openFile.
        if(data.packages == null || data.moveCheckCallback == null)
            return;
        int macroLevel = data.moveCheckCallback.getLevel();
        MoveLevel moveLevel = null;
        switch(macroLevel)
        {
        case 1:
            moveLevel = MoveLevel.LOW;
            break;

        case 2:
            moveLevel = MoveLevel.MID;
            break;

        case 3:
            moveLevel = MoveLevel.HIGH;
            break;
        }
        // Example: 25 packages per second, second 10, a 4 s window: position 250, window 100,
        // range 200..300; at second 1 the start would be -25, so the range becomes 0..100.
        int packagePos = data.packagesPerSecond * timeSecond;
        int endPos = timeSecond * data.packagesPerSecond;
        int windowSize = moveLevel.windowSeconds * data.packagesPerSecond;
        int startPackage = packagePos - windowSize / 2;
        int endPackage = endPos + windowSize / 2;
        // A window that starts before package 0 is moved to begin at 0 while keeping its full
        // size.
        if(startPackage < 0)
        {
            startPackage = 0;
            endPackage = windowSize;
        }
        // When the window runs past the end, it is slid back to end at the last package while
        // keeping its full size, or starts at package 0 when there are fewer packages.
        if(endPackage > data.packages.length)
        {
            endPackage = data.packages.length;
            startPackage = Math.max(0, endPackage - windowSize);
        }
        MoveDetector detector = new MoveDetector(moveLevel, data.packagesPerSecond);
        // Scans packages in order, skipping null entries, and stops at the first one the
        // detector's check accepts.
        for(int i = startPackage; i < endPackage; i++)
        {
            PackageEntry entry = data.packages[i];
            if(entry != null && detector.check(entry.x, entry.y, entry.z))
                return;
        }

    }

    /**
     * EXACTLY returns the spec size unchanged; AT_MOST takes the smaller of default and spec, e.g.
     * default 50 and spec 30 give 30; UNSPECIFIED keeps the default; both of these are then capped
     * by maxSize.
     */
    @Override
    protected final int measureDimension(int defaultSize, int maxSize, int measureSpec)
    {
        int size;
        int mode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        size = defaultSize;
        switch(mode)
        {
        case View.MeasureSpec.UNSPECIFIED:
            break;

        case View.MeasureSpec.AT_MOST:
            size = Math.min(defaultSize, specSize);
            break;

        case View.MeasureSpec.EXACTLY:
            return specSize;

        default:
            return defaultSize;
        }
        return Math.min(size, maxSize);
    }
    
    public final void setMoveCheckLevelCallback(MoveCheckCallback oMoveResultCallback)
    {
        moveCheckCallback = oMoveResultCallback;
    }

    private static boolean canSeek() {
		return false;  
    }

    /**
     * Builds the segment's EcgData and wires it to this view, sets lead labels for its lead type,
     * attaches the zoom callback and loads a MarkFinder with the mark events, start time and
     * sampling frequency.
     */
    public void openFile(EcgFile ecgFile, int index) throws IOException,
            UnknownFileException, UnsupportedVersionException {
        fileIndex = index;
        file = ecgFile;
        data = new EcgData(file, index);
        data.host = this;
        // The level callback is copied at open time, so setMoveCheckLevelCallback has to be called
        // before openFile for the motion check to run.
        data.moveCheckCallback = moveCheckCallback;
        leadNames = LeadConfig.Labels.getNames(data.leadType);
        zoomDetector.listener = touchCallback;
        float ecgFreq = data.getmEcgSamplingFrequency();
        markFinder = new MarkFinder();
        markFinder.setMarks(data.getMarkEvents(), data.recordStartTime, ecgFreq);
        loadNeighbors(index);
    }

    /**
     * Mark events only once data reports it is loaded; null before openFile or while loading.
     */
    private LinkedList getPackages()
    {
        return hasData() ? data.getMarkEvents() : null;
    }

    private FileInfo getFileInfo(int fileIndex)
    {
        return data.findFileInfo(fileIndex);
    }

    
    private boolean hasData()
    {
    	boolean flag = false;
        if(data != null)
        {
            boolean loaded = data.isLoaded();
            if(loaded)
            {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Builds "start--end(seconds)", where end is start plus the segment length in milliseconds;
     * e.g. a 60 s segment ends one minute after it starts. The date range is left out when
     * startTime is not positive.
     */
    public final String getFileTimeInfo()
    {
        int index = getmCurrentFileIndex();
        int fileSeconds = getFileSeconds();
        FileInfo fileInfo = getFileInfo(index);
        StringBuffer stringbuffer = new StringBuffer();
        if(fileInfo.startTime > 0L)
        {
            String startText = formatDate(fileInfo.startTime, "yyyy-MM-dd HH:mm:ss");
            String endText = formatDate((long)(fileSeconds * 1000) + fileInfo.startTime, "yyyy-MM-dd HH:mm:ss");
            stringbuffer.append(startText);
            stringbuffer.append("--");
            stringbuffer.append(endText);
        }
        stringbuffer.append("(" + fileSeconds + ")");
        return stringbuffer.toString();
    }
    
    /**
     * A new SimpleDateFormat per call, using the default locale and time zone.
     */
    private static String formatDate(long timeMillis, String sFormat)
    {
        Date date = new Date(timeMillis);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(sFormat);
        return simpledateformat.format(date);
    }
    
    private void loadNeighbors(int centerIndex) {
		getClass().getSimpleName();
		if (data.findFileInfo(centerIndex - 1) == null) {
			FileInfo previous = new FileInfo();
			previous.index = -1;
			previous.startTime = 0L;
		}
		if (data.findFileInfo(centerIndex + 1) == null) {
			FileInfo next = new FileInfo();
			next.index = -1;
			next.startTime = 0L;
		}
	}
    
    /**
     * Draws the grid bitmap when one exists; Java monitors are reentrant, so callers that already
     * hold bitmapLock can call this.
     */
    private void drawCache(Canvas canvas, int x, int y) 
    {
        synchronized (bitmapLock) {
            if (cacheBitmap != null) {
                canvas.drawBitmap(cacheBitmap, x, y, null);
            }
        }
    }
    
    /**
     * Converts a pixel offset to seconds as (baseX - x) / pixels per second; e.g. offsetLeft -600
     * with baseX 400 at 100 px/s gives second 10, the inverse of how offsetLeft is set.
     */
    private float pixelToTime(int x, int baseX) {
        return ((float) (-x) + baseX) / data.display.getPixelsPerSecond();
    }
    
    /**
     * Hit result 1 starts a jump to the previous mark and 2 a jump to the next, each on its own
     * thread and only when actionGate reports ready; other results are ignored.
     */
    private void handleMarkTap(MotionEvent event) {
        if (markFinder == null) {
            return;
        }
        int returnvalue = markFinder.hitTest(event);
        switch (returnvalue) {
            default:
                break;
            case 1: // '\001'
                if (actionGate.isReady()) {
                    actionGate.begin("\u8DF3\u8F6C\u5230\u4E0A\u4E00\u4E2A\u6807\u8BB0");
                    Thread thread = new Thread(new PrevMarkJumper(this), "read previous mark ");
                    thread.start();
                    break;
                }
                break;
            case 2: // '\002'
                if (actionGate.isReady()) 
                {
                    actionGate.begin("\u8DF3\u8F6C\u5230\u4E0B\u4E00\u4E2A\u6807\u8BB0");
                    Thread thread1 = new Thread(new NextMarkJumper(this), "read next mark ");
                    thread1.start();
                }
                    break;
        }

    }
    
    /**
     * Stops any fling in the scroller and re-attaches the touch handler to the current display
     * settings and view rectangle.
     */
    private void redraw(boolean fringe) {
        scroller.reset();
        if (fringe) {
            touchHandler.attach(data.display, viewRect, this);
        } else {
            touchHandler.attach(data.display, viewRect);
        }
    }
    
    /**
     * Keeps a grid bitmap at least as large as the view: a big enough one is reused, a smaller one
     * is recycled and replaced with one drawn at the current grid scales. A zero or negative size
     * leaves the cache untouched.
     */
    private  void ensureCache(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        synchronized (bitmapLock) {
            if (cacheBitmap != null) {
                if (cacheBitmap.getHeight() < height
                        || cacheBitmap.getWidth() < width) {
                    cacheBitmap.recycle();
                    cacheBitmap = null;
                } else {
                    return;
                }
            }
            cacheBitmap = GridRenderer.createGridBitmap(width, height,
                    data.display.grid.getXScale(), data.display.grid.getYScale());
        }
    }

    private void drawWaves(Canvas canvas) {
        Paint paint = new Paint();
        canvas.drawColor(Color.WHITE);
        EcgPainter painter = data.painter;
        EcgChannel channels[] = data.waveData.channels;
        int ecgNum = data.getEcgNum();
        // Each channel gets a cell twice its channel height; channel i's baseline is (i + 1) cells
        // below offsetTop, e.g. height 40 puts channel 0 at 80 + offsetTop and channel 2 at 240 +
        // offsetTop.
        int lineCellPixels = (int) (data.display.channelHeight * 2D);
        int left = viewRect.left;
        int top = viewRect.top;
        synchronized (bitmapLock) {
            if (cacheBitmap != null) {
                canvas.drawBitmap(cacheBitmap, left, top, null);
            }
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        int channel = 0;
        for (int i = 0; i < ecgNum; i++) {
            int baseY = i * lineCellPixels + lineCellPixels + offsetTop;
            painter.drawSegments(canvas, channels[i], viewRect.left, viewRect.right, offsetLeft, baseY, paint);
        }
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        float textSize = data.display.metrics.getTextUnit() * 3F;
        for (; channel < ecgNum; channel++) {
            int baseY = channel * lineCellPixels + lineCellPixels + offsetTop;
            EcgPainter.drawTick(canvas, paint, viewRect.left, baseY, data.display.channelHeight);
            EcgPainter.drawLabel(canvas, textPaint, viewRect.left, baseY, leadNames[channel], data.display.channelHeight, textSize);
        }
    }
    
    // True while the view shifted by dx still lies inside the recorded data.
    private boolean canScrollX(int dx) {
        EcgData data = this.data;
        int offsetLeft = this.offsetLeft;
        int width = viewRect.width();
        // A negative dx is allowed while the new offset stays negative; a positive dx is allowed
        // while the shifted view's right edge stays before waveData.position, e.g. width 800,
        // offset -600, dx 50 needs position above 1450.
        int newOffset = offsetLeft - dx;
        if (dx < 0) {
            if (newOffset < 0) {
                return true;
            }
        } else if (dx > 0 && width - newOffset < data.waveData.position) {
            return true;
        }
        return false;
    }

    private void drawMarks(Canvas c) {
        LinkedList list;
        // Cloned under the list's monitor so the drawing loop works on a copy and does not hold
        // the lock.
        synchronized (marks) {
            list = (LinkedList) marks.clone();
        }
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        DisplaySettings display = data.display;
        float ecgFreq = data.getmEcgSamplingFrequency();

        textPaint.reset();

        float firstArrowTop = (float) (viewRect.bottom - 10);
        float firstArrowBottom = (float) (viewRect.bottom);

        for (Object obj : list) {
            MarkEvent mark = (MarkEvent) obj;
            // Sample offset from the segment start divided by samples per pixel, plus offsetLeft;
            // e.g. ecgCount 5000, startSecond 0, 5 samples per pixel and offset -600 give x 400,
            // so a 10 px wide arrow from 395 to 405.
            int markX = (int) ((mark.ecgCount - data.startSecond * ecgFreq) / display.samplesPerPixel)
                    + offsetLeft;
            ArrowDrawer.drawArrow(c, viewRect.left + markX - 5, firstArrowTop,
                    viewRect.left + markX + 5, firstArrowBottom, textPaint);

        }
    }
    
    /**
     * Refuses a vertical scroll that would push every baseline out of view: with dy < 0 when the
     * first baseline would pass below viewRect.bottom, with dy > 0 when the last would pass above
     * viewRect.top.
     */
    private boolean isOutOfRangeY(int dy) {
        int channelNum = data.getEcgNum();
        int gap = (int) (data.display.channelHeight * 2D);

        int topMargin = (offsetTop - dy) + gap;
        int bottomMargin = channelNum * gap + offsetTop - dy;

        if (dy < 0) {
            if (topMargin > viewRect.bottom) {
                return true;
            }
        } else if (dy > 0 && bottomMargin < viewRect.top) {
            return true;
        }
        return false;

    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Picks the starting second once: with fileIndex -1, dataCount minus the seconds covering half
     * the view, minus one; otherwise fileIndex itself. E.g. dataCount 3600, width 800, 100 px/s
     * gives 3595, which with startSecond 3540 becomes 55 after the 0..60 clamp.
     */
    private void initPosition() {
        if (initialized) {
            return;
        }
        initialized = true;
        int newCurrentSecond;
        if (fileIndex == -1) {
            newCurrentSecond = (int) (data.dataCount - viewRect.width() / 2
                    / data.display.getPixelsPerSecond() - 1.0F);
        } else {
            newCurrentSecond = fileIndex;
        }
        newCurrentSecond = (int) (newCurrentSecond - data.startSecond);
        newCurrentSecond = newCurrentSecond < 0 ? 0 : newCurrentSecond;
        newCurrentSecond = newCurrentSecond <= 60 ? newCurrentSecond : 60;
        currentSecond = newCurrentSecond;
        offsetLeft = -((int) (currentSecond * data.display.getPixelsPerSecond()) - viewRect
                .width() / 2);
        indexText = String.valueOf(currentSecond);
        setExtDataPackage(currentSecond);
    }
    
    @Override
    public final int getmOffsetLeft() {
        return offsetLeft;
    }

    @Override
    public final int getmOffsetY() {
        return offsetTop;
    }

    @Override
    public final int getMeasureChannelsNum() {
        return data.getEcgNum();
    }

    @Override
    public final int getMeasureSingleChannelWidth() {
        return viewRect.width();
    }

    /**
     * Index 0 is the sample at the view's left edge (viewRect.left - offsetLeft, never below 0);
     * e.g. offset -600 and index 10 read sample 610. Positions past the visible end or the channel
     * length, or a missing channel, return 5000.
     */
    @Override
    public final short getSample(int channel, int index) {
        EcgChannel channels[] = data.waveData.channels;
        if (channels != null && channels[channel] != null) {
            int length = channels[channel].data.length;
            int start = viewRect.left - offsetLeft;
            int end = viewRect.right - offsetLeft;
            if (start < 0) {
                start = 0;
            }
            int position = index + start;
            if (position >= start && position <= (end < length ? end : length - 1)) {
                return channels[channel].sampleAt(position);
            }
        }
        return 5000;
    }

	/**
	 * Touches are refused while data is locked, and an active touchHandler takes every event.
	 * Otherwise the zoom detector sees the event first, and the gesture detector runs unless
	 * gestureSuppressed is set; clearing it afterwards limits suppression to a single event.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (data.locked) {
			return false;
		}
		if (touchHandler.isActive()) {
			touchHandler.onTouchEvent(event);
			return true;
		} else {
			zoomDetector.onTouchEvent(event);
			if (!gestureSuppressed) {
				gestureDetector.onTouchEvent(event);
			}
			gestureSuppressed = false;
			return true;
		}
	}
	
	/**
	 * Takes the view bounds from the current size, then layoutView sizes the rectangles and cache
	 * and positions the waveform; layoutRect keeps the same bounds.
	 */
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
    	if(changed){
			viewLeft = 0;
			viewRight = getWidth();
			viewTop = 0;                       
			viewBottom = getHeight();
    	}
		
		viewLeft = 0;
		viewRight = getWidth();
		viewTop = 0;
		viewBottom = getHeight();
        getDisplayData();
        
        layoutView();
        Rect rect = new Rect(viewLeft, viewTop, viewRight, viewBottom);
        layoutRect = rect;
    }
	
	public final int getRecordSize() {
        EcgData data = this.data;
        // No record list yet counts as zero segments.
        if (data.records == null) {
            return 0;
        }
        return data.records.getCount();
    }
	
	public final String getPosition() {
        int size = getRecordSize();
        // The displayed segment number is one-based, followed by the total segment count.
        int index = getmCurrentFileIndex() + 1;
        return "当前" + index + "段/共" + size + "段";
    }
    
    private void blockGesture() {
        gestureSuppressed = true;
    }

    private void endTouch() {
        touchHandler.end();
    }
    
    private void unblockGesture() {
        gestureSuppressed = false;
    }

    private void applyPendingRedraw() {
        if (!needsRedraw) {
            return;
        }
        updateOffset();
        needsRedraw = false;
    }

    private void applyOffsetRecalc() {
        if (!needsOffsetRecalc) {
            return;
        }
        offsetLeft = -((int) (currentSecond * data.display.getPixelsPerSecond()) - viewRect
                .width() / 2);
        needsOffsetRecalc = false;
    }
    
	/**
	 * Under drawLock, switches segments only when num differs, loading the chosen record and
	 * restarting at second 0; in every case it then re-centres currentSecond and refreshes the
	 * mark list and the mark finder for the new offset.
	 */
	public final void setFile(int num) throws UnknownFileException,
			UnsupportedVersionException {
		synchronized (drawLock) {
			if (fileIndex != num) {
				fileIndex = num;
				EcgData ecgData = data;
				int count = ecgData.records.getCount();
				// A count of -1 loads no record, but the position below is still reset.
				if (count == -1) {
					new StringBuilder("record name:").append(ecgData.records.name).append(",len=").append(count);
				} else {
					// Example: 5 records give a last index of 4, so num 7 or -1 selects 4 and num
					// 2 selects 2.
					count--;
					if (num == -1 || num >= count) {
						ecgData.recordIndex = count;
					} else {
						ecgData.recordIndex = num;
					}
					ecgData.reader = new RecordReader(ecgData);
					ecgData.loadRecord();
				}
				currentSecond = 0;
				currentSecond = currentSecond >= 0 ? currentSecond : 0;
				currentSecond = currentSecond <= 60 ? currentSecond : 60;
				indexText = String.valueOf(currentSecond);
				setExtDataPackage(currentSecond);
				loadNeighbors(fileIndex);
			}
            offsetLeft = -((int) (currentSecond * data.display
                    .getPixelsPerSecond()) - viewRect.width() / 2);
            data.fillMarkList(offsetLeft, viewRect.left, viewRect.right, marks);
            data.updateMarkFinder(offsetLeft, viewRect.left, viewRect.right, markFinder);
		}
	}
	
	/**
	 * Centres the view on an absolute sample index (a mark's ecgCount), switching to the segment
	 * that holds it first.
	 */
	public final void setOffsetPackageNum(long packageNum) throws UnknownFileException,
			UnsupportedVersionException {
		// Sample index to absolute second, then to the segment holding it; e.g. sample 1,800,000
		// at 500 Hz is second 3600, and currentSecond becomes 3600 minus the new segment's
		// startSecond, kept within 0..60.
		int second = (int) (packageNum / data.getmEcgSamplingFrequency());
		setFile(second / EcgFile.SEGMENT_SECONDS);
		synchronized (drawLock) {
			currentSecond = Math.max(0, Math.min(60, second - data.startSecond));
			indexText = String.valueOf(currentSecond);
			offsetLeft = -((int) (currentSecond * data.display.getPixelsPerSecond()) - viewRect.width() / 2);
			data.fillMarkList(offsetLeft, viewRect.left, viewRect.right, marks);
			data.updateMarkFinder(offsetLeft, viewRect.left, viewRect.right, markFinder);
		}
	}

	public final long getFileDataNum() {
        return data.dataCount;
    }
	
	public final int getFileSeconds() {
        // Truncated to whole seconds, e.g. 30,000 samples at 500 Hz give 60.
        return (int) ((float) data.sampleCount / (float) data.getmEcgSamplingFrequency());
    }
	
	@Override
	public final void setOnTouchListener(View.OnTouchListener listener) {
		super.setOnTouchListener(listener);
    }
	
	/**
	 * Draws nothing here; frames are painted by drawFrame.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
	}
	
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        getDisplayData();
    }
	
	 /**
	  * Inverse of setOffsetPackageNum: (currentSecond + startSecond) times the sampling frequency,
	  * e.g. (55 + 3540) × 500 = 1,797,500.
	  */
	 public final long getmTimeIndex2PackageNum() {
        if (currentSecond == -1) {
            return -1L;
        } else {
            return (long) ((currentSecond + data.startSecond) * data.getmEcgSamplingFrequency());
        }
    }
	 
	 public final void setEcgBrowserInteractive(BrowserListener interactive) {
        browserListener = interactive;
    }

		// Places the channels vertically around the view's center.
		final void centerOffset() {
        int gridW = (int) (data.display.channelHeight * 2D);
        int centerY = viewRect.centerY();
        int halfWidth = data.getEcgNum() * gridW / 2;
        // Example: cells of 80 px, 3 channels and centerY 300 give offsetTop -(120 - 300 + 80) =
        // 100, so baselines at 180, 260 and 340.
        offsetTop = -(halfWidth - centerY + gridW);
    }

	@Override
	public final void onRenderStart() {
	}

	@Override
	public final void onRenderStop() {
	}

	@Override
	public final void onRenderPause() {
	}

	@Override
	public final void onRenderResume() {
	}
	
	@Override
	public final void drawFrame(Canvas canvas)
    {
        // A paused view returns before painting, leaving the canvas as it was.
        synchronized(drawLock)
        {
            if(paused)
            {
            	return;
            }
        }
        Paint paint = new Paint();
        canvas.drawColor(Color.WHITE);
        EcgPainter painter = data.painter;
        EcgChannel channels[] = data.waveData.channels;
        int ecgNum = data.getEcgNum();
        int lineCellPixels = (int)(data.display.channelHeight * 2D);
        int left = viewRect.left;
        int top = viewRect.top;
        // drawCache takes bitmapLock again, which is allowed because the monitor is reentrant.
        synchronized(bitmapLock)
        {
            drawCache(canvas, left, top);
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        int i = 0;
        do
        {
        	if (i >= ecgNum) {
                break;
            }
        	painter.drawSegments(canvas, channels[i], viewRect.left, viewRect.right, offsetLeft, i * lineCellPixels + lineCellPixels + offsetTop, paint);
            i++;
        } while(true);
        paint.setColor(Color.RED);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        float textSize = data.display.metrics.getTextUnit() * 3F;
        int channel = 0;
        do
        {
            if(channel >= ecgNum)
                break;
            int baseY = channel * lineCellPixels + lineCellPixels + offsetTop;
            EcgPainter.drawTick(canvas, paint, viewRect.left, baseY, data.display.channelHeight);
            EcgPainter.drawLabel(canvas, textPaint, viewRect.left, baseY, leadNames[channel], data.display.channelHeight, textSize);
            channel++;
        } while(true);
        textSize = data.display.metrics.getTextUnit() * 3F;
        textPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        data.drawTimeScale(canvas, viewRect, offsetLeft, textSize);
        drawMarks(canvas);
        touchHandler.draw(canvas);
        synchronized(drawLock)
        {
            // Advancing the scroller can add to pendingScrollX through ScrollCallback, so it runs
            // before the pending amounts are read.
            scroller.onFrame();
            // Marks are refreshed and the amount is cleared even when canScrollX refuses the move,
            // so a refused drag does not build up.
            if(pendingScrollX != 0)
            {
                if(canScrollX(pendingScrollX))
                {
                    offsetLeft -= pendingScrollX;
                    updateOffset();
                }
                data.updateMarkFinder(offsetLeft, viewRect.left, viewRect.right, markFinder);
                data.fillMarkList(offsetLeft, viewRect.left, viewRect.right, marks);
                pendingScrollX = 0;
            }
            if(pendingScrollY != 0)
            {
                // The vertical amount is likewise dropped when isOutOfRangeY refuses it.
                if(!isOutOfRangeY(pendingScrollY))
                {
                    offsetTop -= pendingScrollY;
                    updateOffset();
                }
                pendingScrollY = 0;
            }
        }
        synchronized(drawLock)
        {
            // Applies a recalculation requested by a horizontal zoom, which re-centres
            // currentSecond at the new scale.
            if(needsRedraw)
            {
                updateOffset();
                needsRedraw = false;
            }
        }
    }
	
	@Override
	public final void onRenderRelease() {
	}
	
	/**
	 * markRect is a strip along the bottom of the view, 10 scaled-density units tall once data is
	 * loaded and empty before, and it becomes the mark finder's bounds. The starting position
	 * below follows the same rule as initPosition.
	 */
	private void layoutView() {
        float density = ScreenMetrics.getInstance().density;
        int bottom;
        if (hasData()) {
            bottom = (int) (ScreenMetrics.getInstance().getScaledDensity() * 10F);
        } else {
            bottom = 0;
        }
        viewRect.set(0, 0, getWidth(), getHeight());
        markRect.set(viewLeft, viewBottom - bottom, viewRight, viewBottom);
        if (markFinder != null) {
            markFinder.setBounds(markRect);
        }
        int width = viewRect.width();
        int height = viewRect.height();
        ensureCache(width, height);
        if (!initialized) {
            initialized = true;
            int newCurrentSecond;
            if (fileIndex == -1) {
                newCurrentSecond = (int) (data.dataCount - viewRect.width() / 2
                        / data.display.getPixelsPerSecond() - 1.0F);
            } else {
                newCurrentSecond = fileIndex;
            }
            newCurrentSecond = (int) (newCurrentSecond - data.startSecond);
            newCurrentSecond = newCurrentSecond < 0 ? 0 : newCurrentSecond;
            newCurrentSecond = newCurrentSecond <= 60 ? newCurrentSecond : 60;
            currentSecond = newCurrentSecond;
            offsetLeft = -((int) (currentSecond * data.display.getPixelsPerSecond()) - viewRect
                    .width() / 2);
            indexText = String.valueOf(currentSecond);
            setExtDataPackage(currentSecond);
        }
        // Runs on every layout, so currentSecond and the mark list follow the current offsetLeft.
        updateOffset();
    }

	/**
	 * Applies any pending zoom recalculation first, then asks data which second sits at the view
	 * centre; only a change of second updates the index text, the motion check and the mark list.
	 */
	private void updateOffset() {
        if (needsOffsetRecalc) {
            offsetLeft = -((int) (currentSecond * data.display.getPixelsPerSecond()) - viewRect
                    .width() / 2);
            needsOffsetRecalc = false;
        }
        int oldIndex = currentSecond;
        int index = (int) data.getSecondAt(offsetLeft, viewRect.centerX());
        if (index == oldIndex) {
            return;
        }
        currentSecond = index;
        indexText = String.valueOf(currentSecond);
        setExtDataPackage(currentSecond);
        data.fillMarkList(offsetLeft, viewRect.left, viewRect.right, marks);
    }
	
	/**
	 * Renders one frame into a new ARGB_8888 bitmap of the view size; because it calls drawFrame,
	 * it also consumes any pending scroll, and while paused the bitmap stays blank.
	 */
	public final Bitmap getCache()
    {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawFrame(canvas);
        return bitmap;
    }
	
	public final void getDisplayData() {
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getDisplayData();
        setMeasuredDimension(measureDimension(defaultWidth, maxWidth, widthMeasureSpec), measureDimension(
                defaultHeight, maxHeight, heightMeasureSpec));
    }
}
