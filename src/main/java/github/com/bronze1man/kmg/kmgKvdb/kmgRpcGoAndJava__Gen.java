/*
 * Handlers unpack string arguments from a GoBuffer, call the storage bridge, and write any result
 * back into the same buffer.
 */
package github.com.bronze1man.kmg.kmgKvdb;

import velsaTia.GoBuffer;

/*
Generate file,Don't modify this file.
*/
final public class kmgRpcGoAndJava__Gen{
    static{
        GoBuffer.init();
    }

    private static void kmgGaoc_java_kmgKvdbAndroidGet(GoBuffer in) {
        String ret0 = kmgKvdbSetStorager.kmgKvdbAndroidGet(
            in.readString()
        );

        in.ResetToWrite();
        in.writeString(ret0);
    }

    /**
     * Java evaluates arguments left to right, so the first string read is the key and the second
     * is the value.
     */
    private static void kmgGaoc_java_kmgKvdbAndroidSet(GoBuffer in) {
        kmgKvdbSetStorager.kmgKvdbAndroidSet(
            in.readString(),
            in.readString()
        );

    }

}
