/*
 * Stand-in for the native library of draderix.raidscape.main.JNIlib (libJNIlib.so).
 * TestJNI prints its text; CheckUserPassword accepts only the user "ssconfig" with the password
 * set in the environment variable JNILIB_SSCONFIG_PASSWORD (anything else gives 0).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL Java_draderix_raidscape_main_JNIlib_TestJNI(JNIEnv *env, jobject self, jstring text)
{
    const char *s = (*env)->GetStringUTFChars(env, text, NULL);
    printf("%s\n", s);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, text, s);
}

JNIEXPORT jint JNICALL Java_draderix_raidscape_main_JNIlib_CheckUserPassword(JNIEnv *env, jobject self,
                                                                             jstring username, jstring password)
{
    const char *expected = getenv("JNILIB_SSCONFIG_PASSWORD");
    const char *user = (*env)->GetStringUTFChars(env, username, NULL);
    const char *pass = (*env)->GetStringUTFChars(env, password, NULL);
    jint ok = expected != NULL && strcmp(user, "ssconfig") == 0 && strcmp(pass, expected) == 0;
    (*env)->ReleaseStringUTFChars(env, username, user);
    (*env)->ReleaseStringUTFChars(env, password, pass);
    return ok;
}
