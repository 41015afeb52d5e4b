/*
 * Stand-in for the closed native library libucareRG.so (JNI methods of
 * com.callalio.ucarerg.process.SignalProcessor). The real library is not available; this one
 * only lets the Java code run: it keeps the settings it is given, reports plain values derived
 * from the input, and never claims a finding (no beat, no motion, no atrial fibrillation).
 * Built by the pom with the machine's gcc, for the machine's architecture.
 */
#include <jni.h>
#include <stdlib.h>

#define MAX_OBJECTS 64

typedef struct {
    int used;
    int ecgRate;
    int accRate;
    int accCutoff[3];
} Processor;

static Processor objects[MAX_OBJECTS];

static Processor *find(jint handle) {
    if (handle < 1 || handle > MAX_OBJECTS || !objects[handle - 1].used) return NULL;
    return &objects[handle - 1];
}

JNIEXPORT jint JNICALL Java_com_callalio_ucarerg_process_SignalProcessor_createObject(JNIEnv *env, jobject self) {
    for (int i = 0; i < MAX_OBJECTS; i++) {
        if (!objects[i].used) {
            objects[i].used = 1;
            objects[i].ecgRate = 0;
            objects[i].accRate = 0;
            return i + 1;
        }
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_callalio_ucarerg_process_SignalProcessor_deleteObject(JNIEnv *env, jobject self, jint handle) {
    Processor *p = find(handle);
    if (p) p->used = 0;
}

JNIEXPORT jboolean JNICALL Java_com_callalio_ucarerg_process_SignalProcessor_ecgHZ(JNIEnv *env, jobject self, jint handle, jint rate) {
    Processor *p = find(handle);
    if (!p || rate <= 0) return JNI_FALSE;
    p->ecgRate = rate;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_callalio_ucarerg_process_SignalProcessor_accHZ(JNIEnv *env, jobject self, jint handle,
        jint rate, jint a, jint b, jint c) {
    Processor *p = find(handle);
    if (!p || rate <= 0) return JNI_FALSE;
    p->accRate = rate;
    p->accCutoff[0] = a;
    p->accCutoff[1] = b;
    p->accCutoff[2] = c;
    return JNI_TRUE;
}

/* result = {0, 0}: no beat found. waveParams = {min, max, mean, count, 0, 0, 0} of the window. */
JNIEXPORT jboolean JNICALL Java_com_callalio_ucarerg_process_SignalProcessor_ecgProcessing(JNIEnv *env, jobject self, jint handle,
        jintArray data, jint length, jintArray result, jintArray waveParams) {
    if (!find(handle) || data == NULL || length <= 0) return JNI_FALSE;
    jint n = (*env)->GetArrayLength(env, data);
    if (length > n) length = n;
    jint *in = (*env)->GetIntArrayElements(env, data, NULL);
    long sum = 0;
    jint min = in[0], max = in[0];
    for (jint i = 0; i < length; i++) {
        if (in[i] < min) min = in[i];
        if (in[i] > max) max = in[i];
        sum += in[i];
    }
    (*env)->ReleaseIntArrayElements(env, data, in, JNI_ABORT);
    if (result != NULL) {
        jint zero[2] = {0, 0};
        jint m = (*env)->GetArrayLength(env, result);
        (*env)->SetIntArrayRegion(env, result, 0, m < 2 ? m : 2, zero);
    }
    if (waveParams != NULL) {
        jint params[7] = {min, max, (jint) (sum / length), length, 0, 0, 0};
        jint m = (*env)->GetArrayLength(env, waveParams);
        (*env)->SetIntArrayRegion(env, waveParams, 0, m < 7 ? m : 7, params);
    }
    return JNI_TRUE;
}

/* result stays all zeros: no time is counted as ECG, activity or motion time. */
JNIEXPORT jboolean JNICALL Java_com_callalio_ucarerg_process_SignalProcessor_accProcessing(JNIEnv *env, jobject self, jint handle,
        jintArray data, jint length, jdoubleArray result) {
    if (!find(handle) || data == NULL || length <= 0) return JNI_FALSE;
    if (result != NULL) {
        jint m = (*env)->GetArrayLength(env, result);
        jdouble *out = (*env)->GetDoubleArrayElements(env, result, NULL);
        for (jint i = 0; i < m; i++) out[i] = 0;
        (*env)->ReleaseDoubleArrayElements(env, result, out, 0);
    }
    return JNI_TRUE;
}

/* 0 marks the stand-in. */
JNIEXPORT jint JNICALL Java_com_callalio_ucarerg_process_SignalProcessor_version(JNIEnv *env, jobject self, jint handle) {
    return 0;
}

/* 0: no atrial fibrillation reported. */
JNIEXPORT jfloat JNICALL Java_com_callalio_ucarerg_process_SignalProcessor_atrialFibrillation(JNIEnv *env, jobject self, jint handle,
        jintArray rrTime, jint length, jint threshold) {
    return 0.0f;
}
