package galmelio.level.layout;

import android.graphics.RectF;

/**
 * A track rectangle for the balls; rectF always holds the same edges for drawing.
 */
public class MyRect {

	protected float left;
	protected float top;
	protected float right;
	protected float bottom;

	protected RectF rectF = new RectF();

	protected int color;

	public void set(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		rectF.set(left, top, right, bottom);
	}
}
