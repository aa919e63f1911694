/*---------------------------------------------------------------------------
 *
 *    File: pkbdutil.c
 *
 *    Description:
 *
 *    A plain STAND-IN for the native library pkbdutil, which drives the
 *    POS keyboard with its magnetic stripe reader. It holds only the
 *    natives that the Java code calls (PrankSystem, KeyboardProgressDialog,
 *    KeyEditorPanel); no real device is touched.
 *
 *    The keyboard's memory, the profile last downloaded and the code last
 *    updated, is kept in the file that the environment variable
 *    PKBDUTIL_KEYBOARD names, so a later run sees it. The file holds the
 *    profile's length (4 bytes, high byte first), the profile, then the
 *    code's length and the code. With the variable unset or empty no
 *    keyboard is attached, and every device call fails: a status of -1,
 *    or NULL.
 *
 *---------------------------------------------------------------------------*/

#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* what the keyboard holds: part 0 is the profile, part 1 the code */
typedef struct
{
    unsigned char *data[2];
    long length[2];
} Memory;

static volatile int progress = 0;   /* percent of the running transfer */
static int hooked = 0;              /* 1 while the keyboard is hooked */
static int retryCount = 3;

/* the memory file of the attached keyboard, or NULL when none is attached */
static const char *keyboard(void)
{
    const char *path = getenv("PKBDUTIL_KEYBOARD");

    return (path != NULL && *path != '\0') ? path : NULL;
}

static void release(Memory *memory)
{
    free(memory->data[0]);
    free(memory->data[1]);
}

/* reads the memory file; a keyboard without one holds nothing yet */
static int load(const char *path, Memory *memory)
{
    FILE *file = fopen(path, "rb");
    int part;

    memset(memory, 0, sizeof(*memory));
    if (file == NULL)
        return 0;

    for (part = 0; part < 2; part++)
    {
        unsigned char size[4];

        if (fread(size, 1, 4, file) != 4)
            break;
        memory->length[part] = ((long) size[0] << 24) | (size[1] << 16) | (size[2] << 8) | size[3];
        memory->data[part] = malloc(memory->length[part] + 1);
        if (memory->data[part] == NULL
            || fread(memory->data[part], 1, memory->length[part], file) != (size_t) memory->length[part])
        {
            fclose(file);
            release(memory);
            return -1;
        }
    }
    fclose(file);
    return 0;
}

static int save(const char *path, const Memory *memory)
{
    FILE *file = fopen(path, "wb");
    int part, ok = 1;

    if (file == NULL)
        return -1;

    for (part = 0; part < 2; part++)
    {
        long n = memory->length[part];
        unsigned char size[4] = { n >> 24, n >> 16, n >> 8, n };

        ok = ok && fwrite(size, 1, 4, file) == 4
                && fwrite(memory->data[part], 1, n, file) == (size_t) n;
    }
    return (fclose(file) == 0 && ok) ? 0 : -1;
}

/* copies length bytes in steps, as a transfer over the cable would, and tracks the progress */
static void transfer(unsigned char *to, const unsigned char *from, long length)
{
    long done;

    progress = 0;
    for (done = 0; done < length; done += 64)
    {
        long n = (length - done < 64) ? length - done : 64;

        memcpy(to + done, from + done, n);
        progress = (int) ((done + n) * 100 / length);
    }
    progress = 100;
}

/* stores the buffer's first length bytes as the given part of the keyboard's memory */
static jint store(JNIEnv *env, jbyteArray buffer, jint length, int part)
{
    const char *path = keyboard();
    Memory memory;
    jbyte *bytes;
    int status;

    if (path == NULL || buffer == NULL || load(path, &memory) != 0)
        return -1;

    if (length < 0 || length > (*env)->GetArrayLength(env, buffer))
        length = (*env)->GetArrayLength(env, buffer);

    free(memory.data[part]);
    memory.data[part] = malloc(length + 1);
    memory.length[part] = length;
    bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
    transfer(memory.data[part], (unsigned char *) bytes, length);
    (*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);

    status = save(path, &memory);
    release(&memory);
    return status;
}

JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_queryDevice(JNIEnv *env, jobject self)
{
    return keyboard() != NULL ? 0 : -1;
}

JNIEXPORT jbyteArray JNICALL Java_BrivoLor_PrankSystem_uploadProfile(JNIEnv *env, jobject self)
{
    const char *path = keyboard();
    Memory memory;
    jbyteArray profile;
    unsigned char *copy;

    if (path == NULL || load(path, &memory) != 0)
        return NULL;

    copy = malloc(memory.length[0] + 1);
    transfer(copy, memory.data[0], memory.length[0]);
    profile = (*env)->NewByteArray(env, memory.length[0]);
    (*env)->SetByteArrayRegion(env, profile, 0, memory.length[0], (jbyte *) copy);
    free(copy);
    release(&memory);
    return profile;
}

JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_downloadProfile(JNIEnv *env, jobject self,
                                                                 jbyteArray buffer)
{
    return store(env, buffer, -1, 0);
}

JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_codeUpdateFirmware(JNIEnv *env, jobject self,
                                                                    jbyteArray buffer, jint length)
{
    return store(env, buffer, length, 1);
}

JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_getProgress(JNIEnv *env, jobject self)
{
    return progress;
}

JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_getRetry(JNIEnv *env, jobject self)
{
    return retryCount;
}

JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_HookKeyboard(JNIEnv *env, jobject self)
{
    hooked = 1;
}

JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_unHookKeyboard(JNIEnv *env, jobject self)
{
    hooked = 0;
}
