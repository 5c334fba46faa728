/*
 * Flips a view half a turn about its vertical axis through its center, pushing it back in depth
 * toward the midpoint and reporting each frame's progress to an optional listener. initialize must
 * run before applyTransformation because it creates the Camera and sets the center; the Animation
 * framework calls it first.
 */
package com.ralnevio.duolake.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/*
 * 绕y轴旋转的动画：借助Camera完成绕y轴旋转，并将旋转后的矩阵导出到transformation的Matrix中，
 * 再由Matrix进行预平移和后平移，使旋转以(centerX, centerY)为中心。
 */
public class Rotate3dAnimation extends Animation {
    private boolean reverse;
    private float centerX;
    private float centerY;
    private Camera camera;
    private InterpolatedTimeListener listener;

    public Rotate3dAnimation(boolean reverse, InterpolatedTimeListener listener) {
        this.reverse = reverse;
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (listener != null) {
            listener.onInterpolatedTime(interpolatedTime);
        }
        final float fromDegress;
        final float toDegress;
        if (reverse) {
            fromDegress = 0.0f;
            toDegress = 180.0f;
        } else {
            fromDegress = 360.0f;
            toDegress = 180.0f;
        }
        // Reverse goes from 0 to 180 degrees, otherwise from 360 to 180; at t 0.25 that is 45 or
        // 315.
        final float degrees = (toDegress - fromDegress) * interpolatedTime
                + fromDegress;
        final boolean overHalf = interpolatedTime > 0.5f;
        // Past the midpoint 180 is taken off, so at t 0.75, 135 becomes -45 (or 225 becomes 45)
        // and the view is shown face-on rather than mirrored.
        final float realDegrees = overHalf ? degrees - 180.0f : degrees;
        // Depth is 0 at both ends and peaks at 155 when t is 0.5.
        final float depth = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 310;
        final Matrix matrix = transformation.getMatrix();
        camera.save();
        camera.translate(0.0f, 0.0f, depth);
        camera.rotateY(realDegrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting the center to the origin before the rotation and back after it makes the view
        // pivot on its center, not its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

	/*
	 * initialize方法在执行动画前以视图中心为旋转中心，并为camera赋值。
	 */
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = width / 2f;
		centerY = height / 2f;
		camera = new Camera();
	}
}
