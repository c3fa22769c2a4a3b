/*
 * Stand-in for the serial-port library android_serialport_api.SerialPort (a native tty wrapper that
 * no registry serves). It opens the device file for reading and writing and hands out its streams;
 * baud rate and flags are accepted and not applied. When the system property "serialport.root" is
 * set, the device path is looked up under that directory, so a run or test can provide the device.
 * A Unix-domain socket at that path stands for the tty: its peer plays the device (what the peer
 * writes is read here, what is written here goes to the peer); a read blocked there ends with an
 * InterruptedIOException when its thread is interrupted. Any other file is opened with plain file
 * streams.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;

public class SerialPort {

	private InputStream input;
	private OutputStream output;

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		String root = System.getProperty("serialport.root");
		if (root != null) {
			device = new File(root, device.getPath());
		}
		if (!device.exists()) {
			throw new IOException("no such device: " + device);
		}
		if (!device.canRead() || !device.canWrite()) {
			throw new SecurityException("no read/write permission on " + device);
		}
		// file type bits of the mode: 0140000 is a socket
		if ((((Integer) Files.getAttribute(device.toPath(), "unix:mode")) & 0170000) == 0140000) {
			SocketChannel channel = SocketChannel.open(StandardProtocolFamily.UNIX);
			channel.connect(UnixDomainSocketAddress.of(device.toPath()));
			input = new TtyInput(channel);
			output = new TtyOutput(channel);
		} else {
			input = new FileInputStream(device);
			output = new FileOutputStream(device, true);
		}
	}

	public InputStream getInputStream() {
		return input;
	}

	public OutputStream getOutputStream() {
		return output;
	}

	/** Reads what the peer sends; a daemon thread moves it from the socket into a queue. */
	private static final class TtyInput extends InputStream {
		private final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
		private byte[] pending;
		private int pos;

		TtyInput(final SocketChannel channel) {
			Thread pump = new Thread("serialport-input") {
				public void run() {
					ByteBuffer buffer = ByteBuffer.allocate(256);
					try {
						while (channel.read(buffer) >= 0) {
							buffer.flip();
							byte[] chunk = new byte[buffer.remaining()];
							buffer.get(chunk);
							received.add(chunk);
							buffer.clear();
						}
					} catch (IOException e) {
						// closed
					}
					received.add(new byte[0]);
				}
			};
			pump.setDaemon(true);
			pump.start();
		}

		@Override
		public int read() throws IOException {
			byte[] b = new byte[1];
			return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			if (pending == null) {
				try {
					pending = received.take();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new InterruptedIOException();
				}
				pos = 0;
			}
			if (pending.length == 0) {
				return -1;
			}
			int n = Math.min(len, pending.length - pos);
			System.arraycopy(pending, pos, b, off, n);
			pos += n;
			if (pos == pending.length) {
				pending = null;
			}
			return n;
		}
	}

	/** Sends to the peer; an interrupted caller does not close the channel. */
	private static final class TtyOutput extends OutputStream {
		private final SocketChannel channel;

		TtyOutput(SocketChannel channel) {
			this.channel = channel;
		}

		@Override
		public void write(int b) throws IOException {
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public synchronized void write(byte[] b, int off, int len) throws IOException {
			boolean interrupted = Thread.interrupted();
			try {
				ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
				while (buffer.hasRemaining()) {
					channel.write(buffer);
				}
			} finally {
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
