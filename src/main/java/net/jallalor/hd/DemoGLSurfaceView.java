package net.jallalor.hd;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

class DemoGLSurfaceView extends GLSurfaceView {
	public DemoGLSurfaceView(Context context) {
		super(context);
		mRenderer = new DemoRenderer();
		setRenderer(mRenderer);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		queueEvent(mRenderer::onSurfaceDestroyed);
		super.surfaceDestroyed(holder);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
	        // Actions are compared unmasked, so only plain down, up and move are forwarded.
	        // Pointer-down and pointer-up events are still consumed. Moves are sent as downs, and
	        // the index i, not the pointer id, labels each touch.
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int pointerCount = event.getPointerCount();
				for (int i = 0; i < pointerCount; i++) {
					sendMultitouchDown(i, event.getX(i), event.getY(i));
					}        
			}
	        else if (event.getAction() == MotionEvent.ACTION_UP) {
				int pointerCount = event.getPointerCount();          
				for (int i = 0; i < pointerCount; i++) {
					sendMultitouchUp(i, event.getX(i), event.getY(i));
				}
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				int pointerCount = event.getPointerCount();   
				for (int i = 0; i < pointerCount; i++) {
					sendMultitouchDown(i, event.getX(i), event.getY(i));
				}
			}	  
	
			// Every touch event blocks the UI thread for 10 ms.
			SystemClock.sleep(10);
			return true;
	   }

	    private native static void sendMultitouchDown(int i, float x, float y);

	DemoRenderer mRenderer;

	private native static void sendMultitouchUp(int i, float x, float y);
}
