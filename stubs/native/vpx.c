/* Stand-in for the app's native libvpx.so: the JNI side of
 * com.selvadex.android.talkingpaul.action.decoder.IVFDecoderJNI, which reads
 * a VP8 video in an IVF container from a file descriptor and decodes frames
 * into an android.graphics.Bitmap. It uses the system libvpx (-lvpx) to
 * decode and writes pixels through Bitmap.setPixels over JNI (no NDK bitmap
 * API), so it also works under Robolectric. One process-wide decoder: all
 * state is kept in static globals. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <errno.h>
#include <sys/stat.h>
#include <vpx/vpx_decoder.h>
#include <vpx/vp8dx.h>

typedef struct {
    uint32_t offset; /* offset of the frame data inside g_data */
    uint32_t size;
    int key;         /* VP8 key frame */
} Frame;

static uint8_t *g_data;   /* the whole IVF file */
static Frame *g_frames;
static int g_count;       /* frames in the table */
static int g_width, g_height;
static int g_next;        /* index of the frame the next decodeFrame returns */
static int g_codec_ok;
static vpx_codec_ctx_t g_codec;
static jint *g_argb;      /* conversion buffer */
static size_t g_argb_len;

static uint32_t le16(const uint8_t *p) { return p[0] | (p[1] << 8); }
static uint32_t le32(const uint8_t *p) {
    return p[0] | (p[1] << 8) | (p[2] << 16) | ((uint32_t) p[3] << 24);
}

static void release_all(void) {
    if (g_codec_ok) vpx_codec_destroy(&g_codec);
    g_codec_ok = 0;
    free(g_data);
    free(g_frames);
    free(g_argb);
    g_data = NULL;
    g_frames = NULL;
    g_argb = NULL;
    g_argb_len = 0;
    g_count = g_width = g_height = g_next = 0;
}

/* Decodes frame i; returns the image or NULL on error. */
static vpx_image_t *decode_one(int i) {
    vpx_codec_iter_t iter = NULL;
    vpx_image_t *img, *last = NULL;
    if (!g_codec_ok || i < 0 || i >= g_count) return NULL;
    if (vpx_codec_decode(&g_codec, g_data + g_frames[i].offset, g_frames[i].size, NULL, 0))
        return NULL;
    while ((img = vpx_codec_get_frame(&g_codec, &iter)) != NULL) last = img;
    return last;
}

static int clamp255(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }

JNIEXPORT void JNICALL
Java_com_selvadex_android_talkingpaul_action_decoder_IVFDecoderJNI_release(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    release_all();
}

JNIEXPORT void JNICALL
Java_com_selvadex_android_talkingpaul_action_decoder_IVFDecoderJNI_setSource(
        JNIEnv *env, jobject thiz, jobject fdObj, jlong offset, jlong length) {
    jclass cls;
    jfieldID fid;
    int fd, n, cap;
    size_t pos, done = 0;
    (void) thiz;

    release_all();
    if (fdObj == NULL) return;
    /* Android's FileDescriptor keeps the fd in "descriptor"; the JDK's (used
     * under Robolectric on the host) in "fd". */
    cls = (*env)->GetObjectClass(env, fdObj);
    fid = (*env)->GetFieldID(env, cls, "descriptor", "I");
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        fid = (*env)->GetFieldID(env, cls, "fd", "I");
        if (fid == NULL) return; /* NoSuchFieldError pending */
    }
    fd = (*env)->GetIntField(env, fdObj, fid);
    if (offset < 0) offset = 0;
    if (length < 0) { /* unknown length: up to the end of the file */
        struct stat st;
        if (fstat(fd, &st) != 0 || st.st_size <= offset) return;
        length = st.st_size - offset;
    }
    if (length < 32) return;

    /* read [offset, offset+length) with pread: the fd position is not used */
    g_data = malloc((size_t) length);
    if (g_data == NULL) return;
    while (done < (size_t) length) {
        ssize_t r = pread(fd, g_data + done, (size_t) length - done, (off_t) (offset + done));
        if (r < 0 && errno == EINTR) continue;
        if (r <= 0) break;
        done += (size_t) r;
    }
    if (done < 32 || memcmp(g_data, "DKIF", 4) != 0) { release_all(); return; }

    /* 32-byte file header: DKIF, version, header size, fourcc, w, h, rate, scale, frames */
    g_width = (int) le16(g_data + 12);
    g_height = (int) le16(g_data + 14);
    pos = le16(g_data + 6);
    if (pos < 32) pos = 32;

    /* frame headers: 4-byte size, 8-byte pts, then the data */
    cap = (int) le32(g_data + 24);
    if (cap <= 0) cap = 64;
    g_frames = malloc(sizeof(Frame) * (size_t) cap);
    for (n = 0; g_frames != NULL && pos + 12 <= done; n++) {
        uint32_t size = le32(g_data + pos);
        if (size > done - pos - 12) break; /* truncated frame */
        if (n == cap) {
            Frame *more = realloc(g_frames, sizeof(Frame) * (size_t) cap * 2);
            if (more == NULL) break;
            g_frames = more;
            cap *= 2;
        }
        g_frames[n].offset = (uint32_t) (pos + 12);
        g_frames[n].size = size;
        g_frames[n].key = size > 0 && (g_data[pos + 12] & 1) == 0;
        pos += 12 + size;
    }
    g_count = g_frames != NULL ? n : 0;

    g_codec_ok = vpx_codec_dec_init(&g_codec, vpx_codec_vp8_dx(), NULL, 0) == VPX_CODEC_OK;
    g_next = 0;
}

