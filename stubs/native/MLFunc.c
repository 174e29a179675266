/*
 * Stand-in for libMLFunc, the native helpers of com.solnomex.account.MLFunc:
 * - getSolnomexSign(text): the request signature, the lower-case hex MD5 of the text (through the JVM's
 *   java.security.MessageDigest); the server stand-in checks it the same way.
 * - getEnKey(): the seed of the key that keeps the stored credentials; handed through as given in the
 *   JVM setting "mlfunc.enkey" (empty when not given), nothing decoded.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_solnomex_account_MLFunc_getSolnomexSign(JNIEnv *env, jclass cls, jstring text) {
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, md, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jmethodID digest = (*env)->GetMethodID(env, md, "digest", "([B)[B");
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, string, "getBytes", "(Ljava/lang/String;)[B");
    jobject digester = (*env)->CallStaticObjectMethod(env, md, getInstance, (*env)->NewStringUTF(env, "MD5"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, text, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jbyteArray sum = (jbyteArray) (*env)->CallObjectMethod(env, digester, digest, bytes);
    jbyte raw[16];
    (*env)->GetByteArrayRegion(env, sum, 0, 16, raw);
    char hex[33];
    for (int i = 0; i < 16; i++) {
        snprintf(hex + 2 * i, 3, "%02x", (unsigned char) raw[i]);
    }
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL Java_com_solnomex_account_MLFunc_getEnKey(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                    (*env)->NewStringUTF(env, "mlfunc.enkey"),
                                                    (*env)->NewStringUTF(env, ""));
}
