/*
 * Draws the game through a DemoRenderer that it creates and holds, and forwards multitouch input
 * to native code. When the surface is destroyed, it queues the renderer's native teardown on the
 * GL thread before the superclass handles the destruction.
 */
package net.jallalor.hd;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

class DemoGLSurfaceView extends GLSurfaceView {
	/**
	 * setRenderer starts the GL thread and may be called only once per view, so the renderer is
	 * created and kept in a field first, where surfaceDestroyed can reach it.
	 */
	public DemoGLSurfaceView(Context context) {
		super(context);
		mRenderer = new DemoRenderer();
		setRenderer(mRenderer);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// queueEvent runs nativeDone on the GL thread, where native GL state lives; it is queued
		// before super.surfaceDestroyed stops rendering to the surface.
		queueEvent(mRenderer::onSurfaceDestroyed);
		super.surfaceDestroyed(holder);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
	        // Moves are sent as downs, an up releases only the finger that lifted, and the pointer
	        // id labels each touch.
	        int action = event.getActionMasked();
	        // ACTION_CANCEL and any other action match no branch and send nothing, though the
	        // event is still consumed.
	        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				int pointerCount = event.getPointerCount();
				for (int i = 0; i < pointerCount; i++) {
					sendMultitouchDown(event.getPointerId(i), event.getX(i), event.getY(i));
					}        
			}
	        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
				// With two fingers down, lifting the second gives ACTION_POINTER_UP with action
				// index 1, so only that pointer's id is released.
				int i = event.getActionIndex();
				sendMultitouchUp(event.getPointerId(i), event.getX(i), event.getY(i));
			}
			else if(action == MotionEvent.ACTION_MOVE) {
				int pointerCount = event.getPointerCount();   
				for (int i = 0; i < pointerCount; i++) {
					sendMultitouchDown(event.getPointerId(i), event.getX(i), event.getY(i));
				}
			}	  
	
			// Every touch event holds the UI thread for 10 ms before returning true.
			SystemClock.sleep(10);
			return true;
	   }

	    private native static void sendMultitouchDown(int pointerId, float x, float y);

	DemoRenderer mRenderer;

	private native static void sendMultitouchUp(int pointerId, float x, float y);
}
