/*
 * Stand-in for libjallalor, the game's native library (engine, renderer and game logic), which is not
 * in this repository and is not rebuilt. It implements the natives that the Java calls, adds one line
 * for each call to a log that it also writes to stderr, and works out the language from the locale's
 * three letters. What the game itself decides (a URL, a vibration, a post, an exit, a game in
 * progress, the ad ids) starts unset; only the test-side class net.jallalor.hd.Engine sets it.
 */
#define _GNU_SOURCE
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "net_jallalor_hd_DemoActivity.h"
#include "net_jallalor_hd_DemoGLSurfaceView.h"
#include "net_jallalor_hd_DemoRenderer.h"
#include "net_jallalor_hd_Engine.h"

/* The renderer's calls come from the GL thread, the others from the main thread. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *log_text;
static size_t log_length, log_capacity;

static void record(const char *format, ...) {
	char *line;
	va_list args;
	va_start(args, format);
	int length = vasprintf(&line, format, args);
	va_end(args);
	if (length < 0)
		return;
	fprintf(stderr, "%s\n", line);
	pthread_mutex_lock(&lock);
	if (log_length + length + 2 > log_capacity) {
		log_capacity = (log_length + length + 2) * 2;
		log_text = realloc(log_text, log_capacity);
	}
	memcpy(log_text + log_length, line, length);
	log_length += length;
	log_text[log_length++] = '\n';
	log_text[log_length] = '\0';
	pthread_mutex_unlock(&lock);
	free(line);
}

/* A null string is logged as "null". */
static void record_string(JNIEnv *env, const char *call, jstring value) {
	const char *utf = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	record("%s %s", call, utf ? utf : "null");
	if (utf)
		(*env)->ReleaseStringUTFChars(env, value, utf);
}

/* A copy of the string, or NULL for null. */
static char *copy_string(JNIEnv *env, jstring value) {
	if (!value)
		return NULL;
	const char *utf = (*env)->GetStringUTFChars(env, value, NULL);
	char *copy = strdup(utf);
	(*env)->ReleaseStringUTFChars(env, value, utf);
	return copy;
}

static jstring new_string(JNIEnv *env, const char *value) {
	return value ? (*env)->NewStringUTF(env, value) : NULL;
}

/* What the game decides. */
static char *url;
static jboolean url_requested, vibrating, fb_requested, exit_requested, in_game, mobfox_enabled;
static char *fb_link, *fb_mess, *fb_link_url, *fb_picture_url;
static char *adcash_id, *millennial_id;

/* The locale's first three letters, as nativeLocale last got them, and the game's languages. */
static jchar locale_letters[3];
static const struct {
	const char *letters;
	jint language;
} languages[] = {
	{"eng", 1}, {"fra", 2}, {"deu", 3}, {"esp", 4}, {"ita", 5},
};

static jchar lower(jchar c) {
	return c >= 'A' && c <= 'Z' ? c - 'A' + 'a' : c;
}

/* A request is handed over once: reading it clears it. */
static jboolean take(jboolean *request) {
	jboolean requested = *request;
	*request = JNI_FALSE;
	return requested;
}

