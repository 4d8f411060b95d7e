/*
 * Paints its bounds with a vertical gradient that runs from MainActivity's main color at the top
 * to black at the bottom edge. updateColors builds the gradient and draw reuses it until
 * updateColors runs again. draw builds it only on first use or while the height is still zero, so
 * a new main color or size appears only after updateColors is called.
 */
package galmelio.level.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import galmelio.level.MainActivity;

public class DrawableBackgroundMain extends Drawable
{
	private Paint paint;
	private LinearGradient gradient;
	
	private int bottom;
	
	public DrawableBackgroundMain()
	{
		paint = new Paint();
		paint.setDither(true); 
		paint.setAntiAlias(true);
	}
	
	public void updateColors()
	{
        bottom = getBounds().bottom;
		
        if(bottom > 0)
            gradient = new LinearGradient(0, 0, 0, bottom, MainActivity.INSTANCE.color1Main, Color.BLACK, Shader.TileMode.CLAMP);
	}
	
	public void draw(Canvas canvas)
	{
		if(gradient == null
		|| bottom <= 0)
			updateColors();
		
		paint.setShader(gradient);
		
        canvas.drawRect(getBounds(), paint);
        
        paint.setShader(null);
	}

	public void setAlpha(int alpha)
	{
		
	}

	public void setColorFilter(ColorFilter cf)
	{
		
	}

	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}
}
