package stub.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for a device's OpenGL ES 1.x driver, which the Android host doesn't run: a GL10 that
 * draws nothing and records each call as its name and arguments, such as "glTranslatef[0.0, 225.0, 0.0]".
 */
public final class RecordingGL10 implements InvocationHandler {

	public final List<String> calls = new ArrayList<String>();

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		calls.add(method.getName() + Arrays.deepToString(args));
		// Unlike a real driver, every int query answers 0 and every other return is null.
		return method.getReturnType() == int.class ? (Object) 0 : null;
	}
}