JNIEXPORT jint JNICALL
Java_com_selvadex_android_talkingpaul_action_decoder_IVFDecoderJNI_frameWidth(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    return g_width;
}

JNIEXPORT jint JNICALL
Java_com_selvadex_android_talkingpaul_action_decoder_IVFDecoderJNI_frameHeight(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    return g_height;
}

/* Out-of-range indices are clamped to [0, frame count]; seeking to the frame
 * count means the next decodeFrame returns false. */
JNIEXPORT void JNICALL
Java_com_selvadex_android_talkingpaul_action_decoder_IVFDecoderJNI_seekToFrame(
        JNIEnv *env, jobject thiz, jint index) {
    int k, i;
    (void) env; (void) thiz;
    if (index < 0) index = 0;
    if (index > g_count) index = g_count;
    for (k = index < g_count ? index : g_count - 1; k > 0 && !g_frames[k].key; k--) {}
    if (k < 0) k = 0;
    /* already between that key frame and the target: just decode forward */
    if (g_next >= k && g_next <= index) k = g_next;
    for (i = k; i < index; i++) decode_one(i);
    g_next = index;
}

JNIEXPORT jboolean JNICALL
Java_com_selvadex_android_talkingpaul_action_decoder_IVFDecoderJNI_decodeFrame(
        JNIEnv *env, jobject thiz, jobject bitmap) {
    vpx_image_t *img;
    jclass cls;
    jmethodID getW, getH, setPixels;
    jintArray arr;
    int w, h, x, y;
    (void) thiz;

    if (g_next >= g_count || !g_codec_ok) return JNI_FALSE;
    img = decode_one(g_next++);
    if (img == NULL || bitmap == NULL) return JNI_TRUE; /* frame skipped, bitmap unchanged */

    cls = (*env)->GetObjectClass(env, bitmap);
    getW = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    getH = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    setPixels = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    if (getW == NULL || getH == NULL || setPixels == NULL) return JNI_FALSE;
    w = (*env)->CallIntMethod(env, bitmap, getW);
    h = (*env)->CallIntMethod(env, bitmap, getH);
    if ((*env)->ExceptionCheck(env)) return JNI_FALSE;
    if (w > (int) img->d_w) w = (int) img->d_w;
    if (h > (int) img->d_h) h = (int) img->d_h;
    if (w <= 0 || h <= 0) return JNI_TRUE;

    if (g_argb_len < (size_t) w * h) {
        free(g_argb);
        g_argb_len = (size_t) w * h;
        g_argb = malloc(g_argb_len * sizeof(jint));
        if (g_argb == NULL) { g_argb_len = 0; return JNI_FALSE; }
    }
    /* I420 -> ARGB, BT.601 limited range, 16.16 fixed point */
    for (y = 0; y < h; y++) {
        const uint8_t *py = img->planes[VPX_PLANE_Y] + y * img->stride[VPX_PLANE_Y];
        const uint8_t *pu = img->planes[VPX_PLANE_U] + (y >> img->y_chroma_shift) * img->stride[VPX_PLANE_U];
        const uint8_t *pv = img->planes[VPX_PLANE_V] + (y >> img->y_chroma_shift) * img->stride[VPX_PLANE_V];
        jint *out = g_argb + (size_t) y * w;
        for (x = 0; x < w; x++) {
            int c = 76309 * (py[x] - 16);
            int d = pu[x >> img->x_chroma_shift] - 128;
            int e = pv[x >> img->x_chroma_shift] - 128;
            int r = clamp255((c + 104597 * e + 32768) >> 16);
            int g = clamp255((c - 25675 * d - 53279 * e + 32768) >> 16);
            int b = clamp255((c + 132201 * d + 32768) >> 16);
            out[x] = (jint) (0xFF000000u | (uint32_t) (r << 16) | (uint32_t) (g << 8) | (uint32_t) b);
        }
    }
    arr = (*env)->NewIntArray(env, w * h);
    if (arr == NULL) return JNI_FALSE;
    (*env)->SetIntArrayRegion(env, arr, 0, w * h, g_argb);
    (*env)->CallVoidMethod(env, bitmap, setPixels, arr, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, arr);
    if ((*env)->ExceptionCheck(env)) return JNI_FALSE; /* leaves the exception to Java */
    return JNI_TRUE;
}
