/*
 * Positions one ball from the device tilt inside a parent shape: a parent MyBall circle for
 * IS_BALL, or a MyRect track for IN_HORIZONTAL and IN_VERTICAL. Each move computes the position
 * from the tilt degrees on MainActivity.INSTANCE alone, not from the previous position, and then
 * clamps it so the ball stays inside its parent. The parent field that matches the type must be
 * assigned before moveBall runs.
 */
package galmelio.level.layout;

import galmelio.level.MainActivity;

public class MyBall {

	protected static int IS_BALL = 0;
	protected static int IN_HORIZONTAL = 1;
	protected static int IN_VERTICAL = 2;
	protected static int IS_PARENT = 3;

	protected float x;
	protected float y;
	protected float radius;

	protected int color;

	protected MyRect parentRect;
	protected MyBall parentBall;

	protected int type;

	private float accFactorX;
	private float accX;
	private float newX;
	private float rectCenterX;

	private float accFactorY;
	private float accY;
	private float newY;
	private float rectCenterY;

	private float dxPB;
	private float dyPB;

	private float accXPB;
	private float accYPB;
	private float accFactorPB;

	private float distFromCenter;
	private float maxDistanceFromCenter;

	private float ratio;

	public MyBall() {

	}

	public MyBall(float x, float y, float radius, int color, int type) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.color = color;
		this.type = type;
	}

	public void set(float x, float y, float radius, int color, int type) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.color = color;
		this.type = type;
	}

	/**
	 * A ball of type IS_PARENT, or of any other type value, does not move.
	 */
	public void moveBall() {
		if (type == IS_BALL)
			moveBallInParentBall();
		else if (type == IN_HORIZONTAL)
			moveBallInHorizontal();
		else if (type == IN_VERTICAL)
			moveBallInVertical();
	}

	/**
	 * Offsets the ball from the parent center by tilt times parentRadius/70, so 70 degrees reaches
	 * the parent edge, then pulls it back along the same direction onto the inner rim. Example:
	 * parent radius 140, ball radius 20 and tilt (60, 80) give factor 2 and offset (120, -160);
	 * distance 200 exceeds the limit of 120, so the ratio is 0.6 and the final offset is (72,
	 * -96).
	 */
	public void moveBallInParentBall() {
		// PARENT BALL
		accFactorPB = parentBall.radius / 70;

		accXPB = MainActivity.INSTANCE.xDegree;
		x = parentBall.x + accXPB * accFactorPB;
		dxPB = x - parentBall.x;

		// The Y degree is negated so a positive value moves the ball up, because canvas y grows
		// downward.
		accYPB = -1 * MainActivity.INSTANCE.yDegree;
		y = parentBall.y + accYPB * accFactorPB;
		dyPB = y - parentBall.y;

		maxDistanceFromCenter = parentBall.radius - radius;

		distFromCenter = (float) Math.sqrt(Math.pow(dxPB, 2) + Math.pow(dyPB, 2));

		// keep the ball inside the parent ball
		if (distFromCenter > maxDistanceFromCenter) {
			ratio = maxDistanceFromCenter / distFromCenter;

			x = parentBall.x + ratio * dxPB;
			y = parentBall.y + ratio * dyPB;
		}
	}

	/**
	 * Only x changes and y keeps the value given by set. With a track 280 wide the factor is 2, so
	 * 35 degrees puts the ball 70 right of center, clamped to the range left+radius to
	 * right-radius.
	 */
	public void moveBallInHorizontal() {
		accFactorX = (parentRect.right - parentRect.left) / 2 / 70;
		rectCenterX = (parentRect.right - parentRect.left) / 2 + parentRect.left;
		accX = MainActivity.INSTANCE.xDegree;
		newX = rectCenterX + accX * accFactorX;
		if (newX < parentRect.left + radius)
			newX = parentRect.left + radius;
		else if (newX > parentRect.right - radius)
			newX = parentRect.right - radius;

		x = newX;
	}

	/**
	 * Same scheme on the vertical axis, with the Y degree negated as in moveBallInParentBall.
	 */
	public void moveBallInVertical() {
		accFactorY = (parentRect.bottom - parentRect.top) / 2 / 70;

		rectCenterY = (parentRect.bottom - parentRect.top) / 2 + parentRect.top;
		accY = -1 * MainActivity.INSTANCE.yDegree;
		newY = rectCenterY + accY * accFactorY;

		if (newY < parentRect.top + radius)
			newY = parentRect.top + radius;
		else if (newY > parentRect.bottom - radius)
			newY = parentRect.bottom - radius;

		y = newY;
	}

}
