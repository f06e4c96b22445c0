/*
 * Answers, once per class load, whether OpenGL ES reports the GL_OES_EGL_image_external extension.
 * checkSupportSamplerExternalOES reads a field of a nested holder class, so the probe runs on the
 * first call under the class-initialization lock. Its result is then cached for good, including a
 * false caused by any failure. The probe uses the thread's current EGL context when there is one
 * and otherwise builds a temporary 1x1 pbuffer surface with an ES 2 context.
 */
package org.chromium.base.helper;

import android.opengl.EGL14;
import android.opengl.GLES10;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GpuHelper {

    private static final String TAG = "GpuHelper";

    // Checks if the required external sampler extension is supported by the current OpenGL
    // context.
    public static boolean checkSupportSamplerExternalOES() {
        return LazyCheckSupportSamplerExternalOE.sSupport;
    }

    /**
     * Separated implementation to make GpuHelper.checkSupportSamplerExternalOES lazy.
     */
    static class LazyCheckSupportSamplerExternalOE {

        static final boolean sSupport = check();

        private static boolean check() {
            try {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                String extensions;
                // Check if extensions are supported using existing EGLContext.
                if (egl.eglGetCurrentContext() == EGL10.EGL_NO_CONTEXT) {
                    // glGetString needs a current context, so without one a throwaway display,
                    // config, surface and context are created and made current first.
                    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    egl.eglInitialize(display, null);

                    // Setup EGL config.
                    final int[] configAttributes = {
                            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                            EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                            EGL10.EGL_NONE
                    };
                    EGLConfig[] configs = new EGLConfig[1];
                    int[] numConfigs = new int[1];
                    // At most one config is requested, and numConfigs[0] holds how many were
                    // found, so any value but 1 means no config met the pbuffer and ES 2
                    // requirements.
                    egl.eglChooseConfig(display, configAttributes, configs, 1, numConfigs);
                    if (numConfigs[0] != 1) {
                        Log.e(TAG, "eglChooseConfig failed");
                        return false;
                    }

                    // Setup EGL Pbuffer.
                    final int[] pbufferAttributes = {
                            EGL10.EGL_WIDTH, 1,
                            EGL10.EGL_HEIGHT, 1,
                            EGL10.EGL_NONE
                    };
                    EGLSurface surface = egl.eglCreatePbufferSurface(display, configs[0],
                            pbufferAttributes);
                    if (EGL10.EGL_NO_SURFACE == surface) {
                        Log.e(TAG, "eglCreatePbufferSurface failed");
                        return false;
                    }

                    // Setup EGL Context.
                    final int[] contextAttributes = {
                            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                            EGL10.EGL_NONE
                    };
                    EGLContext context = egl.eglCreateContext(display,
                            configs[0],
                            EGL10.EGL_NO_CONTEXT,
                            contextAttributes);

                    egl.eglMakeCurrent(display, surface, surface, context);
                    extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
                    String vendor = GLES10.glGetString(GLES10.GL_VENDOR);
                    String renderer = GLES10.glGetString(GLES10.GL_RENDERER);
                    // When the vendor contains "google" and the renderer contains "emulator",
                    // ignoring case, the answer is true regardless of the extension list.
                    if (vendor != null && vendor.toLowerCase().contains("google") && renderer != null && renderer.toLowerCase().contains("emulator")) { //模拟器兼容处理
                        return true;
                    }

                    // Unbinds, destroys and terminates in that order, so the context is no longer
                    // current when it is destroyed.
                    egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                            EGL10.EGL_NO_CONTEXT);
                    egl.eglDestroyContext(display, context);
                    egl.eglDestroySurface(display, surface);
                    egl.eglTerminate(display);
                } else {
                    // An already-current context is queried as it is and left untouched.
                    extensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
                }

                // This is a substring test: a null string yields false, and any extension name
                // that begins with this text also matches.
                return (extensions != null && extensions.contains("GL_OES_EGL_image_external"));
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        private LazyCheckSupportSamplerExternalOE() {
        }
    }
}
