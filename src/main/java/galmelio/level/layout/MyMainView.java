/*
 * Base view for the level screens: it owns the shared Paint, the balls and the sizes derived from
 * the view size, and it provides helpers that draw bubbles, track borders, center lines, circle
 * rings and degree labels. The constructor starts a background thread that invalidates the view
 * about every 30 ms, so subclasses redraw from the latest tilt values in MainActivity.INSTANCE.
 * The helpers change the shared Paint's style, color, stroke width and shader, so a caller cannot
 * rely on Paint state left by an earlier helper.
 */
package galmelio.level.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import galmelio.level.MainActivity;
import galmelio.level.SharedPref;

import java.text.DecimalFormat;

public class MyMainView extends View{

	public static int MY_FIRST_VIEW = 0;
	public static int MY_SECOND_VIEW = 1;
	public static int MY_THIRD_VIEW = 2;

	public int width;
	public int height;
	public int viewType;

	public float centerX;
	public float centerY;

	/**
	 * Base length for every layout size: the screen width, which updateDimensions lowers to
	 * height/1.25 on a comparatively short view.
	 */
	protected float myWidth;

	protected Paint paint;
	protected int alphaForParents = 100;


	private float startXLeftLine;
	private float startXRightLine;

	private float startYTopLine;
	private float startYBottomLine;

	public float textSize;

	private  RadialGradient gradient;

	protected  MyBall ball1;
	protected  MyBall parentBall1;
	protected  MyBall ball2;
	protected  MyBall ball3;

	protected int color1;
	protected int color2;

	public MainActivity main;

	/**
	 * Loop flag for the redraw thread; the loop ends once it is false.
	 */
	public boolean running;

	private DecimalFormat dfInt = new DecimalFormat("0");
	private DecimalFormat dfDec = new DecimalFormat("0.0");

	private float dX;
	private float dY;

	private String sX;
	private String sY;

	private float lineWidthBorder;
	private float lineWidthCenterLines;

	private float startX;
	private float stopX;

	private float startY;
	private float stopY;

	private float strokeWidthCircleBorders;

	private float powerOfTen;

	/**
	 * startThread comes last, after paint, the balls and main are set, because its loop reads main
	 * at once.
	 */
	public MyMainView(Context context) {
		super(context);

		ball1 = new MyBall();
		parentBall1 = new MyBall();
		ball2 = new MyBall();
		ball3 = new MyBall();

		paint = new Paint();

		main = MainActivity.INSTANCE;

		myWidth = main.screenWidth;

		paint.setAntiAlias(true);
		paint.setDither(true);

		startThread();
	}

