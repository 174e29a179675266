/*
 * Stand-in for the native library "mynative-lib" (com.example.sdklibrary.utils.NativeUtils, also reached through
 * com.taldalia.game.utils.NativeUtils). Only the functions the code calls:
 *  - signGeneration(context, text, key): the request signature, the lowercase hex MD5 of text + key (computed with
 *    java.security.MessageDigest); the server stand-in checks it the same way.
 *  - hfuLfj(context, value): in the product it unhides a hidden config value; here it hands the value through
 *    unchanged, so the game's config gives its values as they are.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_example_sdklibrary_utils_NativeUtils_signGeneration(JNIEnv *env, jclass clazz, jobject context,
                                                              jstring text, jstring key) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, stringClass, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    if (text == NULL) {
        text = (*env)->NewStringUTF(env, "");
    }
    if (key == NULL) {
        key = (*env)->NewStringUTF(env, "");
    }
    jstring joined = (jstring) (*env)->CallObjectMethod(env, text, concat, key);
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, joined, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }

    jclass digestClass = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, digestClass, "getInstance",
                                                      "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jmethodID digestMethod = (*env)->GetMethodID(env, digestClass, "digest", "([B)[B");
    jobject md5 = (*env)->CallStaticObjectMethod(env, digestClass, getInstance, (*env)->NewStringUTF(env, "MD5"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jbyteArray digest = (jbyteArray) (*env)->CallObjectMethod(env, md5, digestMethod, bytes);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }

    jsize length = (*env)->GetArrayLength(env, digest);
    jbyte *raw = (*env)->GetByteArrayElements(env, digest, NULL);
    char hex[2 * 64 + 1];
    for (jsize i = 0; i < length && i < 64; i++) {
        sprintf(hex + 2 * i, "%02x", (unsigned char) raw[i]);
    }
    hex[2 * (length < 64 ? length : 64)] = '\0';
    (*env)->ReleaseByteArrayElements(env, digest, raw, JNI_ABORT);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL
Java_com_example_sdklibrary_utils_NativeUtils_hfuLfj(JNIEnv *env, jclass clazz, jobject context, jstring value) {
    return value;
}
