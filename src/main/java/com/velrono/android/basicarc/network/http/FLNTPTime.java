/*
 * Asks an NTP server for the current time with a single SNTP client packet over UDP and returns
 * the result as a JSON envelope string. GetNTPResult builds the 48-byte request, stamps the local
 * send time into it, sends it and receives the reply into the same buffer. It then works out the
 * clock offset from the four timestamps. readTimestamp, read32 and writeTimestamp convert between
 * milliseconds since 1970 and the 64-bit big-endian NTP format.
 */
package com.velrono.android.basicarc.network.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Network time by SNTP (RFC 4330).
 */
public class FLNTPTime {

    private static final String NTP_HOST = "time.android.com";
    private static final int NTP_PORT = 123;
    /**
     * receive blocks at most this long, then throws SocketTimeoutException, an IOException that is
     * reported as a network error.
     */
    private static final int TIMEOUT_MS = 5000;
    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private FLNTPTime() {
    }

    /**
     * The network time as an envelope: {"status":1,"info":"","data":{"time":ms,"offset":ms}}, where
     * time is the server time in milliseconds since 1970 and offset is server time minus local time.
     */
    public static String GetNTPResult() throws HttpException {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(TIMEOUT_MS);
            InetAddress address = InetAddress.getByName(NTP_HOST);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // LI 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            // Fills the transmit slot; the server echoes it back in the originate field (offset
            // 24) of its reply.
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            // The reply overwrites the request buffer, which is no longer needed once send has
            // returned.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();

            long originate = readTimestamp(buffer, 24);
            long receive = readTimestamp(buffer, 32);
            long transmit = readTimestamp(buffer, 40);
            // SNTP offset ((T2-T1)+(T3-T4))/2. For example, originate 1000, receive 1600, transmit
            // 1610 and local arrival 1050 give (600+560)/2 = 580 ms.
            long offset = ((receive - originate) + (transmit - responseTime)) / 2;

            JSONObject data = new JSONObject();
            // Estimated current server time: local arrival time corrected by the offset.
            data.put("time", responseTime + offset);
            data.put("offset", offset);
            JSONObject envelope = new JSONObject();
            envelope.put("status", 1);
            envelope.put("info", "");
            envelope.put("data", data);
            return envelope.toString();
        } catch (IOException e) {
            throw new HttpException(FLException.MSG_NETWORK_ERROR, e, -1);
        } catch (JSONException e) {
            throw new HttpException(FLException.MSG_DATA_FORMAT_ERROR, e, -1);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** An NTP timestamp at offset as milliseconds since 1970. */
    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts 1/2^32 parts of a second, so 0x80000000 becomes 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static long read32(byte[] buffer, int offset) {
        // The first byte is widened to long before shifting so a set high bit cannot make the
        // value negative; the other three shifts stay within a positive int.
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        // Scales milliseconds to 1/2^32 parts of a second, so 250 ms becomes 0x40000000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Writes big-endian: i = 3 receives the lowest byte, and each step shifts the next byte
        // down.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }
}
