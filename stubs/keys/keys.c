/* Stand-in for the native keys library: its getters return settings for this machine, no secrets. */
/*
 * ConstraintsApi loads "keys" and calls these getters. The base URL points at the stand-in server on
 * loopback; its port is read at call time from the Java system property apex.server.port, else the
 * environment variable APEX_SERVER_PORT, else 8765. The pool ids and client values are placeholders.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_PORT "8765"
#define REGION "eu-west-1"

static jstring str(JNIEnv *env, const char *s) {
    return (*env)->NewStringUTF(env, s);
}

/* Copies the port setting into buf: system property, then environment, then the default. */
static void server_port(JNIEnv *env, char *buf, size_t len) {
    const char *port = NULL;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = system ? (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    jstring value = get ? (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            str(env, "apex.server.port")) : NULL;
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(buf, len, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
        if (buf[0] != '\0') {
            return;
        }
    }
    port = getenv("APEX_SERVER_PORT");
    snprintf(buf, len, "%s", (port != NULL && port[0] != '\0') ? port : DEFAULT_PORT);
}

static jstring base_url(JNIEnv *env) {
    char port[16];
    char url[64];
    server_port(env, port, sizeof port);
    snprintf(url, sizeof url, "http://127.0.0.1:%s/", port);
    return str(env, url);
}

JNIEXPORT jstring JNICALL
Java_com_elterix_apexconsumer_constraints_ConstraintsApi_getIdentityPool(JNIEnv *env, jclass cls) {
    return str(env, REGION ":00000000-0000-0000-0000-000000000000");
}

JNIEXPORT jstring JNICALL
Java_com_elterix_apexconsumer_constraints_ConstraintsApi_getCognitoRegion(JNIEnv *env, jclass cls) {
    return str(env, REGION);
}

JNIEXPORT jstring JNICALL
Java_com_elterix_apexconsumer_constraints_ConstraintsApi_getUSBaseUrlProduction(JNIEnv *env, jclass cls) {
    return base_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_elterix_apexconsumer_constraints_ConstraintsApi_getEUBaseUrlProduction(JNIEnv *env, jclass cls) {
    return base_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_elterix_apexconsumer_constraints_ConstraintsApi_getUserPoolIdProduction(JNIEnv *env, jclass cls) {
    return str(env, REGION "_localpool");
}

JNIEXPORT jstring JNICALL
Java_com_elterix_apexconsumer_constraints_ConstraintsApi_getClientSecretProduction(JNIEnv *env, jclass cls) {
    return str(env, "local-client-secret");
}

JNIEXPORT jstring JNICALL
Java_com_elterix_apexconsumer_constraints_ConstraintsApi_getClientIdProduction(JNIEnv *env, jclass cls) {
    return str(env, "local-client-id");
}
