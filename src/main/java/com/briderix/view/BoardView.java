/*
 * Draws a 9 by 12 tile board and its effects, redrawing itself continuously because onDraw ends by
 * calling invalidate. Each onDraw measures the seconds since the previous draw, then consumes any
 * path set by drawLine: it queues an explosion animation with tile positions along the path and
 * clears both path ends when they hold equal values. It then draws tiles, highlight borders for
 * selected cells, queued explosions with the point and combo graphics, the start graphic and the
 * alert borders. The time accumulated in stateTime is handed out in 0.5 s steps by refresh.
 */
package com.briderix.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.nenglianggu.game.xzaxc.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BoardView extends View {
	/**
	 * Indexed map[x][y], with x from 0 to 8 and y from 0 to 11; 0 means empty and a positive value
	 * selects icons[value].
	 */
	protected int[][] map = new int[xCount][yCount];
	protected static final int xCount = 9;
	protected static final int yCount =12;
	
	protected static final int TIP_SIZE = 6;
	
	/**
	 * Screen width divided by xCount, e.g. 1080 px / 9 = 120 px per cell.
	 */
	protected int iconSize;
	protected int iconCounts = 37;
	
	private int comboTimes = 0;
	
	
	protected int explosionCounts = 8;
	/**
	 * loadBitmap fills only slots 1 to 35.
	 */
	protected Bitmap[] icons = new Bitmap[iconCounts];
	/**
	 * Slots 1 to 7 are filled; animations start at index 1, so slot 0 is never shown.
	 */
	protected Bitmap[] explosions = new Bitmap[explosionCounts];
	protected int curExplosion = 1;
	protected boolean isExplosion = false;
	private int explosionLength = 0;
	protected static final int lightBorderCounts = 6;
	protected Bitmap[] lightBorders = new Bitmap[lightBorderCounts];
	protected int curLight = 1;

	protected static final int ALERT_BORDER_SIZE = 5;
	protected Bitmap[] left_alert_border = new Bitmap[ALERT_BORDER_SIZE];

	Bitmap img_start;
	Bitmap[] img_starts;
	Bitmap[] img_combos;
		
	private Point[] path = null;
	private Queue<List<Point>> pQueue = null;
	
	protected List<Point> selected = new ArrayList<Point>();
	
	/*
	 * 爆裂动画
	 */
	private Animation anim_explosion;
	Animation anim_start;
	Animation anim_lightBorders;
	Animation anim_combos;
	Animation anim_gamePoint;
	/**
	 * Shares the left_alert_border array itself, so the bitmaps drawAlertBorder stores into that
	 * array become this animation's frames.
	 */
	Animation left_border_anim = new Animation(left_alert_border,1);

	private List<Point> explosionPoint;
	/**
	 * Paired by position with queue_explosionPoint: the nth animation is drawn at the nth list of
	 * points, and both are removed together.
	 */
	private Queue<Animation> queue_explosion;
	private Queue<List<Point>> queue_explosionPoint;

	
	/**
	 * Seconds since the previous onDraw; stateTime adds these up until refresh drains them.
	 */
	float deltaTime = 0;
	long prevTime = 0;
	float stateTime = 0;
	
	private boolean isRefresh = false;
	private boolean isAlert = false;
	private float start_x = 0;
	private float start_y = 0;
	/**
	 * Constructor leaves both entries null, so setPointPosition must supply two points before an
	 * explosion is drawn.
	 */
	private Point[] pointPosition;
	
	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Skipped in the layout editor, where calIconSize's cast of the context to Activity and
		// the resource loading would not apply.
		if (isInEditMode()) {
			return;
		}
		 // Must run before any loader, since every tile, border and explosion bitmap is sized from
		 // iconSize.
		 calIconSize();
		 
		Resources res = getResources();
		
		loadStartBitmap();
		loadBitmap(res);
		loadLightBorder(res);
		loadExplosionBitmap(res);
		loadGamePointBitmap(res);
		loadComboBitmap(res);
		pointPosition = new Point[2];
	}
	/**
	 * 根据屏幕的宽来计算图形块的大小
	 */
	private void calIconSize(){
		if(isInEditMode()) return;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		iconSize = dm.widthPixels / xCount;
	}

	/**
	 * 加载图形块
	 * @param res
	 */
	public void loadBitmap(Resources res) {
		loadBitmaps(1, res.getDrawable(R.drawable.fruit_01));
		loadBitmaps(2, res.getDrawable(R.drawable.fruit_02));
		loadBitmaps(3, res.getDrawable(R.drawable.fruit_03));
		loadBitmaps(4, res.getDrawable(R.drawable.fruit_04));
		loadBitmaps(5, res.getDrawable(R.drawable.fruit_05));
		loadBitmaps(6, res.getDrawable(R.drawable.fruit_06));
		loadBitmaps(7, res.getDrawable(R.drawable.fruit_07));
		loadBitmaps(8, res.getDrawable(R.drawable.fruit_08));
		loadBitmaps(9, res.getDrawable(R.drawable.fruit_09));
		loadBitmaps(10, res.getDrawable(R.drawable.fruit_10));
		loadBitmaps(11, res.getDrawable(R.drawable.fruit_11));
		loadBitmaps(12, res.getDrawable(R.drawable.fruit_12));
		loadBitmaps(13, res.getDrawable(R.drawable.fruit_13));
		loadBitmaps(14, res.getDrawable(R.drawable.fruit_14));
		loadBitmaps(15, res.getDrawable(R.drawable.fruit_15));
		loadBitmaps(16, res.getDrawable(R.drawable.fruit_16));
		loadBitmaps(17, res.getDrawable(R.drawable.fruit_17));
		loadBitmaps(18, res.getDrawable(R.drawable.fruit_18));
		loadBitmaps(19, res.getDrawable(R.drawable.fruit_19));
		loadBitmaps(20, res.getDrawable(R.drawable.fruit_20));
		loadBitmaps(21, res.getDrawable(R.drawable.fruit_21));
		loadBitmaps(22, res.getDrawable(R.drawable.fruit_22));
		loadBitmaps(23, res.getDrawable(R.drawable.fruit_23));
		loadBitmaps(24, res.getDrawable(R.drawable.fruit_24));
		loadBitmaps(25, res.getDrawable(R.drawable.fruit_25));
		loadBitmaps(26, res.getDrawable(R.drawable.fruit_26));
		loadBitmaps(27, res.getDrawable(R.drawable.fruit_27));
		loadBitmaps(28, res.getDrawable(R.drawable.fruit_28));
		loadBitmaps(29, res.getDrawable(R.drawable.fruit_29));
		loadBitmaps(30, res.getDrawable(R.drawable.fruit_30));
		loadBitmaps(31, res.getDrawable(R.drawable.fruit_31));
		loadBitmaps(32, res.getDrawable(R.drawable.fruit_32));
		loadBitmaps(33, res.getDrawable(R.drawable.fruit_33));
		loadBitmaps(34, res.getDrawable(R.drawable.fruit_34));
		loadBitmaps(35, res.getDrawable(R.drawable.fruit_35));
	}
	/**
	 * 将图形块进行细化设置(图形的大小，形状等)
	 * @param i
	 * @param drawable
	 */
	private void loadBitmaps(int i, Drawable drawable) {
		// Renders the drawable scaled into an iconSize square so tiles can be drawn without
		// further scaling.
		Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, iconSize, iconSize);
		drawable.draw(canvas);
		icons[i] = bitmap;
	}
	
	private void loadGamePointBitmap(Resources res) {
		Bitmap[] bitmaps = new Bitmap[2];
		bitmaps[1] = BitmapFactory.decodeResource(res,
				R.drawable.game_point_10);
		// Only slot 1 holds a bitmap; it shows until 0.8 s have built up, after which the frame
		// index equals the length and drawLinkedPoint stops drawing it.
		anim_gamePoint = new Animation(bitmaps, 1, 0.8f);
	}
    private void loadStartBitmap(){
    	img_starts = new Bitmap[3];
    	img_starts[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.start_1);
    	img_starts[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.start_2);
    	// Frames 1 and 2 at 0.8 s each; after about 1.6 s the frame index reaches 3, the array
    	// length, and drawStartBitmap draws nothing more.
    	anim_start = new Animation(img_starts,1,0.8f);
    }
	private void loadComboBitmap(Resources res){
		// Slots 0 to 9 are drawn as digits of comboTimes; slots 10 and 11 are drawn to their left.
		img_combos = new Bitmap[12];
		img_combos[0] = BitmapFactory.decodeResource(res, R.drawable.combo_0);
		img_combos[1] = BitmapFactory.decodeResource(res, R.drawable.combo_1);
		img_combos[2] = BitmapFactory.decodeResource(res, R.drawable.combo_2);
		img_combos[3] = BitmapFactory.decodeResource(res, R.drawable.combo_3);
		img_combos[4] = BitmapFactory.decodeResource(res, R.drawable.combo_4);
		img_combos[5] = BitmapFactory.decodeResource(res, R.drawable.combo_5);
		img_combos[6] = BitmapFactory.decodeResource(res, R.drawable.combo_6);
		img_combos[7] = BitmapFactory.decodeResource(res, R.drawable.combo_7);
		img_combos[8] = BitmapFactory.decodeResource(res, R.drawable.combo_8);
		img_combos[9] = BitmapFactory.decodeResource(res, R.drawable.combo_9);
		img_combos[10] = BitmapFactory.decodeResource(res, R.drawable.combo_10);
		img_combos[11] = BitmapFactory.decodeResource(res, R.drawable.combo_11);
	}
	/**
	 * 加载高亮border
	 */
	public void loadLightBorder(Resources res){
		loadLightBorder(1, res.getDrawable(R.drawable.light_border_01));
		loadLightBorder(2, res.getDrawable(R.drawable.light_border_02));
		loadLightBorder(3, res.getDrawable(R.drawable.light_border_03));
		loadLightBorder(4, res.getDrawable(R.drawable.light_border_04));
		loadLightBorder(5, res.getDrawable(R.drawable.light_border_05));
		
		// Five frames at 0.1 s each, shared by every selected cell.
		anim_lightBorders = new Animation(lightBorders,1,0.1f);
	}
	private void loadLightBorder(int i, Drawable drawable){
		Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, iconSize, iconSize);
		drawable.draw(canvas);
		lightBorders[i] = bitmap;
	}
	/**
	 * 加载爆裂的bitmap数据
	 * @param res
	 */
	public void loadExplosionBitmap(Resources res){
		loadExplosionBitmap(1, res.getDrawable(R.drawable.explosion_01));
		loadExplosionBitmap(2, res.getDrawable(R.drawable.explosion_02));
		loadExplosionBitmap(3, res.getDrawable(R.drawable.explosion_03));
		loadExplosionBitmap(4, res.getDrawable(R.drawable.explosion_04));
		loadExplosionBitmap(5, res.getDrawable(R.drawable.explosion_05));
		loadExplosionBitmap(6, res.getDrawable(R.drawable.explosion_06));
		loadExplosionBitmap(7, res.getDrawable(R.drawable.explosion_07));
		
		// The explosion queues are created here, so this loader must run before the first onDraw.
		queue_explosion = new LinkedList<Animation>();
		queue_explosionPoint = new LinkedList<List<Point>>();
	}
	public void loadExplosionBitmap(int i, Drawable drawable){
		Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, iconSize, iconSize);
		drawable.draw(canvas);
		explosions[i] = bitmap;
	}

	/**
     * 刷新view，同步表现场景和后台操作
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Lets refreshUI know a draw has happened.
		isRefresh = true;
		// On the first draw deltaTime comes out as 0.
		if(prevTime == 0) {
			prevTime = System.currentTimeMillis();
		}
		// Milliseconds to seconds, e.g. 33 ms gives 0.033.
		deltaTime = (System.currentTimeMillis() - prevTime) * 1f / 1000;
		stateTime += deltaTime;
		prevTime = System.currentTimeMillis();
		
		//如果有爆裂动作
		if((path != null)&&(path.length>=2)){
				explosionLength = path.length;
				explosionPoint = new LinkedList<Point>();
				// Each pair of neighbouring path cells gives one straight segment, and explosion
				// tiles are laid along it.
				for (int k = 0; k < path.length - 1; k++) {
					Paint p = new Paint();
					p.setColor(Color.CYAN);
					p.setStyle(Paint.Style.STROKE);
					p.setStrokeWidth(3);
					Point start = indextoScreen(path[k].x, path[k].y);
					Point end = indextoScreen(path[k + 1].x, path[k + 1].y);
					// The same 5-pixel gap per cell as the icons.
					start.offset(path[k].x*5, path[k].y*5);
					end.offset(path[k + 1].x*5, path[k + 1].y*5);
					explosionPoint.addAll(getExplosionPoint(start, end, explosions[1]));
					isExplosion = true;
				}

			// A fresh animation per path: seven frames at 0.1 s, roughly 0.7 s before its entry
			// leaves the queues.
			anim_explosion = new Animation(explosions, 1, 0.1f);
			queue_explosionPoint.offer(explosionPoint);
			queue_explosion.offer(anim_explosion);

			/* 
			 *  如果选择了两个相同的图标。其内容要删除
	     	 */
			if(map[path[0].x][path[0].y] == map[path[path.length - 1].x][path[path.length - 1].y]){
				// Reached only when both path ends hold the same value; setting them to 0 stops
				// them being drawn.
				Point current_point = path[0];
		    	System.out.println("x="+current_point.x+",y="+current_point.y+",value="+map[current_point.x][current_point.y]);
		    	map[current_point.x][current_point.y] = 0;
		    	Point last_current_point = path[path.length - 1];
		    	System.out.println("x="+last_current_point.x+",y="+last_current_point.y+",value="+map[last_current_point.x][last_current_point.y]);
		    	map[last_current_point.x][last_current_point.y] = 0;
			}
			selected.clear();
			// The path is used once; the next drawLine is needed for another explosion.
			path = null;
			isRefresh = false;
		}
		
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[i].length; j++) {
				if (map[i][j] > 0) {
					Point point = indextoScreen(i, j);
					// Adds a 5-pixel gap per cell. The border rectangle, the explosion tiles and
					// screenToindex use the same offset, so all of them must change together.
					point.x += i*5;
					point.y += j*5;
					canvas.drawBitmap(icons[map[i][j]], point.x, point.y, null);
				}
			}
		}
		for(Point p : selected){
			Point point = indextoScreen(p.x, p.y);
			System.out.println("边框坐标："+"x="+point.x+",y="+point.y);
			isRefresh = true;
		    // Cells already emptied get no border.
		    if(map[p.x][p.y] < 1){
		    	continue;
		    }
		    if(curLight >= lightBorderCounts){
		    	curLight = 1;
		    }
		    // The target rectangle is iconSize + 10 on each side and starts 5 px up and left of
		    // the tile, so the border overlaps the 5 px gap around it.
		    canvas.drawBitmap(anim_lightBorders.getCurrentFrame(deltaTime), null, new Rect(point.x + p.x*5 - 5, point.y +p.y*5 - 5, 
						     			point.x + iconSize +10 + p.x*5 - 5, point.y + iconSize +5 + p.y*5), null);
		}
    
		if (isExplosion) {
			Iterator<Animation> iterator_one = queue_explosion.iterator();
			Iterator<List<Point>> iterator_two = queue_explosionPoint.iterator();
			// Both iterators advance together to keep each animation with its points.
			while (iterator_one.hasNext() && iterator_two.hasNext()) {
				Animation animation_one = iterator_one.next();
				Bitmap bitmap = animation_one.getCurrentFrame(deltaTime);
				List<Point> point = iterator_two.next();
				for(int k=0;k<point.size();k++){
					canvas.drawBitmap(bitmap, point.get(k).x, point.get(k).y, null);
				}
				// Equality means the last frame has just been returned, so the pair is removed
				// from both queues.
				if (animation_one.getLength() == animation_one.getFrameNum()) {
					iterator_one.remove();
					iterator_two.remove();
					if(!iterator_one.hasNext() && !iterator_two.hasNext()){
						isExplosion = false;
					}
				}
			}
			// Point and combo graphics are drawn only while an explosion is in the queues.
			drawLinkedPoint(canvas, deltaTime);
			anim_gamePoint.reset();
			curExplosion++;
			drawCombo(canvas);
		}
		drawStartBitmap(canvas, deltaTime);
		
		drawAlertBorder(canvas);
		// Requests the next frame, which keeps onDraw running as a loop.
		invalidate();
	}
	/**
     * 刷新界面
	 */
	public void refreshUI(){
		// Sleeps 80 ms on the calling thread before requesting a redraw, and only once onDraw has
		// run.
		if(isRefresh){
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			invalidate();
		}
	}
	/**
     * 每累计0.5秒返回一次true
	 * @param toolIndex
     * true有变化
     * false无变化
     */
	public boolean refresh(int toolIndex) {
		// Example: stateTime 1.2 returns true and leaves 0.7, the next call true and 0.2, then
		// false until more time builds up.
		if(stateTime < 0.5f){
			
			invalidate();
			return false;
		}
		stateTime = stateTime-0.5f;
		invalidate();
		return true;
	}
	/**
	 * 绘制comboTimes图形
	 */
	private void drawCombo(Canvas canvas) {
		int x = 0;
		int y = 0;
		// One-digit counts 2 to 9; the group is centred horizontally and shifted 300 px above the
		// vertical centre.
		if(comboTimes > 1 && comboTimes < 10){
			Bitmap img = img_combos[comboTimes];
			x = (getDisplayMetrics().widthPixels - img.getWidth() - img_combos[10].getWidth() 
					- img_combos[11].getWidth()) / 2;
			y = (getDisplayMetrics().heightPixels - img.getHeight() - 600) /2;
			canvas.drawBitmap(img, x + img_combos[11].getWidth() + img_combos[10].getWidth() -20, y, null);
			canvas.drawBitmap(img_combos[10], x + img_combos[11].getWidth(), y - 10, null);
			canvas.drawBitmap(img_combos[11], x, y, null);
		}else if(comboTimes > 9){
			// Two digits, e.g. 23 gives tens 2 and units 3, drawn side by side with a 20 px
			// overlap.
			int units_value = comboTimes % 10;
			int tens_value = comboTimes / 10;
			Bitmap units_img = img_combos[units_value];
			Bitmap tens_img = img_combos[tens_value];
			x = (getDisplayMetrics().widthPixels - units_img.getWidth() - tens_img.getWidth()
					- img_combos[10].getWidth() 
					- img_combos[11].getWidth()) / 2;
			y = (getDisplayMetrics().heightPixels - units_img.getHeight() - 600) /2;
			canvas.drawBitmap(tens_img, x + img_combos[11].getWidth() + img_combos[10].getWidth() -20, y-20, null);
			canvas.drawBitmap(units_img, x + units_img.getWidth()+ img_combos[11].getWidth()
					+ img_combos[10].getWidth() -40, y-20, null);
			canvas.drawBitmap(img_combos[10], x + img_combos[11].getWidth(), y - 10, null);
			canvas.drawBitmap(img_combos[11], x, y, null);
		}
	}

	private void drawLinkedPoint(Canvas canvas, float deltaTime){
		// Once the single frame has been used up the point graphic is no longer drawn.
		if(anim_gamePoint.getFrameNum() == anim_gamePoint.getLength()){
			return ;
		}
		Bitmap bitmap_gamePoint = anim_gamePoint.getCurrentFrame(deltaTime);
		// The point graphic rises 5 px on every frame it is drawn.
		pointPosition[0].y -= 5;
		pointPosition[1].y -= 5;
		canvas.drawBitmap(bitmap_gamePoint, pointPosition[0].x, pointPosition[0].y, null);
		canvas.drawBitmap(bitmap_gamePoint, pointPosition[1].x, pointPosition[1].y, null);
	}

	/**
	 * 绘制start图形
	 */
	private void drawStartBitmap(Canvas canvas, float deltaTime){
		if(anim_start.getFrameNum() == anim_start.getLength()){
			return;
		}
		DisplayMetrics dm = getDisplayMetrics();
		Bitmap img = anim_start.getCurrentFrame(deltaTime);
		start_x = (dm.widthPixels - img.getWidth())/2;
		// Centred horizontally and shifted 325 px above the vertical centre.
		start_y = (dm.heightPixels - img.getHeight() - 650)/2;

		canvas.drawBitmap(img, start_x, start_y, null);
	}
	/**
	 * 绘制alert_border
	 * @param canvas
	 */
	private void drawAlertBorder(Canvas canvas){
		if(!isAlert){
			return ;
		}
		// Decodes alert_border_01 to 04 into slots 1 to 4 on each call; these are the frames
		// left_border_anim returns.
		for(int i=1;i<ALERT_BORDER_SIZE;i++){
			int resId = getResources().getIdentifier("alert_border_0"+i, "drawable", getContext().getPackageName());
			Bitmap img = BitmapFactory.decodeResource(getResources(), resId);
			left_alert_border[i] = img;
		}
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect target = new Rect();
		target.top = 10;
		target.left = 0;
		target.right = 30;
		// Leaves 21.8% of the height below the strips, e.g. 1920 - 418 = 1502.
		target.bottom = dm.heightPixels - (int)(dm.heightPixels*0.218);
		
		// Advances one frame per draw, not by time.
		Bitmap left_bitmap = left_border_anim.getCurrentFrame();
		Matrix mx = new Matrix();
		mx.setRotate(180);
		// 30 px strips: the left one is the frame rotated 180 degrees, the right one is drawn as
		// it is.
		canvas.drawBitmap(Bitmap.createBitmap(left_bitmap,0,0,left_bitmap.getWidth(),left_bitmap.getHeight(),mx,true), null, target, null);
		target.left = dm.widthPixels-30;
		target.right = dm.widthPixels;
		canvas.drawBitmap(left_bitmap, null, target, null);
	}
	/**
	 * 设置alert
	 * @param isAlert
	 */
	public void alert(boolean isAlert){
		this.isAlert = isAlert;
	}
	/**
     * 设定地图的指定点
	 */
	public void drawLine(Point[] points){
		// The path is consumed by the next onDraw, which removes matching ends and starts the
		// explosion.
		this.path = points;
		invalidate();
	}
	
	public DisplayMetrics getDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
	
	public void setPointPosition(Point[] position){
		this.pointPosition = position;
	}
	public void setComboTimes(int comboTimes){
		this.comboTimes = comboTimes;
	}
	/**
     * 1、根view坐标转变到index id
     * 2、把index id转变到根view坐标
	 */	
	public Point indextoScreen(int x, int y) {
		// Example with iconSize 120: cell (2, 3) gives (213, 310); callers add 5 px per cell for
		// the gap.
		return new Point(x * iconSize - 27, y * iconSize - 50);
	}
	public Point screenToindex(int x, int y) {
		// Reverses indextoScreen plus the gap: screen x 223 gives 250, 250 / 120 = 2, 250 - 10 =
		// 240, 240 / 120 = 2.
		int indexX = Math.round((x + 27 - (x+27)/iconSize*5) / iconSize);
		int indexY = (int)((y + 50)*1f - (y + 50)/iconSize*5) / iconSize;
		// Indices at or beyond 9 or 12 return (0, 0).
		if (indexX < xCount && indexY < yCount) {
			return new Point(indexX, indexY);
		}
		return new Point(0, 0);
	}
	/**
	 * Places bitmap-sized tiles along a horizontal or vertical segment, starting from its smaller
	 * end. Example: x 100 to 460 with width 120 gives 360 / 120 = 3 and four points at 100, 220,
	 * 340 and 460.
	 */
	private List<Point> getExplosionPoint(Point start, Point end, Bitmap bitmap){
		List<Point> points = new ArrayList<Point>();
		if(bitmap != null){
			int height = bitmap.getHeight();
			int width = bitmap.getWidth();
			double value = 0;
			// A change in x is treated as horizontal, otherwise as vertical; if start equals end,
			// one point at (0, 0) is added.
			if(start.x - end.x != 0){
				value = Math.ceil(Math.abs(start.x - end.x)/width);
			}else{
				value = Math.ceil(Math.abs(start.y - end.y)/height);
			}
			for(int i = 0; i < 1 + value ; i++){
				Point point = new Point();
				if(start.x - end.x > 0){
					point.x = end.x + width*i;
					point.y = end.y;
				}else if(start.x - end.x < 0) {
					point.x = start.x + width*i;
					point.y = start.y;
				}else if(start.y - end.y > 0){
					point.x = end.x;
					point.y = end.y + height*i;
				}else if(start.y - end.y < 0){
					point.x = start.x;
					point.y = start.y + height*i;
				}
				points.add(point);
			}
		}
		return points;
	}
}
