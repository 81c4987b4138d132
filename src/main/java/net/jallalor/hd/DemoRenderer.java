/*
 * Passes each GL thread callback straight to native code: surface creation, size changes and every
 * frame, plus a teardown that DemoGLSurfaceView queues on the same thread.
 */
package net.jallalor.hd;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class DemoRenderer implements GLSurfaceView.Renderer {
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// GLSurfaceView calls this again whenever it recreates a lost EGL context, so nativeInit
		// can run more than once.
		nativeInit();
	}

	/**
	 * This is not a Renderer callback: DemoGLSurfaceView.surfaceDestroyed queues it on the GL thread.
	 */
	public void onSurfaceDestroyed() {
		nativeDone();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// Width and height are in pixels; this call follows surface creation and each later size
		// change.
		nativeResize(w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Called for each frame on the GL thread.
		nativeRender();
	}
		
	private static native void nativeInit();
	
	private static native void nativeResize(int w, int h);

	private static native void nativeRender();

	private static native void nativeDone();

    private native static byte[] getSqlUserName() ;
    private native static byte[] getSqlUserPass() ;
    private native static byte[] getSqlServerName() ;
    private native static int requestSqlConnect() ;
    private native static int getErrorSqlConnect() ;
    private native static void setErrorSqlConnect(int myStatus) ;
    private native static void abortSqlConnect() ;
}
