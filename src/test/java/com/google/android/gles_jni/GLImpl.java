package com.google.android.gles_jni;

/** Host stand-in: replaces android-all's GLImpl, whose static initialiser is native; nothing calls into it. */
public class GLImpl {
}