	/**
	 * postInvalidate is used because this loop runs off the UI thread; the 30 ms sleep gives about
	 * 33 redraws a second. Each call starts another thread.
	 */
	public void startThread() {
		running = true;
		Thread t = new Thread(new Runnable() {
			public void run() {
				while(running) {
					// While the main buttons overlap the ad layout, dimensions are recomputed on
					// every tick, on the UI thread so that draw never sees them half updated.
					if(main.linlay_ad != null
					&& main.linlayMainButtons.getBottom() > main.linlay_ad.getTop())
						post(new Runnable() { public void run() { updateDimensions(); } });
					
					postInvalidate();
					try {
						Thread.sleep(30);
					} catch ( InterruptedException e ) {
						e.printStackTrace();
					}
				}
			}
		});
		t.start();
	}

	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		updateDimensions();
	}


	/**
	 * Example: a 1080x1200 view gives 1200/1.25 = 960, which is below 1080, so myWidth becomes 960
	 * and textSize 80. Nothing here raises myWidth again. centerX uses integer division, so an odd
	 * width of 1081 gives 540.
	 */
	public void updateDimensions() {
		width = getWidth();
		height = getHeight();

		if(height/1.25 < width)
			myWidth = height/1.25f;

		centerX = width/2;
		centerY = height/2;
		
		textSize = myWidth / 12;
		
		// Once the ad layout has a height, MainActivity updates its layout on the UI thread.
		if(MainActivity.INSTANCE.linlay_ad != null
		&& MainActivity.INSTANCE.linlay_ad.getHeight() > 0)
		{
			MainActivity.INSTANCE.runOnUiThread(new Runnable(){public void run() {
				MainActivity.INSTANCE.updateLayout();
			}});
		}
	}

	/**
	 * Rounds the X tilt to one decimal or to a whole number, following SharedPref.IS_WITH_DECIMAL,
	 * before formatting, so the shown value is the same rounded value that checkIfXFeedback tests.
	 */
	public String getXDegreeString() {
		dX = MainActivity.INSTANCE.xDegree;
		sX = "";

		if(SharedPref.IS_WITH_DECIMAL){
			dX = round(dX,1);
			sX = dfDec.format(dX);
		}else{
			dX = round(dX,0);
			sX = dfInt.format(dX);
		}

		return sX;
	}

	public String getYDegreeString() {
		dY = MainActivity.INSTANCE.yDegree;
		sY = "";

		if(SharedPref.IS_WITH_DECIMAL){
			dY = round(dY,1);
			sY = dfDec.format(dY);
		}else{
			dY = round(dY,0);
			sY = dfInt.format(dY);
		}
		return sY;
	}


	public float getXDegreeDouble() {
		if(SharedPref.IS_WITH_DECIMAL)
			return round(MainActivity.INSTANCE.xDegree,1);
		else
			return round(MainActivity.INSTANCE.xDegree,0);
	}

	public float getYDegreeDouble() {
		if(SharedPref.IS_WITH_DECIMAL)
			return round(MainActivity.INSTANCE.yDegree,1);
		else
			return round(MainActivity.INSTANCE.yDegree,0);
	}

	/**
	 * Rounds half away from zero by adding or subtracting 0.5 and then truncating. At precision 0,
	 * 2.5 gives 3 and -2.5 gives -3. At precision 1, 1.26 gives (int)13.1 / 10 = 1.3, and -1.26
	 * gives -13 / 10 = -1.3.
	 */
	public float round(float number, int precision) {
		if (precision == 0) {
			if (number > 0)
				return (int)(number + .5f);
			else
				return (int)(number - .5f);
		}
		powerOfTen = (float)Math.pow(10,precision);
		if (number > 0)
			return (int)(powerOfTen*number + .5f)/powerOfTen;
		else
			return (int)(powerOfTen*number - .5f)/powerOfTen;
	}

	/**
	 * The white color sets an opaque base alpha while the shader supplies the colors; halfOpacity
	 * lowers the alpha to 150 for this circle only.
	 */
	public void drawBubble(Canvas canvas, MyBall ball, boolean halfOpacity) {

		paint.setColor(Color.WHITE);
		// The highlight is centered up and left of the ball; beyond radius/1.8 CLAMP fills with
		// the ball color.
		gradient = new RadialGradient(ball.x - ball.radius/4, ball.y - ball.radius/3, ball.radius/1.8f, MainActivity.INSTANCE.color2_30, ball.color, Shader.TileMode.CLAMP);
		paint.setDither(true);
		paint.setShader(gradient);
		paint.setStyle(Paint.Style.FILL);

		if(halfOpacity)
			paint.setAlpha(150);
		canvas.drawCircle(ball.x, ball.y, ball.radius, paint);
		paint.setShader(null);
		paint.setAlpha(255);
	}

	/**
	 * The dark translucent stroke is drawn before the fill, so the fill covers its inner half and
	 * leaves an outline around each glyph. The stroke is 3 dp wide but never under 2 px. The paint
	 * is left in FILL style with this text size and center alignment.
	 */
	public void drawText(Canvas canvas,String text, float x, float y) {

		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		text = text+" \u00B0";

		// draw text stroke
		paint.setStrokeWidth(Math.max(2, 3 * getResources().getDisplayMetrics().density));
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0x99000000);
		canvas.drawText(text, x, y, paint);

		// draw text fill
		paint.setColor(color2);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * True when the rounded X tilt lies within plus or minus SharedPref.RANGE_FB, bounds included.
	 * With whole-number rounding and a range of 1, a tilt of 1.4 rounds to 1 and passes, while 1.6
	 * rounds to 2 and fails.
	 */
	public boolean checkIfXFeedback() {
		if(getXDegreeDouble() >= -1 * SharedPref.RANGE_FB
				&& getXDegreeDouble() <= SharedPref.RANGE_FB)
			return true;
		else
			return false;
	}

	public boolean checkIfYFeedback() {
		if(getYDegreeDouble() >= -1 * SharedPref.RANGE_FB
				&& getYDegreeDouble() <= SharedPref.RANGE_FB)
			return true;
		else
			return false;
	}

	/**
	 * A stroke is centered on its path, so growing the rectangle by half the stroke width on each
	 * side keeps the whole border outside the track. The border takes the ball color when visual
	 * indication is on and that axis is within range; otherwise it uses color1__20.
	 */
	public void drawRectBorders(Canvas canvas, MyBall ball, boolean isHorizontal) {
		lineWidthBorder = 0.1f*ball.radius;

		if(isHorizontal) {
			if(SharedPref.IS_INDICATION_VISUALLY && checkIfXFeedback())
				paint.setColor(ball.color);
			else
				paint.setColor(MainActivity.INSTANCE.color1__20);
		} else {
			if(SharedPref.IS_INDICATION_VISUALLY && checkIfYFeedback())
				paint.setColor(ball.color);
			else
				paint.setColor(MainActivity.INSTANCE.color1__20);
		}


		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineWidthBorder);

		canvas.drawRect(ball.parentRect.left - lineWidthBorder/2,
				ball.parentRect.top - lineWidthBorder/2,
				ball.parentRect.right + lineWidthBorder/2,
				ball.parentRect.bottom + lineWidthBorder/2,
				paint);

		paint.setStyle(Paint.Style.FILL);

		drawRectCenterLines(canvas,ball,isHorizontal);
	}

	/**
	 * The two lines sit at the track middle plus or minus (ball radius + half line width), so
	 * their inner edges touch a centered ball. Example: left 100, width 200 and radius 10 give a
	 * line width of 0.7 and lines at 189.65 and 210.35.
	 */
	public void drawRectCenterLines(Canvas canvas, MyBall ball, boolean isHorizontal) {
		lineWidthCenterLines = 0.07f*ball.radius;
		paint.setColor(Color.DKGRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(lineWidthCenterLines);

		if(isHorizontal) {
			startXLeftLine = ball.parentRect.left + ball.parentRect.rectF.width()/2 - ball.radius - lineWidthCenterLines/2;
			startXRightLine = ball.parentRect.left + ball.parentRect.rectF.width()/2 + ball.radius + lineWidthCenterLines/2;

			startY = ball.parentRect.top;
			stopY = ball.parentRect.bottom;

			canvas.drawLine(startXLeftLine, startY, startXLeftLine, stopY, paint);
			canvas.drawLine(startXRightLine, startY, startXRightLine, stopY, paint);
		} else {
			startX = ball.parentRect.left;
			stopX = ball.parentRect.right;

			startYTopLine = ball.parentRect.top + ball.parentRect.rectF.height()/2 - ball.radius - lineWidthCenterLines/2;
			startYBottomLine = ball.parentRect.top + ball.parentRect.rectF.height()/2 + ball.radius + lineWidthCenterLines/2;

			canvas.drawLine(startX, startYTopLine, stopX, startYTopLine, paint);
			canvas.drawLine(startX, startYBottomLine, stopX, startYBottomLine, paint);
		}
	}

	/**
	 * The first ring, at the parent center with radius ball radius plus stroke, sits just outside
	 * a ball resting at the center. The outer ring extends half its stroke beyond the parent
	 * radius, so it lies outside the fill. It takes the ball color only when visual indication is
	 * on and both axes are within range.
	 */
	public void drawCircleBorders(Canvas canvas, MyBall ball) {
		strokeWidthCircleBorders = 0;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.DKGRAY);
		strokeWidthCircleBorders = 0.07f*ball.radius;
		paint.setStrokeWidth(strokeWidthCircleBorders);
		canvas.drawCircle(ball.parentBall.x,
				ball.parentBall.y,
				ball.radius+strokeWidthCircleBorders,
				paint);

		// change color when indicate visually
		paint.setColor(MainActivity.INSTANCE.color1__20);
		if(SharedPref.IS_INDICATION_VISUALLY && checkIfXFeedback() && checkIfYFeedback())
			paint.setColor(ball.color);
		strokeWidthCircleBorders = 0.03f*ball.parentBall.radius;
		paint.setStrokeWidth(strokeWidthCircleBorders);
		canvas.drawCircle(ball.parentBall.x,
				ball.parentBall.y,
				ball.parentBall.radius+strokeWidthCircleBorders/2,
				paint);
	}

}
