/*
 * Starts the game client: it opens a UDP socket on a free local port and does a one-shot TCP
 * handshake that trades this client's UDP port for the server's UDP port. It then builds the
 * world, the network layer and the renderer. The network runs on its own thread and feeds a
 * bounded queue, while the renderer's loop blocks the main thread. When that loop returns, the
 * process exits.
 */
package client;

import client.network.Network;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import shared.Hello;

public class Doom6 {
    public static void main(String[] args) {
        // Exactly two arguments are required; a wrong count exits with status 1 before any socket
        // is opened.
        if (args.length != 2) {
            System.out.println("Usage: java -jar doom6.jar <server_addr> <server_port>");
            System.exit(1);
        }
        
        String host = args[0];
        int serverTCPPort = Integer.parseInt(args[1]);
        
        DatagramSocket udpSocket = null;
        try {
            // With no port given, the OS picks a free local port, and that port is what the server
            // is told to send to.
            udpSocket = new DatagramSocket();
        } catch (SocketException e) {
            System.err.println("Could not create UDP socket");
            System.exit(1);
        }
        int clientUDPPort = udpSocket.getLocalPort();
        
        // -1 is only a placeholder, because every failure path below exits before it could be
        // used.
        int serverUDPPort = -1;
        try {
            serverUDPPort = getServerUDPPort(host, serverTCPPort, clientUDPPort);
        } catch (IOException e) {
            System.err.println("Error communicating handshake with server");
            System.exit(1);
        } catch (ClassNotFoundException e) {
            System.err.println("Invalid message received from server");
            System.exit(1);
        }
        System.out.println("connecting to server at " + host + ":" + serverUDPPort);
        
        World world = new World();
        // A capacity of 100 bounds how many server messages can wait between the renderer's
        // per-frame drains.
        Queue<Object> incomingMessages = new ArrayBlockingQueue<>(100);
        InetSocketAddress serverAddr = new InetSocketAddress(host, serverUDPPort);
        Network network = null;
        try {
            network = new Network(udpSocket, serverAddr, incomingMessages);
        } catch (SocketException e) {
            System.err.println("Error creating UDP socket");
            System.exit(1);
        }
        Renderer renderer = new Renderer(world, network);
        // Starting the network thread before renderer.start() lets it receive while the render
        // loop holds the main thread.
        Thread networkThread = new Thread(network);
        networkThread.start();
        renderer.start();
        // The network thread is not a daemon, so exiting here ends the process even if that thread
        // is still running.
        System.exit(0);
    }

    private static int getServerUDPPort(String host, int serverTCPPort, int clientUDPPort) throws IOException, ClassNotFoundException {
        // connect to the server
        
        try (Socket socket = new Socket(host, serverTCPPort)) {
        
            // exchange hello messages
            ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
            // ObjectInputStream's constructor blocks until it reads the peer's stream header, so
            // the output stream is opened first and its header and Hello are written before the
            // client waits on the reply.
            oos.writeObject(new Hello(clientUDPPort));
        
            ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
            // Only classes in the shared package pass the filter and everything else is rejected;
            // a rejected class fails as an IOException and reaches the handshake error path in
            // main.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("shared.*;!*"));
            Hello hello = (Hello) ois.readObject();        
        
            // Try-with-resources closes the TCP socket once the port is returned, and all later
            // traffic goes over UDP.
            return hello.getPort();
        }
    }
    
}
