package client.network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Queue;

import shared.ObjectToBytesConverter;

/**
 * Exchanges serialized shared messages with the server over UDP. run() receives on its own thread
 * and queues what arrives; the render loop sends and drains the queue without blocking.
 */
public class Network implements Runnable {
    private static final int BUFFER_SIZE = 65507; // the largest UDP payload

    private final DatagramSocket socket;
    private final Queue<Object> incomingMessages;

    public Network(DatagramSocket socket, InetSocketAddress serverAddr, Queue<Object> incomingMessages) throws SocketException {
        this.socket = socket;
        this.incomingMessages = incomingMessages;
        // sends go to the server, and only its datagrams are received
        socket.connect(serverAddr);
    }

    public void send(Object message) {
        try {
            byte[] bytes = ObjectToBytesConverter.objectToByteArray(message);
            socket.send(new DatagramPacket(bytes, bytes.length));
        } catch (IOException e) {
            System.err.println("Error sending message to server: " + e);
        }
    }

    /**
     * Returns the next message from the server, or null when none is waiting.
     */
    public Object receive() {
        return incomingMessages.poll();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[BUFFER_SIZE];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                Object message = ObjectToBytesConverter.bytesToObject(Arrays.copyOf(packet.getData(), packet.getLength()));
                // a full queue drops the message rather than blocking
                incomingMessages.offer(message);
            } catch (IOException | ClassNotFoundException e) {
                System.err.println("Error receiving message from server: " + e);
            }
        }
    }
}
