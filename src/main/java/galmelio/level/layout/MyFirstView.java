/*
 * Draws the first level screen: a tilt-driven ball inside a circle, plus one horizontal and one
 * vertical track, each with its own ball and a degree label. The constructor and each
 * updateDimensions call rebuild all shapes from centerX and myWidth. Each draw refreshes the
 * colors from MainActivity, moves the balls from the current tilt, and then paints the parents,
 * bubbles, borders and labels in that order.
 */
package galmelio.level.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import galmelio.level.MainActivity;

public class MyFirstView extends MyMainView {

    private MyRect parentRect2 = new MyRect();
    private MyRect parentRect3 = new MyRect();

    /**
     * setColor must follow setAllObjects, because it writes colors through ball1.parentBall and
     * the parentRect fields that setAllObjects assigns.
     */
    public MyFirstView(Context context) {
        super(context);
        viewType = MY_FIRST_VIEW;
        updateDimensions();
        setAllObjects();
        setColor();
    }

    /**
     * The shapes derive from centerX and myWidth, so they are rebuilt every time the base sizes
     * are recomputed.
     */
    @Override
    public void updateDimensions() {
        super.updateDimensions();
        setAllObjects();
    }

    public void draw(Canvas canvas) {

        // width stays zero until updateDimensions runs on a laid-out view, so nothing is drawn
        // before then.
        if (width == 0)
            return;

        setColor();
        moveBalls();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(parentBall1.color);
        // Parent shapes use alphaForParents (100 of 255) so the bubble drawn over them stands out;
        // alpha goes back to 255 for later calls.
        paint.setAlpha(alphaForParents);
        canvas.drawCircle(parentBall1.x, parentBall1.y, parentBall1.radius, paint);
        paint.setAlpha(255);

        // NORMAL BALL
        drawBubble(canvas, ball1, false);

        drawCircleBorders(canvas, ball1);

        // X ROAD //////////////////
        // parentRect
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ball2.parentRect.color);
        paint.setAlpha(alphaForParents);
        canvas.drawRect(ball2.parentRect.rectF, paint);
        paint.setAlpha(255);

        // ball
        drawBubble(canvas, ball2, false);
        // parentRect border line
        drawRectBorders(canvas, ball2, true);
        // deltas
        drawText(canvas, getXDegreeString(), ball2.parentRect.left + textSize, ball2.parentRect.bottom + textSize * 1.1f);

        // Y ROAD //////////////////
        // parentRect
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ball3.parentRect.color);
        paint.setAlpha(alphaForParents);
        canvas.drawRect(ball3.parentRect.rectF, paint);
        paint.setAlpha(255);

        // ball
        drawBubble(canvas, ball3, false);

        // parentRect border line
        drawRectBorders(canvas, ball3, false);
        // deltas
        drawText(canvas, getYDegreeString(), ball3.parentRect.left + textSize / 2, ball3.parentRect.bottom + textSize * 1.1f);

        paint.setShader(null);
        paint.setColorFilter(null);
    }

    /**
     * All sizes are fractions of myWidth (w). The horizontal track spans centerX-0.45w to
     * centerX+0.3w, so its middle is centerX-0.075w, the circle's x. The vertical track spans 0.2w
     * to 0.95w, so its middle, 0.575w, is the circle's y. Both tracks are 0.1w thick and hold a
     * ball of radius 0.05w exactly, so at zero tilt each track ball lines up with the circle
     * center on its axis.
     */
    public void setAllObjects() {
        // PARENT BALL
        parentBall1.set(centerX - myWidth * 0.075f,
                myWidth * 0.575f,
                myWidth * 0.375f,
                Color.GREEN,
                MyBall.IS_PARENT);
        // INNER BALL
        ball1.set(parentBall1.x,
                parentBall1.y,
                myWidth * 0.0625f,
                Color.MAGENTA,
                MyBall.IS_BALL);
        ball1.parentBall = parentBall1;

        // X ROAD
        // rectangle x road
        parentRect2.set(centerX - myWidth * 0.45f,
                myWidth * 0.05f,

                centerX + myWidth * 0.3f,
                myWidth * 0.15f);
        // ball x road
        ball2.set(centerX - myWidth * 0.075f,
                myWidth * 0.1f,
                myWidth * 0.05f,
                Color.MAGENTA,
                MyBall.IN_HORIZONTAL);
        ball2.parentRect = parentRect2;

        // Y ROAD
        // rectangle y road
        parentRect3.set(centerX + myWidth * 0.35f,
                myWidth * 0.2f,
                centerX + myWidth * 0.45f,
                myWidth * 0.95f);

        // ball y road
        ball3.set(centerX + myWidth * 0.4f,
                myWidth * 0.525f,
                myWidth * 0.05f,
                Color.MAGENTA,
                MyBall.IN_VERTICAL);
        ball3.parentRect = parentRect3;
    }

    /**
     * parentBall1 has type IS_PARENT and never moves, so ball1 can be placed against it in any
     * order.
     */
    public void moveBalls() {

        ball1.moveBall();
        ball2.moveBall();
        ball3.moveBall();
    }

    /**
     * Runs every frame, so a main color changed in MainActivity shows on the next draw; color2
     * also fills the label text in drawText.
     */
    public void setColor() {
        color1 = MainActivity.INSTANCE.color1Main;
        color2 = MainActivity.INSTANCE.color2Main;

        ball1.color = color2;
        ball1.parentBall.color = color1;

        ball2.color = color2;
        ball2.parentRect.color = color1;

        ball3.color = color2;
        ball3.parentRect.color = color1;
    }
}
