/* Stand-in for the native software behind the plug-in: its nine APIs as JNI functions; data is
** kept in memory and status reported through the peer's OnStatus. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#define API(type, name) JNIEXPORT type JNICALL Java_nsevp_##name

static struct property { char *name, *value; struct property *next; } *properties;
static struct attribute { jint user, attribute, value; struct attribute *next; } *attributes;

static void status(JNIEnv *env, jobject self, jint eapi, jint reason, jstring message) {
    jclass peer = (*env)->GetObjectClass(env, self);
    jmethodID onstatus = (*env)->GetMethodID(env, peer, "OnStatus", "(IILjava/lang/String;)V");
    (*env)->CallVoidMethod(env, self, onstatus, eapi, reason, message);
}

/* One status update: reason 0, the API's name as message. */
#define NOTIFY(name, eapi) API(void, name)(JNIEnv *env, jobject self) { \
    status(env, self, eapi, 0, (*env)->NewStringUTF(env, #name)); }
NOTIFY(Login, 1)
NOTIFY(Logout, 4)
NOTIFY(StartRecording, 8)
NOTIFY(StopRecording, 9)

API(void, Send)(JNIEnv *env, jobject self, jint code, jstring data) {
    status(env, self, 2, code, data);
}

static char *copy(JNIEnv *env, jstring string) {
    const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
    char *text = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, string, chars);
    return text;
}

/* The link to the named property, or the empty link at the end. */
static struct property **find(JNIEnv *env, jstring name) {
    char *key = copy(env, name);
    struct property **link = &properties;
    while (*link && strcmp((*link)->name, key))
        link = &(*link)->next;
    free(key);
    return link;
}

API(void, SetProperty)(JNIEnv *env, jobject self, jstring name, jstring value) {
    struct property **link = find(env, name);
    if (!*link) {
        *link = calloc(1, sizeof **link);
        (*link)->name = copy(env, name);
    }
    free((*link)->value);
    (*link)->value = copy(env, value);
}

API(jstring, GetProperty)(JNIEnv *env, jobject self, jstring name) {
    struct property *found = *find(env, name);
    return found ? (*env)->NewStringUTF(env, found->value) : NULL;
}

API(void, DeleteProperty)(JNIEnv *env, jobject self, jstring name) {
    struct property **link = find(env, name), *gone = *link;
    if (gone) {
        *link = gone->next;
        free(gone->name), free(gone->value), free(gone);
    }
}

API(jint, ModifyUserAttribute)(JNIEnv *env, jobject self, jint user, jint attribute, jint value) {
    struct attribute *held = attributes;
    while (held && (held->user != user || held->attribute != attribute))
        held = held->next;
    if (!held) {
        held = malloc(sizeof *held);
        *held = (struct attribute) { user, attribute, 0, attributes };
        attributes = held;
    }
    jint before = held->value;
    held->value = value;
    return before;
}
