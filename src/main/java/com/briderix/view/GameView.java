/*
 * Runs one level on the board inherited from BoardView. startPlay deals the level's fruit kinds in
 * pairs over its open cells. A touch calls select, and when two equal fruits are joined by
 * findPath, link clears them, adds points, counts combos, and on an empty board stops the timer,
 * saves progress and reports state 1. A main-looper Runnable takes one second off leftTime per
 * tick and reports state 2 at zero. The three listeners must be set before startPlay, because
 * startPlay, link and the timer call them without null checks. Tool counts are read from
 * FileHelper on each use.
 */
package com.briderix.view;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.briderix.android.SoundPlay;
import com.briderix.helper.FileHelper;
import com.briderix.mode.Assets;
import com.briderix.mode.Map;
import com.nenglianggu.game.xzaxc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game board: places a level's fruits, links equal pairs by a path of at most two turns,
 * counts points, combos and time, and applies the three tools.
 */
public class GameView extends BoardView {

	/**
	 * initSound must run before the first link, which plays through this field without a check.
	 */
	public static SoundPlay soundPlay;
	private static final int SOUND_LINK = 1;

	// 剩余时间不多于此秒数时显示警告边框
	private static final int ALERT_TIME = 10;
	// 时钟道具增加的秒数
	private static final int CLOCK_TIME = 10;
	// 两次消除间隔不超过此毫秒数时计为连击
	private static final long COMBO_TIME = 3000;

	/**
	 * Left null in the layout editor, where the constructor returns early.
	 */
	public MediaPlayer player;
	public int currentPass;

	private int totalTime;
	private int leftTime;
	private int currentPoints;
	private int combo;
	/**
	 * startPlay doesn't reset this, but it resets combo to 0, so a fast first link in a new level
	 * still gives combo 1.
	 */
	private long lastLinkTime;

	private OnTimerListener timerListener;
	private OnStateListener stateListener;
	private OnToolsChangeListener toolsChangeListener;

