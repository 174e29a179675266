/*
 * Stand-in for the MSA identifier SDK's native library "msaoaidsec": the code only loads it (MiitHelper20,
 * ApplicationInformationUtils); the SDK's Java side (stubs/java/com/bun/miitmdid) does the work.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
