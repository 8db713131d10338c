/*
 * Stand-in for DkcManHelper.dll, the native helper of the DKCMan server (Windows only):
 * it does not start a storage system's "Base" (BkSurve) process, it keeps that process's
 * state in the DkcProcessInfo it is handed, as the real one reports it (status bits 8-15:
 * 2 starting, 8 running, 10 stopping, 0 stopped). The SVP lock is kept in this process;
 * memory is this machine's. Build:
 * gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o DkcManHelper.dll DkcManHelper.c
 */
#include <jni.h>
#include <string.h>
#include <unistd.h>

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_lanvivan_manage_server_dataimpl_helper_DkcManHelper_##name

enum { STOPPED = 0, STARTING = 2, RUNNING = 8, STOPPING = 10 };

static int get_state(JNIEnv *env, jobject info)
{
	jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "status", "I");
	return ((*env)->GetIntField(env, info, f) >> 8) & 0xFF;
}

static jobject set_state(JNIEnv *env, jobject info, int state)
{
	jclass cls = (*env)->GetObjectClass(env, info);
	(*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "status", "I"), (state << 8) | state);
	(*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "errCode", "I"), 0);
	return info;
}

JNI(jobject, startDkcProcess)(JNIEnv *env, jobject self, jstring dir, jobject info, jstring host)
{
	int state = get_state(env, info);
	return set_state(env, info, state == RUNNING || state == STARTING ? state : STARTING);
}

JNI(jobject, stopDkcProcess)(JNIEnv *env, jobject self, jobject info, jstring host)
{
	return set_state(env, info, get_state(env, info) == STOPPED ? STOPPED : STOPPING);
}

/* One look at the process: a starting process is then running, a stopping one stopped. */
JNI(jobject, surveilDkcProcess)(JNIEnv *env, jobject self, jobject info, jstring host)
{
	int state = get_state(env, info);
	if (state == STARTING)
		state = RUNNING;
	else if (state == STOPPING)
		state = STOPPED;
	return set_state(env, info, state);
}

JNI(void, inhibitSleep)(JNIEnv *env, jobject self) {}

JNI(void, allowSleep)(JNIEnv *env, jobject self) {}

static int locked;

/* 16: locked, 17: already locked */
JNI(jint, svpLock)(JNIEnv *env, jobject self, jstring path)
{
	if (locked)
		return 17;
	locked = 1;
	return 16;
}

/* 0: unlocked, 1: already unlocked */
JNI(jint, svpUnlock)(JNIEnv *env, jobject self, jstring path)
{
	if (!locked)
		return 1;
	locked = 0;
	return 0;
}

/* Bits of the communication processes that run (MpcL7Comm, AsyncRcv, Startup): all. */
JNI(jint, checkHandles)(JNIEnv *env, jobject self, jstring id)
{
	return 7;
}

JNI(jlong, getUsableMemory)(JNIEnv *env, jobject self)
{
	return (jlong)sysconf(_SC_AVPHYS_PAGES) * sysconf(_SC_PAGESIZE);
}