	private Handler timerHandler = new Handler(Looper.getMainLooper());
	/**
	 * Each tick takes one second off and posts itself again while time remains. At zero it stops
	 * and reports state 2.
	 */
	private Runnable timer = new Runnable() {
		@Override
		public void run() {
			leftTime--;
			// The warning border shows at 10 seconds left or fewer.
			alert(leftTime <= ALERT_TIME);
			timerListener.onTimer(leftTime);
			if (leftTime > 0) {
				timerHandler.postDelayed(this, 1000);
			} else {
				stateListener.OnStateChanged(2);
			}
		}
	};

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		player = MediaPlayer.create(context, R.raw.bg);
		player.setLooping(true);
	}

	public static void initSound(Context context) {
		soundPlay = new SoundPlay();
		soundPlay.initSounds(context);
		soundPlay.loadSfx(context, R.raw.link, SOUND_LINK);
	}

	public void setOnTimerListener(OnTimerListener timerListener) {
		this.timerListener = timerListener;
	}

	public void setOnStateListener(OnStateListener stateListener) {
		this.stateListener = stateListener;
	}

	public void setOnToolsChangedListener(OnToolsChangeListener toolsChangeListener) {
		this.toolsChangeListener = toolsChangeListener;
	}

	/**
	 * 开始关卡：按关卡文件随机成对摆放水果，计时与音乐开始。
	 */
	public void startPlay(int pass) {
		currentPass = pass;
		// Assets.maps is indexed directly by the level number.
		Map level = Assets.maps[pass];
		totalTime = level.totalTime;
		leftTime = totalTime;
		currentPoints = 0;
		combo = 0;
		setComboTimes(0);
		alert(false);
		selected.clear();

		List<Point> cells = new ArrayList<Point>();
		for (int x = 0; x < level.maps.length; x++) {
			for (int y = 0; y < level.maps[x].length; y++) {
				// Every cell is cleared first so fruits from an earlier level don't remain, and
				// only cells marked 1 in the level file get fruit. The board must be at least as
				// large as the level's grid.
				map[x][y] = 0;
				if (level.maps[x][y] == 1) {
					cells.add(new Point(x, y));
				}
			}
		}
		Collections.shuffle(cells);
		for (int i = 0; i < cells.size(); i++) {
			// Two consecutive shuffled cells get the same kind, so kinds come in pairs: with
			// fruitType 4, cells 0-1 get 1, 2-3 get 2, and so on, and cells 8-9 get 1 again. An
			// odd cell count would leave one fruit without a partner.
			map[cells.get(i).x][cells.get(i).y] = i / 2 % level.fruitType + 1;
		}

		toolsChangeListener.onTipChanged(getTipNum());
		toolsChangeListener.onRefreshChanged(getRefreshNum());
		// resumeTimer removes any pending tick before posting a new one, so starting again doesn't
		// run two countdowns.
		resumeTimer();
		player.start();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN selects, and returning true keeps the rest of the gesture coming to
			// this view.
			select(screenToindex((int) event.getX(), (int) event.getY()));
		}
		return true;
	}

	/**
	 * 选中水果；与已选中的同类水果能连通时消除两者，否则改选新水果。
	 */
	private void select(Point p) {
		// A tap on an empty cell keeps the current selection.
		if (map[p.x][p.y] == 0) {
			return;
		}
		if (!selected.isEmpty()) {
			Point first = selected.get(0);
			// Tapping the same fruit again or a fruit of another kind falls through and selects
			// the tapped cell.
			if (!first.equals(p) && map[first.x][first.y] == map[p.x][p.y]) {
				Point[] path = findPath(first, p);
				if (path != null) {
					link(path);
					return;
				}
			}
		}
		selected.clear();
		selected.add(p);
		invalidate();
	}

	private void link(Point[] path) {
		// The path ends are the two fruits; any points between them are corners.
		Point a = path[0];
		Point b = path[path.length - 1];
		map[a.x][a.y] = 0;
		map[b.x][b.y] = 0;
		selected.clear();
		drawLine(path);

		currentPoints += Assets.maps[currentPass].playPoint;
		long now = SystemClock.uptimeMillis();
		// For links at 10000 and 12500 ms the gap is 2500 ≤ 3000, so combo goes from 1 to 2. A
		// next link at 16000 ms is 3500 ms later and resets combo to 1.
		combo = now - lastLinkTime <= COMBO_TIME ? combo + 1 : 1;
		lastLinkTime = now;
		setComboTimes(combo);
		setPointPosition(new Point[] { indextoScreen(a.x, a.y), indextoScreen(b.x, b.y) });
		soundPlay.play(SOUND_LINK, 0);

		if (fruits().isEmpty()) {
			stopTimer();
			Context context = getContext();
			FileHelper.setPlayPoint(context, currentPass, currentPoints);
			// The highest passed level is only raised, never lowered.
			if (currentPass > FileHelper.getPassNum(context)) {
				FileHelper.setPassNum(context, currentPass);
			}
			// The level's points are added to the saved coin total.
			FileHelper.setCurPoint(context, FileHelper.getCurPoint(context) + currentPoints);
			stateListener.OnStateChanged(1);
		}
	}

	/**
	 * 两点间不超过两个拐角、只经过空格（含外圈）的连线：返回两端与拐点，不能连通时返回null。
	 */
	private Point[] findPath(Point a, Point b) {
		// A straight line, with no turn.
		if (lineClear(a, b)) {
			return new Point[] { a, b };
		}
		// One turn: each corner shares a column with one end and a row with the other, and the
		// corner cell must be empty.
		for (Point corner : new Point[] { new Point(a.x, b.y), new Point(b.x, a.y) }) {
			if (map[corner.x][corner.y] == 0 && lineClear(a, corner) && lineClear(corner, b)) {
				return new Point[] { a, corner, b };
			}
		}
		// Two turns: walk out from a in each direction over empty cells, trying each as the first
		// corner. The walk stops at a fruit or at the board edge, so routes around the outside
		// need the empty outer ring of the level files.
		int[][] directions = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (int[] d : directions) {
			for (int x = a.x + d[0], y = a.y + d[1]; x >= 0 && x < xCount && y >= 0 && y < yCount
					&& map[x][y] == 0; x += d[0], y += d[1]) {
				Point first = new Point(x, y);
				// For a=(2,3), b=(5,7) and a step in x, first=(3,3) gives second=(3,7), which must
				// be empty with a clear line on to b.
				Point second = d[0] != 0 ? new Point(x, b.y) : new Point(b.x, y);
				if (map[second.x][second.y] == 0 && lineClear(first, second) && lineClear(second, b)) {
					return new Point[] { a, first, second, b };
				}
			}
		}
		return null;
	}

	/**
	 * 同一行或同一列的两点之间（不含两端）是否全空。
	 */
	private boolean lineClear(Point a, Point b) {
		// Points that share neither row nor column are never clear. Adjacent or equal points are
		// clear, because the loop never runs.
		if (a.x != b.x && a.y != b.y) {
			return false;
		}
		int dx = Integer.signum(b.x - a.x);
		int dy = Integer.signum(b.y - a.y);
		// The loop skips both ends, since they hold the two fruits being linked.
		for (int x = a.x + dx, y = a.y + dy; x != b.x || y != b.y; x += dx, y += dy) {
			if (map[x][y] != 0) {
				return false;
			}
		}
		return true;
	}

	private List<Point> fruits() {
		List<Point> cells = new ArrayList<Point>();
		for (int x = 0; x < xCount; x++) {
			for (int y = 0; y < yCount; y++) {
				if (map[x][y] > 0) {
					cells.add(new Point(x, y));
				}
			}
		}
		return cells;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public int getLeftTime() {
		return leftTime;
	}

	public int getCurrentPoints() {
		return currentPoints;
	}

	public void stopTimer() {
		timerHandler.removeCallbacks(timer);
	}

	/**
	 * 保留剩余时间继续计时。
	 */
	public void resumeTimer() {
		// Stopping first keeps at most one tick pending.
		stopTimer();
		if (leftTime > 0) {
			timerHandler.postDelayed(timer, 1000);
		}
	}

	public void setMode(int mode) {
		stateListener.OnStateChanged(mode);
	}

	/**
	 * 复活：恢复本关全部时间。
	 */
	public void resurrection() {
		// Only the time is reset here; no tick is posted.
		leftTime = totalTime;
		alert(false);
	}

	public int getTipNum() {
		return FileHelper.getMagnifier(getContext());
	}

	public void setMagnifierNum(int num) {
		FileHelper.setMagnifier(getContext(), num);
	}

	/**
	 * 放大镜：用掉一个，替玩家消除一对能连通的水果。
	 */
	public void autoClear() {
		// Nothing happens at a count of 0. Otherwise pairs are tried in scan order and the first
		// linkable one is cleared. If no pair can be linked, no magnifier is used.
		int num = getTipNum();
		if (num == 0) {
			return;
		}
		List<Point> cells = fruits();
		for (int i = 0; i < cells.size(); i++) {
			for (int j = i + 1; j < cells.size(); j++) {
				Point a = cells.get(i);
				Point b = cells.get(j);
				Point[] path = map[a.x][a.y] == map[b.x][b.y] ? findPath(a, b) : null;
				if (path != null) {
					setMagnifierNum(num - 1);
					toolsChangeListener.onTipChanged(num - 1);
					link(path);
					return;
				}
			}
		}
	}

	public int getRefreshNum() {
		return FileHelper.getRefresh(getContext());
	}

	public void setRefreshNum(int num) {
		FileHelper.setRefresh(getContext(), num);
	}

	/**
	 * 刷新：用掉一个，把剩下的水果在原有格子上重新排列。
	 */
	public void refreshChange() {
		int num = getRefreshNum();
		if (num == 0) {
			return;
		}
		// The kinds are permuted over the same cells, so each kind keeps its count. Nothing checks
		// that a link is possible afterwards.
		List<Point> cells = fruits();
		List<Integer> kinds = new ArrayList<Integer>();
		for (Point p : cells) {
			kinds.add(map[p.x][p.y]);
		}
		Collections.shuffle(kinds);
		for (int i = 0; i < cells.size(); i++) {
			map[cells.get(i).x][cells.get(i).y] = kinds.get(i);
		}
		selected.clear();
		setRefreshNum(num - 1);
		toolsChangeListener.onRefreshChanged(num - 1);
		invalidate();
	}

	public int getTimeClock() {
		return FileHelper.getClock(getContext());
	}

	public void setTimeClock(int num) {
		FileHelper.setClock(getContext(), num);
	}

	/**
	 * 时钟：用掉一个，增加剩余时间（不超过本关时间）。
	 */
	public void addTime() {
		int num = getTimeClock();
		if (num == 0) {
			return;
		}
		setTimeClock(num - 1);
		// With 120 total: 115 left becomes 120, and 30 left becomes 40.
		leftTime = Math.min(totalTime, leftTime + CLOCK_TIME);
		alert(leftTime <= ALERT_TIME);
	}
}
