/*
 * Stand-in for the native library "native-lib" (Birds Around Me search of
 * com.syveDor.SearchAPI.Bam.BamBridge), which is not in the tree.
 *
 * It reads the plain text files shipped in assets/bam (copied to files/bam by ObbLoader):
 *   NAME.BAM   lines "seasons KEY..." (the seasons the file knows) and
 *              "SPECIES_ID SEASON LATITUDE LONGITUDE" (a species recorded there in that season);
 *   NAME.tiff  one line "SOUTH WEST NORTH EAST": the area the paired BAM file covers.
 * Lines starting with '#' are comments. A search reads only the files whose area holds the point,
 * and returns each species recorded within range miles of it in one of the given seasons, once.
 * includeNonNative is not used: the format has no non-native records.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_SEASONS 16
#define MAX_IDS 4096

static double miles_between(double lat1, double lng1, double lat2, double lng2) {
    double r = M_PI / 180;
    double dlat = (lat2 - lat1) * r, dlng = (lng2 - lng1) * r;
    double a = sin(dlat / 2) * sin(dlat / 2) + cos(lat1 * r) * cos(lat2 * r) * sin(dlng / 2) * sin(dlng / 2);
    return 2 * 3958.8 * asin(sqrt(a));
}

static int covers(const char *tiffPath, double lat, double lng) {
    char line[256];
    double s, w, n, e;
    int found = 0;
    FILE *f = fopen(tiffPath, "r");
    if (!f) return 0;
    while (!found && fgets(line, sizeof line, f))
        if (line[0] != '#' && sscanf(line, "%lf %lf %lf %lf", &s, &w, &n, &e) == 4)
            found = lat >= s && lat <= n && lng >= w && lng <= e;
    fclose(f);
    return found;
}

JNIEXPORT jobjectArray JNICALL
Java_com_syveDor_SearchAPI_Bam_BamBridge_getSeasons(JNIEnv *env, jobject self, jstring bamPath) {
    char line[512], keys[MAX_SEASONS][32];
    int count = 0;
    const char *path = (*env)->GetStringUTFChars(env, bamPath, NULL);
    FILE *f = fopen(path, "r");
    (*env)->ReleaseStringUTFChars(env, bamPath, path);
    while (f && count == 0 && fgets(line, sizeof line, f)) {
        char *tok = strtok(line, " \t\r\n");
        if (!tok || strcmp(tok, "seasons") != 0) continue;
        while (count < MAX_SEASONS && (tok = strtok(NULL, " \t\r\n")))
            snprintf(keys[count++], sizeof keys[0], "%s", tok);
    }
    if (f) fclose(f);
    jobjectArray result = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < count; i++)
        (*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, keys[i]));
    return result;
}

JNIEXPORT jintArray JNICALL
Java_com_syveDor_SearchAPI_Bam_BamBridge_bamSearch(JNIEnv *env, jobject self, jobjectArray bamPaths,
        jobjectArray tiffPaths, jdouble lat, jdouble lng, jdouble range, jobjectArray seasons,
        jboolean includeNonNative) {
    jint ids[MAX_IDS];
    char line[256], season[32], wantedSeasons[MAX_SEASONS][32];
    int count = 0, files = (*env)->GetArrayLength(env, bamPaths);
    int nSeasons = seasons ? (*env)->GetArrayLength(env, seasons) : 0;

    if (nSeasons > MAX_SEASONS) nSeasons = MAX_SEASONS;
    for (int s = 0; s < nSeasons; s++) {
        jstring js = (*env)->GetObjectArrayElement(env, seasons, s);
        const char *key = (*env)->GetStringUTFChars(env, js, NULL);
        snprintf(wantedSeasons[s], sizeof wantedSeasons[0], "%s", key);
        (*env)->ReleaseStringUTFChars(env, js, key);
    }

    for (int i = 0; i < files; i++) {
        jstring jb = (*env)->GetObjectArrayElement(env, bamPaths, i);
        jstring jt = (*env)->GetObjectArrayElement(env, tiffPaths, i);
        const char *tiff = (*env)->GetStringUTFChars(env, jt, NULL);
        int inArea = covers(tiff, lat, lng);
        (*env)->ReleaseStringUTFChars(env, jt, tiff);
        if (!inArea) continue;

        const char *bam = (*env)->GetStringUTFChars(env, jb, NULL);
        FILE *f = fopen(bam, "r");
        (*env)->ReleaseStringUTFChars(env, jb, bam);
        if (!f) continue;
        while (fgets(line, sizeof line, f)) {
            int id, wanted = 0, seen = 0;
            double rlat, rlng;
            if (line[0] == '#' || sscanf(line, "%d %31s %lf %lf", &id, season, &rlat, &rlng) != 4) continue;
            for (int s = 0; s < nSeasons && !wanted; s++) wanted = strcmp(wantedSeasons[s], season) == 0;
            if (!wanted || miles_between(lat, lng, rlat, rlng) > range) continue;
            for (int k = 0; k < count && !seen; k++) seen = ids[k] == id;
            if (!seen && count < MAX_IDS) ids[count++] = id;
        }
        fclose(f);
    }
    jintArray result = (*env)->NewIntArray(env, count);
    (*env)->SetIntArrayRegion(env, result, 0, count, ids);
    return result;
}
