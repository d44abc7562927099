package com.galtevik.idleninjaprime;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// Minimal SNTP client that queries a time server over UDP port 123.
public class SntpClient {
    // Server-corrected time in ms computed at the last successful request.
    private long offset;
    // SystemClock.elapsedRealtime snapshot taken when the response arrived.
    private long syncTime;
    // Estimated round-trip delay of the last request in ms.
    private long delay;

    // Extract a 4-byte unsigned integer from `buffer` at byte offset `start` (big-endian) into a long.
    private long readUnsignedInt(byte[] buffer, int start) {
        // Java bytes are signed, so each value starts in -128..127.
        int b1 = (int) buffer[start];
        int b2 = (int) buffer[start + 1];
        int b3 = (int) buffer[start + 2];
        int b4 = (int) buffer[start + 3];
        // Because + binds tighter than &, this is b1 & 0xFF, which maps a negative byte to
        // 128..255.
        b1 = (b1 & 0x80) == 0x80 ? b1 & 0x7F + 0x80 : b1;
        b2 = (b2 & 0x80) == 0x80 ? b2 & 0x7F + 0x80 : b2;
        b3 = (b3 & 0x80) == 0x80 ? b3 & 0x7F + 0x80 : b3;
        b4 = (b4 & 0x80) == 0x80 ? b4 & 0x7F + 0x80 : b4;
        // The result is 0..4294967295 and always non-negative because it is built in a long.
        return ((long) b1 << 24) + ((long) b2 << 16) + ((long) b3 << 8) + b4;
    }

    // Writes a Unix time in ms as an NTP timestamp into the buffer at the given offset; the last byte is random
    private void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        // NTP counts seconds from 1900; 2208988800 seconds separate that from the Unix epoch of
        // 1970.
        long ntpSeconds = seconds + 2208988800L;
        buffer[offset++] = (byte) (int) (ntpSeconds >> 24);
        buffer[offset++] = (byte) (int) (ntpSeconds >> 16);
        buffer[offset++] = (byte) (int) (ntpSeconds >> 8);
        buffer[offset++] = (byte) (int) (ntpSeconds >> 0);
        // The millisecond remainder is scaled to a 32-bit binary fraction, e.g. 500 ms gives
        // 0x80000000.
        long fraction = ((time - seconds * 1000L) * 0x100000000L) / 1000L;
        buffer[offset++] = (byte) (int) (fraction >> 24);
        buffer[offset++] = (byte) (int) (fraction >> 16);
        buffer[offset++] = (byte) (int) (fraction >> 8);
        // Only the top three fraction bytes are real; the low byte is random in 0..254.
        double d = Math.random();
        buffer[offset++] = (byte) (int) (d * 255D);
    }

    // Reads an NTP timestamp at the given offset from the buffer and returns it as a Unix time (i.e. number of milliseconds since January 1, 1970)
    private long readTimestamp(byte[] buffer, int start) {
        long seconds = readUnsignedInt(buffer, start);
        long time = (seconds - 2208988800L) * 1000L;
        long fraction = readUnsignedInt(buffer, start + 4);
        time += (1000L * fraction) / 0x100000000L;
        return time;
    }

    // Sends an NTP request to the given host and processes the response
    public boolean requestTime(String ip, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // The timeout is in ms and bounds the blocking receive; a timeout surfaces as an
            // exception and a false return.
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(ip);
            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 123);
            // 27 is 0x1B: version 3, client mode.
            buffer[0] = 27;
            long time = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The server echoes this transmit timestamp back in the originate field at offset 24.
            writeTimestamp(buffer, 40, time);
            socket.send(packet);
            // The reply is read into the same buffer, overwriting the request bytes.
            packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            long responseTicks = SystemClock.elapsedRealtime();
            long roundTrip = responseTicks - requestTicks;
            // elapsedRealtime measures the round trip, so wall-clock changes during the request do
            // not distort the local arrival time.
            time = time + roundTrip;
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // Standard SNTP offset ((T2-T1)+(T3-T4))/2, e.g. T1=1000, T2=1600, T3=1610, T4=1030
            // gives 590.
            long clockOffset = (transmitTime - time + (receiveTime - originateTime)) / 2L;
            time += clockOffset;
            // This stores an absolute corrected time, not a difference; current time is about
            // offset + elapsedRealtime() - syncTime.
            offset = time;
            syncTime = responseTicks;
            // The round trip minus the time the server held the packet.
            delay = roundTrip - (transmitTime - receiveTime);
            return true;
        }
        catch (Exception exception) {
            Log.d("SntpClient", "request failed: " + exception);
            return false;
        }
        finally {
            // The socket is closed on both the success and the failure path.
            if (socket != null) {
                socket.close();
            }
        }
    }

    // Server-corrected time in ms computed at the last successful request.
    public long getOffset() {
        return offset;
    }

    /**
     * The elapsedRealtime value paired with getOffset().
     */
    public long getSyncTime() {
        return syncTime;
    }
}
