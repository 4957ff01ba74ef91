/*
 * Tests Network over real loopback UDP sockets, with a plain DatagramSocket acting as the server.
 * Sends are checked by deserializing what the server socket receives. Receives need run started on
 * a daemon thread, after which messages are polled from the queue. The second test covers
 * undecodable datagrams and a full queue.
 */
package client.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

import org.junit.Test;
import org.lwjgl.util.vector.Vector3f;

import shared.GameOver;
import shared.MoveEvent;
import shared.ObjectToBytesConverter;

public class NetworkTest {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    @Test
    public void exchangesMessagesWithTheServer() throws Exception {
        // Port 0 lets the system pick free ports. Closing the client socket at the end of the try
        // block lets run's loop end.
        try (DatagramSocket server = new DatagramSocket(0, LOOPBACK); DatagramSocket client = new DatagramSocket(0, LOOPBACK)) {
            // A lost datagram then fails the test after 5 seconds instead of hanging it.
            server.setSoTimeout(5000);
            Network network = new Network(client, new InetSocketAddress(LOOPBACK, server.getLocalPort()), new ArrayBlockingQueue<>(100));
            // run has not been started, so the queue is empty and receive returns null without
            // blocking.
            assertNull(network.receive());

            network.send(new MoveEvent(new Vector3f(1, 2, 3)));
            // 65507 matches Network's buffer, the largest UDP payload.
            DatagramPacket packet = new DatagramPacket(new byte[65507], 65507);
            server.receive(packet);
            MoveEvent move = (MoveEvent) ObjectToBytesConverter.bytesToObject(Arrays.copyOf(packet.getData(), packet.getLength()));
            assertEquals(new Vector3f(1, 2, 3), move.getPosition());

            startReceiving(network);
            // The reply goes to the client's address as the server saw it. The client socket is
            // connected to this server socket, so it accepts the datagram.
            send(server, packet.getSocketAddress(), new GameOver("You win"));
            assertEquals("You win", ((GameOver) awaitMessage(network)).getMessage());
        }
    }

    @Test
    public void skipsWhatDoesNotDeserializeAndDropsWhatDoesNotFit() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, LOOPBACK); DatagramSocket client = new DatagramSocket(0, LOOPBACK)) {
            Network network = new Network(client, new InetSocketAddress(LOOPBACK, server.getLocalPort()), new ArrayBlockingQueue<>(1));
            startReceiving(network);
            SocketAddress clientAddr = client.getLocalSocketAddress();

            // Three bytes that do not deserialize. run prints the error and keeps receiving.
            server.send(new DatagramPacket(new byte[] {1, 2, 3}, 3, clientAddr));
            send(server, clientAddr, new GameOver("first"));
            // The queue holds one message and already has "first", so offer fails and this one is
            // discarded.
            send(server, clientAddr, new GameOver("dropped"));
            // The sleep gives the receiving thread time to handle all three datagrams before the
            // queue is checked.
            Thread.sleep(500);
            assertEquals("first", ((GameOver) network.receive()).getMessage());
            assertNull(network.receive());

            // Draining the queue made room, so later messages are queued again.
            send(server, clientAddr, new GameOver("after"));
            assertEquals("after", ((GameOver) awaitMessage(network)).getMessage());
        }
    }

    private static void startReceiving(Network network) {
        Thread thread = new Thread(network);
        // As a daemon, the thread blocked in receive does not keep the JVM alive after the test.
        thread.setDaemon(true);
        thread.start();
    }

    private static void send(DatagramSocket from, SocketAddress to, Object message) throws Exception {
        byte[] bytes = ObjectToBytesConverter.objectToByteArray(message);
        from.send(new DatagramPacket(bytes, bytes.length, to));
    }

    private static Object awaitMessage(Network network) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 seconds. A null result then fails the caller's
        // cast-and-get.
        for (int i = 0; i < 500; i++) {
            Object message = network.receive();
            if (message != null) return message;
            Thread.sleep(10);
        }
        return null;
    }
}
