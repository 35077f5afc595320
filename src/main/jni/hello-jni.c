/*
 * The addresses and key that com.beldavia.livecricketscore.Constant reads. Each value is a build
 * setting: the build passes it as a definition (pom.xml, native.* properties).
 */
#include <jni.h>

#define ANSWER(name, value) \
    JNIEXPORT jstring JNICALL Java_com_beldavia_livecricketscore_Constant_##name(JNIEnv *env, jclass clazz) { \
        return (*env)->NewStringUTF(env, value); \
    }

ANSWER(cricketweb, CRICKETWEB)
ANSWER(cbziosstats, CBZIOSSTATS)
ANSWER(cbziosfaceImages, CBZIOSFACEIMAGES)
ANSWER(cbziosflags, CBZIOSFLAGS)
ANSWER(cbziosranking, CBZIOSRANKING)
ANSWER(newsapieverything, NEWSAPIEVERYTHING)
ANSWER(newsapivv, NEWSAPIVV)
