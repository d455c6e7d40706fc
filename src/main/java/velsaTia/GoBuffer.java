/*
 * Declares a Java class whose buffer read, write, reset and free operations are native methods;
 * only class loading and one-time setup are in Java. The static initializer calls init, which
 * loads the gojni library and runs initVelsaTiaC under a lock, so the native methods are linked
 * before first use.
 */
package velsaTia;

public class GoBuffer
{
	private static boolean hasInit = false;
	private static final Object locker = new Object();

	static {
		// Runs when the class is first initialized, before any instance exists or any native
		// method is called.
		init();
	}

	public static void init()
	{
		synchronized (locker) {
			// The lock and flag make repeated init() calls load gojni and run initVelsaTiaC only
			// once.
			if (!hasInit) {
				System.loadLibrary("gojni");
				initVelsaTiaC();
				hasInit = true;
			}
		}

	}

	public static Class kmgLoadClass(String name_) throws Exception
	{
		// Resolves the name through the class loader that loaded GoBuffer and propagates
		// ClassNotFoundException when the name is unknown.
		return GoBuffer.class.getClassLoader().loadClass(name_);
	}

	native private static void initVelsaTiaC();

	native public void free();

	native public void ResetToWrite();

	native public boolean readBool();

	native public double readFloat64();

	native public long readInt();

	native public byte [] readByteSlice();

	native public String readString();

	native public void writeBool(boolean buf_);

	native public void writeFloat64(double buf_);

	native public void writeInt(long buf_);

	native public void writeByteSlice(byte [] buf_);

	native public void writeString(String buf_);

	/**
	 * Starts at 0L, and no Java code in this class reads or changes it afterward.
	 */
	private long memptr = 0L;

}
