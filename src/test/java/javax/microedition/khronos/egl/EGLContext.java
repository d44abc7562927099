package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

/**
 * Host stand-in: replaces android-all's EGLContext on the test class path. Robolectric loads javax.* from the
 * plain class path, where the real class's static initialiser (native EGLImpl) fails. getEGL() returns an EGL10
 * that reports one OpenGL ES 2.0 config, which is all libGDX's AndroidGraphics asks of it.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL)Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
		new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "eglGetDisplay": case "eglGetCurrentDisplay": return new EGLDisplay() {};
			case "eglInitialize":
				if (args[1] != null) { ((int[])args[1])[0] = 1; ((int[])args[1])[1] = 4; }
				return true;
			case "eglChooseConfig":
				if (args[2] != null && ((EGLConfig[])args[2]).length > 0) ((EGLConfig[])args[2])[0] = new EGLConfig() {};
				if (args[4] != null) ((int[])args[4])[0] = 1;
				return true;
			case "eglGetError": return 0x3000;
			case "eglTerminate": return true;
			case "hashCode": return System.identityHashCode(proxy);
			case "equals": return proxy == args[0];
			case "toString": return "HostEGL10";
			default: return method.getReturnType() == boolean.class ? false : null;
			}
		});

	public static EGL getEGL () {
		return EGL_INSTANCE;
	}

	public abstract javax.microedition.khronos.opengles.GL getGL ();
}
