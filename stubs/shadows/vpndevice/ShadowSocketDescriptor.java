package vpndevice;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands in for the phone's socket descriptors: on the JVM a socket's descriptor is hidden, so
 * fromSocket/fromDatagramSocket find it in /proc (by the socket's ports), and detachFd hands the
 * real descriptor over without the JVM closing it later. Sockets handed out are kept open.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowSocketDescriptor extends ShadowParcelFileDescriptor {
    private static final List<Object> handedOut = new ArrayList<>();

    @Implementation
    protected static ParcelFileDescriptor fromSocket(Socket socket) throws IOException {
        // Android's fromSocket wraps a dup of the socket's descriptor, but here the socket's own
        // descriptor is wrapped, so closing the ParcelFileDescriptor, or the fd taken from
        // detachFd, also closes the socket.
        return adopt(socket, "tcp", socket.getLocalPort(), socket.getPort());
    }

    @Implementation
    protected static ParcelFileDescriptor fromDatagramSocket(DatagramSocket socket) throws IOException {
        return adopt(socket, "udp", socket.getLocalPort(), socket.getPort());
    }

    @Implementation
    protected int detachFd() {
        FileDescriptor descriptor = getFileDescriptor();
        int fd = ReflectionHelpers.<Integer>getField(descriptor, "fd");
        ReflectionHelpers.callInstanceMethod(descriptor, "unregisterCleanup");
        ReflectionHelpers.setField(descriptor, "fd", -1);
        return fd;
    }

    /**
     * Unlike Android, this throws IOException when no /proc/net entry matches both ports.
     */
    private static ParcelFileDescriptor adopt(Object socket, String table, int localPort, int remotePort) throws IOException {
        String inode = null;
        for (String name : new String[] {table, table + "6"}) {
            File file = new File("/proc/net/" + name);
            for (String line : file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>()) {
                String[] field = line.trim().split("\\s+");
                if (field[1].endsWith(String.format(":%04X", localPort)) && field[2].endsWith(String.format(":%04X", remotePort))) {
                    inode = field[9];
                }
            }
        }
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).toString().equals("socket:[" + inode + "]")) {
                    FileDescriptor descriptor = new FileDescriptor();
                    ReflectionHelpers.setField(descriptor, "fd", Integer.parseInt(fd.getName()));
                    synchronized (handedOut) {
                        handedOut.add(socket);
                    }
                    return new ParcelFileDescriptor(descriptor);
                }
            } catch (IOException e) {
                // a descriptor closed meanwhile
            }
        }
        throw new IOException("no descriptor found for " + socket);
    }
}
