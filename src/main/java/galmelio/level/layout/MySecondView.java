/*
 * Draws the second level screen: a horizontal and a vertical track that cross at (centerX,
 * 0.6*myWidth), each with a half-opaque tilt-driven ball and a degree label. Each draw rebuilds
 * the shapes, refreshes the colors and moves the balls, then paints borders, fills, bubbles,
 * center lines and labels. SharedPref.IS_SWITCHED_XY swaps which axis value each label shows; ball
 * movement stays the same.
 */
package galmelio.level.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import galmelio.level.MainActivity;
import galmelio.level.SharedPref;

public class MySecondView extends MyMainView{

	private MyRect parentRect2 = new MyRect();
	private MyRect parentRect3 = new MyRect();

	private float x2Center;
	private float y2Center;
	private float x3Center;
	private float y3Center;

	private float radius;

	public MySecondView(Context context) {
		super(context);

		viewType = MY_SECOND_VIEW;
		updateDimensions();
		setAllObjects();
		setColor();
	}

	@Override
	public void updateDimensions() {
		super.updateDimensions();
		setAllObjects();
	}

	public void draw(Canvas canvas) {

		if(width == 0)
			return;

		// Rebuilding every frame resets each ball before moveBalls places it again, so only the
		// current tilt decides the position.
		setAllObjects();
		setColor();

		moveBalls();

		// X ROAD //////////////////
		drawRectBorders(canvas, ball2, true);

		// Y ROAD //////////////////
		drawRectBorders(canvas, ball3, false);

		// parentRect
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(ball2.parentRect.color);
		paint.setAlpha(alphaForParents);
		// The horizontal fill is drawn in two parts, left and right of the vertical track, so the
		// crossing is filled once at alphaForParents instead of twice.
		canvas.drawRect(ball2.parentRect.left,
				ball2.parentRect.top,
				ball3.parentRect.left,
				ball2.parentRect.bottom,
				paint);

		canvas.drawRect(ball3.parentRect.right,
				ball2.parentRect.top,
				ball2.parentRect.right,
				ball2.parentRect.bottom,
				paint);
		paint.setAlpha(255);

		// parentRect
		paint.setColor(ball3.parentRect.color);
		paint.setAlpha(alphaForParents);
		canvas.drawRect(ball3.parentRect.rectF, paint);
		paint.setAlpha(255);


		// BALLS
		drawBubble(canvas, ball2, true);
		drawBubble(canvas, ball3, true);

		// parentRect border line
		drawRectCenterLines(canvas, ball2, true);
		drawRectCenterLines(canvas, ball3, false);


		// deltas

		if(SharedPref.IS_SWITCHED_XY)
			drawText(canvas, getYDegreeString(), ball2.parentRect.left+textSize, ball2.parentRect.bottom+1.2f*textSize);
		else
			drawText(canvas, getXDegreeString(), ball2.parentRect.left+textSize, ball2.parentRect.bottom+1.2f*textSize);

		// One label sits below the left end of the horizontal track and the other right of the top
		// of the vertical track.
		if(SharedPref.IS_SWITCHED_XY)
			drawText(canvas, getXDegreeString(), ball3.parentRect.right + 1.5f*textSize, ball3.parentRect.top + 1.1f*textSize);
		else
			drawText(canvas, getYDegreeString(), ball3.parentRect.right + 1.5f*textSize, ball3.parentRect.top + 1.1f*textSize);


		paint.setShader(null);
		paint.setColorFilter(null);
	}


	/**
	 * radius is 0.05*myWidth and both tracks are 2*radius thick, so a ball exactly fits across
	 * each. The horizontal track spans centerX plus or minus 0.45*myWidth at y 0.6*myWidth. The
	 * vertical track runs from 0.05 to 1.15 times myWidth, with its middle at 0.6*myWidth, so
	 * after moveBalls both balls rest at the crossing at zero tilt.
	 */
	public void setAllObjects() {

		radius = myWidth*0.05f;

		// X ROAD
		// rectangle x road
		parentRect2.set(centerX - myWidth*0.45f,
				myWidth*0.6f - radius,
				centerX + myWidth*0.45f,
				myWidth*0.6f + radius);
		// ball x road
		x2Center = centerX - myWidth*0.45f;
		y2Center = parentRect2.top + (parentRect2.bottom - parentRect2.top)/2;
		ball2.set(x2Center,
				y2Center,
				radius,
				Color.MAGENTA,
				MyBall.IN_HORIZONTAL);
		ball2.parentRect = parentRect2;

		// Y ROAD
		// rectangle y road
		parentRect3.set(centerX - myWidth*0f - radius,
				myWidth*0.05f,
				centerX + myWidth*0f + radius,
				myWidth*1.15f);
		// ball y road
		x3Center = centerX - myWidth*0f;
		y3Center = parentRect3.top + (parentRect3.bottom - parentRect3.top)/2;
		ball3.set(x3Center,
				y3Center,
				radius,
				Color.MAGENTA,
				MyBall.IN_VERTICAL);
		ball3.parentRect = parentRect3;
	}

	public void moveBalls() {
		ball2.moveBall();
		ball3.moveBall();
	}


	/**
	 * ball2.parentRect and ball3.parentRect must already be set, as setAllObjects does, before
	 * this runs.
	 */
	public void setColor(){
		color1 = MainActivity.INSTANCE.color1Main;
		color2 = MainActivity.INSTANCE.color2Main;

		ball2.color = color2;
		ball2.parentRect.color = color1;

		ball3.color = color2;
		ball3.parentRect.color = color1;
	}
}
