/*
 * Stand-in for the closed native library libTestCallEcg.so (JNI methods of
 * test.com.TestCallEcgActivity). The real library is not available; this one only lets the Java
 * code run: the filters pass their input through unchanged, the version is 0, and the analysis
 * (ECG_main_proc, one sample point per call, its first lead used) finds R peaks: a rise from one
 * sample to the next above half the largest recent rise, at least 250 ms after the last peak.
 * Each peak after the first gives {1, heart rate per minute, RR interval in samples}; any other
 * sample gives an empty result. ECG_init starts it over at the given sample rate.
 * Built by the pom with the machine's gcc, for the machine's architecture.
 */
#include <jni.h>

static jshortArray copyOf(JNIEnv *env, jshortArray in) {
    if (in == NULL) return NULL;
    jsize n = (*env)->GetArrayLength(env, in);
    jshortArray out = (*env)->NewShortArray(env, n);
    jshort *values = (*env)->GetShortArrayElements(env, in, NULL);
    (*env)->SetShortArrayRegion(env, out, 0, n, values);
    (*env)->ReleaseShortArrayElements(env, in, values, JNI_ABORT);
    return out;
}

static int rate = 500;
static long count = 0;
static long lastPeak = -1;
static double largestRise = 0;
static int previous = 0;

JNIEXPORT void JNICALL Java_test_com_TestCallEcgActivity_ECG_1init(JNIEnv *env, jclass cls, jint freq) {
    rate = freq > 0 ? freq : 500;
    count = 0;
    lastPeak = -1;
    largestRise = 0;
}

JNIEXPORT void JNICALL Java_test_com_TestCallEcgActivity_ECG_1Filter_1init(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_test_com_TestCallEcgActivity_ECG_1Ana_1init(JNIEnv *env, jclass cls) {
}

JNIEXPORT jshortArray JNICALL Java_test_com_TestCallEcgActivity_ECG_1main_1proc(JNIEnv *env, jclass cls, jshortArray in) {
    if (in == NULL || (*env)->GetArrayLength(env, in) == 0) return (*env)->NewShortArray(env, 0);
    jshort value;
    (*env)->GetShortArrayRegion(env, in, 0, 1, &value);
    int rise = count > 0 ? value - previous : 0;
    previous = value;
    count++;
    /* the largest rise fades with a time constant of about two seconds */
    largestRise *= 1.0 - 1.0 / (2.0 * rate);
    if (rise > largestRise) largestRise = rise;
    if (count <= rate || rise <= 0 || rise < largestRise / 2 || (lastPeak >= 0 && count - lastPeak < rate / 4)) {
        return (*env)->NewShortArray(env, 0);
    }
    long rr = lastPeak >= 0 ? count - lastPeak : 0;
    lastPeak = count;
    if (rr == 0) return (*env)->NewShortArray(env, 0);
    jshort result[3] = {1, (jshort) (60L * rate / rr), (jshort) rr};
    jshortArray out = (*env)->NewShortArray(env, 3);
    (*env)->SetShortArrayRegion(env, out, 0, 3, result);
    return out;
}

JNIEXPORT jshortArray JNICALL Java_test_com_TestCallEcgActivity_ECG_1Sink_1Filter(JNIEnv *env, jclass cls, jshortArray in) {
    return copyOf(env, in);
}

JNIEXPORT jshortArray JNICALL Java_test_com_TestCallEcgActivity_ECG_1Filter_1Notch_160Hz(JNIEnv *env, jclass cls, jshortArray in) {
    return copyOf(env, in);
}

JNIEXPORT jint JNICALL Java_test_com_TestCallEcgActivity_ECG_1getVersion(JNIEnv *env, jclass cls) {
    return 0;
}
