// Stand-in for the app's native libsoundtouch.so: the JNI side of
// com.selvadex.android.talkingpaul.record.SoundTouchJNI, which changes the
// tempo/pitch of recorded 16-bit little-endian mono PCM blocks. It uses the
// system SoundTouch library (-lSoundTouch). One process-wide instance is kept
// in a static global. Debian's library is built with float samples, so the
// 16-bit input is converted to SAMPLETYPE and back.
#include <jni.h>
#include <soundtouch/SoundTouch.h>
#include <vector>

using soundtouch::SoundTouch;
using soundtouch::SAMPLETYPE;

static SoundTouch *g_st;

static inline SAMPLETYPE fromPcm(short s) {
#ifdef SOUNDTOUCH_INTEGER_SAMPLES
    return s;
#else
    return s / 32768.0f;
#endif
}

static inline short toPcm(SAMPLETYPE v) {
#ifdef SOUNDTOUCH_INTEGER_SAMPLES
    return v;
#else
    float f = v * 32768.0f;
    if (f > 32767.0f) f = 32767.0f;
    if (f < -32768.0f) f = -32768.0f;
    return (short) (f < 0 ? f - 0.5f : f + 0.5f);
#endif
}

extern "C" JNIEXPORT void JNICALL
Java_com_selvadex_android_talkingpaul_record_SoundTouchJNI_init(
        JNIEnv *, jobject, jfloat tempo, jfloat pitch, jint sampleRate) {
    delete g_st;
    g_st = new SoundTouch();
    g_st->setSampleRate((uint) sampleRate);
    g_st->setChannels(1);
    g_st->setTempo(tempo);
    g_st->setPitch(pitch);
}

// Returns all of this block's processed sound: the instance is flushed and
// cleared, so nothing is carried into the next call.
extern "C" JNIEXPORT jbyteArray JNICALL
Java_com_selvadex_android_talkingpaul_record_SoundTouchJNI_interpolate(
        JNIEnv *env, jobject, jbyteArray src, jint size, jboolean firstBlock) {
    if (g_st == NULL || src == NULL) return env->NewByteArray(0);
    jsize len = env->GetArrayLength(src);
    if (size > len) size = len;
    int n = size > 0 ? size / 2 : 0;
    if (firstBlock) g_st->clear();

    std::vector<jbyte> bytes(n * 2 > 0 ? n * 2 : 1);
    if (n > 0) env->GetByteArrayRegion(src, 0, n * 2, &bytes[0]);
    std::vector<SAMPLETYPE> in(n > 0 ? n : 1);
    for (int i = 0; i < n; i++) {
        unsigned char lo = (unsigned char) bytes[2 * i], hi = (unsigned char) bytes[2 * i + 1];
        in[i] = fromPcm((short) (lo | (hi << 8)));
    }

    std::vector<short> out;
    SAMPLETYPE buf[4096];
    if (n > 0) {
        g_st->putSamples(&in[0], (uint) n);
        g_st->flush();
        uint got;
        while ((got = g_st->receiveSamples(buf, 4096)) > 0) {
            for (uint i = 0; i < got; i++) out.push_back(toPcm(buf[i]));
        }
    }
    g_st->clear();

    jbyteArray result = env->NewByteArray((jsize) (out.size() * 2));
    if (result == NULL || out.empty()) return result;
    std::vector<jbyte> ob(out.size() * 2);
    for (size_t i = 0; i < out.size(); i++) {
        ob[2 * i] = (jbyte) (out[i] & 0xFF);
        ob[2 * i + 1] = (jbyte) ((out[i] >> 8) & 0xFF);
    }
    env->SetByteArrayRegion(result, 0, (jsize) ob.size(), &ob[0]);
    return result;
}
