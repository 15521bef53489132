/*
 * native-lib: JNI image filters behind com.example.cnplazacom.util.NDKUtils.
 *
 * Pixels are Android ARGB ints (0xAARRGGBB). Every filter returns a new array of the same
 * length, keeps alpha and clamps each channel to 0..255.
 * Strength: s = intValue / (float)degree when degree != 0, else intValue as is. s = 1 is full
 * strength (e.g. brightness +255); a negative s reverses a filter (darkens, flattens, ...).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define CH(p, c) (((p) >> (16 - 8 * (c))) & 0xFF) /* c: 0 = red, 1 = green, 2 = blue */
#define R(p) CH(p, 0)
#define G(p) CH(p, 1)
#define B(p) CH(p, 2)
#define LUMA(p) (0.299f * R(p) + 0.587f * G(p) + 0.114f * B(p))

typedef jint (*pixel_fn)(jint p, float s);

static int clamp(float v) { return v < 0 ? 0 : v > 255 ? 255 : (int)(v + 0.5f); }

/* Rebuilds pixel p with new channels, keeping its alpha. */
static jint pack(jint p, float r, float g, float b)
{
    return (jint)(((unsigned)p & 0xFF000000u) | clamp(r) << 16 | clamp(g) << 8 | clamp(b));
}

static float strength(jint v, jint d) { return d != 0 ? v / (float)d : (float)v; }

/* Per-pixel filters. */
static jint gray(jint p, float s)
{
    float y = LUMA(p);
    (void)s;
    return pack(p, y, y, y);
}

static jint brightness(jint p, float s)
{
    float d = 255 * s;
    return pack(p, R(p) + d, G(p) + d, B(p) + d);
}

static jint contrast(jint p, float s) /* away from mid-grey 128 */
{
    float k = 1 + s;
    return pack(p, 128 + (R(p) - 128) * k, 128 + (G(p) - 128) * k, 128 + (B(p) - 128) * k);
}

static jint saturation(jint p, float s) /* away from the pixel's own grey */
{
    float y = LUMA(p), k = 1 + s;
    return pack(p, y + (R(p) - y) * k, y + (G(p) - y) * k, y + (B(p) - y) * k);
}

static jint warm(jint p, float s) /* more red, less blue */
{
    float d = 64 * s;
    return pack(p, R(p) + d, G(p), B(p) - d);
}

static jint highlights(jint p, float s) /* brightness weighted by how far luma is above 128 */
{
    float y = LUMA(p), d = y > 128 ? 255 * s * (y - 128) / 127 : 0;
    return pack(p, R(p) + d, G(p) + d, B(p) + d);
}

static jint shadows(jint p, float s) /* brightness weighted by how far luma is below 128 */
{
    float y = LUMA(p), d = y < 128 ? 255 * s * (128 - y) / 128 : 0;
    return pack(p, R(p) + d, G(p) + d, B(p) + d);
}

/* Copies src into a new buffer (caller frees); *n gets its length. NULL on failure. */
static jint *load(JNIEnv *env, jintArray src, jsize *n)
{
    jint *buf;
    *n = src ? (*env)->GetArrayLength(env, src) : 0;
    if (!src || !(buf = malloc(((size_t)*n + 1) * sizeof *buf))) /* +1: never malloc(0) */
        return NULL;
    (*env)->GetIntArrayRegion(env, src, 0, *n, buf);
    return buf;
}

/* Returns buf's n pixels as a new Java array and frees buf. */
static jintArray store(JNIEnv *env, jint *buf, jsize n)
{
    jintArray dst = (*env)->NewIntArray(env, n);
    if (dst)
        (*env)->SetIntArrayRegion(env, dst, 0, n, buf);
    free(buf);
    return dst;
}

static jintArray map_pixels(JNIEnv *env, jintArray src, pixel_fn fn, float s)
{
    jsize i, n;
    jint *p = load(env, src, &n);
    if (!p)
        return NULL;
    for (i = 0; i < n; i++)
        p[i] = fn(p[i], s);
    return store(env, p, n);
}

/* 3x3 filters on inner pixels (the border keeps the source). Sharpen: c + s * (9c - sum of the
 * 3x3 block), i.e. the kernel [-1 -1 -1; -1 9 -1; -1 -1 -1] at s = 1. Otherwise smoothing:
 * c + s * (mean of the 3x3 block - c), a plain box blur at s = 1. */
static jintArray filter3x3(JNIEnv *env, jintArray src, jint w, jint h, float s, int sharpen)
{
    jsize n;
    jint *in = load(env, src, &n), *out;
    int x, y, dx, dy, c;
    if (!in || !(out = malloc(((size_t)n + 1) * sizeof *out))) {
        free(in);
        return NULL;
    }
    memcpy(out, in, (size_t)n * sizeof *out);
    if ((jlong)w * h <= n)
        for (y = 1; y < h - 1; y++)
            for (x = 1; x < w - 1; x++) {
                jint p = in[y * w + x];
                float sum[3] = {0, 0, 0}, v[3];
                for (dy = -1; dy <= 1; dy++)
                    for (dx = -1; dx <= 1; dx++)
                        for (c = 0; c < 3; c++)
                            sum[c] += CH(in[(y + dy) * w + x + dx], c);
                for (c = 0; c < 3; c++) {
                    float self = CH(p, c);
                    v[c] = sharpen ? self + s * (9 * self - sum[c]) : self + s * (sum[c] / 9 - self);
                }
                out[y * w + x] = pack(p, v[0], v[1], v[2]);
            }
    free(in);
    return store(env, out, n);
}

/* JNI entry points. */
#define FILTER(name) JNIEXPORT jintArray JNICALL Java_com_example_cnplazacom_util_NDKUtils_##name( \
    JNIEnv *env, jclass cls, jintArray px, jint w, jint h, jint v, jint d)

JNIEXPORT jstring JNICALL Java_com_example_cnplazacom_util_NDKUtils_stringFromJNI(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "Hello from C (native-lib)");
}

JNIEXPORT jintArray JNICALL Java_com_example_cnplazacom_util_NDKUtils_ImgToGray(
    JNIEnv *env, jclass cls, jintArray px, jint w, jint h)
{
    return map_pixels(env, px, gray, 0);
}

FILTER(ContrastRatio) { return map_pixels(env, px, contrast, strength(v, d)); }
FILTER(AdjustBrightness) { return map_pixels(env, px, brightness, strength(v, d)); }
FILTER(SaturationLevel) { return map_pixels(env, px, saturation, strength(v, d)); }
FILTER(WarmColorAdjustment) { return map_pixels(env, px, warm, strength(v, d)); }
FILTER(HighLights) { return map_pixels(env, px, highlights, strength(v, d)); }
FILTER(ShadowAdjustment) { return map_pixels(env, px, shadows, strength(v, d)); }
FILTER(DefinitionAdjustment) { return filter3x3(env, px, w, h, strength(v, d), 1); }
FILTER(NoiseReduction) { return filter3x3(env, px, w, h, strength(v, d), 0); }
