package net.jallalor.hd;

/**
 * The test side of libjallalor's stand-in (stubs/jni/jallalor.c): sets what the game decides and
 * reads the log of the calls that reached the engine.
 */
final class Engine {
	static {
		System.loadLibrary("jallalor");
	}

	/** The calls so far, one line each. */
	static native String log();

	/** Clears the log and every request. */
	static native void reset();

	static native void openUrl(String url);

	static native void vibrate();

	static native void post(String link, String mess, String linkUrl, String pictureUrl);

	static native void exit();

	static native void setInGame(boolean inGame);

	static native void enableMobfox(String adcashId, String millennialId);

	/** How many lines of the log are exactly this one. */
	static int count(String line) {
		int n = 0;
		for (String logged : log().split("\n")) {
			if (logged.equals(line)) {
				n++;
			}
		}
		return n;
	}
}
