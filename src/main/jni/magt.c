/*
 * libmagt: the natives of com.mediatek.magt.NativeLib and com.mediatek.magt.MAGTService.
 */
#include <jni.h>
#include <stdlib.h>
#include <unistd.h>
#include <sys/syscall.h>

static jint client_version = 0;
static jint feature_code = 0;

static jint current_tid(void)
{
    return (jint) syscall(SYS_gettid);
}

JNIEXPORT jint JNICALL Java_com_mediatek_magt_MAGTService_nativeGetDebugMode(JNIEnv *env, jclass cls)
{
    const char *mode = getenv("MAGT_DEBUG_MODE");
    return mode == NULL ? 0 : (jint) strtol(mode, NULL, 0);
}

JNIEXPORT jint JNICALL Java_com_mediatek_magt_MAGTService_getProcessId(JNIEnv *env, jclass cls)
{
    return (jint) getpid();
}

JNIEXPORT jint JNICALL Java_com_mediatek_magt_MAGTService_getThreadId(JNIEnv *env, jclass cls)
{
    return current_tid();
}

JNIEXPORT void JNICALL Java_com_mediatek_magt_MAGTService_nativeInit(JNIEnv *env, jclass cls, jint version)
{
    client_version = version;
}

JNIEXPORT void JNICALL Java_com_mediatek_magt_MAGTService_updateFeatureCode(JNIEnv *env, jclass cls, jint code)
{
    feature_code = code;
}

/* Fills the record's pid and tid; returns 0 on success. */
JNIEXPORT jint JNICALL Java_com_mediatek_magt_NativeLib_initMAGTNativeData(JNIEnv *env, jclass cls, jobject init)
{
    jclass type = (*env)->GetObjectClass(env, init);
    jfieldID pid = (*env)->GetFieldID(env, type, "pid", "I");
    jfieldID tid = (*env)->GetFieldID(env, type, "tid", "I");
    if (pid == NULL || tid == NULL)
        return -1;
    (*env)->SetIntField(env, init, pid, (jint) getpid());
    (*env)->SetIntField(env, init, tid, current_tid());
    return 0;
}

/* Returns the record's appLicense followed by hash. */
JNIEXPORT jbyteArray JNICALL Java_com_mediatek_magt_NativeLib_loadMAGTNativeLicData(JNIEnv *env, jclass cls,
                                                                                   jobject init, jbyteArray hash)
{
    jclass type = (*env)->GetObjectClass(env, init);
    jfieldID field = (*env)->GetFieldID(env, type, "appLicense", "[B");
    if (field == NULL)
        return NULL;
    jbyteArray license = (jbyteArray) (*env)->GetObjectField(env, init, field);
    jsize license_length = license == NULL ? 0 : (*env)->GetArrayLength(env, license);
    jsize hash_length = hash == NULL ? 0 : (*env)->GetArrayLength(env, hash);
    jbyteArray result = (*env)->NewByteArray(env, license_length + hash_length);
    if (result == NULL)
        return NULL;
    if (license_length > 0) {
        jbyte *bytes = (*env)->GetByteArrayElements(env, license, NULL);
        (*env)->SetByteArrayRegion(env, result, 0, license_length, bytes);
        (*env)->ReleaseByteArrayElements(env, license, bytes, JNI_ABORT);
    }
    if (hash_length > 0) {
        jbyte *bytes = (*env)->GetByteArrayElements(env, hash, NULL);
        (*env)->SetByteArrayRegion(env, result, license_length, hash_length, bytes);
        (*env)->ReleaseByteArrayElements(env, hash, bytes, JNI_ABORT);
    }
    return result;
}
