// Stand-in for the outside image library's tilt-to-pan picture view: the picture fills the view
// height and, while the gyroscope is enabled and started, turning the device pans it sideways.
package com.ss.android.image.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GyroscopeImageView extends AppCompatImageView implements SensorEventListener {
    /** Turning the device this far (radians) pans from the centre to one edge. */
    private static final float MAX_ANGLE = (float) (Math.PI / 6);

    private boolean enableGyroscope;
    private boolean sensorRegistered;
    private long lastTimestamp;
    private float angle;

    public GyroscopeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setEnableGyroscope(boolean enable) {
        enableGyroscope = enable;
        if (!enable) {
            resetState();
        }
    }

    public void startSensor() {
        if (sensorRegistered) {
            return;
        }
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope != null) {
            manager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            sensorRegistered = true;
        }
        lastTimestamp = 0;
    }

    public void stopSensor() {
        if (!sensorRegistered) {
            return;
        }
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(this);
        }
        sensorRegistered = false;
    }

    public void startGyroscope() {
        startSensor();
    }

    public void stopGyroscope() {
        stopSensor();
    }

    public void resetGyroscope() {
        resetState();
    }

    /** Back to the centred picture. */
    public void resetState() {
        angle = 0;
        lastTimestamp = 0;
        updateMatrix();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enableGyroscope) {
            return;
        }
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) / 1e9f;
            angle = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angle + event.values[1] * dt));
            updateMatrix();
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSensor();
        super.onDetachedFromWindow();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.max(vw / (float) d.getIntrinsicWidth(), vh / (float) d.getIntrinsicHeight());
        float extra = d.getIntrinsicWidth() * scale - vw;
        float dx = -extra / 2 * (1 + angle / MAX_ANGLE);
        float dy = (vh - d.getIntrinsicHeight() * scale) / 2;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(dx, dy);
        setImageMatrix(m);
    }
}
