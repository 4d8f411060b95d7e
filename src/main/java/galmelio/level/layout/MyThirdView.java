/*
 * Draws a one-bubble level: a translucent parent disc, with a smaller ball inside it that is moved
 * each frame, crossed by four line segments. The vertical pair turns color2 when visual indication
 * is on and checkIfYFeedback holds, and the horizontal pair does the same for X. Geometry comes
 * from setAllObjects, rerun on each dimension update, and colors come from MainActivity.INSTANCE.
 */
package galmelio.level.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import galmelio.level.MainActivity;
import galmelio.level.SharedPref;

public class MyThirdView extends MyMainView {

	public MyThirdView(Context context) {
		super(context);
		viewType = MY_THIRD_VIEW;

		updateDimensions();

		setAllObjects();
		setColor();
	}

	@Override
	public void updateDimensions() {
		super.updateDimensions();

		setAllObjects();
	}

	@Override
	public void draw(Canvas canvas) {

		// Nothing is drawn until the width is nonzero.
		if (width != 0) {
			// Colors are reread every frame, so a change in the main activity shows without
			// rebuilding the view.
			setColor();
			moveBalls();

			paint.setColor(parentBall1.color);
			paint.setAlpha(alphaForParents);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(parentBall1.x, parentBall1.y, parentBall1.radius, paint);
			paint.setAlpha(255);

			drawBubble(canvas, ball1, false);


			// With myWidth 800 the ball radius is 50, so the stroke is 2.5.
			paint.setStrokeWidth(ball1.radius * 0.05f);
			paint.setStyle(Paint.Style.STROKE);

			// Up
			if (SharedPref.IS_INDICATION_VISUALLY && checkIfYFeedback()) {
				paint.setColor(color2);
			} else {
				paint.setColor(Color.DKGRAY);
			}
			// Each segment runs from the parent's rim to 1.05 ball radii from the center, stopping
			// just short of a centered ball; the down segment reuses the up segment's color.
			canvas.drawLine(parentBall1.x, parentBall1.y - parentBall1.radius, parentBall1.x,
					parentBall1.y - ball1.radius * 1.05f, paint);
			// Down
			canvas.drawLine(parentBall1.x, parentBall1.y + ball1.radius * 1.05f,
					parentBall1.x, parentBall1.y + parentBall1.radius, paint);

			// Left
			if (SharedPref.IS_INDICATION_VISUALLY && checkIfXFeedback()) {
				paint.setColor(color2);
			} else {
				paint.setColor(Color.DKGRAY);
			}
			canvas.drawLine(parentBall1.x - parentBall1.radius, parentBall1.y, parentBall1.x - ball1.radius
					* 1.05f, parentBall1.y, paint);
			// Right
			canvas.drawLine(parentBall1.x + ball1.radius * 1.05f, parentBall1.y,
					parentBall1.x + parentBall1.radius, parentBall1.y, paint);


			drawCircleBorders(canvas, ball1);

			// Clearing these keeps them out of later uses of the shared paint.
			paint.setShader(null);
			paint.setColorFilter(null);
		}
	}

	public void setAllObjects() {
		parentBall1.set(centerX, 0.5f * myWidth, 0.45f * myWidth, Color.GREEN, MyBall.IS_PARENT);
		ball1.set(parentBall1.x, parentBall1.y, 0.0625f * myWidth, Color.MAGENTA, MyBall.IS_BALL);
		// setColor colors the parent through this link.
		ball1.parentBall = parentBall1;
	}

	public void moveBalls() {
		ball1.moveBall();
	}

	public void setColor() {
		color1 = MainActivity.INSTANCE.color1Main;
		color2 = MainActivity.INSTANCE.color2Main;

		ball1.color = color2;
		ball1.parentBall.color = color1;
	}
}