/* DemoActivity */

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_createEngine(JNIEnv *env, jclass cls) {
	record("createEngine");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_createBufferQueueAudioPlayer(JNIEnv *env, jclass cls) {
	record("createBufferQueueAudioPlayer");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_initFileSys(JNIEnv *env, jclass cls, jobject am) {
	record("initFileSys %s", am ? "assets" : "null");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_setEnvObj(JNIEnv *env, jobject activity) {
	record("setEnvObj");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_quitApp(JNIEnv *env, jobject activity) {
	record("quitApp");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_setMacAddress(JNIEnv *env, jobject activity, jstring mac) {
	record_string(env, "setMacAddress", mac);
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_sendNetworkConnectivity(JNIEnv *env, jclass cls, jint connected) {
	record("sendNetworkConnectivity %d", connected);
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_setUUID(JNIEnv *env, jobject activity, jstring uuid) {
	record_string(env, "setUUID", uuid);
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_nativeLocale(JNIEnv *env, jclass cls, jchar first, jchar second, jchar third) {
	locale_letters[0] = first;
	locale_letters[1] = second;
	locale_letters[2] = third;
	record_string(env, "nativeLocale", (*env)->NewString(env, locale_letters, 3));
}

JNIEXPORT jint JNICALL Java_net_jallalor_hd_DemoActivity_getLocale(JNIEnv *env, jclass cls) {
	record("getLocale");
	for (size_t i = 0; i < sizeof languages / sizeof languages[0]; i++) {
		const char *letters = languages[i].letters;
		if (lower(locale_letters[0]) == letters[0] && lower(locale_letters[1]) == letters[1]
				&& lower(locale_letters[2]) == letters[2])
			return languages[i].language;
	}
	return 0;
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_nativePause(JNIEnv *env, jclass cls) {
	record("nativePause");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_nativeResume(JNIEnv *env, jclass cls) {
	record("nativeResume");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_setKbd(JNIEnv *env, jclass cls) {
	record("setKbd");
}

JNIEXPORT jboolean JNICALL Java_net_jallalor_hd_DemoActivity_getInGame(JNIEnv *env, jclass cls) {
	record("getInGame");
	return in_game;
}

JNIEXPORT jboolean JNICALL Java_net_jallalor_hd_DemoActivity_getMobfoxEnabled(JNIEnv *env, jclass cls) {
	record("getMobfoxEnabled");
	return mobfox_enabled;
}

JNIEXPORT jstring JNICALL Java_net_jallalor_hd_DemoActivity_getAdcashId(JNIEnv *env, jclass cls) {
	record("getAdcashId");
	return new_string(env, adcash_id);
}

JNIEXPORT jstring JNICALL Java_net_jallalor_hd_DemoActivity_getMillenialId(JNIEnv *env, jclass cls) {
	record("getMillenialId");
	return new_string(env, millennial_id);
}

JNIEXPORT jboolean JNICALL Java_net_jallalor_hd_DemoActivity_doOpenUrl(JNIEnv *env, jclass cls) {
	record("doOpenUrl");
	return take(&url_requested);
}

JNIEXPORT jstring JNICALL Java_net_jallalor_hd_DemoActivity_getUrl(JNIEnv *env, jclass cls) {
	record("getUrl");
	return new_string(env, url);
}

JNIEXPORT jboolean JNICALL Java_net_jallalor_hd_DemoActivity_doVibrate(JNIEnv *env, jclass cls) {
	record("doVibrate");
	return vibrating;
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoActivity_stopVibrate(JNIEnv *env, jclass cls) {
	record("stopVibrate");
	vibrating = JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_net_jallalor_hd_DemoActivity_doFB(JNIEnv *env, jclass cls) {
	record("doFB");
	return take(&fb_requested);
}

JNIEXPORT jstring JNICALL Java_net_jallalor_hd_DemoActivity_getFBlink(JNIEnv *env, jclass cls) {
	record("getFBlink");
	return new_string(env, fb_link);
}

JNIEXPORT jstring JNICALL Java_net_jallalor_hd_DemoActivity_getFBmess(JNIEnv *env, jclass cls) {
	record("getFBmess");
	return new_string(env, fb_mess);
}

JNIEXPORT jstring JNICALL Java_net_jallalor_hd_DemoActivity_getFBlinkUrl(JNIEnv *env, jclass cls) {
	record("getFBlinkUrl");
	return new_string(env, fb_link_url);
}

JNIEXPORT jstring JNICALL Java_net_jallalor_hd_DemoActivity_getFBpictureUrl(JNIEnv *env, jclass cls) {
	record("getFBpictureUrl");
	return new_string(env, fb_picture_url);
}

JNIEXPORT jboolean JNICALL Java_net_jallalor_hd_DemoActivity_doExit(JNIEnv *env, jclass cls) {
	record("doExit");
	return take(&exit_requested);
}

/* DemoGLSurfaceView */

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoGLSurfaceView_sendMultitouchDown(JNIEnv *env, jclass cls, jint pointer_id, jfloat x, jfloat y) {
	record("sendMultitouchDown %d %.1f %.1f", pointer_id, x, y);
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoGLSurfaceView_sendMultitouchUp(JNIEnv *env, jclass cls, jint pointer_id, jfloat x, jfloat y) {
	record("sendMultitouchUp %d %.1f %.1f", pointer_id, x, y);
}

/* DemoRenderer */

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoRenderer_nativeInit(JNIEnv *env, jclass cls) {
	record("nativeInit");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoRenderer_nativeResize(JNIEnv *env, jclass cls, jint w, jint h) {
	record("nativeResize %d %d", w, h);
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoRenderer_nativeRender(JNIEnv *env, jclass cls) {
	record("nativeRender");
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_DemoRenderer_nativeDone(JNIEnv *env, jclass cls) {
	record("nativeDone");
}

/* The test side: net.jallalor.hd.Engine sets what the game decides and reads the log. */

JNIEXPORT jstring JNICALL Java_net_jallalor_hd_Engine_log(JNIEnv *env, jclass cls) {
	pthread_mutex_lock(&lock);
	jstring text = (*env)->NewStringUTF(env, log_text ? log_text : "");
	pthread_mutex_unlock(&lock);
	return text;
}

static void replace(char **field, char *value) {
	free(*field);
	*field = value;
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_Engine_reset(JNIEnv *env, jclass cls) {
	pthread_mutex_lock(&lock);
	log_length = 0;
	if (log_text)
		log_text[0] = '\0';
	pthread_mutex_unlock(&lock);
	url_requested = vibrating = fb_requested = exit_requested = in_game = mobfox_enabled = JNI_FALSE;
	replace(&url, NULL);
	replace(&fb_link, NULL);
	replace(&fb_mess, NULL);
	replace(&fb_link_url, NULL);
	replace(&fb_picture_url, NULL);
	replace(&adcash_id, NULL);
	replace(&millennial_id, NULL);
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_Engine_openUrl(JNIEnv *env, jclass cls, jstring value) {
	replace(&url, copy_string(env, value));
	url_requested = JNI_TRUE;
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_Engine_vibrate(JNIEnv *env, jclass cls) {
	vibrating = JNI_TRUE;
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_Engine_post(JNIEnv *env, jclass cls, jstring link, jstring mess, jstring linkUrl, jstring pictureUrl) {
	replace(&fb_link, copy_string(env, link));
	replace(&fb_mess, copy_string(env, mess));
	replace(&fb_link_url, copy_string(env, linkUrl));
	replace(&fb_picture_url, copy_string(env, pictureUrl));
	fb_requested = JNI_TRUE;
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_Engine_exit(JNIEnv *env, jclass cls) {
	exit_requested = JNI_TRUE;
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_Engine_setInGame(JNIEnv *env, jclass cls, jboolean value) {
	in_game = value;
}

JNIEXPORT void JNICALL Java_net_jallalor_hd_Engine_enableMobfox(JNIEnv *env, jclass cls, jstring adcash, jstring millennial) {
	replace(&adcash_id, copy_string(env, adcash));
	replace(&millennial_id, copy_string(env, millennial));
	mobfox_enabled = JNI_TRUE;
}
