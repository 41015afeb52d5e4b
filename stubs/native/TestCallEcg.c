/*
 * Stand-in for the closed native library libTestCallEcg.so (JNI methods of
 * test.com.TestCallEcgActivity). The real library is not available; this one only lets the Java
 * code run: the filters pass their input through unchanged, the analysis returns an empty
 * result (nothing detected) and the version is 0.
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

JNIEXPORT void JNICALL Java_test_com_TestCallEcgActivity_ECG_1init(JNIEnv *env, jclass cls, jint freq) {
}

JNIEXPORT void JNICALL Java_test_com_TestCallEcgActivity_ECG_1Filter_1init(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_test_com_TestCallEcgActivity_ECG_1Ana_1init(JNIEnv *env, jclass cls) {
}

JNIEXPORT jshortArray JNICALL Java_test_com_TestCallEcgActivity_ECG_1main_1proc(JNIEnv *env, jclass cls, jshortArray in) {
    return (*env)->NewShortArray(env, 0);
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
